/*
 * A serializable record of one named table layout. It stores column info, sort keys, frozen row
 * and column, search string, selected rows, alignment for non-HTML cells, the visible rectangle
 * and the columns rendered as single-line HTML. The constructor fills in defaults for some fields
 * and leaves the others null. equals and hashCode both cover all eleven fields.
 */
package de.belnevex.base.ui.table.customize;

import de.belnevex.base.ui.table.NonHTMLAlignment;

import java.awt.Rectangle;
import java.io.Serializable;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class TableSettings implements Serializable{

	/**
	 * generated serialVersionUID
	 */
	private static final long serialVersionUID = 1017944588543331358L;
	private String name;
	private boolean isDefault;
	/**
	 * Not set by the constructor, so it is null until setColumnInfo is called, as are
	 * searchString, selectedRows and visibleRect.
	 */
	private List<TableSettingsColumnInfo> columnInfo;
	private List<TableSettingsSortKeyInfo> sortKeys;
	private int frozenColumn;
	private int frozenRow;
	private String searchString;
	private List<Integer> selectedRows;
	private NonHTMLAlignment nonHtmlAlignment;
	private Rectangle visibleRect;
	private Collection<Integer> singlelineHtmlColumns;

	public TableSettings(String name){
		this.name = name;
		// Both start at -1 rather than the int default of 0.
		frozenRow = -1;
		frozenColumn = -1;
		// emptyList and emptySet are immutable, so adding to what the getters return throws
		// UnsupportedOperationException. Callers must pass a new collection through the setter
		// instead. Any collection set here must itself be serializable for serialization to
		// succeed.
		sortKeys = Collections.emptyList();
		singlelineHtmlColumns = Collections.emptySet();
		nonHtmlAlignment = NonHTMLAlignment.CENTER;
	}

	public Rectangle getVisibleRect() {
		return visibleRect;
	}

	public void setVisibleRect(Rectangle visibleRect) {
		this.visibleRect = visibleRect;
	}

	/**
	 * Getters return the stored references directly, so changes made to a returned mutable list
	 * alter this object.
	 */
	public List<Integer> getSelectedRows() {
		return selectedRows;
	}

	public void setSelectedRows(List<Integer> selectedRows) {
		this.selectedRows = selectedRows;
	}

	public int getFrozenColumn() {
		return frozenColumn;
	}

	public int getFrozenRow() {
		return frozenRow;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
	}

	public List<TableSettingsSortKeyInfo> getSortKeys() {
		return sortKeys;
	}

	public void setSortKeys(List<TableSettingsSortKeyInfo> sortKeys) {
		this.sortKeys = sortKeys;
	}

	public List<TableSettingsColumnInfo> getColumnInfo() {
		return columnInfo;
	}

	public void setColumnInfo(List<TableSettingsColumnInfo> columnInfo) {
		this.columnInfo = columnInfo;
	}

	public void setFrozenColumn(int frozenColumn) {
		this.frozenColumn = frozenColumn;
	}

	public void setFrozenRow(int frozenRow) {
		this.frozenRow = frozenRow;
	}

	public String getSearchString() {
		return searchString;
	}

	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	public NonHTMLAlignment getNonHtmlAlignment() {
		return nonHtmlAlignment;
	}

	public void setNonHtmlAlignment(NonHTMLAlignment nonHtmlAlignment) {
		this.nonHtmlAlignment = nonHtmlAlignment;
	}

	public Collection<Integer> getSinglelineHtmlColumns() {
		return singlelineHtmlColumns;
	}

	public void setSinglelineHtmlColumns(Collection<Integer> singlelineHtmlColumns) {
		this.singlelineHtmlColumns = singlelineHtmlColumns;
	}

	@Override
	public int hashCode() {
		// Combines the same fields as equals, using the usual multiply-by-31 scheme, with 1231 or
		// 1237 for the boolean as Boolean.hashCode does. A field added to the class must be added
		// to both methods.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((columnInfo == null) ? 0 : columnInfo.hashCode());
		result = prime * result + frozenColumn;
		result = prime * result + frozenRow;
		result = prime * result + (isDefault ? 1231 : 1237);
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((nonHtmlAlignment == null) ? 0 : nonHtmlAlignment.hashCode());
		result = prime * result + ((searchString == null) ? 0 : searchString.hashCode());
		result = prime * result + ((selectedRows == null) ? 0 : selectedRows.hashCode());
		result = prime * result + ((singlelineHtmlColumns == null) ? 0 : singlelineHtmlColumns.hashCode());
		result = prime * result + ((sortKeys == null) ? 0 : sortKeys.hashCode());
		result = prime * result + ((visibleRect == null) ? 0 : visibleRect.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing classes rather than using instanceof means an instance of a subclass never
		// equals a plain TableSettings.
		if (getClass() != obj.getClass())
			return false;
		TableSettings other = (TableSettings) obj;
		if (columnInfo == null) {
			if (other.columnInfo != null)
				return false;
		} else if (!columnInfo.equals(other.columnInfo))
			return false;
		if (frozenColumn != other.frozenColumn)
			return false;
		if (frozenRow != other.frozenRow)
			return false;
		// name and the default flag take part in equality, so two layouts that differ only in name
		// or default flag are unequal.
		if (isDefault != other.isDefault)
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		// Enum constants are singletons, so comparing identity is enough here.
		if (nonHtmlAlignment != other.nonHtmlAlignment)
			return false;
		if (searchString == null) {
			if (other.searchString != null)
				return false;
		} else if (!searchString.equals(other.searchString))
			return false;
		if (selectedRows == null) {
			if (other.selectedRows != null)
				return false;
		} else if (!selectedRows.equals(other.selectedRows))
			return false;
		// The stored collection's own equals decides, so an empty set and an empty list are not
		// equal even though both hold nothing.
		if (singlelineHtmlColumns == null) {
			if (other.singlelineHtmlColumns != null)
				return false;
		} else if (!singlelineHtmlColumns.equals(other.singlelineHtmlColumns))
			return false;
		if (sortKeys == null) {
			if (other.sortKeys != null)
				return false;
		} else if (!sortKeys.equals(other.sortKeys))
			return false;
		if (visibleRect == null) {
			if (other.visibleRect != null)
				return false;
		} else if (!visibleRect.equals(other.visibleRect))
			return false;
		return true;
	}
}
