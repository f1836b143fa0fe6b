/*
 * Restricts a number field to the characters the given Format prints for a sample value. It does
 * its own check instead of relying on a constructor pattern.
 */
package de.belnevex.base.ui.textfield.document;

import java.text.Format;
import java.util.HashSet;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class FloatingPointNumberDocument extends CheckedDocument {

	private static final long serialVersionUID = 2607664820156425220L;

	private final Format format;
	private final boolean negativ;

	public FloatingPointNumberDocument(final Format numberFormat) {
		this(numberFormat, false);
	}

	public FloatingPointNumberDocument(final Format numberFormat, final boolean negativ) {
		this(numberFormat, negativ, Integer.MAX_VALUE);
	}

	/**
	 * The implicit parent constructor leaves the pattern at ".*", so the check in the override
	 * below is the one that matters.
	 */
	public FloatingPointNumberDocument(final Format format, final boolean negativ, int maxCharacters) {
		this.format = format;
		this.negativ = negativ;
		setMaxCharacters(maxCharacters);
	}

	@Override
	public void insertString(int offs, String str, AttributeSet attributes) throws BadLocationException {
		/**
		 * Leerzeichen bei Zahl entfernen, um korrekte Anzuzeigen
		 */
		str = str.trim();
		if (!(!str.matches(getFormatString(format, negativ)) || (getLength() + str.length()) > getMaxCharacters())) {
			super.insertString(offs, str, attributes);
		} else {
			if (!isInhibitSignal()) {
				signal();
			}
		}
	}

	private static final String getFormatString(final Format format, final boolean negativ) {
		// 1234567890.1234 contains every digit plus a fraction, so the output shows the decimal
		// and grouping separators. For example, "1,234,567,890.123" yields "[1,234567890\.]*".
		double zahl = 1.2345678901234E9;
		if (negativ) {
			zahl *= -1.0;
		}
		final String ziffern = format.format(zahl);
		final HashSet<Character> characters = new HashSet<Character>();
		final StringBuilder ziffernCompact = new StringBuilder(ziffern.length());
		ziffernCompact.append("[");
		for (char c : ziffern.toCharArray()) {
			if (!characters.contains(c)) {
				characters.add(c);
				ziffernCompact.append(c);
			}
		}
		ziffernCompact.append("]*");

		return ziffernCompact.toString().replace(".", "\\.");
	}
}
