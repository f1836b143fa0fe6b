/*
 * A read view of a cache's hit, miss, overflow and removal counters, its entry count and its
 * current size limits. clear resets only the counters.
 */
package de.belnevex.base.util.cache;

public interface CacheStatistics {
	public int getObjectsInCache();

	public long getTotalCacheHits();

	public long getTotalCacheMisses();

	public void clear();

	public long getTotalCacheOverflow();

	public int getCacheMaxSize();

	public int getCacheSpareSize();

	public int getCacheMinSize();

	public long getCacheRemove();
}
