/*
 * Restricts an integer field to the characters the locale's number format prints for a ten-digit
 * sample, with or without a minus sign.
 */
package de.belnevex.base.ui.textfield.document;

import java.text.NumberFormat;
import java.util.HashSet;

public class IntegerDocument extends CheckedDocument {

	private static final long serialVersionUID = 2607664820156425220L;

	/**
	 * Both patterns are computed once when the class loads, using the default locale in effect at
	 * that time.
	 */
	private static final String FORMAT_STRING_NEGATIV = getFormatString(true);

	private static final String FORMAT_STRING_POSITIV = getFormatString(false);

	public IntegerDocument() {
		this(false);
	}

	public IntegerDocument(boolean negativeAllowed) {
		this(negativeAllowed, Integer.MAX_VALUE);
	}

	public IntegerDocument(boolean negativeAllowed, int maxChars) {
		super(negativeAllowed ? FORMAT_STRING_NEGATIV : FORMAT_STRING_POSITIV);
		setMaxCharacters(maxChars);
	}

	private static final String getFormatString(boolean allowNegative) {
		int zahl = 1234567890;
		if (allowNegative) {
			// Negating the sample puts the locale's minus sign into the pattern.
			zahl *= -1;
		}
		final String ziffern = NumberFormat.getNumberInstance().format(zahl);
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
