/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): cuts the selection to the clipboard.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JEditorPane;

public class CutAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	public CutAction() {
		super("Ausschneiden", "X");
		setAccelerator(KeyEvent.VK_X);
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		editor.cut();
	}
}
