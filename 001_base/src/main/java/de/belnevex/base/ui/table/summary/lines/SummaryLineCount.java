/*
 * Counts a column's true Booleans and its other values that AutoFilter does not treat as empty.
 */
package de.belnevex.base.ui.table.summary.lines;

import de.belnevex.base.ui.table.filtering.AutoFilter;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;

import java.util.Map;

public class SummaryLineCount extends AbstractSummaryLine {

	public SummaryLineCount(Map<Integer, FormattedValue> fixedValues) {
		super(fixedValues);
	}

	@Override
	protected Object combine(Object current, Object next) {
		// current is null on the first value, so counting starts at 0; for example, true, false,
		// true yields 2.
		int count = 0;

		if (current instanceof Number) {
			count = ((Number) current).intValue();
		}

		if (next instanceof Boolean) {
			if ((Boolean) next) {
				count++;
			}
		} else {
			if (!AutoFilter.isEmptyObject(next)) {
				count++;
			}
		}
		return count;
	}
}
