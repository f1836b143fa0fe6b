/*
 * Top level under the root: its number is the calendar year, and its label is the year digits.
 */
package de.belnevex.base.ui.table.filtering.dataTypes.date;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class Year extends Entry {

	public Year(Date date, Entry parent) {
		super(date, parent);
	}

	@Override
	protected int getField() {
		return Calendar.YEAR;
	}

	@Override
	protected DateFormat getDateFormat() {
		return new SimpleDateFormat("yyyy");
	}

}
