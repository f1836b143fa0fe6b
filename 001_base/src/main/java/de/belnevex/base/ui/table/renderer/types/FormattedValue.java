/*
 * Base class for table cell values that keep display attributes (colours, justification, font
 * style and size) next to a value that subclasses supply through getTheObject. Equality, hashing,
 * toString and ordering all come from that value and never from the attributes, so two cells that
 * differ only in colour are equal. A subclass changes the sort key by overriding getComparable.
 * The attributes can be changed through setters, while each subclass fixes the value itself.
 */
package de.belnevex.base.ui.table.renderer.types;

import de.belnevex.base.util.ObjectUtils;

import java.awt.Color;
import java.io.Serializable;

public abstract class FormattedValue implements Comparable<FormattedValue>, Serializable {
	private static final long serialVersionUID = 6837917605448032760L;
	private Color foreGround;
	private Color backGround;
	private Integer justification;
	private Integer fontStyle;
	private Float fontSize;

	/**
	 * Justification, font style and font size stay null.
	 */
	public FormattedValue(Color foreGround, Color backGround) {
		this.foreGround = foreGround;
		this.backGround = backGround;
		this.justification=null;
		this.fontStyle=null;
		this.fontSize = null;
	}

	public FormattedValue(Integer justification, Color foreGround, Color backGround) {
		this.justification = justification;
		this.backGround=backGround;
		this.foreGround = foreGround;
		this.fontStyle=null;
		this.fontSize = null;
	}
	
	public FormattedValue(Integer justification,  Color foreGround, Color backGround, int fontStyle) {
		this.justification = justification;
		this.backGround=backGround;
		this.fontStyle = fontStyle;
		this.foreGround=foreGround;
		this.fontSize = null;
	}
	
	public FormattedValue(Integer justification,  Color foreGround, Color backGround, int fontStyle, float fontSize) {
		this.justification = justification;
		this.backGround=backGround;
		this.fontStyle = fontStyle;
		this.foreGround=foreGround;
		this.fontSize = fontSize;
	}

	@Override
	public int hashCode() {
		// A null value hashes to 0; any other value hashes to its own hash plus a fixed offset, so
		// equal values hash alike.
		if(getTheObject() == null) return 0;
		return getTheObject().hashCode()+0x1234;
	}

	@Override
	public boolean equals(Object obj) {
		// equals(null) is true when this wraps a null value.
		if(obj == null) return getTheObject() == null;

		if(obj instanceof FormattedValue){
			// The subclass is not checked, so a FormattedString and a FormattedBoolean count as
			// equal whenever ObjectUtils.equals finds their wrapped objects equal.
			return ObjectUtils.equals(this.getTheObject(), ((FormattedValue)obj).getTheObject());
		}else {
			return false;
		}
	}

	public Color getForeGround() {
		return foreGround;
	}

	public Color getBackGround() {
		return backGround;
	}
	
	public Integer getFontStyle() {
		return fontStyle;
	}

	@SuppressWarnings("unchecked")
	protected Comparable getComparable() {
		
		// A value that is not Comparable falls back to its String.valueOf text, so it sorts
		// alphabetically; a null value becomes "null".
		if(getTheObject() instanceof Comparable) {
			return (Comparable)getTheObject();
		}
		
		return String.valueOf(getTheObject());
	}

	public Integer getJustification() {
		return justification;
	}

	public abstract Object getTheObject();

	@SuppressWarnings("unchecked")
	@Override
	public int compareTo(FormattedValue o) {
		// A null argument is treated like one that wraps null.
		Object theOtherObject = o==null ? null : o.getTheObject();

		// Nulls sort first: null against 5 gives -1, 5 against null gives 1, and two nulls give 0.
		if(theOtherObject == null && getTheObject() == null){
			return 0;
		}

		if(theOtherObject == null){
			return 1;
		}

		if(getTheObject() == null){
			return -1;
		}

		try {
			// Keys of different types, such as a Double and a String, make compareTo throw. The
			// catch then orders by class name, so java.lang.Double comes before java.lang.String.
			return getComparable().compareTo(o.getComparable());
		} catch (Exception e) {
			return getTheObject().getClass().getName().compareTo(theOtherObject.getClass().getName());
		}
	}

	@Override
	public String toString() {
		return String.valueOf(getTheObject());
	}

	public void setForeGround(Color foreGround) {
		this.foreGround = foreGround;
	}

	public void setBackGround(Color backGround) {
		this.backGround = backGround;
	}

	public void setJustification(Integer justification) {
		this.justification = justification;
	}
	
	public void setFontStyle(Integer fontStyle) {
		this.fontStyle = fontStyle;
	}

	public Float getFontSize() {
		return fontSize;
	}

	public void setFontSize(Float fontSize) {
		this.fontSize = fontSize;
	}
}
