/*
 * Presents the range [fromIndex, toIndex) of a target list as its own list. Reads and removals go
 * to the target at an offset. add and set are not overridden and keep AbstractList's unsupported
 * behaviour.
 */
package de.belnevex.base.util;

import java.util.AbstractList;
import java.util.List;
import java.util.RandomAccess;

/**
 * Eine Teilsicht [fromIndex, toIndex) auf eine Liste mit wahlfreiem Zugriff.
 */
public class RandomAccessSubListView<E> extends AbstractList<E> implements RandomAccess {

	private final List<E> target;
	private final int fromIndex;
	private int size;

	public RandomAccessSubListView(List<E> target, int fromIndex, int toIndex) {
		// Bounds are checked once, against the target's size at construction. Later changes to the
		// target are not seen, apart from this view's own removals.
		if (fromIndex < 0 || toIndex > target.size() || fromIndex > toIndex) {
			throw new IndexOutOfBoundsException("fromIndex " + fromIndex + ", toIndex " + toIndex + ", size " + target.size());
		}
		this.target = target;
		this.fromIndex = fromIndex;
		this.size = toIndex - fromIndex;
	}

	/**
	 * This maps a view index to a target index. With fromIndex 3, index 2 reads target element 5.
	 */
	private int index(int index) {
		if (index < 0 || index >= size) {
			throw new IndexOutOfBoundsException("Index " + index + ", size " + size);
		}
		return fromIndex + index;
	}

	@Override
	public E get(int index) {
		return target.get(index(index));
	}

	@Override
	public E remove(int index) {
		E ret = target.remove(index(index));
		// Removing from the target shifts later elements left. The view keeps its start and
		// shrinks by one: [3,7) becomes [3,6) over the remaining elements.
		size--;
		return ret;
	}

	@Override
	public int size() {
		return size;
	}
}
