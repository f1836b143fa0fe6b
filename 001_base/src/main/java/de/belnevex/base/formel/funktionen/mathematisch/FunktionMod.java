/*
 * Implements the formula function "mod", the remainder of a division with exactly two arguments.
 * calculate first turns each argument into a Long or a Double by parsing its value's string form.
 * It returns an incoming DatatypeException as is, and a new one for missing or non-numeric values.
 * Two whole numbers give a Ganzzahl from the long remainder. Any decimal operand gives a
 * Dezimalzahl computed as dividend minus the truncated quotient times the divisor, then rounded to
 * as many decimals as the dividend or a decimal divisor shows, whichever is more.
 */
package de.belnevex.base.formel.funktionen.mathematisch;

import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.exceptions.MathException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

import java.math.BigDecimal;
import java.util.List;

public class FunktionMod extends Funktion {

	public FunktionMod(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return "mod";
	}

	@Override
	public String getBeschreibung() {
		StringBuilder sb = new StringBuilder();

		sb.append(super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p><p style=\"margin-top: 0\" align=\"left\">Gibt den Rest einer Division zur&#252;ck.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p><p style=\"margin-top: 0\" align=\"left\">MOD(<i>zahl</i>; <i>divisor</i>)</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\"><i>zahl</i>: Die Zahl, f&#252;r die der Rest einer Division gesucht wird (ganze Zahl oder Dezimalzahl)</p></li><li><p style=\"margin-top: 0\" align=\"left\"><i>divisor</i>: Die Zahl, durch die die Zahl dividiert werden soll (ganze Zahl)</p></li></ul><p style=\"margin-top: 0\" align=\"left\"><b>Beispiele:</b></p><p style=\"margin-top: 0\" align=\"left\">MOD() = Fehler</p><p style=\"margin-top: 0\" align=\"left\">MOD(14;3) = 2</p><p style=\"margin-top: 0\" align=\"left\">MOD(a;3) = Fehler</p><p style=\"margin-top: 0\" align=\"left\">MOD(14;a) = Fehler</p><p style=\"margin-top: 0\" align=\"left\">MOD(&quot;14&quot;;&quot;3&quot;) = 2</p><p style=\"margin-top: 0\" align=\"left\">MOD(&quot;14.3345&quot;;&quot;3&quot;) = 2.3345</p></body></html>"));

		return sb.toString();
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {

		// After parsing, exactly one variable of each Long/Double pair is set, and which ones are
		// set picks the branch below.
		Long zahlLong = null;
		Long divisorLong = null;
		Double zahlDouble = null;
		Double divisorDouble = null;

		if (params.get(0) != null && params.get(0).getValue() != null) {
			if (params.get(0) instanceof DatatypeException) {
				return (DatatypeException) params.get(0);
			}

			Object zahl = Zahl.getDoubleOrLong(params.get(0).getValue().toString());

			if (zahl instanceof Long) {
				zahlLong = (Long) zahl;
			} else if (zahl instanceof Double) {
				zahlDouble = (Double) zahl;
			} else {
				return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0).getClass()));
			}

			if (params.get(1) != null && params.get(1).getValue() != null) {
				if (params.get(1) instanceof DatatypeException) {
					return (DatatypeException) params.get(1);
				}

				Object divisor = Zahl.getDoubleOrLong(params.get(1).getValue().toString());

				if (divisor instanceof Long) {
					divisorLong = (Long) divisor;
				} else if (divisor instanceof Double) {
					divisorDouble = (Double) divisor;
				} else {
					return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(1).getClass()));
				}
			} else {
				return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(1) == null ? null : params.get(1).getClass()));
			}

		} else {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0) == null ? null : params.get(0).getClass()));
		}

		Double wert = null;
		Double rest = null;
		Double value = null;

		if (zahlLong != null && divisorLong != null && divisorLong != 0) {
			// Uses Java's long remainder, so the sign follows the dividend (-14 and 3 give -2);
			// a zero divisor skips every branch and ends in the error value below.
			return new Ganzzahl((zahlLong % divisorLong));
		} else if (zahlLong != null && divisorDouble != null) {
			wert = zahlLong.doubleValue();

			// longValue() truncates the quotient toward zero, so the remainder keeps the
			// dividend's sign just as in the whole-number case. Example: 14 and 2.5 give 5.6,
			// truncated to 5, value 12.5, rest 1.5.
			Double temp = wert / divisorDouble;

			value = temp.longValue() * divisorDouble;

			rest = wert - value;

		} else if (zahlDouble != null && divisorLong != null) {
			wert = zahlDouble;

			// Example: 14.3345 and 3 give 4.778..., truncated to 4, value 12.0, rest about 2.3345
			// with binary noise in the last digits.
			Double temp = wert / divisorLong;

			value = temp.longValue() * divisorLong.doubleValue();

			rest = wert - value;

		} else if (zahlDouble != null && divisorDouble != null) {
			wert = zahlDouble;

			Double temp = wert / divisorDouble;

			value = temp.longValue() * divisorDouble;

			rest = wert - value;
		}

		if (zahlDouble != null || divisorDouble != null) {
			String string = wert.toString();

			if (!string.isEmpty() && string.contains(".")) {

				// The scale counts the characters after the point in the dividend's Double text:
				// for "14.3345" the substring is ".3345", length 5 minus 1, so 4 decimals.
				// Rounding rest to that scale with HALF_EVEN clears the noise left by the double
				// subtraction, giving 2.3345. A decimal divisor with more decimals raises the scale.
				int scale = string.substring(string.indexOf('.'), string.length()).length() - 1;

				if (divisorDouble != null) {
					String divisorString = divisorDouble.toString();
					if (divisorString.contains(".")) {
						scale = Math.max(scale, divisorString.substring(divisorString.indexOf('.')).length() - 1);
					}
				}

				BigDecimal setScale = new BigDecimal(rest).setScale(scale, BigDecimal.ROUND_HALF_EVEN);

				rest = setScale.doubleValue();
			}
		} else {
			// Anonymous MathException whose message names the function in upper case and whose
			// error type is FEHLER.
			return new DatatypeException(new MathException(super.getTranslator()) {

				private static final long serialVersionUID = 1L;

				@Override
				public String getErrorType() {
					return FormeleditorException.FEHLER;
				}

				@Override
				public String getMessage() {
					return String.format(translate("Die Funktion %1s kann nicht berechnet werden."), FunktionMod.this.getNameUniqueUpperCase());
				}
			});
		}
		// rest comes from whichever of the three decimal branches above matched the operand types.
		return new Dezimalzahl(rest);
	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		return 2;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return 2;
	}

}
