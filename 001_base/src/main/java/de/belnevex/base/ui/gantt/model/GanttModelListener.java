/*
 * Called by GanttModel after a task is added or rows recalculated.
 */
package de.belnevex.base.ui.gantt.model;

import java.util.EventListener;

public interface GanttModelListener extends EventListener {

	public void ganttModelChanged(GanttModelChangeEvent e);
}
