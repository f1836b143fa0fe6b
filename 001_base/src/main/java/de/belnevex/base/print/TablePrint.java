/*
 * Turns a Swing JTable into a PaperClips Print by copying it cell by cell into a GridPrint inside
 * the constructor. The iterator only delegates to that grid, so later table changes are not
 * printed. In horizontal mode the grid mirrors the table under a header row of column names.
 * Otherwise every cell becomes its own line holding the column name and the value.
 */
package de.belnevex.base.print;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.util.ImageUtils;
import de.belnevex.base.util.StringUtils;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

import net.sf.paperclips.GridLook;
import net.sf.paperclips.GridPrint;
import net.sf.paperclips.ImagePrint;
import net.sf.paperclips.Print;
import net.sf.paperclips.PrintIterator;
import net.sf.paperclips.ScalePrint;
import net.sf.paperclips.TextPrint;

import org.eclipse.swt.graphics.Device;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;

public class TablePrint  implements Print{

    /**
     * Filled completely by the constructor; it holds both the layout and all content.
     */
    private final GridPrint gridPrint;

    /**
     * Druckt eine Swing Jtabelle
     * @param translator
     *      übersetzt das Symbol für false
     * @param table
     *      Die Zu druckende Table
     * @param look
     *      Das Layout, ein DefaultGridLook
     * @param fontData
     *      die länge der spalten wird nach dem TextPrint bestimmt
     * @param columnsHorizontal
     *      Sollen die Spalten horizontal gedruckt werden? Für Statistik Tabelen false, bei Normalen Tabellen true
     */
    public TablePrint(Translator translator, JTable table, GridLook look, FontData fontData, boolean columnsHorizontal) {

        this.gridPrint = new GridPrint(look);

        int columnCount = table.getColumnCount();
        List<String> headerStrings = new ArrayList<String>();

        // Header names are always collected because vertical mode uses them as labels. Grid
        // columns are added here only in horizontal mode: width 30 for Icon columns, default width
        // otherwise.
        for (int i = 0; i < columnCount; i++) {
            final TableColumn tableColumn = table.getColumnModel().getColumn(i);
            headerStrings.add(tableColumn.getHeaderValue().toString());
            if (columnsHorizontal) {
                // falls es Icons gibt, ist da immer nur ein Bild drinne
                if (table.getColumnClass(i).equals(Icon.class)) {
                    gridPrint.addColumn("30");
                } else {
                    gridPrint.addColumn("d");

                }
            }
        }

        if (columnsHorizontal) {
            for (String string : headerStrings) {
                gridPrint.addHeader(new TextPrint(string, fontData));
            }
        } else {
            // Vertical mode uses a label column and a value column with no header row, so a table
            // of 2 rows and 3 columns prints as 6 label/value lines.
            gridPrint.addColumn("d");
            gridPrint.addColumn("d");
        }

        for (int i = 0; i < table.getRowCount(); i++) {

            for (int j = 0; j < columnCount; j++) {
                // Cells are added in row-major order, and the grid starts a new row once its
                // columns are full. Each cell must therefore add exactly one print per grid
                // column.
                Object valueAt = table.getValueAt(i, j);
                Print toPrint = null;
                if (valueAt instanceof Icon) {
                    Icon icon = (Icon)valueAt;
                    Image iconImage = icon instanceof ImageIcon ? ((ImageIcon)icon).getImage() : toImage(table, icon);
                    // The icon is converted to SWT image data and wrapped in ScalePrint so the
                    // image can be scaled within its cell.
                    ScalePrint scalePrint = new ScalePrint(new ImagePrint(ImageUtils.toImageData(ImageUtils.toBufferedImage(iconImage))));
                    toPrint = scalePrint;
                } else {
                    String str = null;
                    if (valueAt instanceof Boolean) {
                        Boolean boolean1 = (Boolean)valueAt;
                        // true prints the first symbol unchanged; false prints the translator's
                        // result for the second symbol.
                        str = boolean1 ? "✔" : translator.translate("✖");

                    } else if (valueAt instanceof String) {
                        str = (String)valueAt;

                    } else if (valueAt instanceof HTMLString) {
                        str = StringUtils.entferneHTML(valueAt.toString());

                    } else if (valueAt instanceof Date) {
                        // Dates use the medium style of the JVM default locale.
                        str = DateFormat.getDateInstance(DateFormat.MEDIUM).format((Date)valueAt);

                    } else if (valueAt instanceof Number) {
                        // Numbers use the number format of the JVM default locale: 1234.56 gives 1.234,56 in German.
                        str = NumberFormat.getInstance().format(valueAt);
                    }

                    // Null and any other type print as a single space, which keeps a
                    // placeholder so later cells do not slide into the wrong column.
                    if (str == null) {
                        str = " ";
                    }
                    toPrint = new TextPrint(str, fontData);
                }
                if (columnsHorizontal) {
                    gridPrint.add(toPrint);
                } else {
                    // In vertical mode each value is preceded by its column's header text.
                    gridPrint.add(new TextPrint(headerStrings.get(j), fontData));
                    gridPrint.add(toPrint);
                }
            }
        }
    }


    private static Image toImage(JTable table, Icon icon) {
        BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        try {
            icon.paintIcon(table, g, 0, 0);
        } finally {
            g.dispose();
        }
        return image;
    }

    @Override
    public PrintIterator iterator(Device device, GC gc) {
        return gridPrint.iterator(device, gc);
    }
}
