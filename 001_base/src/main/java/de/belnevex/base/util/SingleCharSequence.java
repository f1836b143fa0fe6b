/*
 * Acts as a sequence of one repeated character, built only when toString is called, as
 * StringUtils.pad does.
 */
package de.belnevex.base.util;

import java.util.Arrays;

/**
 * Eine Zeichenfolge aus count gleichen Zeichen.
 */
public class SingleCharSequence implements CharSequence {

	private final char c;
	private final int count;

	public SingleCharSequence(char c, int count) {
		this.c = c;
		// A negative count is clamped to 0, which gives an empty sequence.
		this.count = Math.max(0, count);
	}

	@Override
	public int length() {
		return count;
	}

	@Override
	public char charAt(int index) {
		if (index < 0 || index >= count) {
			throw new IndexOutOfBoundsException(index);
		}
		return c;
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		if (start < 0 || end > count || start > end) {
			throw new IndexOutOfBoundsException(start);
		}
		// Every position holds the same character, so any subsequence is just a shorter sequence
		// of end − start characters.
		return new SingleCharSequence(c, end - start);
	}

	@Override
	public String toString() {
		char[] chars = new char[count];
		Arrays.fill(chars, c);
		return new String(chars);
	}
}
