/*
 * Implements the formula function "oct2dec" with exactly one argument, and always gives a Ganzzahl
 * on success. A Text or Ganzzahl argument is wrapped in an Oktalzahl, and that object's double value
 * is truncated to a long. Any other Zahl argument is not reinterpreted; only its double value is truncated.
 * Any other argument becomes a DatatypeException.
 */
package de.belnevex.base.formel.funktionen.mathematisch;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Oktalzahl;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

public class FunktionOct2Dec extends Funktion {

	public FunktionOct2Dec(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return "oct2dec";
	}

	@Override
	public String getBeschreibung() {
		StringBuilder sb = new StringBuilder();

		sb.append(super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p><p style=\"margin-top: 0\" align=\"left\">Diese Funktion wandelt eine Oktalzahl in eine Dezimalzahl um.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p><p style=\"margin-top: 0\" align=\"left\">OCT2DEC(<i>zahl</i>)</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\"><i>zahl</i>: Oktalzahl, die in eine Dezimalzahl umgewandelt werden soll</p></li></ul><p style=\"margin-top: 0\" align=\"left\"><b>Beispiele:</b></p><p style=\"margin-top: 0\" align=\"left\">OCT2DEC() = Fehler</p><p style=\"margin-top: 0\" align=\"left\">OCT2DEC(173) = 123</p><p style=\"margin-top: 0\" align=\"left\">OCT2DEC(173X) = Fehler</p><p style=\"margin-top: 0\" align=\"left\">OCT2DEC(&quot;173&quot;) = 123</p><p style=\"margin-top: 0\" align=\"left\">OCT2DEC(&quot;173W&quot;) = Fehler</p></body></html>"));

		return sb.toString();
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {

		DatatypeObjectInterface zahl = params.get(0);

		// A Zahl other than a plain whole number keeps its numeric value: one whose double value
		// is 12.9 becomes Ganzzahl 12 through longValue() truncation, with no octal reading.
		if (zahl instanceof Zahl && !(zahl instanceof Ganzzahl)) {

			Double double1 = ((Zahl) zahl).getDoubleValue();

			return new Ganzzahl(double1.longValue());

		} else if (zahl instanceof Text || zahl instanceof Ganzzahl) {
			// A Text or a plain whole number is read as octal digits (173 gives 123).
			Oktalzahl oktalzahl = new Oktalzahl(String.valueOf(zahl.getValue()));

			// Whatever Oktalzahl throws while producing its value is turned into an error result
			// here instead of leaving calculate as an exception.
			try {
				Double double1 = oktalzahl.getDoubleValue();
				// Truncation also applies here, so any fractional part of the Oktalzahl's double
				// value is dropped.
				return new Ganzzahl(double1.longValue());
			} catch (Exception e) {
				return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, zahl.getClass()));
			}
		} else {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, zahl == null ? null : zahl.getClass()));
		}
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
