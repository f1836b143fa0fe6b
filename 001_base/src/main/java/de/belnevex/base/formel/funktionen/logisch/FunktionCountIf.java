/*
 * Counts the list entries that match a criterion text. The leading comparison operator is found
 * through the controller, with equality as the fallback. The rest of the text is parsed as a
 * number or kept as text. The operation is then applied to every entry, and the Wahrheitswert
 * results that are true are counted.
 */
package de.belnevex.base.formel.funktionen.logisch;

import de.belnevex.base.formel.FormeleditorControllerInterface;
import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Menge;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.formel.operationen.Operation;
import de.belnevex.base.multilingual.Translator;

import java.util.Collections;
import java.util.List;

/**
 * Funktion COUNTIF(liste; kriterium): zählt die Werte der Liste, die das Kriterium (z.B. "&gt;5") erfüllen. Der
 * Vergleich läuft über die Operationen des Formeleditor-Controllers.
 */
public class FunktionCountIf extends Funktion {

	private final FormeleditorControllerInterface formeleditorController;

	public FunktionCountIf(Translator translator, FormeleditorControllerInterface formeleditorController) {
		super(translator);
		this.formeleditorController = formeleditorController;
	}

	@Override
	public String getNameUnique() {
		return "countif";
	}

	@Override
	public String getBeschreibung() {
		return super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p><p style=\"margin-top: 0\" align=\"left\">Z&#228;hlt die Werte einer Liste, die ein Kriterium erf&#252;llen. Das Kriterium beginnt mit einem Vergleich (=, &lt;&gt;, &lt;, &lt;=, &gt;, &gt;=), ohne Vergleich wird auf Gleichheit gepr&#252;ft.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p><p style=\"margin-top: 0\" align=\"left\">COUNTIF(<i>liste</i>; <i>kriterium</i>)</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\"><i>liste</i>: Werte die gepr&#252;ft werden, z.B. LIST(1; 5; 7)</p></li><li><p style=\"margin-top: 0\" align=\"left\"><i>kriterium</i>: Bedingung, z.B. &quot;&gt;5&quot;</p></li></ul><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p><p style=\"margin-top: 0\" align=\"left\">COUNTIF(LIST(1; 5; 7); &quot;&gt;=5&quot;) = 2</p><p style=\"margin-top: 0\" align=\"left\">COUNTIF(LIST(&quot;a&quot;; &quot;b&quot;; &quot;a&quot;); &quot;a&quot;) = 2</p><p style=\"margin-top: 0\" align=\"left\">COUNTIF() = Fehler</p></body></html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(final List<DatatypeObjectInterface> parameter) {
		DatatypeObjectInterface liste = parameter.get(0);
		DatatypeObjectInterface kriterium = parameter.get(1);
		// Errors pass through unchanged: an error in the list is returned before one in the
		// criterion.
		if (liste instanceof DatatypeException) {
			return liste;
		}
		if (kriterium instanceof DatatypeException) {
			return kriterium;
		}
		// A missing criterion or value becomes a type error; the class reported is null when the
		// criterion itself is null.
		if (kriterium == null || kriterium.getValue() == null) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(getTranslator(), this, kriterium == null ? null : kriterium.getClass()));
		}
		// Vergleichsoperation am Anfang des Kriteriums (zwei- oder einstellig), sonst Gleichheit
		String text = kriterium.getValue().toString().trim();
		Operation operation = null;
		// Example ">=5": the two-character lookup for '>' '=' returns an operation with a second
		// identifier, so "5" remains. For ">5" with no such pair, the one-character '>' is used,
		// but only if its priority is 0. Otherwise the whole text is compared with '='.
		if (text.length() > 1) {
			operation = formeleditorController.getOperationByName(text.charAt(0), text.charAt(1), getTranslator());
		}
		if (operation != null && operation.getSecondIdentifier() != Operation.EMPTY_CHAR) {
			text = text.substring(2);
		} else if (!text.isEmpty() && (operation = formeleditorController.getOperationByName(text.charAt(0), Operation.EMPTY_CHAR, getTranslator())) != null
				&& operation.getPriority() == 0) {
			text = text.substring(1);
		} else {
			operation = formeleditorController.getOperationByName('=', Operation.EMPTY_CHAR, getTranslator());
		}
		// Only the number parse trims the text. Text comparison uses it as cut, so "= a" compares
		// against " a".
		DatatypeObjectInterface vergleichswert = Zahl.getDoubleOrLongDatatypeObject(text.trim());
		if (vergleichswert == null) {
			vergleichswert = new Text(text);
		}

		// A value that is not a Menge counts as a list of one.
		List<DatatypeObjectInterface> werte = liste instanceof Menge ? ((Menge<?>) liste).getValue() : Collections.singletonList(liste);
		long anzahl = 0;
		for (DatatypeObjectInterface wert : werte) {
			DatatypeObjectInterface ergebnis = operation.calculateOperation(wert, vergleichswert);
			// Results that are not Wahrheitswert, such as errors from the comparison, count as not
			// matching.
			if (ergebnis instanceof Wahrheitswert && ((Wahrheitswert) ergebnis).getValue()) {
				anzahl++;
			}
		}
		return new Ganzzahl(anzahl);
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
