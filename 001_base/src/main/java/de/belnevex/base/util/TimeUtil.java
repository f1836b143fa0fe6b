/*
 * Represents a clock time of day as a millisecond value whose local calendar fields (hour, minute,
 * second) carry the time, with most constructors pinning the date part to the epoch day by
 * clearing or zeroing a Calendar before setting fields. Constructors turn strings, minute counts,
 * SQL times, dates, durations and java.time values into that value, and every reader goes through
 * one lazily built Calendar per instance. Equality, hashing, before/after and differences use
 * getMilliSekundenAbsolut, the hour-minute-second sum since local midnight, so the stored date
 * part and milliseconds drop out. Static helpers convert minute counts to and from "HH:mm" text
 * and build lists of minute-step times, one list of all 1440 minutes being cached.
 */
package de.belnevex.base.util;

import java.sql.Time;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

@SuppressWarnings("deprecation")
public class TimeUtil implements Comparable<TimeUtil>
{
	/**
	 * Conversion factors to milliseconds; the minute factor is also the step used by plus and
	 * getMinutenOnly.
	 */
	public static final long VON_SEKUNDEN_IN_MILLISEKUNDEN = 1000L;
	public static final long VON_MINUTEN_IN_MILLISEKUNDEN = 60000L;
	public static final long VON_STUNDEN_IN_MILLISEKUNDEN = 3600000L;
	/**
	 * 1440 minutes in a day; the next constant is the same count in thousandths of a minute.
	 */
	public static final int MAX_MINUTEN_TAG_IN_MINUTEN = 24 * 60;
	public static final int MAX_MINUTEN_TAG_IN_MILLIMINUTEN = 24 * 60 * 1000;

	/**
	 * Milliseconds whose local calendar fields hold the time of day; null marks an unset or
	 * unparsable time, and readers then fall back to the calendar's creation moment (see
	 * getCalendar).
	 */
	private final Long time;

	public TimeUtil(String string)
	{
		// -1 marks a part not yet parsed, so a failed parse fails the range check below: "8:xx"
		// leaves minuten at -1 and time null.
		int stunden = -1;
		int minuten = -1;
		Long timeTmp  = null;

		if (string != null)
		{
			// Tokens after the second are ignored, so "8:30:15" reads as 08:30.
			if (string.contains(":"))
			{
				try
				{
					StringTokenizer st = new StringTokenizer(string, ":");
					stunden =Integer.parseInt(st.nextToken()) ;
					minuten =Integer.parseInt(st.nextToken());
				}
				catch (Exception e)
				{
					timeTmp = null;
				}
			}
			else
			{
				try
				{
					// A bare hour means the full hour: "8" gives 08:00.
					stunden = Integer.parseInt(string);
					minuten = 0;
				}
				catch (Exception e)
				{
					timeTmp = null;
				}
			}

			if (stunden > -1 && stunden < 24 && minuten > -1 && minuten <60  )
			{
				Calendar c = Calendar.getInstance();
				// Starts from epoch zero in the local zone so only the hour and minute fields
				// carry meaning.
				c.setTimeInMillis(0l);
				c.set(Calendar.MINUTE,minuten);
				c.set(Calendar.HOUR_OF_DAY,stunden);
				timeTmp = c.getTimeInMillis();
			}
			else
			{
				timeTmp = null;
			}
		}
		else
		{
			timeTmp = null;
		}
		time = timeTmp;
	}


	public TimeUtil(Long value)
	{
		time = value;
	}

	/**
	 * Minute-of-day count; the lenient calendar rolls overflowing minutes into hours, so 90 gives
	 * 01:30.
	 */
	public TimeUtil(Integer timeValue)
	{
		if(timeValue!= null){
			final Calendar c = Calendar.getInstance();
			c.clear();
			c.set(Calendar.MINUTE, timeValue.intValue());
			time = c.getTimeInMillis();
		}else{
			time = null;
		}
	}

	public TimeUtil(final Time time)
	{
		if(time != null){
			this.time = time.getTime();
		}else{
			this.time = null;
		}
	}

	/**
	 * Treats value times timeUnit as an elapsed span and subtracts the standard zone offset so the
	 * local fields read the span as a clock time: 2 with VON_STUNDEN_IN_MILLISEKUNDEN reads 02:00.
	 * No daylight saving offset is subtracted.
	 */
	public TimeUtil(final long value, final long timeUnit){
		final long millisekunden = value * timeUnit;

		final Calendar c = Calendar.getInstance();
		c.clear();
		c.setTimeInMillis(millisekunden);

		this.time = c.getTimeInMillis() - c.get(Calendar.ZONE_OFFSET);
	}

	/**
	 * A null duration becomes zero, i.e. midnight.
	 */
	public TimeUtil(final Duration duration){
		this(duration != null ? duration.getMilliSekundenAbsolut() : 0l, 1l);
	}

	/**
	 * 08:30 gives 8 * 60 + 30 = 510.
	 */
	public int getMinutenAbsolut()
	{
		final Calendar c  = getCalendar();
		final int stunden = c.get(Calendar.HOUR_OF_DAY);
		final int minuten = c.get(Calendar.MINUTE);
		final int minutenAbsolute =    stunden * 60 + minuten;
		return minutenAbsolute;
	}

	@Override
	public String toString()
	{
		return getName();
	}

	/**
	 * Zero-pads each part: 7:05 gives "07:05".
	 */
	public String getName()
	{
		String s = "";
		String m = "";
		if (getMinuten()< 10)
		{
			m += "0" + getMinuten();
		}
		else
		{
			m += getMinuten();
		}
		if (getStunden()< 10)
		{
			s += "0" + getStunden();
		}
		else
		{
			s += getStunden();
		}

		return s + ":" + m;
	}

	public Long getTime()
	{
		return time;
	}

	public Long getTimeNoGMT()
	{
		final Calendar c = Calendar.getInstance();
		final long zoneOffset = c.get(Calendar.ZONE_OFFSET);

		if (time != null)
		{
			return time + zoneOffset;
		}
		return time;
	}


	/**
	 * Hours are not wrapped: 125 gives "02:05" and 1500 gives "25:00".
	 */
	public static String IntToString(final Integer value )
	{
		if (value == null)
		{
			return null;
		}

		int hours = value.intValue() / 60;
		int mins = value.intValue() % 60 ;

		String si   = "" + hours;
		String sj  = "" + mins ;

		if (hours < 10  ){
			si   = "0" + hours;
		}
		if (mins < 10 ){
			sj  = "0" + mins ;
		}

		return si + ":" + sj;
	}

	/**
	 * Inverse of IntToString: "02:05" gives 125 and the "---" placeholder gives null; value must
	 * be non-null and contain a colon.
	 */
	public static Integer StringToInt( final String value)
	{
		if (value.equals("---")){ return null;}

		final int hours  = Integer.parseInt( value.split(":")[0]);
		final int min   = Integer.parseInt( value.split(":")[1]);
		return new Integer(hours * 60 + min);
	}

	/**
	 * Copies the current wall-clock fields, milliseconds included, onto a cleared calendar so the
	 * date part is dropped.
	 */
	public TimeUtil()
	{


		final Calendar c = Calendar.getInstance();
		final int h = c.get(Calendar.HOUR_OF_DAY);
		final int m = c.get(Calendar.MINUTE);
		final int s = c.get(Calendar.SECOND);
		final int mill = c.get(Calendar.MILLISECOND);
		final Calendar cb = Calendar.getInstance();
		cb.clear();
		cb.set(Calendar.HOUR_OF_DAY, h);
		cb.set(Calendar.MINUTE, m);
		cb.set(Calendar.SECOND, s);
		cb.set(Calendar.MILLISECOND, mill);
		time = cb.getTimeInMillis();

	}

	/**
	 * date must be non-null; valueOf handles null.
	 */
	public TimeUtil(Date date)
	{
		final Calendar c  = Calendar.getInstance();
		c.setTime(date);
		final  int stunden = c.get(Calendar.HOUR_OF_DAY);
		final int minuten = c.get(Calendar.MINUTE);
		final int sekunden = c.get(Calendar.SECOND);
		final int millisec = c.get(Calendar.MILLISECOND);
		final Calendar cb = Calendar.getInstance();
		cb.clear();
		cb.set(Calendar.HOUR_OF_DAY, stunden);
		cb.set(Calendar.MINUTE, minuten);
		cb.set(Calendar.SECOND, sekunden);
		cb.set(Calendar.MILLISECOND, millisec);
		time = cb.getTimeInMillis();

	}

	public boolean after(TimeUtil tod)
	{
		return getMilliSekundenAbsolut() > tod.getMilliSekundenAbsolut();
	}

	public static boolean after(TimeUtil first, TimeUtil second)
	{
		return first.getMilliSekundenAbsolut()> second.getMilliSekundenAbsolut();
	}

	public boolean before(TimeUtil tod)
	{
		return getMilliSekundenAbsolut() < tod.getMilliSekundenAbsolut();
	}

	public static boolean before(TimeUtil first, TimeUtil second)
	{
		return first.getMilliSekundenAbsolut() < second.getMilliSekundenAbsolut();
	}

	public static boolean equals(TimeUtil first, TimeUtil second )
	{
		return    first.getMilliSekundenAbsolut() == second.getMilliSekundenAbsolut();
	}


	/**
	 * Equal when hours, minutes and seconds match, whatever the milliseconds or stored date;
	 * hashCode uses the same sum.
	 */
	public boolean equals(final TimeUtil tod)
	{
		return tod.getMilliSekundenAbsolut() == this.getMilliSekundenAbsolut();
	}


	@Override
	public int hashCode() {
		return (int)(getMilliSekundenAbsolut() * 42);
	}


	@Override
	public boolean equals(final Object obj)
	{
		if (obj instanceof TimeUtil){
			return equals((TimeUtil)obj);
		}
		return false;
	}


	/**
	 * b minus a, no wrap at midnight: a 08:00 and b 09:30 give 5400000, swapped they give
	 * -5400000.
	 */
	public static long getDifference(TimeUtil a, TimeUtil b)
	{
		return  b.getMilliSekundenAbsolut() - a.getMilliSekundenAbsolut() ;
	}

	public Duration getDifference(TimeUtil ende)
	{
		return new Duration(ende.getMilliSekundenAbsolut() - getMilliSekundenAbsolut(), 1l);
	}


	/**
	 * Inclusive minute steps: 08:00 to 08:02 gives three entries; if ende is earlier the loop does
	 * not run and the result is empty.
	 */
	public static Collection<TimeUtil> generateTimeOfDays(TimeUtil start, TimeUtil ende)
	{
		Vector<TimeUtil> vector = new Vector<TimeUtil>();

		if (start != null && ende != null)
		{
			int difference = ende.getMinutenAbsolut() - start.getMinutenAbsolut();

			for (int j = 0; j <= difference; j++)
			{
				vector.add(new TimeUtil(start.getMinutenAbsolut() + j));
			}
		}
		return vector;
	}


	/**
	 * Shared by every caller; the synchronized getter builds it once with one entry per minute 0
	 * to 1439.
	 */
	private static Vector<TimeUtil> vector = null;
	public static synchronized Vector<TimeUtil> getTimesOfDay()
	{
		if (vector == null) {
			vector = new Vector<TimeUtil>();
			for(int i=0; i<1440;i++) {
				vector.add(new TimeUtil(i));
			}
		}
		return vector;
	}

	/**
	 * Dividing by 1000 gives minute indexes: 480000 and 540000 give 08:00 up to but excluding
	 * 09:00. The result is a subList view backed by the cached list.
	 */
	public static Collection<TimeUtil> generateTimeOfDaysStart2End(Integer start, Integer ende)
	{
			return getTimesOfDay().subList(start/1000, ende/1000);
	}

	/**
	 * 08:30:15 gives 30600000 + 15000 = 30615000; milliseconds are dropped.
	 */
	public long getMilliSekundenAbsolut()
	{
		final Calendar c  = getCalendar();
		final int stunden = c.get(Calendar.HOUR_OF_DAY);
		final int minuten = c.get(Calendar.MINUTE);
		final int sekunden  = c.get(Calendar.SECOND);
		final long milliSekundenAbsolute = (stunden * VON_STUNDEN_IN_MILLISEKUNDEN) + (minuten * VON_MINUTEN_IN_MILLISEKUNDEN) + (sekunden * VON_SEKUNDEN_IN_MILLISEKUNDEN);
		return milliSekundenAbsolute;
	}
	public int getStunden()
	{
		return getCalendar().get(Calendar.HOUR_OF_DAY);
	}


	/**
	 * Since time is final, the cached calendar never goes stale; with a null time it keeps its
	 * creation moment, which all getters then report.
	 */
	Calendar myCalendar = null;
	private Calendar getCalendar()
	{
		if (myCalendar == null){
			myCalendar  = Calendar.getInstance();
			if (time != null)
			{
				myCalendar.setTimeInMillis(time);
			}
		}
		return myCalendar;
	}

	public int getMinuten()
	{
		return getCalendar().get(Calendar.MINUTE);
	}

	public int getSekunden()
	{
		return getCalendar().get(Calendar.SECOND);
	}

	public int getMilliSekunden()
	{
		return getCalendar().get(Calendar.MILLISECOND);
	}

	/**
	 * Null time gives null rather than a new instance.
	 */
	public TimeUtil getNoGMT()
	{
		final Calendar c = Calendar.getInstance();
		final long zoneOffset = c.get(Calendar.ZONE_OFFSET);
		if (time != null)
		{
			return new TimeUtil(new Long(time - zoneOffset));
		}
		return null;
	}

	/**
	 * Adds this time of day to the date part of a new DateUtil made from datum's time.
	 */
	public DateUtil getDate(DateUtil datum){
		final DateUtil nurDatum = new DateUtil(datum.getTime());
		nurDatum.makeOnlyDate();
		return new DateUtil(nurDatum.getTime() + getMilliSekundenAbsolut());
	}

	/**
	 * floorMod keeps the remainder non-negative, so -59500 rounds down to -60000 rather than up to
	 * 0.
	 */
	public TimeUtil getMinutenOnly()
	{
		return new TimeUtil(time - Math.floorMod(time, VON_MINUTEN_IN_MILLISEKUNDEN));
	}


	/**
	 * shiftTime is in minutes: 08:00 plus 90 gives 09:30; the result may pass midnight.
	 */
	public TimeUtil plus(long shiftTime){
		return  new TimeUtil (time + (shiftTime * VON_MINUTEN_IN_MILLISEKUNDEN));
	}

	public TimeUtil plus(Duration shiftTime){
		return plus(shiftTime.getMinutenAbsolut());
	}

	/**
	 * Compares raw stored values; with one null the other is returned, and on a tie date1 wins.
	 */
	public static  TimeUtil min(TimeUtil date1, TimeUtil date2)
	{
			if(date2 != null && (date1 == null || date1.getTime() > date2.getTime())){
				return date2;
			}else{
				return date1;
			}
	}

	/**
	 * On a tie date2 wins.
	 */
	public static  TimeUtil max(TimeUtil date1, TimeUtil date2)
	{
			if(date2 != null && (date1 == null || date1.getTime() <= date2.getTime())){
				return date2;
			}else{
				return date1;
			}
	}

	@Override
	public int compareTo(final TimeUtil o) {
		// Orders by the stored millisecond value, not the time-of-day sum used by equals.
		return this.time.compareTo(o.time);
	}

	public static TimeUtil valueOf(Date date)
	{
		if (date == null)
		{
			return null;
		}

		return new TimeUtil(date);
	}


	/**
	 * Milliseconds since midnight become nanoseconds, so the result never has a sub-second part.
	 */
	public LocalTime toLocalTime() {
		return LocalTime.ofNanoOfDay(getMilliSekundenAbsolut() * 1000000);
	}

	/**
	 * At offset 3600000, 08:00 gives 28800000 - 3600000 = 25200000, which reads back locally as
	 * 08:00; sub-millisecond parts are truncated.
	 */
	public static TimeUtil fromLocalTime(LocalTime time) {
		final Calendar c = Calendar.getInstance();
		final long zoneOffset = c.get(Calendar.ZONE_OFFSET);
		if (time == null) {
			return null;
		}
		return new TimeUtil(new Long((time.toNanoOfDay() / 1000000) - zoneOffset));
	}


	public static TimeUtil fromLocalDateTime(LocalDateTime dateTime) {
		final Calendar c = Calendar.getInstance();
		final long zoneOffset = c.get(Calendar.ZONE_OFFSET);
		if (dateTime == null) {
			return null;
		}
		return new TimeUtil(new Long((dateTime.toLocalTime().toNanoOfDay() / 1000000) - zoneOffset));
	}
}
