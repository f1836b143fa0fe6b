/*
 * Implements the formula function roundup, which rounds a number away from zero to a given count
 * of decimal places. calculate checks and parses its two arguments the same way as rounddown: an
 * incoming DatatypeException is passed on, and a missing or non-numeric value yields a new one.
 * The decimal point is shifted right once per place, any remaining fraction pushes the value one
 * unit away from zero, and truncation plus division by ten brings it back. A UK DecimalFormat then
 * fixes the number of decimals, giving a Ganzzahl for zero places and a Dezimalzahl otherwise.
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

public class FunktionRoundUp extends Funktion {

	public FunktionRoundUp(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		// Lower-case identifier of the function; the help text writes it as ROUNDUP.
		return "roundup";
	}

	@Override
	public String getBeschreibung() {
		return super.translate("<html>" 
				+ "<head></head>" 
					+ "<body>" 
						+ "<p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>" 
						+ "<p style=\"margin-top: 0\" align=\"left\">Mit dieser Funktion wird eine Zahl auf eine bestimmte Anzahl Nachkommastellen aufgerundet.</p>" 
							+ "<p style=\"margin-top: 0\" align=\"left\"></p>" 
								+ "<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>"
									+ "<p style=\"margin-top: 0\" align=\"left\">ROUNDUP(<i>zahl</i>; <i>anzahl</i>)</p>"
										+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
											+ "<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>"
												+ "<ul>"
													+ "<li><p style=\"margin-top: 0\" align=\"left\"><i>zahl</i>: Zahl die gerundet wird</p></li>"
														+ "<li><p style=\"margin-top: 0\" align=\"left\"><i>anzahl</i>: Anzahl der Nachkommastellen</p></li>"
															+ "</ul>"
																+ "<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p>" 
																	+ "<p style=\"margin-top: 0\" align=\"left\">ROUNDUP() = Fehler</p>" 
																		+ "<p style=\"margin-top: 0\" align=\"left\">ROUNDUP(123.456789; 3) = 123.457</p>" 
																			+ "<p style=\"margin-top: 0\" align=\"left\">ROUNDUP(123.456289; 3) = 123.457</p>" 
																				+ "<p style=\"margin-top: 0\" align=\"left\">ROUNDUP(&quot;123.456789&quot;; 3) = 123.457</p>" 
																					+ "<p style=\"margin-top: 0\" align=\"left\">ROUNDUP(123.456289; &quot;3&quot;) = 123.457</p>" 
																						+ "<p style=\"margin-top: 0\" align=\"left\">ROUNDUP(a; 3) = Fehler</p>" 
																							+ "<p style=\"margin-top: 0\" align=\"left\">ROUNDUP(123.456289; a) = Fehler</p>" 
																								+ "</body></html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {

		double zahl = 0;
		// Both the parameter and its value must be present; otherwise control falls to the error
		// at the end.
		if ((params.get(0) != null) && (params.get(0).getValue() != null)) {

			if (params.get(0) instanceof DatatypeException) {
				return params.get(0);
			}

			// Parsing the string form lets quoted numbers such as "123.456789" count as numbers.
			Object zahlTemp = Zahl.getDoubleOrLong(params.get(0).getValue().toString());

			if (zahlTemp instanceof Long) {
				zahl = ((Long) zahlTemp).doubleValue();
			} else if (zahlTemp instanceof Double) {
				zahl = (Double) zahlTemp;
			} else {
				return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0).getClass()));
			}

			Long anzahl = null;
			if ((params.get(1)!=null) && (params.get(1).getValue()!=null)) {
				if (params.get(1) instanceof DatatypeException) {
					return params.get(1);
				}

				Object anzahlTemp = Zahl.getDoubleOrLong(params.get(1).getValue().toString());

				// Only a Long place count is accepted; a Double result is reported as an error.
				if (anzahlTemp instanceof Long) {
					anzahl = (Long) anzahlTemp;
				} else {
					return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(1).getClass()));
				}
				String nullen = "";
				// Each step moves the point through the double's string form, so 123.456289
				// becomes 1234.56289, 12345.6289 and 123456.289 without the error that multiplying
				// the double by ten can add.
				for (int i = 0; i < anzahl; i++) {
					zahl = new BigDecimal(Double.toString(zahl)).movePointRight(1).doubleValue();
					nullen += "0";
				}

				// The fraction left after the shift, 0.289 in the example; it has the same sign as
				// the number.
				double zahlTemp2 = zahl - Double.valueOf(zahl).longValue();

				// Any remaining fraction moves the value one unit away from zero before
				// truncation: 123456.289 becomes 123457.289 and -12.1 becomes -13.1. Whole values
				// are left alone, and 0 gets signum 0.
				if (zahlTemp2 != 0) {
					zahl += Math.signum(zahl); // von der 0 weg aufrunden
				}

				// longValue truncates toward zero, so together with the step above the result is
				// the next whole unit away from zero: 123457, which becomes 123.457 after the
				// divisions.
				zahl = Double.valueOf(zahl).longValue();
				for (int i = 0; i < anzahl; i++) {
					zahl = zahl / 10.0;
				}

				// One zero per place after the point, e.g. "#.000", removes the binary noise the
				// divisions may leave.
				DecimalFormat df = new DecimalFormat("#." + nullen);

				// A dot separator keeps the formatted text readable by Double.parseDouble in any
				// default locale.
				DecimalFormatSymbols symb = new DecimalFormatSymbols(Locale.UK);
				df.setDecimalFormatSymbols(symb);

				String text = df.format(zahl);

				zahl = Double.parseDouble(text);

				// Zero places gives an integer datatype; every other count gives a decimal one.
				if (anzahl == 0) {
					return new Ganzzahl(Double.valueOf(zahl).longValue());
				} else {
					return new Dezimalzahl(zahl);
				}

			} else {
				// A missing place count is reported with the class of the second parameter, or
				// null when that parameter is absent.
				return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(1) == null ? null : params.get(1).getClass()));
			}
		} else {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0) == null ? null : params.get(0).getClass()));
		}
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
