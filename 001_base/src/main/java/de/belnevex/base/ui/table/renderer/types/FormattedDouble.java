/*
 * Wraps a Double with colours, justification and font settings for table display. Comparison and
 * equality run through FormattedValue on the Double itself, while toString uses the default
 * locale's number format. A table therefore sorts the values numerically but shows them as
 * localised, grouped digits.
 */
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.io.Serializable;
import java.text.NumberFormat;

public class FormattedDouble extends FormattedValue implements Serializable {
	private static final long serialVersionUID = 430841477297407592L;

	private final Double value;

	public FormattedDouble(Double value, Color foreGround, Color backGround) {
		super(foreGround, backGround);
		this.value=value;
	}

	public FormattedDouble(Double value, Integer justification,
			Color foreGround, Color backGround) {
		super(justification, foreGround, backGround);
		this.value=value;
	}

	public FormattedDouble(Double value, Integer justification,
			Color foreGround, Color backGround, int fontStyle) {
		super(justification, foreGround, backGround, fontStyle);
		this.value=value;
	}

	public FormattedDouble(Double value, Integer justification,
			Color foreGround, Color backGround, int fontStyle, float fontSize) {
		super(justification, foreGround, backGround, fontStyle, fontSize);
		this.value=value;
	}

	@Override
	public Comparable<Double> getTheObject() {
		return this.value;
	}

	@Override
	public String toString() {
		// A null value gives the text "null" and never reaches NumberFormat.
		if(value == null){
			return "" + "null";
		}else {
			// For example, 1234.5 shows as "1,234.5" in an English locale and as "1.234,5" in a
			// German one.
			return NumberFormat.getNumberInstance().format(value);
		}
	}
}
