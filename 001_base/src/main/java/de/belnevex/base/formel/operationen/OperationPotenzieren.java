/*
 * Raises the first number to the power of the second with Math.pow. Whole-number bases with
 * non-negative whole exponents give a Ganzzahl, and every other numeric pair gives a Dezimalzahl.
 * Its priority of 3 is the highest among these operations.
 */
package de.belnevex.base.formel.operationen;

import de.belnevex.base.formel.exceptions.InvalidOperationAttributeTypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

/**
 * 
 *         Operation "Potenzieren".
 * 
 */
public class OperationPotenzieren extends Operation {

	/**
	 * Konstruktor.
	 * 
	 * @param translator
	 *            Übersetzer
	 */
	public OperationPotenzieren(Translator translator) {
		super(translator);
	}

	@Override
	public DatatypeObjectInterface calculate(DatatypeObjectInterface operand1, DatatypeObjectInterface operand2) {
		if (operand1 instanceof Ganzzahl && operand2 instanceof Ganzzahl) {
			Ganzzahl zahl1 = (Ganzzahl) operand1;
			Ganzzahl zahl2 = (Ganzzahl) operand2;

			// A negative exponent gives a fraction, e.g. 2 ^ -1 = 0.5, so the result stays a
			// Dezimalzahl.
			if (zahl2.getValue() < 0) {
				return new Dezimalzahl(Math.pow(zahl1.getValue(), zahl2.getValue()));
			}
			// The double from Math.pow is cast back to long, which truncates toward zero, e.g. 2 ^
			// 10 gives Ganzzahl 1024.
			return new Ganzzahl((long)Math.pow(zahl1.getValue(), zahl2.getValue()));
		} else if (operand1 instanceof Zahl && operand2 instanceof Zahl) {
			Zahl zahl1 = (Zahl) operand1;
			Zahl zahl2 = (Zahl) operand2;

			// Decimal path, e.g. 4.0 ^ 0.5 gives Dezimalzahl 2.0.
			return new Dezimalzahl(Math.pow(zahl1.getDoubleValue(), zahl2.getDoubleValue()));
		}

		return new DatatypeException(new InvalidOperationAttributeTypeException(super.getTranslator(), this,
				operand1 instanceof Zahl ? operand2 : operand1));
	}

	@Override
	public char getIdentifier() {
		return '^';
	}

	@Override
	public int getPriority() {
		return 3;
	}

}
