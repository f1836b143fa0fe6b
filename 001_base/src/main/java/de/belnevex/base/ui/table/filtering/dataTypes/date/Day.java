/*
 * Leaf level of the date tree: its number is the day of the month, and its label is the two-digit
 * day.
 */
package de.belnevex.base.ui.table.filtering.dataTypes.date;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class Day extends Entry {

	public Day(Date date, Entry parent) {
		super(date, parent);
	}

	@Override
	protected int getField() {
		return Calendar.DAY_OF_MONTH;
	}

	@Override
	protected DateFormat getDateFormat() {
		return new SimpleDateFormat("dd");
	}

}
