/*
 * Deprecated string comparator. Case-sensitive mode uses natural String order; otherwise ä, ö, ü
 * and their capitals are mapped to their base vowels in both strings and the result is compared
 * ignoring case, so "Äpfel" and "apfel" compare equal.
 */
package de.belnevex.base.util;

import java.util.Comparator;

/**
 * Comparator zum Vergleichen von Strings
 * 
 * caseSensitive bedeutet: Gross- und Kleinschreibung beachten.
 * Ohne caseSensitive werden Umlaute durch ihre Grundbuchstaben ersetzt und
 * Gross- und Kleinschreibung ignoriert.
 */
@Deprecated
public class ComparatorString implements Comparator<String> {

	private final boolean caseSensitive;

	/**
	 * Standardkonstruktor mit caseSensitive auf true
	 */
	public ComparatorString() {
		this(true);
	}

	/**
	 * @param caseSensitive
	 *            entscheidet, ob die Gross- und Kleinschreibung beachtet wird
	 */
	public ComparatorString(boolean caseSensitive) {
		this.caseSensitive = caseSensitive;
	}


	@Override
	public int compare(String o1, String o2) {

		String p1 = o1;
		String p2 = o2;

		int ret = 0;

		// Both arguments must be non-null, since compareTo or replace is called on them directly.
		if (caseSensitive)
			ret = p1.compareTo(p2);
		else {
			// Only the six umlauts are mapped; ß and other accented letters keep their code points
			// and therefore sort after all ASCII letters.
			p1 = p1.replace('ä', 'a');
			p1 = p1.replace('ö', 'o');
			p1 = p1.replace('ü', 'u');

			p1 = p1.replace('Ä', 'A');
			p1 = p1.replace('Ö', 'O');
			p1 = p1.replace('Ü', 'U');

			p2 = p2.replace('ä', 'a');
			p2 = p2.replace('ö', 'o');
			p2 = p2.replace('ü', 'u');

			p2 = p2.replace('Ä', 'A');
			p2 = p2.replace('Ö', 'O');
			p2 = p2.replace('Ü', 'U');

			ret = p1.compareToIgnoreCase(p2);
		}

		return ret;
	}

}
