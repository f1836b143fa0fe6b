/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): inserts a line break (br)
 * at the caret, in place of the selection.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.text.html.HTML;

import net.atlanticbb.tantlinger.ui.text.HTMLUtils;

public class HTMLLineBreakAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	public HTMLLineBreakAction() {
		super("Zeilenumbruch", "BR");
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		editor.replaceSelection("");
		HTMLUtils.insertHTML("<br>", HTML.Tag.BR, editor);
	}
}
