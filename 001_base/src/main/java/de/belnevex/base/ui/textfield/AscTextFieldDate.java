/*
 * A date field that parses its text with parseFormat and renders values with displayFormat. Both
 * start as the default date instance and can be replaced, and AscDateFormat-specific options work
 * only when the parse format is an AscDateFormat.
 */
package de.belnevex.base.ui.textfield;

import de.belnevex.base.ui.textfield.format.AscDateFormat;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.RRMHandler;

import java.text.DateFormat;
import java.text.ParsePosition;

public class AscTextFieldDate extends AscTextField<DateUtil> {

	private DateFormat displayFormat = null;
	private DateFormat parseFormat = null;

	private static final long serialVersionUID = 8289987661523816704L;

	public AscTextFieldDate(RRMHandler rrmHandler) {
		super(rrmHandler);
		displayFormat = DateFormat.getDateInstance();
		parseFormat = DateFormat.getDateInstance();
	}

	public DateFormat getDisplayFormat() {
		return displayFormat;
	}

	public void setDisplayFormat(DateFormat displayFormat) {
		this.displayFormat = displayFormat;
	}

	public DateFormat getParseFormat() {
		return parseFormat;
	}

	public void setParseFormat(DateFormat parseFormat) {
		this.parseFormat = parseFormat;
	}

	/**
	 * Delegates to the current parse format, so it throws unless that format is an AscDateFormat.
	 */
	public void addParseFormat(DateFormat parseFormat, boolean isDateOnlyFormat) {
		if (this.parseFormat instanceof AscDateFormat) {
			AscDateFormat ascDateFormat = (AscDateFormat) this.parseFormat;
			ascDateFormat.addParseFormat(parseFormat, isDateOnlyFormat);
		} else {
			throw new IllegalArgumentException("addParseFormat can only be called if setParseFormat has not been called with Formats other than AscDateFormat");
		}
	}

	@Override
	public void setValue(DateUtil value) {
		if (value == null) {
			setText("");
		}
		else {
			setText(getDisplayFormat().format(value));
		}
	}
	
	@Override
	public DateUtil getValue() {
		String trim = getText().trim();
		if (trim.isEmpty()) {
			return null;
		}
		
		try {
			return new DateUtil(getParseFormat().parse(trim, new ParsePosition(0)));
		}
		catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * The same AscDateFormat precondition as addParseFormat applies.
	 */
	public void setDefaultTime(long defaultTime) {
		if (getParseFormat() instanceof AscDateFormat) {
			((AscDateFormat) getParseFormat()).setDefaultTime(defaultTime);
		}else {
			throw new IllegalArgumentException("Default Time only usable in conjunction with AscDateFormat");
		}
	}

}
