package de.belnevex.base.ui.gantt.event;

import de.belnevex.base.ui.gantt.model.Task;

import java.util.EventObject;

/**
 * Meldet eine geänderte Auswahl und den Task, den sie betrifft.
 */
public class SelectionChangeEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final Task affectedTask;

	public SelectionChangeEvent(Object source, Task affectedTask) {
		super(source);
		this.affectedTask = affectedTask;
	}

	public Task getAffectedTask() {
		return affectedTask;
	}
}
