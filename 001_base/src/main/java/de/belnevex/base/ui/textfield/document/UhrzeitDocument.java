/*
 * Restricts a time field to the characters that UhrzeitFormatDate prints for a series of sample
 * dates, together with the locale's decimal separator. Input is upper-cased before it is checked.
 */
package de.belnevex.base.ui.textfield.document;

import de.belnevex.base.ui.textfield.format.UhrzeitFormatDate;
import de.belnevex.base.util.DateUtil;

import java.text.Format;
import java.text.NumberFormat;
import java.util.Date;
import java.util.HashSet;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

public class UhrzeitDocument extends CheckedDocument {

	private static final long serialVersionUID = -8687578445816033948L;

	public UhrzeitDocument() {
		super(getFormatString());
	}

	private static String getFormatString() {

		final Format format = new UhrzeitFormatDate();
		final StringBuilder theStringBuilder = new StringBuilder();

		// Formatting 1.23 adds the locale's decimal separator and the digits 1 to 3.
		theStringBuilder.append(NumberFormat.getInstance().format(1.23));

		// One sample for each value 0 to 23 of the fourth argument brings in the digits,
		// separators and any letters the format prints.
		for (int i = 0; i <= 23; i++) {
			final Date theUhrzeit = new DateUtil(0, 0, 0, i, 1, 1, 2000);
			theStringBuilder.append(format.format(theUhrzeit));
		}

		/* Nur 1x pro Zeichen */
		final String lettern = theStringBuilder.toString();
		final HashSet<Character> characters = new HashSet<Character>();
		final StringBuilder ziffernCompact = new StringBuilder(lettern.length());
		ziffernCompact.append("[");
		for (char c : lettern.toCharArray()) {
			if (!characters.contains(c)) {
				characters.add(c);
				ziffernCompact.append(c);
			}
		}
		ziffernCompact.append("]*");

		return ziffernCompact.toString().replace(".", "\\.");
	}

	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
		super.insertString(offs, str.toUpperCase(), a);
	}

}
