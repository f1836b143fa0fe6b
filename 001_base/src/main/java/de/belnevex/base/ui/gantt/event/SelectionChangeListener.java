/*
 * Receives SelectionChangeEvents, each carrying the task the change affects.
 */
package de.belnevex.base.ui.gantt.event;

import java.util.EventListener;

public interface SelectionChangeListener extends EventListener {

	public void selectionChanged(SelectionChangeEvent e);
}
