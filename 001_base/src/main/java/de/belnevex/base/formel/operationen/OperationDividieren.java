/*
 * Division operator '/' with priority 2, the highest value here; it rejects a zero divisor and
 * keeps whole-number results as Ganzzahl when possible.
 */
package de.belnevex.base.formel.operationen;

import de.belnevex.base.formel.exceptions.DivisionWithZeroException;
import de.belnevex.base.formel.exceptions.InvalidOperationAttributeTypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeException;
import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.formel.model.datentypen.Dezimalzahl;
import de.belnevex.base.formel.model.datentypen.Ganzzahl;
import de.belnevex.base.formel.model.datentypen.Zahl;
import de.belnevex.base.multilingual.Translator;

public class OperationDividieren extends Operation {

	public OperationDividieren(Translator translator) {
		super(translator);
	}

	@Override
	public char getIdentifier() {
		return '/';
	}

	@Override
	public int getPriority() {
		return 2;
	}

	@Override
	public DatatypeObjectInterface calculate(final DatatypeObjectInterface object1,	final DatatypeObjectInterface object2) {
		/**
		 * Division durch 0 abfangen
		 */
		if ((object2 instanceof Zahl)) {
			Zahl zahl = (Zahl)object2;
			if(zahl.getDoubleValue()==0){
				return new DatatypeException(new DivisionWithZeroException(getTranslator()));
			}
		}
		
		if ((object1 instanceof Ganzzahl) && (object2 instanceof Ganzzahl)) {
			Ganzzahl ganzzahl1 = (Ganzzahl)object1;
			Ganzzahl ganzzahl2 = (Ganzzahl)object2;

			// Both the truncated long quotient and the exact double quotient are computed: 6 / 3
			// gives 2 and 2.0, equal, so Ganzzahl 2; 7 / 2 gives 3 and 3.5, so Dezimalzahl 3.5.
			long ganzerTeil = (ganzzahl1.getValue() / ganzzahl2.getValue());
			double ganzeZahlAlsDouble = ((double)ganzzahl1.getValue() / ganzzahl2.getValue().longValue() );

			// Dezimalzahl nur wenn es tatsächlich einen Rest gibt
			if(ganzerTeil == ganzeZahlAlsDouble ){
				return new Ganzzahl(ganzerTeil);
			}else{
				return new Dezimalzahl(ganzeZahlAlsDouble);
			}
		} else if ((object1 instanceof Zahl) && (object2 instanceof Zahl)) {
			Zahl zahl1 = (Zahl)object1;
			Zahl zahl2 = (Zahl)object2;

			// Mixed numbers divide as doubles, e.g. Ganzzahl 1 by Dezimalzahl 4.0 gives 0.25.
			return new Dezimalzahl(zahl1.getDoubleValue() / zahl2.getDoubleValue());
		} else {
			return new DatatypeException( new InvalidOperationAttributeTypeException(super.getTranslator(), this, !(object1 instanceof Zahl) ? object1 : object2));
		}
	}
}
