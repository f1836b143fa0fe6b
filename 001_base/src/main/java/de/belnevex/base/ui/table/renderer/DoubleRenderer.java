/*
 * Right-aligns numeric cells and turns Double values into text before handing them to
 * DefaultRenderer, so the base class only ever sees a String for them. The format comes from the
 * AscTable column if it defines one. Otherwise the renderer's default is used, which is
 * FormatUtils.DECIMAL_MIT_NKS unless another DecimalFormat was passed in.
 */
package de.belnevex.base.ui.table.renderer;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.base.util.FormatUtils;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.Format;

import javax.swing.JLabel;
import javax.swing.JTable;

public class DoubleRenderer extends DefaultRenderer {

	private final DecimalFormat defaultFormat;

	public DoubleRenderer() {
		defaultFormat = FormatUtils.DECIMAL_MIT_NKS;
	}

	public DoubleRenderer(DecimalFormat defaultFormat) {
		this.defaultFormat = defaultFormat;
	}

	public DecimalFormat getDefaultFormat() {
		return defaultFormat;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {

		// Other types, including Integer and null, skip formatting and show as DefaultRenderer's
		// String.valueOf text or as empty text.
		if (value instanceof Double) {

			Format format = null;
			if (table instanceof AscTable<?>) {
				AscTable<?> ascTable = (AscTable<?>) table;
				format = ascTable.getFormatForColumn(ascTable.convertColumnIndexToModel(column));
			}
			if (format == null) {
				format = getDefaultFormat();
			}

			value = format.format(value);
		}

		Component ret = super.getTableCellRendererComponent(table, value, isSelected,
				hasFocus, row, column);

		// Alignment is set after the super call, since DefaultRenderer resets it to LEFT on every
		// call.
		if (ret instanceof JLabel) {
			((JLabel) ret).setHorizontalAlignment(RIGHT);
		}

		return ret;
	}
}
