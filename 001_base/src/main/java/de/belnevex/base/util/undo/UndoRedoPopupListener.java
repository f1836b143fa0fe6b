/*
 * Opens the undo or redo history of an UndoStack as an undecorated dialog just below the clicked
 * component. Each click disposes any earlier dialog and asks the stack for a freshly built list
 * panel. That panel fires a "selection" property change on mouse release, which hides the dialog.
 * Hiding it is what lets the stack's polling thread stop and perform the chosen number of steps.
 * Losing focus disposes the dialog.
 */
package de.belnevex.base.util.undo;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class UndoRedoPopupListener implements ActionListener {

	/**
	 * Shared with the anonymous listeners below; null while no dialog is open.
	 */
	JDialog popup;

	private final boolean redo;
	private final UndoStack undoStack;

	public UndoRedoPopupListener(boolean redo, UndoStack undoStack) {
		this.redo = redo;
		this.undoStack = undoStack;
	}

	public UndoStack getUndoStack() {
		return undoStack;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Component component = null;
		if (e.getSource() instanceof Component) {
			component = (Component) e.getSource();
		}
		if (component != null) {
			Point locationOnScreen = component.getLocationOnScreen();
			int x = locationOnScreen.x;
			// Puts the dialog's top edge at the source's bottom edge. For example, a button at
			// screen y 100 with height 23 gives y 123.
			int y = locationOnScreen.y + component.getHeight();

			disposePopup();

			Component contents = redo ? getUndoStack().getRedoComboList() : getUndoStack().getUndoComboList();

			contents.addPropertyChangeListener("selection", new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					if (popup != null) {
						popup.setVisible(false);
					}

				}
			});

			popup = new JDialog();
			popup.setUndecorated(true);
			popup.setFocusableWindowState(true);

			popup.addWindowFocusListener(new WindowFocusListener() {

				@Override
				public void windowLostFocus(WindowEvent e) {
					disposePopup();
				}

				@Override
				public void windowGainedFocus(WindowEvent e) {}
			});

			popup.getContentPane().add(contents, BorderLayout.CENTER);
			popup.pack();
			popup.setLocation(x, y);

			popup.setVisible(true);

			// Close the popup again if there is nothing to undo or redo
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (redo && !getUndoStack().getRedoAction().isEnabled() && popup != null) {
						popup.dispose();
					} else if (!redo && !getUndoStack().getUndoAction().isEnabled() && popup != null) {
						popup.dispose();
					}
				}
			});
		}
	}

	private void disposePopup() {
		if (popup != null) {
			popup.dispose();
			popup = null;
		}
	}

}
