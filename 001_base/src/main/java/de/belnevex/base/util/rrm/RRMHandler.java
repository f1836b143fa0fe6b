/*
 * Contract between UI components and a rights handler. Components ask whether they may show
 * themselves for a module-image ID, which ReadWriteState applies to an element, and how IDs
 * translate. The handler also holds an adjusting flag and the user-selected object, and
 * NullRRMHandler is the implementation that allows everything.
 */
package de.belnevex.base.util.rrm;

import de.belnevex.base.util.rrm.components.MabInterface;
import de.belnevex.base.util.rrm.components.ReadWriteState;

public interface RRMHandler {
	public static final String UNBEKANNTE_MODULABBILD_ID = "nichtsichtbar";

	/**
	 * Because it is set through a method call, the field is not a compile-time constant, and its
	 * value is not inlined into classes that read it.
	 */
	public static final Object ANY_CONTEXT = initAnyContext();

	private static Object initAnyContext() {
		return "ANY_CONTEXT";
	}

	/**
	 * Sicherheit einer grafischen Komponente.
	 *
	 * @param mabComponent
	 *            Die grafischen Komponente
	 * @param modulAbbildID
	 *            die Modulabbild-ID
	 * @param args
	 *            Argumente
	 * @return <code>true</code> wenn die Komponente angezeigt werden soll.
	 */
	boolean handleVisibility(MabInterface mabComponent, String modulAbbildID, ModulabbildArgs... args);

	/**
	 * Gibt zurück, ob gerade eine RRM-Anpassung läuft.
	 *
	 * @return <code>true</code> während einer RRM-Anpassung
	 */
	boolean isRRMAdjusting();

	/**
	 * Setzt, ob gerade eine RRM-Anpassung läuft.
	 *
	 * @param adjusting
	 */
	void setRRMAdjusting(boolean adjusting);

	/**
	 * Setzt das vom User ausgewählte Objekt.
	 *
	 * @param userSelection
	 */
	void setUserSelectedObject(Object userSelection);

	/**
	 * Gibt das vom User ausgewählte Objekt zurück.
	 */
	Object getUserSelectedObject();

	/**
	 * Maps a module-image ID to another ID; NullRRMHandler returns it unchanged.
	 */
	String translateModulabbildID(String modulAbbildID);

	/**
	 * Takes a single ModulabbildArgs, unlike the varargs of handleVisibility, plus a separate
	 * context object.
	 */
	ReadWriteState getRechtForOberflaechenElement(String modulAbbildID, ModulabbildArgs args, Object context);
}
