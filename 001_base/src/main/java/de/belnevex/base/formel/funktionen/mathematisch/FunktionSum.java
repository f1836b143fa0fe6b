/*
 * Implements the formula function sum, which adds any number of arguments. calculate walks the
 * parameters in order, parses each value's string form through Zahl.getDoubleOrLong and adds it to
 * a double total. The first incoming DatatypeException is returned unchanged. The first missing or
 * non-numeric argument stops the loop and yields a new DatatypeException. The total is always
 * returned as a Dezimalzahl.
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

public class FunktionSum extends Funktion {

	public FunktionSum(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		// Lower-case identifier of the function; the help text writes it as SUM.
		return "sum";
	}

	@Override
	public String getBeschreibung() {
		return super.translate("<html>" 
		+ "<head></head>" 
			+ "<body>" 
				+ "<p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p>" 
				+ "<p style=\"margin-top: 0\" align=\"left\">Diese Funktion summiert alle Attribute zusammen und gibt das Ergebnis zur&#252;ck.</p>" 
					+ "<p style=\"margin-top: 0\" align=\"left\"></p>" 
						+ "<p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p>"
							+ "<p style=\"margin-top: 0\" align=\"left\">SUM(<i>zahl</i>; [<i>zahl</i>]; ...)</p>"
								+ "<p style=\"margin-top: 0\" align=\"left\"></p>"
									+ "<p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p>"
										+ "<ul>"
											+ "<li><p style=\"margin-top: 0\" align=\"left\"><i>zahl</i>: Zahl, die aufsummiert werden soll</p></li>"
												+ "<li><p style=\"margin-top: 0\" align=\"left\"><i>zahl</i> (optional): Weitere Zahlen, die aufsummiert werden sollen</p></li>"
													+ "</ul>"
														+ "<p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p>" 
															+ "<p style=\"margin-top: 0\" align=\"left\">SUM() = Fehler</p>" 
																+ "<p style=\"margin-top: 0\" align=\"left\">SUM(1;2;3) = 6</p>" 
																	+ "<p style=\"margin-top: 0\" align=\"left\">SUM(&quot;1&quot;;2;3) = 6</p>" 
																		+ "<p style=\"margin-top: 0\" align=\"left\">SUM(&quot;a&quot;;2;3) = Fehler</p>"  
																			+ "<p style=\"margin-top: 0\" align=\"left\">SUM(a;2;3) = Fehler</p>" 
																				+ "</body></html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
		// The total starts at 0, so an empty parameter list yields 0.
		double zahl = 0;
		// The first failing argument ends the loop, so later parameters are never examined.
		for(DatatypeObjectInterface dtOI : params) {
			
			if ((dtOI != null) && (dtOI.getValue() != null)) {
				// An error from an inner expression is passed on at once, ahead of any later
				// argument.
				if (dtOI instanceof DatatypeException) {
					return dtOI;
				}
				
				// Parsing the string form lets "1" count as 1, so SUM("1";2;3) gives 6.
				Object zahlTemp = Zahl.getDoubleOrLong(dtOI.getValue().toString());
				
				if (zahlTemp instanceof Long) {
					// The Long is unboxed and widened to double before it is added, so integer and
					// decimal arguments share one total.
					zahl = zahl + (long) ((Long) zahlTemp);
				} else if (zahlTemp instanceof Double) {
					zahl = zahl + (Double) zahlTemp;
				} else {
					// Text that does not parse as a number, such as "a", is reported with the
					// argument's class.
					return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, dtOI.getClass()));
				}
			} else {
				// A null parameter or null value is reported with the class, or null when the
				// parameter itself is absent.
				return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, dtOI == null ? null : dtOI.getClass()));
			}
		}
		// The result is a decimal datatype even when every argument is whole, so SUM(1;2;3) yields
		// 6.0.
		return new Dezimalzahl(zahl);
	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		return 1;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		// No upper limit: the superclass constant is returned as the maximum argument count.
		return UNBESCHRAENKTE_PARAMETERANZAHL;
	}

}
