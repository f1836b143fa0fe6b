/*
 * Less-than operator '<' with comparison priority 0; it compares two numbers by double value and
 * yields a Wahrheitswert.
 */
package de.belnevex.base.formel.operationen;

import de.belnevex.base.formel.exceptions.InvalidOperationAttributeTypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

public class OperationKleiner extends Operation {

	public OperationKleiner(Translator translator) {
		super(translator);
	}
	
	@Override
	public char getIdentifier() {
		return '<';
	}
	
	@Override
	public int getPriority() {
		return 0;
	}
	
	
	@Override
	public DatatypeObjectInterface calculate(final DatatypeObjectInterface object1,	final DatatypeObjectInterface object2) {
		if ( (object1 instanceof Zahl) && (object2 instanceof Zahl) ) {
			Zahl zahl1 = (Zahl)object1;
			Zahl zahl2 = (Zahl)object2;

			// A Hexadezimalzahl is compared by its parsed value, e.g. "A" is 10.0, and an
			// unparsable one throws NumberFormatException.
			return new Wahrheitswert(zahl1.getDoubleValue() < zahl2.getDoubleValue());
		} else {
			// Non-numbers give a type error naming object1 if it is not a number, else object2.
			return new DatatypeException( new InvalidOperationAttributeTypeException(super.getTranslator(), this, !(object1 instanceof Zahl) ? object1 : object2));
		}
	}

}
