/*
 * Small static helpers for lists: an intersection without duplicates, a difference that keeps A's
 * order and duplicates, boxing an int array, and collecting Future results.
 */
package de.belnevex.base.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.LinkedHashSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class ListUtils {

	/**
	 * Order follows first appearance in a, and the LinkedHashSet drops repeats, so a=[1,2,2,3] and
	 * b=[3,2] yield [2,3].
	 */
	public static <T> List<T> schnittMenge(List<? extends T> a, List<? extends T> b) {
		List<T> list = new ArrayList<T>();
		LinkedHashSet<T> ts = new LinkedHashSet<T>();
		for (T object : a) {
			if (b.contains(object)) {
				ts.add(object);
			}
		}
		for (T object : b) {
			if (a.contains(object)) {
				ts.add(object);
			}
		}
		list.addAll(ts);

		return list;
	}

	public static <T> List<T> AohneB(Collection<? extends T> listA, Collection<? extends T> listB) {
		List<T> list = new ArrayList<T>();
		for (T object : listA) {
			if (!listB.contains(object)) {
				list.add(object);
			}
		}
		return list;
	}

	public static List<Integer> intList(int[] ints) {
		ArrayList<Integer> ret = new ArrayList<Integer>();
		for (int i : ints) {
			ret.add(i);
		}
		return ret;
	}

	/**
	 * Blocks on each future in list order; the first failure or interrupt ends the call.
	 */
	public static <T> List<T> fromFutureList(List<Future<T>> futureList) throws InterruptedException, ExecutionException  {
		List<T> values = new ArrayList<T>();
		for (Future<T> future : futureList) {
			values.add(future.get());
		}
		return values;
	}

}
