/*
 * Caches the list from refreshData on first access, and invalidateData drops it and fires a
 * data-change event so the next getData reloads it. A null result is not cached, so refreshData
 * runs again on every access until it returns a list.
 */
package de.belnevex.base.ui;

import de.belnevex.base.multilingual.Translator;

import java.util.List;

public abstract class JxTableModelCached<T> extends JxTableModel<T> {

	protected List<T> data;
	
	public JxTableModelCached(Translator dict) {
		super(dict);

	}

	protected abstract List<T> refreshData();
	
	@Override
	protected List<T> getData() {
		if (data == null)
			data = refreshData();
		return data;
	}
	
	public void invalidateData(){
		data = null;
		fireTableDataChanged();
	}
}
