/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): copies the selection to the clipboard.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JEditorPane;

public class CopyAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	public CopyAction() {
		super("Kopieren", "C");
		setAccelerator(KeyEvent.VK_C);
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		editor.copy();
	}

	@Override
	protected boolean isEditing() {
		return false;
	}
}
