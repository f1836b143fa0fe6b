/*
 * Signals that at least one argument is missing, optionally for a named operation. With a null or
 * empty name, the message leaves out the operation and uses the generic text.
 */
package de.belnevex.base.formel.exceptions;

import de.belnevex.base.multilingual.Translator;

public class MissingAttributeException extends FormeleditorException{
	
	private static final long serialVersionUID = 8813487250935874786L;
	
	private final String nameDerOperation;	
	
	public MissingAttributeException(Translator translator, String nameDerOperation){
		super(translator);
		this.nameDerOperation = nameDerOperation;
	}
	
	/**
	 * Private, so the operation name reaches callers only through the message.
	 */
	private String getNameDerOperation(){
		return this.nameDerOperation;
	}
	
	@Override
	public String getMessage() {
		if(this.getNameDerOperation() != null && ! this.getNameDerOperation().isEmpty()){
			return String.format(super.translate("Es fehlt mindestens ein Attribut bei der Oberation '%1s'."), getNameDerOperation());
		}
		return super.translate("Es fehlt mindestens ein Attribut");
	}

	@Override
	public String getErrorType() {
		return super.translate(FEHLER);
	}

}
