/*
 * Base class for formula operators: each subclass names its symbol and priority and implements
 * calculate, while calculateOperation screens both operands first and turns missing ones into
 * error values instead of throwing. A Translator, possibly null, is shared for texts and exception
 * messages.
 */
package de.belnevex.base.formel.operationen;

import de.belnevex.base.formel.exceptions.MissingAttributeException;
import de.belnevex.base.formel.model.Formelteil;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.multilingual.Translator;

public abstract class Operation implements Formelteil {

	private final Translator translator;

	public Operation(Translator translator){
		this.translator = translator;
	}

	public Translator getTranslator() {
		return translator;
	}

	public String translate(String text) {
		if (this.getTranslator() != null) {
			return this.getTranslator().translate(text);
		} else {
			return text;
		}
	}

	/**
	 * The character '0' marks that an operator has no second symbol.
	 */
	public static final char EMPTY_CHAR = "0".toCharArray()[0];

	@Override
	public String getNameUnique() {
		// Appends the second symbol when present, e.g. '>' and '=' give ">=", so two-character
		// operators get a distinct name.
		if (this.getSecondIdentifier() != EMPTY_CHAR) {
			return String.valueOf(this.getIdentifier()) + this.getSecondIdentifier();
		}
		return String.valueOf(this.getIdentifier());
	}

	abstract public char getIdentifier();

	/**
	 * Priorität der Operation bei der Auswertung einer Formel
	 */
	abstract public int getPriority();

	public char getSecondIdentifier() {
		return EMPTY_CHAR;
	}

	public DatatypeObjectInterface calculateOperation(DatatypeObjectInterface object1,	DatatypeObjectInterface object2) {
		// The first operand is checked fully before the second, so if both are missing or
		// erroneous, the first one's error is returned.
		if(object1 == null){
			return new DatatypeException(new MissingAttributeException(getTranslator(), this.getNameUnique()));
		}
		if(object1 instanceof DatatypeException){
			return object1;
		}
		if(object2 == null){
			return new DatatypeException(new MissingAttributeException(getTranslator(), this.getNameUnique()));
		}
		if(object2 instanceof DatatypeException){
			return object2;
		}
		return calculate(object1, object2);
	}

	/**
	 * Enthält die Berechnunglogik
	 * @param object1 ist nie NULL und valide (keine DatatypeException)
	 * @param object2 ist nie NULL und valide (keine DatatypeException)
	 */
	abstract public DatatypeObjectInterface calculate(final DatatypeObjectInterface object1,	final DatatypeObjectInterface object2);
}
