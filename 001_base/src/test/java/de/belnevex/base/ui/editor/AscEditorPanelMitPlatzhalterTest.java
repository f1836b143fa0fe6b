/*
 * Checks the placeholder editor's comparison of its text with the placeholder list: a missing
 * %10$s gives -1 and a message naming it, a surplus %2$s gives 1, and empty text is filled with
 * the listed placeholders. The check shows a modal message, so check() starts it with invokeLater,
 * answers the message from the test thread and then waits for the result.
 */
package de.belnevex.base.ui.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Window;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** Job F4: the editor with placeholders reports missing and surplus placeholders. */
class AscEditorPanelMitPlatzhalterTest {

	/**
	 * Built on the event thread and read by check().
	 */
	private AscEditorPanelMitPlatzhalter panel;

	@Test
	@Timeout(60)
	void reportsMissingAndSurplusPlaceholders() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			panel = new AscEditorPanelMitPlatzhalter(new NullRRMHandler(), new NullTranslator(), MeisGraphic.createGraphic(null));
			// The list holds %1$s and %10$s; the text below has only %1$s.
			panel.setPlatzhalterList("Die Qualifikation %1$s ist Person %10$s schon zugeordnet");
			panel.setText("<html><body>Die Qualifikation %1$s ist schon zugeordnet</body></html>");
		});
		assertEquals(-1, check("Sie müssen dem Text folgende Platzhalter hinzufügen: \n%10$s "));
		assertEquals("%10$s ", panel.getPlatzhalterManagerForUSE().getFehlendePlatzhalter());

		SwingUtilities.invokeAndWait(() -> panel.setText("<p>%1$s und %10$s an %2$s</p>"));
		assertEquals(1, check("Es sind zu viele Platzhalter im Text\nEntfernen Sie die überflüssigen Platzhalter"));

		SwingUtilities.invokeAndWait(() -> panel.setText(""));
		// After clearing, the plain text holds the list's placeholders in the order "%10$s %1$s".
		assertEquals("%10$s %1$s", panel.getPlainText());
	}

	/** Runs the check, closes its message after comparing it and gives the result. */
	private int check(String message) throws Exception {
		// Integer.MIN_VALUE marks that no result has arrived; the check's results -1 and 1 never
		// equal it.
		AtomicInteger result = new AtomicInteger(Integer.MIN_VALUE);
		// invokeAndWait would block this thread until the modal message closed, and only this
		// thread closes it, so the check is queued instead.
		SwingUtilities.invokeLater(() -> result.set(panel.pruefeObAllePlatzhalterImTextSind()));
		JOptionPane pane = null;
		while (pane == null) {
			Thread.sleep(20);
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					// Takes the first child of the dialog's content pane as its JOptionPane.
					pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
				}
			}
		}
		assertEquals(message, pane.getMessage());
		JOptionPane shown = pane;
		// Choosing OK closes the message and lets the check return its value.
		SwingUtilities.invokeAndWait(() -> shown.setValue(JOptionPane.OK_OPTION));
		// No timeout here; the test's @Timeout(60) ends a hang.
		while (result.get() == Integer.MIN_VALUE) {
			Thread.sleep(20);
		}
		return result.get();
	}
}
