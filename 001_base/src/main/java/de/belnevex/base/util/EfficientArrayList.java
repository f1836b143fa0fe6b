/*
 * Implements List by delegating to an ArrayList that exists only while it holds elements. Adding
 * methods create that list through createList with the stored initial capacity. Removal methods
 * call destroyList, which drops the list once it is empty, and clear drops it outright. Read
 * methods check for a missing list first and answer as for an empty list, so empty instances carry
 * no backing array.
 */
package de.belnevex.base.util;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class EfficientArrayList<T> implements List<T>, Serializable{

	private static final long serialVersionUID = 2634971804780655777L;

	public EfficientArrayList(){
		this(10);
	}

	public EfficientArrayList(int initialCapacity){
		this.initialCapacity = initialCapacity;
	}

	/**
	 * addAll always creates the backing list, so an instance built from an empty collection holds
	 * an empty ArrayList until a removal or clear drops it.
	 */
	public EfficientArrayList(Collection<? extends T> c){
		this(c.size());
		addAll(c);
	}

	private int initialCapacity = 0;

	private List<T> target = null;

	private List<T> createList(){
		if(target == null){
			target = new ArrayList<T>(initialCapacity);
		}
		return target;
	}

	/**
	 * Only an empty list is dropped. The next add builds a new one with initialCapacity, not with
	 * the capacity the old list had grown to.
	 */
	private void destroyList(){
		if(target != null && target.size() == 0){
			target = null;
		}
	}

	@Override
	public boolean add(T e) {
		return createList().add(e);
	}

	@Override
	public void add(int index, T element) {
		createList().add(index, element);
	}

	@Override
	public boolean addAll(Collection<? extends T> c) {
		return createList().addAll(c);
	}

	@Override
	public boolean addAll(int index, Collection<? extends T> c) {
		return createList().addAll(index, c);
	}

	@Override
	public void clear() {
		target = null;
	}

	@Override
	public boolean contains(Object o) {
		if(target == null){
			return false;
		}
		return createList().contains(o);
	}

	@Override
	public boolean containsAll(Collection<?> c) {
		if(target == null){
			return c.isEmpty();
		}
		return createList().containsAll(c);
	}

	@Override
	public T get(int index) {
		if(target == null){
			return null;
		}
		return createList().get(index);
	}

	@Override
	public int indexOf(Object o) {
		if(target == null){
			return -1;
		}
		return createList().indexOf(o);
	}

	@Override
	public boolean isEmpty() {
		if(target == null){
			return true;
		}
		return createList().isEmpty();
	}

	@Override
	public Iterator<T> iterator() {
		return listIterator();
	}

	@Override
	public int lastIndexOf(Object o) {
		if(target == null){
			return -1;
		}
		return createList().lastIndexOf(o);
	}

	@Override
	public ListIterator<T> listIterator() {
		return listIterator(0);
	}

	/**
	 * Both iterators are a RandomAccessListIterator over this list itself, so they work through this
	 * class's methods rather than directly on the backing list.
	 */
	@Override
	public ListIterator<T> listIterator(int index) {
		return new RandomAccessListIterator<T>(this, index);
	}

	@Override
	public boolean remove(Object o) {
		if(target == null){
			return false;
		}
		boolean ret = createList().remove(o);
		destroyList();
		return ret;
	}

	@Override
	public T remove(int index) {
		if(target == null){
			return null;
		}
		T ret = createList().remove(index);
		destroyList();
		return ret;
	}

	@Override
	public boolean removeAll(Collection<?> c) {
		if(target == null){
			return false;
		}
		boolean ret = createList().removeAll(c);
		destroyList();
		return ret;
	}

	@Override
	public boolean retainAll(Collection<?> c) {
		if(target == null){
			return false;
		}
		boolean ret = createList().retainAll(c);
		destroyList();
		return ret;
	}

	@Override
	public T set(int index, T element) {
		// With no backing list every index is out of range, so set and subList throw
		// ArrayIndexOutOfBoundsException carrying the given index.
		if(target == null){
			throw new ArrayIndexOutOfBoundsException(index);
		}
		return createList().set(index, element);
	}

	@Override
	public int size() {
		if(target == null){
			return 0;
		}
		return createList().size();
	}

	@Override
	public List<T> subList(int fromIndex, int toIndex) {
		if(target == null){
			throw new ArrayIndexOutOfBoundsException(fromIndex);
		}
		return createList().subList(fromIndex, toIndex);
	}

	@Override
	public Object[] toArray() {
		if(target == null){
			return new Object[0];
		}
		return createList().toArray();
	}

	@SuppressWarnings("unchecked")
	@Override
	public <U> U[] toArray(U[] a) {
		if(target == null){
			// Returns a new zero-length array of the argument's component type; e.g. a String[]
			// argument yields a String[0].
			return (U[])Array.newInstance(a.getClass().getComponentType(), 0);
		}
		return createList().toArray(a);
	}

	@Override
	public String toString() {
		if(target == null){
			return Collections.EMPTY_LIST.toString();
		}
		return target.toString();
	}

	@Override
	public boolean equals(Object obj) {
		boolean equal = false;
		if(this == obj){
			equal = true;
		}
		else if(obj instanceof List<?>){
			if(target != null){
				return target.equals(obj);
			}
			else{
				// Without a backing list this list is empty, so it equals any other List of size
				// 0.
				return ((List<?>)obj).size() == 0; // empty lists are equal!
			}
		}
		return equal;
	}

	@Override
	public int hashCode() {
		if(target == null){
			// Uses the empty list's hash so that hashCode agrees with equals for an instance whose
			// backing list is absent.
			return Collections.EMPTY_LIST.hashCode();
		}

		return target.hashCode();
	}


}
