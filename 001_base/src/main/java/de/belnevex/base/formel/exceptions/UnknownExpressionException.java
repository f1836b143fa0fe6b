/*
 * Signals an invalid expression and keeps the offending text, which is inserted into the
 * translated message; String.format writes a null text as the word null.
 */
package de.belnevex.base.formel.exceptions;

import de.belnevex.base.multilingual.Translator;

public class UnknownExpressionException extends FormeleditorException{
	
	private static final long serialVersionUID = 34651457701623165L;	
	
	private final String text;
	
	public UnknownExpressionException(Translator translator, String text){
		super(translator);
		this.text = text;
	}

	public String getText(){
		return this.text;
	}	
	
	@Override
	public String getMessage() {
		return String.format(super.translate("Der Ausdruck %1s ist ungültig"), getText());
	}
	
	@Override
	public String getErrorType() {
		return super.translate(FEHLER);
	}	

}
