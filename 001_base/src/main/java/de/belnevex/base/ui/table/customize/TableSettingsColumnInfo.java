/*
 * The saved state of one column in a TableSettings: width, model and view index, visibility and
 * the auto filter's visible elements (null when the column is not filtered).
 */
package de.belnevex.base.ui.table.customize;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;

public class TableSettingsColumnInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private final int width;
	private final int modelIndex;
	private final int viewIndex;
	private final boolean visible;
	private final Collection<?> filter;

	public TableSettingsColumnInfo(int width, int modelIndex, int viewIndex, boolean visible, Collection<?> filter) {
		this.width = width;
		this.modelIndex = modelIndex;
		this.viewIndex = viewIndex;
		this.visible = visible;
		// a collection of its own, so that it can be serialized with the settings (a
		// DateRangeCollection already is one)
		this.filter = (filter == null || filter instanceof Serializable) ? filter : new ArrayList<Object>(filter);
	}

	public int getWidth() {
		return width;
	}

	public int getModelIndex() {
		return modelIndex;
	}

	public int getViewIndex() {
		return viewIndex;
	}

	public boolean isVisible() {
		return visible;
	}

	@SuppressWarnings("rawtypes")
	public Collection getFilter() {
		return filter;
	}

	@Override
	public int hashCode() {
		return Objects.hash(width, modelIndex, viewIndex, visible, filter);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		TableSettingsColumnInfo other = (TableSettingsColumnInfo) obj;
		return width == other.width && modelIndex == other.modelIndex && viewIndex == other.viewIndex
				&& visible == other.visible && Objects.equals(filter, other.filter);
	}
}
