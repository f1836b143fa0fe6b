package de.belnevex.base.ui.gantt.model;

import java.util.EventObject;

/**
 * Meldet eine Änderung des GanttModels (Tasks hinzugefügt, neu berechnet).
 */
public class GanttModelChangeEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public GanttModelChangeEvent(GanttModel source) {
		super(source);
	}
}
