/*
 * Presents a list in reverse order. Each call reads the target's current size, so the view follows
 * the target's changes.
 */
package de.belnevex.base.util;

import java.util.AbstractList;
import java.util.List;

/**
 * Eine umgekehrte Sicht auf eine Liste; Änderungen wirken auf die Original-Liste.
 */
public class ReverseListWrapper<E> extends AbstractList<E> {

	private final List<E> target;

	public ReverseListWrapper(List<E> target) {
		this.target = target;
	}

	/**
	 * With size 5, index 0 maps to 4 and index 4 to 0. An out-of-range index maps outside the
	 * target, and the target throws.
	 */
	private int index(int index) {
		return target.size() - 1 - index;
	}

	@Override
	public E get(int index) {
		return target.get(index(index));
	}

	@Override
	public E remove(int index) {
		return target.remove(index(index));
	}

	@Override
	public int size() {
		return target.size();
	}
}
