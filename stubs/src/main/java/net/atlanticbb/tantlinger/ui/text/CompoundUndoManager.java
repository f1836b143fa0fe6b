/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): collects the undoable edits
 * of one document into an UndoManager, the edits of one user step (one event on the event thread,
 * e.g. a list change made of several element edits) as one compound edit. The shared UNDO and REDO
 * actions work on the manager of the focused text component, else on the one edited last.
 */
package net.atlanticbb.tantlinger.ui.text;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;
import javax.swing.undo.CompoundEdit;
import javax.swing.undo.UndoManager;

public class CompoundUndoManager implements UndoableEditListener {

	private static final Map<Document, CompoundUndoManager> MANAGERS = new WeakHashMap<>();
	private static CompoundUndoManager lastEdited;

	public static final Action UNDO = new UndoRedoAction("Rückgängig", KeyEvent.VK_Z, true);
	public static final Action REDO = new UndoRedoAction("Wiederherstellen", KeyEvent.VK_Y, false);

	private final UndoManager undoManager;
	private CompoundEdit step;

	public CompoundUndoManager(Document document, UndoManager undoManager) {
		this.undoManager = undoManager;
		MANAGERS.put(document, this);
	}

	@Override
	public void undoableEditHappened(UndoableEditEvent e) {
		if (step == null) {
			step = new CompoundEdit();
			undoManager.addEdit(step);
			SwingUtilities.invokeLater(this::endStep);
		}
		step.addEdit(e.getEdit());
		lastEdited = this;
	}

	private void endStep() {
		if (step != null) {
			step.end();
			step = null;
		}
	}

	private static CompoundUndoManager getCurrent() {
		Object focused = KeyboardFocusManager.getCurrentKeyboardFocusManager().getPermanentFocusOwner();
		if (focused instanceof JTextComponent) {
			CompoundUndoManager manager = MANAGERS.get(((JTextComponent) focused).getDocument());
			if (manager != null) {
				return manager;
			}
		}
		return lastEdited;
	}

	private static class UndoRedoAction extends AbstractAction {
		private static final long serialVersionUID = 1L;
		private final boolean undo;

		UndoRedoAction(String name, int key, boolean undo) {
			super(name);
			this.undo = undo;
			putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(key, KeyEvent.CTRL_DOWN_MASK));
			putValue(SHORT_DESCRIPTION, name);
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			CompoundUndoManager manager = getCurrent();
			if (manager == null) {
				return;
			}
			manager.endStep();
			if (undo && manager.undoManager.canUndo()) {
				manager.undoManager.undo();
			} else if (!undo && manager.undoManager.canRedo()) {
				manager.undoManager.redo();
			}
		}
	}
}
