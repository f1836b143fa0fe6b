/*
 * Creates java.text.Format instances for Duration text. getInstance maps a type code to a new
 * HH:MM, decimal-hours or whole-hours formatter, and getInstanceDurationFormatGerundet builds a
 * translated formatter that rounds to one unit. getInstanceType chooses a type from the
 * punctuation in the input. Subclasses share the grouping pattern below for hour digits.
 */
package de.belnevex.base.util;

import de.belnevex.base.multilingual.Translator;

import java.text.DecimalFormat;
import java.text.FieldPosition;
import java.text.Format;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class DurationFormat extends Format{
	/**
	 * Groups digits in threes with the default locale's grouping symbol, so 1000 prints as "1,000"
	 * or "1.000".
	 */
	static final DecimalFormat tausenderTrennFormatierung = new DecimalFormat("###,##0") {
		private static final long serialVersionUID = 1L;

		@Override
		public synchronized StringBuffer format(double number, StringBuffer result, FieldPosition fieldPosition) {
			return super.format(number, result, fieldPosition);
		}

		@Override
		public synchronized StringBuffer format(long number, StringBuffer result, FieldPosition fieldPosition) {
			return super.format(number, result, fieldPosition);
		}

		@Override
		public synchronized Number parse(String text, ParsePosition pos) {
			return super.parse(text, pos);
		}
	};
	public static final int TYPE_HH_MM = 1;
	public static final int TYPE_XX_XX = 2;
	public static final int TYPE_HH = 3;
	
	private static final Logger log = LoggerFactory.getLogger(DurationFormat.class);

	/**
	 * Returns a new formatter on each call; an unknown type returns null.
	 */
	public static DurationFormat getInstance(int type) {
		DurationFormat ret = null;
		switch (type) {
		case TYPE_HH_MM:
			ret = new DurationFormatHHMM();
			break;
		case TYPE_XX_XX:
			ret = new DurationFormatXXXX();
			break;
		case TYPE_HH:
			ret = new DurationFormatHH();
			break;
		default:
			break;
		}
		return ret;
	}
	
	public static DurationFormat getInstanceDurationFormatGerundet(Translator translator) {
		return new DurationFormatGerundet(translator);
	}
	
	/**
	 * A separator at index 0 is ignored, so ".5" falls through to HH_MM; a colon wins over a dot
	 * or comma.
	 */
	public static int getInstanceType(String text) {
		if(text.indexOf(':') > 0)
			return TYPE_HH_MM;
		if(text.indexOf('.') > 0 || text.indexOf(',') > 0)
			return TYPE_XX_XX;
		return TYPE_HH_MM; 
	}
	
	/**
	 * The locale argument is ignored.
	 */
	public static DurationFormat getInstance(int type, Locale locale) {
		return getInstance(type);
	}
	
	public static void main(String[] args) throws ParseException {
		DurationFormat hhmm = getInstance(DurationFormat.TYPE_HH_MM);
		// Both inputs parse to 1000 hours, because HH_MM joins every token except the last into
		// the hours.
		log.info("{}", hhmm.parseObject("1000"));
		log.info("{}", hhmm.parseObject("1.000:00"));
	}
}
