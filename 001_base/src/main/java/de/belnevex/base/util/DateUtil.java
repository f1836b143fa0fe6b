/*
 * Extends java.util.Date with date arithmetic, parsing of loose period strings into start or end
 * dates, calendar-field accessors, and range and overlap helpers. Most methods load an instant
 * into a per-thread Calendar from getCalendar, adjust its fields, and wrap the result in a new
 * DateUtil, so each call clears or sets that calendar before reading it. Week-based methods use
 * per-locale calendars held in a map and guarded by the class lock. Day-level comparisons
 * (afterDate, beforeDate, equals, the day differences) go through dateAsInt, which turns an
 * instant into a local day number and so ignores the time of day. The make... methods, set and
 * setTimeKeepDate change this instance, while add... and most get... methods return new instances.
 */
package de.belnevex.base.util;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtil extends java.util.Date implements TimeConstants, Serializable
{
	/**
	 * Formats as full month name plus two-digit year in the default locale at class load.
	 * SimpleDateFormat keeps internal state, so getMonatsnameWithYear formats with it only while
	 * holding its lock.
	 */
	private static final SimpleDateFormat DF_DEFAULT = new SimpleDateFormat("MMMM-yy"); // Monat-Jahr

	/**
	 * German medium date-time format used by toString, which also locks on it while formatting.
	 */
	final static DateFormat DF = SimpleDateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.GERMANY);

	private static final long serialVersionUID = -5560340108425942556L;
	public static final int DAYS_IN_WEEK = 7;
	public static final int DAYS_IN_YEAR = 365;
	/**
	 * Upper bound for the week numbers the parsers accept, and the weeks-per-year factor in
	 * getYearsWeeksDaysFromDays.
	 */
	public static final int WEEKS_IN_YEAR = 52;
	/**
	 * One Calendar per thread, so the many set/read sequences below cannot interleave across
	 * threads. updateLocale replaces the whole ThreadLocal, so every thread's next getCalendar
	 * call builds a fresh calendar from the then-current default locale and zone.
	 */
	private static ThreadLocal<Calendar> threadCalendars = new ThreadLocal<Calendar>();
	/**
	 * Per-locale calendars for the week methods. The HashMap and the calendars it holds are only
	 * touched inside synchronized(DateUtil.class).
	 */
	private static Map<Locale, Calendar> mapLocaleCalendar = new HashMap<Locale, Calendar>();
	private final static Logger log = LoggerFactory.getLogger(DateUtil.class);

	/**
	 * Zone offset at the epoch, filled lazily by getZoneOffset on first use and kept afterwards;
	 * updateLocale does not reset it.
	 */
	private static Integer zoneOffset = null;

	static {
		updateLocale();
	}

	/**
	 * Lazily creates this thread's calendar. Callers share it, so any value they need must be read
	 * out before another helper that uses getCalendar runs.
	 */
	private static Calendar getCalendar() {
		Calendar calendar = threadCalendars.get();
		if(calendar == null) {
			calendar = Calendar.getInstance();
			threadCalendars.set(calendar);
		}
		return calendar;
	}

	/**
	 * Parses a free-form period string into the first moment of that period: a year gives 1
	 * January, month and year gives the first of that month, day-month-year gives that day, and
	 * "kw" week year gives the start of that week. Number format errors from Integer.parseInt
	 * propagate as they are.
	 */
	public static DateUtil parseAnfang( String datum) throws Exception
	{
		datum = datum.toLowerCase().trim();
		if (datum.equals("dato") || datum.equals("today") || datum.equals("now") || datum.equals("to date") 
				|| datum.equals("heute") || datum.equals("bis dato") || datum.equals("to present") || datum.equals("present")
				|| datum.equals("till date") || datum.equals("onwards") || datum.equals("jetzt")
				|| datum.equals("date")) {
			// A null result marks the open-ended keywords ("heute", "present" and so on) rather
			// than a date, so callers must handle null separately from a parse failure.
			return null;
		}

		datum = datum.replace("kw ", "kw#");
		// Spaces always become '#'. Exactly one of '/', ':' or '.' may then be mapped to '#' as
		// well; each block below throws if a second kind of separator is still present. For
		// example "03.2020" becomes "03#2020", while "03/2020.1" is rejected.
		datum = datum.replace(" ", "#");
		if (datum.contains("/")) {
			datum = datum.replace("/", "#");
			if (datum.contains(":")
					|| datum.contains("."))
			{
				throw new Exception("mehr als ein Trennzeichen Gefunden");
			}
		}

		if (datum.contains(":")) {
			datum = datum.replace(":", "#");
			if (datum.contains("/") || datum.contains(".")) {
				throw new Exception("mehr als ein Trennzeichen Gefunden");
			}
		}

		if (datum.contains(".")) {
			datum = datum.replace(".", "#");
			if (datum.contains(":") || datum.contains("/")) {
				throw new Exception("mehr als ein Trennzeichen Gefunden");
			}
		}

		// Empty tokens are dropped, so repeated separators such as "03..2020" or double spaces
		// still give two tokens.
		String[] werteTmp = datum.split("#");
		List<String> werte = new ArrayList<String>();
		for (String string : werteTmp) {
			if (string != null && string.trim().length() > 0) {
				werte.add(string);
			}
		}

		String tagString;
		String monatString;
		String jahrString;
		String wocheString;
		int tag;
		int monat;
		int jahr;
		int woche;

		// The token count selects the format. An input with no usable tokens, such as an empty
		// string, has size 0 and falls through to the default branch, which throws just like more
		// than three tokens.
		switch (werte.size()) {
		case 1: // nur Jahr
			jahrString = werte.get(0).trim();
			jahr = Integer.parseInt(jahrString);
			// Accepted years are 0 to 99 (two-digit) and 1900 to 2100; anything from 100 to 1899
			// is rejected.
			if (jahr < 0 || jahr > 2100 || (jahr >= 100 && jahr < 1900)) {
				throw new Exception("Jahr nicht kleiner als 0, nicht zwischen 100 und 1900 und nicht größer als 2100");
			}
			// Two-digit pivot: 0 to 39 map to 2000 to 2039, and 40 to 99 map to 1940 to 1999. For
			// example "39" gives 2039 and "40" gives 1940.
			if (jahr < 100) {
				if ( jahr < 40) {
					jahr += 2000;
				}
				else {
					jahr += 1900;
				}

			}
			// The constructor takes a 1-based month and clears the time, so this is local midnight
			// on 1 January.
			return new DateUtil(jahr, 1, 1);

		case 2:  // MM YYYY
			monatString = werte.get(0).trim();
			monat = Integer.parseInt(monatString);
			if (monat < 1 || monat > 12) {
				throw new Exception("Monat nicht zwischen 1 und 12");
			}
			jahrString = werte.get(1).trim();
			jahr = Integer.parseInt(jahrString);
			if (jahr < 0 || jahr > 2100 || (jahr >= 100 && jahr < 1900)) {
				throw new Exception("Jahr nicht kleiner als 0, nicht zwischen 100 und 1900 und nicht größer als 2100");
			}
			if (jahr < 100) {
				if ( jahr < 40) {
					jahr += 2000;
				}
				else {
					jahr += 1900;
				}

			}
			return new DateUtil(jahr, monat,1);

		case 3: // dd MM YY  oder kW 1-52 YYYY
			tagString = werte.get(0).trim().toLowerCase();

			if (!tagString.equals("kw")) {
				// The day is not range-checked. The lenient calendar rolls overflow forward, so
				// "32.01.2020" resolves to 1 February 2020.
				tag = Integer.parseInt(tagString);
				monatString = werte.get(1).trim();
				monat = Integer.parseInt(monatString);
				if (monat < 1 || monat > 12) {
					throw new Exception("Monat nicht zwischen 1 und 12");
				}
				jahrString = werte.get(2).trim();
				jahr = Integer.parseInt(jahrString);
				if (jahr < 0 || jahr > 2100 || (jahr >= 100 && jahr < 1900)) {
					throw new Exception("Jahr nicht kleiner als 0, nicht zwischen 100 und 1900 und nicht größer als 2100");
				}
				if (jahr < 100) {
					if ( jahr < 40) {
						jahr += 2000;
					}
					else {
						jahr += 1900;
					}
				}
				if (jahr < 1900 && jahr > 2100) {
					throw new Exception("Jahr nicht zwischen 1900 und 2100");
				}
				return new DateUtil(jahr, monat,tag);
			}

			// Week branch: the first token was "kw" (lower-cased above), the second is the week
			// number and the third is the year.
			wocheString = werte.get(1).trim();
			woche = Integer.parseInt(wocheString);
			if (woche < 1 || woche >WEEKS_IN_YEAR) {
				throw new Exception("Monat nicht zwischen 1 und 52");
			}
			jahrString = werte.get(2).trim();
			jahr = Integer.parseInt(jahrString);
			if (jahr < 0 || jahr > 2100 || (jahr >= 100 && jahr < 1900)) {
				throw new Exception("Jahr nicht kleiner als 0, nicht zwischen 100 und 1900 und nicht größer als 2100");
			}
			if (jahr < 100) {
				if ( jahr < 40) {
					jahr += 2000;
				}
				else {
					jahr += 1900;
				}
			}
			// After clear only YEAR and WEEK_OF_YEAR are set, so the calendar resolves to the
			// first day of that week under the thread calendar's locale rules, at midnight.
			getCalendar().clear();
			getCalendar().set(Calendar.YEAR, jahr);
			getCalendar().set(Calendar.WEEK_OF_YEAR, woche);
			return new DateUtil(getCalendar().getTime());
		default:
			throw new Exception("Zu viele Trenner");
		}
	}


	/**
	 * Same grammar and checks as parseAnfang, but each format resolves to the last day of the
	 * period: 31 December, the month's last day, the given day, or the day before the following
	 * week starts. The time is midnight.
	 */
	public static DateUtil parseEnde( String datum) throws Exception
	{
		datum = datum.toLowerCase().trim();
		if (datum.equals("dato") || datum.equals("today") || datum.equals("now") || datum.equals("to date") 
				|| datum.equals("heute") || datum.equals("bis dato") || datum.equals("to present") || datum.equals("present")
				|| datum.equals("till date") || datum.equals("onwards") || datum.equals("jetzt")
				|| datum.equals("date")) {
			return null;
		}

		datum = datum.replace("kw ", "kw#");
		datum = datum.replace(" ", "#");
		if (datum.contains("/")) {
			datum = datum.replace("/", "#");
			if (datum.contains(":")
					|| datum.contains("."))
			{
				throw new Exception("mehr als ein Trennzeichen Gefunden");
			}
		}

		if (datum.contains(":")) {
			datum = datum.replace(":", "#");
			if (datum.contains("/") || datum.contains(".")) {
				throw new Exception("mehr als ein Trennzeichen Gefunden");
			}
		}

		if (datum.contains(".")) {
			datum = datum.replace(".", "#");
			if (datum.contains(":") || datum.contains("/")) {
				throw new Exception("mehr als ein Trennzeichen Gefunden");
			}
		}

		String[] werteTmp = datum.split("#");
		List<String> werte = new ArrayList<String>();
		for (String string : werteTmp) {
			if (string != null && string.trim().length() > 0) {
				werte.add(string);
			}
		}

		String tagString;
		String monatString;
		String jahrString;
		String wocheString;
		int tag;
		int monat;
		int jahr;
		int woche;

		switch (werte.size()) {
		case 1: // nur Jahr
			jahrString = werte.get(0).trim();
			jahr = Integer.parseInt(jahrString);
			if (jahr < 0 || jahr > 2100 || (jahr >= 100 && jahr < 1900)) {
				throw new Exception("Jahr nicht kleiner als 0, nicht zwischen 100 und 1900 und nicht größer als 2100");
			}
			if (jahr < 100) {
			if ( jahr < 40) {
				jahr += 2000;
			}
			else {
				jahr += 1900;
			}

			}
			return new DateUtil(jahr, 12, 31);

		case 2:  // MM YYYY
			monatString = werte.get(0).trim();
			monat = Integer.parseInt(monatString);
			if (monat < 1 || monat > 12) {
				throw new Exception("Monat nicht zwischen 1 und 12");
			}
			jahrString = werte.get(1).trim();
			jahr = Integer.parseInt(jahrString);
			if (jahr < 0 || jahr > 2100 || (jahr >= 100 && jahr < 1900)) {
				throw new Exception("Jahr nicht kleiner als 0, nicht zwischen 100 und 1900 und nicht größer als 2100");
			}
			if (jahr < 100) {
			if ( jahr < 40) {
				jahr += 2000;
			}
			else {
				jahr += 1900;
			}

			}
			// Start from the first of the month, then move to its actual last day. For example
			// "2/2024" gives 29 February 2024 and "2/2023" gives 28 February 2023. Clearing first
			// keeps the time fields at zero.
			getCalendar().clear();
			getCalendar().set(jahr, monat - 1,1);
			getCalendar().set(Calendar.DAY_OF_MONTH, getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH));
			return new DateUtil(getCalendar().getTime());

		case 3: // dd MM YY  oder kW 1-52 YYYY
			tagString = werte.get(0).trim().toLowerCase();

			if (!tagString.equals("kw")) {
				tag = Integer.parseInt(tagString);
				monatString = werte.get(1).trim();
				monat = Integer.parseInt(monatString);
				if (monat < 1 || monat > 12) {
					throw new Exception("Monat nicht zwischen 1 und 12");
				}
				jahrString = werte.get(2).trim();
				jahr = Integer.parseInt(jahrString);
				if (jahr < 0 || jahr > 2100 || (jahr >= 100 && jahr < 1900)) {
					throw new Exception("Jahr nicht kleiner als 0, nicht zwischen 100 und 1900 und nicht größer als 2100");
				}
				if (jahr < 100) {
				if ( jahr < 40) {
					jahr += 2000;
				}
				else {
					jahr += 1900;
				}
				}
				return new DateUtil(jahr, monat,tag);
			}

			wocheString = werte.get(1).trim();
			woche = Integer.parseInt(wocheString);
			if (woche < 1 || woche >WEEKS_IN_YEAR) {
				throw new Exception("Monat nicht zwischen 1 und 52");
			}
			jahrString = werte.get(2).trim();
			jahr = Integer.parseInt(jahrString);
			if (jahr < 0 || jahr > 2100 || (jahr >= 100 && jahr < 1900)) {
				throw new Exception("Jahr nicht kleiner als 0, nicht zwischen 100 und 1900 und nicht größer als 2100");
			}
			if (jahr < 100) {
			if ( jahr < 40) {
				jahr += 2000;
			}
			else {
				jahr += 1900;
			}
			}
			// The end of week N is the start of week N+1 minus one day. For week 52 this asks for
			// week 53, which the lenient calendar carries into the next year when needed.
			getCalendar().clear();
			getCalendar().set(Calendar.YEAR, jahr);
			getCalendar().set(Calendar.WEEK_OF_YEAR, woche + 1);
			getCalendar().add(Calendar.DAY_OF_YEAR, -1);
			return new DateUtil(getCalendar().getTime());
		default:
			throw new Exception("Zu viele Trenner");
		}
	}

	public DateUtil(long millis) {
		super(millis);
	}

	/**
	 * Like Date(), this holds the current time.
	 */
	public DateUtil() {

	}

	/**
	 * Copies only the millisecond value of the given date; a null argument throws
	 * NullPointerException.
	 */
	public DateUtil(Date date) {
		super.setTime(date.getTime());
	}

	/**
	 *
	 * @param year  1970 ... ...
	 * @param month zählt von 1 bis .. <br>
	 * (-> entspricht DateFormat, java.util.Date und ISO-Standard)
	 * @param dayOfMonth 1-31
	 */
	public DateUtil(int year, int month, int dayOfMonth) {
		// Clearing first zeroes the hour, minute, second and millisecond left over from earlier
		// use of the shared calendar. The month is shifted to Calendar's 0-based numbering, so
		// (2011, 10, 26) gives 26 October 2011 at local midnight.
		getCalendar().clear();
		getCalendar().set(year, month - 1, dayOfMonth);
		super.setTime(getCalendar().getTimeInMillis());
	}

	/**
	 *
	 * @param year  1970 ... ...
	 * @param month zählt von 1 bis .. <br>
	 * (-> entspricht DateFormat, java.util.Date und ISO-Standard)
	 * @param day 1-31
	 */
	public DateUtil(int milliseconds, int seconds, int minutes, int hours,
			int day, int month, int year) {
		// Arguments run from the smallest unit to the largest, and the month is 1-based. The
		// lenient calendar carries out-of-range values, such as 60 minutes, into the next field.
		getCalendar().clear();
		getCalendar().set(year, month - 1, day, hours, minutes, seconds);
		getCalendar().set(Calendar.MILLISECOND, milliseconds);
		setTime(getCalendar().getTimeInMillis());
	}

	/**
	 * Logs the default locale and zone and discards all per-thread calendars. Calendars already
	 * cached in mapLocaleCalendar and the cached zoneOffset are kept.
	 */
	public static void updateLocale(){
		final Locale locale = Locale.getDefault();
		log.info("Default Locale: {}", locale.getDisplayName());
		log.info("Default ZoneId: {}", ZoneId.systemDefault());
		threadCalendars = new ThreadLocal<Calendar>();
	}


	/**
	 * Compares local day numbers, so two instants on the same local day are equal. Two nulls are
	 * equal because both sides keep -1.
	 */
	public static boolean equals(Date date1, Date date2){
		int intA = -1;
		int intB = -1;
		if(date1!=null){
			intA = DateUtil.dateAsInt(date1);
		}
		if(date2!=null){
			intB = DateUtil.dateAsInt(date2);
		}
		return intA == intB;
	}
	
	/**
	 * The LocalDate becomes local midnight through fromLocalDate, and a null LocalDate becomes
	 * null before the comparison.
	 */
	public static boolean equals(Date date, LocalDate localDate) {
		return equals(date, fromLocalDate(localDate));
	}
	
	public static boolean equals(LocalDate localDate, Date date) {
		return equals(fromLocalDate(localDate), date);
	}

	/**
	 * Returns the full calendar year from the thread calendar, not Date's year-minus-1900 value.
	 */
	@Override
	public int getYear(){
		getCalendar().setTime(this);
		return getCalendar().get(Calendar.YEAR);
	}

	/** 0 repräsentiert Januar.. <br> 11 Dezember*/
	@Override
	public int getMonth(){
		getCalendar().setTime(this);
		return getCalendar().get(Calendar.MONTH);
	}

	/**
	 * Uses a calendar for the given locale, so the week number follows that locale's first day of
	 * week and minimal-days rule. Setting and reading happen under the class lock because that
	 * calendar is shared by all threads.
	 */
	public int getWeek(Locale locale){
		synchronized (DateUtil.class) {
			Calendar calendar = mapLocaleCalendar.get(locale);
			if(calendar== null){
				calendar = GregorianCalendar.getInstance(locale);
				mapLocaleCalendar.put(locale, calendar);
			}
			calendar.setTime(this);
			return calendar.get(Calendar.WEEK_OF_YEAR);
		}
	}

	/**
	 * Setting DAY_OF_WEEK keeps the current week and moves back to its first day; the time of day
	 * is kept.
	 */
	public DateUtil getFirstDayInWeek(Locale locale){
		synchronized (DateUtil.class) {
			Calendar calendar = mapLocaleCalendar.get(locale);
			if(calendar== null){
				calendar = GregorianCalendar.getInstance(locale);
				mapLocaleCalendar.put(locale, calendar);
			}
			calendar.setTime(this);
			int firstDayOfWeek = calendar.getFirstDayOfWeek();
			calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);
			return new DateUtil(calendar.getTime());
		}
	}

	public DateUtil getLastDayInWeek(Locale locale){
		synchronized (DateUtil.class) {
			Calendar calendar = mapLocaleCalendar.get(locale);
			if(calendar== null){
				calendar = GregorianCalendar.getInstance(locale);
				mapLocaleCalendar.put(locale, calendar);
			}
			calendar.setTime(this);
			final int firstDayOfWeek = calendar.getFirstDayOfWeek();

			int lastDayOfWeek;
			// Calendar numbers days from SUNDAY=1 to SATURDAY=7, so the last day is the one before
			// the first. A Monday start (2) gives Sunday (1), and a Sunday start wraps to Saturday
			// (7).
			if(firstDayOfWeek>Calendar.SUNDAY){
				lastDayOfWeek = firstDayOfWeek-1;
			}
			else{
				lastDayOfWeek = Calendar.SATURDAY;
			}

			calendar.set(Calendar.DAY_OF_WEEK, lastDayOfWeek);
			return new DateUtil(calendar.getTime());
		}
	}

	/**
	 * A null formatter falls back to DF_DEFAULT, which is locked while formatting.
	 */
	public String getMonatsnameWithYear(DateFormat formatter){
		if(formatter!=null){
			return formatter.format(this);
		}
		else{
			synchronized (DF_DEFAULT) {
				return DF_DEFAULT.format(this);
			}
		}
	}



	/** Wochentag als Calendar-Wert (Sonntag = 1, Montag = 2, ...)*/
	public int getDayOfWeek(){
		getCalendar().setTime(this);
		return getCalendar().get(Calendar.DAY_OF_WEEK);
	}

	public TimeUtil getTimeUtil(){
		return new TimeUtil(this);
	}

	/**
	 * Changes this instance: keeps the local date and replaces hour, minute, second and
	 * millisecond with the values of the given time.
	 */
	public void setTimeKeepDate(TimeUtil time){
		getCalendar().setTime(this);
		getCalendar().set(Calendar.MILLISECOND, time.getMilliSekunden());
		getCalendar().set(Calendar.SECOND, time.getSekunden());
		getCalendar().set(Calendar.MINUTE, time.getMinuten());
		getCalendar().set(Calendar.HOUR_OF_DAY, time.getStunden());
		super.setTime(getCalendar().getTimeInMillis());
	}

	/**
	 * Calendar-day arithmetic, so a daylight-saving change keeps the wall-clock time rather than
	 * shifting by a fixed number of milliseconds. Negative values go back, and this instance is
	 * unchanged.
	 */
	public DateUtil addDay(int days){
		getCalendar().setTime(this);
		getCalendar().add(Calendar.DATE, days);
		return new DateUtil(getCalendar().getTime());
	}

	/**
	 * Sets YEAR directly instead of using add, so the lenient calendar rolls an invalid date
	 * forward: 29 February 2024 plus one year becomes 1 March 2025.
	 */
	public DateUtil addYear(int years){
		getCalendar().setTime(this);
		int year = getCalendar().get(Calendar.YEAR);
		getCalendar().set(Calendar.YEAR, year + years);
		return new DateUtil(getCalendar().getTime());
	}

	/**
	 * The lenient set carries overflow into the hour, so 10:50 plus 20 becomes 11:10.
	 */
	public DateUtil addMinute(int minutes){
		getCalendar().setTime(this);
		int value = getCalendar().get(Calendar.MINUTE);
		getCalendar().set(Calendar.MINUTE, value + minutes);
		return new DateUtil(getCalendar().getTime());
	}

	/** <b>Destructive</b>: just removes the time. */
	@Deprecated
	public void makeOnlyDate(){
		// Reads year, month and day first, then clears and sets them again, which leaves local
		// midnight of the same day.
		getCalendar().setTime(this);
		int year = getCalendar().get(Calendar.YEAR);
		int month = getCalendar().get(Calendar.MONTH);
		int dom= getCalendar().get(Calendar.DATE);
		getCalendar().clear();
		getCalendar().set(year, month, dom);
		super.setTime(getCalendar().getTimeInMillis());
	}

	/** <b>Destructive</b>: sets the first day of the month and removes the time. */
	private void makeFirstDayOfMonth(){
		getCalendar().setTime(this);
		int year = getCalendar().get(Calendar.YEAR);
		int month = getCalendar().get(Calendar.MONTH);
		getCalendar().clear();
		getCalendar().set(year, month, 1);
		super.setTime(getCalendar().getTimeInMillis());

	}

	/** getOnlyDate (vs makeOnlyDate) isn't <b>destructive</b>.*/
	public DateUtil getOnlyDate() {
		// Works on a copy, so this instance keeps its time.
		DateUtil ret  = new DateUtil(this);
		ret.makeOnlyDate();
		return ret;
	}

	/**
	 * Truncates seconds and milliseconds into a new instance and leaves this one unchanged.
	 */
	public DateUtil getOnlyMinute() {
		getCalendar().setTime(this);
		final int year = getCalendar().get(Calendar.YEAR);
		final int month = getCalendar().get(Calendar.MONTH);
		final int dom= getCalendar().get(Calendar.DATE);
		final int hod= getCalendar().get(Calendar.HOUR_OF_DAY);
		final int minute= getCalendar().get(Calendar.MINUTE);
		getCalendar().clear();
		getCalendar().set(year, month, dom, hod, minute);
		return new DateUtil(getCalendar().getTime());
	}

	public DateUtil getOnlyMonth() {
		DateUtil ret  = new DateUtil(this);
		ret.makeFirstDayOfMonth();
		return ret;
	}

	/**
	 * Compares local day numbers, so a later time on the same day is not "after".
	 */
	public boolean afterDate(Date when){
		return afterDate(this, when);
	}

	public boolean beforeDate(Date when){
		return beforeDate(this, when);
	}

	public int getDayOfYear(){
		getCalendar().setTime(this);
		return getCalendar().get(Calendar.DAY_OF_YEAR);
	}

	public int getDayOfMonth(){
		getCalendar().setTime(this);
		return getCalendar().get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Absolute number of local days between this instance and the given date.
	 */
	public int differenzInTag(Date date){
		return differenzInTag(this, date);
	}
	
	public int differenzInMonat(Date date) {
		return differenzInMonat(this, date);
	}

	public int differenzInKalenderWochen(Date date) {
		return differenzInKalenderWochen(this, date);
	}

	/**
	 * Counts 7-day steps from start until start is no longer before ende by day. For example, from
	 * Monday the 1st to Wednesday the 10th: after one step it is the 8th, still before; after two
	 * steps it is the 15th, so the result is 2. If start is not before ende the result is 0. The
	 * caller's start object is not changed.
	 */
	public static int differenzInKalenderWochen(DateUtil start, Date ende){
		int value = 0;
		while (start.beforeDate(ende)) {
			start = new DateUtil(start.addDay(DAYS_IN_WEEK));
			value ++;
		}
		return value;
	}


	public static int differenzInMonat(DateUtil start, Date ende){
		// Year and month of start are read before the shared calendar is loaded with ende. The
		// result counts calendar months and ignores the day: 31 Jan 2020 to 1 Mar 2021 gives 12*1
		// + (2-0) = 14. It is negative when ende is earlier.
		getCalendar().setTime(start);
		int year = getCalendar().get(Calendar.YEAR);
		int month = getCalendar().get(Calendar.MONTH);
		getCalendar().setTime(ende);

		return ((getCalendar().get(Calendar.YEAR)-year) * 12) + (getCalendar().get(Calendar.MONTH)-month);
	}

	public static int differenzInTag(Date start, Date ende){
		int erg = dateAsInt(ende) - dateAsInt(start);
		return Math.abs(erg);
	}

	/**
	 *
	 * @param start
	 * @param ende
	 * @return Negativ wenn der <b>Start</b> nach dem <b>Ende</b> liegt
	 */
	public static int differenzInTagNichtAbsolut(Date start, Date ende){
		return dateAsInt(ende) - dateAsInt(start);
	}

	/**
	 * Produces |day difference| + 1 midnight entries, always stepping forward from start. Equal
	 * days give a single entry.
	 */
	public static Collection<DateUtil> getDates(Date start, Date ende){
		Collection<DateUtil> ret = new LinkedList<DateUtil>();
		if(!(start instanceof DateUtil)){
			start = new DateUtil(start);
		}
		int diff = differenzInTag(start, ende);
		for (int i = 0; i <= diff; i++) {
			DateUtil tag = ((DateUtil)start).addDay(i);
			ret.add(tag.getOnlyDate());
		}
		return ret;
	}

	/**
	 * Produces first-of-month entries for each month from start's month to ende's month. addMonth
	 * clamps (31 Jan + 1 month is the end of February) before truncating to the 1st. The list is
	 * empty when ende's month is earlier.
	 */
	public static Collection<DateUtil> getMonths(Date start, Date ende){
		Collection<DateUtil> ret = new LinkedList<DateUtil>();
		if(!(start instanceof DateUtil)){
			start = new DateUtil(start);
		}
		int diff = differenzInMonat((DateUtil)start, ende);
		for (int i = 0; i <= diff; i++) {
			DateUtil month = new DateUtil(((DateUtil)start).addMonth(i));
			ret.add(month.getOnlyMonth());
		}
		return ret;
	}

	public static Collection<DateUtil> getDatesAsInt(Date start, Date ende){
		Collection<DateUtil> ret = new LinkedList<DateUtil>();
		if(!(start instanceof DateUtil)){
			start = new DateUtil(start);
		}
		// Uses the signed difference, so the list is empty when ende is on an earlier local day
		// than start.
		int diff = dateAsInt(ende) - dateAsInt(start);
		for (int i = 0; i <= diff; i++) {
			DateUtil tag = new DateUtil(((DateUtil)start).addDay(i));
			tag.makeOnlyDate();
			ret.add(tag);
		}
		return ret;
	}

	/**
	 * Null counts as missing, and two nulls give null. On equal instants min returns date1, while
	 * max (with its <= test) returns date2. A plain Date is wrapped in a new DateUtil, and a
	 * DateUtil is returned as is.
	 */
	public static DateUtil min(Date date1, Date date2){
		if(date2 != null
				&& (date1 == null
				|| date1.getTime() > date2.getTime())){
			return date2 instanceof DateUtil ? (DateUtil) date2 : new DateUtil(date2);
		}
		else{
			return date1 == null || date1 instanceof DateUtil ? (DateUtil) date1 : new DateUtil(date1);
		}
	}

	public static DateUtil max(Date date1, Date date2){

		if(date2 != null
				&& (date1 == null
				|| date1.getTime() <= date2.getTime())){
			return date2 instanceof DateUtil ? (DateUtil) date2 : new DateUtil(date2);
		}
		else{
			return date1 == null || date1 instanceof DateUtil ? (DateUtil) date1 : new DateUtil(date1);
		}
	}

	/**
	 * Changes this instance, dropping seconds and milliseconds; makeOnlyStundenGenau below also
	 * drops minutes.
	 */
	public void makeOnlyMinutenGenau(){
		getCalendar().setTime(this);
		final int year = getCalendar().get(Calendar.YEAR);
		final int month = getCalendar().get(Calendar.MONTH);
		final int dom= getCalendar().get(Calendar.DATE);
		final int hod= getCalendar().get(Calendar.HOUR_OF_DAY);
		final int minute= getCalendar().get(Calendar.MINUTE);

		getCalendar().clear();
		getCalendar().set(year, month, dom);
		getCalendar().set(Calendar.HOUR_OF_DAY, hod);
		getCalendar().set(Calendar.MINUTE, minute);
		super.setTime(getCalendar().getTimeInMillis());
	}

	public void makeOnlyStundenGenau(){
		getCalendar().setTime(this);
		final int year = getCalendar().get(Calendar.YEAR);
		final int month = getCalendar().get(Calendar.MONTH);
		final int dom= getCalendar().get(Calendar.DATE);
		final int hod= getCalendar().get(Calendar.HOUR_OF_DAY);

		getCalendar().clear();
		getCalendar().set(year, month, dom);
		getCalendar().set(Calendar.HOUR_OF_DAY, hod);
		super.setTime(getCalendar().getTimeInMillis());
	}

	/**
	 * Lenient single-field set on this instance, using Calendar field constants. For example
	 * set(Calendar.DATE, 0) moves to the last day of the previous month.
	 */
	public void set(int field, int value){
		getCalendar().setTime(this);
		getCalendar().set(field, value);
		super.setTime(getCalendar().getTimeInMillis());
	}

	public DateUtil addMonth(int months) {
		getCalendar().setTime(this);
		// Calendar.add clamps the day to the target month, so 31 January 2024 plus one month gives
		// 29 February 2024.
		getCalendar().add(Calendar.MONTH, months);
		return new DateUtil(getCalendar().getTime());
	}

	/**
	 * Inclusive test at day granularity. Both bounds must be non-null because dateAsInt reads them
	 * directly. The static type of the first argument picks between this overload and the
	 * null-tolerant one below.
	 */
	public static boolean between(DateUtil datum, Date validFrom, Date validTo){
		return ! (datum.beforeDate(validFrom)
				|| datum.afterDate(validTo));
	}

	/**
	 * A null bound means open on that side. Both bounds are inclusive by local day.
	 */
	public static boolean between(Date datum, Date validFrom, Date validTo){
		boolean fromBool = false;
		if(validFrom == null){
			fromBool = true;
		}
		else{
			DateUtil fromTmp = new DateUtil(validFrom);
			fromBool = ! (fromTmp.afterDate(datum));
		}

		boolean toBool = false;
		if(validTo == null){
			toBool = true;
		}
		else{
			DateUtil toTmp = new DateUtil(validTo);
			toBool = ! (toTmp.beforeDate(datum));
		}

		return fromBool && toBool;
	}

	//Gibt das Quartal (1-4) zurück
	public int getQuartal()
	{
		// getMonth is 0-based, so May (4) gives 4/3 + 1 = 2.
		int month = getMonth();
		return (month / 3) + 1;
	}

	public static DateUtil getErsteTagImJahr(int jahr){
		getCalendar().clear();
		getCalendar().set(Calendar.YEAR, jahr);
		// Clearing resets the time to midnight, and day-of-year 1 is 1 January.
		getCalendar().set(Calendar.DAY_OF_YEAR, getCalendar().getActualMinimum(Calendar.DAY_OF_MONTH));
		return new DateUtil(getCalendar().getTime());
	}

	public static DateUtil getLetzteTagImJahr(int jahr){
		getCalendar().clear();
		getCalendar().set(Calendar.YEAR, jahr);
		getCalendar().set(Calendar.DAY_OF_YEAR, getCalendar().getActualMaximum(Calendar.DAY_OF_YEAR));
		return new DateUtil(getCalendar().getTime());
	}

	public static DateUtil getErsteTagIm_1_Halbjahr(int jahr){
		return getErsteTagImJahr(jahr);
	}

	public static DateUtil getLetzteTagIm_1_Halbjahr(int jahr){
		int monat = 5; // 1 seit 0 -> ditch 1 -> keep 5
		return getLetzteTagImMonat(jahr, monat);
	}

	public static DateUtil getErsteTagIm_2_Halbjahr(int jahr){
		int monat = 6; // 1 seit 0 -> take one more
		return getErsteTagImMonat(jahr, monat);
	}

	public static DateUtil getLetzteTagIm_2_Halbjahr(int jahr){
		return getLetzteTagImJahr(jahr);
	}

	public static DateUtil getErsteTagIm_1_Quartal(int jahr){
		return getErsteTagImJahr(jahr);
	}

	public static DateUtil getLetzteTagIm_1_Quartal(int jahr){
		int monat = 2;
		return getLetzteTagImMonat(jahr, monat);
	}

	public static DateUtil getErsteTagIm_2_Quartal(int jahr){
		int monat = 3; // 1 seit 0 -> take one more
		return getErsteTagImMonat(jahr, monat);
	}

	public static DateUtil getLetzteTagIm_2_Quartal(int jahr){
		int monat = 5;
		return getLetzteTagImMonat(jahr, monat);
	}

	public static DateUtil getErsteTagIm_3_Quartal(int jahr){
		int monat = 6;
		return getErsteTagImMonat(jahr, monat);
	}

	public static DateUtil getLetzteTagIm_3_Quartal(int jahr){
		int monat = 8; // 1 seit 0 -> ditch 1 -> keep 9  -> Minus 1
		return getLetzteTagImMonat(jahr, monat);
	}

	public static DateUtil getErsteTagIm_4_Quartal(int jahr){
		int monat = 9; // 1 seit 0 -> take one  more -> take 10 -> Minus one -> take 9
		return getErsteTagImMonat(jahr, monat);
	}

	public static DateUtil getLetzteTagIm_4_Quartal(int jahr){
		int monat = 11; // 1 seit 0 -> ditch 1 -> keep 12  -> Minus 1
		return getLetzteTagImMonat(jahr, monat);
	}

	/**
	 * quartal 1 to 4 becomes its first 1-based month, then is shifted to 0-based: quartal 3 gives
	 * 7, then 6, which is 1 July.
	 */
	public static DateUtil getErsterTagImQuartal(int jahr, int quartal){
		int monat = ((quartal-1)*3) + 1;
		return getErsteTagImMonat(jahr, monat-1);
	}

	public static DateUtil getLetzerTagImQuartal(int jahr, int quartal){
		// quartal 2 gives month 6, and 6 - 1 = 5 is June's 0-based index. Quartal 4 returns the
		// last day of the year directly, which is 31 December.
		int monat = ((quartal-1)*3) + 3;
		if (quartal == 4) {
			return getLetzteTagImJahr(jahr);
		}

		return getLetzteTagImMonat(jahr, monat-1);
	}

	/** monat zählt ab 0 (Januar)*/
	public static DateUtil getErsteTagImMonat(int jahr, int monat){
		getCalendar().clear();
		getCalendar().set(Calendar.YEAR, jahr);
		getCalendar().set(Calendar.MONTH, monat);
		getCalendar().set(Calendar.DAY_OF_MONTH, getCalendar().getActualMinimum(Calendar.DAY_OF_MONTH));
		return new DateUtil(getCalendar().getTime());
	}

	/**
	 * monat is 0-based as in getErsteTagImMonat: (2023, 1) gives 28 February 2023 at midnight.
	 */
	public static DateUtil getLetzteTagImMonat(int jahr, int monat){
		getCalendar().clear();
		getCalendar().set(Calendar.YEAR, jahr);
		getCalendar().set(Calendar.MONTH, monat);
		getCalendar().set(Calendar.DAY_OF_MONTH, getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH));
		return new DateUtil(getCalendar().getTime());
	}

	@Override
	public int getHours() {
		getCalendar().setTime(this);
		return getCalendar().get(Calendar.HOUR_OF_DAY);
	}

	@Override
	public int getMinutes(){
		getCalendar().setTime(this);
		return getCalendar().get(Calendar.MINUTE);
	}

	/**
	 * Minutes since local midnight by wall clock: 13:45 gives 13*60 + 45 = 825.
	 */
	public int getMinutesAbsoluteAtDay(){
		getCalendar().setTime(this);
		return getCalendar().get(Calendar.HOUR_OF_DAY) * 60 + getCalendar().get(Calendar.MINUTE);
	}

	@Override
	public int getSeconds(){
		getCalendar().setTime(this);
		return getCalendar().get(Calendar.SECOND);
	}

	public int getMilliSeconds(){
		getCalendar().setTime(this);
		return getCalendar().get(Calendar.MILLISECOND);
	}

	public static int differenzInMinuten(Date start, Date ende)
	{
		// Elapsed milliseconds are divided by MINUTE with truncation, cast to int, and made
		// absolute, so the argument order does not matter.
		int erg = (int)  ((ende.getTime() - start.getTime()) / MINUTE);
		return Math.abs(erg);
	}

	/**
	 * Linear scan of the set that returns the first element on the same local day as du, or null
	 * if there is none.
	 */
	public static DateUtil getDateUtilForSollStunden(DateUtil du, Set<DateUtil> theSet){
		for (DateUtil dateutil : theSet) {
			if (equals(dateutil, du))
			{
				return dateutil;
			}
		}

		return null;
	}

	/**
	 * @return das Datum, das vor single liegt. Wenn es keines gibt, wird null zurückgegeben
	 */
	public static DateUtil getDateBeforeDate( final DateUtil single, final List<DateUtil> dates) {

		// Sorts the caller's list in place. Since the list is then ascending, the last element
		// strictly before single (by instant) is the nearest earlier one.
		Collections.sort(dates);
		DateUtil retDate = null;
		for (final DateUtil dateUtil : dates) {
			if (dateUtil.before(single)) {
				retDate = dateUtil;
			}
		}

		return retDate;
	}

	/**
	 * @return das Datum, das hinter single liegt. Wenn es keines gibt, wird null zurückgegeben
	 */
	public static DateUtil getDateAfterDate( final DateUtil single, final List<DateUtil> dates) {

		// Also sorts the caller's list in place; the first element strictly after single is the
		// nearest later one.
		Collections.sort(dates);
		DateUtil retDate = null;
		for (final DateUtil dateUtil : dates) {
			if (dateUtil.after(single)) {
				retDate = dateUtil;
				return retDate;
			}
		}

		return retDate;
	}

	public static boolean zeitraumUeberlappend(DateUtil zr1Start, DateUtil zr1Ende, Date zr2Start, Date zr2Ende) {
		// Both starts are required. A null end means the period is open to the future.
		if(zr1Start == null || zr2Start == null){
			throw new NullPointerException();
		}

		if(zr1Ende == null && zr2Ende == null){
			return true;
		}
		if(zr1Ende == null){
			// With only period 1 open, the periods overlap unless period 2 ends before period 1
			// starts. This check compares instants, while the final check below compares local
			// days.
			return ! zr2Ende.before(zr1Start);
		}
		if(zr2Ende == null){
			return ! zr1Ende.before(zr2Start);
		}

		// The periods overlap if period 1's start or end lies in period 2, or period 2's start
		// lies in period 1; the last case covers period 2 lying fully inside period 1. All tests
		// are inclusive by day, so periods that touch on the same day overlap.
		return between(zr1Start, zr2Start, zr2Ende) ||
				between(zr1Ende, zr2Start, zr2Ende) ||
				between(zr2Start, zr1Start, zr1Ende);
	}

	public static boolean zeitraumUeberlappend(Date zr1Start, Date zr1Ende, Date zr2Start, Date zr2Ende) {
		if(zr1Start == null || zr2Start == null){
			throw new NullPointerException();
		}

		if(zr1Ende == null && zr2Ende == null){
			return true;
		}
		if(zr1Ende == null){
			return ! zr2Ende.before(zr1Start);
		}
		if(zr2Ende == null){
			return ! zr1Ende.before(zr2Start);
		}

		return between(zr1Start, zr2Start, zr2Ende) ||
				between(zr1Ende, zr2Start, zr2Ende) ||
				between(zr2Start, zr1Start, zr1Ende);
	}

	public static int getAnzahlTageUeberlappend(Date zr1Start, Date zr1Ende, Date zr2Start, Date zr2Ende) {
		// Intersection from the later start to the earlier end. For 1–10 Jan and 5–20 Jan this is
		// 5 Jan to 10 Jan, which gives 5. Disjoint periods give a negative difference, which is
		// clamped to 0.
		Date schnittStart = max(zr1Start, zr2Start);
		Date schnittEnde = min(zr1Ende, zr2Ende);
		return Math.max(0, differenzInTagNichtAbsolut(schnittStart, schnittEnde));
	}

	public DateUtil addSeconds(int seconds) {
		getCalendar().setTime(this);
		int value = getCalendar().get(Calendar.SECOND);
		// The lenient set carries overflow, so 10:00:50 plus 20 seconds becomes 10:01:10.
		getCalendar().set(Calendar.SECOND, value + seconds);
		return new DateUtil(getCalendar().getTime());
	}

	private static int getZoneOffset() {
		if (zoneOffset == null) {
			// Offset of the calling thread's calendar zone at epoch instant 0. It is computed once
			// and then reused for every thread.
			zoneOffset = getCalendar().getTimeZone().getOffset(0);
		}
		return zoneOffset;
	}

	/**
	 * @return Anzahl der Tage seit dem 01.01.1970 in der lokalen Zeitzone
	 */
	public static int dateAsInt(Date date) {

		// Shifts the instant by the cached epoch offset, then takes the remainder within a
		// TAG-sized bucket. Only when that remainder lies close to a bucket edge is the offset
		// recomputed for that moment. Example: in a zone whose cached offset is one hour and whose
		// summer offset is two, 00:30 summer time lands at 23:30 of the previous day with the
		// cached offset. That is near the edge, so the exact two-hour offset gives 00:30 on the
		// correct day.
		long time = date.getTime() + getZoneOffset();
		long modulo = time % TAG;
		if (modulo <= STUNDE || modulo >= 82800000L) {
			// nahe der Tagesgrenze den exakten Offset (inkl. Sommerzeit) verwenden
			time = date.getTime() + getCalendar().getTimeZone().getOffset(time);
		}
		return (int) (time / TAG);

	}

	/**
	 *
	 * @param dateAsInt
	 * @return DateUtil vom erzeugten Tag / Zeitpunkt <br>
	 * <b>Wichtig: die Uhrzeit ist nicht 0 sonders 2 Stunden; Sommerzeit muss Korrigiert werden
	 * -> .makeOnlyDate()</b>
	 */
	public static DateUtil dateFromInt(int dateAsInt){
		// Reverses dateAsInt: day number times TAG, shifted into the day by 7200000, minus the
		// cached offset, so the instant falls inside the requested local day rather than at its
		// edge.
		long time = dateAsInt * TAG;
		time = time + 7200000L;
		time = time - getZoneOffset();
		return new DateUtil(time);
	}

	public static Duration diff(Date a, Date b) {
		// Duration built from the signed millisecond difference a minus b, so the result is
		// negative when a is earlier.
		return new Duration((a.getTime() - b.getTime()), 1L);
	}

	public static int differenzInJahr(Date start, Date ende) {
		// Elapsed milliseconds divided by the fixed length JAHR with truncation, made absolute.
		// Calendar years and leap days are not counted.
		int erg = (int) ((ende.getTime() - start.getTime())/JAHR);
		return Math.abs(erg);
	}

	public DateUtil getErsterTagInKW(Locale locale){
		synchronized (DateUtil.class) {
			Calendar calendar = mapLocaleCalendar.get(locale);
			if(calendar== null){
				calendar = GregorianCalendar.getInstance(locale);
				mapLocaleCalendar.put(locale, calendar);
			}
			calendar.setTime(this);
			// Same steps as getFirstDayInWeek: stay in the week, move to its first day, keep the
			// time.
			calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());

			return new DateUtil(calendar.getTime());
		}
	}

	/**
	 * @deprecated use <code>getErsterTagInKW(Locale)</code> instead
	 */
	@Deprecated
	public DateUtil getErsterTagInKW(){
		return getErsterTagInKW(Locale.getDefault());
	}

	public DateUtil getLetzterTagInKW(Locale locale){
		// Six days after the locale's first day of the week: Monday in a Monday-start locale gives
		// Sunday.
		return getErsterTagInKW(locale).addDay(DAYS_IN_WEEK - 1);
	}

	/**
	 *
	 * @deprecated use <code>getLetzterTagInKW(Locale)</code> instead
	 */
	@Deprecated
	public DateUtil getLetzterTagInKW(){
		return getLetzterTagInKW(Locale.getDefault());
	}

	public DateUtil getErsteTagImMonat(){
		getCalendar().setTime(this);
		// Unlike the static getErsteTagImMonat, this keeps this instance's time of day; the same
		// holds for the two methods below.
		getCalendar().set(Calendar.DAY_OF_MONTH, getCalendar().getActualMinimum(Calendar.DAY_OF_MONTH));
		return new DateUtil(getCalendar().getTime());
	}

	public DateUtil getErsteTagImJahr(){
		getCalendar().setTime(this);
		getCalendar().set(Calendar.DAY_OF_YEAR, getCalendar().getActualMinimum(Calendar.DAY_OF_YEAR));
		return new DateUtil(getCalendar().getTime());
	}

	public DateUtil getLetzterTagImMonat(){
		getCalendar().setTime(this);
		getCalendar().set(Calendar.DAY_OF_MONTH, getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH));
		return new DateUtil(getCalendar().getTime());
	}

	/**Wandelt eine PostgreSQL-Zeitangabe in ein <code>Date</code> um.<p>
	 * Beispiel:<br><code>'Mon Dec 12 14:24:10 CET 2011'</code> -> <code>Date</code>
	 */
	public static Date parsePSQLTime(String date){
		try{
			// Splits on single spaces into weekday, month, day, time, zone and year. For 'Mon Dec
			// 12 14:24:10 CET 2011', "Dec" is index 11, the day is 12 and the year is 2011. The
			// zone token is ignored and the default zone is used.
			String[] split = date.split("\\ ");

			int month = Arrays.asList("Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec").indexOf(split[1]);
			int day = Integer.parseInt(split[2]);
			int year = Integer.parseInt(split[5]);

			Calendar instance = Calendar.getInstance();
			instance.set(Calendar.DAY_OF_MONTH, day);
			instance.set(Calendar.MONTH, month);
			instance.set(Calendar.YEAR, year);

			split = split[3].split("\\:");

			int hour = Integer.parseInt(split[0]);
			int minute = Integer.parseInt(split[1]);
			int second = Integer.parseInt(split[2]);

			instance.set(Calendar.HOUR_OF_DAY, hour);
			instance.set(Calendar.MINUTE, minute);
			instance.set(Calendar.SECOND, second);
			instance.set(Calendar.MILLISECOND, 0);

			return instance.getTime();
		}catch(NumberFormatException nfe){
			return null;
		}
	}


	/**
	 * Bestimmt den Monat, dessen Tage in der Woche, die das Startdatum enthält, überwiegen.<p>
	 * Bsp.:<br>
	 * Start datum: 28.05.2012<br>
	 * ->
	 * Mai, da 4 Tage in der Woche im Mai liegen und Juni nur 3.
	 */
	public static int getMonthOfWeek(Date startDatum){
		// Uses a fresh default-locale Calendar, not the shared thread calendar, so the week
		// follows the default locale's first day.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDatum);
		int monthOfWeek=-1;
		//Monatsnumer des Startdatums
		int monthStartDatum = calendar.get(Calendar.MONTH);

		//Erster Tag der Woche
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		//1 Woche später
		Calendar calendarWeekLater = Calendar.getInstance();
		calendarWeekLater.setTime(calendar.getTime());
		// getMaximum(DAY_OF_WEEK) is 7, so the loop walks the seven days of the week. Each day
		// counts for the start date's month or for the other month, which is recorded. The start
		// month wins when its count is not smaller.
		calendarWeekLater.add(Calendar.DAY_OF_MONTH, calendarWeekLater.getMaximum(Calendar.DAY_OF_WEEK));

		//Anzahl der Tage im Startdatum-Monat oder anderem Monat
		int anzahlTageStartDatumMonat=0;
		int anzahlTageAndererMonat=0;

		while(calendar.getTime().before(calendarWeekLater.getTime())){
			//Wenn der Tag noch im Monat des Startdatums liegt
			if(calendar.get(Calendar.MONTH)==monthStartDatum)
			{
				anzahlTageStartDatumMonat++;
			}
			else{//Wenn der Tag nicht im Monat des Startdatums liegt
				//Monat setzen
				monthOfWeek = calendar.get(Calendar.MONTH);
				anzahlTageAndererMonat++;
			}
			//Tag hinzufügen
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		if(anzahlTageStartDatumMonat>= anzahlTageAndererMonat){
			monthOfWeek = monthStartDatum;
		}

		return monthOfWeek;
	}

	/**
	 * Example: 400 days gives years = 1, weeksAbsolute = 57, weeks = 57 - 52 = 5, and days = 400 -
	 * 399 = 1, so the result is [1, 5, 1].
	 */
	public static Integer[] getYearsWeeksDaysFromDays(int daysAbsolute) {

		// z.B. 365 Tage = 1 Jahr
		int years   = (daysAbsolute / DAYS_IN_YEAR);
		// Die Anzahl der Wochen, die ein Jahr Lang sind
		int weeksInCountedYears   = years * WEEKS_IN_YEAR;
		// z.B. 365 Tage = 52 Wochen
		int weeksAbsolute  = daysAbsolute / DAYS_IN_WEEK;
		// Die Anzahl der gezählten Tage in Wochen
		int weeks   = weeksAbsolute  - weeksInCountedYears;
		// z.B. 365 Tage = 1 Tag
		int days    = daysAbsolute - (DAYS_IN_WEEK * weeksAbsolute );

		return new Integer[]{years, weeks, days};
	}

	public DateUtil addDuration(Duration du){
		// The shared calendar is loaded before the null check, so a null duration logs an error
		// and returns an unchanged copy of this instance.
		getCalendar().setTime(this);

		if (du != null)
		{
			getCalendar().add(Calendar.MINUTE, (int)du.getMinuten());
			getCalendar().add(Calendar.HOUR, (int)du.getStunden());
		}
		else
		{
			log.error("DateUtil: Duration ist Null");
		}

		return new DateUtil(getCalendar().getTime());
	}

	public int getTageAusMonat(){
		getCalendar().setTime(this);
	 	// Number of days in this instance's month: any date in February 2024 gives 29.
	 	return getCalendar().getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Delegate to Calendar for any field constant, evaluated at this instance's date; for example
	 * getActualMaximum(Calendar.DAY_OF_YEAR) gives 366 in a leap year.
	 */
	public int getActualMaximum(int field){
		getCalendar().setTime(this);
	 	int actualMaximum = getCalendar().getActualMaximum(field);
		return actualMaximum;
	}

	public int getActualMinimum(int field){
		getCalendar().setTime(this);
		int actualMinimum = getCalendar().getActualMinimum(field);
		return actualMinimum;
	}

	public static boolean afterDate(Date which, Date what) {
		// Day-level comparisons through dateAsInt; instants on the same local day are neither
		// before nor after.
		return dateAsInt(which) > dateAsInt(what);
	}

	public static boolean beforeDate(Date which, Date what) {
		return dateAsInt(which) < dateAsInt(what);
	}

	/**
	 * Clamps today into [start, end] by instant. A null end means there is no upper bound; start
	 * must be non-null.
	 */
	public static <T extends Date> T getTermBorderOrToday(T today, T start, T end) {
		if (today.before(start)) {
			return start;
		} if (end != null && today.after(end)) {
			return end;
		}

		return today;
	}

	/**
	 * Gibt alle Monate zwischen zwei Daten inklusive der Monate in denen die Daten liegen zurück
	 * (1.1.2013 - 1.4.2013 --> 1.1.2013, 1.2.2013, 1.3.2013, 1.4.2013)
	 */
	public static List<DateUtil> getMonateZwischen(DateUtil start, DateUtil end){

		List<DateUtil> ret = new LinkedList<DateUtil>();
		final int diff = differenzInMonat(start, end);
		for (int i = 0; i <= diff; i++) {
			DateUtil month = new DateUtil(start.addMonth(i));
			ret.add(month);
		}
		return ret;
	}


	/**
	 * Logs the first day of the week of 26 October 2011 under a German and then an English default
	 * locale, calling updateLocale after each switch so the thread calendars pick up the change.
	 */
	public static void main(String[] args) {
		Locale.setDefault(Locale.GERMAN);

		updateLocale();
		log.info("{}", new DateUtil(2011,10,26).getErsterTagInKW(Locale.GERMAN));

		Locale.setDefault(Locale.ENGLISH);
		updateLocale();
		log.info("{}",new DateUtil(2011,10,26).getErsterTagInKW(Locale.ENGLISH));
	}

	@Override
	public String toString() {
		// Locked because DF is one shared DateFormat instance used by all threads.
		synchronized (DF) {
			return DF.format(this);
		}
	}


	public static long getTimeDifference(Date d1, Date d2, java.util.concurrent.TimeUnit timeUnit){

        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone("UTC"));
        cal.setTime(d1);
        long t1 = cal.getTimeInMillis();
        cal.setTime(d2);
        // The absolute millisecond difference is independent of the UTC zone set above. Each unit
        // is a truncating division: 90 minutes asked in HOURS gives 1. DAYS and any unit not
        // listed fall to the default and return whole days. Nano and micro values are derived from
        // milliseconds, so their sub-millisecond part is zero.
        long diff = Math.abs(cal.getTimeInMillis() - t1);
        int ONE_DAY = 1000 * 60 * 60 * 24;
        int ONE_HOUR = ONE_DAY / 24;
        int ONE_MINUTE = ONE_HOUR / 60;
        int ONE_SECOND = ONE_MINUTE / 60;
        long d = diff / ONE_DAY;
        long h = diff / ONE_HOUR;
        long m = diff / ONE_MINUTE;
        long s = diff / ONE_SECOND;
        long ms = diff;
        switch(timeUnit){
            case NANOSECONDS:
            	return ms * 1000 * 1000;
            case MICROSECONDS:
                return ms * 1000;
            case MILLISECONDS:
                return ms;
            case SECONDS:
                return s;
            case MINUTES:
                return m;
            case HOURS:
                return h;
            default:
                return d;
        }

	}



	/**
	 * Tests whether the second period lies within the first by instant, with equal boundaries
	 * allowed. A null bound on the first period is unbounded on that side. A null bound on the
	 * second period fails as soon as the first is bounded there.
	 */
	public static boolean isInnerhalb(final Date start, final Date ende, final Date start2, final Date ende2) {
		if (start != null && (start2 == null || start2.before(start))) {
			return false;
		}
		if (ende != null && (ende2 == null || ende2.after(ende))) {
			return false;
		}

		return true;
	}


    /**
     * If the Week intersects 2 Months, the names are concatenated like "Dec/Jan".
     */
    public static String getDisplayedNameOfMonthForWeekShort(DateUtil ersterTagInKW, Locale locale) {
        GregorianCalendar cal = (GregorianCalendar)GregorianCalendar.getInstance(locale);
        cal.setTime(ersterTagInKW);

        return getDisplayedNameOfMonthForWeekShort(cal, locale);
    }

    /**
     * If the Week intersects 2 Months, the names are concatenated like "Dec/Jan".
     */
    public static String getDisplayedNameOfMonthForWeekShort(Calendar ersterTagInKW, Locale locale) {
        // Adds six days to the first day of the week. If the day of month then falls below the
        // start's, the week crossed into the next month: 29 December plus 6 gives 4 January, and 4
        // < 29 gives "Dec/Jan" in English.
        String monthOfYear = ersterTagInKW.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale);

        GregorianCalendar tempCal = (GregorianCalendar)GregorianCalendar.getInstance();
        tempCal.setTime(ersterTagInKW.getTime());
        tempCal.add(Calendar.DAY_OF_WEEK, 6);
        if(tempCal.get(Calendar.DAY_OF_MONTH) < ersterTagInKW.get(Calendar.DAY_OF_MONTH)){
            monthOfYear = monthOfYear + "/" + tempCal.getDisplayName(Calendar.MONTH, Calendar.SHORT, locale);
        }

        return monthOfYear;
    }


    /**
     * Gibt das gewünschte Datum zurück, auf den Zeitraum einbeschraenkt.
     * @param prefererdDate	 - Das gewünschte Datum
     * @param minDate			- Das Minimaldatum
     * @param maxDate			- Das Maximaldatum
     * @return das Datum innerhalb des Zeitraums
     */
    public static DateUtil getDate(final DateUtil prefererdDate, final DateUtil minDate, final DateUtil maxDate) {
    	// Clamps by instant into [minDate, maxDate]; all three arguments must be non-null.
    	if (prefererdDate.before(minDate)) {
    		return minDate;
    	}
    	if (prefererdDate.after(maxDate)) {
    		return maxDate;
    	}

    	return prefererdDate;
    }

    public LocalDate toLocalDate() {
    	// Built from local calendar fields, with getMonth's 0-based value shifted to LocalDate's
    	// 1-based month.
    	return LocalDate.of(getYear(), getMonth() + 1, getDayOfMonth());
    }

    public static LocalDate toLocalDate(DateUtil d) {
    	if (d == null) return null;
    	return LocalDate.of(d.getYear(), d.getMonth() + 1, d.getDayOfMonth());
    }

    public static LocalDate toLocalDate(Date date) {
    	// A null date passes through fromDate as null and gives null.
    	DateUtil fromDate = fromDate(date);
		return toLocalDate(fromDate);
    }
    
    public LocalDateTime toLocalDateTime() {
    	// Milliseconds are scaled to nanoseconds, so 250 ms becomes 250000000 ns.
    	return LocalDateTime.of(getYear()
            	, getMonth() + 1
            	, getDayOfMonth()
            	, getHours()
            	, getMinutes()
            	, getSeconds()
            	, getMilliSeconds() * 1_000_000);
    }
    
    public String toLocalDateTimeString() {
    	return toLocalDateTime().format(DateTimeFormatter.ISO_DATE_TIME); 
    }
    
    public LocalTime toLocalTime() {
    	return LocalTime.of(getHours()
    			, getMinutes()
    			, getSeconds()
    			, getMilliSeconds() * 1_000_000);
    }

    public static DateUtil fromDate(Date date) {
    	if (date == null) return null;
    	return new DateUtil(date);
    }
    
    public static DateUtil fromLocalDate(LocalDate date) {
    	if (date == null) return null;
    	// The result is local midnight of that day.
    	return new DateUtil(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
    }
    
    public static DateUtil fromLocalDateTime(LocalDateTime dateTime) {
    	if (dateTime == null) return null;
    	// Nanoseconds are truncated to milliseconds, so any sub-millisecond part is lost.
    	return new DateUtil(
    			dateTime.getNano() / 1_000_000
    			, dateTime.getSecond()
    			, dateTime.getMinute()
    			, dateTime.getHour()
    			, dateTime.getDayOfMonth()
    			, dateTime.getMonthValue()
    			, dateTime.getYear());
    }
}
