/*
 * Keeps a settings list that is loaded lazily from the subclass through loadSettings. After each
 * change through add, delete, setDefault or setName, changed() writes the whole list back through
 * saveSettings and then notifies the registered listeners.
 */
package de.belnevex.base.ui.table.customize;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTableSettingsDataSource implements TableSettingsDataSource {
	protected AbstractTableSettingsDataSource() {

	}

	/**
	 * Stays null until the first getTableSettings call and is then reused, so later changes act on
	 * the cached list.
	 */
	private List<TableSettings> settings;

	protected abstract List<TableSettings> loadSettings();

	protected abstract void saveSettings(List<TableSettings> settings);

	private final List<TableSettingsDataSourceListener> listeners = new ArrayList<TableSettingsDataSourceListener>();

	protected void changed() {
		// Saving comes before notification, so listeners observe an already persisted list.
		saveSettings(getTableSettings());
		for (TableSettingsDataSourceListener l : listeners) {
			l.tableSettingsDataSourceChanged(this);
		}
	}

	@Override
	public void addTableSettingsDataSourceListener(TableSettingsDataSourceListener l) {
		listeners.add(l);
	}

	@Override
	public void removeTableSettingsDataSourceListener(TableSettingsDataSourceListener l) {
		listeners.remove(l);
	}

	@Override
	public void add(TableSettings newSettings) {
		getTableSettings().add(newSettings);

		// Marks the first added entry as default. setDefault already calls changed(), so adding
		// the first entry saves and notifies twice.
		if (getTableSettings().size() == 1) {
			setDefault(0);
		}

		changed();
	}

	@Override
	public void delete(int index) {
		// The default flag is not reassigned here, so deleting the default entry leaves no entry
		// marked as default. An out-of-range index throws from List.remove before anything is
		// saved.
		getTableSettings().remove(index);
		changed();
	}

	@Override
	public List<TableSettings> getTableSettings() {
		if (settings == null) {
			settings = loadSettings();
		}
		return settings;
	}

	private TableSettings getSetting(int index) {
		return getTableSettings().get(index);
	}

	@Override
	public void setDefault(int index) {
		// Sets exactly one flag when the index is in range, for example index 1 of 3 gives false,
		// true, false. An out-of-range index clears every flag without an exception.
		for (int i = 0; i < getTableSettings().size(); i++) {
			getSetting(i).setDefault(i == index);
		}

		changed();
	}

	@Override
	public boolean isDefault(int index) {
		return getSetting(index).isDefault();
	}

	@Override
	public String getName(int index) {
		return getSetting(index).getName();
	}

	@Override
	public void setName(int index, String name) {
		getSetting(index).setName(name);
		changed();
	}

	@Override
	public void save() {
		// Persists the list without notifying listeners.
		saveSettings(getTableSettings());
	}
}
