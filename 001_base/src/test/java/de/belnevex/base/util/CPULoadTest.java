/*
 * Checks that CPULoad reports more than 30 for about 300 ms of busy looping, and a lower value for
 * the following 300 ms of sleep.
 */
package de.belnevex.base.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CPULoadTest {

	@Test
	void busyIntervalShowsHigherLoadThanIdleOne() throws Exception {
		final CPULoad load = CPULoad.getInstance();
		// This first call starts the measured interval; its value is ignored.
		load.getCPULoad();
		final long end = System.nanoTime() + 300_000_000L;
		double x = 0;
		while (System.nanoTime() < end) {
			x += Math.sqrt(x + 1);
		}
		final double busy = load.getCPULoad();
		Thread.sleep(300);
		final double idle = load.getCPULoad();
		assertTrue(busy > 30 && idle < busy, busy + " / " + idle + " / " + x);
	}
}
