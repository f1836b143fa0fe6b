package de.belnevex.base.ui.gantt;

import java.beans.PropertyChangeListener;

/**
 * Globale Einstellungen eines Gantt-Charts. Die Werte sind fest, daher werden keine Listener gehalten.
 */
public class Config {

	/**
	 * Höhe einer Zeile (eines Tasks) in Pixel
	 */
	private int ganttChartRowHeight = 24;
	/**
	 * Breite eines Schritts der Zeitachse in Pixel
	 */
	private int timeUnitWidth = 30;
	/**
	 * Leere Schritte vor dem Kickoff
	 */
	private int blankStepsToKickoffTime = 1;
	/**
	 * Leere Schritte nach der Deadline
	 */
	private int blankStepsToDeadline = 1;
	/**
	 * Zeitachse bis zum Rand des sichtbaren Bereichs verlängern
	 */
	private boolean fillInvalidArea = false;

	public int getGanttChartRowHeight() {
		return ganttChartRowHeight;
	}

	public int getTimeUnitWidth() {
		return timeUnitWidth;
	}

	public int getBlankStepsToKickoffTime() {
		return blankStepsToKickoffTime;
	}

	public int getBlankStepsToDeadline() {
		return blankStepsToDeadline;
	}

	public boolean isFillInvalidArea() {
		return fillInvalidArea;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
	}
}
