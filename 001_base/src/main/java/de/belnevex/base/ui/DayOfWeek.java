package de.belnevex.base.ui;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Turns a Calendar day-of-week constant into the short day name in the default locale.
 */
class DayOfWeek {

	private final int dayOfWeek;

	public DayOfWeek(int dayOfWeek) {
		this.dayOfWeek = dayOfWeek;
	}

	public String getShortString() {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.DAY_OF_WEEK, dayOfWeek);
		return new SimpleDateFormat("EE").format(cal.getTime());
	}

	@Override
	public String toString() {
		return getShortString();
	}
}
