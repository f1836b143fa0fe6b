package de.belnevex.base.util.cache;

/**
 * The strategy defines how objects will be removed from the cache.
 *
 */

abstract class CacheStrategy {
	Cache cache;

	CacheStrategy (Cache cache) {
		this.cache = cache;
	}

	/**
	 * Called by Cache each time an object was accessed.
	 */
	abstract void cacheHit (CacheObject object);

	/**
	 *  Called when the memory used exceeds the spare size limit.
	 *
	 *  @param numberOfObjectsToDelete the number of objects to delete
	 */
	abstract void delete (int numberOfObjectsToDelete);

	/**
	 *  Called at the end of Cache.clear()
	 */
	abstract void clear ();

	/**
	 *  Called by Cache.remove(...)
	 */
	abstract boolean remove (CacheObject o);

	/**
	 *  Called by Cache.put(...) when a new object is added
	 */
	abstract boolean add (CacheObject object);

}
