/*
 * Drives the context menu of TextComponentMenuEventQueue on a JTextField. Each step selects a
 * range, posts a right-button press marked as popup trigger to the system event queue, then clicks
 * the menu item with the given caption and closes the menu. The captions checked are the German
 * ones of the translator set on the queue's singleton.
 */
package de.belnevex.base.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.TranslatorFactory;

import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class TextComponentMenuEventQueueTest {

	private final JTextField field = new JTextField("Hallo Welt", 20);

	@Test
	void contextMenuCutsCopiesPastesDeletesAndSelectsAll() throws Exception {
		TextComponentMenuEventQueue.getInstance().setTranslator(TranslatorFactory.createTranslator(null));
		JFrame frame = new JFrame("Kontextmenü");
		frame.add(field);
		SwingUtilities.invokeAndWait(() -> {
			frame.pack();
			frame.setVisible(true);
		});

		choose(5, 10, "Ausschneiden");
		assertEquals("Hallo", field.getText());
		choose(0, 5, "Kopieren");
		choose(5, 5, "Einfügen");
		// Pasting at 5 with an empty selection appends the copied Hallo to the remaining Hallo.
		assertEquals("HalloHallo", field.getText());
		choose(0, 5, "Löschen");
		assertEquals("Hallo", field.getText());
		choose(0, 0, "Alles auswählen");
		assertEquals("Hallo", field.getSelectedText());
		frame.dispose();
	}

	/** Selects a part of the text, opens the context menu with a popup click and chooses an item. */
	private void choose(int start, int end, String item) throws Exception {
		// Selecting on the event thread before the press makes the menu act on exactly this range.
		SwingUtilities.invokeAndWait(() -> field.select(start, end));
		// postEvent routes the press through the system queue, where the menu queue can see it.
		// The true argument marks it as a popup trigger.
		Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(
				new MouseEvent(field, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 5, 5, 1, true, MouseEvent.BUTTON3));
		SwingUtilities.invokeAndWait(() -> {
			// The selected path holds the open popup, and every entry whose text equals item is
			// clicked.
			for (MenuElement element : MenuSelectionManager.defaultManager().getSelectedPath()) {
				for (MenuElement entry : ((JPopupMenu) element).getSubElements()) {
					if (item.equals(((JMenuItem) entry).getText())) {
						((JMenuItem) entry).doClick();
					}
				}
			}
			MenuSelectionManager.defaultManager().clearSelectedPath();
		});
	}
}
