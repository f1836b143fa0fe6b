/*
 * Signals a division by zero. Its message and error type both go through the inherited translate,
 * which returns the German text unchanged when no translator was given.
 */
package de.belnevex.base.formel.exceptions;

import de.belnevex.base.multilingual.Translator;

public class DivisionWithZeroException extends MathException {

	private static final long	serialVersionUID	= 4295177733602580076L;

	public DivisionWithZeroException(Translator translator) {
		super(translator);
	}

	@Override
	public String getMessage() {
		return super.translate("Es kann nicht durch 0 geteilt werden.");
	}

	@Override
	public String getErrorType() {
		return super.translate(FEHLER);
	}
}
