/*
 * Durations in milliseconds, each built from a smaller one; JAHR is TAG times 365, so
 * 31,536,000,000, with no leap days.
 */
package de.belnevex.base.util;

public interface TimeConstants
{
	public final static long MILLISEKUNDE = 1;

	public final static long SEKUNDE	= 1000;

	public final static long MINUTE		= SEKUNDE * 60;

	public final static long STUNDE     = MINUTE * 60;

	public final static long TAG        = STUNDE * 24;

	public final static long JAHR		= TAG * 365;

	public final static long WOCHE      = TAG * 7;
;
}
