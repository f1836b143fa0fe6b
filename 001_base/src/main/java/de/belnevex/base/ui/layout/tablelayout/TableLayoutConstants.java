/*
 * Shared constants for TableLayout: integer codes for aligning a component within its cell, and
 * negative double values used as row or column sizes.
 */
package de.belnevex.base.ui.layout.tablelayout;

public interface TableLayoutConstants {

	/**
	 * LEFT and TOP share the value 0, and BOTTOM and RIGHT share 3, so one code serves both the
	 * horizontal and vertical axis.
	 */
	public final static int LEFT = 0;
	public final static int TOP = 0;
	public final static int CENTER = 1;
	public final static int FULL = 2;
	public final static int BOTTOM = 3;
	public final static int RIGHT = 3;

	// new constraint: LEADING (leading edge)
	public final static int LEADING = 4;
	// new constraint: TRAILING (trailing edge)
	public final static int TRAILING = 5;

	/**
	 * These values are negative, unlike the pixel sizes given beside them in a size array.
	 */
	public final static double FILL = -1.0;
	public final static double PREFERRED = -2.0;
	public final static double MINIMUM = -3.0;

}
