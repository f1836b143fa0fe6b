/*
 * Wraps a String for table display. When both sides have string keys, the string is sorted with
 * the default locale's Collator, so letter case and accents follow the rules of the locale instead
 * of raw char codes. In every other case, such as a null value or a non-string key on the other
 * side, FormattedValue.compareTo decides.
 */
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.io.Serializable;
import java.text.Collator;

public class FormattedString extends FormattedValue implements Serializable {
	private static final long serialVersionUID = -8641093838910801136L;
	private final String value;

	public FormattedString(String value) {
		// Colours and justification all stay null.
		this(value, null, null);
	}

	public FormattedString(String value, Color foreGround, Color backGround) {
		super(foreGround, backGround);
		this.value = value;
	}

	public FormattedString(String value, Integer justification, Color foreGround, Color backGround) {
		super(justification, foreGround, backGround);
		this.value = value;
	}
	
	public FormattedString(String value, Integer justification, Color foreGround, Color backGround, int fontStyle) {
		super(justification, foreGround, backGround, fontStyle);
		this.value = value;
	}
	
	public FormattedString(String value, Integer justification, Color foreGround, Color backGround, int fontStyle, float fontSize) {
		super(justification, foreGround, backGround, fontStyle, fontSize);
		this.value = value;
	}

	@Override
	public Comparable<String> getTheObject() {
		return this.value;
	}
	
	@Override
	public int compareTo(FormattedValue o) {
		// For example, raw char order puts "Banana" before "apple" because 'B' (66) is less than
		// 'a' (97), while the Collator puts "apple" first. A FormattedDouble on the other side
		// yields a Double key and skips this path.
		if(o!=null && o.getTheObject()!=null && o.getComparable()!=null && value!=null && o.getComparable() instanceof String) {
			return Collator.getInstance().compare(value, (String) o.getComparable());
		}
		return super.compareTo(o);
	}
}
