/*
 * Stand-in for the ActionList of the bushe action framework (not on Maven Central): a list of
 * actions that finds an action by its id and enables, updates or gives context values to all of them
 * at once. Context values given to the list also reach actions added later. The editor panel adds
 * actions on the event thread while the thread that builds it may walk the list, so both the list and
 * its context values are safe to walk while they change.
 */
package org.bushe.swing.action;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.Action;

public class ActionList extends CopyOnWriteArrayList<Action> {
	private static final long serialVersionUID = 1L;

	private final Map<Object, Object> context = new ConcurrentHashMap<>();

	public ActionList(String id) {
	}

	@Override
	public boolean add(Action action) {
		if (action instanceof BasicAction) {
			for (Map.Entry<Object, Object> entry : context.entrySet()) {
				((BasicAction) action).putContextValue(entry.getKey(), entry.getValue());
			}
		}
		return super.add(action);
	}

	public Action getActionById(Object id) {
		for (Action action : this) {
			if (action instanceof BasicAction && id != null && id.equals(((BasicAction) action).getId())) {
				return action;
			}
		}
		return null;
	}

	public void setEnabledForAll(boolean enabled) {
		for (Action action : this) {
			action.setEnabled(enabled);
		}
	}

	public void updateEnabledForAll() {
		for (Action action : this) {
			if (action instanceof BasicAction) {
				((BasicAction) action).updateEnabled();
			}
		}
	}

	public void putContextValueForAll(Object key, Object value) {
		context.put(key, value);
		for (Action action : this) {
			if (action instanceof BasicAction) {
				((BasicAction) action).putContextValue(key, value);
			}
		}
	}
}
