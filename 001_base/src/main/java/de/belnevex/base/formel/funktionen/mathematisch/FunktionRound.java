/*
 * Implements the formula function "round" with exactly two arguments: a number and a count of
 * decimal places. calculate reads both through their string form, returns an incoming
 * DatatypeException as is, and requires the count to parse as a whole number. The number is scaled
 * up by ten per place, rounded to a whole value, scaled back, and passed through a DecimalFormat
 * to strip noise. A count of 0 yields a Ganzzahl, and any other count yields a Dezimalzahl.
 */
package de.belnevex.base.formel.funktionen.mathematisch;

import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class FunktionRound extends Funktion {

	public FunktionRound(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return "round";
	}

	@Override
	public String getBeschreibung() {
		StringBuilder sb = new StringBuilder();

		sb.append(super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p><p style=\"margin-top: 0\" align=\"left\">Mit dieser Funktion wird eine Zahl auf eine bestimmte Anzahl Nachkommastellen gerundet.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p><p style=\"margin-top: 0\" align=\"left\">ROUND(<i>zahl</i>; <i>anzahl</i>)</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\"><i>zahl</i>: Zahl die gerundet wird</p></li><li><p style=\"margin-top: 0\" align=\"left\"><i>anzahl</i>: Anzahl der Nachkommastellen</p></li></ul><p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p><p style=\"margin-top: 0\" align=\"left\">ROUND() = Fehler</p><p style=\"margin-top: 0\" align=\"left\">ROUND(123.456789; 3) = 123.457</p><p style=\"margin-top: 0\" align=\"left\">ROUND(123.456289; 3) = 123.456</p><p style=\"margin-top: 0\" align=\"left\">ROUND(&quot;123.456789&quot;; 3) = 123.457</p><p style=\"margin-top: 0\" align=\"left\">ROUND(123.456289; &quot;3&quot;) = 123.456</p><p style=\"margin-top: 0\" align=\"left\">ROUND(a; 3) = Fehler</p><p style=\"margin-top: 0\" align=\"left\">ROUND(123.456289; a) = Fehler</p></body></html>"));

		return sb.toString();
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {

		double zahl = 0;

		if (params.get(0) != null && params.get(0).getValue() != null) {

			if (params.get(0) instanceof DatatypeException) {
				return (DatatypeException) params.get(0);
			}

			// Numeric text such as "123.456789" is accepted because parsing goes through
			// toString().
			Object doubleOrLong = Zahl.getDoubleOrLong(params.get(0).getValue().toString());

			if (doubleOrLong instanceof Long) {
				zahl = ((Long) doubleOrLong).doubleValue();
			} else if (doubleOrLong instanceof Double) {
				zahl = (Double) doubleOrLong;
			} else {
				return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0).getClass()));
			}

			Long anzahlStellen = null;

			if (params.get(1) != null && params.get(1).getValue() != null) {

				if (params.get(1) instanceof DatatypeException) {
					return (DatatypeException) params.get(1);
				}

				Object anzahl = Zahl.getDoubleOrLong(params.get(1).getValue().toString());

				// A count that parses as a Double, such as 2.5, skips this block and falls through
				// to the error below.
				if (anzahl instanceof Long) {
					anzahlStellen = (Long) anzahl;

					String nullen = "";

					// Example: 123.456789 with 3 places becomes 123456.789, and nullen becomes
					// "000". A negative count skips both loops, leaving only the rounding to a
					// whole number.
					for (int i = 0; i < anzahlStellen; i++) {
						nullen += '0';
					}

					if (Double.isFinite(zahl)) {
						zahl = new BigDecimal(Double.toString(zahl)).movePointRight(nullen.length()).doubleValue();
					}

					// Math.round rounds halves upward and clamps to the long range, so a scaled
					// value beyond about 9.2e18 is cut off. In the example, 123456.789 becomes
					// 123457.0.
					zahl = Math.round(zahl);

					for (int i = 0; i < anzahlStellen; i++) {
						zahl = zahl / 10;
					}

					// Dividing back by ten three times can leave binary noise such as
					// 123.45700000000001. Formatting with exactly count decimals restores 123.457,
					// and UK symbols make the separator a point that Double.parseDouble accepts.
					DecimalFormat decimalFormat = new DecimalFormat("#." + nullen);
					decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.UK));

					String format = decimalFormat.format(zahl);
					zahl = Double.parseDouble(format);

					// With zero places the value is already whole, so it is returned as a
					// Ganzzahl.
					if (anzahlStellen == 0l) {
						return new Ganzzahl(Double.valueOf(zahl).longValue());
					} else {
						return new Dezimalzahl(zahl);
					}
				}

				return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(1).getClass()));
			}

			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(1) == null ? null : params.get(1).getClass()));
		}

		return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0) == null ? null : params.get(0).getClass()));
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
