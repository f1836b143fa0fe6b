/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): selects the whole text.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JEditorPane;

public class SelectAllAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	public SelectAllAction() {
		super("Alles markieren", "A");
		setAccelerator(KeyEvent.VK_A);
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		editor.selectAll();
	}

	@Override
	protected boolean isEditing() {
		return false;
	}
}
