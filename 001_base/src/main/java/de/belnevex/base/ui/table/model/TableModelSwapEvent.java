/*
 * Reports that two rows traded places. It is fired in pairs: the first event (valueAdjusting)
 * names one row, the second the other, so that AscTable can carry the selection over.
 */
package de.belnevex.base.ui.table.model;

import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

public class TableModelSwapEvent extends TableModelEvent {
	private static final long serialVersionUID = 1L;

	private final boolean valueAdjusting;

	public TableModelSwapEvent(TableModel source, int row, boolean valueAdjusting) {
		super(source, row, row, ALL_COLUMNS, UPDATE);
		this.valueAdjusting = valueAdjusting;
	}

	public boolean isValueAdjusting() {
		return valueAdjusting;
	}
}
