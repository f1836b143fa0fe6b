/*
 * A table model that is also the list of its row objects: each column is a ColumnDelegate that
 * reads (and optionally writes) a cell of a row object. Changing the list through any List method
 * fires the matching table event. synchronize brings the rows in line with a new list with
 * fine-grained events (deleted, inserted and updated rows, and swapped rows as pairs of
 * TableModelSwapEvents). With cached set, cell values are kept until the next table event.
 */
package de.belnevex.base.ui.table.model;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ListTableModel<E> extends AbstractTableModel implements List<E>, TableModelWithTooltip {
	private static final Logger log = LoggerFactory.getLogger(ListTableModel.class);
	private static final long serialVersionUID = 1L;
	private static final Object NULL = new Object();

	private final List<E> data = new ArrayList<E>();
	private final List<ColumnDelegate<E>> columns = new ArrayList<ColumnDelegate<E>>();
	private final Map<Integer, Object[]> cache;
	private final Set<Integer> wrongTypeReported = new HashSet<Integer>();
	private boolean ignoreWrongColumnType;

	/**
	 * The list view that fires the table events; every List method of the model goes through it.
	 */
	private final Rows rows = new Rows();

	private class Rows extends AbstractList<E> implements Serializable {
		private static final long serialVersionUID = 1L;

		@Override
		public E get(int index) {
			return data.get(index);
		}

		@Override
		public int size() {
			return data.size();
		}

		@Override
		public E set(int index, E element) {
			E old = data.set(index, element);
			fireTableRowsUpdated(index, index);
			return old;
		}

		@Override
		public void add(int index, E element) {
			data.add(index, element);
			modCount++;
			fireTableRowsInserted(index, index);
		}

		@Override
		public boolean addAll(Collection<? extends E> c) {
			return addAll(size(), c);
		}

		@Override
		public boolean addAll(int index, Collection<? extends E> c) {
			if (c.isEmpty()) {
				return false;
			}
			data.addAll(index, c);
			modCount++;
			fireTableRowsInserted(index, index + c.size() - 1);
			return true;
		}

		@Override
		public E remove(int index) {
			E old = data.remove(index);
			modCount++;
			fireTableRowsDeleted(index, index);
			return old;
		}

		@Override
		protected void removeRange(int fromIndex, int toIndex) {
			if (fromIndex < toIndex) {
				data.subList(fromIndex, toIndex).clear();
				modCount++;
				fireTableRowsDeleted(fromIndex, toIndex - 1);
			}
		}
	}

	public ListTableModel() {
		this(false);
	}

	public ListTableModel(boolean cached) {
		cache = cached ? new HashMap<Integer, Object[]>() : null;
	}

	public void addColumn(ColumnDelegate<E> column) {
		columns.add(column);
		fireTableStructureChanged();
	}

	public ColumnDelegate<E> getColumn(int column) {
		return columns.get(column);
	}

	/**
	 * Unterdrueckt die Meldung, wenn ein Wert nicht zur Klasse seiner Spalte passt.
	 */
	public void setIgnoreWrongColumnType(boolean ignoreWrongColumnType) {
		this.ignoreWrongColumnType = ignoreWrongColumnType;
	}

	/**
	 * Zeilen dieses Models duerfen sortiert werden.
	 */
	public boolean isSortable() {
		return true;
	}

	public Object getValue(E element, int column) {
		return getColumn(column).getColumnValue().getValue(element);
	}

	@Override
	public int getRowCount() {
		return data.size();
	}

	@Override
	public int getColumnCount() {
		return columns.size();
	}

	@Override
	public String getColumnName(int column) {
		return getColumn(column).getColumnName();
	}

	@Override
	public Class<?> getColumnClass(int column) {
		return getColumn(column).getColumnClass();
	}

	@Override
	public Object getValueAt(int row, int column) {
		Object[] cachedRow = null;
		if (cache != null) {
			cachedRow = cache.computeIfAbsent(row, r -> new Object[getColumnCount()]);
			if (cachedRow[column] != null) {
				return cachedRow[column] == NULL ? null : cachedRow[column];
			}
		}
		Object value = getValue(data.get(row), column);
		if (value != null && !ignoreWrongColumnType && !getColumnClass(column).isInstance(value)
				&& wrongTypeReported.add(column)) {
			log.warn("Spalte {} ({}) liefert {} statt {}", column, getColumnName(column), value.getClass().getName(), getColumnClass(column).getName());
		}
		if (cachedRow != null) {
			cachedRow[column] = value == null ? NULL : value;
		}
		return value;
	}

	@Override
	public boolean isCellEditable(int row, int column) {
		ColumnValueSetter<E> setter = getColumn(column).getColumnValueSetter();
		return setter != null && setter.isEditable(data.get(row));
	}

	@Override
	public void setValueAt(Object value, int row, int column) {
		ColumnValueSetter<E> setter = getColumn(column).getColumnValueSetter();
		E element = data.get(row);
		if (setter != null && setter.validateValue(element, value)) {
			setter.setValue(element, value);
			fireTableRowsUpdated(row, row);
		}
	}

	public boolean isEnabled(int row, int column) {
		return getColumn(column).getColumnValue().isEnabled(data.get(row));
	}

	@Override
	public String getTooltipText(int row, int column) {
		return getColumn(column).getColumnValue().getTooltipText(data.get(row));
	}

	@Override
	public void fireTableChanged(TableModelEvent e) {
		if (cache != null) {
			cache.clear();
		}
		super.fireTableChanged(e);
	}

	/**
	 * Gleicht die Zeilen mit der uebergebenen Liste ab: Zeilen, die dort fehlen, werden entfernt,
	 * gleiche (equals) durch das neue Objekt ersetzt und neue hinzugefuegt.
	 *
	 * @param newElements
	 *            die neuen Zeilen
	 * @param adoptOrder
	 *            true: die Zeilen folgen danach der Reihenfolge der Liste (neue werden an ihrer
	 *            Stelle eingefuegt, verschobene getauscht); false: vorhandene Zeilen behalten ihre
	 *            Stelle und neue werden angehaengt
	 */
	public void synchronize(List<E> newElements, boolean adoptOrder) {
		Set<E> wanted = new HashSet<E>(newElements);
		int end = data.size() - 1;
		for (int i = end; i >= -1; i--) {
			if (i < 0 || wanted.contains(data.get(i))) {
				if (i < end) {
					data.subList(i + 1, end + 1).clear();
					fireTableRowsDeleted(i + 1, end);
				}
				end = i - 1;
			}
		}

		Set<E> old = new HashSet<E>(data);
		int kept = data.size();
		if (!adoptOrder) {
			List<E> added = new ArrayList<E>();
			Map<E, Integer> index = new HashMap<E, Integer>();
			for (int i = 0; i < data.size(); i++) {
				index.put(data.get(i), i);
			}
			for (E e : newElements) {
				Integer i = index.putIfAbsent(e, -1);
				if (i == null) {
					added.add(e);
				} else if (i >= 0) {
					data.set(i, e);
				}
			}
			if (kept > 0) {
				fireTableRowsUpdated(0, kept - 1);
			}
			rows.addAll(added);
			return;
		}

		for (int p = 0; p < newElements.size(); p++) {
			E e = newElements.get(p);
			if (!old.contains(e)) {
				data.add(p, e);
				fireTableRowsInserted(p, p);
				continue;
			}
			// an old row stands at p or further down (before p only if e is listed twice)
			int q = p < data.size() ? data.subList(p, data.size()).indexOf(e) + p : -1;
			if (q == p) {
				data.set(p, e);
			} else if (q > p) {
				data.set(q, data.get(p));
				data.set(p, e);
				fireTableChanged(new TableModelSwapEvent(this, p, true));
				fireTableChanged(new TableModelSwapEvent(this, q, false));
			} else {
				data.add(p, e);
				fireTableRowsInserted(p, p);
			}
		}
		if (data.size() > newElements.size()) {
			int from = newElements.size();
			int to = data.size() - 1;
			data.subList(from, to + 1).clear();
			fireTableRowsDeleted(from, to);
		}
		if (kept > 0 && !data.isEmpty()) {
			fireTableRowsUpdated(0, data.size() - 1);
		}
	}

	// ---- List ----

	@Override
	public int size() {
		return rows.size();
	}

	@Override
	public boolean isEmpty() {
		return rows.isEmpty();
	}

	@Override
	public boolean contains(Object o) {
		return rows.contains(o);
	}

	@Override
	public Iterator<E> iterator() {
		return rows.iterator();
	}

	@Override
	public Object[] toArray() {
		return rows.toArray();
	}

	@Override
	public <A> A[] toArray(A[] a) {
		return rows.toArray(a);
	}

	@Override
	public boolean add(E e) {
		return rows.add(e);
	}

	@Override
	public boolean remove(Object o) {
		return rows.remove(o);
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		return rows.containsAll(c);
	}

	@Override
	public boolean addAll(Collection<? extends E> c) {
		return rows.addAll(c);
	}

	@Override
	public boolean addAll(int index, Collection<? extends E> c) {
		return rows.addAll(index, c);
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		return rows.removeAll(c);
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		return rows.retainAll(c);
	}

	@Override
	public void clear() {
		rows.clear();
	}

	@Override
	public E get(int index) {
		return rows.get(index);
	}

	@Override
	public E set(int index, E element) {
		return rows.set(index, element);
	}

	@Override
	public void add(int index, E element) {
		rows.add(index, element);
	}

	@Override
	public E remove(int index) {
		return rows.remove(index);
	}

	@Override
	public int indexOf(Object o) {
		return rows.indexOf(o);
	}

	@Override
	public int lastIndexOf(Object o) {
		return rows.lastIndexOf(o);
	}

	@Override
	public ListIterator<E> listIterator() {
		return rows.listIterator();
	}

	@Override
	public ListIterator<E> listIterator(int index) {
		return rows.listIterator(index);
	}

	@Override
	public List<E> subList(int fromIndex, int toIndex) {
		return rows.subList(fromIndex, toIndex);
	}
}
