/*
 * Tests whether its single argument is empty and returns a Wahrheitswert. The constructor disables
 * the base class's first-attribute check. Without that, a lone argument carrying a
 * MissingAttributeException would be turned into an argument-count error before calculate could
 * report it as empty. Only a value that is null, an empty String or a MissingAttributeException
 * yields true.
 */
package de.belnevex.base.formel.funktionen.logisch;

import de.belnevex.base.formel.exceptions.FormeleditorException;
import de.belnevex.base.formel.exceptions.MissingAttributeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

public class FunktionIsEmpty
		extends Funktion {

	public FunktionIsEmpty(Translator translator) {
		super(translator);
		// Needed so that a missing attribute reaches calculate and gives true instead of an error.
		super.setCheckIsFirstAttributeValid(false);
	}

	@Override
	public String getNameUnique() {
		return "isempty";
	}

	@Override
	public String getBeschreibung() {
		return super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p><p style=\"margin-top: 0\" align=\"left\">Pr&#252;ft, ob das &#252;bergebene Attribut Leer ist.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p><p style=\"margin-top: 0\" align=\"left\">ISEMPTY(<i>attribut</i>)</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\"><i>attribut</i>: Diese Attribute wird gepr&#252;ft</p></li></ul><p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p><p style=\"margin-top: 0\" align=\"left\">ISEMPTY() = true</p><p style=\"margin-top: 0\" align=\"left\">ISEMPTY(&quot;&quot;) = true</p><p style=\"margin-top: 0\" align=\"left\">ISEMPTY(1) = false</p><p style=\"margin-top: 0\" align=\"left\">ISEMPTY(&quot;abc) = Fehler</p><p style=\"margin-top: 0\" align=\"left\">ISEMPTY(&quot;abc&quot;) = false</p><p style=\"margin-top: 0\" align=\"left\">ISEMPTY(fal) = true</p><p style=\"margin-top: 0\" align=\"left\">ISEMPTY(false) = false</p><p style=\"margin-top: 0\" align=\"left\">ISEMPTY(tr) = true</p><p style=\"margin-top: 0\" align=\"left\">ISEMPTY(true) = false</p></body></html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(final List<DatatypeObjectInterface> parameter) {
		// With the count check on and both bounds at 1, the list holds exactly one element here.
		DatatypeObjectInterface bedingung = parameter.get(0);
		if (bedingung == null) {
			// A null argument is not treated as empty. It yields an error value whose exception
			// reports the FEHLER error type.
			return new DatatypeException(new FormeleditorException(getTranslator()) {
				private static final long serialVersionUID = 1L;

				@Override
				public String getErrorType() {
					return FormeleditorException.FEHLER;
				}
			});
		}
		// Results: a null value gives true, a String gives true only when its length is 0 (""
		// gives true, "abc" gives false), and any other value gives false.
		Object value = bedingung.getValue();
		if (value == null) {
			return new Wahrheitswert(true);
		}
		if (value instanceof String) {
			final String string = (String) value;
			return new Wahrheitswert(string.isEmpty());
		} else if (value instanceof MissingAttributeException) {
			// A missing attribute, carried as the value of an error datatype, counts as empty.
			// Other exception values fall through to false.
			return new Wahrheitswert(true);
		} else {
			return new Wahrheitswert(false);
		}
	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		return 1;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		// Exactly one argument. A call with two arguments is rejected by calculateFunction.
		return 1;
	}

}
