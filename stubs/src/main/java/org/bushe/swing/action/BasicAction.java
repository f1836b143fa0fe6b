/*
 * Stand-in for the BasicAction of the bushe action framework (not on Maven Central): a Swing action
 * with an id, a selected state (kept in the value "SELECTED", so buttons can follow it) and context
 * values that an ActionList hands to all its actions. updateEnabled() lets an action work out its
 * enabled and selected state from its context; by default it does nothing.
 */
package org.bushe.swing.action;

import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;

public abstract class BasicAction extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private static final String SELECTED = "SELECTED";

	private Object id;
	private final Map<Object, Object> context = new HashMap<>();

	public BasicAction() {
	}

	public BasicAction(String id) {
		this.id = id;
	}

	public Object getId() {
		return id;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public void setSelected(boolean selected) {
		putValue(SELECTED, Boolean.valueOf(selected));
	}

	public void putContextValue(Object key, Object value) {
		context.put(key, value);
	}

	public Object getContextValue(Object key) {
		return context.get(key);
	}

	public void updateEnabled() {
	}
}
