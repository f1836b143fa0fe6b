/*
 * Signals the root of a negative base; only the message is overridden, so the error type comes
 * from MathException.
 */
package de.belnevex.base.formel.exceptions;

import de.belnevex.base.multilingual.Translator;

public class ImaginaryRootException extends MathException {
	
	private static final long serialVersionUID = -8078589099044830013L;
	
	public ImaginaryRootException(Translator translator) {
		super(translator);
	}
	
	@Override
	public String getMessage() {
		return super.translate("Die Wurzel einer negativen Basis ist nicht definiert.");
	}
}
