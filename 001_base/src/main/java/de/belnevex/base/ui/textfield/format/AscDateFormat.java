/*
 * Formats dates with one output DateFormat and parses text by trying a list of input formats in
 * order until one yields a date before the year 2200. The constructor builds that list from the
 * locale's short date (or short date-time) format, two year-less day-and-month patterns derived
 * from the short format that fill in the current year, and finally the output format itself.
 * addParseFormat puts extra formats in front of the list. Results of date-only formats get their
 * time reset to midnight plus the configured default time, so setDefaultTime affects every later
 * parse.
 */
package de.belnevex.base.ui.textfield.format;

import de.belnevex.base.util.DateUtil;

import java.text.AttributedCharacterIterator;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Diese {@link DateFormat} erzeugt Datums-Strings im übergebenen Ausgabeformat (standardmäßig MEDIUM des Default-Locale). Es werden
 * mehrere Formate, darunter short und interne Standardformate für das parsen verwendet.
 */
public class AscDateFormat extends DateFormat{

	/**
	 * Pairs an input format with the flag telling parse whether to replace the parsed time of day
	 * with midnight plus the default time.
	 */
	class DateFormatEntry {
        private final DateFormat dateFormat;
        private final boolean isDateOnlyFormat;

        public DateFormatEntry(DateFormat dateFormat, boolean isDateOnlyFormat) {
            this.dateFormat = dateFormat;
            this.isDateOnlyFormat = isDateOnlyFormat;
        }

        public DateFormat getDateFormat() {
            return dateFormat;
        }

        public boolean isDateOnlyFormat() {
            return isDateOnlyFormat;
        }

        /**
         * Equality and hash include the enclosing AscDateFormat, so entries only match within the
         * same instance; addParseFormat relies on equals to skip duplicates.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + getOuterType().hashCode();
            result = prime * result + ((dateFormat == null) ? 0 : dateFormat.hashCode());
            result = prime * result + (isDateOnlyFormat ? 1231 : 1237);
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            DateFormatEntry other = (DateFormatEntry) obj;
            if (!getOuterType().equals(other.getOuterType()))
                return false;
            if (dateFormat == null) {
                if (other.dateFormat != null)
                    return false;
            } else if (!dateFormat.equals(other.dateFormat))
                return false;
            if (isDateOnlyFormat != other.isDateOnlyFormat)
                return false;
            return true;
        }

        private AscDateFormat getOuterType() {
            return AscDateFormat.this;
        }
    }

    /**
     * Tried in list order by parse; index 0 has the highest priority, which is where
     * addParseFormat inserts.
     */
    private final List<DateFormatEntry> inputDateFormats;
	private final DateFormat outputDateFormat;
	/**
	 * Milliseconds after midnight applied to results of date-only formats; 0 until setDefaultTime
	 * is called.
	 */
	private long defaultTime;

    /**
     * Erstellt ein Objekt vom Typ AscDateFormat.
     */
	public AscDateFormat() {
        this(DateFormat.getDateInstance(DateFormat.MEDIUM), true);
    }

	/**
	 * Erstellt ein Objekt vom Typ AscDateFormat.
     * @param outputDateFormat
     *                          Das Ausgabeformat
     * @param isDateOnlyFormat
     *                          Datum ohne Uhrzeit?
     */
	public AscDateFormat(DateFormat outputDateFormat, boolean isDateOnlyFormat) {
	    this.outputDateFormat = outputDateFormat;
		this.inputDateFormats = new ArrayList<>();
		// The first input format matches the kind of output: the short date alone for date-only
		// fields, short date plus short time otherwise.
		if(isDateOnlyFormat) {
		    inputDateFormats.add(new DateFormatEntry(DateFormat.getDateInstance(DateFormat.SHORT), true));
		}
		else {
		    inputDateFormats.add(new DateFormatEntry(DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT), false));
		}
		// The Y placeholders are removed but surrounding punctuation stays, e.g. a skeleton
		// "dd.MM.YY" becomes "dd.MM." so input with a trailing separator parses.
		inputDateFormats.add(new DateFormatEntry(createSimpleDateFormatForCurrentYear(getSimpleDateFormatString().replaceAll("Y+", "")), true));
		// Here the Y run and the punctuation around it are removed, e.g. "dd.MM.YY" becomes
		// "dd.MM", for input like "23.01" with no trailing separator.
		inputDateFormats.add(new DateFormatEntry(createSimpleDateFormatForCurrentYear(getSimpleDateFormatString().replaceAll("\\p{Punct}*Y+\\p{Punct}*", "")), true));
		// The output format comes last, so text produced by format can always be read back.
		inputDateFormats.add(new DateFormatEntry(outputDateFormat, isDateOnlyFormat));
	}

	@Override
    public AttributedCharacterIterator formatToCharacterIterator(Object obj) {
        return outputDateFormat.formatToCharacterIterator(obj);
    }

	/**
	 * Builds a year-less pattern parser; without this override the year would stay at
	 * SimpleDateFormat's default, so it is overwritten with the current calendar year.
	 */
	private SimpleDateFormat createSimpleDateFormatForCurrentYear(String pattern) {
		return new SimpleDateFormat(pattern) {
			private static final long serialVersionUID = 6023656427383842187L;

			@Override
			public Object parseObject(String source, ParsePosition pos) {
				Object parseObject = super.parseObject(source, pos);
				if(parseObject instanceof Date) {
					// The year is read before setTime replaces the calendar's date, since only the
					// year of "now" is wanted.
					Calendar calendar = Calendar.getInstance();
					int year = calendar.get(Calendar.YEAR);
					calendar.setTime((Date)parseObject);
					calendar.set(Calendar.YEAR, year);
					parseObject = calendar.getTime();
				}
				return parseObject;
			}
		};
	}

	/**
	 * Derives a pattern skeleton from the locale's short date output: digits 0 and 1 become M, 2
	 * and 3 become d, and 4 to 7 become Y. Only the year-less forms built from it are ever used as
	 * patterns.
	 */
	private static final String getSimpleDateFormatString() {
	    DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
	    String format = dateFormat.format(new DateUtil(4567, 1, 23));
	    format = format.replaceAll("[01]", "M");
	    format = format.replaceAll("[23]", "d");
	    format = format.replaceAll("[4567]", "Y");
	    return format;
	}

	@Override
	public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
		return outputDateFormat.format(date, toAppendTo, fieldPosition);
	}

	@Override
	public Date parse(String source, ParsePosition pos) {
		// Blank input yields null instead of an exception.
		if(source.trim().isEmpty()) {
			return null;
		}
        for(DateFormatEntry df : inputDateFormats) {
            // Each attempt gets its own copy of the start index, so a failed attempt never moves
            // the caller's position; only a successful one advances it.
            ParsePosition tmpPos = new ParsePosition(pos.getIndex());
            Object parseObject = df.getDateFormat().parseObject(source, tmpPos);
            if(parseObject instanceof Date) {
                pos.setIndex(tmpPos.getIndex());
                Date parsedDate = (Date) parseObject;
                // With a lenient Calendar the default time in milliseconds rolls over into
                // seconds, minutes and hours, e.g. 28800000 gives 08:00:00.000.
                if(df.isDateOnlyFormat()) {
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(parsedDate);
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);
                    cal.set(Calendar.MILLISECOND, (int)getDefaultTime());
                    parsedDate = cal.getTime();
                }
                // A result in 2200 or later is dropped and the next format is tried.
                if(new DateUtil(parsedDate).getYear() < 2200) {
                    return parsedDate;
                }
            }
        }
		// Reached when no format produced an acceptable date.
		throw new IllegalArgumentException("Unparseable Date: " + source);
	}

	public void addParseFormat(DateFormat parseFormat, boolean isDateOnlyFormat) {
	    DateFormatEntry entry = new DateFormatEntry(parseFormat, isDateOnlyFormat);
	    // An equal entry (same format and flag) already in the list is not added again, and its
	    // position is left unchanged.
	    if(!inputDateFormats.contains(entry)) {
	        inputDateFormats.add(0, entry);
	    }
	}

    public void setDefaultTime(long defaultTime) {
        this.defaultTime = defaultTime;
    }

    private long getDefaultTime() {
        return defaultTime;
    }

}
