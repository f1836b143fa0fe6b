/*
 * Shows table cells that hold TimeUtil values as right-aligned text. A column-specific Format from
 * an AscTable, when one is set, replaces the format given at construction. Without an explicit
 * format, the medium time format of the default locale is used. Cells whose value is not a
 * TimeUtil keep what the base renderer produced.
 */
package de.belnevex.base.ui.table.renderer;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;

import java.awt.Component;
import java.text.DateFormat;
import java.text.Format;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Implementiert einen ZellenRenderer für {@link TimeUtil}-Objekte.
 *
 */
public class TimeUtilRenderer extends DefaultRenderer {
	private final DateFormat dateFormat;

	public TimeUtilRenderer(DateFormat dateFormat) {
		this.dateFormat = dateFormat;
	}

	public TimeUtilRenderer() {
		this(DateFormat.getTimeInstance(DateFormat.MEDIUM));
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The base call runs first so the usual cell setup is already done; below, only the text
		// and alignment are changed.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		Format theDateFormat = dateFormat;
		if(table instanceof AscTable<?>) {
			final AscTable ascTable = (AscTable<?>)table;
			// The view column is converted to the model index, so a column keeps its format after
			// the user reorders columns.
			final Format format = ((AscTable)table).getFormatForColumn(ascTable.convertColumnIndexToModel(column));
			if(format!=null){
				theDateFormat = format;
			}
		}

		if(value instanceof TimeUtil) {
			TimeUtil timeUtil = (TimeUtil) value;
			// The time is turned into a Date with getDate on a new DateUtil and then formatted.
			setText(theDateFormat.format(timeUtil.getDate(new DateUtil())));
			setHorizontalAlignment(SwingConstants.RIGHT);
		}

		return this;
	}
}
