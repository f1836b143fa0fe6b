/*
 * Callback for filter changes of an AutoFilter; ALL_COLUMNS, which is -1, stands for every column
 * and is sent after filters are loaded from settings.
 */
package de.belnevex.base.ui.table.filtering;

public interface AutoFilterListener {
	public static final int ALL_COLUMNS = -1;

	/**
	 * Wird von {@link AutoFilter} aufgerufen, wenn ein Filter geändert wird
	 *
	 * @param modelIndexOfColumn
	 *            Der Index im TableModel der Spalte, in der eine Änderung
	 *            stattgefunden hat oder {@link #ALL_COLUMNS}, wenn alle Spalten
	 *            geändert wurden.
	 */
	public void autoFilterChanged(int modelIndexOfColumn);
}
