/*
 * Implements a press-and-release drag between toolbar components. A press on a ToolbarDragSource
 * takes its data and shows a hand cursor. Entering or leaving a ToolbarDropLocation updates the
 * current target. The release either hands the data to that target or tells the source the drop
 * failed. The handler must be registered as a mouse listener on both the sources and the drop
 * locations, so that their enter and exit events reach it.
 */
package de.belnevex.base.ui.dnd;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseEvent;

import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputListener;

public class ToolbarDnDHandler implements MouseInputListener {

	private Object data;
	private ToolbarDragSource source;
	private final JToolBar parent;
	private ToolbarDropLocation dropLocation;

	public ToolbarDnDHandler(final JToolBar parent) {
		this.parent = parent;
	}

	@Override
	public void mouseClicked(final MouseEvent e) {
	}

	@Override
	public void mousePressed(final MouseEvent e) {
		Component component = e.getComponent();
		if (component instanceof ToolbarDragSource) {
			// A null result means there is nothing draggable under the point, so no drag starts
			// and the cursor is left unchanged.
			data = ((ToolbarDragSource)component).getData(e.getPoint());
			if (data != null) {
				Cursor cursor = new Cursor(Cursor.HAND_CURSOR);
				component.setCursor(cursor);
				source = (ToolbarDragSource) component;
			}
		}
	}

	@Override
	public void mouseReleased(final MouseEvent e) {
		// A release with no drag in progress is ignored.
		if (data == null) {
			return;
		}

		if (dropLocation != null) {
			// The release is reported by the dragged component, so its point is converted.
			Point p = SwingUtilities.convertPoint(e.getComponent(), e.getPoint(), (Component) dropLocation);
			dropLocation.dropData(data, p);
			// The source learns of success only after the drop location has accepted the data.
			source.dataDropped(data, true);
		} else {
			source.dataDropped(data, false);
		}
		((Component) source).setCursor(null);
		// Clearing both fields ends the drag, so a later release without a new press returns
		// early.
		data = null;
		source = null;
	}

	@Override
	public void mouseEntered(final MouseEvent e) {
		Component component = e.getComponent();
		if (component instanceof ToolbarDropLocation) {
			dropLocation = (ToolbarDropLocation) component;
		}
	}

	@Override
	public void mouseExited(final MouseEvent e) {
		Component component = e.getComponent();
		if (component instanceof ToolbarDropLocation) {
			// Leaving any drop location clears the target, so a release outside every drop
			// location reports failure to the source.
			dropLocation = null;
		}
	}

	@Override
	public void mouseDragged(final MouseEvent e) {
	}

	@Override
	public void mouseMoved(final MouseEvent e) {
	}

}
