/*
 * Checks that the first combo-box arrow button inside an UndoRedoToolbarComponent is disabled
 * while its UndoStack is empty, and enabled once an action is added. The stack and the toolbar are
 * built on the event thread. Each check follows an empty invokeAndWait, so updates queued there
 * have already run.
 */
package de.belnevex.base.util.undo;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.ComboBoxArrowButton;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Component;
import java.awt.Container;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class UndoRedoToolbarComponentTest {

	/**
	 * Searches depth-first in component order and returns null when no ComboBoxArrowButton is
	 * nested anywhere below c.
	 */
	private static ComboBoxArrowButton firstArrow(Container c) {
		for (Component child : c.getComponents()) {
			if (child instanceof ComboBoxArrowButton arrow) {
				return arrow;
			}
			// A matching subtree is searched twice, once to test and once to return; both searches
			// give the same button as long as the tree is unchanged.
			if (child instanceof Container container && firstArrow(container) != null) {
				return firstArrow(container);
			}
		}
		return null;
	}

	@Test
	void undoArrowFollowsTheStack() throws Exception {
		UndoStack[] stacks = new UndoStack[1];
		UndoRedoToolbarComponent[] toolbars = new UndoRedoToolbarComponent[1];
		// built on the event thread, before the stack's queued first update runs there
		SwingUtilities.invokeAndWait(() -> {
			stacks[0] = new UndoStack(5, new NullTranslator(), MeisGraphic.createGraphic(null));
			toolbars[0] = new UndoRedoToolbarComponent(new NullRRMHandler(), stacks[0]);
		});
		UndoStack stack = stacks[0];
		UndoRedoToolbarComponent toolbar = toolbars[0];
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(firstArrow(toolbar).isEnabled());

		// A minimal action: undo and redo do nothing, and only its name is kept.
		stack.addUndoAction(new UndoAction() {
			private String name = "Tippen";
			public void undo() { }
			public void redo() { }
			public void setName(String text) { name = text; }
			public String getName() { return name; }
		});
		SwingUtilities.invokeAndWait(() -> { });
		assertTrue(stack.getUndoAction().isEnabled());
		assertTrue(firstArrow(toolbar).isEnabled());
	}
}
