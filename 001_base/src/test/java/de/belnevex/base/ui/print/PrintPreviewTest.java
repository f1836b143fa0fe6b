/*
 * Checks that PrintPreviewDialog takes its page count from a PrintablePreviewable and really draws
 * every page, once in the plain layout and once in the tiled layout. ThreePages records each page
 * index that reaches print. Each test builds a dialog around it, reads the count from the preview
 * panel's titled border, shows the dialog and polls until all three indices have been drawn. The
 * dialog is disposed on the event thread in a finally block, so a failed assertion does not leave
 * a window open.
 */
package de.belnevex.base.ui.print;

import static org.junit.jupiter.api.Assertions.assertEquals;

import de.belnevex.base.multilingual.NullTranslator;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.util.rrm.NullRRMHandler;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.Test;

class PrintPreviewTest {

	/** Three pages, no configuration tabs; the preview counts them through getNumberOfPages. */
	static class ThreePages implements PrintablePreviewable {
		/**
		 * A set, so a page painted several times by repeated repaints still counts once; the tests
		 * compare it with Set.of(0, 1, 2).
		 */
		final Set<Integer> printed = new TreeSet<>();

		@Override
		public int print(Graphics g, PageFormat format, int page) {
			// Page indices are zero-based, so 3 and above report NO_SUCH_PAGE, matching the count
			// of 3 from getNumberOfPages.
			if (page > 2) {
				return NO_SUCH_PAGE;
			}
			g.drawString("Seite " + (page + 1), 72, 72);
			printed.add(page);
			return PAGE_EXISTS;
		}

		@Override
		public void addPrintablePreviewableListener(PrintablePreviewableListener listener) {
		}

		@Override
		public void removePrintablePreviewableListener(PrintablePreviewableListener listener) {
		}

		@Override
		public Map<String, ? extends JPanel> getConfigurationTabs(Translator translator) {
			return Map.of();
		}

		@Override
		public int getNumberOfPages(Graphics graphics, PageFormat pageFormat) {
			return 3;
		}

		@Override
		public Integer getNumberOfHorizontalPages(Graphics graphics, PageFormat pageFormat) {
			// Returns null here; the tiled test overrides this with 2.
			return null;
		}
	}

	@Test
	void previewCountsAndDrawsThePagesOfAPrintable() throws Exception {
		ThreePages threePages = new ThreePages();
		Set<Integer> printed = threePages.printed;
		PrintPreviewDialog dialog = new PrintPreviewDialog(null, threePages, new NullTranslator(),
				MeisGraphic.createGraphic(null), new NullRRMHandler());
		try {
			// The content pane's first component is the PrintPreview, and its second child is the
			// center panel whose titled border shows the page count from getNumberOfPages.
			JPanel center = (JPanel) ((PrintPreview) dialog.getContentPane().getComponent(0)).getComponent(1);
			assertEquals("Vorschau (3 Seiten)", ((TitledBorder) center.getBorder()).getTitle());
			// A narrow, tall window for the single-column layout.
			showUntilThreePagesPrinted(dialog, printed, 600, 2500);
			assertEquals(Set.of(0, 1, 2), printed);
		} finally {
			SwingUtilities.invokeAndWait(dialog::dispose);
		}
	}

	@Test
	void tiledPreviewShowsTheLastPageOfAnUnevenGrid() throws Exception {
		// three pages in two columns: the second column holds only the third page
		ThreePages threePages = new ThreePages() {
			@Override
			public Integer getNumberOfHorizontalPages(Graphics graphics, PageFormat pageFormat) {
				return 2;
			}
		};
		Set<Integer> printed = threePages.printed;
		PrintPreviewDialog dialog = new PrintPreviewDialog(null, threePages, new NullTranslator(),
				MeisGraphic.createGraphic(null), new NullRRMHandler());
		try {
			JPanel center = (JPanel) ((PrintPreview) dialog.getContentPane().getComponent(0)).getComponent(1);
			// The toolbar is the NORTH component of the center panel's BorderLayout; its second
			// component is the toggle that switches to the tiled view, clicked on the event
			// thread.
			JPanel toolbar = (JPanel) ((BorderLayout) center.getLayout()).getLayoutComponent(BorderLayout.NORTH);
			SwingUtilities.invokeAndWait(((JToggleButton) toolbar.getComponent(1))::doClick);
			// A wide, low window for the two-column grid.
			showUntilThreePagesPrinted(dialog, printed, 1200, 800);
			assertEquals(Set.of(0, 1, 2), printed);
		} finally {
			SwingUtilities.invokeAndWait(dialog::dispose);
		}
	}

	/** Shows the dialog at the given size and waits up to five seconds for three pages to be printed. */
	private static void showUntilThreePagesPrinted(PrintPreviewDialog dialog, Set<Integer> printed, int width, int height) throws Exception {
		// Cleared first, so only pages drawn after the dialog becomes visible count, and not pages
		// drawn earlier, for example while the first test read the title.
		printed.clear();
		SwingUtilities.invokeAndWait(() -> {
			dialog.setSize(width, height);
			dialog.setVisible(true);
		});
		// At most 50 rounds of 100 ms, about five seconds, stopping as soon as three pages are in.
		// The empty invokeAndWait returns only after the event thread has handled what was queued
		// before it, pending paints included. A timeout does not throw here; the caller's
		// assertEquals reports the missing pages.
		for (int i = 0; i < 50 && printed.size() < 3; i++) {
			Thread.sleep(100);
			SwingUtilities.invokeAndWait(() -> {});
		}
	}
}
