package de.belnevex.base.ui.gantt.ui;

import java.time.temporal.ChronoUnit;

/**
 * Zeiteinheit eines Schritts der Zeitachse, mit den Mustern für die Beschriftung des Schritts und der
 * darüber liegenden Gruppe (Stunden eines Tages, Tage eines Monats).
 */
public enum TimeUnit {
	Hour(ChronoUnit.HOURS, "HH", "EE dd.MM.yyyy"),
	Day(ChronoUnit.DAYS, "dd", "MMMM yyyy");

	public static final TimeUnit defaultUnit = Day;

	private final ChronoUnit chronoUnit;
	private final String stepPattern;
	private final String groupPattern;

	private TimeUnit(ChronoUnit chronoUnit, String stepPattern, String groupPattern) {
		this.chronoUnit = chronoUnit;
		this.stepPattern = stepPattern;
		this.groupPattern = groupPattern;
	}

	public ChronoUnit getChronoUnit() {
		return chronoUnit;
	}

	public String getStepPattern() {
		return stepPattern;
	}

	public String getGroupPattern() {
		return groupPattern;
	}
}
