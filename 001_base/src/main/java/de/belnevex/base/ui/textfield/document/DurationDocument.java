/*
 * Restricts a duration field to the characters the two DurationFormat instances print for a sample
 * duration, built the same way as the other checked documents.
 */
package de.belnevex.base.ui.textfield.document;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;

import java.util.HashSet;

public class DurationDocument extends CheckedDocument {

	private static final long serialVersionUID = 2607664820156425220L;

	public DurationDocument() {
		super(getFormatString());
	}

	public DurationDocument(final int maxCharacters) {
		super(getFormatString());
		setMaxCharacters(maxCharacters);
	}

	private static final String getFormatString() {
		// The value is negative so that its formatted form includes a minus sign, and it has many
		// digits so that most digits appear.
		final Duration duration = new Duration(-123456789L, 0);

		final String ziffern = DurationFormat.getInstance(1).format(duration)
				+ DurationFormat.getInstance(2).format(duration);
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

		// Characters keep the order of their first use, and only '.' is escaped, e.g. "[-12\.]*"
		// for "-12.".
		return ziffernCompact.toString().replace(".", "\\.");
	}
}
