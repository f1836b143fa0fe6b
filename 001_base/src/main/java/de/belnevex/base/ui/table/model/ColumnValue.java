/*
 * Per-row cell accessor: subclasses implement getValue; export reuses it, and the other hooks
 * return neutral defaults.
 */
package de.belnevex.base.ui.table.model;

public abstract class ColumnValue<E> {

	public abstract Object getValue(E data);

	public String getTooltipText(E data) {
		return null;
	}

	public Object getExcelExportValue(E data) {
		return getValue(data);
	}

	public int getFontStyle(E data) {
		return 0;
	}

	public boolean isEnabled(E data) {
		return true;
	}
}
