/*
 * Holds a percentage for table display. Callers pass percent points, and every constructor divides
 * by 100 because percent formats multiply by 100 when formatting. Sorting uses the stored fraction
 * through getComparable, while getTheObject returns the formatted text. Equality, hashing and
 * toString in FormattedValue therefore work on that text. Without an explicit Format, the default
 * locale's percent instance is used, and constructors without a justification align right.
 */
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.io.Serializable;
import java.text.Format;
import java.text.NumberFormat;

import javax.swing.SwingConstants;

public class FormattedProzentWert extends FormattedValue implements Serializable {

	private static final long serialVersionUID = -7688138748170100968L;
	private final double value;
	private final Format format;

	public FormattedProzentWert(double value, Color foreGround, Color backGround) {
		super((Integer)SwingConstants.RIGHT, foreGround, backGround);
		// For example, 25 is stored as 0.25, which the default percent format shows as "25%".
		this.value = value/100.0;
		format=NumberFormat.getPercentInstance();
	}
	
	public FormattedProzentWert(double value, Integer justification, Color foreGround, Color backGround) {
		super(justification, foreGround, backGround);
		this.value = value/100.0;
		format=NumberFormat.getPercentInstance();
	}

	public FormattedProzentWert(double value, Integer justification, Color foreGround, Color backGround, int fontStyle) {
		super(justification, foreGround, backGround, fontStyle);
		this.value = value/100.0;
		format=NumberFormat.getPercentInstance();
	}
	
	public FormattedProzentWert(double value, Integer justification, Color foreGround, Color backGround, int fontStyle, float fontSize) {
		super(justification, foreGround, backGround, fontStyle, fontSize);
		this.value = value/100.0;
		format=NumberFormat.getPercentInstance();
	}

	public FormattedProzentWert(double value, Format format, Color foreGround, Color backGround) {
		super(SwingConstants.RIGHT, foreGround, backGround);
		// A caller's Format also gets the fraction, so it has to expect the value already divided
		// by 100.
		this.format=format;
		this.value = value/100.0;
	}

	public FormattedProzentWert(double value, Format format, Integer justification, Color foreGround, Color backGround) {
		super(justification, foreGround, backGround);
		this.format=format;
		this.value = value/100.0;
	}
	
	public FormattedProzentWert(double value, Format format, Integer justification, Color foreGround, Color backGround, int fontStyle) {
		super(justification, foreGround, backGround, fontStyle);
		this.format=format;
		this.value = value/100.0;
	}

	@Override
	protected Comparable<Double> getComparable() {
		return value;
	}

	@Override
	public Object getTheObject() {
		// Because equality is decided on this text, two values that format alike count as equal:
		// 12.3 and 12.4 both show "12%".
		return format.format(value);
	}
	
	/**
	 * Returns the fraction, not the percent points: 0.25 for an input of 25.
	 */
	public double getValue() {
		return value;
	}

}
