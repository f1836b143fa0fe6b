/*
 * Implements the formula function "root" with two arguments: the first is the base, the second
 * gives the degree of the root. Both must be Zahl instances, and a negative base is rejected with
 * an ImaginaryRootException. The result is the base raised to one over the degree, returned as a
 * Dezimalzahl.
 */
package de.belnevex.base.formel.funktionen.mathematisch;

import de.belnevex.base.formel.exceptions.ImaginaryRootException;
import de.belnevex.base.formel.exceptions.InvalidFunctionAttributeTypeException;
import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

import java.util.List;

public class FunktionRoot extends Funktion {

	public FunktionRoot(Translator translator) {
		super(translator);
	}

	@Override
	public String getNameUnique() {
		return "root";
	}

	@Override
	public String getBeschreibung() {
		return super.translate("Gibt die Parameter 2 te Wurzel der Basis Parameter 1 zur\u00fcck.");
	}

	@Override
	protected DatatypeObjectInterface calculate(List<DatatypeObjectInterface> params) {
		DatatypeObjectInterface basisParam = params.get(0);
		DatatypeObjectInterface wurzelParam = params.get(1);

		if (!(basisParam instanceof Zahl)) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, basisParam == null ? null : basisParam.getClass()));
		}

		if (!(wurzelParam instanceof Zahl)) {
			return new DatatypeException(new InvalidFunctionAttributeTypeException(super.getTranslator(), this, wurzelParam == null ? null : wurzelParam.getClass()));
		}

		Zahl basisZahl = (Zahl) basisParam;
		Zahl wurzelZahl = (Zahl) wurzelParam;

		double basisValue = basisZahl.getDoubleValue();
		// This check runs before the degree is read, so odd roots of negative numbers, such as the
		// cube root of -8, also end in this error.
		if (basisValue < 0) {
			return new DatatypeException(new ImaginaryRootException(super.getTranslator()));
		}

		double wurzelValue = wurzelZahl.getDoubleValue();

		// The division is done in double arithmetic because wurzelValue is a double: root(16;2)
		// gives pow(16, 0.5) = 4.0, and a degree of 0 makes the exponent infinite instead of
		// throwing.
		double pow = Math.pow(basisValue, 1 / wurzelValue);

		return new Dezimalzahl(pow);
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
