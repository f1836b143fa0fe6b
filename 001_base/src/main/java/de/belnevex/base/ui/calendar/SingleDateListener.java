/*
 * Callback receiving a date panel's current date whenever the panel reports a change.
 */
package de.belnevex.base.ui.calendar;

import de.belnevex.base.util.DateUtil;

public interface SingleDateListener {


	void dateSelected( DateUtil date);

}
