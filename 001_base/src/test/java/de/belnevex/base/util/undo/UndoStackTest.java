/*
 * Exercises UndoStack and UndoStackFinally with steps that write each undo, redo and finally call
 * into a shared log, then compares the log with the expected order. The cases cover trimming at
 * capacity, undoing and redoing a container, and running finally actions only once. They also
 * cover the history list from getUndoComboList, both when its rows are hovered and when it is
 * disposed unseen.
 */
package de.belnevex.base.util.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.MeisGraphic;

class UndoStackTest {

	/**
	 * JUnit makes a new test instance for each method, so each test starts with an empty log.
	 */
	final List<String> log = new ArrayList<>();

	class Schritt implements UndoAction, UndoActionFinallyInterface {
		String name;

		Schritt(String name) {
			this.name = name;
		}

		public void undo() { log.add("undo " + name); }
		public void redo() { log.add("redo " + name); }
		public void setName(String text) { name = text; }
		public String getName() { return name; }
		public void doFinallyAction() { log.add("finally " + name); }
	}

	@Test
	void undoRedoAndFinally() throws Exception {
		// Capacity 2: adding the container trims x and adding z trims y, which is why finally x
		// and finally y come first in the log.
		UndoStackFinally stack = new UndoStackFinally(2, new NullTranslator(), MeisGraphic.createGraphic(null));
		UndoActionContainer container = new UndoActionContainer("ab");
		container.addAllUndoActions(new Schritt("a"), new Schritt("b"));
		stack.addUndoAction(new Schritt("x"));
		stack.addUndoAction(new Schritt("y"));
		stack.addUndoAction(container);
		stack.addUndoAction(new Schritt("z"));
		Action undo = stack.getUndoAction();
		// The two undos take back z and then the container, whose parts are undone in reverse as
		// undo b, undo a; the redo reapplies the container as redo a, redo b.
		undo.actionPerformed(null);
		undo.actionPerformed(null);
		stack.getRedoAction().actionPerformed(null);
		SwingUtilities.invokeAndWait(() -> { });
		// After the redo the container named ab is the next undo, so the action's name ends in
		// that name after a tab.
		assertEquals("R\u00fcckg\u00e4ngig: \tab", undo.getValue(Action.NAME));
		assertFalse(stack.isRedoEmpty());
		stack.doAllFinallyAction();
		assertEquals(List.of("finally x", "finally y", "undo z", "undo b", "undo a", "redo a", "redo b", "finally z"), log);
	}

	@Test
	void finallyRunsOnceWhenTrimmedAfterDoAll() {
		UndoStackFinally stack = new UndoStackFinally(1, new NullTranslator(), MeisGraphic.createGraphic(null));
		stack.addUndoAction(new Schritt("x"));
		stack.doAllFinallyAction();
		stack.addUndoAction(new Schritt("y"));
		// x gets its finally once, from doAllFinallyAction; trimming x when y is added must not
		// log it again.
		assertEquals(List.of("finally x"), log);
	}

	@Test
	void historyListUndoesHoveredRowsOnEventThread() throws Exception {
		UndoStack stack = new UndoStack(5, new NullTranslator(), MeisGraphic.createGraphic(null));
		List<Boolean> onEventThread = new ArrayList<>();
		for (String name : List.of("a", "b", "c")) {
			stack.addUndoAction(new Schritt(name) {
				public void undo() {
					onEventThread.add(SwingUtilities.isEventDispatchThread());
					super.undo();
				}
			});
		}
		JWindow window = new JWindow();
		JList<?>[] list = new JList<?>[1];
		Point[] row1 = new Point[1];
		SwingUtilities.invokeAndWait(() -> {
			window.add(stack.getUndoComboList());
			window.pack();
			window.setVisible(true);
			// Relies on the combo list being a JPanel whose first child is the scroll pane holding
			// the JList.
			list[0] = (JList<?>) ((JScrollPane) ((JPanel) window.getContentPane().getComponent(0)).getComponent(0)).getViewport().getView();
			Rectangle cell = list[0].getCellBounds(1, 1);
			row1[0] = new Point((int) cell.getCenterX(), (int) cell.getCenterY());
			SwingUtilities.convertPointToScreen(row1[0], list[0]);
		});
		new Robot().mouseMove(row1[0].x, row1[0].y);
		Thread.sleep(500);
		SwingUtilities.invokeAndWait(() -> window.setVisible(false));
		// Polls up to 50 times at 100 ms, flushing the event queue each time, until two undo calls
		// are recorded.
		for (int i = 0; i < 50 && onEventThread.size() < 2; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> { });
		}
		SwingUtilities.invokeAndWait(window::dispose);
		assertEquals(List.of("undo c", "undo b"), log);
		assertEquals(List.of(true, true), onEventThread);
	}

	@Test
	void historyListDisposedUnseenStopsPollingAndUndoesNothing() throws Exception {
		UndoStack stack = new UndoStack(5, new NullTranslator(), MeisGraphic.createGraphic(null));
		stack.addUndoAction(new Schritt("a"));
		SwingUtilities.invokeAndWait(() -> {
			JWindow window = new JWindow();
			window.add(stack.getUndoComboList());
			window.pack();
			window.dispose();
		});
		boolean polling = true;
		for (int i = 0; i < 20 && polling; i++) {
			Thread.sleep(100);
			// A frame whose class name starts with UndoStack$ belongs to a nested or anonymous
			// class of UndoStack; polling counts as ended once no thread runs one, checked for up
			// to 2 s.
			polling = Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
					.anyMatch(frame -> frame.getClassName().startsWith(UndoStack.class.getName() + "$"));
		}
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(polling);
		assertEquals(List.of(), log);
	}
}
