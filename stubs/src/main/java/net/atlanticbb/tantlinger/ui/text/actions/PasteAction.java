/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): pastes the clipboard into the editor.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JEditorPane;

public class PasteAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	public PasteAction() {
		super("Einfügen", "V");
		setAccelerator(KeyEvent.VK_V);
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		editor.paste();
	}
}
