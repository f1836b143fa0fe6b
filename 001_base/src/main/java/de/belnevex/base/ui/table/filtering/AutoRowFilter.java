/*
 * Decides row visibility in two stages. An optional search string must occur, ignoring case, in
 * the text of at least one cell, and then each column key in the map must hold a value contained
 * in its allowed collection. Map keys are model column indices, matching the indices of
 * RowFilter.Entry, and equality compares the search string and the map.
 */
package de.belnevex.base.ui.table.filtering;

import java.util.Collection;
import java.util.Map;

import javax.swing.RowFilter;
import javax.swing.table.TableModel;

public class AutoRowFilter extends RowFilter<TableModel, Integer> {
	/**
	 * Kept as given, not copied; getVisibleFilter returns this same map.
	 */
	private final Map<Integer, Collection<? extends Object>> visibleFilter;
	private String searchString;



	public AutoRowFilter(Map<Integer, Collection<? extends Object>> visibleFilter) {
		super();
		this.visibleFilter = visibleFilter;
	}


	@Override
	public boolean include(Entry<? extends TableModel, ? extends Integer> entry) {
		boolean include = true;
		// A blank search string skips the text test. Otherwise the row starts excluded and any
		// matching cell includes it, e.g. the search " ab " matches the cell "CAB".
		if(searchString != null && !searchString.trim().isEmpty()) {
			include = false;
			for(int i = 0; i < entry.getValueCount(); i++) {
				Object value = entry.getValue(i);
				if(value != null && value.toString() != null) {
					include |= value.toString().toLowerCase().contains(searchString.trim().toLowerCase());
				}
			}
		}

		if(include) {
			// Stops at the first column whose value is not allowed; an empty collection rejects
			// every row.
			for (Map.Entry<Integer, Collection<? extends Object>> visibleEntry : visibleFilter.entrySet()) {
				Object value = entry.getValue(visibleEntry.getKey());
				if(!visibleEntry.getValue().contains(value)) {
					include = false;
					break;
				}
			}
		}
		return include;
	}

	/**
	 * Also true for a column whose allowed collection is empty.
	 */
	public boolean isColumnFiltered(int column) {
		return visibleFilter.get(column) != null;
	}

	public Map<Integer, Collection<? extends Object>> getVisibleFilter() {
		return visibleFilter;
	}


	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((searchString == null) ? 0 : searchString.hashCode());
		result = prime * result + ((visibleFilter == null) ? 0 : visibleFilter.hashCode());
		return result;
	}


	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		AutoRowFilter other = (AutoRowFilter) obj;
		if (searchString == null) {
			if (other.searchString != null)
				return false;
		} else if (!searchString.equals(other.searchString))
			return false;
		if (visibleFilter == null) {
			if (other.visibleFilter != null)
				return false;
		} else if (!visibleFilter.equals(other.visibleFilter))
			return false;
		return true;
	}


	public void setSearchString(String searchString) {
		this.searchString = searchString;
	}

	public String getSearchString() {
		return searchString;
	}

	public boolean isAnyColumnFiltered() {
		return !visibleFilter.isEmpty();
	}

}
