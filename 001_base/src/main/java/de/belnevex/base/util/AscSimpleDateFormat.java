/*
 * SimpleDateFormat whose constructors, once the superclass has built its symbols, rewrite the
 * abbreviated month names so that every one shorter than its full name ends with a period. The
 * main method logs the current date in German, English and French with short and full month
 * patterns to show the effect.
 */
package de.belnevex.base.util;

import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AscSimpleDateFormat extends SimpleDateFormat {

	private static final long serialVersionUID = -4119176569065406229L;

	private final static Logger log = LoggerFactory.getLogger(AscSimpleDateFormat.class);

	public AscSimpleDateFormat() {
		super();
		// Every constructor repeats this after super(...), because the locale's symbols exist only
		// once the superclass has created them; the setter installs the changed names.
		setDateFormatSymbols(modifyDateFormatSymbols(getDateFormatSymbols()));
	}

	public AscSimpleDateFormat(String pattern, Locale locale) {
		super(pattern, locale);
		setDateFormatSymbols(modifyDateFormatSymbols(getDateFormatSymbols()));
	}

	public AscSimpleDateFormat(String pattern) {
		super(pattern);
		setDateFormatSymbols(modifyDateFormatSymbols(getDateFormatSymbols()));
	}

	public AscSimpleDateFormat(String pattern, DateFormatSymbols formatSymbols) {
		super(pattern, formatSymbols);
		setDateFormatSymbols(modifyDateFormatSymbols(getDateFormatSymbols()));
	}

	// Abgekürzte Monatsnamen erhalten einen Punkt, sofern sie kürzer als der volle Name sind
	private DateFormatSymbols modifyDateFormatSymbols(DateFormatSymbols dateFormatSymbols) {
		// Short and full month arrays are indexed in parallel; for example, English "Jan" against
		// "January" becomes "Jan.", while "May" equals its full name and stays unchanged. Names
		// that already contain a period are skipped, so running this twice never adds a second
		// dot.
		final String[] shortMonths = dateFormatSymbols.getShortMonths();

		for (int i = 0; i < shortMonths.length; i++) {
			if (dateFormatSymbols.getMonths()[i].length() > shortMonths[i].length()) {
				if (shortMonths[i].indexOf('.') < 0)
					shortMonths[i] = shortMonths[i] + ".";
			}
		}

		// The changed array is written back explicitly so that the symbols object really uses the
		// new names.
		dateFormatSymbols.setShortMonths(shortMonths);
		return dateFormatSymbols;
	}

	public static void main(String[] args) {
		DateFormat df = new AscSimpleDateFormat("dd MMM yy", Locale.GERMAN);
		log.debug("German: {}", df.format(new Date()));
		df = new AscSimpleDateFormat("dd MMM yy", Locale.ENGLISH);
		log.debug("English: {}", df.format(new Date()));
		df = new AscSimpleDateFormat("dd MMM yy", Locale.FRENCH);
		log.debug("French: {}", df.format(new Date()));

		log.debug("------------------------------------");

		df = new AscSimpleDateFormat("dd MMMM yy", Locale.GERMAN);
		log.debug("German: {}", df.format(new Date()));
		df = new AscSimpleDateFormat("dd MMMM yy", Locale.ENGLISH);
		log.debug("English: {}", df.format(new Date()));
		df = new AscSimpleDateFormat("dd MMMM yy", Locale.FRENCH);
		log.debug("French: {}", df.format(new Date()));
	}

}
