/*
 * Implements the formula function "min". calculate walks the argument list once, reads each
 * argument's value through its string form, and keeps the smallest as a double, so whole numbers,
 * decimals and numeric text compare alike. The first argument that is itself a DatatypeException
 * with a non-null value is passed back unchanged. Any argument whose value is missing or not
 * numeric ends the walk with a new DatatypeException. The result is always a Dezimalzahl, even
 * when every argument was a whole number; the function declares one required argument and -1 as
 * its maximum.
 */
package de.belnevex.base.formel.funktionen.mathematisch;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

public class FunktionMin extends Funktion {

	public FunktionMin(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return "min";
	}

	@Override
	public String getBeschreibung() {
		StringBuilder sb = new StringBuilder();

		sb.append(super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p><p style=\"margin-top: 0\" align=\"left\">Findet aus den &#252;bergebenen Attributen das kleinste Attribut und gibt dieses zur&#252;ck.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p><p style=\"margin-top: 0\" align=\"left\">MIN(<i>wert</i>; [<i>wert</i>]; ...)</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\">wert: Ein Wert der bez&#252;glich der Gr&#246;&#223;e bewertet wird</p></li><li><p style=\"margin-top: 0\" align=\"left\">wert (optional): Weitere Werte die bez&#252;glich ihrer Gr&#246;&#223;e bewertet werden</p></li></ul><p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p><p style=\"margin-top: 0\" align=\"left\">MIN() = Fehler</p><p style=\"margin-top: 0\" align=\"left\">MIN(1;2;3) = 1</p><p style=\"margin-top: 0\" align=\"left\">MIN(&quot;1&quot;;2;3) = 1</p><p style=\"margin-top: 0\" align=\"left\">MIN(1;;3) = Fehler</p><p style=\"margin-top: 0\" align=\"left\">MIN(1;a;3) = Fehler</p></body></html>"));

		return sb.toString();
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {

		// Stays null until the first numeric argument is read, which is how the loop tells the
		// first value apart from later ones that go through Math.min.
		Double minAsDouble = null;
		DatatypeObjectInterface datatypeObject = null;

		loop: for (int i = 0; i < params.size(); i++) {
			datatypeObject = params.get(i);

			if (datatypeObject != null && datatypeObject.getValue() != null) {

				if (datatypeObject instanceof DatatypeException) {
					return datatypeObject;
				}

				// Parsing toString() means a Text such as "1" counts like the number 1. Example:
				// arguments 3, "1" and 2.5 give 3.0, then 1.0, then Math.min(1.0, 2.5) = 1.0,
				// returned as Dezimalzahl 1.0.
				Object doubleOrLong = Zahl.getDoubleOrLong(datatypeObject.getValue().toString());

				if (doubleOrLong instanceof Long) {
					if (minAsDouble == null) {
						minAsDouble = ((Long) doubleOrLong).doubleValue();
						continue loop;
					} else {
						minAsDouble = Math.min(minAsDouble, ((Long) doubleOrLong).doubleValue());
						continue loop;
					}
				} else if (doubleOrLong instanceof Double) {
					if (minAsDouble == null) {
						minAsDouble = (Double) doubleOrLong;
						continue loop;
					} else {
						minAsDouble = Math.min(minAsDouble, (Double) doubleOrLong);
						continue loop;
					}

				} else {
					// Text that parses as neither Long nor Double stops the search here, and no
					// partial minimum is returned.
					return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, datatypeObject.getClass()));
				}
			} else {
				return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, datatypeObject == null ? null : datatypeObject.getClass()));
			}
		}

		return new Dezimalzahl(minAsDouble);
	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		return 1;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return UNBESCHRAENKTE_PARAMETERANZAHL;
	}

}
