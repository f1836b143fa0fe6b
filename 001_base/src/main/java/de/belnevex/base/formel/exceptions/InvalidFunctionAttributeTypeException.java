/*
 * Signals that at least one argument of a function has the wrong data type. The function and the
 * offending class are kept for callers, and the message names the function by its unique
 * upper-case name.
 */
package de.belnevex.base.formel.exceptions;

import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.multilingual.Translator;

public class InvalidFunctionAttributeTypeException extends FormeleditorException{
	
	private static final long serialVersionUID = -4725936129683993858L;
	
	private final Funktion				funktion;
	private final Class<?> type;

	public InvalidFunctionAttributeTypeException(Translator translator, Funktion funktion, Class<?> type) {
		super(translator);
		this.funktion = funktion;
		this.type = type;
	}

	public Funktion getFunktion() {
		return this.funktion;
	}
	
	public Class<?> getType(){
		return this.type;
	}
	
	/**
	 * The function must not be null here, since its name is read to fill the placeholder; the
	 * stored type does not appear in the text.
	 */
	@Override
	public String getMessage() {		
		return String.format(super.translate("Midestens ein Attribut der Funktion '%1s' hat den falschen Datentyp."), getFunktion().getNameUniqueUpperCase());
		
	}

	@Override
	public String getErrorType() {
		return super.translate(FEHLER);
	}

}
