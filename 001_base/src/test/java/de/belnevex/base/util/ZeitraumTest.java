/*
 * Checks the period types. Zeitraum is tested for containment that includes its end day and for
 * the gaps it leaves inside an outer range. The rest covers Quartal listing, the end of a Year,
 * TimeUtil arithmetic and differences, DateRange day counting and time-of-day helpers.
 */
package de.belnevex.base.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

class ZeitraumTest {

	@Test
	void periods() {
		Zeitraum z = new Zeitraum(new DateUtil(2020, 1, 1), new DateUtil(2020, 1, 10));
		assertTrue(z.contains(new DateUtil(2020, 1, 10)));
		assertFalse(z.contains(new DateUtil(2020, 1, 11)));
		// getZeitraumeUmgekehrt returns the parts of the outer range left uncovered: the two days
		// before the period and the two days after it.
		assertEquals(List.of(new Zeitraum(new DateUtil(2019, 12, 30), new DateUtil(2019, 12, 31)),
				new Zeitraum(new DateUtil(2020, 1, 11), new DateUtil(2020, 1, 12))),
				Zeitraum.getZeitraumeUmgekehrt(new DateUtil(2019, 12, 30), new DateUtil(2020, 1, 12), List.of(z)));
		// Zeitraum's main only has to finish without throwing.
		Zeitraum.main(new String[0]);
		// The quarters of both ends count: February lies in Q1 and August in Q3.
		assertEquals("[Q1/2020, Q2/2020, Q3/2020]", Quartal.getQuartalsBetween(new DateUtil(2020, 2, 1), new DateUtil(2020, 8, 1)).toString());
		assertEquals(new DateUtil(2020, 12, 31), new Year(2020).getEndDate());
		assertEquals(new TimeUtil("10:00"), new TimeUtil("08:30").plus(new Duration(90)));
		assertEquals("1:15", new Duration(new TimeUtil("08:00"), new TimeUtil("09:15")).toString());
		assertEquals("8:45", new TimeUtil("08:30").getDifference(new TimeUtil("17:15")).toString());
	}

	@Test
	void daysBeforeDateAndTimesOfDay() {
		DateRange r = new DateRange(new DateUtil(2020, 1, 1), new DateUtil(2020, 1, 10));
		// The count includes the given day, so the fifth gives 5 and the first gives 1.
		assertEquals(5, r.getDaysBeforeDate(new DateUtil(2020, 1, 5)));
		assertEquals(1, r.getDaysBeforeDate(new DateUtil(2020, 1, 1)));
		assertEquals("[08:00, 08:01, 08:02]", TimeUtil.generateTimeOfDays(new TimeUtil("08:00"), new TimeUtil("08:02")).toString());
		assertEquals(1440, TimeUtil.MAX_MINUTEN_TAG_IN_MINUTEN);
		DateUtil datum = new DateUtil(new DateUtil(2020, 1, 1).getTime() + 3600000L);
		// The time 08:30 is set on datum's day rather than added to its time: midnight plus 8.5 h
		// is 30600000 ms, and datum keeps its one-hour offset.
		assertEquals(new DateUtil(2020, 1, 1).getTime() + 30600000L, new TimeUtil("08:30").getDate(datum).getTime());
		assertEquals(new DateUtil(2020, 1, 1).getTime() + 3600000L, datum.getTime());
		// -90500 ms is about -1.5 minutes and is cut down to whole minutes, giving -2 minutes, or
		// -120000 ms.
		assertEquals(-120000L, new TimeUtil(-90500L).getMinutenOnly().getTime());
	}
}
