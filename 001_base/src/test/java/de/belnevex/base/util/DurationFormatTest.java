/*
 * Checks that DurationFormat parses hour:minute strings with a thousands separator, bare hour
 * counts and negative values. It also checks that the hours-only type round-trips, and that the
 * shared HHMM format and AscSimpleDateFormat print as expected.
 */
package de.belnevex.base.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

class DurationFormatTest {

	@Test
	void formatsAndParses() throws Exception {
		DurationFormat hhmm = DurationFormat.getInstance(DurationFormat.getInstanceType("1.000:00"));
		assertEquals(new Duration(1000, 0), hhmm.parseObject("1.000:00"));
		assertEquals(new Duration(1000, 0), hhmm.parseObject("1000"));
		// The sign covers the whole value: "-1:30" is minus ninety minutes, not minus one hour
		// plus thirty minutes.
		assertEquals(new Duration(-90), hhmm.parseObject("-1:30"));
		DurationFormat hh = DurationFormat.getInstance(DurationFormat.TYPE_HH);
		assertEquals(new Duration(1000, 0), hh.parseObject(hh.format(new Duration(1000, 0))));
		// 125 minutes print as 2 hours and 05 minutes.
		assertEquals("2:05", FormatUtils.DURATION_FORMAT_HHMM.format(new Duration(125)));
		assertEquals("05 Jan. 20 05 May 20", new AscSimpleDateFormat("dd MMM yy", Locale.ENGLISH).format(new DateUtil(2020, 1, 5))
				+ " " + new AscSimpleDateFormat("dd MMM yy", Locale.ENGLISH).format(new DateUtil(2020, 5, 5)));
	}
}
