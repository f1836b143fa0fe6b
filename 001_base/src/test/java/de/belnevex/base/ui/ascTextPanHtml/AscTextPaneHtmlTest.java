/*
 * Shows HTML in AscTextPaneHtml and checks its plain text, its HTML output and a copy to the
 * system clipboard. It then clicks a link to a temporary file and waits until that page's text
 * appears. A second test checks that enabling a pane again restores editing only where disabling
 * removed it.
 */
package de.belnevex.base.ui.ascTextPanHtml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

/** Job F4: the HTML text pane shows HTML, copies its text and follows a link into itself. */
class AscTextPaneHtmlTest {

	/**
	 * Created on the event thread and also read from the test thread through text().
	 */
	private AscTextPaneHtml pane;

	@Test
	@Timeout(60)
	void showsHtmlAndFollowsALink(@TempDir Path dir) throws Exception {
		Path page = Files.writeString(dir.resolve("seite2.html"), "<html><body><p>Zweite Seite</p></body></html>");
		JFrame frame = new JFrame();
		SwingUtilities.invokeAndWait(() -> {
			pane = new AscTextPaneHtml(new NullRRMHandler(), new NullTranslator());
			pane.addHyperlinkListener();
			pane.setText("<html><head><title>T</title></head><body><p>Erste <b>fette</b> <a href=\""
					+ page.toUri() + "\" target=\"_self\">Seite</a></p></body></html>");
			pane.setEditable(false);
			frame.add(pane);
			frame.setSize(300, 200);
			frame.setVisible(true);
		});
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("Erste fette Seite", text());
			assertTrue(pane.getText().replaceAll("\\s+", " ").contains("<p> Erste <b>fette</b> <a href="), pane.getText());
			// Offsets 1 to 6 copy Erste, so the document holds one position before the first
			// letter, which text() removes by trimming.
			pane.select(1, 6);
			pane.copy();
		});
		assertEquals("Erste", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));

		SwingUtilities.invokeAndWait(() -> {
			try {
				// The index comes from the trimmed text, and adding 2 still lands inside the word
				// Seite. The click goes to the vertical middle of that spot.
				Rectangle link = pane.modelToView2D(text().indexOf("Seite") + 2).getBounds();
				pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
						InputEvent.BUTTON1_DOWN_MASK, link.x, link.y + link.height / 2, 1, false, MouseEvent.BUTTON1));
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		});
		// The linked page may load later, so the test polls. The 60-second timeout ends the test
		// if the text never appears.
		while (!text().contains("Zweite Seite")) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeAndWait(frame::dispose);
	}

	@Test
	void enablingAgainRestoresOnlyTheEditingThatDisablingTookAway() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			AscTextPaneHtml editierbar = new AscTextPaneHtml(new NullRRMHandler(), new NullTranslator());
			editierbar.setEnabled(false);
			// A new pane is editable, so disabling clears editing and enabling brings it back. A
			// pane made read-only first stays read-only.
			assertFalse(editierbar.isEditable());
			editierbar.setEnabled(true);
			assertTrue(editierbar.isEditable());

			AscTextPaneHtml lesend = new AscTextPaneHtml(new NullRRMHandler(), new NullTranslator());
			lesend.setEditable(false);
			lesend.setEnabled(false);
			lesend.setEnabled(true);
			assertFalse(lesend.isEditable());
		});
	}

	private String text() {
		try {
			return pane.getDocument().getText(0, pane.getDocument().getLength()).trim();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
