/*
 * Keeps the undo and redo history as two stacks and exposes undo and redo as shared Swing Actions.
 * Adding an action clears the redo history and drops the oldest entry beyond the size limit. Undo
 * moves the top entry onto the redo stack, and redo moves it back. After each change updateActions
 * schedules, on the event thread, the enabled state and labels of both actions. The history lists
 * for the toolbar popups are built on request and run their own polling thread.
 */
package de.belnevex.base.util.undo;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UndoStack {

	private static final Logger log = LoggerFactory.getLogger(UndoStack.class);

	/**
	 * Not final because trimming replaces it with a shortened copy.
	 */
	private Stack<UndoAction> undoStack = new Stack<UndoAction>();
	private final Stack<UndoAction> redoStack = new Stack<UndoAction>();

	private AbstractAction undoAction;
	private AbstractAction redoAction;

	private final Translator translator;

	private final int stacksize;

	private final MeisGraphic graphic;
	
	/**
	 * Consulted only by checkIfModifiable.
	 */
	private final List<ModificationCheck> modificationChecks = new LinkedList<>();

	
	
	public static interface ModificationCheck {
		public boolean isModifiable();
	}
	
	
	public UndoStack(int stacksize, Translator translator, MeisGraphic graphic) {
		this.stacksize = stacksize;
		this.translator = translator;
		this.graphic = graphic;
		updateActions();
	}

	/**
	 * One instance per stack, shared by every caller, so enabling or relabelling it affects every
	 * button bound to it.
	 */
	public Action getUndoAction() {
		if (undoAction == null) {
			undoAction = new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					undo();
					updateActions();
				}
			};

			undoAction.putValue(AbstractAction.SMALL_ICON, graphic.getIconsForEditor().getIEditorRueckgaengig());

		}

		return undoAction;
	}


	public Action getRedoAction() {
		if (redoAction == null) {
			redoAction = new AbstractAction() {

				@Override
				public void actionPerformed(ActionEvent e) {
					redo();
					updateActions();
				}
			};

			redoAction.putValue(AbstractAction.SMALL_ICON, graphic.getIconsForEditor().getIEditorWiederherstellen());
		}

		return redoAction;
	}

	/**
	 * A null action is only logged and is still pushed. Any push clears the redo history, because
	 * the undone actions no longer follow the new state.
	 */
	public void addUndoAction(UndoAction newAction) {
		if(newAction== null)
			log.warn("Undo Action is null");
		redoStack.clear();
		undoStack.push(newAction);
		// Drop the oldest action once the stack is larger than allowed
		if (undoStack.size() > stacksize) {
			// Copies every entry except index 0, the oldest. With stacksize 3 and four entries,
			// entries 1 to 3 survive. One removal per call is enough because each call adds
			// exactly one entry.
			Stack<UndoAction> newStack = new Stack<UndoAction>();
			for (int i = 1; i < undoStack.size(); i++) {
				newStack.push(undoStack.get(i));
			}
			undoStack = newStack;
		}

		updateActions();
	}

	/**
	 * Deferred to the event thread because the changed properties notify Swing listeners such as
	 * the toolbar arrows. An empty stack disables its action and leaves an empty name after the
	 * translated prefix.
	 */
	private void updateActions() {
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				getRedoAction().setEnabled(!redoStack.isEmpty());
				getUndoAction().setEnabled(!undoStack.isEmpty());

				String redoName = "";
				if (!redoStack.isEmpty()) {
					redoName = redoStack.peek().getName();
				}
				getRedoAction().putValue(AbstractAction.NAME, String.format(translator.translate("Wiederherstellen: \t%s"), redoName));

				String undoName = "";
				if (!undoStack.isEmpty()) {
					undoName = undoStack.peek().getName();
				}
				getUndoAction().putValue(AbstractAction.NAME, String.format(translator.translate("Rückgängig: \t%s"), undoName));
				getUndoAction().putValue(AbstractAction.SHORT_DESCRIPTION, getUndoAction().getValue(AbstractAction.NAME));
				getUndoAction().putValue(AbstractAction.LONG_DESCRIPTION, getUndoAction().getValue(AbstractAction.NAME));
				getRedoAction().putValue(AbstractAction.SHORT_DESCRIPTION, getRedoAction().getValue(AbstractAction.NAME));
				getRedoAction().putValue(AbstractAction.LONG_DESCRIPTION, getRedoAction().getValue(AbstractAction.NAME));
			}
		});
	}

	/**
	 * Does nothing on an empty stack. The undone action moves to the redo stack so redo can
	 * reapply it.
	 */
	private void undo() {
		if (!undoStack.isEmpty()) {
			UndoAction action = undoStack.pop();
			
			action.undo();

			redoStack.push(action);

			updateActions();
		}
	}

	private void redo() {
		if (!redoStack.isEmpty()) {
			UndoAction action = redoStack.pop();
			action.redo();
			undoStack.push(action);
			updateActions();
		}
	}

	private Component getUndoOrRedoComboList(final boolean redo) {
		// Copies and reverses the stack so the newest action is row 0. Selecting rows 0 to i then
		// means exactly i + 1 steps from the top.
		List<UndoAction> theList = new ArrayList<UndoAction>((redo ? redoStack : undoStack));
		Collections.reverse(theList);
		final JList ret = new JList(theList.toArray());

		final JLabel infoText = new JLabel("   ");

		final JScrollPane scrollPane = new JScrollPane(ret);

		// Set once the list has been shown or has lost its native peer, on the event thread
		final AtomicBoolean shownOnce = new AtomicBoolean(false);
		ret.addHierarchyListener(new HierarchyListener() {

			@Override
			public void hierarchyChanged(HierarchyEvent e) {
				if (((e.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) != 0 && ret.isShowing())
						|| ((e.getChangeFlags() & HierarchyEvent.DISPLAYABILITY_CHANGED) != 0 && !ret.isDisplayable()))
					shownOnce.set(true);
			}
		});

		// Tracks the mouse while the list is showing: selects all entries up to the hovered one,
		// scrolls near the edges and finally undoes or redoes the selected number of actions
		new Thread(new Runnable() {

			@Override
			public void run() {

				try {
					// shownOnce keeps the loop alive until the list has been shown or disposed,
					// because the thread starts before the popup is visible. After that the loop
					// ends as soon as the list stops showing.
					int index = 0;
					while (ret.isShowing() || !shownOnce.get()) {
						if (ret.isVisible()) {
							Point mousePosition = ret.getMousePosition();
							ret.setSelectedIndices(new int[]{});
							infoText.setText("   ");
							// The index is recomputed on every 100 ms poll and reset to -1 when
							// the pointer is off the rows. Closing the popup with the pointer
							// outside the list therefore performs no step.
							index = -1;
							if (mousePosition != null) {
								for (int i = 0; i < ret.getModel().getSize(); i++) {
									Rectangle cellBounds = ret.getCellBounds(i, i);
									if (cellBounds.contains(mousePosition)) {
										index = i;
									}
								}
								if (index >= 0) {
									ret.getSelectionModel().setSelectionInterval(0, index);
									infoText.setText(String.format(translator.translate("%d Aktionen"), index + 1));
								}
								// Height in pixels of the edge bands that trigger scrolling, and
								// the pixels scrolled per poll while in a band.
								final int FANGBEREICH = 16;

								final int SCROLLWEITE = 4;

								mousePosition = SwingUtilities.convertPoint(ret, mousePosition, ret.getParent());
								Rectangle scrollPaneRect = scrollPane.getBounds();
								// Bottom band: the last 16 pixels of the scroll pane scroll down
								// by 4 pixels.
								scrollPaneRect.y += scrollPaneRect.height - FANGBEREICH;
								scrollPaneRect.height = FANGBEREICH;
								if (scrollPaneRect.contains(mousePosition) || infoText.getBounds().contains(mousePosition)) {
									SwingUtilities.invokeLater(new Runnable() {

										@Override
										public void run() {
											scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getValue() + SCROLLWEITE);
										}
									});
								}
								// Top band: the first 16 pixels scroll up by the same amount.
								scrollPaneRect = scrollPane.getBounds();
								scrollPaneRect.height = FANGBEREICH;
								if (scrollPaneRect.contains(mousePosition) || infoText.getBounds().contains(mousePosition)) {
									SwingUtilities.invokeLater(new Runnable() {

										@Override
										public void run() {
											scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getValue() - SCROLLWEITE);
										}
									});
								}
							}
						}
						Thread.sleep(100);
					}
					// Runs the last computed index + 1 steps on the event thread. For example, hovering
					// row 2 when the popup closed undoes three actions.
					final int steps = index;
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							for (int i = 0; i <= steps; i++) {
								if (redo)
									UndoStack.this.redo();
								else
									UndoStack.this.undo();
							}
						}
					});
				}
				catch (InterruptedException e) {
					log.error("Interrupted Exception", e);
				}

			}
		}).start();

		ret.setCellRenderer(new DefaultListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

				Component ret = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

				if (ret instanceof JLabel) {
					UndoAction action = (UndoAction)value;
					JLabel label = (JLabel)ret;
					label.setText(action.getName());
				}

				return ret;
			}
		});
		ret.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		final JPanel panel = new JPanel(new BorderLayout());
		ret.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseReleased(MouseEvent e) {
				// UndoRedoPopupListener listens for this property and hides the popup, which ends
				// the polling loop above.
				panel.firePropertyChange("selection", false, true);
			}
		});

		panel.add(scrollPane, BorderLayout.CENTER);
		panel.add(infoText, BorderLayout.SOUTH);

		return panel;
	}

	/**
	 * Discards the top action without undoing it and leaves the redo stack as it is. Stack.pop
	 * throws EmptyStackException when the stack is empty.
	 */
	public void removeLastUndoAction() {
		undoStack.pop();
		updateActions();
	}

	public Component getUndoComboList() {
		return getUndoOrRedoComboList(false);
	}

	public Component getRedoComboList() {
		return getUndoOrRedoComboList(true);
	}
	
	/**
	 * True only when every registered check allows modification; with no checks registered it is
	 * true.
	 */
	public boolean checkIfModifiable() {
		for(ModificationCheck modificationCheck : modificationChecks) {
			if(!modificationCheck.isModifiable())
				return false;
		}
		return true;
	}
	
	public void addModificationCheck(ModificationCheck check) {
		modificationChecks.add(check);
	}
	
	public void clear() {
		undoStack.clear();
		redoStack.clear();
		updateActions();
	}
	
	public boolean isUndoEmpty() {
		return undoStack.isEmpty();
	}
	
	public boolean isRedoEmpty() {
		return redoStack.isEmpty();
	}
	
	public boolean isEmpty() {
		return undoStack.isEmpty() && redoStack.isEmpty();
	}
}
