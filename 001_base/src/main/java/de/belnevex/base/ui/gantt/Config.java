package de.belnevex.base.ui.gantt;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Globale Einstellungen eines Gantt-Charts. Änderungen werden als PropertyChangeEvent gemeldet.
 */
public class Config {

	private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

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

	public void setGanttChartRowHeight(int ganttChartRowHeight) {
		int old = this.ganttChartRowHeight;
		this.ganttChartRowHeight = ganttChartRowHeight;
		changeSupport.firePropertyChange("ganttChartRowHeight", old, ganttChartRowHeight);
	}

	public int getTimeUnitWidth() {
		return timeUnitWidth;
	}

	public void setTimeUnitWidth(int timeUnitWidth) {
		int old = this.timeUnitWidth;
		this.timeUnitWidth = timeUnitWidth;
		changeSupport.firePropertyChange("timeUnitWidth", old, timeUnitWidth);
	}

	public int getBlankStepsToKickoffTime() {
		return blankStepsToKickoffTime;
	}

	public void setBlankStepsToKickoffTime(int blankStepsToKickoffTime) {
		int old = this.blankStepsToKickoffTime;
		this.blankStepsToKickoffTime = blankStepsToKickoffTime;
		changeSupport.firePropertyChange("blankStepsToKickoffTime", old, blankStepsToKickoffTime);
	}

	public int getBlankStepsToDeadline() {
		return blankStepsToDeadline;
	}

	public void setBlankStepsToDeadline(int blankStepsToDeadline) {
		int old = this.blankStepsToDeadline;
		this.blankStepsToDeadline = blankStepsToDeadline;
		changeSupport.firePropertyChange("blankStepsToDeadline", old, blankStepsToDeadline);
	}

	public boolean isFillInvalidArea() {
		return fillInvalidArea;
	}

	public void setFillInvalidArea(boolean fillInvalidArea) {
		boolean old = this.fillInvalidArea;
		this.fillInvalidArea = fillInvalidArea;
		changeSupport.firePropertyChange("fillInvalidArea", old, fillInvalidArea);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
}
