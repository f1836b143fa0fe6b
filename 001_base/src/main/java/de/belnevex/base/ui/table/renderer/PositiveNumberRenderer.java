/*
 * Right-aligns PositiveNumber cells, formatting them with their own NumberFormat when one is
 * present. Any negative number is shown as a red "-0" instead of its value. Other values render
 * exactly as in DefaultRenderer.
 */
package de.belnevex.base.ui.table.renderer;

import de.belnevex.base.ui.table.renderer.types.PositiveNumber;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;

public class PositiveNumberRenderer extends DefaultRenderer {

	public PositiveNumberRenderer() {
	}

	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {

		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		if (value instanceof PositiveNumber) {
			PositiveNumber number = (PositiveNumber) value;
			if (number.getNumberFormat() != null) {
				// Rendering a second time with the formatted string replaces the first pass's
				// text, which was the object's toString.
				super.getTableCellRendererComponent(table, number.getNumberFormat().format(number.getNumber()), isSelected, hasFocus, row, column);
			}
			JLabel label = (JLabel) this;
			label.setHorizontalAlignment((JLabel.RIGHT));
			// For example, -3.5 shows as "-0" in red, while 0 and positive numbers keep their
			// text.
			if (number.getNumber().doubleValue() < 0) {
				label.setText("-0"); //$NON-NLS-1$
				label.setForeground(Color.red);
			}
		}

		return this;

	}

}
