/*
 * Shows the menu's button in a frame and clicks it on the event thread, then checks that the
 * button is a TableMenuButton and that the visible popup holds the added item first, with its top
 * edge exactly at the button's bottom edge.
 */
package de.belnevex.base.ui.menuitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.util.rrm.NullRRMHandler;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class AscTableMenuTest {

	@Test
	void buttonOpensTheMenuAsPopupBelowIt() throws Exception {
		AscTableMenu menu = new AscTableMenu(new NullRRMHandler());
		JMenuItem item = new JMenuItem("MenuItem");
		menu.add(item);
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			frame.add(menu.getButton());
			frame.pack();
			frame.setVisible(true);
			menu.getButton().doClick();
		});
		try {
			assertTrue(menu.getButton() instanceof TableMenuButton);
			assertTrue(menu.getPopupMenu().isVisible());
			assertEquals(item, menu.getPopupMenu().getComponent(0));
			assertEquals(menu.getButton().getLocationOnScreen().y + menu.getButton().getHeight(), menu.getPopupMenu().getLocationOnScreen().y);
		} finally {
			// Disposed in finally so the frame is closed even when an assertion fails.
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}
}
