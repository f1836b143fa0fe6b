/*
 * Sizes JTable columns to fit their header and cell contents, and reads a table's column names and
 * rendered cell texts as string lists for HTML output. Widths are measured by asking each cell
 * renderer for its component's preferred size, so results depend on the renderers installed at
 * call time. automaticTableColumnWidth also stretches columns to fill an enclosing scroll pane and
 * sets the widths later on the event thread, while sizeColumnsOptimal sets them at once.
 * getColumnName and getHMTLValues yield the header and content lists that
 * HTMLTags.getTableHeaderAndContent takes.
 */
package de.belnevex.base.util;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * JTable.
 */
public class JTableUtil {

	/**
	 * automaticTableColumnWidth.
	 * 
	 * @param jtable
	 */
	public static void automaticTableColumnWidth(final JTable jtable) {
		final HashMap<TableColumn, Integer> colMap = new HashMap<TableColumn, Integer>();

		final JTableHeader header = jtable.getTableHeader();
		int rowCount = 0;
		
		try {
			// An exception from the model is swallowed and leaves rowCount at 0, so only the
			// header is measured.
			rowCount = jtable.getRowCount();
		} catch (Exception e) {}
		

		for (Enumeration<?> e1 = jtable.getColumnModel().getColumns(); e1.hasMoreElements();) {
			final TableColumn column = (TableColumn) e1.nextElement();

			int col;

			// The renderers below need the view index, looked up by identifier;
			// TableColumnModel.getColumnIndex returns the first column with an equal identifier,
			// so duplicate identifiers measure the same column.
			if (header != null)
				col = header.getColumnModel().getColumnIndex(
						column.getIdentifier());
			else
				col = jtable.getColumnModel().getColumnIndex(
						column.getIdentifier());

			int width = 0;

			// The header width is the default header renderer's preferred width, asked with row
			// -1, the row index Swing uses for header cells.
			if (jtable.getTableHeader() != null)
				width = (int) jtable
						.getTableHeader()
						.getDefaultRenderer()
						.getTableCellRendererComponent(jtable,
								column.getIdentifier(), false, false, -1, col)
						.getPreferredSize().getWidth();

			int preferedWidth;

			// Get maximum width of column data

			for (int row = 0; row < rowCount; row++) {
				preferedWidth = (int) jtable
						.getCellRenderer(row, col)
						.getTableCellRendererComponent(jtable,
								jtable.getValueAt(row, col), false, false,
								row, col).getPreferredSize().getWidth();

				// Each cell gets 10 pixels of padding before it competes for the column maximum;
				// the header width does not.
				int emptyBorder = 10;
				preferedWidth += emptyBorder;
				width = Math.max(width, preferedWidth);
			}

			if (header != null)
				header.setResizingColumn(column);

			// alle Spalten um einen festen Betrag breiter
			int factorBbertzenBreite = 15;

			// Every column then grows by the intercell spacing plus 15, e.g. a widest cell of 80
			// with spacing 1 gives 80 + 10 + 1 + 15 = 106.
			width += jtable.getIntercellSpacing().width + factorBbertzenBreite;

			// Columns whose maximum width is 0 stay at 0, so they add nothing to the sum below.
			if (column.getMaxWidth() == 0)
				width = 0;

			colMap.put(column, width);

		}

		// ---------------Ab hier gefahr die Breite auf die JTABLE ANZUPASSEN-------------------

		int columnWidthSum = 0;

		// Jtable geänderte breite
		for (TableColumn column : colMap.keySet()) {
			columnWidthSum += colMap.get(column);

		}

		// The table's parent is taken as a viewport whose parent is the scroll pane; otherwise the
		// measured widths are not applied and only the repaint runs.
		if (jtable.getParent() != null
				&& jtable.getParent().getParent() instanceof JScrollPane) {

			int possibleWidth;

			// A visible vertical scroll bar takes 21 pixels off the usable width.
			if (((JScrollPane) jtable.getParent().getParent())
					.getVerticalScrollBar().isVisible()) {
				possibleWidth = ((((JScrollPane) jtable.getParent()
						.getParent()).getWidth()) - 21);
			} else {
				possibleWidth = (((JScrollPane) jtable.getParent().getParent())
						.getWidth());
			}

			// wenn Platz übrig ist, die Spalten anteilig verbreitern
			if (possibleWidth > columnWidthSum) {
				// Spare space is shared in proportion, less 5 pixels: widths 100 and 200 in a
				// scroll pane 605 wide give factor 600 / 300 = 2, so 200 and 400.
				possibleWidth -= 5;
				// berechnen Verhältnisse
				double factor = (double) possibleWidth / columnWidthSum;

				for (final TableColumn column : colMap.keySet()) {

					final int newWidth = (int) Math.round(colMap.get(column)
							* factor);
					// Widths are set through invokeLater, so they take effect after this method
					// returns and after the repaint below is requested; column and newWidth are
					// final so the Runnable can capture them.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							column.setWidth(newWidth);
							column.setPreferredWidth(newWidth);

						}
					});

				}

			} else {
				// alle column width auf den neuen alternativ wert setzen
				for (final TableColumn column : colMap.keySet()) {
					// With no spare space the measured widths are applied unscaled, also through
					// invokeLater.
					SwingUtilities.invokeLater(new Runnable() {

						@Override
						public void run() {
							column.setWidth(colMap.get(column));
							column.setPreferredWidth(colMap.get(column));

						}
					});

				}

			}

		}
		jtable.repaint();

	}

	/**
	 * getColumnName.
	 * 
	 * @param table
	 * @return
	 */
	public static List getColumnName(JTable table) {
		List<String> header = new ArrayList<String>();
		for (int j = 0; j < table.getColumnCount(); j++)
			header.add(table.getColumnName(j));
		return header;
	}

	/**
	 * getHMTLValues.
	 * 
	 * @param table
	 * @return
	 */
	public static List<List<String>> getHMTLValues(JTable table) {
		List<List<String>> values = new ArrayList<List<String>>();
		for (int i = 0; i < table.getRowCount(); i++) {
			List<String> rowValues = new ArrayList<String>();
			for (int j = 0; j < table.getColumnCount(); j++) {
				// Null cells become the non-breaking space entity so no HTML cell is left empty;
				// other values go through getValueAtFormated.
				if (table.getValueAt(i, j) != null) {
					rowValues.add(getValueAtFormated(table, i, j));
				} else {
					rowValues.add(HTMLNoneStand);
				}
			}
			values.add(rowValues);
		}
		return values;
	}

	/**
	 * getValueAtFormated.
	 * 
	 * @param table
	 * @param row
	 * @param col
	 * @return
	 */
	public static String getValueAtFormated(JTable table, int row, int col) {

		if (table.getValueAt(row, col) == null)
			return HTMLNoneStand;
		TableCellRenderer renderer = table.getCellRenderer(row, col);

		// Only a JLabel renderer component yields text; any other component, a null text or an
		// empty text gives the non-breaking space entity.
		if (renderer.getTableCellRendererComponent(table,
				table.getValueAt(row, col), false, false, row, col) instanceof JLabel) {
			JLabel label = (JLabel) renderer.getTableCellRendererComponent(table,
					table.getValueAt(row, col), false, false, row, col);

			if (label.getText() == null) {
				return HTMLNoneStand;
			} else if (label.getText().length() == 0) {
				return HTMLNoneStand;
			} else {
				String str = label.getText();

				// Plain label text is escaped for HTML output.
				if (!BasicHTML.isHTMLString(str))
					return HTMLTags.escapeHtml(str);

				// Stripping the html wrapper lets HTML-formatted label text sit inside a
				// surrounding document; inner markup is kept.
				str = str.replace("</html>", "");
				str = str.replace("<html>", "");

				return str;
			}
		}
		return HTMLNoneStand;

	}

	/**
	 * The non-breaking space entity, used wherever a cell has no text.
	 */
	private static final String HTMLNoneStand = "&nbsp;";

	/**
	 * sizeColumnsOptimal.
	 * 
	 * @param table
	 */
	public static void sizeColumnsOptimal(JTable table) {
		// Merker für die Spaltenzahl vor der Ausführung
		final int optimizingColumns = table.getColumnCount();

		// Every column is sized over all rows, 0 up to getRowCount() exclusive, and the returned
		// widths are summed.
		int usedWidth = 0;
		// Jetzt wird jede Spalte für sich optimiert
		for (int index = 0; index < optimizingColumns; index++)
			usedWidth += sizeColumnOptimal(table, index, 0,
					table.getRowCount() - 0);

		// Umgebenden ScrollPane ermitteln
		JScrollPane scrollpane = null;
		// Only a JScrollPane that is the table's direct parent is taken; otherwise scrollpane
		// stays null and the last step is skipped.
		if (table.getParent() instanceof JScrollPane)
			scrollpane = (JScrollPane) table.getParent();

		// Sind noch Spalten unoptimiert?
		if (optimizingColumns < table.getColumnCount()
				&& table.getColumnCount() >= 0 && scrollpane != null
				&& scrollpane.getViewport() != null) {
			// Berechnet den verbleibenden Raum
			final int useableWidth = scrollpane.getViewport().getWidth();
			// The last column gets whatever viewport width the sized columns leave, never below 0;
			// this step runs only if the column count grew while the loop ran.
			final int remainingWidth = Math.max(0, useableWidth - usedWidth);

			// Die verbliebene Breite setzen
			final TableColumn column = table.getColumnModel().getColumn(
					table.getColumnCount() - 1);
			column.setPreferredWidth(remainingWidth);
			column.setWidth(remainingWidth);
		}
	}

	/**
	 * Passt die Breite einer Spalte an ihren Inhalt an.
	 * 
	 * @param table
	 *            Die Tabelle von der Spalte
	 * @param index
	 *            Die Spalte, die angepasst werden soll
	 * @param fromRow
	 *            Erste zu prüfende Zeile
	 * @param toRow
	 *            Zeile, bis zu der (exklusiv) geprüft wird
	 * @return Die neue preferredWidth der Spalte
	 */
	private static int sizeColumnOptimal(JTable table, int index, int fromRow,
			int toRow) {
		// Example: a header 50 wide, cells 30 and 70 and spacing 1 give 71, which becomes both
		// preferred and current width and is returned for the caller's sum.
		final TableColumn col = table.getColumnModel().getColumn(index);

		// Spaltenüberschrift vermessen
		int prefSize = 0;
		// A column's own header renderer is called with a null table; without one, the table's
		// default String renderer measures the header value.
		if (col.getHeaderRenderer() != null)
			prefSize = col
					.getHeaderRenderer()
					.getTableCellRendererComponent(null, col.getHeaderValue(),
							false, false, 0, 0).getPreferredSize().width;
		else
			prefSize = table
					.getDefaultRenderer(String.class)
					.getTableCellRendererComponent(table, col.getHeaderValue(),
							false, false, 0, 0).getPreferredSize().width;
		// Das größte Maß aller Zeilen in dieser Spalte wird gesucht
		for (int rowIndex = fromRow; rowIndex < toRow; rowIndex++)
			prefSize = Math.max(prefSize, table
					.getCellRenderer(rowIndex, index)
					.getTableCellRendererComponent(table,
							table.getValueAt(rowIndex, index), false, false,
							rowIndex, index).getPreferredSize().width);

		// Das Maß wird um den Abstand der Spalten vergrößert
		prefSize += table.getIntercellSpacing().width;

		// Das größte Maß wird neue Breite der jeweiligen Spalte
		col.setPreferredWidth(prefSize);
		col.setWidth(prefSize);

		// Gibt den neuen Wert zurück
		return prefSize;
	}

}
