/*
 * Stands for the ';' that separates parameters. It carries no calculation and returns null. Its
 * priority of -3 is the lowest of all the operations in these files, below the opening bracket's
 * -1.
 */
package de.belnevex.base.formel.operationen;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.Translator;

/**
 *
 * Operation, die einen Parameter-Separator (Semikolon) darstellt.
 *
 */
public class OperationSeparator extends Operation {

    /**
     * Konstruktor.
     *
     * @param translator Übersetzer
     */
    public OperationSeparator(Translator translator) {
        super(translator);
    }

    @Override
    public DatatypeObjectInterface calculate(DatatypeObjectInterface para1, DatatypeObjectInterface para2) {
        return null;
    }

    @Override
    public char getIdentifier() {
        return ';';
    }

    @Override
    public int getPriority() {
        return -3;
    }

}
