/*
 * Writes panel elements into an Excel worksheet through COM automation. Each grid rectangle
 * becomes a cell range, shifted by the panel's xStart and yStart, that is coloured, bordered,
 * labelled and optionally merged; tooltips become cell comments. Several panels share one sheet
 * and differ only in offsets and flags. createElement records the deepest row used, and finish
 * later draws the queued vertical indicator lines as red connector shapes down to that row, so
 * finish must come after all elements are created.
 */
package de.belnevex.base.pep.view.excel;

import com.jacob.com.Dispatch;

import de.belnevex.base.pep.view.PEPPanel;
import de.belnevex.base.pep.view.PEPTooltip;
import de.belnevex.base.pep.view.PEPTooltipElement;
import de.belnevex.base.pep.view.VerticalIndicatorLine;

import java.awt.Color;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class XLPepPanel implements PEPPanel {

    private static final Logger log = LoggerFactory.getLogger(XLPepPanel.class);

    private static final int xlTop = -4160;
    private static final int xlCenter = -4108;
    private static final int xlEdgeBottom = 9;
    private static final int xlEdgeLeft = 7;
    private static final int xlEdgeRight = 10;
    private static final int xlEdgeTop = 8;
    private static final int xlThin = 2;
    private static final int xlContinuous = 1;
    private static final int xlAutomatic = -4105;
    private static final int msoConnectorStraight = 1;

    private final Dispatch sheet;
    private final int xStart;
    /**
     * Row offset; grid row y maps to sheet row y + yStart + 1 because Excel rows start at 1.
     */
    private final int yStart;
    private final boolean center;
    /**
     * When true, ranges are left unmerged; XLPepView sets it only for the left panel.
     */
    private final boolean person;
    private final List<VerticalIndicatorLine> verticalIndicators = new ArrayList<VerticalIndicatorLine>();

    /**
     * Largest exclusive bottom grid row passed to createElement, used by finish as the lower end
     * of indicator lines; it stays 0 if no element was drawn.
     */
    private int lineNumber = 0;

    public XLPepPanel(Dispatch sheet, int xStart, int yStart, boolean center, boolean person) {
        this.sheet = sheet;
        this.xStart = xStart;
        this.yStart = yStart;
        this.center = center;
        this.person = person;
    }

    @Override
    public int getPreferredGridWidth(String label) {
        // Every label counts as one grid column here, regardless of its text.
        return 1;
    }

    // Spaltenbezeichnung (A, B, ..., Z, AA, AB, ...) zum Spaltenindex
    private String getSpalte(final int index) {
        // Example: index 27 gives firstIndex 1, so the prefix is 'A', and 27 % 26 = 1 adds 'B',
        // giving "AB"; index 25 gives just "Z".
        int firstIndex = index / 26;
        String strFirstIndex = "";
        if (firstIndex > 0) {
            strFirstIndex = "" + (char) (firstIndex + 'A' - 1);
        }
        return strFirstIndex + (char) (index % 26 + 'A');
    }

    @Override
    public void createElement(String label, PEPTooltip tooltip, int x1, int y1, int x2, int y2, Color backGroundColor, Color foreGroundColor, boolean center) {
        // Rectangles with zero or negative width or height are skipped, so x2 and y2 act as
        // exclusive ends. Example with xStart 3, yStart 5 and x1 0, y1 0, x2 2, y2 1: the range is
        // "D6:E6".
        if (y2 > y1 && x2 > x1) {
            lineNumber = Math.max(lineNumber, y2);
            Dispatch range = Dispatch.invoke(sheet, "Range", Dispatch.Get, new Object[] { "" + getSpalte(x1 + xStart) + (y1 + yStart + 1) + ":"
                    + getSpalte(x2 + xStart - 1) + (y2 + yStart) }, new int[1]).toDispatch();
            Dispatch interior = Dispatch.get(range, "Interior").toDispatch();
            Dispatch.put(interior, "Color", getRGB(backGroundColor));
            Dispatch font = Dispatch.get(range, "Font").toDispatch();
            Dispatch.put(font, "Color", getRGB(foreGroundColor));

            if (!person) {
                Dispatch.call(range, "Merge");
            }

            // Formatierungen //
            Dispatch.put(range, "VerticalAlignment", xlTop);
            // Either the per-call flag or the panel-wide flag centres the text.
            if (center || this.center) {
                Dispatch.put(range, "HorizontalAlignment", xlCenter);
            }
            Dispatch.put(range, "Formula", label);
            Dispatch.put(range, "WrapText", true);

            // Rahmen bilden //
            for (Integer border : Arrays.asList(xlEdgeLeft, xlEdgeRight, xlEdgeTop, xlEdgeBottom)) {
                Dispatch borderDisp = Dispatch.call(range, "Borders", new Object[] { border }).toDispatch();
                Dispatch.put(borderDisp, "LineStyle", xlContinuous);
                Dispatch.put(borderDisp, "Weight", xlThin);
                Dispatch.put(borderDisp, "ColorIndex", xlAutomatic);
            }

            // ToolTipp //
            if (tooltip != null) {
                DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM);
                StringBuilder text = new StringBuilder();
                text.append(tooltip.getName()).append("\n\n");
                for (PEPTooltipElement element : tooltip.getElements()) {
                    text.append(element.getName()).append(": ").append(df.format(element.getStartDate())).append(" - ").append(df.format(element.getEndDate())).append("\n");
                }
                Dispatch cell = Dispatch.invoke(sheet, "Range", Dispatch.Get, new Object[] { "" + getSpalte(x1 + xStart) + (y1 + yStart + 1) }, new int[1])
                        .toDispatch();
                Dispatch comment = Dispatch.call(cell, "AddComment").toDispatch();
                Dispatch.call(comment, "Text", new Object[] { text.toString() });
                Dispatch shape = Dispatch.get(comment, "Shape").toDispatch();
                Dispatch textFrame = Dispatch.get(shape, "TextFrame").toDispatch();
                Dispatch.put(textFrame, "AutoSize", true);
            }

        }
    }

    // Excel erwartet die Farbe in BGR-Reihenfolge
    private int getRGB(Color backGroundColor) {
        // Example: Color(0x12, 0x34, 0x56) yields 0x563412; the alpha byte returned by getRGB is
        // dropped.
        int in = backGroundColor.getRGB();
        int red = (in >> 16) & 0xFF; // red
        int green = (in >> 8) & 0xFF; // green
        int blue = (in >> 0) & 0xFF; // blue
        int out = (blue << 16) | (green << 8) | (red << 0);
        return out;
    }

    @Override
    public void clear() {
    }

    /**
     * Not part of PEPPanel; XLPepView.finish calls it only for the center panel. Each line runs
     * through the horizontal midpoint of column getX + xStart. It goes from the top of row 6 to
     * the bottom of row lineNumber + yStart, as a straight connector of weight 1.5 in red.
     */
    public void finish() {
        try {
            for (VerticalIndicatorLine line : verticalIndicators) {
                Dispatch range = Dispatch.call(sheet, "Range", new Object[] { "" + getSpalte(line.getX() + xStart) + "6" }).toDispatch();
                double x = Dispatch.get(range, "left").getDouble() + Dispatch.get(range, "width").getDouble() / 2;
                double y1 = Dispatch.get(range, "top").getDouble();
                Dispatch rangeBottom = Dispatch.call(sheet, "Range", new Object[] { "" + getSpalte(line.getX() + xStart) + (lineNumber + yStart) }).toDispatch();
                double y2 = Dispatch.get(rangeBottom, "top").getDouble() + Dispatch.get(rangeBottom, "height").getDouble();
                Dispatch shapes = Dispatch.get(sheet, "Shapes").toDispatch();
                Dispatch connector = Dispatch.call(shapes, "AddConnector", new Object[] { msoConnectorStraight, x, y1, x, y2 }).toDispatch();
                Dispatch xlLine = Dispatch.get(connector, "line").toDispatch();
                Dispatch.put(xlLine, "Weight", 1.5);
                Dispatch colorFormat = Dispatch.get(xlLine, "ForeColor").toDispatch();
                Dispatch.put(colorFormat, "RGB", getRGB(Color.red));
            }
        } catch (Exception e) {
            log.error("Exception", e);
        }

    }

    @Override
    public void addVerticalIndicatorLine(VerticalIndicatorLine line) {
        verticalIndicators.add(line);
    }

    /**
     * The grid height is ignored; XLPepView.finish sets one row height for the whole sheet.
     */
    @Override
    public void setGridHeight(int gridHeight) {
    }

}
