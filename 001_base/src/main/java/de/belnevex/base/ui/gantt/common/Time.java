package de.belnevex.base.ui.gantt.common;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;

/**
 * Zeitpunkt im Gantt-Chart (lokale Zeit, sekundengenau).
 */
public class Time {

	private final LocalDateTime value;

	/**
	 * @param month Monat, beginnend mit 1 (Januar)
	 */
	public Time(int year, int month, int day, int hour, int minute, int second) {
		value = LocalDateTime.of(year, month, day, hour, minute, second);
	}

	public Time(Date date) {
		value = LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault()).withNano(0);
	}

	/**
	 * Liegt dieser Zeitpunkt vor dem gegebenen?
	 */
	public boolean before(Time time) {
		return value.isBefore(time.value);
	}

	public LocalDateTime getLocalDateTime() {
		return value;
	}
}
