/*
 * Callbacks from Cache: one per removed entry, and one with the new limits after each overflow in
 * put.
 */
package de.belnevex.base.util.cache;

public interface CacheEventListener {

	public void objectRemoved(Comparable key,Object object);
	public void cacheMaxSize(int newMaxSize,int newSpareSize,int newMinSize);

}
