/*
 * Abstract base for arithmetic errors that fixes the error type to the translated FEHLER, so
 * subclasses need only supply a message.
 */
package de.belnevex.base.formel.exceptions;

import de.belnevex.base.multilingual.Translator;

public abstract class MathException extends FormeleditorException {

	private static final long	serialVersionUID	= 2394092517657686168L;

	public MathException(Translator translator) {
		super(translator);
	}

	@Override
	public String getErrorType() {
		return super.translate(FEHLER);
	}

}
