/*
 * Contract for capping the visible, non-whitespace character count of a text pane and showing the
 * remaining count in a shared label.
 */
package de.belnevex.base.ui.editor.util;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.rrm.components.JMABLabel;

import javax.swing.JTextPane;

public interface MaxZeichenInterface {

	public static final String MAX_ZEICHEN_PREFIX = new TranslatableString("Maximale Zeichenanzahl").getString();
	/**
	 * Sentinel for no limit: insert checks then always allow text, and the label text is cleared.
	 */
	public static final int UNBEGRENZTE_ZEICHEN_ANZAHL = -1;

	boolean getDarfTextEingefuegtWerden(String einzufuegenderText, JTextPane textPane);

	int getMaxZeichen();

	void setMaxZeichen(int maxZeichen);

	int getAnzahlSichtbarerZeichen();

	JMABLabel getMaxZeichenLabel();

	void updateMaxZeichenLabel();


}
