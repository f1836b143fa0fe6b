/*
 * Logical AND over one or more arguments, returning a Wahrheitswert. Each argument is turned into
 * true or false by its datatype, and the first false one ends the loop with false. The base class
 * rejects a call with no arguments before calculate runs, because one argument is obligatory and
 * there is no upper limit.
 */
package de.belnevex.base.formel.funktionen.logisch;

import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

public class FunktionAnd extends Funktion {

	public FunktionAnd(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return "and";
	}

	@Override
	public String getBeschreibung() {
		// The whole German HTML help text is passed to translate. Without a translator, it is
		// shown as written.
		return super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p><p style=\"margin-top: 0\" align=\"left\">Pr&#252;ft ob alle &#252;bergebenen Argumente wahr sind. Ist das der Fall, dann wird &quot;true&quot; zur&#252;ckgegeben. Ist mindestens ein Element falsch, dann wird &quot;false&quot; zur&#252;ckgegeben. 0 ist falsch, alle anderen Zahlen sind wahr. Nur die Zeichenfolge &quot;true&quot; (Gro&#223;-/Kleinschreibung wird nicht beachtet) wird als wahr gewertet, alle anderen Zeichenfolgen werden als falsch gewertet.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p><p style=\"margin-top: 0\" align=\"left\">AND(<i>wert</i>; [<i>wert</i>]; ...)</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\">wert: Bedingung die auf wahr oder falsch gepr&#252;ft wird.</p></li><li><p style=\"margin-top: 0\" align=\"left\">wert (optional): Es k&#246;nnen beliebig viele weitere Bedingungen angegeben werden, die auf wahr oder falsch gepr&#252;ft werden sollen.</p></li></ul><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p><p style=\"margin-top: 0\" align=\"left\">AND(true; 1) = true</p><p style=\"margin-top: 0\" align=\"left\">AND(true; 0) = false</p><p style=\"margin-top: 0\" align=\"left\">AND(false; 1) = false</p><p style=\"margin-top: 0\" align=\"left\">AND(false; 0) = false</p><p style=\"margin-top: 0\" align=\"left\">AND() = Fehler</p><p style=\"margin-top: 0\" align=\"left\">AND(1;;;;;;;) = false</p><p style=\"margin-top: 0\" align=\"left\">AND(0;;;;;;;) = false</p><p style=\"margin-top: 0\" align=\"left\">AND(0;;;dabc;;;;) = false</p></body></html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(final List<DatatypeObjectInterface> parameter) {
		// The loop returns false at the first false argument, and later arguments are not
		// examined. True is returned only when every argument passes.
		for (DatatypeObjectInterface object: parameter) {
			// Starts as true, so a null-free argument of a type not matched below counts as true.
			boolean wahr = true;
			if (object == null) {
				wahr = false;
			} else if (object instanceof Wahrheitswert) {
				wahr =  ((Wahrheitswert) object).getValue();
			} else if (object instanceof Zahl) {
				Object value =  ((Zahl) object).getValue();
				// equals also compares the boxed type, so only an Integer 0, a Double 0.0 or a
				// Long 0L counts as false. Any other value or numeric type counts as true.
				if (value.equals(0) || value.equals(0.0) || value.equals(0L))
					wahr = false;
			} else if (object instanceof Text) {
				Text text = ((Text) object);
				// Null text is false. Otherwise the text is upper-cased before comparing with
				// Wahrheitswert.TRUE, so the case of the input does not affect the match.
				String value = text.getValue();
				if (value == null)
					wahr = false;
				else if (!value.toUpperCase().equals(Wahrheitswert.TRUE))
					wahr = false;
			} else if (object instanceof DatatypeException) {
				// Error values are not passed on. They count as false, so the result is false
				// instead of an error.
				wahr = false;
			}
			if (wahr == false)
				return new Wahrheitswert(false);
		}
		return new Wahrheitswert(true);
	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		// At least one argument is required. Together with the unbounded maximum below, this makes
		// AND() an argument-count error.
		return 1;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return UNBESCHRAENKTE_PARAMETERANZAHL;
	}

}
