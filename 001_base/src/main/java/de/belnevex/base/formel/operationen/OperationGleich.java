/*
 * Equality operator '=' that returns a Wahrheitswert on every path and no error value, comparing
 * numbers by their double values and treating an empty Text like a missing value.
 */
package de.belnevex.base.formel.operationen;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Text;
import de.belnevex.base.formel.model.datentypen.Wahrheitswert;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.ObjectUtils;

public class OperationGleich extends Operation {

	public OperationGleich(Translator translator) {
		super(translator);
	}
	
	@Override
	public char getIdentifier() {
		return '=';
	}
	
	@Override
	public int getPriority() {
		return 0;
	}
	
	
	@Override
	public Wahrheitswert calculate(final DatatypeObjectInterface object1,	final DatatypeObjectInterface object2) {
		Boolean wahrheitswert = false;
		
		if (ObjectUtils.equals(object1, object2)) {
			wahrheitswert = true;
		} else if ( (object1 instanceof Zahl) && (object2 instanceof Zahl) ) {
			// Numbers of different types compare by double value, so Ganzzahl 2 and Dezimalzahl
			// 2.0 both yield 2.0.
			Zahl zahl1 = (Zahl)object1;
			Zahl zahl2 = (Zahl)object2;
			
			wahrheitswert = ObjectUtils.equals(zahl1.getDoubleValue(), zahl2.getDoubleValue());
		} else if (object1==null &&  (object2 instanceof Text) && ((Text)object2).getValue().isEmpty()) {
			wahrheitswert = true;
		}else if (object2==null &&  (object1 instanceof Text) && ((Text)object1).getValue().isEmpty()) {
			wahrheitswert = true;
		}else if (object1!=null &&  object2!=null) {
			// An empty Text also matches an operand whose value is null, e.g. a Wahrheitswert that
			// was never set.
			if (object1.getValue()==null && (object2 instanceof Text) && ((Text)object2).getValue().isEmpty()) {
				wahrheitswert = true;
			} else if (object2.getValue()==null && (object1 instanceof Text) && ((Text)object1).getValue().isEmpty()) {
				wahrheitswert = true;
			} else {
				wahrheitswert = ObjectUtils.equals(object1.getValue(), object2.getValue());
			}
		}
		
		return new Wahrheitswert(wahrheitswert);
	}

}
