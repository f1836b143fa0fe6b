/*
 * Writes an edited cell value back into a row object; validation and editability accept every
 * value and row by default.
 */
package de.belnevex.base.ui.table.model;

public abstract class ColumnValueSetter<E> {

	public abstract void setValue(E data, Object value);

	/**
	 * Prüft den zu setzenden Wert.
	 *
	 * @param data
	 * @param value
	 *            Der zu setzende value
	 * @return true solange nicht anderlautend implementiert.
	 */
	public boolean validateValue(E data, Object value) {
		return true;
	}

	public boolean isEditable(E data) {
		return true; // Default-Case
	}
}
