/*
 * An index-based contract for a list of named table settings, at most one of them the default,
 * with change listeners and an explicit save.
 */
package de.belnevex.base.ui.table.customize;

import java.util.List;

public interface TableSettingsDataSource {
	public List<TableSettings> getTableSettings();
	public void setDefault(int index);
	public boolean isDefault(int index);
	public String getName(int index);
	public void setName(int index, String name);
	public void add(TableSettings newSettings);
	public void delete(int index);

	public void addTableSettingsDataSourceListener(TableSettingsDataSourceListener l);
	public void removeTableSettingsDataSourceListener(TableSettingsDataSourceListener l);
	public void save();
}
