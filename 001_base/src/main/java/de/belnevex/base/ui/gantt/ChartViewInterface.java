/*
 * Contract the chart parts use to reach the shared model, config and time unit, to recompute time
 * steps, to fire selection and time unit events, and to get the row header and main viewports.
 */
package de.belnevex.base.ui.gantt;

import de.belnevex.base.ui.gantt.event.TimeUnitChangeListener;
import de.belnevex.base.ui.gantt.model.GanttModel;
import de.belnevex.base.ui.gantt.model.Task;
import de.belnevex.base.ui.gantt.ui.TimeUnit;

import javax.swing.JViewport;

public interface ChartViewInterface {

	public GanttModel getModel();

	public Config getConfig();

	public TimeUnit getTimeUnit();

	public void recalculateSteps();

	/**
	 * Reports a selection change and the one task it affects.
	 */
	public void fireSelectionChange(Object source, Task affectedTask);

	/**
	 * Announces a time unit change with its old and new value.
	 */
	public void fireTimeUnitChange(Object source, Object oldValue, Object newValue);

	public void addTimeUnitChangeListener(TimeUnitChangeListener listener);

	public JViewport getRowHeader();

	public JViewport getViewport();
}
