/*
 * Checks the help UI on files in a temporary directory. The first test writes a minimal JavaHelp
 * set (one page, a map with id start, a helpset naming start as home), shows it through
 * HelpPresentation and polls until the page text is loaded. The second feeds a one-line CSV to the
 * dialog that assigns ids to help pages, stores an entered id for the first row and reads back the
 * CSV written into the temp folder.
 */
package de.belnevex.base.ui.help;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.multilingual.TranslatorFactory;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.SwingTestSupport;
import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.Component;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HelpGuiTest {

	@Test
	void helpSetPageIsShown(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("start.html"), "<html><body><h1>Willkommen in der Hilfe</h1></body></html>");
		Files.writeString(dir.resolve("map.jhm"), "<?xml version='1.0'?><map version=\"1.0\"><mapID target=\"start\" url=\"start.html\"/></map>");
		Files.writeString(dir.resolve("hilfe.hs"), "<?xml version='1.0'?><helpset version=\"2.0\"><title>Hilfe</title>"
				+ "<maps><homeID>start</homeID><mapref location=\"map.jhm\"/></maps></helpset>");
		// The null class loader makes the help set resolve its map and page relative to the file
		// URL.
		HelpSet helpSet = new HelpSet(null, dir.resolve("hilfe.hs").toUri().toURL());

		HelpPresentation presentation = (HelpPresentation) HelpPresentation.getPresentation(helpSet, null);
		SwingUtilities.invokeAndWait(() -> {
			presentation.setHelpGui("Hilfe", MeisGraphic.createGraphic(null), helpSet);
			presentation.setDisplayed(true);
			presentation.getJHelp().setCurrentID("start");
		});
		// Takes the content viewer's first child as a scroll pane and its view as the page text
		// component.
		JTextComponent page = (JTextComponent) ((javax.swing.JScrollPane) presentation.getJHelp().getContentViewer().getComponent(0)).getViewport().getView();
		// Waits up to 100 × 50 ms = 5 s for the page text to contain "Willkommen".
		for (int i = 0; i < 100 && !page.getDocument().getText(0, page.getDocument().getLength()).contains("Willkommen"); i++) {
			Thread.sleep(50);
		}
		assertTrue(page.isShowing());
		assertTrue(page.getDocument().getText(0, page.getDocument().getLength()).contains("Willkommen in der Hilfe"));
		SwingUtilities.invokeAndWait(() -> presentation.setDisplayed(false));
	}

	@Test
	void mabIdIsStoredAsEntered(@TempDir Path dir) throws Exception {
		Files.writeString(dir.resolve("map.csv"), "Rechnung;rechnung_ctx;h1;b1\n");
		Help help = new Help();
		help.setHelpIdToMabIdFilePath(dir.resolve("map.csv").toString());
		help.setTempFolderPath(dir.resolve("tmp").toString());
		Translator translator = TranslatorFactory.createTranslator(null);
		SwingUtilities.invokeAndWait(() -> {
			MabIdsDenHilfeWebseitenZuordnen dialog = new MabIdsDenHilfeWebseitenZuordnen(new NullRRMHandler(), translator, help, "Zuordnen");
			SwingTestSupport.find(dialog.getContentPane(), AscTable.class).setRowSelectionInterval(0, 0);
			// Entered as "ID: M_RECHNUNG"; the expected file shows only M_RECHNUNG stored.
			SwingTestSupport.find(dialog.getContentPane(), JTextArea.class).setText("ID: M_RECHNUNG");
			// Clicks, in component order, every JButton directly in the content pane whose text
			// does not start with "Datei".
			for (Component component : dialog.getContentPane().getComponents()) {
				if (component instanceof JButton && !((JButton) component).getText().startsWith("Datei")) {
					((JButton) component).doClick(); // "In markierter Zeile speichern", then "Speichern"
				}
			}
			dialog.dispose();
		});
		// Expected in tmp/HelpIdToMabIdMapper.csv, with the id appended as fifth field after b1.
		assertEquals("Rechnung;rechnung_ctx;h1;b1;M_RECHNUNG\n", Files.readString(dir.resolve("tmp/HelpIdToMabIdMapper.csv")));
	}
}
