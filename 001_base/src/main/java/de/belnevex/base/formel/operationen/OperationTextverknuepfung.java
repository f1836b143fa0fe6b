/*
 * Joins two operand values into a Text by concatenating their toString forms, so numbers and other
 * values are accepted as well as texts. A null operand or a null value returns a DatatypeException
 * naming that operand. value1 is checked before value2, so when both are null, value1 is reported.
 */
package de.belnevex.base.formel.operationen;

import de.belnevex.base.formel.exceptions.InvalidOperationAttributeTypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.multilingual.Translator;

/**
 *
 * Operation, die zwei Texte zusammensetzt (&).
 *
 */
public class OperationTextverknuepfung extends Operation {

    /**
     * Konstruktor.
     *
     * @param translator Übersetzer
     */
    public OperationTextverknuepfung(Translator translator) {
        super(translator);
    }

    @Override
    public DatatypeObjectInterface calculate(DatatypeObjectInterface value1, DatatypeObjectInterface value2) {
        String text1 = "";
        String text2 = "";

        // The value is checked before toString is called, which would fail on null.
        if (value1 == null || value1.getValue() == null) {
            return new DatatypeException(
                    new InvalidOperationAttributeTypeException(super.getTranslator(), this, value1));
        }
        text1 = value1.getValue().toString();

        if (value2 == null || value2.getValue() == null) {
            return new DatatypeException(
                    new InvalidOperationAttributeTypeException(super.getTranslator(), this, value2));
        }
        text2 = value2.getValue().toString();

        // e.g. values that print as "3" and "a" give Text "3a", and the order follows the
        // operands.
        return new Text(text1 + text2);
    }

    @Override
    public char getIdentifier() {
        return '&';
    }

    @Override
    public int getPriority() {
        return 1;
    }

}
