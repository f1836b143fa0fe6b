/*
 * Wraps a Boolean with display colours and an optional justification for table cells. Ordering,
 * equality and hashing all come from FormattedValue, based on the wrapped value returned by
 * getTheObject, which may be null.
 */
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.io.Serializable;

public class FormattedBoolean extends FormattedValue implements Serializable {
	private static final long serialVersionUID = -4188565272011927103L;
	private final Boolean value;
	/**
	 * Justification stays null here.
	 */
	public FormattedBoolean(Boolean value, Color foreGround, Color backGround) {
		super(foreGround, backGround);
		this.value=value;
	}

	public FormattedBoolean(Boolean value, Integer justification,
			Color foreGround, Color backGround) {
		super(justification, foreGround, backGround);
		this.value=value;
	}

	@Override
	public Comparable<Boolean> getTheObject() {
		return value;
	}
}
