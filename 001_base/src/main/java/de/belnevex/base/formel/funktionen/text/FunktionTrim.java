/*
 * Evaluates the formula function TRIM. calculate passes on any DatatypeException among its
 * arguments and rejects a missing or null first argument. Otherwise it returns the string form of
 * that argument, with leading and trailing whitespace removed, as a Text.
 */
package de.belnevex.base.formel.funktionen.text;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

/**
 * Diese Klasse realisiert die Formel-Funktion TRIM.
 *
 */
public class FunktionTrim extends Funktion {
	public FunktionTrim(Translator translator) {
		super(translator);
	}

	public String getNameUnique() {
		return "trim";
	}
	
	public String getBeschreibung() {
		return
			super.translate("<html><head></head>" +
					"<body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>" +
					"<p style=\"margin-top: 0\" align=\"left\">Entfernt alle am Anfang oder am Ende stehenden Leerzeichen aus einer Zeichenfolge.</p>" +
					"<p style=\"margin-top: 0\" align=\"left\"></p>" +
					"<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>" +
					"<p style=\"margin-top: 0\" align=\"left\">TRIM(<i>zeichenfolge</i>)</p>" +
					"<p style=\"margin-top: 0\" align=\"left\"></p>" +
					"<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>" +
					"<ul>" +
					"<li><p style=\"margin-top: 0\" align=\"left\"><i>zeichenfolge</i>: Zeichenfolge bei der die entsprechenden Leerzeichen entfernt werden sollen</p></li>" +
					"</ul>" +
					"<p style=\"margin-top: 0\" align=\"left\"></p>" +
					"<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p>" +
					"<p style=\"margin-top: 0\" align=\"left\">TRIM(&quot; Das ist ein Text zum Testen. &quot;) = &quot;Das ist ein Text zum Testen.&quot;</p>" +
					"</body></html>" );
	}
	
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
		// ein Fehler in einem Attribut wird weitergegeben
		for (DatatypeObjectInterface param : params) {
			// Errors are checked before the null check, so an error argument is returned as is
			// even if it carries no value.
			if (param instanceof DatatypeException) return param;
		}
		String text = "";

		if (params.get(0) == null || params.get(0).getValue() == null) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0) == null ? null : params.get(0).getClass()));
		} else {
			// Any argument type is accepted because only its toString form is used; a number
			// yields its string form.
			text = params.get(0).getValue().toString();
		}
		
		// String.trim removes every leading and trailing character up to U+0020, so tabs and line
		// breaks go as well as spaces, while inner spaces stay: " a b " becomes "a b".
		return new Text(text.trim());
	}

	/**
	 * The function takes exactly one argument; calculate reads only index 0.
	 */
	public int getNumberOfObligatoryAttributes() {
		return 1;
	}
	
	public int getNumberOfMaximalAttributes() {
		return 1;
	}
}
