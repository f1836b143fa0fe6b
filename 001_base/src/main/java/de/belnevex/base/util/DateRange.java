/*
 * Range of DateUtil days between a start and an end date, both ends included. It counts how many
 * of its days lie on or before a given date, and the static method sums that count over a list.
 */
package de.belnevex.base.util;

import java.io.Serializable;
import java.util.List;

/**
 * Ein Datumsbereich, der von DateUtil eines Start - bis DateUtil Enddatum geht. Ein DateRange
 * kann eintägig sein, in diesem Fall ist startdatum gleich enddatum
 */
public class DateRange implements Serializable, TimeUnit {

	private DateUtil endDate;
	private DateUtil startDate;


	/**
	 * Ranges are counted independently, so days shared by overlapping ranges are counted once per
	 * range.
	 */
	public static int getDaysBeforeDate(final List<DateRange> bereich, final DateUtil date) {
		int counter = 0;
		for ( final DateRange dateRange : bereich) {
			counter += dateRange.getDaysBeforeDate(date);
		}

		return counter;
	}


	public DateRange(final DateUtil startDate, final DateUtil endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	@Override
	public DateUtil getEndDate() {
		return endDate;
	}

	@Override
	public DateUtil getStartDate() {
		return startDate;
	}

	@Override
	public TimeUnitType getUnitType() {
		return TimeUnitType.DATERANGE;
	}

	public void setEndDate(final DateUtil endDate) {
		this.endDate = endDate;

	}

	public void setStartDate(final DateUtil startDate) {
		this.startDate = startDate;
	}

	public boolean isEintaegig() {
		// The range is single-day when start equals end according to DateUtil.equals.
		return startDate.equals(endDate);
	}

	public int getDaysBeforeDate(final DateUtil date) {
		// A range starting after date contributes nothing, while one ending before it contributes
		// all its days: differenzInTag plus one, since both ends count.
		if(startDate.after(date)) {
			return 0;
		}
		if(endDate.before(date)) {
			return startDate.differenzInTag(endDate)+1;
		}

		int counter = 0;
		for(DateUtil datum = startDate; !datum.after(endDate) && !datum.after(date); datum = datum.addDay(1)) {
			counter++;
		}
		return counter;
	}
}
