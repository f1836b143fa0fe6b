/*
 * A Map that sizes itself by JVM heap use and keeps each key in two synchronized maps at once: one
 * mapping to CacheObject wrappers for bookkeeping and one mapping to plain values for the Map
 * views. Both maps must stay the same size. Every put checks used heap against spareSizePercent of
 * the maximum, and then either raises the limits or shrinks them and asks the strategy to evict
 * down to minSize. The LRU strategy is told about every add, hit, remove and clear. A
 * CacheClearingUp thread, started in the constructor, also evicts under memory pressure, and
 * registered listeners hear of removals and new limits.
 */
package de.belnevex.base.util.cache;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements a cache thats stores a certain number of objects in memory.
 *
 */
public class Cache<K extends Comparable, V extends CacheableObject> implements Map<K, V> {
	private static final Logger log = LoggerFactory.getLogger(Cache.class);
	/**
	 * Used by get, size and the strategy; every change must be mirrored in objectsInCache.
	 */
	private final Map<K, CacheObject<V>> cacheObjectsInCache;
	/**
	 * Mirrors cacheObjectsInCache with the bare values and backs keySet, values, entrySet and
	 * containsValue.
	 */
	private final Map<K, V> objectsInCache;

	/**
	 * put recomputes the three limits together: spareSize = maxSize*spareSizePercent and minSize =
	 * maxSize*minSizePercent, truncated. For example, maxSize 10 gives spareSize 9 and minSize 8.
	 */
	private int maxSize = 1;
	private int minSize = 0;
	private int spareSize = 1;
	private int sleepTime = 1000;
	private final CacheStrategy cacheStrategy;
	private final CacheClearingUp cacheClearingUp;
	private CacheStatistics statistics;
	private long cacheHits = 0;
	private long cacheMiss = 0;
	private long cacheOverflow = 0;
	private long cacheRemove = 0;
	private final Runtime rt;
	private final HashSet<CacheEventListener> cacheEventListener = new HashSet<CacheEventListener>();
	/**
	 * The share of rt.maxMemory() that used heap may reach before a put counts as an overflow; it
	 * also scales spareSize.
	 */
	private double spareSizePercent = 0.9;
	private double minSizePercent = 0.8;

	public Cache() {
		this.rt = Runtime.getRuntime();
		this.cacheObjectsInCache = Collections.synchronizedMap(new HashMap<K, CacheObject<V>>((int)(maxSize * 1.34)));
		this.objectsInCache = Collections.synchronizedMap(new HashMap<K, V>((int)(maxSize * 1.34)));
		cacheStrategy = new CacheStrategyLRU(this);
		// Constructing CacheClearingUp starts its thread at once; it is then given the current
		// sleepTime.
		cacheClearingUp = new CacheClearingUp(this);
		cacheClearingUp.setSleepTime(sleepTime);
	}

	/**
	 * Creates one statistics view on first call, and that view reads the live counters. Its clear
	 * resets only the counters, not the contents.
	 */
	public CacheStatistics getStatistics() {
		if (statistics == null) {
			statistics = new CacheStatistics() {

				@Override
				public int getObjectsInCache() {
					return cacheObjectsInCache.size();
				}

				@Override
				public long getTotalCacheHits() {
					return Cache.this.getCacheHits();
				}

				@Override
				public long getTotalCacheMisses() {
					return Cache.this.getCacheMiss();
				}

				@Override
				public void clear() {
					Cache.this.cacheHits = 0;
					Cache.this.cacheMiss = 0;
					Cache.this.cacheOverflow = 0;
					Cache.this.cacheRemove = 0;
				}

				@Override
				public long getTotalCacheOverflow() {
					return Cache.this.getCacheOverflow();
				}

				@Override
				public int getCacheMaxSize() {
					return Cache.this.getMaxSize();
				}

				@Override
				public int getCacheSpareSize() {
					return Cache.this.getSpareSize();
				}

				@Override
				public int getCacheMinSize() {
					return Cache.this.getMinSize();
				}

				@Override
				public long getCacheRemove() {
					return Cache.this.getRemove();
				}
			};
		}
		return statistics;
	}

	private long getCacheHits() {
		return cacheHits;
	}

	private long getCacheMiss() {
		return cacheMiss;
	}

	@Override
	public synchronized V put(K akey, V value) {
		System.nanoTime();
		assert cacheObjectsInCache.size() == objectsInCache.size();
		K key = akey;
		int size = cacheObjectsInCache.size();
		// Used heap is totalMemory minus freeMemory, compared against maxMemory times
		// spareSizePercent.
		if (rt.totalMemory() - rt.freeMemory() > (long)(rt.maxMemory() * spareSizePercent)) {
			cacheOverflow++;
			// If minSize already reaches minSizePercent of the current size, the limits are pinned
			// to that size. For example, size 100 gives a threshold of 80, so minSize 80 yields
			// maxSize 100, spareSize 90 and minSize 80.
			if (minSize >= size * minSizePercent) {
				//Ich bin wohl auf den minimum memory gesetzt worden (entweder von extern oder von mir)
				setMaxSize(size);
				setSpareSize((int)(maxSize * spareSizePercent));
				setMinSize((int)(maxSize * minSizePercent));
			}
			// Memory is checked again, and only the excess over minSize is handed to the strategy
			// for eviction.
			if (cacheObjectsInCache.size() > minSize && (rt.totalMemory() - rt.freeMemory() > (long)(rt.maxMemory() * spareSizePercent))) {
				cacheStrategy.delete(cacheObjectsInCache.size() - minSize);
			}
			rt.gc();
			for (CacheEventListener current : cacheEventListener) {
				current.cacheMaxSize(maxSize, spareSize, minSize);
			}
			Thread.yield();
		}
		else {
			// Without pressure, maxSize grows by one on every put, including puts that only
			// replace a value.
			setMaxSize(getMaxSize() + 1);
			setSpareSize((int)(maxSize * spareSizePercent));
			setMinSize((int)(maxSize * minSizePercent));
		}

		// An existing key has its value swapped in both maps and the old value is returned, and
		// the strategy is not told. A new key gets a wrapper that enters both maps and the
		// strategy, and null is returned.
		CacheObject<V> existObject = cacheObjectsInCache.get(key);
		V ret = null;
		if (existObject != null) {
			ret = existObject.getObject();
			existObject.setObject(value);
			objectsInCache.put(key, value);
		}
		else {
			existObject = new CacheObject<V>();
			existObject.setObject(value);
			existObject.setKey(key);
			cacheObjectsInCache.put(key, existObject);
			objectsInCache.put(key, value);
			cacheStrategy.add(existObject);
		}
		assert cacheObjectsInCache.size() == objectsInCache.size();
		System.nanoTime();
		return ret;
	}

	@Override
	public synchronized V get(Object key) {
		System.nanoTime();
		V ret = null;
		CacheObject<V> cacheObject = cacheObjectsInCache.get(key);
		if (cacheObject != null) {
			ret = cacheObject.getObject();
			cacheStrategy.cacheHit(cacheObject);
		}
		if (ret == null) {
			cacheMiss++;
		}
		else {
			cacheHits++;
		}
		System.nanoTime();
		return ret;
	}

	public CacheStrategy getCacheStrategy() {
		return cacheStrategy;
	}

	@Override
	public int size() {
		return cacheObjectsInCache.size();
	}

	public int getMinSize() {
		return minSize;
	}

	private void setMinSize(int minSize) {
		this.minSize = minSize;
	}

	@Override
	public boolean isEmpty() {
		if (cacheObjectsInCache.size() > 0) {
			return false;
		}
		return true;
	}

	@Override
	public boolean containsKey(Object key) {
		return cacheObjectsInCache.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		return objectsInCache.containsValue(value);
	}

	@Override
	public synchronized V remove(Object akey) {
		assert cacheObjectsInCache.size() == objectsInCache.size();
		java.lang.Comparable key = (java.lang.Comparable)akey;
		CacheObject<V> cacheObject = cacheObjectsInCache.get(key);
		if (cacheObject == null) {
			return null;
		}
		V ret = cacheObject.getObject();

		if (cacheObjectsInCache.remove(cacheObject.getKey()) == null) {
			log.warn("remove cacheObjectsInCache error: {}", cacheObject.getKey());
		}
		if (objectsInCache.remove(cacheObject.getKey()) == null) {
			log.warn("remove objectsInCache error: {}", cacheObject.getKey());
		}
		if (cacheStrategy.remove(cacheObject) == false) {
			log.warn("remove cacheStrategy error: {}", cacheObject.getKey());
		}

		assert cacheObjectsInCache.size() == objectsInCache.size();
		for (CacheEventListener current : cacheEventListener) {
			current.objectRemoved(key, ret);
		}
		cacheRemove++;
		return ret;
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> map) {
		Iterator i = map.entrySet().iterator();
		while (i.hasNext()) {
			Map.Entry<K, V> entry = (Map.Entry<K, V>)i.next();
			put(entry.getKey(), entry.getValue());
		}
	}

	@Override
	public void clear() {
		cacheHits = 0;
		cacheMiss = 0;
		cacheOverflow = 0;
		cacheRemove = 0;
		cacheObjectsInCache.clear();
		objectsInCache.clear();
		cacheStrategy.clear();
	}

	@Override
	public Set<K> keySet() {
		return objectsInCache.keySet();
	}

	@Override
	public Collection<V> values() {
		return objectsInCache.values();
	}

	@Override
	public Set<Map.Entry<K, V>> entrySet() {
		return objectsInCache.entrySet();
	}

	public int getMaxSize() {
		return maxSize;
	}

	private void setMaxSize(int maxSize) {
		this.maxSize = maxSize;
	}

	public int getSpareSize() {
		return spareSize;
	}

	private void setSpareSize(int spareSize) {
		this.spareSize = spareSize;
	}

	/**
	 * Empties the cache and signals the clearing thread to leave its loop after its current sleep.
	 */
	public void finialize() {
		clear();
		this.cacheClearingUp.pleaseStop();
	}

	public int getSleepTime() {
		// Refreshes the local copy from the thread, which holds the value actually in use.
		if (cacheClearingUp != null) sleepTime = cacheClearingUp.getSleepTime();
		return sleepTime;
	}

	public void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
		if (cacheClearingUp != null) cacheClearingUp.setSleepTime(sleepTime);
	}

	private void printObjectsInCache() {
		if (log.isInfoEnabled()) {
			StringBuilder message = new StringBuilder("objectsInCache: ");
			Iterator it = objectsInCache.entrySet().iterator();
			while (it.hasNext()) {
				Object current = it.next();
				message.append(current).append(" ");
			}
			log.info(message.toString());
		}
	}

	private void printCacheObjectsInCache() {
		if (log.isInfoEnabled()) {
			StringBuilder message = new StringBuilder("cacheObjectsInCache: ");
			for (Iterator it = cacheObjectsInCache.entrySet().iterator(); it.hasNext();) {
				Map.Entry entry = (Map.Entry)it.next();
				CacheObject current = (CacheObject)entry.getValue();
				message.append(current.getKey()).append(" ");
			}
			log.info(message.toString());
		}
	}

	private long getCacheOverflow() {
		return cacheOverflow;
	}

	private long getRemove() {
		return cacheRemove;
	}

	/**
	 * Listeners are kept in a HashSet, so adding an equal listener twice has no effect.
	 */
	public void addCacheEventsListener(CacheEventListener object) {
		cacheEventListener.add(object);
	}

	public void removeCacheEventsListener(CacheEventListener object) {
		cacheEventListener.remove(object);
	}

	public double getMinSizePercent() {
		return minSizePercent;
	}

	public void setMinSizePercent(double minSizePercent) {
		this.minSizePercent = minSizePercent;
	}

	public double getSpareSizePercent() {
		return spareSizePercent;
	}

	public void setSpareSizePercent(double spareSizePercent) {
		this.spareSizePercent = spareSizePercent;
	}

	public int getSize() {
		return cacheObjectsInCache.size();
	}
}
