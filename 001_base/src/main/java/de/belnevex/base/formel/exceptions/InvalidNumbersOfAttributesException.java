/*
 * Signals that a function was called with an argument count outside its allowed range. It stores
 * the minimum, the maximum, the actual count and the function, and getMessage formats all four
 * into one translated text.
 */
package de.belnevex.base.formel.exceptions;

import de.belnevex.base.formel.funktionen.Funktion;
import de.belnevex.base.multilingual.Translator;

public class InvalidNumbersOfAttributesException extends FormeleditorException{
	
	private static final long serialVersionUID = 6663884743323879626L;
	/**
	 * Lower bound of the allowed argument count; numberOfMaximalParameter is the upper bound and
	 * wrongNumberOfParameter the count actually passed.
	 */
	private final int numberOfObligatoryParameter;
	private final int numberOfMaximalParameter;
	private final int wrongNumberOfParameter;
	private final Funktion funktion;
	
	public InvalidNumbersOfAttributesException(Translator translator, int numberOfObligatoryParameter, int numberOfMaximalParameter, int wrongNumberOfParameter, Funktion funktion){
		super(translator);
		this.numberOfObligatoryParameter = numberOfObligatoryParameter;
		this.numberOfMaximalParameter = numberOfMaximalParameter;
		this.wrongNumberOfParameter = wrongNumberOfParameter;
		this.funktion = funktion;
	}
	
	public int getNumberOfObbligatoryParameter() {
		return this.numberOfObligatoryParameter;
	}

	public int getNumberOfMaximalParameter() {
		return this.numberOfMaximalParameter;
	}
	
	public int getWrongNumberOfParameter() {
		return this.wrongNumberOfParameter;
	}
	
	public Funktion getFunktion(){
		return this.funktion;
	}
	
	@Override
	public String getMessage() {
		// The maximum is kept as a string so the marker Funktion.UNBESCHRAENKTE_PARAMETERANZAHL
		// can be shown as the infinity sign instead of its number. For example, minimum 1, an
		// unlimited maximum and 0 given put 1, ∞ and 0 into the text.
		String numberOfMaximalParameter = String.valueOf(getNumberOfMaximalParameter());
		if (getNumberOfMaximalParameter() == Funktion.UNBESCHRAENKTE_PARAMETERANZAHL) {
			numberOfMaximalParameter = "\u221E";
		}
		// The function must not be null, since its unique upper-case name fills the first
		// placeholder. The template is translated before formatting, so a translation has to keep
		// the four placeholders in the same order.
		return String.format(
				super.translate(
						"Bei der Funktion '%1s' ist die Anzahl der übergebenen Attribute nicht korrekt.\n" +
						"Die Funktion benötigt mindestens %2s Attributes und darf maximal %3s Attributes haben,\n" +
						"es sind derzeit %4s Attributes angegeben." ),
						getFunktion().getNameUniqueUpperCase(), getNumberOfObbligatoryParameter(), numberOfMaximalParameter, getWrongNumberOfParameter());
	}


	@Override
	public String getErrorType() {
		return super.translate(FEHLER);
	}
}
