/*
 * Carries a Date with display attributes and an optional DateFormat for table cells. The
 * constructors pass colours, justification and font settings on to FormattedValue. getComparable
 * hands the raw Date to FormattedValue.compareTo, so sorting is chronological. The DateFormat is
 * only stored and returned: it is null unless one was passed in, and the renderer chooses how to
 * use it.
 */
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.SwingConstants;

public class FormattedDate extends FormattedValue implements Serializable {
	private static final long serialVersionUID = -3059392264625676832L;
	private final Date value;
	private final DateFormat dateFormat;

	public FormattedDate(Date value, Color foreGround, Color backGround) {
		// Without an explicit justification, SwingConstants.RIGHT is used, whereas FormattedBoolean
		// leaves justification null.
		super(SwingConstants.RIGHT, foreGround, backGround);
		this.value = value;
		dateFormat=null;
	}

	public FormattedDate(Date value, Integer justification, Color foreGround, Color backGround) {
		super(justification, foreGround, backGround);
		this.value = value;
		dateFormat=null;
	}


	public FormattedDate(Date value, Integer justification, Color foreGround, Color backGround, DateFormat format, int fontStyle) {
		super(justification, foreGround, backGround, fontStyle);
		dateFormat=format;
		this.value = value;
	}

	public FormattedDate(Date value, Integer justification, Color foreGround, Color backGround, DateFormat format) {
		super(justification, foreGround, backGround);
		dateFormat=format;
		this.value = value;
	}

	@Override
	protected Comparable<Date> getComparable() {
		return value;
	}

	@Override
	public Date getTheObject() {
		return value;
	}

	public DateFormat getDateFormat() {
		return dateFormat;
	}

	public FormattedDate(Date value, Integer justification, Color foreGround,
			Color backGround, DateFormat format, int fontStyle, float fontSize) {
		super(justification, foreGround, backGround, fontStyle, fontSize);
		this.dateFormat=format;
		this.value=value;
	}
}
