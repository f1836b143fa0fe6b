/*
 * Measures wall-clock time from construction and logs it on each finished call. From the second
 * call on, it also logs the split time since the previous finished call. Times come from Calendar
 * in milliseconds and are printed as seconds, or as minutes above 60 seconds.
 */
package de.belnevex.base.ui;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PerformanceMeter
{
	private final static Logger log = LoggerFactory.getLogger(PerformanceMeter.class);

	String name = "";

	long startTime = -1;

	long lastTime = -1;

	public PerformanceMeter()
	{
		this("Operation");
	}

	public PerformanceMeter(String name)
	{
		this(name, false);
	}

	public PerformanceMeter(String name, boolean printStart)
	{
		this.name = name;
		if (printStart)
		{
			log.info(name + "... ");
		}
		startTime = Calendar.getInstance().getTimeInMillis();
	}

	/**
	 * Returns the time that passed between the start and the end (milliseconds)
	 * 
	 * @return
	 */
	public long finished(boolean verbose)
	{
		// true maps to a threshold of -1, which every elapsed time exceeds, so it always logs;
		// false maps to Long.MAX_VALUE, so it never logs.
		return finished(verbose ? -1 : Long.MAX_VALUE);
	}

	/**
	 * Returns the time that passed between the start and the end (milliseconds).
	 * Only logs if time passed is > msVerboseThreshold
	 * 
	 * @param msVerboseThreshold
	 *            the verbose time-threshold in (ms) 
	 *            
	 * @return the elapsed time (ms)
	 */
	public long finished(long msVerboseThreshold)
	{
		long time = Calendar.getInstance().getTimeInMillis();
		long endTime = time - startTime;
		if (endTime > msVerboseThreshold)
		{
			String gesamtTimeStr = createString(endTime);
			if (lastTime != -1)
			{
				long teilTime = time - lastTime;
				String teilTimeStr = createString(teilTime);
				log.info("{} completed after {}({})", name, gesamtTimeStr, teilTimeStr);
			} else
			{
				log.info("{} completed after {}", name, gesamtTimeStr);
			}
		}
		// Updated even when nothing is logged, so the next split time counts from this call.
		lastTime = time;
		return endTime;
	}

	static String createString(long time)
	{
		String s = "";
		double sekunden = time / 1000.0d;
		if (sekunden > 60.0d)
		{
			// Example: 90500 ms is 90.5 s, above 60, so 90.5 / 60 * 100 = 150.83 rounds to 151,
			// giving 1.51 minutes; exactly 60000 ms stays 60.0 seconds.
			s = Math.round(sekunden / 60.0d * 100.0d) / 100.0d + " minutes";
		} else
		{
			s = sekunden + " seconds";
		}
		return s;
	}

}
