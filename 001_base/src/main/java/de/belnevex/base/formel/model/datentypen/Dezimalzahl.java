/*
 * Decimal number kept as a primitive double, exposing the same value through getValue and
 * getDoubleValue.
 */
package de.belnevex.base.formel.model.datentypen;

import de.belnevex.base.util.StringUtils;

public class Dezimalzahl extends Zahl {

	public static final String IDENTIFIER = "DEZIMALZAHL";

	private double value;

	public Dezimalzahl() {
		super();
	}

	public Dezimalzahl(double value) {
		super();
		this.setValue(value);
	}

	@Override
	public String getName() {
		return StringUtils.translate("Dezimalzahl");
	}

	@Override
	public String getIdentifier() {
		return IDENTIFIER;
	}


	@Override
	public Double getValue() {
		return value;
	}

	@Override
	public void setValue(Object value) {
		// Only a Double is accepted; an Integer, Float or anything else is ignored, leaving the
		// previous value, 0.0 by default.
		if(value instanceof Double){
			this.value = (Double)value;
		}
	}

	@Override
	public double getDoubleValue() {
		return value;
	}

	@Override
	public String toString() {
		return this.getName();
	}
}
