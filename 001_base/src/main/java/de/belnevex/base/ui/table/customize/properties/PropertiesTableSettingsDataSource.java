/*
 * Stores and restores a list of TableSettings as one serialized string under a single key of a
 * Properties object supplied by the caller. saveSettings turns the list into a string through
 * ObjectUtils and writes it, loadSettings reads the string back and casts it to the list type, and
 * both log failures rather than throwing them.
 */
package de.belnevex.base.ui.table.customize.properties;

import de.belnevex.base.ui.table.customize.AbstractTableSettingsDataSource;
import de.belnevex.base.ui.table.customize.TableSettings;
import de.belnevex.base.util.ObjectUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PropertiesTableSettingsDataSource extends AbstractTableSettingsDataSource {
	private static final Logger log = LoggerFactory.getLogger(PropertiesTableSettingsDataSource.class);
	private final Properties properties;
	private final String propertiesKey;
	
	public PropertiesTableSettingsDataSource(Properties properties, String key) {
		this.properties = properties;
		this.propertiesKey = key;
	}

	@Override
	protected void saveSettings(List<TableSettings> settings) {
		try {
			// Replaces any earlier value under the key; if serialization throws an IOException,
			// the old property value stays as it was.
			properties.setProperty(propertiesKey, ObjectUtils.generateSerializedString(settings));
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	protected List<TableSettings> loadSettings() {
		List<TableSettings> theSettings = null;
		// Every Exception is caught, so a missing key or a string that cannot be deserialized is
		// only logged and leaves theSettings null.
		try {
			String property = properties.getProperty(propertiesKey);
			theSettings = (List<TableSettings>) ObjectUtils.fromSerializedString(property);
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
		
		// coalesce swaps a null result for a fresh empty list, so callers get an empty list
		// instead of null when nothing could be loaded.
		return ObjectUtils.coalesce(theSettings, new ArrayList<TableSettings>());
	}
}
