/*
 * Null-tolerant helpers for Double values: equality, ordering, two-decimal rounding, snapping
 * near-zero values, and conversion between a multiplication factor and a percentage change.
 */
package de.belnevex.base.util;

public class DoubleUtils {

	public static boolean equals(Double a, Double b) {
		if (a == null) {
			if (b == null) {
				return true;
			} else {
				return false;
			}
		}
		if (b == null) {
			return false;
		}
		return a.equals(b);
	}

	/**
	 * Both branches come to (faktor - 1) * 100, so 1.25 gives 25 and 0.8 gives about -20; null
	 * gives null.
	 */
	public static Double getProzentFromFaktor(final Double faktor) {
		Double retDouble = null;

		if (faktor != null) {
			if (faktor >= 1) {
				retDouble = (faktor - 1) * 100.0;
			} else {
				retDouble = (1 - faktor) * 100.0 * -1;
			}
		}
		return retDouble;
	}

	public static Double getFaktorFromProzent(final Double prozent) {
		Double retDouble = null;

		if (prozent != null) {
			retDouble = 1 + (prozent / 100.0);
		}
		return retDouble;
	}

	public static boolean isNearNull(Double d, double fraction) {
		return (d == null || Math.abs(d) <= fraction);
	}

	/**
	 * Null counts as near zero here, so null and values within 0.001 of zero, such as 0.0005, all
	 * return 0.0.
	 */
	public static Double getNullIfNearNull(Double d) {
		return isNearNull(d, 0.001)?0.0:d;
	}

	/**
	 * Nulls sort after every non-null value, and two nulls compare as equal.
	 */
	public static int compare(Double value1, Double value2) {
		if (value1 == null && value2 == null) {
			return 0;
		} else {
			if (value1 == null) {
				return 1;
			}
			if (value2 == null) {
				return -1;
			}
		}
		return value1.compareTo(value2);
	}

	public static boolean isDarstellbar(final Double d) {
		return !Double.isNaN(d) && !Double.isInfinite(d);
	}


	/**
	 * Rounds half up to two decimals: 1.236 becomes 123.6, rounds to 124, then becomes 1.24.
	 */
	public static Double round(Double d ){
		if(d == null){
			return null;
		}
		return (double)Math.round(d * 100) / 100;
	}
}
