/*
 * Singleton helper for MAB components that paints them according to their read/write state and
 * passes that state on to the enclosing tab pane. A component whose state is not readable is drawn
 * as a plain background fill instead of its content. Its tab is hidden or disabled depending on
 * the parent type.
 */
package de.belnevex.base.util.rrm.components;

import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

final class MABComponentHandler {

	private static MABComponentHandler instance;
	/**
	 * Weak keys let components be garbage-collected; a component enters this set once it has had a
	 * root pane.
	 */
	private final Set<Component> hasHadRootPane = Collections.newSetFromMap(new WeakHashMap<Component, Boolean>());

	private MABComponentHandler() {
	}

	/**
	 * Created lazily on the first call and reused afterwards.
	 */
	public static MABComponentHandler getInstance() {
		if (instance == null) {
			instance = new MABComponentHandler();
		}
		return instance;
	}

	public void paint(Graphics g, MABComponentPainter painter) {
		// A null state counts as readable and paints normally.
		if (painter.getReadWriteState() != null && !painter.getReadWriteState().isReadable()) {
			final Rectangle clip = painter.getBounds();
			// getBounds is relative to the parent; moving it to 0,0 gives the component's own
			// area.
			clip.setLocation(0, 0);
			g.setColor(painter.getBackground());
			g.fillRect(clip.x, clip.y, clip.width, clip.height);
		} else {
			painter.doPaint(g);
		}

		// Used elements get a light red outline along the clip bounds when signalling is switched
		// on.
		if (painter.isUsed() && MabInterfaceImpl.signalUsedElements()) {
			final Rectangle clip = g.getClipBounds();
			g.setColor(new Color(255, 128, 128));
			g.drawRect(clip.x, clip.y, clip.width - 1, clip.height - 1);
		}
	}

	public void setReadWriteState(final JComponent component, final ReadWriteState state) {
		// A JxTabbedPane holds tab components inside its inner pane, so the wrapper is the
		// component's grandparent.
		final JxTabbedPane parentTab = component.getParent() != null && component.getParent().getParent() instanceof JxTabbedPane
				? (JxTabbedPane) component.getParent().getParent() : null;

		if (parentTab != null) {
			final boolean enabled = state == null || state.isReadable();

			// Tab state is only changed after the component has been in a window, and from then on
			// always.
			if (!hasHadRootPane.contains(component) && component.getRootPane() != null) {
				hasHadRootPane.add(component);
			}

			if (hasHadRootPane.contains(component)) {
				for (int i = 0; i < parentTab.getTabCount(); i++) {
					if (parentTab.getComponentAt(i) == component) {
						parentTab.setSystemEnabledAt(i, enabled);
					}
				}
			}
		} else if (component.getParent() instanceof JMABTabbedPane) {
			// null or readable state enables the tab; HIDDEN disables it.
			JMABTabbedPane pane = (JMABTabbedPane) component.getParent();
			boolean enabled = state == null || state.isReadable();
			for (int i = 0; i < pane.getTabCount(); i++) {
				if (pane.getComponentAt(i) == component) {
					pane.setSystemEnabledAt(i, enabled);
				}
			}
		} else if (component.getParent() instanceof JTabbedPane) {
			// Section for default JTabbedPane
			JTabbedPane pane = (JTabbedPane) component.getParent();
			// Plain JTabbedPanes have no visibility state, so the tab is only enabled or disabled.
			boolean enabled = state == null || state.isReadable();
			for (int i = 0; i < pane.getTabCount(); i++) {
				if (pane.getComponentAt(i) == component) {
					pane.setEnabledAt(i, enabled);
				}
			}
		}
	}

	/**
	 * Implemented by components that delegate painting here; doPaint draws their normal content.
	 */
	interface MABComponentPainter {
		public ReadWriteState getReadWriteState();

		public void doPaint(Graphics g);

		public Rectangle getBounds();

		public Color getBackground();

		public boolean isUsed();
	}
}
