/*
 * Whole number held as a long; int and long inputs are both widened into it.
 */
package de.belnevex.base.formel.model.datentypen;

import de.belnevex.base.util.StringUtils;

public class Ganzzahl extends Zahl {

	public static final String IDENTIFIER = "GANZE_ZAHL";

	private long value;

	public Ganzzahl() {
		super();
	}

	public Ganzzahl(long value) {
		super();
		this.setValue(value);
	}

	public Ganzzahl(int value) {
		super();
		this.setValue(value);
	}


	@Override
	public String getName() {
		return StringUtils.translate("Ganze Zahl");
	}

	@Override
	public String getIdentifier() {
		return IDENTIFIER;
	}


	@Override
	public Long getValue() {
		return this.value;
	}

	@Override
	public void setValue(Object value) {

		// Integer values are widened to long; any other type, such as Short or Double, is silently
		// ignored and the value stays as it was, 0 by default.
		if (value instanceof Long) {
			this.value = (long) value;
		} else if (value instanceof Integer) {
			this.value = (int) value;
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
