package de.belnevex.base.ui.dynamicTabbedPane.model;

import javax.swing.JComponent;

public interface DynamicTabbedPaneModel {

	JComponent getView();

	int getSettingsCount();

	void showSettings(int index);

	String getSettingsName(int index);

	void setSettingsName(int index, String name);

	void addDefaultSettings(int index, String name);

	void removeSettings(int index);

	/**
	 * Sets the data associated with the settings at index <i>index</i>.
	 *
	 * @param index
	 *            The index
	 * @param data
	 *            The data to set. The model does not guarantee the data to be cloned by a call to <code>cloneSettings</code>.
	 * @param updateCurrentView
	 *            Whether the view contents have to be updated.
	 */
	void setSettingsData(int index, Object data, boolean updateCurrentView);

	/**
	 * Gets a <b>reference</b> to the data associated with the settings at index <i>index</i>. The model warrants the validity of the data to be the up to date with respect to the current state of
	 * the view if and only if the current view corresponds to the selected index <i>index</i>, e.g. after a call to <code>showSettings(index)</code> was made.
	 *
	 * @param index
	 * @return <b>a reference</b> to the data. The model does not guarantee the data to be cloned by a call to <code>cloneSettings</code>.
	 */
	Object getSettingsData(int index);

	/**
	 * Creates a deep-copy of the settings referenced by <i>settings</i>.
	 *
	 * @param settings
	 *            A valid settings object
	 * @return deep-copy of the given <i>settings</i> object
	 */
	Object cloneSettings(Object settings);

	/**
	 * Gets arbitrary additional information associated with the settings at index <i>index</i>. This information is displayed as tooltip.
	 *
	 * @param index
	 * @return the additional information, may be null
	 */
	String getAdditionalInfoString(int index);

	void addAdditionalInfoListener(DynamicTabbedPaneAdditionalInfoListener listener);

	void removeAdditionalInfoListener(DynamicTabbedPaneAdditionalInfoListener listener);
}
