package de.belnevex.base.ui.gantt.ui.timeaxis;

import de.belnevex.base.ui.gantt.common.Time;
import de.belnevex.base.ui.gantt.ui.TimeUnit;

import java.time.Duration;
import java.time.LocalDateTime;

/**
 * Rechnet Zeitpunkte in Schritte der Zeitachse um.
 */
public final class TimeAxisUtils {

	private TimeAxisUtils() {
	}

	/**
	 * Anzahl der Zeiteinheiten von der Einheit, in der from liegt, bis einschließlich der Einheit, in
	 * der to liegt (01.03. bis 31.03. in Tagen: 31).
	 */
	public static int getTimeIntervalByTimeUnit(TimeUnit timeUnit, Time from, Time to) {
		return (int) timeUnit.getChronoUnit().between(getStartOfUnit(timeUnit, from), getStartOfUnit(timeUnit, to)) + 1;
	}

	/**
	 * Beginn der Zeiteinheit, in der time liegt (Tag: 0 Uhr, Stunde: volle Stunde).
	 */
	public static LocalDateTime getStartOfUnit(TimeUnit timeUnit, Time time) {
		return time.getLocalDateTime().truncatedTo(timeUnit.getChronoUnit());
	}

	/**
	 * Abstand von time zum Beginn der Einheit von origin, in Zeiteinheiten mit Bruchteil.
	 */
	public static double getPosition(TimeUnit timeUnit, Time origin, Time time) {
		long seconds = Duration.between(getStartOfUnit(timeUnit, origin), time.getLocalDateTime()).getSeconds();
		return seconds / (double) timeUnit.getChronoUnit().getDuration().getSeconds();
	}
}
