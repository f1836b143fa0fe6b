/*
 * Describes one table column for row objects of type E: its value class, header name and tooltip,
 * a ColumnValue that reads a cell from a row, an optional ColumnValueSetter that writes edits
 * back, an optional ColumnValueRange of allowed values, and a sortable flag. Every convenience
 * constructor ends in the six-argument one and passes null for the parts it lacks. Name and
 * tooltip can be changed later; the other parts are fixed once built.
 */
package de.belnevex.base.ui.table.model;

public class ColumnDelegate<E> {

	private final Class<?> columnClass;
	private String columnName;
	private final ColumnValueSetter<E> columnValueSetter;
	private String headerTooltip;
	private final ColumnValue<E> columnValue;
	private final ColumnValueRange columnValueRange;
	/**
	 * Starts as true and is not part of equals or hashCode, so two delegates that differ only in
	 * this flag are equal.
	 */
	private boolean sortable = true;

	public ColumnDelegate(Class<?> columnClass, String columnName, ColumnValue<E> columnValue) {
		this(columnClass, columnName, columnValue, null, null);
	}

	public ColumnDelegate(Class<?> columnClass, String columnName, ColumnValue<E> columnValue, ColumnValueSetter<E> columnValueSetter) {
		// Resolves to the five-argument constructor with a header tooltip, passing null for the
		// tooltip.
		this(columnClass, columnName, null, columnValue, columnValueSetter);
	}

	public ColumnDelegate(Class<?> columnClass, String columnName, String tooltip, ColumnValue<E> columnValue) {
		this(columnClass, columnName, tooltip, columnValue, null, null);
	}

	public ColumnDelegate(Class<?> columnClass, String columnName, String headerTooltip, ColumnValue<E> columnValue, ColumnValueSetter<E> columnValueSetter) {
		this(columnClass, columnName, headerTooltip, columnValue, columnValueSetter, null);
	}

	public ColumnDelegate(Class<?> columnClass, String columnName, ColumnValue<E> columnValue, ColumnValueRange range) {
		this(columnClass, columnName, columnValue, null, range);
	}

	public ColumnDelegate(Class<?> columnClass, String columnName, ColumnValue<E> columnValue, ColumnValueSetter<E> columnValueSetter, ColumnValueRange range) {
		this(columnClass, columnName, null, columnValue, columnValueSetter, range);
	}

	public ColumnDelegate(Class<?> columnClass, String columnName, String tooltip, ColumnValue<E> columnValue, ColumnValueRange range) {
		this(columnClass, columnName, tooltip, columnValue, null, range);
	}

	/**
	 * Stores every argument as given without checks; a null setter or range means the column has
	 * none.
	 */
	public ColumnDelegate(Class<?> columnClass, String columnName, String headerTooltip, ColumnValue<E> columnValue, ColumnValueSetter<E> columnValueSetter, ColumnValueRange range) {
		this.columnClass = columnClass;
		this.columnName = columnName;
		this.headerTooltip = headerTooltip;
		this.columnValue = columnValue;
		this.columnValueSetter = columnValueSetter;
		this.columnValueRange = range;
	}

	public void setSortable(boolean sortable) {
		this.sortable = sortable;
	}

	public boolean isSortable() {
		return this.sortable;
	}

	public Class<?> getColumnClass() {
		return this.columnClass;
	}

	public String getColumnName() {
		return this.columnName;
	}

	public ColumnValue<E> getColumnValue() {
		return this.columnValue;
	}

	public ColumnValueSetter<E> getColumnValueSetter() {
		return this.columnValueSetter;
	}

	public String getHeaderTooltip() {
		return this.headerTooltip;
	}

	public ColumnValueRange getColumnValueRange() {
		return this.columnValueRange;
	}

	/**
	 * Combines the same six fields that equals compares, using 31 as multiplier and 0 for a null
	 * field. Name and tooltip are included and have setters, so calling setColumnName or
	 * setHeaderTooltip changes the hash of an existing delegate.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((this.columnClass == null) ? 0 : this.columnClass.hashCode());
		result = prime * result + ((this.getColumnName() == null) ? 0 : this.getColumnName().hashCode());
		result = prime * result + ((this.columnValue == null) ? 0 : this.columnValue.hashCode());
		result = prime * result + ((this.columnValueRange == null) ? 0 : this.columnValueRange.hashCode());
		result = prime * result + ((this.columnValueSetter == null) ? 0 : this.columnValueSetter.hashCode());
		result = prime * result + ((this.getHeaderTooltip() == null) ? 0 : this.getHeaderTooltip().hashCode());
		return result;
	}

	/**
	 * Equal only if both have exactly the same runtime class and all six fields match, with null
	 * matching null. Because of the getClass test a ColumnDelegateDoubleFromDuration never equals
	 * a plain ColumnDelegate. ColumnValue and ColumnValueSetter do not override equals, so unless
	 * a subclass does, those fields match only when both delegates hold the same instance.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (this.getClass() != obj.getClass())
			return false;
		@SuppressWarnings("unchecked")
		ColumnDelegate<E> other = (ColumnDelegate<E>) obj;
		if (this.columnClass == null) {
			if (other.columnClass != null)
				return false;
		} else if (!this.columnClass.equals(other.columnClass)) {
			return false;
		}

		if (this.getColumnName() == null) {
			if (other.getColumnName() != null)
				return false;
		} else if (!this.getColumnName().equals(other.getColumnName())) {
			return false;
		}

		if (this.columnValue == null) {
			if (other.columnValue != null)
				return false;
		} else if (!this.columnValue.equals(other.columnValue)) {
			return false;
		}

		if (this.columnValueRange == null) {
			if (other.columnValueRange != null)
				return false;
		} else if (!this.columnValueRange.equals(other.columnValueRange)) {
			return false;
		}

		if (this.columnValueSetter == null) {
			if (other.columnValueSetter != null)
				return false;
		} else if (!this.columnValueSetter.equals(other.columnValueSetter)) {
			return false;
		}

		if (this.getHeaderTooltip() == null) {
			if (other.getHeaderTooltip() != null)
				return false;
		} else if (!this.getHeaderTooltip().equals(other.getHeaderTooltip())) {
			return false;
		}
		return true;
	}

	public void setHeaderTooltip(String headerTooltip) {
		this.headerTooltip = headerTooltip;
	}

	public void setColumnName(String columnName) {
		this.columnName = columnName;
	}
}
