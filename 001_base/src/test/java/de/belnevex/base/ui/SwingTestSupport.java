package de.belnevex.base.ui;

import java.awt.Component;
import java.awt.Container;

/**
 * Test support: finds the first component of a type below a container, depth first.
 */
public final class SwingTestSupport {

	private SwingTestSupport() {
	}

	public static <T> T find(Container container, Class<T> type) {
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				return type.cast(component);
			}
			if (component instanceof Container) {
				T found = find((Container) component, type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
