/*
 * IF picks its result by a condition. The condition is checked by a private FunktionAnd with a
 * one-element list, so truthiness follows FunktionAnd's rules. The chosen branch is returned as it
 * is, and a missing else-branch gives false.
 */
package de.belnevex.base.formel.funktionen.logisch;

import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.multilingual.Translator;

import java.util.Collections;
import java.util.List;

/**
 * Funktion IF(bedingung; dann; sonst): die Bedingung wird nach denselben Regeln wie bei {@link FunktionAnd} gewertet.
 */
public class FunktionIf extends Funktion {

	private final FunktionAnd bedingungsPruefung;

	public FunktionIf(Translator translator) {
		super(translator);
		this.bedingungsPruefung = new FunktionAnd(translator);
	}

	@Override
	public String getNameUnique() {
		return "if";
	}

	@Override
	public String getBeschreibung() {
		return super.translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\"><b>Funktionsweise:</b></p><p style=\"margin-top: 0\" align=\"left\">Pr&#252;ft die Bedingung. Ist sie wahr, wird der zweite Wert zur&#252;ckgegeben, sonst der dritte Wert (fehlt er, dann &quot;false&quot;). 0 ist falsch, alle anderen Zahlen sind wahr. Nur die Zeichenfolge &quot;true&quot; (Gro&#223;-/Kleinschreibung wird nicht beachtet) wird als wahr gewertet.</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Schreibweise der Funktion:</b></p><p style=\"margin-top: 0\" align=\"left\">IF(<i>bedingung</i>; <i>dann</i>; [<i>sonst</i>])</p><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beschreibung der Attribute:</b></p><ul><li><p style=\"margin-top: 0\" align=\"left\"><i>bedingung</i>: Bedingung die auf wahr oder falsch gepr&#252;ft wird.</p></li><li><p style=\"margin-top: 0\" align=\"left\"><i>dann</i>: Wert, wenn die Bedingung wahr ist.</p></li><li><p style=\"margin-top: 0\" align=\"left\"><i>sonst</i> (optional): Wert, wenn die Bedingung falsch ist.</p></li></ul><p style=\"margin-top: 0\" align=\"left\"></p><p style=\"margin-top: 0\" align=\"left\"><b>Beispiele: </b></p><p style=\"margin-top: 0\" align=\"left\">IF(1&gt;2; &quot;ja&quot;; &quot;nein&quot;) = &quot;nein&quot;</p><p style=\"margin-top: 0\" align=\"left\">IF(true; 1; 2) = 1</p><p style=\"margin-top: 0\" align=\"left\">IF(0; 1) = false</p><p style=\"margin-top: 0\" align=\"left\">IF() = Fehler</p></body></html>");
	}

	@Override
	protected DatatypeObjectInterface calculate(final List<DatatypeObjectInterface> parameter) {
		DatatypeObjectInterface bedingung = parameter.get(0);
		// An error in the condition is returned before any branch is looked at.
		if (bedingung instanceof DatatypeException) {
			return bedingung;
		}
		// The condition's value is read as a Wahrheitswert.
		Wahrheitswert wahr = (Wahrheitswert) bedingungsPruefung.calculate(Collections.singletonList(bedingung));
		if (wahr.getValue()) {
			// Only the chosen branch is returned, so an error in the other branch has no effect.
			// An error in the chosen branch comes back unchanged.
			return parameter.get(1);
		}
		// With two attributes and a false condition, the result is false. For example, IF(0; 1)
		// gives false.
		return parameter.size() > 2 ? parameter.get(2) : new Wahrheitswert(false);
	}

	@Override
	public int getNumberOfObligatoryAttributes() {
		return 2;
	}

	@Override
	public int getNumberOfMaximalAttributes() {
		return 3;
	}

}
