/*
 * A callback that receives the data source whose settings changed.
 */
package de.belnevex.base.ui.table.customize;

public interface TableSettingsDataSourceListener {
	public void tableSettingsDataSourceChanged(TableSettingsDataSource tsds);
}
