/*
 * Restricts a date field to the characters its date formats can produce. Each added format is
 * applied to a fixed set of sample dates, and the distinct characters of the results become a
 * single regular-expression character class. CheckedDocument matches each inserted string against
 * that class. The constructor registers three formats in turn: the project date format, the
 * locale's short date format and the field's parse format.
 */
package de.belnevex.base.ui.textfield.document;

import de.belnevex.base.ui.textfield.AscTextFieldDate;
import de.belnevex.base.ui.textfield.format.AscDateFormat;
import de.belnevex.base.util.DateUtil;

import java.text.DateFormat;
import java.text.Format;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class DatumDocument extends CheckedDocument {

	private static final long serialVersionUID = 199846931738422640L;

	private final List<Format> formats = new ArrayList<Format>();

	public DatumDocument(final AscTextFieldDate textField) {
		// The empty pattern admits only empty strings until the addFormat calls below set a real
		// one.
		super("");

		addFormat(new AscDateFormat());
		addFormat(DateFormat.getDateInstance(DateFormat.SHORT));
		addFormat(textField.getParseFormat());

	}

	/**
	 * Rebuilds the pattern from every format added so far, so the new format only widens the
	 * accepted characters.
	 */
	public void addFormat(final Format format) {
		formats.add(format);
		setRegexp(getFormatString(formats));
	}

	private static String getFormatString(final List<Format> formats) {
		final StringBuilder theStringBuilder = new StringBuilder();
		final List<DateUtil> sampleDates = new ArrayList<DateUtil>();

		for (int i = 0; i <= 31; i++) {
			sampleDates.add(new DateUtil(0, 0, 0, 0, i, 1, 2000));
		}

		for (int i = 0; i <= 11; i++) {
			sampleDates.add(new DateUtil(0, 0, 0, 0, 1, i, 2000));
		}

		for (DateUtil date : sampleDates) {
			for (Format f : formats) {
				final String dateString = f.format(date);
				// Both letter cases are added so text formats such as month names accept either
				// case.
				theStringBuilder.append(dateString.toLowerCase()).append(dateString.toUpperCase());
			}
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

		// Only '.' is escaped. For example, the output "01.02.00" gives the class "[01\.2]*".
		return ziffernCompact.toString().replace(".", "\\.");
	}
}
