/*
 * Wraps a cached value together with its key, a last-access time and an access count for use by
 * eviction strategies. Instances are ordered by their keys.
 */
package de.belnevex.base.util.cache;

public class CacheObject<V extends CacheableObject> implements Comparable {
	private V object;
	private java.lang.Comparable key;
	/**
	 * A System.nanoTime value, so it is meaningful only when compared with other nanoTime
	 * readings.
	 */
	private long lastAccess = System.nanoTime();
	private int accessCounts = 0;

	CacheObject () {}

	V getObject () {
		return object;
	}

	void setObject (V object) {
		this.object = object;
	}

	long getLastAccess () {
		return lastAccess;
	}

	synchronized void setLastAccess (long lastAccess) {
		this.lastAccess = lastAccess;
	}

	int getAccessCounts () {
		return accessCounts;
	}

	void incAccessCounts () {
		accessCounts++;
	}

	java.lang.Comparable getKey () {
		return key;
	}

	void setKey (java.lang.Comparable key) {
		this.key = key;
	}

	@Override
	public int compareTo (Object another) {
		// A non-CacheObject argument fails at this cast, and a null key on this side fails at
		// compareTo.
		return compareTo((CacheObject) another);
	}

	private int compareTo (CacheObject another) {
		final java.lang.Comparable thisKey = key;
		final java.lang.Comparable anotherKey = another.key;
		return thisKey.compareTo(anotherKey);
	}

	/**
	 * Releases the wrapped value through its free method; a null value is skipped.
	 */
	public void delete() {
		V o = getObject();
		if (o != null) o.free();
	}
}
