/*
 * Holds a column index and a Swing SortOrder as an immutable, serializable pair. equals and
 * hashCode both cover the two fields, so equal keys match in hashed collections.
 */
package de.belnevex.base.ui.table.customize;

import java.io.Serializable;

import javax.swing.SortOrder;

public class TableSettingsSortKeyInfo implements Serializable {
	private static final long serialVersionUID = 6045404386769452085L;

	private final int column;
	private final SortOrder sortOrder;

	public TableSettingsSortKeyInfo(int column, SortOrder sortOrder) {
		this.column = column;
		this.sortOrder = sortOrder;
	}

	public int getColumn() {
		return column;
	}

	public SortOrder getSortOrder() {
		return sortOrder;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + column;
		result = prime * result + ((sortOrder == null) ? 0 : sortOrder.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		TableSettingsSortKeyInfo other = (TableSettingsSortKeyInfo) obj;
		if (column != other.column) {
			return false;
		}
		// SortOrder is an enum, so identity comparison is value equality and agrees with hashCode,
		// which maps a null order to 0.
		if (sortOrder != other.sortOrder) {
			return false;
		}
		return true;
	}
}
