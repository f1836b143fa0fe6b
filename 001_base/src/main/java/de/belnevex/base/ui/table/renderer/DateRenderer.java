/*
 * Formats Date cells, right-aligned. It uses a per-column Format from an AscTable when one is
 * supplied, otherwise the DateFormat given at construction, which defaults to the medium date
 * style of the default locale. Values that are not Dates keep the text DefaultRenderer produced.
 */
package de.belnevex.base.ui.table.renderer;

import de.belnevex.base.ui.table.AscTable;

import java.awt.Component;
import java.text.DateFormat;
import java.text.Format;
import java.util.Date;

import javax.swing.JTable;

public class DateRenderer extends DefaultRenderer {

	private final DateFormat dateFormat;

	public DateRenderer(DateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	public DateRenderer() {
		this(DateFormat.getDateInstance(DateFormat.MEDIUM));
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {


		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		Format theDateFormat = dateFormat;
		if (table instanceof AscTable<?>) {
			AscTable<?> ascTable = (AscTable<?>) table;
			// The lookup takes the model column index, so the format stays with the column after
			// the user reorders columns.
			Format format =ascTable.getFormatForColumn(ascTable.convertColumnIndexToModel(column));
			if (format != null) {
				theDateFormat = format;
			}
		}

		if (value instanceof Date) {
			setText(theDateFormat.format(value));
			setHorizontalAlignment(RIGHT);
		}

		return this;

	}

}
