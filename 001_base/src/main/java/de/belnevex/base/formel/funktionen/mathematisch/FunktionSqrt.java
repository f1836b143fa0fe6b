/*
 * Implements the formula function sqrt, which returns the square root of its single argument.
 * calculate first passes on an incoming DatatypeException unchanged. It then parses the argument's
 * string form through Zahl.getDoubleOrLong, so quoted numbers work as well. A missing or
 * unreadable value becomes a new DatatypeException, and every successful call returns a
 * Dezimalzahl.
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

public class FunktionSqrt extends Funktion {

	public FunktionSqrt(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		// Lower-case identifier of the function; the help text writes it as SQRT.
		return "sqrt";
	}

	@Override
	public String getBeschreibung() {
		return super.translate("<html>" 
				+ "<head></head>" 
					+ "<body>" 
						+ "<p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>" 
						+ "<p style=\"margin-top: 0\" align=\"left\">Berechnet die Quadratwurzel einer Zahl.</p>" 
							+ "<p style=\"margin-top: 0\" align=\"left\"></p>" 
								+ "<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>"
									+ "<p style=\"margin-top: 0\" align=\"left\">SQRT(<i>zahl</i>)</p>"
										+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
											+ "<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>"
												+ "<ul>"
													+ "<li><p style=\"margin-top: 0\" align=\"left\"><i>zahl</i>: Zahl, deren Quadratwurzel berechnet werden soll</p></li>"
														+ "</ul>"
																+ "<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p>" 
																	+ "<p style=\"margin-top: 0\" align=\"left\">SQRT() = Fehler</p>" 
																		+ "<p style=\"margin-top: 0\" align=\"left\">SQRT(9) = 3</p>" 
																			+ "<p style=\"margin-top: 0\" align=\"left\">SQRT(&quot;9&quot;) = 3</p>"  
																				+ "<p style=\"margin-top: 0\" align=\"left\">SQRT(a) = Fehler</p>" 
																					+ "</body></html>.");
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
		double zahl = 0;
		// Both the parameter and its value must be present, or the error branch below reports the
		// parameter's class, or null.
		if ((params.get(0) != null) && (params.get(0).getValue() != null)) {

			// An error from an inner expression is returned unchanged instead of being parsed.
			if (params.get(0) instanceof DatatypeException) {
				return params.get(0);
			}

			// Whole numbers come back as Long and are widened to double, so SQRT(9) is computed as
			// Math.sqrt(9.0).
			Object zahlTemp = Zahl.getDoubleOrLong(params.get(0).getValue().toString());

			if (zahlTemp instanceof Long) {
				zahl = ((Long) zahlTemp).doubleValue();
			} else if (zahlTemp instanceof Double) {
				zahl = (Double) zahlTemp;
			} else {
				// Any other parse result, such as text like a, is reported with the parameter's
				// class.
				return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0).getClass()));
			}
		} else {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, params.get(0) == null ? null : params.get(0).getClass()));
		}

		// Math.sqrt gives NaN for negative input. The result is wrapped as a Dezimalzahl even when
		// it is whole, so SQRT(9) yields 3.0.
		return new Dezimalzahl(Math.sqrt(zahl));
	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		// Minimum and maximum are both one, so exactly one argument is expected.
		return 1;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return 1;
	}

}
