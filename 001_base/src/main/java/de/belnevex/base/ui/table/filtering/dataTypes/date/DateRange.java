/*
 * A range of whole days from start to end (both included), as DateRangeCollection keeps its
 * excluded days.
 */
package de.belnevex.base.ui.table.filtering.dataTypes.date;

import de.belnevex.base.util.DateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

class DateRange implements Serializable {
	private static final long serialVersionUID = 1L;

	private final Date start;
	private final Date end;

	DateRange(Date start, Date end) {
		this.start = start;
		this.end = end;
	}

	Date getStart() {
		return start;
	}

	Date getEnd() {
		return end;
	}

	/**
	 * Vergleicht nur den Tag, nicht die Uhrzeit.
	 */
	boolean includes(Date day) {
		int dayAsInt = DateUtil.dateAsInt(day);
		return DateUtil.dateAsInt(start) <= dayAsInt && dayAsInt <= DateUtil.dateAsInt(end);
	}

	@Override
	public int hashCode() {
		return Objects.hash(start, end);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof DateRange && Objects.equals(start, ((DateRange) obj).start) && Objects.equals(end, ((DateRange) obj).end);
	}

	@Override
	public String toString() {
		return start + " - " + end;
	}
}
