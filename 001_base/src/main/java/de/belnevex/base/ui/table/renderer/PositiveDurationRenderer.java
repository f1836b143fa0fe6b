/*
 * Right-aligns PositiveDuration cells; any negative duration is shown as a red "-0:00", as
 * PositiveNumberRenderer does for numbers.
 */
package de.belnevex.base.ui.table.renderer;

import de.belnevex.base.ui.table.renderer.types.PositiveDuration;
import de.belnevex.base.util.Duration;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

public class PositiveDurationRenderer extends NumberRenderer {

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The superclass sets the text, colours and right alignment first. Only negative durations
		// are overridden after that.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (value instanceof PositiveDuration) {
			Duration duration = ((PositiveDuration) value).getDuration();
			// A null duration, or a non-PositiveDuration value, keeps the text the superclass set.
			if (duration != null && duration.lessThan(Duration.ZERO_DURATION)) {
				setText("-" + Duration.ZERO_DURATION);
				setForeground(Color.RED);
			}
		}
		return this;
	}
}
