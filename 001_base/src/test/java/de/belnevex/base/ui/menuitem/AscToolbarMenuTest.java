package de.belnevex.base.ui.menuitem;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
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

		menu.removeComponentByAction(action);
		assertEquals(1, menu.getMenuComponentCount());
		frame.dispose();
	}
}
