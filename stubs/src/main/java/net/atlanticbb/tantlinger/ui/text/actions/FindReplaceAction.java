/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): a find and replace dialog
 * for the editor's visible text. "Weitersuchen" selects the next match after the caret (from the top
 * again at the end), "Alle ersetzen" replaces every match; the case of letters is ignored.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class FindReplaceAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	private static final String FIND_NEXT = "Weitersuchen";
	private static final String REPLACE_ALL = "Alle ersetzen";

	private final boolean replace;
	private final JTextField findField = new JTextField(20);
	private final JTextField replaceField = new JTextField(20);

	public FindReplaceAction(boolean replace) {
		super(replace ? "Ersetzen..." : "Suchen...", "?");
		this.replace = replace;
		setAccelerator(replace ? java.awt.event.KeyEvent.VK_H : java.awt.event.KeyEvent.VK_F);
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		JPanel panel = new JPanel(new GridLayout(0, 1));
		panel.add(new JLabel("Suchen nach:"));
		panel.add(findField);
		panel.add(new JLabel("Ersetzen durch:"));
		panel.add(replaceField);
		String[] options = { FIND_NEXT, REPLACE_ALL, "Abbrechen" };
		int choice;
		do {
			choice = JOptionPane.showOptionDialog(editor, panel, (String) getValue(NAME), JOptionPane.DEFAULT_OPTION,
					JOptionPane.PLAIN_MESSAGE, null, options, replace ? REPLACE_ALL : FIND_NEXT);
			if (choice == 0 && !findNext(editor, findField.getText())) {
				JOptionPane.showMessageDialog(editor, "Nicht gefunden: " + findField.getText());
			} else if (choice == 1) {
				replaceAll(editor, findField.getText(), replaceField.getText());
			}
		} while (choice == 0);
	}

	private static boolean findNext(JEditorPane editor, String search) {
		if (search.isEmpty()) {
			return false;
		}
		String text = getText(editor.getDocument()).toLowerCase();
		int found = text.indexOf(search.toLowerCase(), editor.getSelectionEnd());
		if (found < 0) {
			found = text.indexOf(search.toLowerCase());
		}
		if (found >= 0) {
			editor.select(found, found + search.length());
		}
		return found >= 0;
	}

	private static void replaceAll(JEditorPane editor, String search, String replacement) {
		if (search.isEmpty()) {
			return;
		}
		editor.setCaretPosition(0);
		int end = -1;
		while (findNext(editor, search) && editor.getSelectionStart() >= end) {
			editor.replaceSelection(replacement);
			end = editor.getSelectionEnd();
		}
	}

	private static String getText(Document document) {
		try {
			return document.getText(0, document.getLength());
		} catch (BadLocationException e) {
			return "";
		}
	}
}
