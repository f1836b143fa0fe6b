/*
 * Callback receiving the start and end dates after each range change.
 */
package de.belnevex.base.ui.calendar.datePeriod;

import de.belnevex.base.util.DateUtil;

public interface DatePeriodListener {
	public void datePeriodChanged(DateUtil von, DateUtil bis);
}
