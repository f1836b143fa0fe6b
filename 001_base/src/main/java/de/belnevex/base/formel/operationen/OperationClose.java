/*
 * Closing parenthesis token ')' with priority -2, the lowest value among the operators here;
 * calculate computes nothing.
 */
package de.belnevex.base.formel.operationen;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.Translator;

public class OperationClose extends Operation {

	public OperationClose(Translator translator) {
		super(translator);
	}

	@Override
	public char getIdentifier() {
		return ')';
	}

	@Override
	public int getPriority() {
		return -2;
	}

	@Override
	public DatatypeObjectInterface calculate(final DatatypeObjectInterface object1,	final DatatypeObjectInterface object2) {
		// calculateOperation therefore also returns null for valid operands.
		return null;
	}

}
