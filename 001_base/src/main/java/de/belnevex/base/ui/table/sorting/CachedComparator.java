/*
 * Wraps a comparator and keeps each result in a SoftHashMap that belongs to this instance, keyed
 * by the ordered pair of arguments. For a pair it has seen before, it returns the stored result
 * without calling the wrapped comparator; (a, b) and (b, a) are cached separately.
 */
package de.belnevex.base.ui.table.sorting;

import de.belnevex.base.SoftHashMap;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class CachedComparator<T> implements Comparator<T> {
	private static final Logger log = LoggerFactory.getLogger(CachedComparator.class);
	private final Map<List<?>, Integer> comparisons = new SoftHashMap<List<?>, Integer>();
	private final Comparator<T> targetComparator;

	public CachedComparator(Comparator<T> targetComparator) {
		this.targetComparator = targetComparator;
	}

	@Override
	public int compare(T o1, T o2) {
		List<T> key = Arrays.asList(o1, o2);
		Integer cached = comparisons.get(key);
		if (cached == null) {
			cached = targetComparator.compare(o1, o2);
			comparisons.put(key, cached);
		}
		return cached;
	}
}
