/*
 * Converts an attribute to a number by parsing its value's text. Any datatype is accepted, because
 * only toString of the value is used.
 */
package de.belnevex.base.formel.funktionen.text;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

/**
 * Funktion VALUE(text): wandelt einen Text in eine Zahl um.
 */
public class FunktionValue extends Funktion {

	public FunktionValue(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return "value";
	}

	@Override
	public String getBeschreibung() {
		return super.translate("<html>"
				+"<head></head>"
				+"<body>"
				+"<p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>"
				+"<p style=\"margin-top: 0\" align=\"left\">Wandelt eine Zeichenfolge in eine Zahl um.</p>"
				+"<p style=\"margin-top: 0\" align=\"left\"></p>"
				+"<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>"
				+"<p style=\"margin-top: 0\" align=\"left\">VALUE(<i>zeichenfolge</i>)</p>"
				+"<p style=\"margin-top: 0\" align=\"left\"></p>"
				+"<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>"
				+"<ul>"
				+"<li><p style=\"margin-top: 0\" align=\"left\"><i>zeichenfolge</i>: Zeichenfolge, die eine Zahl enth&#228;lt</p></li>"
				+"</ul>"
				+"<p style=\"margin-top: 0\" align=\"left\"></p>"
				+"<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele:</b></p>"
				+"<p style=\"margin-top: 0\" align=\"left\">VALUE(&quot;123&quot;) = 123</p>"
				+"<p style=\"margin-top: 0\" align=\"left\">VALUE(&quot;1.5&quot;) = 1.5</p>"
				+"<p style=\"margin-top: 0\" align=\"left\">VALUE(&quot;abc&quot;) = Fehler</p>"
				+"<p style=\"margin-top: 0\" align=\"left\">VALUE() = Fehler</p>"
				+ "</body>"
				+ "</html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
		DatatypeObjectInterface wert = params.get(0);
		// An incoming error is returned unchanged.
		if (wert instanceof DatatypeException) {
			return wert;
		}
		// A null attribute or value gives a type error; the class reported is null when the
		// attribute itself is null.
		if (wert == null || wert.getValue() == null) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, wert == null ? null : wert.getClass()));
		}
		// The text is trimmed first, so " 42 " is accepted as a number. A number attribute is
		// parsed again from its own text.
		DatatypeObjectInterface zahl = Zahl.getDoubleOrLongDatatypeObject(wert.getValue().toString().trim());
		// Text that does not parse gives a type error naming the input's class.
		if (zahl == null) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, wert.getClass()));
		}
		return zahl;
	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		return 1;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return 1;
	}

}
