/*
 * ListIterator over a List by index, set up so that the first next() returns the element at
 * startIndex.
 */
package de.belnevex.base.util;

import java.util.List;
import java.util.ListIterator;

public class RandomAccessListIterator<E> implements ListIterator<E> {

	private final List<E> target;

	/**
	 * Index of the element last passed by next(); the cursor sits just after it.
	 */
	int currentIndex;

	private boolean lastWasPrevious;

	public RandomAccessListIterator(List<E> list, int startIndex) {
		this.target = list;
		currentIndex = startIndex - 1;
	}

	public void add(E e) {
		target.add(++currentIndex, e);
	}

	public boolean hasNext() {
		return currentIndex < target.size() - 1;
	}

	public boolean hasPrevious() {
		return currentIndex >= 0;
	}

	public E next() {
		lastWasPrevious = false;
		return target.get(++currentIndex);
	}

	public int nextIndex() {
		return currentIndex + 1;
	}

	public E previous() {
		lastWasPrevious = true;
		return target.get(currentIndex--);
	}

	public int previousIndex() {
		return currentIndex;
	}

	/**
	 * After previous() the returned element sits at currentIndex + 1. After next() it sits at
	 * currentIndex, which then steps back so iteration goes on correctly.
	 */
	public void remove() {
		if (lastWasPrevious) {
			target.remove(currentIndex + 1);
		} else {
			target.remove(currentIndex--);
		}
	}

	public void set(E e) {
		target.set(lastWasPrevious ? currentIndex + 1 : currentIndex, e);
	}

}
