/*
 * Mutable pair of TimeUtil start and end values; the constructor and setters store the references
 * as given, with no ordering or null checks.
 */
package de.belnevex.base.util;

/**
 * Zeitspanne innerhalb eines Tages mit Start- und Endzeit
 */
public class TimeOfDayDuration
{
	private TimeUtil start;
	private TimeUtil end;

	public TimeOfDayDuration(TimeUtil start, TimeUtil end)
	{
		this.start = start;
		this.end = end;
	}
	public TimeUtil getEnd() {
		return end;
	}
	public void setEnd(TimeUtil end) {
		this.end = end;
	}
	public TimeUtil getStart() {
		return start;
	}

	public void setStart(TimeUtil start) {
		this.start = start;
	}
}
