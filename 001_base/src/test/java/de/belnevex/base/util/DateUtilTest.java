/*
 * Checks how DateUtil parses month, week and year strings into first or last days. It also covers
 * month and day arithmetic, quarter, half-year and week helpers, differences, and rejection of
 * malformed input. A last test checks locale-dependent short month names for a week that spans two
 * months.
 */
package de.belnevex.base.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class DateUtilTest {

	@Test
	void parsesMonth() throws Exception {
		assertEquals(new DateUtil(2020, 3, 1), DateUtil.parseAnfang("03.2020"));
		assertEquals(new DateUtil(2020, 3, 31), DateUtil.parseEnde("03.2020"));
		DateUtil ende = DateUtil.parseEnde("kw 12 2020");
		assertEquals(12, ende.getWeek(Locale.getDefault()));
		assertEquals(13, ende.addDay(1).getWeek(Locale.getDefault()));
		DateUtil d = new DateUtil(2020, 1, 31);
		// Adding one month to the last day of January clamps to the last day of February, the 29th
		// in a leap year.
		assertEquals(new DateUtil(2020, 2, 29), d.addMonth(1));
		assertEquals(new DateUtil(2020, 2, 3), d.addDay(3));
		assertEquals(new DateUtil(2020, 6, 30), DateUtil.getLetzteTagIm_1_Halbjahr(2020));
		assertEquals(new DateUtil(2020, 10, 1), DateUtil.getErsterTagImQuartal(2020, 4));
		assertEquals(1, d.getQuartal());
		assertEquals(12, new DateUtil(2020, 3, 18).getWeek(Locale.GERMANY));
		// There are 30 days from the last day of January to the first of March in a leap year: 29
		// days to the end of February, plus one.
		assertEquals(30, DateUtil.differenzInTag(d, new DateUtil(2020, 3, 1)));
		// The month difference counts calendar months, so January to March gives 2 even though
		// only 30 days lie between.
		assertEquals(2, DateUtil.differenzInMonat(d, new DateUtil(2020, 3, 1)));
	}

	@Test
	void yearMonthZeroAndBetweenEndDay() throws Exception {
		assertEquals(new DateUtil(2020, 12, 31), DateUtil.parseEnde("2020"));
		// Month 0 is rejected, and so is a string with too many dotted parts.
		assertThrows(Exception.class, () -> DateUtil.parseAnfang("0.2020"));
		assertThrows(Exception.class, () -> DateUtil.parseEnde("0.2020"));
		assertThrows(Exception.class, () -> DateUtil.parseEnde("1.1.1.2020"));
		Date mittag = new Date(new DateUtil(0, 0, 0, 12, 5, 3, 2020).getTime());
		assertTrue(DateUtil.between(mittag, new DateUtil(2020, 3, 1), new DateUtil(2020, 3, 5)));
	}

	@Test
	void weekMonthNamesFollowTheGivenLocale() {
		DateUtil montag = new DateUtil(2019, 12, 30);
		// This Monday's week runs into January, so the short name joins both months, with
		// abbreviations taken from the given locale.
		assertEquals("Dez./Jan.", DateUtil.getDisplayedNameOfMonthForWeekShort(montag, Locale.GERMAN));
		assertEquals("Dec/Jan", DateUtil.getDisplayedNameOfMonthForWeekShort(montag, Locale.ENGLISH));
	}
}
