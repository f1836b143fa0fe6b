package de.belnevex.base.ui.print;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.print.Printable;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

class PrintPreviewTest {

	@Test
	void previewCountsAndDrawsThePagesOfAPrintable() throws Exception {
		Set<Integer> printed = new TreeSet<>();
		Printable threePages = (g, format, page) -> {
			if (page > 2) {
				return Printable.NO_SUCH_PAGE;
			}
			g.drawString("Seite " + (page + 1), 72, 72);
			printed.add(page);
			return Printable.PAGE_EXISTS;
		};
		PrintPreviewDialog dialog = new PrintPreviewDialog(null, new DefaultPrintablePreviewable(threePages), new NullTranslator(),
				MeisGraphic.createGraphic(null), new NullRRMHandler());
		try {
			JPanel center = (JPanel) ((PrintPreview) dialog.getContentPane().getComponent(0)).getComponent(1);
			assertEquals("Vorschau (3 Seiten)", ((TitledBorder) center.getBorder()).getTitle());
			printed.clear();
			SwingUtilities.invokeAndWait(() -> {
				dialog.setSize(600, 2500);
				dialog.setVisible(true);
			});
			for (int i = 0; i < 50 && printed.size() < 3; i++) {
				Thread.sleep(100);
				SwingUtilities.invokeAndWait(() -> {});
			}
			assertEquals(Set.of(0, 1, 2), printed);
		} finally {
			SwingUtilities.invokeAndWait(dialog::dispose);
		}
	}
}
