/*
 * Represents a date filter as a Collection<Date> whose contains test decides which dates pass,
 * with two modes chosen by the range flag. In range mode a date passes when it falls between the
 * optional start and end bounds. Otherwise it passes unless it lies in one of the excluded day
 * ranges, which the include and exclude methods for days, months and years split and merge. Null
 * dates pass only outside range mode and while includeNull is set. No elements can be listed:
 * size, iterator and toArray report none and the add and remove family throw
 * UnsupportedOperationException, so only contains and containsAll carry meaning.
 */
package de.belnevex.base.ui.table.filtering.dataTypes.date;

import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.util.DateUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

/**
 * A Collection that contains date ranges.
 * If no range is set all dates are contained.
 */
public class DateRangeCollection implements Collection<Date>, Serializable {

	private static final long serialVersionUID = -2345952289531761617L;
	/**
	 * Day ranges filtered out in value mode, kept as a plain list in which excludeDay may leave
	 * neighbouring ranges as separate entries.
	 */
	private final List<DateRange> excludedRanges = new ArrayList<DateRange>();
	private Date startRange;
	private Date endRange;
	private boolean range;
	/**
	 * Whether null dates pass in value mode; includeYear and excludeYear toggle it when given a
	 * negative year.
	 */
	private boolean includeNull = true;

	public DateRangeCollection() {
		includeNull = true;
	}

	/**
	 * Copies into a new list, but the DateRange objects themselves are the same references as in
	 * the source.
	 */
	public DateRangeCollection(DateRangeCollection dateRangeCollection) {
		for (DateRange dateRange : dateRangeCollection.excludedRanges) {
			this.excludedRanges.add(dateRange);
		}
		this.setStartRange(dateRangeCollection.getStartRange());
		this.setEndRange(dateRangeCollection.getEndRange());
		this.setRange(dateRangeCollection.isRange());
		this.includeNull = dateRangeCollection.includeNull;
	}

	public Date getStartRange() {
		return startRange;
	}

	public void setStartRange(Date startRange) {
		this.startRange = startRange;
	}

	public Date getEndRange() {
		return endRange;
	}

	public void setEndRange(Date endRange) {
		this.endRange = endRange;
	}

	public boolean isRange() {
		return range;
	}

	public void setRange(boolean range) {
		this.range = range;
	}

	@Override
	public int size() {
		return 0;
	}

	@Override
	public boolean isEmpty() {
		return false;
	}

	@Override
	public boolean contains(Object o) {
		// Null passes only in value mode with includeNull set; range mode always rejects it.
		if (o == null) {
			return !isRange() && includeNull;
		}

		boolean containsAllSameDays = true;

		if (o instanceof FormattedDate) {
			o = ((FormattedDate) o).getTheObject();
		}
		if (o instanceof Date) {
			Date date = (Date) o;
			// Each bound is tested only when set, so a missing bound leaves that side open. Dates
			// on a bound pass, because only strictly after the end or before the start fails; with
			// start and end both the 5th, the 5th passes.
			if (isRange()) {
				if (getEndRange() != null)
					containsAllSameDays = containsAllSameDays && !DateUtil.afterDate(date, endRange);
				if (getStartRange() != null)
					containsAllSameDays = containsAllSameDays && !DateUtil.beforeDate(date, startRange);

				return containsAllSameDays;
			} else {
				return containsValue(date);
			}
		}
		// Objects that are neither Date nor FormattedDate are always reported as contained.
		return true;
	}

	@Override
	public Iterator<Date> iterator() {
		return Collections.EMPTY_LIST.iterator();
	}

	@Override
	public Object[] toArray() {
		return new Object[0];
	}

	@SuppressWarnings("rawtypes")
	@Override
	public <T> T[] toArray(T[] a) {
		return a;
	}

	@Override
	public boolean add(Date e) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean remove(Object o) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		// Stops at the first element that fails contains; an empty collection yields true.
		Iterator<?> iterator = c.iterator();
		while (iterator.hasNext()) {
			if (!contains(iterator.next())) {
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean addAll(Collection<? extends Date> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void clear() {
		// Resets the exclusions and bounds but leaves the range flag and includeNull unchanged.
		excludedRanges.clear();
		endRange = null;
		startRange = null;
	}

	/**
	 * Exclude a day.
	 * 
	 * @param day
	 */
	public void excludeDay(Date day) {
		// Works on day numbers from DateUtil.dateAsInt, treating values one apart as neighbouring
		// days.
		boolean success = false;
		int dayAsInt = DateUtil.dateAsInt(day);
		ListIterator<DateRange> iterator = excludedRanges.listIterator();
		// Scans until the first range that already holds the day or borders it. With [10–12]
		// excluded, excluding the 13th widens it to [10–13], and the 9th then gives [9–13]. With
		// [10–11] and [13–14], excluding the 12th extends only the first to [10–12], so the two
		// stay separate entries.
		while (iterator.hasNext() && !success) {
			DateRange range = iterator.next();
			if (range.includes(day)) {
				success = true;
			} else if (dayAsInt == DateUtil.dateAsInt(range.getStart()) - 1) {
				iterator.set(new DateRange(day, range.getEnd()));
				success = true;
			} else if (dayAsInt == DateUtil.dateAsInt(range.getEnd()) + 1) {
				iterator.set(new DateRange(range.getStart(), day));
				success = true;
			}
		}
		// A day that touches no range starts a new single-day range.
		if (!success) {
			excludedRanges.add(new DateRange(day, day));
		}
	}

	/**
	 * Include a day.
	 * 
	 * @param day
	 */
	public void includeDay(Date day) {
		int dayAsInt = DateUtil.dateAsInt(day);
		ListIterator<DateRange> iterator = excludedRanges.listIterator();
		// Visits every range, so all entries holding the day are trimmed, not just the first.
		while (iterator.hasNext()) {
			DateRange range = iterator.next();
			if (range.includes(day)) {
				if (dayAsInt == DateUtil.dateAsInt(range.getStart())) {
					if (dayAsInt == DateUtil.dateAsInt(range.getEnd())) {
						iterator.remove();
					} else {
						iterator.set(new DateRange(DateUtil.dateFromInt(dayAsInt + 1), range.getEnd()));
					}
				} else if (dayAsInt == DateUtil.dateAsInt(range.getEnd())) {
					iterator.set(new DateRange(range.getStart(), DateUtil.dateFromInt(dayAsInt - 1)));
				} else {
					// A day strictly inside splits the range around it: removing the 12th from
					// [10–14] leaves [10–11] and [13–14]. ListIterator.add puts the second part
					// behind the cursor, so the loop does not visit it again.
					DateRange range1 = new DateRange(range.getStart(), DateUtil.dateFromInt(dayAsInt - 1));
					DateRange range2 = new DateRange(DateUtil.dateFromInt(dayAsInt + 1), range.getEnd());
					iterator.set(range1);
					iterator.add(range2);
				}
			}
		}
	}

	@Override
	public String toString() {
		return excludedRanges.toString();
	}

	private DateUtil getStartDate(int month, int year) {
		Calendar cal = Calendar.getInstance();
		// avoid rolling over into the next month when today's day does not exist in the target month
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.YEAR, year);
		// The time of day comes from Calendar.getInstance, so the returned dates carry the current
		// clock time; only the day, month and year fields are set.
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMinimum(Calendar.DAY_OF_MONTH));
		return new DateUtil(cal.getTime());
	}

	private DateUtil getEndDate(int month, int year) {
		Calendar cal = Calendar.getInstance();
		// avoid rolling over into the next month when today's day does not exist in the target month
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
		return new DateUtil(cal.getTime());
	}

	private void includeRange(DateUtil startDate, DateUtil endDate) {
		// Walks day by day with both ends included, calling includeDay once per day, so a whole
		// year means 365 or 366 passes over the list.
		while (!DateUtil.afterDate(startDate, endDate)) {
			includeDay(startDate);
			startDate = startDate.addDay(1);
		}
	}

	private void excludeRange(DateUtil startDate, DateUtil endDate) {
		while (!DateUtil.afterDate(startDate, endDate)) {
			excludeDay(startDate);
			startDate = startDate.addDay(1);
		}
	}

	/**
	 * Include a month.
	 * 
	 * @param month
	 *            from 0 - 11
	 * @param year
	 *            the year
	 */
	public void includeMonth(int month, int year) {
		includeRange(getStartDate(month, year), getEndDate(month, year));
	}

	/**
	 * Exclude a month.
	 * 
	 * @param month
	 *            from 0 - 11
	 * @param year
	 *            the year
	 */
	public void excludeMonth(int month, int year) {
		excludeRange(getStartDate(month, year), getEndDate(month, year));
	}

	/**
	 * Include a year.
	 * 
	 * @param year
	 *            the year.
	 */
	public void includeYear(int year) {
		// A negative year stands for the node of empty dates and toggles includeNull instead of
		// any range.
		if (year < 0) {
			includeNull = true;
		} else {
			includeRange(getStartDate(Calendar.JANUARY, year), getEndDate(Calendar.DECEMBER, year));
		}
	}

	/**
	 * Exclude a year.
	 * 
	 * @param year
	 *            the year.
	 */
	public void excludeYear(int year) {
		if (year < 0) {
			includeNull = false;
		} else {
			excludeRange(getStartDate(Calendar.JANUARY, year), getEndDate(Calendar.DECEMBER, year));
		}
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((endRange == null) ? 0 : endRange.hashCode());
		result = prime * result + ((excludedRanges == null) ? 0 : excludedRanges.hashCode());
		result = prime * result + (range ? 1231 : 1237);
		result = prime * result + ((startRange == null) ? 0 : startRange.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		DateRangeCollection other = (DateRangeCollection) obj;
		if (endRange == null) {
			if (other.endRange != null) {
				return false;
			}
		} else if (!endRange.equals(other.endRange)) {
			return false;
		}
		if (excludedRanges == null) {
			if (other.excludedRanges != null) {
				return false;
			}
		} else if (!excludedRanges.equals(other.excludedRanges)) {
			return false;
		}
		if (range != other.range) {
			return false;
		}
		if (startRange == null) {
			if (other.startRange != null) {
				return false;
			}
		} else if (!startRange.equals(other.startRange)) {
			return false;
		}
		if (this.includeNull != other.includeNull) {
			return false;
		}
		return true;

	}

	/**
	 * In range mode the filter counts as null when neither bound is set; in value mode, when there
	 * are no exclusions. includeNull plays no part, and the panel uses this result to preselect
	 * its off button.
	 */
	public boolean isNull() {
		if (isRange()) {
			return (getStartRange() == null && getEndRange() == null);
		} else {
			return this.excludedRanges.isEmpty();
		}
	}

	/**
	 * Unlike contains, this rejects null regardless of includeNull; any other date passes unless
	 * an excluded range holds it.
	 */
	public boolean containsValue(Date date) {
		if (date == null) {
			return false;
		}

		for (DateRange range : this.excludedRanges) {
			if (range.includes(date)) {
				return false;
			}
		}
		return true;
	}

	public boolean isIncludeNull() {
		return includeNull;
	}
}
