/*
 * Represents the opening parenthesis '(' as an operation so that it can sit among the operators.
 * It computes nothing and returns null. Its priority of -1 is below every arithmetic and
 * comparison operation in these files.
 */
package de.belnevex.base.formel.operationen;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.Translator;

/**
 *
 * Operation, die eine öffnende Klammer darstellt.
 *
 */
public class OperationOpen extends Operation {

    /**
     * Konstruktor.
     *
     * @param translator Übersetzer
     */
    public OperationOpen(Translator translator) {
        super(translator);
    }

    @Override
    public DatatypeObjectInterface calculate(DatatypeObjectInterface para1, DatatypeObjectInterface para2) {
        return null;
    }

    @Override
    public char getIdentifier() {
        return '(';
    }

    @Override
    public int getPriority() {
        return -1;
    }

}
