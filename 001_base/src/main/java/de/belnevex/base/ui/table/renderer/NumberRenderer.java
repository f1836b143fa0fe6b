/*
 * Right-aligns numbers (and durations) in DefaultRenderer's look; FloatingPointNumberRenderer
 * adds a fixed number of fraction digits.
 */
package de.belnevex.base.ui.table.renderer;

import java.awt.Component;

import javax.swing.JTable;

public class NumberRenderer extends DefaultRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		setHorizontalAlignment(RIGHT);
		return this;
	}
}
