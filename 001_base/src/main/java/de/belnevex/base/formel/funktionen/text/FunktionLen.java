/*
 * Implements the LEN text function. calculate passes on any error attribute and rejects a missing
 * first attribute or a null value. Otherwise it returns the length of the value's string form as a
 * Ganzzahl, and the attribute counts fix the arity at exactly one.
 */
package de.belnevex.base.formel.funktionen.text;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

public class FunktionLen extends Funktion{

	public FunktionLen(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return "len";
	}

	@Override
	public String getBeschreibung() {
		return super.translate("<html>"
				+"<head></head>"
				+"<body>"
				+"<p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>"
				+"<p style=\"margin-top: 0\" align=\"left\">Gibt die Anzahl der Zeichen zur&#252;ck, die sich in einer Zeichenfolge befinden.</p>"
				+"<p style=\"margin-top: 0\" align=\"left\"></p>"
				+"<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>"
				+"<p style=\"margin-top: 0\" align=\"left\">LEN(<i>zeichenfolge</i>)</p>"
				+"<p style=\"margin-top: 0\" align=\"left\"></p>"
				+"<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>"
				+"<ul>"
				+"<li><p style=\"margin-top: 0\" align=\"left\"><i>zeichenfolge</i>: Zeichenfolge dessen Anzahl der Zeichen erfragt wird</p></li>"
				+"</ul>"
				+"<p style=\"margin-top: 0\" align=\"left\"></p>"
				+"<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele:</b></p>"
				+"<p style=\"margin-top: 0\" align=\"left\">LEN(123) = 3</p>"
				+"<p style=\"margin-top: 0\" align=\"left\">LEN(&quot;Das ist ein Text zum Testen.&quot;) = 28</p>"
				+"<p style=\"margin-top: 0\" align=\"left\">LEN() = Fehler</p>"
				+ "</body>"
				+ "</html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
		// ein Fehler in einem Attribut wird weitergegeben
		for (DatatypeObjectInterface param : params) {
			// An error from an inner expression is returned as it is, before the first attribute
			// is examined.
			if (param instanceof DatatypeException) return param;
		}
		String zeichenfolge;
		
		// Any non-null value is accepted, so numbers are measured by their string form: 123
		// becomes "123" and gives 3.
		if(params.get(0) == null || params.get(0).getValue()==null)
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0) == null ? null : params.get(0).getClass()));
		
		zeichenfolge = params.get(0).getValue().toString();
		
		// String.length counts UTF-16 code units, so a character outside the Basic Multilingual
		// Plane counts as 2; an empty text gives 0.
		return new Ganzzahl(zeichenfolge.length());
	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		// Exactly one attribute is required and allowed; the help text lists LEN() with no
		// argument as an error.
		return 1;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return 1;
	}

}
