/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): offers a choice of special
 * characters and inserts the chosen one at the caret.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

public class SpecialCharAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	private static final String[] CHARS = { "©", "®", "™", "€", "£", "§", "°", "±", "µ", "½", "¼", "¾", "×", "÷",
			"«", "»", "„", "“", "–", "—", "…", "•", "†", "¶" };

	public SpecialCharAction() {
		super("Sonderzeichen...", "Ω");
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		Object chosen = JOptionPane.showInputDialog(editor, getValue(NAME), (String) getValue(NAME),
				JOptionPane.PLAIN_MESSAGE, null, CHARS, CHARS[0]);
		if (chosen != null) {
			editor.replaceSelection(chosen.toString());
		}
	}
}
