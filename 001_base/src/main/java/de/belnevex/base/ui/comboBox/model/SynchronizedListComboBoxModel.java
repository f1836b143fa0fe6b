/*
 * Keeps a combo box model in step with the list from getData. synchronize compares the two and, on
 * any difference, reloads every element, keeping the previous selection when it is still present.
 * In sorted mode the data is ordered case-insensitively by display text before it is loaded.
 */
package de.belnevex.base.ui.comboBox.model;

import de.belnevex.base.util.ObjectUtils;

import java.text.Collator;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public abstract class SynchronizedListComboBoxModel<E> extends ListComboBoxModel<E>
{
	private static final long serialVersionUID = 8252942659720517051L;

	private final boolean sorted;

	public SynchronizedListComboBoxModel() {
		this(true);
	}

	public SynchronizedListComboBoxModel(boolean sorted)
	{
		this.sorted = sorted;
		// getData is first called here, before any subclass constructor body has run.
		synchronize();
	}

	protected abstract List<E> getData();

	public void synchronize()
	{
		boolean
			equal = true;

		List<E>
			data = getData();

		if (size() == data.size()) {
			// Sorted contents differ in order from the data, so only size and membership are
			// compared.
			if (sorted) {
				for (E e : this) {
					if (!data.contains(e)) {
						equal = false;
						break;
					}
				}
			}
			else {
				for (int i=0; i<size(); i++) {
					if (!ObjectUtils.equals(get(i), data.get(i))) {
						equal = false;
						break;
					}
				}
			}
		} else {
			equal = false;
		}

		if (!equal) {
			Object
				selectedItem = getSelectedItem();

			clear();

			if (sorted) {
				// Sorts the list returned by getData itself, so that list must be modifiable. Null
				// display texts go first, so b, A, null loads as null, A, b.
				Collections.sort(data, new Comparator<E>()
				{
					Collator
						collator = Collator.getInstance();

					@Override
					public int compare(E o1, E o2)
					{
						String
							s1 = getStringForItem(o1),
							s2 = getStringForItem(o2);

						if (s1 == null && s2 == null) {
							return 0;
						}
						else if (s1 == null) {
							return -1;
						}
						else if (s2 == null) {
							return 1;
						}

						return collator.compare(s1.toLowerCase(), s2.toLowerCase());
					}
				});
			}

			addAll(data);

			if (data.contains(selectedItem)) {
				setSelectedItem(selectedItem);
			}
		}
	}
}
