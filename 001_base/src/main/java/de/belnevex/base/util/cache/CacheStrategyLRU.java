/*
 * Keeps cache objects in a set ordered by last access time, oldest first, and evicts from the
 * front of that set when asked to delete. cacheHit refreshes an object's timestamp and access
 * count. It takes the object out of the set before the change and puts it back afterwards, because
 * the tree's order depends on that timestamp. Most methods lock on the strategy, on top of the
 * synchronized set wrapper.
 */
package de.belnevex.base.util.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class CacheStrategyLRU extends CacheStrategy {
	
	private static final Logger log = LoggerFactory.getLogger(CacheStrategyLRU.class);
	private final SortedSet<CacheObject> sortOldestAccess;
	/**
	 * Nanoseconds, compared with differences of System.nanoTime: 50,000,000 ns is 50 ms, so hits
	 * closer together than that leave the order untouched.
	 */
	private static final int BUFFER_ACCESS_TIME = 50000000;

	CacheStrategyLRU(Cache cache) {
		super(cache);
		this.sortOldestAccess = Collections.synchronizedSortedSet(new TreeSet<CacheObject>(new OldestAccessComparator()));
	}

	synchronized void delete(int numberOfObjects) {
		// The count is checked only after a deletion, so a request for 0 or fewer still deletes
		// the oldest object.
		int count = numberOfObjects;
		Iterator<CacheObject> iterator = new ArrayList<CacheObject>(sortOldestAccess).iterator();
		while(iterator.hasNext()) {
			CacheObject co = iterator.next();
			co.delete();
			cache.remove(co.getKey());
			count--;
			if(count<=0)
				break;
		}
	}

	synchronized void cacheHit(CacheObject cacheObject) {
		long lastAccessBefore = cacheObject.getLastAccess();
		long lastAccessNew = System.nanoTime();
		
		if(lastAccessNew - lastAccessBefore > BUFFER_ACCESS_TIME) {
			sortOldestAccess.remove(cacheObject);
			cacheObject.incAccessCounts();
			cacheObject.setLastAccess(lastAccessNew);
			sortOldestAccess.add(cacheObject);
			add(cacheObject);
		}
	}

	class OldestAccessComparator implements Comparator<Comparable>
	{
		@Override
		public int compare(Comparable o2, Comparable o1)
		{
			int ret=0;
			if (o2==o1) ret=0;
			else
			{				
				long o2counts=((CacheObject)o2).getLastAccess();
				long o1counts=((CacheObject)o1).getLastAccess();
				ret=Long.compare(o2counts, o1counts);
				if (ret==0)	ret=o1.hashCode()-o2.hashCode();
			}
			return ret;
		}
	}
	
	synchronized boolean remove(CacheObject object) {
		// A tree lookup goes by the comparator, so it misses an object whose last access changed
		// since insertion; the loop then matches by identity.
		boolean ret = sortOldestAccess.remove(object);
		if(!ret) {
			int i=0;
			Iterator<CacheObject> iter = sortOldestAccess.iterator();
			while(iter.hasNext()) {
				CacheObject element = iter.next();
				i++;
				if(element==object) {
					iter.remove();
					ret=true;
					break;
				}
			}
		}
		return ret;
	}

	synchronized void clear() {
		sortOldestAccess.clear();
	}
	
	synchronized boolean add(CacheObject object) {
		return sortOldestAccess.add(object);
	}
	
	public void printSortOldestAccess(){
		if (log.isInfoEnabled()){
			StringBuilder message=new StringBuilder("sortOldestAccess: ");
			Iterator it=sortOldestAccess.iterator();
			while(it.hasNext()){
				CacheObject current=(CacheObject)it.next();
				message.append(current.getKey()).append(" ");
			}
			log.info(message.toString());
		}
	}
	
}
