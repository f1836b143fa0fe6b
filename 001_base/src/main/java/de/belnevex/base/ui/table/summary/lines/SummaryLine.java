/*
 * A summary row computes a cell from a column's values, or supplies a fixed cell.
 */
package de.belnevex.base.ui.table.summary.lines;

import de.belnevex.base.ui.table.renderer.types.FormattedValue;

import java.util.List;

public interface SummaryLine {
	FormattedValue calculate(List<Object> values);

	FormattedValue getFixedValue(int column);
}
