/*
 * Represents a signed span of time as one long counted in 100-nanosecond ticks, so one millisecond
 * is 10,000 ticks and one minute is 600,000,000. Every constructor goes through setMilliseconds or
 * setMinutenAbsolut, except createInstance and the (long, boolean) constructor, which store ticks
 * unchanged. Milliseconds are derived by rounding, while seconds, minutes and hours come from
 * truncating division. Arithmetic returns new instances, and equality, hashing and ordering all
 * compare the raw tick count.
 */
package de.belnevex.base.util;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;
import java.text.ParseException;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;
import java.util.Vector;

public final class Duration implements Comparable<Duration>, Serializable {

	private static final long serialVersionUID = -4827536018323246418L;
	
	public static final Duration ZERO_DURATION = new Duration(0l);  
	/**
	 * Long.MAX_VALUE / 10000 milliseconds, multiplied back by 10,000, stays inside the long range
	 * and drops only the remainder.
	 */
	public static final Duration MAX_DURATION = new Duration(Long.MAX_VALUE / 10000l, 1l);
	public static final Duration MIN_DURATION = new Duration(Long.MIN_VALUE / 10000l, 1l);;
	public static final Duration MINUTE_DURATION = new Duration(1);
	@Deprecated
	public static final Duration HOURE_DURATION = new Duration(60);
	public static final Duration HOUR_DURATION = new Duration(60);
	public static final Duration DAY_DURATION = new Duration(1l, 1000l*60*60*24);
	/**
	 * 60*20*60 = 72,000 milliseconds, which is 72 seconds.
	 */
	public static final Duration MINUTE_DECIMAL_DURATION = new Duration(60*20l*60, 1l);
	
	private static final long DURATION_PRO_SEKUNDE = 10000000l;
	/**
	 * The only state; equals, hashCode and compareTo use it directly.
	 */
	private long duration;
	
	public static final Duration createInstance(long duration) {
		Duration newDuration = new Duration(0);
		newDuration.duration = duration;
		return newDuration;
	}
	
	public Duration(long minuten) {
		this.setMinutenAbsolut(minuten);
	}

	/**
	 * Format.parseObject(String) throws ParseException itself when the position did not move, so
	 * the null check covers a null result after it moved. HH:MM rules apply, so "1.000:00" and
	 * "1000" both give 1000 hours.
	 */
	public static Duration valueOf(String s) throws ParseException {
		Object obj = DurationFormat.getInstance(DurationFormat.TYPE_HH_MM).parseObject(s);
		if(obj == null)
			throw new ParseException(s + " konnte nicht geparst werden", 0);
		return (Duration)obj;
	}
	
	/**
	 * value times timeUnit is read as milliseconds, so (2, 60000) is two minutes. An int second
	 * argument selects the hours-and-minutes constructor instead.
	 */
	public Duration(long value, long timeUnit) {
		setMilliseconds(value*timeUnit);
	}

	/**
	 * Only 3,600,000 (decimal hours) and 1 (milliseconds, rounded) are understood; any other unit
	 * yields zero. For 1.5 hours: 1 * 3,600,000 + 60 * 0.5 * 60,000 = 5,400,000 ms. The fraction
	 * is rounded to whole milliseconds, so 1.15 hours stays 1:09.
	 */
	public Duration(double d, long timeUnit) {
		long millis = 0l;
		if(timeUnit == TimeConstants.STUNDE) {
			millis += Math.floor(d) * timeUnit;
			millis += Math.round(60.0 * (d - Math.floor(d)) * 60000.0);
			setMilliseconds(millis);
		}else{
			if(timeUnit == 1l) {
				setMilliseconds((long)Math.rint(d));
			}else{
				setMilliseconds(0l);
			}
		}
	}
	
	public Duration(long duration, boolean dummy) {
		this.duration = duration;
	}
	
	/**
	 * Adds 60 * stunden + minuten, so minutes above 59 are accepted: (1, 75) is 135 minutes.
	 */
	public Duration(long stunden, int minuten) {
		setMinutenStunden(minuten, stunden);
	}
	
	public Duration(Date von, Date bis) {
		long dauerInMilliSeconds = bis.getTime() - von.getTime();
		setMilliseconds(dauerInMilliSeconds);
	}
	
	public Duration(TimeUtil start, TimeUtil ende) {
		setMilliseconds(ende.getMilliSekundenAbsolut() - start.getMilliSekundenAbsolut());
	}

	/**
	 * Copies through getMilliSekundenAbsolut, so ticks below one millisecond are rounded away:
	 * 15,000 ticks become 20,000.
	 */
	public Duration(Duration duration2) {
		setMilliseconds(duration2.getMilliSekundenAbsolut());
	}

	public Duration(TimeUtil timeUtil) {
		setMilliseconds(timeUtil.getMilliSekundenAbsolut());
	}

	/**
	 * toMinutes truncates, so seconds are lost.
	 */
	public static Duration from(java.time.Duration d){
		if(d!=null)
			return new Duration(d.toMinutes());
		return null;
	}

	private void setMilliseconds(long dauerInMilliSeconds) {
		duration = dauerInMilliSeconds * 10000l;
	}

	private void setMinutenAbsolut(long minuten) {
		duration = minuten*60l*10000l*1000l;
	}

	private void setMinutenStunden(long minuten, long stunden) {
		setMinutenAbsolut((60l*stunden)+minuten);
	}
	
	/**
	 * Integer division truncates toward zero: -90 seconds gives -1 minute.
	 */
	public long getMinutenAbsolut() {
		return this.getSekundenAbsolut() / 60;
	}

	public long getSekundenAbsolut() {
		return this.getMilliSekundenAbsolut() / 1000;
	}
	
	public long getSekunden() {
		return this.getSekundenAbsolut() % 60;
	}

	/**
	 * The remainder keeps the sign of the total, so -90 minutes gives getStunden -1 and getMinuten
	 * -30.
	 */
	public long getMinuten() {
		return this.getMinutenAbsolut() % 60;
		
	}

	public long getStunden() {
		return this.getMinutenAbsolut() / 60;
	}

	/**
	 * 90 minutes is 1.5 hours and rounds to 2.
	 */
	public long getStundenGerundet() {
		return Math.round((double)this.getMinutenAbsolut() / 60d);
	}
	
	/**
	 * A null argument yields a millisecond-rounded copy; otherwise raw ticks are added.
	 */
	public Duration plus(Duration other) {

		if (other == null) {

			return new Duration(this);
		}
		
		Duration ret = new Duration(0);
		ret.duration = this.duration + other.duration;

		return ret;
	}
	
	public Duration plus(Integer minutenAbsolut) {

		if (minutenAbsolut == null) {
			return new Duration(this);
		}
		
		Duration ret = new Duration(0);
		Duration other = new Duration(minutenAbsolut);
		ret.duration = this.duration + other.duration;

		return ret;
	}
	
	public Duration minus(Duration other) {

		Duration ret = new Duration(0);
		if (other != null) {
			ret.duration = this.duration - other.duration;
		}else{
			return new Duration(this);
		}

		return ret;
	}
	
	/**
	 * The product is cast back to long, truncating toward zero: 10 ticks times 0.25 gives 2.
	 */
	public Duration mult(double faktor) {

		Duration ret = new Duration(0);
		ret.duration = (long)(this.duration * faktor);

		return ret;
	}

	public Duration div(double teiler) {

		Duration ret = new Duration(0);
		ret.duration = (long)(this.duration / teiler);

		return ret;
	}
	
	/**
	 * Ratio of raw ticks, so 90 minutes divided by 60 minutes is 1.5.
	 */
	public double div(Duration teiler) {
		
		if (teiler.equals(ZERO_DURATION)) {
			throw new ArithmeticException("Division durch 0");
		}
		
		double ret = this.duration / (double)teiler.duration;

		return ret;
	}
	
	public boolean greaterThan(Duration other) {
		return this.duration > other.duration;
	}
	
	public boolean lessThan(Duration other) {
		return this.duration < other.duration;
	}
	
	@Override
	public boolean equals(Object obj) {
		
		boolean equals = false;
		if (obj instanceof Duration) {
			equals = this.duration == ((Duration) obj).duration;
		}
		else {
			// Object.equals compares identity, which a non-Duration argument cannot match.
			equals = super.equals(obj);
		}
		
		return equals;
	}
	
	@Override
	public int hashCode() {
		return Long.valueOf(duration).hashCode();
	}
	
	@Override
	public String toString() {
		return  this.getName();
	}
	
	/**
	 * Built from whole minutes, so 90 minutes 59 seconds gives 1.5.
	 */
	public double getStundenDezimal() {
		return (double)this.getMinutenAbsolut() / 60.0;
	}

	/**
	 * Digits come from absolute hours and minutes, and the sign from getMinutenAbsolut: -90
	 * minutes gives "-1:30", -30 minutes "-0:30", and anything under one minute "0:00".
	 */
	public String getName() {

		long ls = this.getStunden();
		long lm = this.getMinuten();
		if (ls < 0) {
			ls *= -1;
		}
		
		if (lm < 0) {
			lm *= -1;
		}
		
		String s = ls + "";
		String m = lm + "";

		if (lm < 10) {
			m = "0" + lm;
		}
		
		if (this.getMinutenAbsolut() >= 0) {
			return s + ":" + m;
		}
		else {
			return "-" + s + ":" + m;
		}
		
		
	}
	
	public static boolean equals(Duration a, Duration b) {
		if(a == null) {
			if(b == null)
				return true;
			else
				return false;
		}else{
			if(b == null)
				return false;
		}
		return a.equals(b);
			
	}
	
	/**
	 * Null entries are dropped first; an empty or all-null argument returns null.
	 */
	public static Duration min(Duration... durations) {
		
		return Arrays.asList(durations)
				.stream()
				.filter(Objects::nonNull)
				.map(d -> ObjectUtils.coalesce(d, ZERO_DURATION))
				.min(ObjectUtils::compare)
				.orElse(null);
		
	}

	
	public static Duration max(Duration... durations) {
		
		return Arrays.asList(durations)
				.stream()
				.filter(Objects::nonNull)
				.map(d -> ObjectUtils.coalesce(d, ZERO_DURATION))
				.max(ObjectUtils::compare)
				.orElse(null);
		
	}
	
	/**
	 * Rounds to the nearest millisecond; every whole-unit getter builds on this value.
	 */
	public long getMilliSekundenAbsolut() {
		return Math.round((double)duration / 10000.0);
	}
	
	/**
	 * One minute-based Duration for each value from start to start + ende inclusive: 480 and 3
	 * give 480 to 483. A null bound gives an empty Vector.
	 */
	public static Collection<Duration> generateTimeOfDaysStart2End(Integer start, Integer ende) {
		Vector<Duration> vector = new Vector<Duration>();
		
		if(start == null || ende == null ) {
			return vector;
		}
		
		for(int a = start; a <= start+(ende); a++) {
			vector.add(new Duration(a));
		}
		
		return vector;
	}

	@Override
	public int compareTo(Duration o) {
		long anotherVal = o.duration;
		return (duration<anotherVal ? -1 : (duration==anotherVal ? 0 : 1));
	}
	
	
	public long getTimeValue() {
		return duration;
	}

	@JsonIgnore
	public Duration getNurMinutenGenau() {
		Duration ret = new Duration(0);
		long rest = 0;
		// The divisor is the number of ticks in one minute, and Java % keeps the dividend's sign,
		// so negative values move toward zero. 90 seconds is 900,000,000 ticks, the remainder is
		// 300,000,000, and one minute is left.
		rest = duration % (1000 * 60 * 10000l);
		ret.duration = duration - rest;
		
		return ret;
	}

	
	public Duration abs() {
		Duration d = new Duration(0);
		d.duration = Math.abs(this.duration);
		return d;
	}
	
	public static Duration sum(Duration a, Duration b) {
		return Duration.plus(a, b);
	}

	/**
	 * A null a returns b as it is, possibly null; a null b returns a copy of a.
	 */
	public static Duration plus(Duration a, Duration b) {
		if (a == null)
			return b;
		return a.plus(b);
	}

	public boolean isZeroDuration() {
		return this.equals(ZERO_DURATION);
	}
	
	public boolean isLessThanZeroDuration() {
		return this.lessThan(ZERO_DURATION);
	}
	
	public boolean isGreaterThanZeroDuration() {
		return this.greaterThan(ZERO_DURATION);
	}

	public boolean isNegative() {
		return isLessThanZeroDuration();
	}

	public static Duration fromMinuten(Integer stundenInMinuten) {
		if(stundenInMinuten == null){
			return null;
		}
		
		return new Duration(stundenInMinuten);
	}

	/**
	 * Dividing ticks by 10 gives microseconds and drops any odd 100 ns remainder.
	 */
	public java.time.Duration toDuration(){
		return java.time.Duration.of(duration / 10, ChronoUnit.MICROS);
	}
}
