package de.belnevex.base.ui.gantt.event;

import java.beans.PropertyChangeEvent;

/**
 * Meldet eine geänderte Zeiteinheit mit altem und neuem Wert.
 */
public class TimeUnitChangeEvent extends PropertyChangeEvent {

	private static final long serialVersionUID = 1L;

	public TimeUnitChangeEvent(Object source, Object oldValue, Object newValue) {
		super(source, "timeUnit", oldValue, newValue);
	}
}
