/*
 * Checks on the demo GUI that expanding one min-max panel collapses the one expanded before.
 * collect gathers the panels from the main pane; the first two are expanded one after the other on
 * the event thread and their states read afterwards.
 */
package de.belnevex.base.ui.minmaxpanel;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class MinMaxCompTestGuiTest {

	/**
	 * Does not descend into a min-max component once found, so components nested inside one are
	 * not collected.
	 */
	private static void collect(Container c, List<AbstractSimpleMinMaxComponent> found) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractSimpleMinMaxComponent comp) {
				found.add(comp);
			} else if (child instanceof Container container) {
				collect(container, found);
			}
		}
	}

	@Test
	void expandingOnePanelCollapsesTheOthers() throws Exception {
		MinMaxCompTestGui gui = new MinMaxCompTestGui();
		List<AbstractSimpleMinMaxComponent> panels = new ArrayList<>();
		collect(gui.getMainPane(), panels);
		SwingUtilities.invokeAndWait(() -> panels.get(0).setExpanded(true));
		SwingUtilities.invokeAndWait(() -> panels.get(1).setExpanded(true));
		// Empty task lets events queued by the expansions finish before the states are read.
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(panels.get(0).getIsExpanded());
		assertTrue(panels.get(1).getIsExpanded());
		gui.dispose();
	}
}
