/*
 * Callbacks a component implements to offer drag data and learn the drop's outcome.
 */
package de.belnevex.base.ui.dnd;

import java.awt.Point;

public interface ToolbarDragSource {

	Object getData(Point p);

	void dataDropped(Object data, boolean success);
}
