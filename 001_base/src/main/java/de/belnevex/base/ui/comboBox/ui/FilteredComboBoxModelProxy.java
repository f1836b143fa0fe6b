/*
 * Read-only filtered view of another ComboBoxModel. It keeps the target's elements whose display
 * text starts with the filter, ignoring case, or, in full-text mode, contains every
 * whitespace-separated word of it. Display text comes from a ListComboBoxModel's getStringForItem,
 * otherwise from String.valueOf. The filtered list is cached while the proxy has listeners and is
 * dropped whenever the target reports any change, after which its own listeners get a whole-list
 * CONTENTS_CHANGED. Selection reads and writes go straight to the target.
 */
package de.belnevex.base.ui.comboBox.ui;

import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

class FilteredComboBoxModelProxy implements ComboBoxModel {
	private final ComboBoxModel target;
	/**
	 * Cached filter result; null means it is rebuilt on the next access.
	 */
	private List<Object> elements = null;
	private final List<ListDataListener> listeners = new ArrayList<>();
	private final String filter;
	private final boolean isFulltextSearch;
	private final ListDataListener targetListener;

	public FilteredComboBoxModelProxy(final ComboBoxModel target, final String filter, final boolean isFulltextSearch) {
		this.target = target;
		this.filter = filter;
		this.isFulltextSearch = isFulltextSearch;
		this.targetListener = new ListDataListener() {

			@Override
			public void intervalRemoved(ListDataEvent e) {
				changed();
			}

			@Override
			public void intervalAdded(ListDataEvent e) {
				changed();
			}

			@Override
			public void contentsChanged(ListDataEvent e) {
				changed();
			}

			private void changed() {
				elements = null;
				// The range -1,-1 with CONTENTS_CHANGED tells listeners the whole list may differ,
				// since the filtered positions of the target's change are not worked out.
				final ListDataEvent e = new ListDataEvent(FilteredComboBoxModelProxy.this, ListDataEvent.CONTENTS_CHANGED, -1, -1);
				for (ListDataListener l : listeners) {
					l.contentsChanged(e);
				}
			}
		};
	}

	private final List<?> getElements() {
		// With no listeners, the proxy is not subscribed to the target and cannot see its changes,
		// so it rebuilds on every call rather than trust the cache.
		if (elements == null || listeners.isEmpty()) {
			elements = new ArrayList<>();
			for (int i = 0;i < target.getSize(); i++) {
				Object element = target.getElementAt(i);
				boolean add = false;
				// A null filter keeps every element; an empty filter also keeps every element,
				// through the null-text case or startsWith("").
				if (filter == null) {
					add = true;
				} else {
					String stringForElement = getStringForElement( element);
					if (stringForElement == null && filter.isEmpty()) {
						add = true;
					} else if (stringForElement != null) {
						if (isFulltextSearch) {
							// Example: filter "ab cd" keeps "xCD-Ab" because both lowercased words
							// are contained, in any order.
							add = Arrays.asList(filter.split("\\p{Space}")).stream() //$NON-NLS-1$
									.map(word -> word.toLowerCase())
									.allMatch(word -> stringForElement.toLowerCase().contains(word));
						} else {
							if (stringForElement.toLowerCase().startsWith(filter.toLowerCase())) {
								add = true;
							}
						}
					}
				}
				if (add) {
					elements.add(element);
				}
			}
		}
		return elements;
	}

	protected String getStringForElement(Object element) {
		String string;
		if (target instanceof ListComboBoxModel) {
			string = ((ListComboBoxModel<?>)target).getStringForItem(element);
		}else {
			string = String.valueOf(element);
		}
		return string;
	}


	@Override
	public int getSize() {
		return getElements().size();
	}

	@Override
	public Object getElementAt(int index) {
		// Indexes past the end yield null rather than an exception.
		if (index >= getElements().size()) {
			return null;
		}
		return getElements().get(index);
	}

	@Override
	public void addListDataListener(ListDataListener l) {
		// The first listener subscribes the proxy to the target and drops the cache, since changes
		// made while unsubscribed went unseen; removing the last listener unsubscribes it.
		if (listeners.isEmpty()) {
			elements = null;
			target.addListDataListener(targetListener);
		}
		listeners.add(l);
	}

	@Override
	public void removeListDataListener(ListDataListener l) {
		if (listeners.remove(l) && listeners.isEmpty()) {
			target.removeListDataListener(targetListener);
		}
	}

	@Override
	public void setSelectedItem(Object anItem) {
		// Selecting an item in the filtered view sets the target's selected item.
		target.setSelectedItem(anItem);
	}

	@Override
	public Object getSelectedItem() {
		return target.getSelectedItem();
	}
}
