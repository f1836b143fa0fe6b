/*
 * Notified of a new time unit; StepView recalculates steps here.
 */
package de.belnevex.base.ui.gantt.event;

import java.util.EventListener;

public interface TimeUnitChangeListener extends EventListener {

	public void timeUnitChanged(TimeUnitChangeEvent e);
}
