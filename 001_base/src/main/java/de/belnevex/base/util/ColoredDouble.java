/*
 * Wraps a nullable Double together with a display colour. Values within a tolerance of zero are
 * shown black, and getDouble turns them into exactly 0. Negative values get cNeg and positive ones
 * cPos; isProzent is only stored and returned.
 */
package de.belnevex.base.util;

import de.belnevex.base.util.DoubleUtils;

import java.awt.Color;

public class ColoredDouble
{

	private Double d;
	private final double fraction;
	private final boolean isProzent;
	private final Color cPos;
	private final Color cNeg;


	public ColoredDouble(Double d) {
		this(d, 0.0001);
	}

	public ColoredDouble(Double d, boolean isProzent) {
		this(d, 0.0001, isProzent);
	}

	public ColoredDouble(Double d, double fraction) {
		// Default colours are red for negative values and a darker green for positive ones.
		this(d, fraction, Color.RED, Color.GREEN.darker(), false);
	}

	public ColoredDouble(Double d, double fraction, boolean isProzent)
	{
		this(d, fraction, Color.RED, Color.GREEN.darker(), isProzent);
	}

	public ColoredDouble(Double d, Color cNeg, Color cPos) {
		this(d, 0.0001, cNeg, cPos, false);
	}

	public ColoredDouble(Double d, double fraction, Color cNeg, Color cPos, boolean isProzent) {
		// A zero tolerance is refused with IllegalArgumentException.
		if(fraction == 0.d) {
			throw new IllegalArgumentException("Kann nicht durch Null teilen");
		}
		this.d = d;
		this.fraction = fraction;
		this.cNeg = cNeg;
		this.cPos = cPos;
		this.isProzent = isProzent;
	}

	public Double getDouble() {
		// The snap is written back into d, so later calls also see an exact 0.
		if(DoubleUtils.isNearNull(d, fraction))
			d = 0d;
		return d;
	}

	public void setDouble(Double d)
	{
		this.d = d;
	}

	public Color getColor() {
		if(DoubleUtils.isNearNull(d, fraction)) {
			return Color.BLACK;
		}
		// Reached only for values outside the tolerance; the sign alone picks the colour.
		return d < 0d ? cNeg : cPos;
	}

	public boolean isProzent() {
		return isProzent;
	}

}
