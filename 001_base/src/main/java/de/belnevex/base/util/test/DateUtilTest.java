/*
 * Stress-tests DateUtil.equals one million times. Each pass builds two calendars with the same
 * random year and day of year but separately drawn random times of day, and logs an error whenever
 * the method reports them unequal. Progress is logged every thousand cases, and the
 * PerformanceMeter is finished once the loop breaks.
 */
package de.belnevex.base.util.test;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;

import java.util.Calendar;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DateUtilTest {
	private static final Logger log = LoggerFactory.getLogger(DateUtilTest.class);

	/**
	 * Both bounds are inclusive but come up half as often as inner values. For 0 to 23,
	 * Math.random() times 23 lies in [0, 23), and rounding gives 23 only from 22.5 upward.
	 */
	private static int generateRandom(int min, int max) {
		return (int) (min + Math.round((max - min) * Math.random()));
	}

	public static void main(String[] args) {
		int tested = 0;

		PerformanceMeter pm = new PerformanceMeter("test");

		while (true) {
			Calendar c1 = Calendar.getInstance();
			Calendar c2 = Calendar.getInstance();

			int year = generateRandom(1950, 2050);
			int dayOfYear = generateRandom(1, 365);

			c1.set(Calendar.YEAR, year);
			c1.set(Calendar.DAY_OF_YEAR, dayOfYear);

			c2.set(Calendar.YEAR, year);
			c2.set(Calendar.DAY_OF_YEAR, dayOfYear);

			int hour = generateRandom(0, 23);
			int minute = generateRandom(0, 59);
			int second = generateRandom(0, 59);

			c1.set(Calendar.HOUR_OF_DAY, hour);
			c1.set(Calendar.MINUTE, minute);
			c1.set(Calendar.SECOND, second);

			hour = generateRandom(0, 23);
			minute = generateRandom(0, 59);
			second = generateRandom(0, 59);

			c2.set(Calendar.HOUR_OF_DAY, hour);
			c2.set(Calendar.MINUTE, minute);
			c2.set(Calendar.SECOND, second);

			if (!DateUtil.equals(c1.getTime(), c2.getTime())) {
				log.error("ERROR: {} - {}", c1.getTime(), c2.getTime());
			}

			tested++;

			if (tested == 1000000) {
				break;
			}

			if (tested % 1000 == 0) {
				log.info("Tested {} cases", (tested));
			}
		}

		pm.finished(true);
	}
}
