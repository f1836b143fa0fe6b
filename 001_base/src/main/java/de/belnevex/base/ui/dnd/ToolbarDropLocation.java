/*
 * Callback through which a component receives dropped data at a point in its own coordinates.
 */
package de.belnevex.base.ui.dnd;

import java.awt.Point;

public interface ToolbarDropLocation {

	public void dropData(Object data, Point p);
}
