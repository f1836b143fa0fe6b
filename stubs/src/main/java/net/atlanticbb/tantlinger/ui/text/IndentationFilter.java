/*
 * Part of the stand-in for the SHEF HTML editor (not on Maven Central): a document filter that
 * starts a new line (a typed line break) with the indentation of the line before it.
 */
package net.atlanticbb.tantlinger.ui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.Element;

public class IndentationFilter extends DocumentFilter {

	@Override
	public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
		super.insertString(fb, offset, indent(fb, offset, text), attr);
	}

	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
		super.replace(fb, offset, length, indent(fb, offset, text), attrs);
	}

	private static String indent(FilterBypass fb, int offset, String text) throws BadLocationException {
		if (!"\n".equals(text)) {
			return text;
		}
		Element root = fb.getDocument().getDefaultRootElement();
		Element line = root.getElement(root.getElementIndex(offset));
		String before = fb.getDocument().getText(line.getStartOffset(), offset - line.getStartOffset());
		int i = 0;
		while (i < before.length() && (before.charAt(i) == ' ' || before.charAt(i) == '\t')) {
			i++;
		}
		return text + before.substring(0, i);
	}
}
