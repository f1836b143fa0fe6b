package de.belnevex.base.ui.gantt.model;

import de.belnevex.base.ui.gantt.common.Time;

import javax.swing.event.EventListenerList;

/**
 * Daten eines Gantt-Charts: Projektzeitraum (Kickoff bis Deadline), Taskbaum und ausgewählte Tasks.
 */
public class GanttModel {

	private final EventListenerList listenerList = new EventListenerList();

	private final TaskTreeModel taskTreeModel = new TaskTreeModel();

	private Time kickoffTime;
	private Time deadline;
	private int[] selectedIds;

	public Time getKickoffTime() {
		return kickoffTime;
	}

	public void setKickoffTime(Time kickoffTime) {
		this.kickoffTime = kickoffTime;
	}

	public Time getDeadline() {
		return deadline;
	}

	public void setDeadline(Time deadline) {
		this.deadline = deadline;
	}

	public TaskTreeModel getTaskTreeModel() {
		return taskTreeModel;
	}

	/**
	 * Hängt den Task (mit seinen Kindern) an die Wurzel.
	 */
	public void addTask(Task task) {
		taskTreeModel.addTask(task);
		fireGanttModelChanged();
	}

	/**
	 * Berechnet die Zeilen neu, z.B. nachdem Tasks Kinder bekommen haben.
	 */
	public void recalculate() {
		taskTreeModel.recalculate();
		fireGanttModelChanged();
	}

	/**
	 * Task mit der Id, null wenn es keinen gibt.
	 */
	public Task getTask(int id) {
		for (Task task : taskTreeModel.getTasks()) {
			if (task.getId() == id) {
				return task;
			}
		}
		return null;
	}

	public int[] getSelectedIds() {
		return selectedIds;
	}

	public void setSelectedIds(int[] selectedIds) {
		this.selectedIds = selectedIds;
	}

	public void addGanttModelListener(GanttModelListener listener) {
		listenerList.add(GanttModelListener.class, listener);
	}

	private void fireGanttModelChanged() {
		GanttModelChangeEvent e = new GanttModelChangeEvent(this);
		for (GanttModelListener listener : listenerList.getListeners(GanttModelListener.class)) {
			listener.ganttModelChanged(e);
		}
	}
}
