/*
 * Toolbar panel holding, in this order, an undo button, an arrow opening the undo history, a redo
 * button and an arrow opening the redo history. The buttons use the shared Action objects of the
 * given UndoStack, and each arrow gets an UndoRedoPopupListener for its direction. Listeners on
 * the actions keep each arrow's enabled state in step with its action, and keep both off while the
 * panel itself is disabled.
 */
package de.belnevex.base.util.undo;

import de.belnevex.base.ui.ComboBoxArrowButton;
import de.belnevex.base.ui.frameworkBasics.frame.defaultFrame.DefaultToolbar;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.JMABPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;

public class UndoRedoToolbarComponent extends JMABPanel {


	private static final long serialVersionUID = 1L;

	private Action undoAction;
	private Action redoAction;

	private ComboBoxArrowButton undoListCombobox;
	private ComboBoxArrowButton redoListCombobox;

	private final UndoStack undoStack;

	public UndoRedoToolbarComponent(RRMHandler rrmHandler, final UndoStack undoStack) {

		super(rrmHandler);
		
		// Must be set before the getters below run, since each of them reads it.
		this.undoStack = undoStack;
		
		setLayout(new BorderLayout(0, 0));

		DefaultToolbar defaultToolbar = new DefaultToolbar(getRRMHandler());
		defaultToolbar.setToolbarFloatable(false);

		defaultToolbar.insertToolbarJButton(getUndoAction());
		defaultToolbar.insertToolbarComponent(getUndoListCombobox());
		defaultToolbar.insertToolbarJButton(getRedoAction());
		defaultToolbar.insertToolbarComponent(getRedoListCombobox());

		add(defaultToolbar.getJToolBar(), BorderLayout.CENTER);
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	/**
	 * Fetches the stack's undo action once and attaches the listener only then. If the stack
	 * enables the action while this panel is disabled, the listener sets it back to false. That
	 * change carries false, so the nested call sets false again, which fires nothing further
	 * because the value is unchanged.
	 */
	private Action getUndoAction() {
		if (undoAction == null) {
			undoAction = getUndoStack().getUndoAction();
			undoAction.addPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if ("enabled".equals(evt.getPropertyName())) {
						if (evt.getNewValue() instanceof Boolean) {
							Boolean enabled = (Boolean)evt.getNewValue() && isEnabled();
							getUndoListCombobox().setEnabled(enabled);
							undoAction.setEnabled(enabled);
						}
					}
				}
			});
		}
		return undoAction;
	}

	private ComboBoxArrowButton getUndoListCombobox() {
		if (undoListCombobox == null) {
			undoListCombobox = new ComboBoxArrowButton(super.getRRMHandler());
			undoListCombobox.setHideActionText(true);
			// Narrow 12 by 23 pixel arrow beside the full-size button.
			undoListCombobox.setPreferredSize(new Dimension(12, 23));
			undoListCombobox.addActionListener(new UndoRedoPopupListener(false, getUndoStack()));
		}
		return undoListCombobox;
	}

	/**
	 * Same wiring as the undo action, applied to the redo arrow.
	 */
	private Action getRedoAction() {
		if (redoAction == null) {
			redoAction = getUndoStack().getRedoAction();
			redoAction.addPropertyChangeListener(new PropertyChangeListener() {
				
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if ("enabled".equals(evt.getPropertyName())) {
						if (evt.getNewValue() instanceof Boolean) {
							Boolean enabled = (Boolean)evt.getNewValue() && isEnabled();
							getRedoListCombobox().setEnabled(enabled);
							redoAction.setEnabled(enabled);
						}
					}
				}
			});
		}
		return redoAction;
	}

	private ComboBoxArrowButton getRedoListCombobox() {
		if (redoListCombobox == null) {
			redoListCombobox = new ComboBoxArrowButton(super.getRRMHandler());
			redoListCombobox.setHideActionText(true);
			redoListCombobox.setPreferredSize(new Dimension(12, 23));
			redoListCombobox.addActionListener(new UndoRedoPopupListener(true, getUndoStack()));
		}
		return redoListCombobox;
	}

	/**
	 * Only disabling is pushed down to the actions and arrows. After re-enabling the panel they
	 * stay off until the stack next changes an action's enabled state and the listeners recompute
	 * it.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		if (!enabled) {
			getUndoAction().setEnabled(enabled);
			getUndoListCombobox().setEnabled(enabled);
			getRedoAction().setEnabled(enabled);
			getRedoListCombobox().setEnabled(enabled);
		}
	}
}
