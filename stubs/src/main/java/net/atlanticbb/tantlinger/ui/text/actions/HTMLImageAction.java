/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): asks for the address of a
 * picture and inserts an img tag for it at the caret.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.text.html.HTML;

import net.atlanticbb.tantlinger.ui.text.HTMLUtils;

public class HTMLImageAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	public HTMLImageAction() {
		super("Bild...", "Bi");
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		String src = JOptionPane.showInputDialog(editor, "URL", (String) getValue(NAME), JOptionPane.PLAIN_MESSAGE);
		if (src != null && !src.trim().isEmpty()) {
			HTMLUtils.insertHTML("<img src=\"" + src.replace("&", "&amp;").replace("\"", "&quot;") + "\">", HTML.Tag.IMG, editor);
		}
	}
}
