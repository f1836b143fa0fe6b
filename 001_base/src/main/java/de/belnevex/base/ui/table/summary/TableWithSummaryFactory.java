/*
 * Creates the default table-with-summary implementation around an existing AscTable.
 */
package de.belnevex.base.ui.table.summary;

import de.belnevex.base.ui.table.AscTable;

public class TableWithSummaryFactory<T> {
	public TableWithSummary<T> createTableWithSummary(AscTable<T> table) {
		return new DefaultSummaryImpl<T>(table);
	}
}
