/*
 * Editable combo box used as a search field. Enter, a selected item or the search button runs
 * search, which passes the text to a SearchFieldHandler; it shows the handler's answer or, on
 * null, restores the last accepted text. When built with Properties and a key, a history of up to
 * 20 entries is loaded from that key in serialized form, saved back to it, and serves as the
 * drop-down list. The inhibitTrigger flag stops the field's own setSelectedItem calls from
 * re-entering search through the action and item listeners.
 */
package de.belnevex.base.ui.search;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxEditMode;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.rrm.RRMHandler;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.base.ui.MeisGraphic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AscSearchField extends AscComboBox {
	private static final long serialVersionUID = -7964864449455991758L;
	private static final Logger log = LoggerFactory.getLogger(AscSearchField.class);
	private ListComboBoxModel<String> historyModel;
	private SearchFieldHandler searchFieldHandler;
	/**
	 * Last text the handler accepted, restored when the handler returns null.
	 */
	private String cancelReminder;
	/**
	 * Text seen at the last search; search only runs when the editor text differs from it.
	 */
	private String lastContentReminder;
	private boolean inhibitTrigger;
	private final Properties properties;
	private final String saveKey;
	private final RRMHandler rrmHandler;
	public static final int DEFAULT_HISTORY_SIZE =20;
	private AscSearchFieldComboBoxEditor editor;
	/**
	 * Value highlighted in the popup list, set by the UI delegate and cleared once the typed text
	 * no longer matches it.
	 */
	private Object selectedItemInList;
	private final Translator translator;

	static {
		// Maps this component's UI class ID to AscWindowsSearchFieldUI, so Swing creates that
		// delegate for every instance.
		UIManager.getDefaults().put("AscSearchFieldUI",AscWindowsSearchFieldUI.class.getName());
	}

	@Override
	public String getUIClassID() {
		return "AscSearchFieldUI";
	}

	@Override
	public AscWindowsSearchFieldUI getUI() {return (AscWindowsSearchFieldUI) super.getUI();}

	final class SearchAction extends AbstractAction {
		public SearchAction(MeisGraphic graphic) {
			super("", graphic.getIconsForNavigation().getSearch());
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			search();
		}
	}

	public SearchFieldHandler getSearchFieldHandler() {
		return searchFieldHandler;
	}

	public void setSearchFieldHandler(SearchFieldHandler searchFieldHandler) {
		this.searchFieldHandler = searchFieldHandler;
	}

	/**
	 * No history is kept here because properties is null; the drop-down arrow is hidden.
	 */
	public AscSearchField(RRMHandler rrmHandler, Translator translator) {
		super(rrmHandler);
		this.lastContentReminder = null;
		this.inhibitTrigger = false;
		this.translator = translator;
		this.properties = null;
		this.saveKey = null;
		this.rrmHandler = rrmHandler;
		setArrowVisible(false);
		init();
	}

	public AscSearchField(RRMHandler rrmHandler, Properties properties, String saveKey, Translator translator) {
		super(rrmHandler);
		this.lastContentReminder = null;
		this.inhibitTrigger = false;
		this.translator = translator;
		this.properties = properties;
		this.saveKey = saveKey;
		this.rrmHandler = rrmHandler;
		init();
	}

	Translator getTranslator() {return translator;}

	@Override
	public AscSearchFieldComboBoxEditor getEditor() {
		if (editor == null) {
			editor = new AscSearchFieldComboBoxEditor(this, rrmHandler, MeisGraphic.createGraphic(null));
		}
		return editor;
	}

	@Override
	public boolean isDirty() {return getEditor().getTextField().isDirty();}

	private void init() {
		// A 30-character prototype fixes the preferred width regardless of the history contents.
		setPrototypeDisplayValue("012345678901234567890123456789");
		setEditMode(ComboBoxEditMode.EDIT_ONLY);

		// The history model starts with a null entry at index 0, so selecting it leaves the field
		// empty at start.
		setModel(getHistoryModel());
		setSelectedIndex(0);

		addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// While the popup is open, moving through the list must not start a search.
				if (!isPopupVisible()) {
					search();
				}
			}
		});

		addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					if (!isPopupVisible()) {
						search();
					}
				}
			}
		});

	}

	protected void setLastContentReminder(String value) {
		this.lastContentReminder = value;
	}

	/**
	 * Keeps the editor text and both reminders in step with the selection, so a repeat search of
	 * the same text is skipped and a rejected search falls back to this value.
	 */
	@Override
	public void setSelectedItem(Object anObject) {
		super.setSelectedItem(anObject);
		getEditor().setItem(anObject);
		String string = (anObject != null) ? anObject.toString() : null;
		setLastContentReminder(string);
		cancelReminder = string;
	}

	protected void search() {
		Object selectedValue = getEditor().getItem();
		// Text typed over the value picked from the list wins
		if (!ObjectUtils.equals(selectedValue, getSelectedItemInList())) {
			setSelectedItemInList(null);
		}

		// Runs only for new text and not while the field is setting its own value; for example,
		// pressing Enter twice on "abc" searches once.
		if (!ObjectUtils.equals(selectedValue, lastContentReminder) && !inhibitTrigger) {
			// A value chosen from the popup becomes the selection before the search.
			if (getSelectedItemInList() != null) {
				inhibitTrigger = true;
				setSelectedItem(getSelectedItemInList());
				setSelectedItemInList(null);
				inhibitTrigger = false;
			}
			setLastContentReminder((String) this.getSelectedItem());
			setPopupVisible(false);

			String value = selectedValue != null ? selectedValue.toString() : null;

			String result;
			inhibitTrigger = true;
			if (properties != null) {
				// Example: history [null, "a", "b"] and a search for "a". The add gives ["a",
				// null, "a", "b"], duplicate removal after index 0 gives ["a", null, "b"], null
				// removal gives ["a", "b"], then entries past 20 are dropped.
				getHistoryModel().add(0, value);
				// remove duplicates
				while (getHistoryModel().subList(1, getHistoryModel().size()).remove(value))
					;
				while (getHistoryModel().remove(null))
					;
				// remove old items
				while (getHistoryModel().size() > DEFAULT_HISTORY_SIZE) {
					getHistoryModel().remove(getHistoryModel().size() - 1);
				}
				setSelectedIndex(0);
				try {
					// Stores a serialized copy of the list under saveKey; a serialization failure
					// is only logged.
					properties.setProperty(saveKey, ObjectUtils.generateSerializedString(new ArrayList<String>(getHistoryModel())));
				} catch (IOException e) {
					log.error("Caught Exception", e);
				}
			}
			// A handler must be set before the first search runs.
			result = getSearchFieldHandler().search(value, this);
			if (result == null) {
				setSelectedItem(cancelReminder);
				getEditor().setItem(cancelReminder);
				setSelectedItemInList(null);
			} else {
				setSelectedItem(result);
				cancelReminder = result;
			}
			setLastContentReminder((String) this.getSelectedItem());
			inhibitTrigger = false;
			if (result != null) {
				// Refocuses the editor after the current event finishes, and only when the search
				// was accepted.
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						startEditing();
					}
				});
			}
		}
	}

	Object getSelectedItemInList() {
		return selectedItemInList;
	}

	void setSelectedItemInList(Object selectedItemInList) {
		this.selectedItemInList = selectedItemInList;
	}

	private void startEditing() {
		requestFocusInWindow();
		getEditor().startEditing();
	}

	/**
	 * Built lazily on first use. Unreadable stored data leaves the history empty, and a null entry
	 * is inserted at index 0 unless one is already there.
	 */
	private ListComboBoxModel<String> getHistoryModel() {
		if (historyModel == null) {
			historyModel = new ListComboBoxModel<String>();
			if (properties != null) {
				String data = properties.getProperty(saveKey);
				if (data != null) {
					try {
						@SuppressWarnings("unchecked")
						Collection<String> history = (Collection<String>) ObjectUtils.fromSerializedString(data);
						historyModel.addAll(history);
					} catch (Exception e) {
						// eine nicht lesbare Historie wird ignoriert
					}
				}
			}
			if (historyModel.isEmpty() || historyModel.get(0) != null) {
				historyModel.add(0, null);
			}
		}
		return historyModel;
	}

	/**
	 * Sets the text without triggering a search.
	 */
	public void setText(String text) {
		inhibitTrigger = true;
		setSelectedItem(text);
		inhibitTrigger = false;
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		updateSearchButton();
	}

	@Override
	public void setReadWriteState(ReadWriteState readWriteState) {
		super.setReadWriteState(readWriteState);
		updateSearchButton();
	}

	/**
	 * The search button shows only when isRealEnabled holds and the state is writable; a null
	 * read/write state counts as writable.
	 */
	private void updateSearchButton() {
		boolean rwIsWritable = (getReadWriteState() == null || getReadWriteState().isWriteable());
		getEditor().setSearchButtonVisible(rwIsWritable && isRealEnabled());
	}

	/**
	 * Focus inside the decorated text field also counts as editor focus.
	 */
	@Override
	protected boolean hasEditorFocus() {
		return super.hasEditorFocus() || getEditor().getTextField().hasFocus();
	}

	public void setNullAllowed(final boolean nullAllowed) {
		getEditor().setNullAllowed(nullAllowed);
	}
}
