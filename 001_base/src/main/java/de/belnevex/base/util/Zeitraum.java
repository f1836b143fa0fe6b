/*
 * Represents a date range whose end may be open, and computes the gaps that a set of such ranges
 * leaves inside a given span. getZeitraumeUmgekehrt walks the span day by day, using contains to
 * test each day, and writes the end of each gap back into the Zeitraum it returns. main is a
 * self-check that throws RuntimeException on the first result that does not match.
 */
package de.belnevex.base.util;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class Zeitraum implements Serializable {
	private static final long serialVersionUID = -2974697093727923724L;
	/**
	 * Public and mutable; getZeitraumeUmgekehrt creates its results with only start set and fills
	 * in ende later.
	 */
	public DateUtil start;
	/**
	 * Null means open-ended: contains then applies only the lower bound, and toString prints
	 * "offen".
	 */
	public DateUtil ende;

	public Zeitraum(DateUtil start, DateUtil ende) {
		this.start = start;
		this.ende = ende;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Null fields hash to 0, so two ranges that are equal under equals, including ones with
		// both ends null, get the same hash.
		result = prime * result + ((ende == null) ? 0 : ende.hashCode());
		result = prime * result + ((start == null) ? 0 : start.hashCode());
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
		Zeitraum other = (Zeitraum) obj;
		if (ende == null) {
			if (other.ende != null)
				return false;
		}
		else if (!ende.equals(other.ende))
			return false;
		if (start == null) {
			if (other.start != null)
				return false;
		}
		else if (!start.equals(other.start))
			return false;
		return true;
	}

	@Override
	public String toString() {
		String startString = FormatUtils.DATE_FORMAT_DMY.format(start);
		String endeString;
		// An open end is printed as "offen" instead of a formatted date.
		if (ende != null) {
			endeString = FormatUtils.DATE_FORMAT_DMY.format(ende);
		}
		else {
			endeString = "offen";
		}
		return startString + " - " + endeString;
	}

	/**
	 * Both bounds are inclusive. For 2015-01-01..2015-01-02, the end instant itself counts, but
	 * one minute before the start or one minute after the end does not, as main checks.
	 */
	public boolean contains(DateUtil datum) {
		if (ende == null) {
			return !datum.before(start);
		}
		return !datum.before(start) && !datum.after(ende);
	}

	/**
	 * Returns the runs of days in [start, ende] that no range in zeitraeume contains, each as one
	 * Zeitraum, in ascending order. Example: a span of 2014-12-30..2015-01-04 against
	 * [2015-01-01..2015-01-02] yields 2014-12-30..2014-12-31 and 2015-01-03..2015-01-04. The
	 * result is empty if every day is covered or if start is after ende. The cost is days times
	 * ranges.
	 */
	public static List<Zeitraum> getZeitraumeUmgekehrt(DateUtil start, DateUtil ende, List<Zeitraum> zeitraeume) {
		List<Zeitraum> ret = new LinkedList<Zeitraum>();
		Zeitraum last = null;
		// ende is inclusive, so a one-day span is still checked once.
		for (DateUtil datum = start; !datum.after(ende); datum = datum.addDay(1)) {
			boolean find = false;
			for (Zeitraum zeitraum : zeitraeume) {
				// One covering range is enough to mark the day covered.
				if (zeitraum.contains(datum)) {
					find = true;
					break;
				}
			}
			if (find) {
				if (last != null) {
					// A covered day closes the open gap at the previous day. Resetting last lets
					// the next uncovered day start a new gap.
					last.ende = datum.addDay(-1);
					last = null;
				}
			}
			else {
				if (last == null) {
					// The first uncovered day after a covered run opens a gap with an open end,
					// which is closed later.
					last = new Zeitraum(datum, null);
					ret.add(last);
				}
			}
		}
		// A gap still open when the loop ends runs through to ende.
		if (!ret.isEmpty() && ret.get(ret.size() - 1).ende == null) {
			ret.get(ret.size() - 1).ende = ende;
		}
		return ret;

	}

	public boolean zeitraumUeberlappend(Zeitraum zeitraum) {
		return zeitraumUeberlappend(zeitraum.start, zeitraum.ende);
	}

	/**
	 * Passes this range's bounds first and the other range's bounds second to the shared overlap
	 * check in DateUtil.
	 */
	public boolean zeitraumUeberlappend(DateUtil start, DateUtil ende) {
		return DateUtil.zeitraumUeberlappend(this.start, this.ende, start, ende);
	}

	public static void main(String[] args) {
		List<Zeitraum> list = new LinkedList<Zeitraum>();
		list.add(new Zeitraum(new DateUtil(2015, 1, 1), new DateUtil(2015, 1, 2)));
		{
			List<Zeitraum> zeitraumeUmgekehrt = getZeitraumeUmgekehrt(new DateUtil(2014, 12, 30), new DateUtil(2014, 12, 31), list);
			if (!new DateUtil(2014, 12, 30).equals(zeitraumeUmgekehrt.get(0).start)) {
				throw new RuntimeException();
			}
			if (!new DateUtil(2014, 12, 31).equals(zeitraumeUmgekehrt.get(0).ende)) {
				throw new RuntimeException();
			}
			if (zeitraumeUmgekehrt.size() != 1) {
				throw new RuntimeException();
			}
		}
		{
			List<Zeitraum> zeitraumeUmgekehrt = getZeitraumeUmgekehrt(new DateUtil(2014, 12, 30), new DateUtil(2015, 1, 1), list);
			if (!new DateUtil(2014, 12, 30).equals(zeitraumeUmgekehrt.get(0).start)) {
				throw new RuntimeException();
			}
			if (!new DateUtil(2014, 12, 31).equals(zeitraumeUmgekehrt.get(0).ende)) {
				throw new RuntimeException();
			}
			if (zeitraumeUmgekehrt.size() != 1) {
				throw new RuntimeException();
			}
		}
		{
			List<Zeitraum> zeitraumeUmgekehrt = getZeitraumeUmgekehrt(new DateUtil(2014, 12, 30), new DateUtil(2015, 1, 2), list);
			if (!new DateUtil(2014, 12, 30).equals(zeitraumeUmgekehrt.get(0).start)) {
				throw new RuntimeException();
			}
			if (!new DateUtil(2014, 12, 31).equals(zeitraumeUmgekehrt.get(0).ende)) {
				throw new RuntimeException();
			}
			if (zeitraumeUmgekehrt.size() != 1) {
				throw new RuntimeException();
			}
		}
		{
			List<Zeitraum> zeitraumeUmgekehrt = getZeitraumeUmgekehrt(new DateUtil(2014, 12, 30), new DateUtil(2015, 1, 3), list);
			if (!new DateUtil(2014, 12, 30).equals(zeitraumeUmgekehrt.get(0).start)) {
				throw new RuntimeException();
			}
			if (!new DateUtil(2014, 12, 31).equals(zeitraumeUmgekehrt.get(0).ende)) {
				throw new RuntimeException();
			}
			if (!new DateUtil(2015, 1, 3).equals(zeitraumeUmgekehrt.get(1).start)) {
				throw new RuntimeException();
			}
			if (!new DateUtil(2015, 1, 3).equals(zeitraumeUmgekehrt.get(1).ende)) {
				throw new RuntimeException();
			}
			if (zeitraumeUmgekehrt.size() != 2) {
				throw new RuntimeException();
			}
		}
		{
			List<Zeitraum> zeitraumeUmgekehrt = getZeitraumeUmgekehrt(new DateUtil(2014, 12, 30), new DateUtil(2015, 1, 4), list);
			if (!new DateUtil(2014, 12, 30).equals(zeitraumeUmgekehrt.get(0).start)) {
				throw new RuntimeException();
			}
			if (!new DateUtil(2014, 12, 31).equals(zeitraumeUmgekehrt.get(0).ende)) {
				throw new RuntimeException();
			}
			if (!new DateUtil(2015, 1, 3).equals(zeitraumeUmgekehrt.get(1).start)) {
				throw new RuntimeException();
			}
			if (!new DateUtil(2015, 1, 4).equals(zeitraumeUmgekehrt.get(1).ende)) {
				throw new RuntimeException();
			}
			if (zeitraumeUmgekehrt.size() != 2) {
				throw new RuntimeException();
			}
		}
		{
			List<Zeitraum> zeitraumeUmgekehrt = getZeitraumeUmgekehrt(new DateUtil(2015, 1, 1), new DateUtil(2015, 1, 2), list);
			if (zeitraumeUmgekehrt.size() != 0) {
				throw new RuntimeException();
			}
		}
		{
			List<Zeitraum> zeitraumeUmgekehrt = getZeitraumeUmgekehrt(new DateUtil(2015, 1, 1), new DateUtil(2015, 1, 3), list);
			if (zeitraumeUmgekehrt.size() != 1) {
				throw new RuntimeException();
			}
			if (!new DateUtil(2015, 1, 3).equals(zeitraumeUmgekehrt.get(0).start)) {
				throw new RuntimeException();
			}
			if (!new DateUtil(2015, 1, 3).equals(zeitraumeUmgekehrt.get(0).ende)) {
				throw new RuntimeException();
			}
		}
		{
			List<Zeitraum> zeitraumeUmgekehrt = getZeitraumeUmgekehrt(new DateUtil(2015, 1, 1), new DateUtil(2015, 1, 4), list);
			if (zeitraumeUmgekehrt.size() != 1) {
				throw new RuntimeException();
			}
			if (!new DateUtil(2015, 1, 3).equals(zeitraumeUmgekehrt.get(0).start)) {
				throw new RuntimeException();
			}
			if (!new DateUtil(2015, 1, 4).equals(zeitraumeUmgekehrt.get(0).ende)) {
				throw new RuntimeException();
			}
		}
		{
			// Checks the boundaries of contains at minute resolution around both ends.
			Zeitraum zeitraum = new Zeitraum(new DateUtil(2015, 1, 1), new DateUtil(2015, 1, 2));
			if (zeitraum.contains(new DateUtil(2015, 1, 1).addMinute(-1))) {
				throw new RuntimeException();
			}
			if (!zeitraum.contains(new DateUtil(2015, 1, 1))) {
				throw new RuntimeException();
			}
			if (!zeitraum.contains(new DateUtil(2015, 1, 1).addMinute(1))) {
				throw new RuntimeException();
			}
			if (!zeitraum.contains(new DateUtil(2015, 1, 2).addMinute(-1))) {
				throw new RuntimeException();
			}
			if (!zeitraum.contains(new DateUtil(2015, 1, 2))) {
				throw new RuntimeException();
			}
			if (zeitraum.contains(new DateUtil(2015, 1, 2).addMinute(1))) {
				throw new RuntimeException();
			}
		}
	}
}
