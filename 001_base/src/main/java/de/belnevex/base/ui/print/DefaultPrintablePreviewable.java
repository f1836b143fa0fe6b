/*
 * Lets the print preview show any java.awt.print.Printable: the pages are counted by printing
 * them into the given graphics until the printable answers NO_SUCH_PAGE. There are no
 * configuration tabs, and the tiled preview arranges the pages by itself. The printable never
 * reports a change, so listeners are not kept.
 */
package de.belnevex.base.ui.print;

import de.belnevex.base.multilingual.Translator;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Collections;
import java.util.Map;

import javax.swing.JPanel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultPrintablePreviewable implements PrintablePreviewable {
	private static final Logger log = LoggerFactory.getLogger(DefaultPrintablePreviewable.class);
	private final Printable printable;

	public DefaultPrintablePreviewable(Printable printable) {
		this.printable = printable;
	}

	@Override
	public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {
		return printable.print(graphics, pageFormat, pageIndex);
	}

	@Override
	public void addPrintablePreviewableListener(PrintablePreviewableListener printablePreviewableListener) {
	}

	@Override
	public void removePrintablePreviewableListener(PrintablePreviewableListener printablePreviewableListener) {
	}

	@Override
	public Map<String, ? extends JPanel> getConfigurationTabs(Translator translator) {
		return Collections.emptyMap();
	}

	@Override
	public int getNumberOfPages(Graphics graphics, PageFormat pageFormat) {
		int pages = 0;
		try {
			while (true) {
				Graphics g = graphics.create();
				try {
					if (printable.print(g, pageFormat, pages) != PAGE_EXISTS) {
						return pages;
					}
				} finally {
					g.dispose();
				}
				pages++;
			}
		} catch (PrinterException e) {
			log.error("Caught Exception", e);
		}
		return pages;
	}

	@Override
	public Integer getNumberOfHorizontalPages(Graphics graphics, PageFormat pageFormat) {
		return null;
	}
}
