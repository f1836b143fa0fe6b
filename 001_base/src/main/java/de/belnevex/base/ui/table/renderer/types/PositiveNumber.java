/*
 * A number that is shown as "-0" when negative (PositiveNumberRenderer), optionally formatted
 * with its own NumberFormat. As with PositiveDuration, all negative numbers count as one value.
 */
package de.belnevex.base.ui.table.renderer.types;

import java.io.Serializable;
import java.text.NumberFormat;

public class PositiveNumber implements Comparable<PositiveNumber>, Serializable {
	private static final long serialVersionUID = 1L;
	private final Number number;
	private final NumberFormat numberFormat;

	public PositiveNumber(Number number, NumberFormat numberFormat) {
		this.number = number;
		this.numberFormat = numberFormat;
	}

	public Number getNumber() {
		return number;
	}

	public NumberFormat getNumberFormat() {
		return numberFormat;
	}

	private double getSortValue() {
		return number.doubleValue() < 0 ? -1 : number.doubleValue();
	}

	@Override
	public int compareTo(PositiveNumber o) {
		return Double.compare(getSortValue(), o.getSortValue());
	}

	@Override
	public int hashCode() {
		return Double.hashCode(getSortValue());
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof PositiveNumber && compareTo((PositiveNumber) obj) == 0;
	}

	@Override
	public String toString() {
		return String.valueOf(number);
	}
}
