/*
 * Masks password input. The real text lives in a hidden CheckedDocument, and this document holds
 * one '*' for each character that was accepted.
 */
package de.belnevex.base.ui.textfield.document;

import de.belnevex.base.util.SingleCharSequence;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class PasswordDocument extends CheckedDocument {

	/**
	 * Holds the actual password. Its rejections signal its own listeners, not the listeners of
	 * this document.
	 */
	final CheckedDocument target = new CheckedDocument();

	private static final long serialVersionUID = -8687578445816033948L;

	/**
	 * Erzeugt ein PasswordDocument, das höchstens <code>length</code> Zeichen akzeptiert.
	 * @param length Maximale Anzahl an Zeichen.
	 */
	public PasswordDocument(int length) {
		// Only the hidden document is limited, and the masked text grows only by what it accepts.
		target.setMaxCharacters(length);
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		int before = target.getLength();
		target.insertString(offs, str, a);
		// The growth of the hidden document tells how many characters passed its check. If it is
		// zero, nothing is masked.
		int inserted = target.getLength() - before;
		if (inserted > 0) {
			super.insertString(offs, new SingleCharSequence('*', inserted).toString(), a);
		}
	}

	@Override
	public void remove(int offs, int len) throws BadLocationException {
		// Both documents are changed at the same offsets so their lengths stay equal.
		target.remove(offs, len);
		super.remove(offs, len);
	}

	public String getRealValue() {
		try {
			// Uses this document's length, which matches the hidden one because both are edited in
			// step.
			return target.getText(0, getLength());
		} catch (BadLocationException e) {
			return null;
		}
	}
}
