/*
 * Two checks: the toolbar menu's button opens its popup, and removing the item built from an
 * action leaves only the other item. ToolbarDnDHandler is fed a press on a drag source, an entry
 * into a drop location and a release, and must hand the drop point over in the drop location's own
 * coordinates.
 */
package de.belnevex.base.ui.menuitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.ui.dnd.ToolbarDnDHandler;
import de.belnevex.base.ui.dnd.ToolbarDragSource;
import de.belnevex.base.ui.dnd.ToolbarDropLocation;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AscToolbarMenuTest {

	@Test
	void buttonOpensMenuAndActionsCanBeRemoved() throws Exception {
		AscToolbarMenu menu = new AscToolbarMenu(new NullRRMHandler());
		Action action = new AbstractAction("Drucken") {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		};
		menu.add(new JMenuItem(action));
		menu.add(new JMenuItem("Beenden"));
		JFrame frame = new JFrame();
		frame.add(menu.getButton());
		frame.pack();
		frame.setVisible(true);
		SwingUtilities.invokeAndWait(() -> menu.getButton().doClick());
		assertTrue(menu.getPopupMenu().isVisible());

		// Removes the item built from this action; "Beenden" remains, so the count is 1.
		menu.removeComponentByAction(action);
		assertEquals(1, menu.getMenuComponentCount());
		frame.dispose();
	}

	/**
	 * Drag source that always offers the same data and ignores the drop result.
	 */
	static class DragLabel extends JLabel implements ToolbarDragSource {
		@Override
		public Object getData(Point p) {
			return "Daten";
		}

		@Override
		public void dataDropped(Object data, boolean success) {
		}
	}

	/**
	 * Drop location that records the point it received for the assertion.
	 */
	static class DropLabel extends JLabel implements ToolbarDropLocation {
		Point dropped;

		@Override
		public void dropData(Object data, Point p) {
			dropped = p;
		}
	}

	@Test
	void toolbarDropHandsOverPointInDropLocation() {
		JToolBar toolbar = new JToolBar();
		ToolbarDnDHandler handler = new ToolbarDnDHandler(toolbar);
		DragLabel source = new DragLabel();
		DropLabel target = new DropLabel();
		toolbar.add(source);
		toolbar.add(target);
		source.setBounds(0, 0, 50, 20);
		target.setBounds(50, 0, 50, 20);
		// Press at (5, 8) in the source starts the drag.
		handler.mousePressed(new MouseEvent(source, MouseEvent.MOUSE_PRESSED, 0, 0, 5, 8, 1, false));
		// Entering the target makes it the drop location.
		handler.mouseEntered(new MouseEvent(target, MouseEvent.MOUSE_ENTERED, 0, 0, 0, 8, 0, false));
		// The release is reported in source coordinates at x 70; the target starts at x 50, so the
		// expected point is (70 − 50, 8) = (20, 8).
		handler.mouseReleased(new MouseEvent(source, MouseEvent.MOUSE_RELEASED, 0, 0, 70, 8, 1, false));
		assertEquals(new Point(20, 8), target.dropped);
	}
}
