/*
 * Makes the combo box model usable as a java.util.List whose changes all go through the inner
 * model's add, insert and remove calls, so each change raises a list event. After every event the
 * model re-checks the selection. Unless it is in edit-only mode, it selects the first element when
 * the current selection is not in the list. Subclasses can customize the display text, tooltip and
 * colors of each item. Sorting keeps the selection by blocking selection changes while the
 * elements are moved.
 */
package de.belnevex.base.ui.comboBox.model;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.RandomAccessListIterator;
import de.belnevex.base.util.RandomAccessSubListView;
import de.belnevex.base.util.ReverseListWrapper;

import java.awt.Color;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

/**
 * Ein {@link DefaultComboBoxModelProxy} zu einem {@link List}.
 */
public class ListComboBoxModel<E> extends DefaultComboBoxModelProxy<E> implements List<E>
{
	private static final long serialVersionUID = -150975473090042804L;

	/**
	 * Set to true only while ensureSelected changes the selection, so listeners can call
	 * isValueAdjusting to tell an automatic selection from other changes.
	 */
	private boolean valueAdjusting;
	/**
	 * While true, setSelectedItem is ignored; only sort sets it.
	 */
	private boolean inhibitSelection;

	private boolean editOnly;

	public ListComboBoxModel() {
		super();
	}

	public ListComboBoxModel(E[] items) {
		super(items);
	}

	public ListComboBoxModel(List<E> v) {
		super(new Vector<E>(v));
	}

	@Override
	public E getElementAt(int index) {
		return super.getElementAt(index);
	}

	/**
	 * Linear search that returns the first element whose text from getStringForItem equals the
	 * string, or null when none matches.
	 */
	public E getItemForString(String string)
	{
		for (int i=0; i<getSize(); i++) {
			if (ObjectUtils.equals(getStringForItem(getElementAt(i)), string)) {
				return getElementAt(i);
			}
		}

		return null;
	}

	/**
	 * Strings are returned unchanged; other items use the overridable display text, trimmed when
	 * isTrimTextfield is true, so a display text of " a " becomes "a".
	 */
	public final String getStringForItem(Object elementAt)
	{
		if (elementAt instanceof String) {
			return (String)elementAt;
		}

		String
			displayString = getDisplayStringForItem((E)elementAt);

		if (displayString != null) {
			if (isTrimTextfield()) {
				return displayString.trim();
			}

			return displayString;
		}

		return null;
	}

	protected boolean isTrimTextfield() {
		return true;
	}

	public final String getTooltipText(Object item)
	{
		// A ClassCastException thrown while the item is handled as E gives a null tooltip; the
		// color getters below do the same.
		try {
			return getTooltipForItem((E)item);
		}
		catch (ClassCastException e) {
			return null;
		}
	}

	/**
	 * Durch {@link #getStringForItem(Object)} implementieren.
	 */
	protected String getDisplayStringForItem(E item) {
		if (item == null) {
			return null;
		}

		return String.valueOf(item);
	}

	protected String getTooltipForItem(E item) {
		return getDisplayStringForItem(item);
	}

	public final Color getForegroundColor(Object item)
	{
		try {
			return getForegroundColorForItem((E)item);
		}
		catch (ClassCastException e) {
			return null;
		}
	}

	public final Color getBackgroundColor(Object item)
	{
		try {
			return getBackgroundColorForItem((E)item);
		}
		catch (ClassCastException e) {
			return null;
		}
	}

	protected Color getBackgroundColorForItem(E item) {
		return null;
	}

	protected Color getForegroundColorForItem(E item) {
		return null;
	}

	@Override
	public int size() {
		return super.getSize();
	}

	@Override
	public boolean isEmpty() {
		return size() == 0;
	}

	@Override
	public boolean contains(Object o)
	{
		boolean
			contains = false;

		for (E item : this) {
			if (ObjectUtils.equals(item, o)) {
				contains = true;
				break;
			}
		}

		return contains;
	}

	@Override
	public Iterator<E> iterator() {
		return listIterator(0);
	}

	@Override
	public Object[] toArray() {
		return toArray(new Object [] {});
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T[] toArray(T[] a) {
		// Example: with three elements and an array of five, slots 0 to 2 are filled and slot 3 is
		// set to null. An array that is too short is replaced by a new array of the same component
		// type with exactly size slots, which the recursive call fills.
		if (a.length >= size()) {
			int i;
			for (i=0; i<size(); i++) {
				a[i] = (T)get(i);
			}

			if (a.length > size()) {
				a[i] = null;
			}

			return a;
		}

		return toArray((T[])Array.newInstance(a.getClass().getComponentType(), size()));
	}

	@Override
	public boolean add(E e)
	{
		int
			size = size();

		// The result comes from comparing the size before and after the call, not from the inner
		// model.
		super.addElement(e);
		return size() != size;
	}

	@Override
	public boolean remove(Object o)
	{
		int
			size = size();

		super.removeElement(o);
		return size() != size;
	}

	@Override
	public boolean containsAll(Collection<?> c)
	{
		boolean
			containsAll = true;

		for (Object object : c) {
			if (!contains(object)) {
				containsAll = false;
				break;
			}
		}

		return containsAll;
	}

	@Override
	public boolean addAll(Collection<? extends E> c) {
		return addAll(size(), c);
	}

	@Override
	public boolean addAll(int index, Collection<? extends E> c)
	{
		int
			size = size();

		// The index moves forward after each insert, so the collection keeps its order: inserting
		// [x, y] at 1 puts x at 1 and y at 2.
		for (E e : c) {
			add(index++, e);
		}

		return size() != size;
	}

	@Override
	public boolean removeAll(Collection<?> c)
	{
		int
			size = size();

		for (Object e : c) {
			remove(e);
		}

		return size() != size;
	}

	@Override
	public boolean retainAll(Collection<?> c)
	{
		boolean
			changed = false;

		Iterator<E>
			iter = iterator();

		while (iter.hasNext()) {
			E
				next = iter.next();

			// Membership is tested with c.contains, so c's own equality rules decide which
			// elements stay.
			if (!c.contains(next)) {
				iter.remove();
				changed = true;
			}
		}

		return changed;
	}

	@Override
	public void clear() {
		super.removeAllElements();
	}

	@Override
	public E get(int index) {
		return getElementAt(index);
	}

	@Override
	public E set(int index, E element)
	{
		// Done as a remove followed by an insert, so listeners get a removal and then an addition,
		// with ensureSelected running after each.
		E
			ret = remove(index);

		insertElementAt(element, index);
		return ret;
	}

	@Override
	public void add(int index, E element) {
		super.insertElementAt(element, index);
	}

	@Override
	public E remove(int index)
	{
		E
			ret = get(index);

		super.removeElementAt(index);
		return ret;
	}

	@Override
	public int indexOf(Object o)
	{
		int
			index = 0,
			foundIndex = -1;

		for (E e : this) {
			if (ObjectUtils.equals(o, e)) {
				foundIndex = index;
				break;
			}

			index++;
		}

		return foundIndex;
	}

	@Override
	public int lastIndexOf(Object o)
	{
		int
			lastIndex = new ReverseListWrapper<E>(this).indexOf(o);

		// Converts a position counted from the end: with five elements, a reversed index of 1
		// gives 5 - 1 - 1 = 3.
		return lastIndex >= 0 ? size() - lastIndex - 1 : -1;
	}

	@Override
	public ListIterator<E> listIterator() {
		return listIterator(0);
	}

	@Override
	public ListIterator<E> listIterator(int index) {
		return new RandomAccessListIterator<>(this, index);
	}

	@Override
	public List<E> subList(int fromIndex, int toIndex) {
		return new RandomAccessSubListView<>(this, fromIndex, toIndex);
	}

	@Override
	protected void fireIntervalRemoved(Object source, int index0, int index1)
	{
		super.fireIntervalRemoved(source, index0, index1);
		ensureSelected();
	}

	public void setEditOnly(boolean editOnly) {
		this.editOnly = editOnly;
	}

	public boolean isEditOnly() {
		return editOnly;
	}

	/**
	 * Changing the selection here fires contentsChanged, which calls this method again. By then
	 * the selection is in the list, so the second call does nothing.
	 */
	private void ensureSelected()
	{
		if (!isEditOnly()) {
			if (!contains(getSelectedItem()) && !isEmpty()) {
				setValueAdjusting(true);
				setSelectedItem(get(0));
				setValueAdjusting(false);
			}
		}
	}

	@Override
	protected void fireIntervalAdded(Object source, int index0, int index1)
	{
		super.fireIntervalAdded(source, index0, index1);
		ensureSelected();
	}

	@Override
	protected void fireContentsChanged(Object source, int index0, int index1)
	{
		super.fireContentsChanged(source, index0, index1);
		ensureSelected();
	}

	public boolean isValueAdjusting() {
		return valueAdjusting;
	}

	public void setValueAdjusting(boolean valueAdjusting) {
		this.valueAdjusting = valueAdjusting;
	}

	@Override
	public void setSelectedItem(Object anObject)
	{
		if (!inhibitSelection) {
			super.setSelectedItem(anObject);
		}
	}

	public void sort() {
		// Passing null makes List.sort use natural ordering, so the elements must be Comparable.
		sort(null);
	}

	@Override
	public void sort(Comparator<? super E> comparator) {
		Object
			selected = getSelectedItem();

		// Selection changes are blocked while the elements are rewritten in place, and the saved
		// item is selected again afterwards, even if sorting throws.
		this.inhibitSelection = true;

		try {
			List.super.sort(comparator);
		} finally {
			this.inhibitSelection = false;
			setSelectedItem(selected);
		}

	}
}
