/*
 * Keeps settings names and contents in two parallel lists, where index i of each belongs to tab i.
 * After every change it writes both lists, plus optional user data, into one Properties entry as a
 * serialized string. visibleIndex records which entry the shared view is showing. Before another
 * entry is shown, the view's edits are pulled back into the entry being left, and getSettingsData
 * does the same for the visible entry. Subclasses supply defaults, reading from and writing to the
 * view, and deep copies.
 */
package de.belnevex.base.ui.dynamicTabbedPane.model;

import de.belnevex.base.util.ObjectUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractDynamicTabbedPaneModel<T> implements DynamicTabbedPaneModel {

	private static final Logger log = LoggerFactory.getLogger(AbstractDynamicTabbedPaneModel.class);
	private final List<String> names;
	private final List<T> content;
	private final Properties saveProperties;
	private final String saveKey;
	private final List<DynamicTabbedPaneAdditionalInfoListener> additionalInfoListeners = new ArrayList<>();
	/**
	 * -1 means no entry is on the view. Inserts and removals adjust this field so it keeps
	 * pointing at the same entry.
	 */
	private transient int visibleIndex = -1;

	protected abstract T createDefaultSettings(String name);

	protected abstract T createCurrentSettingsFromView(String name);

	protected abstract void showSettings(T settings);

	protected abstract T safeCloneSettings(T settings);


	public AbstractDynamicTabbedPaneModel(Properties saveProperties, String saveKey) {
		this.saveProperties = saveProperties;
		this.saveKey = saveKey;
		List<String> names = new ArrayList<>();
		List<T> content = new ArrayList<>();
		try {
			String property = saveProperties.getProperty(saveKey);
			// A missing key leaves both lists empty. Otherwise the value holds three elements in
			// the order names, contents, user data, matching what save writes.
			if (property != null) {
				final Iterator<?> savedIterator = ((List<?>) ObjectUtils.fromSerializedString(property)).iterator();
				names = (List<String>) savedIterator.next();
				content = (List<T>) savedIterator.next();
				setSerializableUserData(savedIterator.next());
			}
		}
		catch (Exception e) {
			//ignore
		}
		this.names = names;
		this.content = content;
	}

	@Override
	public int getSettingsCount() {
		// The count comes from content; every mutator changes names at the same index, so both
		// lists keep the same length.
		return content.size();
	}

	@Override
	public String getSettingsName(int index) {
		return names.get(index);
	}

	@Override
	public void setSettingsName(int index, String name) {
		names.set(index, name);
		save();
	}

	@Override
	public void addDefaultSettings(int index, String name) {
		// Inserting at or before the visible entry shifts it up. For example, with visible entry
		// 2, an insert at 1 makes it 3.
		if (index <= visibleIndex) {
			visibleIndex++;
		}
		content.add(index, createDefaultSettings(name));
		names.add(index, name);
		save();
	}

	@Override
	public void removeSettings(int index) {
		// Removing the visible entry leaves nothing on the view, so the view's state is not
		// written back into a neighbouring entry. Removing an earlier entry shifts the index down
		// by one.
		if (visibleIndex == index) {
			visibleIndex = -1;
		}
		else if (visibleIndex > index) {
			visibleIndex--;
		}
		content.remove(index);
		names.remove(index);
		save();
	}

	@Override
	public void showSettings(int index) {
		if (visibleIndex != index) {
			// Edits of the entry being left are pulled from the view and saved before switching.
			// The range check skips this when no entry is visible.
			if (visibleIndex >= 0 && visibleIndex < content.size()) {
				content.set(visibleIndex, createCurrentSettingsFromView(names.get(visibleIndex)));
				save();
			}
			visibleIndex = index;
			// Calls the abstract overload with the new entry's content; an invalid index makes the
			// list access throw.
			showSettings(content.get(index));
		}
	}

	@Override
	public void setSettingsData(int index, Object data, boolean updateCurrentView) {
		// With updateCurrentView false, the view keeps showing the old data for the visible entry.
		// The next getSettingsData or switch then overwrites the stored data with what the view
		// shows.
		if (updateCurrentView && index == visibleIndex) {
			showSettings((T) data);
		}
		content.set(index, (T) data);
		save();
	}

	@Override
	public Object getSettingsData(int index) {
		if (index == visibleIndex) {
			// Only the visible entry is refreshed from the view, and this refresh is not saved;
			// other entries return what was last stored.
			content.set(index, createCurrentSettingsFromView(names.get(index)));
		}
		return content.get(index);
	}

	/**
	 * Method to implement to set additional persistent info. It does not get saved, if <code>getSerializableUserData</code> is not overwritten as well.
	 *
	 * @param userData
	 */
	protected void setSerializableUserData(Object userData) {
	}

	/**
	 * Method to implement to get additional persistent info. It does not get restored, if <code>setSerializableUserData</code> is not overwritten as well.
	 */
	protected Object getSerializableUserData() {
		return null;
	}

	protected void save() {
		String value = null;
		try {
			// Builds a three-element list in the order the constructor reads back.
			value = ObjectUtils.generateSerializedString(Arrays.asList(names, content, getSerializableUserData()));
		}
		catch (IOException e) {
			log.error("Caught Exception", e);
			// On failure the previously saved property value stays in place.
			return;
		}
		saveProperties.setProperty(saveKey, value);
	}

	@Override
	public Object cloneSettings(Object source) {
		return safeCloneSettings((T) source);
	}

	protected int getVisibleIndex() {
		return visibleIndex;
	}

	@Override
	public String getAdditionalInfoString(int index) {
		return null;
	}

	@Override
	public void addAdditionalInfoListener(DynamicTabbedPaneAdditionalInfoListener listener) {
		additionalInfoListeners.add(listener);
	}

	@Override
	public void removeAdditionalInfoListener(DynamicTabbedPaneAdditionalInfoListener listener) {
		additionalInfoListeners.remove(listener);
	}

	/**
	 * Notifies listeners in registration order; it is protected so subclasses can call it when an
	 * entry's additional info changes.
	 */
	protected void fireAdditionalInfoChanged(int index) {
		for (DynamicTabbedPaneAdditionalInfoListener l : additionalInfoListeners) {
			l.additionalInfoUpdated(this, index);
		}
	}

}
