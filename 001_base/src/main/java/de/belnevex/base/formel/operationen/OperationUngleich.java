/*
 * Tests whether two operands differ and returns a Wahrheitswert, never an error value. Operands
 * that are equal as objects give false. Two numbers are compared by their double values, and other
 * non-null pairs by their wrapped values.
 */
package de.belnevex.base.formel.operationen;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.ObjectUtils;

/**
 *
 * Operation "Ungleich".
 *
 */
public class OperationUngleich extends Operation {

    /**
     * Konstruktor.
     *
     * @param translator Übersetzer
     */
    public OperationUngleich(Translator translator) {
        super(translator);
    }

    @Override
    public Wahrheitswert calculate(DatatypeObjectInterface value1, DatatypeObjectInterface value2) {
        Boolean wahrheitswert = false;

        // The result starts as false, so a pair with one null side that fails this first check
        // stays false.
        if (ObjectUtils.equals(value1, value2)) {
            wahrheitswert = false;
        } else if (value1 instanceof Zahl && value2 instanceof Zahl) {
            final Zahl zahl1 = (Zahl) value1;
            final Zahl zahl2 = (Zahl) value2;

            // Comparing doubles means a whole 2 and a decimal 2.0 are both checked as the double
            // 2.0.
            wahrheitswert = !ObjectUtils.equals(Double.valueOf(zahl1.getDoubleValue()),
                    Double.valueOf(zahl2.getDoubleValue()));
        } else if (value1 != null && value2 != null) {
            wahrheitswert = !ObjectUtils.equals(value1.getValue(), value2.getValue());
        }

        return new Wahrheitswert(wahrheitswert);

    }

    @Override
    public char getIdentifier() {
        // Shares '<' with the less-or-equal operation, so only the second character '>' tells "<>"
        // apart.
        return '<';
    }

    @Override
    public char getSecondIdentifier() {
        return '>';
    }

    @Override
    public int getPriority() {
        return 0;
    }

}
