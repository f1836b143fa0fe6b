/*
 * Signals a missing formula parameter. When the parameter object is known, the message names it by
 * its unique name; otherwise a generic text is used. Unlike its siblings, its error type is N_A
 * rather than FEHLER.
 */
package de.belnevex.base.formel.exceptions;

import de.belnevex.base.formel.model.FormelparameterInterface;
import de.belnevex.base.multilingual.Translator;

public class MissingParameterException extends FormeleditorException{
	
	private static final long serialVersionUID = 8813487250935874786L;
	
	private final FormelparameterInterface parameter;
	
	public MissingParameterException(Translator translator, FormelparameterInterface parameter){
		super(translator);
		this.parameter = parameter;
	}

	public FormelparameterInterface getParameter(){
		return this.parameter;
	}	
	
	@Override
	public String getMessage() {
		if(getParameter() == null){
			return super.translate("Es fehlt mindestens ein Parameter.");
		} else {
			return String.format(super.translate("Der Parameter %1s fehlt."), getParameter().getNameUnique());
		}
	}

	@Override
	public String getErrorType() {
		return super.translate(N_A);
	}	
}
