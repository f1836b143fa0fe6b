/*
 * Base node for the year, month and day levels: it holds a date and a parent and reads its number
 * from the Calendar field its subclass names. includes checks a date against this field and
 * against every ancestor. equals and hashCode use the number and the parent chain, not the full
 * date, and compareTo orders siblings by number.
 */
package de.belnevex.base.ui.table.filtering.dataTypes.date;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

abstract class Entry implements Comparable<Entry> {

	private final Date date;
	private final Entry parent;

	public Entry(Date date, Entry parent) {
		this.date = date;
		this.parent = parent;
	}

	public boolean includes(Date date) {
		if (date == null) {
			return getDate() == null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		return (parent == null || parent.includes(date)) && cal.get(getField()) == getNumber();
	}

	public Entry getParent() {
		return parent;
	}

	public Date getDate() {
		return date;
	}

	protected abstract int getField();

	protected abstract DateFormat getDateFormat();

	@Override
	public String toString() {
		if (getDate() != null) {
			return getDateFormat().format(getDate());
		} else {
			return "null";
		}
	}

	/**
	 * A null date gives -1, which is also the number of the null year.
	 */
	public int getNumber() {
		Calendar cal = Calendar.getInstance();
		if (getDate() == null) {
			return -1;
		}
		cal.setTime(getDate());
		return cal.get(getField());
	}

	@Override
	public int hashCode() {
		int prime = 31;
		int result = 1;
		result = prime * result + getNumber();
		result = prime * result + ((parent == null) ? 0 : parent.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		@SuppressWarnings("all")
		Entry other = (Entry) obj;
		if (other.getNumber() != getNumber()) {
			return false;
		}
		if (parent == null) {
			if (other.parent != null)
				return false;
		} else if (!parent.equals(other.parent))
			return false;
		return true;
	}

	/**
	 * Numbers are small calendar values, so this subtraction cannot overflow.
	 */
	public int compareTo(Entry o) {
		return getNumber() - o.getNumber();
	}
}
