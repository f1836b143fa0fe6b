/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): asks for an address and makes
 * the selected text a link to it, or inserts the address as a link when nothing is selected.
 */
package net.atlanticbb.tantlinger.ui.text.actions;

import java.awt.event.ActionEvent;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;

import net.atlanticbb.tantlinger.ui.text.HTMLUtils;

public class HTMLLinkAction extends HTMLTextEditAction {
	private static final long serialVersionUID = 1L;

	public HTMLLinkAction() {
		super("Hyperlink...", "@");
	}

	@Override
	protected void wysiwygEditPerformed(ActionEvent e, JEditorPane editor) {
		String href = JOptionPane.showInputDialog(editor, "URL", (String) getValue(NAME), JOptionPane.PLAIN_MESSAGE);
		if (href == null || href.trim().isEmpty()) {
			return;
		}
		int start = editor.getSelectionStart();
		int end = editor.getSelectionEnd();
		if (start == end) {
			String text = href.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
			HTMLUtils.insertHTML("<a href=\"" + text + "\">" + text + "</a>", HTML.Tag.A, editor);
		} else {
			SimpleAttributeSet anchor = new SimpleAttributeSet();
			anchor.addAttribute(HTML.Attribute.HREF, href);
			SimpleAttributeSet attributes = new SimpleAttributeSet();
			attributes.addAttribute(HTML.Tag.A, anchor);
			((HTMLDocument) editor.getDocument()).setCharacterAttributes(start, end - start, attributes, false);
		}
	}
}
