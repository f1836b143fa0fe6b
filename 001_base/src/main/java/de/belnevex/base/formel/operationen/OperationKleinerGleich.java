/*
 * Compares two numeric formula operands and yields a Wahrheitswert that is true when the first is
 * at most the second. The two-character symbol "<=" comes from the identifier pair. Any
 * non-numeric operand produces a DatatypeException value instead of a thrown exception.
 */
package de.belnevex.base.formel.operationen;

import de.belnevex.base.formel.exceptions.InvalidOperationAttributeTypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

/**
 *
 * Operation "Kleiner gleich".
 *
 */
public class OperationKleinerGleich extends Operation {

    /**
     * Konstruktor.
     *
     * @param translator Übersetzer
     */
    public OperationKleinerGleich(Translator translator) {
        super(translator);
    }

    @Override
    public DatatypeObjectInterface calculate(DatatypeObjectInterface operand1, DatatypeObjectInterface operand2) {
        // Both operands must be Zahl. The error names operand2 only when operand1 passed, so when
        // both are bad, operand1 is the one reported.
        if (!(operand1 instanceof Zahl) || !(operand2 instanceof Zahl)) {
            return new DatatypeException(new InvalidOperationAttributeTypeException(super.getTranslator(), this,
                    operand1 instanceof Zahl ? operand2 : operand1));
        }

        final Zahl zahl1 = (Zahl) operand1;
        final Zahl zahl2 = (Zahl) operand2;

        // The comparison runs on double values, so a whole 3 and a decimal 3.0 give true.
        return new Wahrheitswert(zahl1.getDoubleValue() <= zahl2.getDoubleValue());
    }

    @Override
    public char getIdentifier() {
        return '<';
    }

    @Override
    public char getSecondIdentifier() {
        return '=';
    }

    @Override
    public int getPriority() {
        return 0;
    }

}
