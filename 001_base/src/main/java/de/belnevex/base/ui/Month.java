package de.belnevex.base.ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Turns a Calendar month index into the full month name in the default locale.
 */
class Month {

	private final int month;

	public Month(int month) {
		this.month = month;
	}

	@Override
	public String toString() {
		Calendar cal = Calendar.getInstance();
		// Day 1 is set first so the month change cannot roll over, for example month 1 set on the
		// 31st landing in March.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.MONTH, month);
		return new SimpleDateFormat("MMMMMMM").format(cal.getTime());
	}
}
