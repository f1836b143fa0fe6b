/*
 * Reports an unbalanced bracket count, where the sign of the count tells which kind of bracket is
 * missing and its absolute value tells how many. getMessage picks singular or plural wording, and
 * opening or closing brackets, from these two facts.
 */
package de.belnevex.base.formel.exceptions;

import de.belnevex.base.multilingual.Translator;

public class InvalidNumberOfBrackets extends FormeleditorException {

	private static final long	serialVersionUID	= 734499649249292468L;

	private final int numberOfBrakes;
	private boolean open = true;
	
	public InvalidNumberOfBrackets(Translator translator, int numberOfBrakes) {
		super(translator);
		
		// A negative count means opening brackets are missing; zero or positive means closing
		// ones, so open is cleared.
		if(numberOfBrakes >= 0){
			this.open = false;
		}
		this.numberOfBrakes = numberOfBrakes;
	}

	public int getNumberOfBrakes(){
		return this.numberOfBrakes;
	}
	
	public boolean isOpenBreaksAreMissing(){
		return this.open;
	}
	
	@Override
	public String getMessage() {
		int numberOfBrakes = getNumberOfBrakes();
		String preText = super.translate("Die Anzahl der Klammern ist nicht richtig.");
		
		// Example: -1 gives the singular opening-bracket text, and 3 gives the plural
		// closing-bracket text with 3 filled in.
		if(Math.abs(numberOfBrakes) == 1){
			if(isOpenBreaksAreMissing()){
				return preText + " " + super.translate("Es fehlt eine öffnende Klammer.");
			} else {
				return preText + " " + super.translate("Es fehlt eine schließende Klammer.");
			}
		} else {
			if(isOpenBreaksAreMissing()){
				return preText + " " + String.format(super.translate("Es fehlen %1s öffnende Klammern."), Math.abs(numberOfBrakes));
			} else {
				return preText + " " +  String.format(super.translate("Es fehlen %1s schließende Klammern."), Math.abs(numberOfBrakes));
			}
		}		
	}

	@Override
	public String getErrorType() {
		return super.translate(FEHLER);
	}

}
