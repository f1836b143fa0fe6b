/*
 * Lays out TablePrint output with PaperClips into an SWT image and checks the result by counting
 * pixels. The first test prints a page with a header, a four-column table with a red icon in each
 * row and a footer. It checks the grey header background, counts the separate bands of rows that
 * contain red and counts dark text pixels. The other two tests print a table alone and check that
 * numeric cells and an icon that paints itself both produce pixels. Each test disposes its GC,
 * image and display in a finally block.
 */
package de.belnevex.base.print;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.belnevex.base.multilingual.NullTranslator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Date;
import java.util.function.IntPredicate;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import net.sf.paperclips.DefaultGridLook;
import net.sf.paperclips.PagePrint;
import net.sf.paperclips.PaperClips;
import net.sf.paperclips.PrintPiece;

import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.ImageData;
import org.eclipse.swt.widgets.Display;
import org.junit.jupiter.api.Test;

class TablePrintTest {

	@Test
	void tabelleMitKopfUndFusszeileAufEinerSeite() {
		// A 12 × 12 image filled with pure red serves as the icon, so icon pixels can be told
		// apart from text.
		BufferedImage rot = new BufferedImage(12, 12, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = rot.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, 12, 12);
		g.dispose();
		DefaultTableModel model = new DefaultTableModel(new Object[] { "Name", "Datum", "Aktiv", "Symbol" }, 0) {
			@Override
			public Class<?> getColumnClass(int column) {
				// Declaring column 3 as Icon makes the table treat its cells as icons instead of
				// text.
				return column == 3 ? Icon.class : Object.class;
			}
		};
		for (int i = 1; i <= 3; i++) {
			// The Aktiv column is true only for row 2, where i % 2 == 0.
			model.addRow(new Object[] { "Zeile " + i, new Date(), i % 2 == 0, new ImageIcon(rot) });
		}

		Display display = new Display();
		Image image = new Image(display, 500, 700);
		GC gc = new GC(image);
		try {
			PagePrint page = new PagePrint(PrintUtils.getHeader("Kopfzeile"), new TablePrint(new NullTranslator(), new JTable(model), new DefaultGridLook(5, 2), PrintUtils.FONTDATA8, true), PrintUtils.getFooter());
			// Lays out only the first page, within a 500 × 700 area that matches the image size.
			PrintPiece piece = PaperClips.next(page.iterator(display, gc), 500, 700);
			piece.paint(gc, 0, 0);
			ImageData data = image.getImageData();

			// Kopfzeile grau hinterlegt, darunter je Zeile ein rotes Symbol, dazwischen Text
			assertEquals(0xDCDCDC, rgb(data, 250, 2));
			int roteZeilen = 0;
			boolean rotDavor = false;
			int textPixel = 0;
			// Scans every image row; a row counts as red when any pixel in it is exactly 0xFF0000.
			for (int y = 0; y < 700; y++) {
				boolean rotHier = false;
				for (int x = 0; x < 500; x++) {
					int rgb = rgb(data, x, y);
					rotHier |= rgb == 0xFF0000;
					// A pixel counts as text when both its red and blue parts are below 0x60; red
					// icon pixels fail the red test and the grey header fails both, so neither
					// counts.
					textPixel += (rgb & 0xFF) < 0x60 && ((rgb >> 16) & 0xFF) < 0x60 ? 1 : 0;
				}
				// Counts only the first row of each unbroken red band, so three separate icons
				// give 3 even though each is several pixels high.
				roteZeilen += rotHier && !rotDavor ? 1 : 0;
				rotDavor = rotHier;
			}
			assertEquals(3, roteZeilen);
			assertTrue(textPixel > 500, "Text: " + textPixel);
			// The print piece is disposed before the GC, image and display in the finally block.
			piece.dispose();
		} finally {
			gc.dispose();
			image.dispose();
			display.dispose();
		}
	}

	@Test
	void zahlenWerdenGedruckt() {
		// The cells hold an Integer and a Double, and the column headers are empty, so any printed
		// text comes from the numbers.
		JTable table = new JTable(new DefaultTableModel(new Object[][] { { 42, 1234.56 } }, new Object[] { "", "" }));
		// Counts every pixel that is not pure white in a 50 px high print.
		int textPixel = printedPixels(table, 50, rgb -> rgb != 0xFFFFFF);
		assertTrue(textPixel > 50, "Text: " + textPixel);
	}

	@Test
	void gemaltesSymbolWirdGedruckt() {
		// ein Symbol, das sich selbst malt und kein ImageIcon ist
		Icon rot = new Icon() {
			@Override
			public void paintIcon(Component c, Graphics g, int x, int y) {
				g.setColor(Color.RED);
				g.fillRect(x, y, 12, 12);
			}

			@Override
			public int getIconWidth() {
				return 12;
			}

			@Override
			public int getIconHeight() {
				return 12;
			}
		};
		// Every column reports Icon, so the self-painting object is drawn as an icon rather than
		// as text.
		DefaultTableModel model = new DefaultTableModel(new Object[][] { { rot } }, new Object[] { "Symbol" }) {
			@Override
			public Class<?> getColumnClass(int column) {
				return Icon.class;
			}
		};
		// The icon fills at most 12 × 12 = 144 pixels, so more than 50 pure red pixels show that
		// it was painted.
		int rotePixel = printedPixels(new JTable(model), 100, rgb -> rgb == 0xFF0000);
		assertTrue(rotePixel > 50, "Rot: " + rotePixel);
	}

	/** Prints the table alone into a 200 px wide image of the given height and counts the pixels whose colour matches. */
	private static int printedPixels(JTable table, int height, IntPredicate colourMatches) {
		Display display = new Display();
		Image image = new Image(display, 200, height);
		GC gc = new GC(image);
		try {
			PaperClips.next(new TablePrint(new NullTranslator(), table, new DefaultGridLook(5, 2), PrintUtils.FONTDATA8, true).iterator(display, gc), 200, height).paint(gc, 0, 0);
			ImageData data = image.getImageData();
			int count = 0;
			// Walks the image row by row with a single index: for example i = 450 gives x = 450 %
			// 200 = 50 and y = 450 / 200 = 2.
			for (int i = 0; i < 200 * height; i++) {
				count += colourMatches.test(rgb(data, i % 200, i / 200)) ? 1 : 0;
			}
			return count;
		} finally {
			gc.dispose();
			image.dispose();
			display.dispose();
		}
	}

	private static int rgb(ImageData data, int x, int y) {
		// Looks up the raw pixel value through the image's palette, so the result is an RGB colour
		// whether the image data is indexed or direct.
		org.eclipse.swt.graphics.RGB rgb = data.palette.getRGB(data.getPixel(x, y));
		// Packs the colour as 0xRRGGBB, the form the comparisons above use.
		return rgb.red << 16 | rgb.green << 8 | rgb.blue;
	}
}
