/*
 * Carries any Number with display attributes and an optional NumberFormat for table cells. For
 * sorting, getComparable turns each value into a double, so numbers of different classes, such as
 * Integer and Long, are ordered by size. Equality and hashing still go through FormattedValue on
 * the original Number object. The NumberFormat is only stored and returned, and it is null when
 * none was given.
 */
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.io.Serializable;
import java.text.NumberFormat;

import javax.swing.SwingConstants;

public class FormattedNumber extends FormattedValue implements Serializable {
	private static final long serialVersionUID = -47494226643044529L;
	private final Number value;
	private final NumberFormat numberFormat;

	public FormattedNumber(Number value, Color foreGround, Color backGround) {
		// Without an explicit justification, SwingConstants.RIGHT is used.
		super(SwingConstants.RIGHT, foreGround, backGround);
		this.value = value;
		numberFormat=null;
	}

	public FormattedNumber(Number value, Integer justification, Color foreGround, Color backGround) {
		super(justification, foreGround, backGround);
		this.value = value;
		numberFormat=null;
	}


	public FormattedNumber(Number value, Integer justification, Color foreGround, Color backGround, NumberFormat format, int fontStyle) {
		super(justification, foreGround, backGround, fontStyle);
		numberFormat=format;
		this.value = value;
	}

	public FormattedNumber(Number value, Integer justification, Color foreGround, Color backGround, NumberFormat format) {
		super(justification, foreGround, backGround);
		numberFormat=format;
		this.value = value;
	}

	@Override
	protected Comparable<Double> getComparable() {
		// For example, Integer 3 and Double 2.5 become 3.0 and 2.5, so the Integer sorts after the
		// Double.
		return value.doubleValue();
	}

	@Override
	public Object getTheObject() {
		return value;
	}

	public NumberFormat getNumberFormat() {
		return numberFormat;
	}

	public FormattedNumber(Number value, Integer justification, Color foreGround, Color backGround, NumberFormat format, int fontStyle, float fontSize) {
		super(justification, foreGround, backGround, fontStyle, fontSize);
		numberFormat=format;
		this.value = value;
	}
}
