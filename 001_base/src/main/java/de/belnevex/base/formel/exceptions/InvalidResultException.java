/*
 * Signals that a function's return value could not be determined. A caller may supply its own
 * message, which then replaces the translated default built from the function's unique upper-case
 * name.
 */
package de.belnevex.base.formel.exceptions;

import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.multilingual.Translator;

public class InvalidResultException extends FormeleditorException{
	
	private static final long serialVersionUID = -4725936129683993858L;
	
	private final Funktion				funktion;
	private final String externMessage;

	public InvalidResultException(Translator translator, Funktion funktion) {
		// This form leaves externMessage null, so getMessage uses the default text.
		this(translator, funktion, null);
	}
	
	public InvalidResultException(Translator translator, Funktion funktion, String externMessage) {
		super(translator);
		this.funktion = funktion;
		this.externMessage = externMessage;
	}

	public Funktion getFunktion() {
		return this.funktion;
	}

	public String getExternMessage() {
		return this.externMessage;
	}
	
	@Override
	public String getMessage() {	
		// An empty external message counts as absent, and a given one is returned untranslated;
		// the function is read only when no non-empty message exists.
		if(getExternMessage() != null && !getExternMessage().isEmpty()){
			return getExternMessage();
		}else{
			return String.format(super.translate("Der Rückgabewert der Funktion '%1s' konnte nicht ermittelt werden."), getFunktion().getNameUniqueUpperCase());
		}		
	}

	@Override
	public String getErrorType() {
		return super.translate(FEHLER);
	}
}
