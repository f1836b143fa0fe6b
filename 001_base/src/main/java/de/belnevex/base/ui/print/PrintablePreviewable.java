/*
 * Declares a printable whose output can be previewed. Besides printing pages, it reports total and
 * horizontal page counts for a given graphics context and page format, offers named configuration
 * panels, and lets listeners register for change notices.
 */
package de.belnevex.base.ui.print;

import de.belnevex.base.multilingual.Translator;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Map;

import javax.swing.JPanel;

public interface PrintablePreviewable extends Printable {
	
	void addPrintablePreviewableListener(PrintablePreviewableListener printablePreviewableListener);
	
	void removePrintablePreviewableListener(PrintablePreviewableListener printablePreviewableListener);
	
 	Map<String, ? extends JPanel> getConfigurationTabs(Translator translator);
 	
 	int getNumberOfPages(Graphics graphics, PageFormat pageFormat);
 	
 	Integer getNumberOfHorizontalPages(Graphics graphics, PageFormat pageFormat);
}
