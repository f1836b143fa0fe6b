package de.belnevex.base.util.undo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.MeisGraphic;

class UndoStackTest {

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
		UndoStackFinally stack = new UndoStackFinally(2, new NullTranslator(), MeisGraphic.createGraphic(null));
		UndoActionContainer container = new UndoActionContainer("ab");
		container.addAllUndoActions(new Schritt("a"), new Schritt("b"));
		stack.addUndoAction(new Schritt("x"));
		stack.addUndoAction(new Schritt("y"));
		stack.addUndoAction(container);
		stack.addUndoAction(new Schritt("z"));
		Action undo = stack.getUndoAction();
		undo.actionPerformed(null);
		undo.actionPerformed(null);
		stack.getRedoAction().actionPerformed(null);
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("R\u00fcckg\u00e4ngig: \tab", undo.getValue(Action.NAME));
		assertFalse(stack.isRedoEmpty());
		stack.doAllFinallyAction();
		assertEquals(List.of("finally x", "undo z", "undo b", "undo a", "redo a", "redo b", "finally y", "finally z"), log);
	}
}
