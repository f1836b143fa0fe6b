/*
 * Builds PaperClips page decorations: a footer with a fixed prefix, the current short date and the
 * page number beneath a rule, and a grey header made of bold text lines closed by a rule. Both
 * methods return anonymous PageDecoration objects. Their createPrint is called for each page, and
 * they draw text with the shared static fonts below.
 */
package de.belnevex.base.print;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.FormatUtils;

import net.sf.paperclips.DefaultGridLook;
import net.sf.paperclips.GridLook;
import net.sf.paperclips.GridPrint;
import net.sf.paperclips.LinePrint;
import net.sf.paperclips.PageDecoration;
import net.sf.paperclips.PageNumber;
import net.sf.paperclips.PageNumberPrint;
import net.sf.paperclips.Print;
import net.sf.paperclips.TextPrint;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.RGB;

/**
 * Utility Klasse für den Druck
 */
public class PrintUtils {

    /**
     * These fonts are public static fields, so every caller and both decorations use the same
     * FontData objects.
     */
    public static FontData FONTDATA10 = new FontData("Helvetica", 10, SWT.NORMAL);
    public static FontData FONTDATA8BOLD = new FontData("Helvetica", 8, SWT.BOLD);
    public static FontData FONTDATA8 = new FontData("Helvetica", 8, SWT.NORMAL);

    /**
     * Liefert die Fußzeile einer Druckseite.
     * Diese besteht aus <b>admileo, aktuelle Datum</b> und <b>Seitennummer</b>.
     */
    public static PageDecoration getFooter() {
        // The date is formatted once, when getFooter runs, so every page printed with this
        // decoration shows that same date.
        final String footer = "admileo, " + FormatUtils.DATE_FORMAT_DMY_SHORT.format(new DateUtil());

        PageDecoration footerDecoration = new PageDecoration() {
            String footerText = footer;
            private final GridLook footerLook = new DefaultGridLook(5, 2);
            // Built once and reused for every page, unlike the grid, rule and page number, which
            // createPrint makes anew each time.
            private final Print footerTextPrint = new TextPrint(footerText, FONTDATA8BOLD);
            @Override
            public Print createPrint(PageNumber pageNumber) {
                // With "d:g, d" the text column grows to fill the width and the page number column
                // keeps its default width. The rule with span REMAINDER covers both columns above them.
                GridPrint grid = new GridPrint("d:g, d", footerLook);
                grid.add(new LinePrint(SWT.HORIZONTAL), GridPrint.REMAINDER);
                grid.add(footerTextPrint);
                grid.add(new PageNumberPrint(pageNumber, FONTDATA8BOLD, SWT.RIGHT));
                return grid;
            }
        };
        return footerDecoration;
    }

    /**
     * Für die Page header Read only, Grau
     * @param text
     *      die Zeilen der Kopfzeile
     */
    public static PageDecoration getHeader(final String... text) {
        PageDecoration headerDecoration = new PageDecoration() {

            @Override
            public Print createPrint(PageNumber pageNumber) {
                // The look is rebuilt for each page, with a gap of 5 below the header area and a
                // light grey (220, 220, 220) body.
                DefaultGridLook headerlook = new DefaultGridLook();
                headerlook.setHeaderGap(5);
                headerlook.setBodyBackground(new RGB(220, 220, 220));
                GridPrint grid = new GridPrint("d:g", headerlook);
                // The grid has one column, so each argument becomes its own row; with no arguments
                // only the rule is printed.
                for (String string : text) {
                    TextPrint textPrint = new TextPrint(string, FONTDATA8BOLD);
                    grid.add(textPrint);
                }
                grid.add(new LinePrint(SWT.HORIZONTAL), GridPrint.REMAINDER);
                return grid;
            }
        };
        return headerDecoration;
    }
}
