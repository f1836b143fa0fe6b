/*
 * Extends the standard table row sorter with per-column sortability rules, a sort cycle of
 * ascending, descending and unsorted, a free-text search filter, and storage of sort keys in a
 * Properties object. Every setSortKeys call writes the keys as "column;ORDER;" pairs under the
 * given key plus "_SORT", and setProperties reads them back. updateSearchResults combines the
 * search string with the row filter given to setRowFilter whenever either of them changes. When
 * syncProperties is set, the sorter registers with the ColumnSynchronizer when it gets its first
 * listener and unregisters when the last one is removed.
 */
package de.belnevex.base.ui.table.sorting;

import de.belnevex.base.ui.table.filtering.AutoRowFilter;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.sync.ColumnSynchronizer;
import de.belnevex.base.util.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.RowSorterListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AscTableRowSorter<T extends TableModel> extends TableRowSorter<T> {
	private static final Logger log = LoggerFactory.getLogger(AscTableRowSorter.class);

	private Properties saveProperties;
	private String saveKey;
	private boolean multiSelection;
	private String searchString;
	/**
	 * The filter last given to setRowFilter; the plain search filter includes only rows it
	 * includes.
	 */
	private RowFilter<? super T, ? super Integer> rowFilter;
	private int rowSorterListenerCount;

	private boolean syncProperties;

	/**
	 * Sorting on updates makes the sorter re-sort when rows change, not only when rows are
	 * inserted or deleted.
	 */
	public AscTableRowSorter(T model) {
		super();
		setSortsOnUpdates(true);
		setModel(model);
	}

	public AscTableRowSorter() {
	}

	private void setColumnComparators() {
		if (super.getModel() != null) {
			for (int i = 0; i < super.getModel().getColumnCount(); ++i) {
				Comparator<?> c = getComparator(i);
				setComparator(i, c);
			}
		}
	}

	@Override
	public boolean isSortable(int column) {
		boolean isSortable = true;
		if (getModel() instanceof ListTableModel) {
			final ListTableModel<?> l = (ListTableModel<?>) getModel();
			isSortable = l.getColumn(column).isSortable() && l.isSortable();
		}
		return super.isSortable(column) && Comparable.class.isAssignableFrom(getModel().getColumnClass(column))
				&& isSortable;
	}

	public void setProperties(Properties p, String key) {
		this.saveProperties = p;
		this.saveKey = key;

		if ((saveProperties != null) && (saveKey != null)) {
			try {
				Object savedValue = saveProperties.get(getSaveKey());
				if (savedValue instanceof String) {
					List<Integer> columnModelIndices = new ArrayList<Integer>();
					List<SortKey> sortKeys = new ArrayList<SortKey>();
					// The saved string is split on any punctuation, so the pairs become
					// alternating entries; e.g. "3;DESCENDING;0;ASCENDING;" gives keys (3
					// DESCENDING) and (0 ASCENDING). Any parse failure is caught and leaves the
					// sort keys as they were.
					String[] split = ((String) savedValue).split("\\p{Punct}");
					if (getModel() != null) {
						for (int i = 0; i < getModel().getColumnCount(); i++) {
							columnModelIndices.add(i);
						}
					}
					for (int i = 0; i < split.length; i += 2) {
						if (!split[i].isEmpty()) {
							int column = Integer.parseInt(split[i]);
							// gespeicherte Spalten < 0 werden hier ausgefiltert
							if (column >= 0) {
								SortOrder sortOrder = SortOrder.valueOf(split[i + 1]);
								sortKeys.add(new SortKey(column, sortOrder));
							}
						}
					}
					// Calls the superclass directly, so restoring the keys does not write them
					// back to the properties.
					super.setSortKeys(sortKeys);
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void modelStructureChanged() {
		// The keys are captured first because the superclass resets them on a structure change.
		// Restoring them also saves them again, and any exception, such as for a column index the
		// new model no longer has, is ignored.
		List<? extends SortKey> sortKeys = getSortKeys();
		super.modelStructureChanged();
		try {
			this.setSortKeys(sortKeys);
		} catch (Exception e) {
		}
	}

	@Override
	public void setSortKeys(List<? extends SortKey> sortKeys) {
		if ((saveProperties != null) && (saveKey != null) && (sortKeys != null)) {
			// Builds the same format that setProperties reads; e.g. a single key on column 2
			// ascending gives "2;ASCENDING;".
			StringBuilder sortKeyConfigString = new StringBuilder(5 * sortKeys.size());

			for (SortKey sortKey : sortKeys) {
				sortKeyConfigString.append(sortKey.getColumn()).append(";").append(sortKey.getSortOrder().toString())
						.append(";");
			}

			saveProperties.put(getSaveKey(), sortKeyConfigString.toString());
		}
		super.setSortKeys(sortKeys);
	}

	public Properties getSaveProperties() {
		return saveProperties;
	}

	public String getSaveKey() {
		if (saveKey == null) {
			return null;
		} else {
			return saveKey + "_SORT";
		}
	}

	@Override
	public void setRowFilter(RowFilter<? super T, ? super Integer> filter) {
		// An equal filter changes nothing; a different one is applied and then passed through
		// updateSearchResults so the current search string is merged in.
		if (!ObjectUtils.equals(getRowFilter(), filter)) {
			rowFilter = filter;
			super.setRowFilter(filter);
			updateSearchResults();
		}
	}

	/**
	 * Cycles ASCENDING to DESCENDING, DESCENDING to UNSORTED, and UNSORTED back to ASCENDING.
	 */
	private SortKey toggle(SortKey key) {
		switch (key.getSortOrder()) {
		case ASCENDING:
			return new SortKey(key.getColumn(), SortOrder.DESCENDING);
		case DESCENDING:
			return new SortKey(key.getColumn(), SortOrder.UNSORTED);
		case UNSORTED:
			return new SortKey(key.getColumn(), SortOrder.ASCENDING);
		default:
			return null;
		}
	}

	@Override
	public void toggleSortOrder(int column) {
		if (isSortable(column)) {
			// Without multi-selection the clicked column becomes the only key: a new column starts
			// ascending, a column already sorted moves on through toggle, and all other keys are
			// dropped.
			if (!multiSelection) {
				SortKey theSortKey = new SortKey(column, SortOrder.ASCENDING);
				for (SortKey next : getSortKeys()) {
					if (next.getColumn() == column) {
						theSortKey = toggle(next);
						break;
					}
				}
				setSortKeys(Collections.singletonList(theSortKey));
				return;
			}

			List<SortKey> keys = new ArrayList<SortKey>(getSortKeys());
			// With multi-selection the list is searched from the end for the column. A missing
			// column is appended as ascending, a present one moves on in place, and one that would
			// become unsorted is removed; e.g. keys [1 ASC, 4 DESC] and a click on 4 give [1 ASC].
			int sortIndex = keys.size() - 1;

			for (; sortIndex >= 0; --sortIndex) {
				if (keys.get(sortIndex).getColumn() == column) {
					break;
				}
			}

			if (sortIndex == -1) {
				keys.add(new SortKey(column, SortOrder.ASCENDING));
			} else {
				SortKey toggle = toggle(keys.get(sortIndex));
				if (toggle.getSortOrder() != SortOrder.UNSORTED) {
					keys.set(sortIndex, toggle);
				} else {
					keys.remove(sortIndex);
				}
			}
			setSortKeys(keys);
		}
	}

	private void print(List<SortKey> keys) {
		log.info("---------------------------------");
		for (final SortKey k : keys) {
			log.info("{}: {}", k.getColumn(), k.getSortOrder());
		}
	}

	public void setMultiSelection(boolean multiSelection) {
		this.multiSelection = multiSelection;
	}

	public void setSearchString(String value) {
		this.searchString = value;
		// Blank strings are stored as null, which makes the filter include every row.
		if ((searchString != null) && searchString.trim().isEmpty()) {
			searchString = null;
		}
		updateSearchResults();
	}

	public String getSearchString() {
		return searchString;
	}

	private void updateSearchResults() {
		if (getRowFilter() instanceof AutoRowFilter) {
			AutoRowFilter autoRowFilter = (AutoRowFilter) getRowFilter();
			AutoRowFilter newFilter = new AutoRowFilter(autoRowFilter.getVisibleFilter());
			newFilter.setSearchString(searchString);
			setRowFilter(newFilter);
		} else {
			// Without an AutoRowFilter, a plain filter includes a row that the filter given to
			// setRowFilter, if any, includes and the text of any cell of which contains the
			// trimmed search string, ignoring case; it is installed through the superclass, so the
			// equality check above is not applied.
			@SuppressWarnings("unchecked")
			final RowFilter<TableModel, Integer> givenFilter = (RowFilter<TableModel, Integer>) rowFilter;
			super.setRowFilter(new RowFilter<TableModel, Integer>() {

				@Override
				public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
					boolean include = false;
					if (searchString == null) {
						include = true;
					} else {
						for (int i = 0; i < entry.getValueCount() && !include; ++i) {
							final Object value = entry.getValue(i);
							if (value != null) {
								if (value.toString() != null) {
									boolean contains = value.toString().toLowerCase()
											.contains(searchString.toLowerCase().trim());
									include |= contains;
								}
							}
						}
					}
					return include && (givenFilter == null || givenFilter.include(entry));
				}
			});
		}
	}

	@Override
	public void addRowSorterListener(RowSorterListener l) {
		super.addRowSorterListener(l);
		// The count makes registration with the ColumnSynchronizer happen only on the first add,
		// and unregistration only when the count drops back to zero.
		rowSorterListenerCount++;
		if (rowSorterListenerCount == 1 && syncProperties) {
			// this sorter now has at least one listener
			ColumnSynchronizer.getInstance().register(this);
		}
	}

	@Override
	public void removeRowSorterListener(RowSorterListener l) {
		super.removeRowSorterListener(l);
		rowSorterListenerCount--;
		if (rowSorterListenerCount == 0 && syncProperties) {
			// this sorter does no longer have any listeners
			ColumnSynchronizer.getInstance().unregister(this);
		}
	}

	@Override
	public Comparator<?> getComparator(int column) {
		// Each call returns a new wrapper with its own result map.
		return new CachedComparator<Object>((Comparator<Object>) super.getComparator(column));
	}

	public void setSyncProperties(boolean syncProperties) {
		this.syncProperties = syncProperties;
	}

	public boolean isSyncProperties() {
		return syncProperties;
	}

}
