/*
 * Middle level of the date tree: its number is Calendar.MONTH, which counts from 0, and its label
 * is the full month name.
 */
package de.belnevex.base.ui.table.filtering.dataTypes.date;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class Month extends Entry {
	public Month(Date date, Entry parent) {
		super(date, parent);
	}

	@Override
	protected int getField() {
		return Calendar.MONTH;
	}

	@Override
	protected DateFormat getDateFormat() {
		return new SimpleDateFormat("MMMM");
	}
}
