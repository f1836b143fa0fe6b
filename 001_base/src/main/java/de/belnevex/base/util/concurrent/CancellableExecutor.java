/*
 * Runs tasks later on the Swing event thread, grouped by a key, and lets a caller discard every
 * task of a key that has not run yet. submit records the key's current counter from indexForKey
 * and queues a wrapper with SwingUtilities.invokeLater, while cancelAll raises that counter by
 * one. When the wrapper runs, it calls the task only if the counter has not moved past the
 * recorded value.
 */
package de.belnevex.base.util.concurrent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

import javax.swing.SwingUtilities;

/**
 * Fuehrt Tasks im Swing-Thread aus. Mit <code>cancelAll()</code> werden alle
 * bis dahin fuer einen Key eingereichten, noch nicht ausgefuehrten Tasks verworfen.
 */
public class CancellableExecutor {
	Map<Object, List<Runnable>> keyMap = new HashMap<Object, List<Runnable>>();
	LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
	List<Thread> threads = new LinkedList<Thread>();
	private final int threadPriority;
	private final int threadCount;
	/**
	 * Cancel counter per key; a key that was never cancelled counts as 0.
	 */
	private final Map<Object, Integer> indexForKey = new HashMap<Object, Integer>();
	public CancellableExecutor(int threadCount, int threadPriority) {
		this.threadCount = threadCount;
		this.threadPriority = threadPriority;
		
	}
	public CancellableExecutor(int threadCount) {
		this(threadCount, Thread.NORM_PRIORITY);
	}

	public CancellableExecutor() {
		this(1, Thread.NORM_PRIORITY);
	}
	
	/**
	 * Example: the key's counter is 0, so submit A records 0; cancelAll then sets it to 1, and A
	 * is skipped when the event thread reaches it. A task submitted after that records 1 and runs.
	 */
	public synchronized void submit(final Object key, final Runnable r) {
		final int myIndex = getIndexForKey(key);
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				if(getIndexForKey(key)<=myIndex) {
					r.run();
				}
			}
		});
	}
	private synchronized int getIndexForKey(Object key) {
		Integer index = indexForKey.get(key);
		if(index == null) {
			index = 0;
		}
		return index;
	}
	private void addTokey(Object key, Runnable r) {
		List<Runnable> list = keyMap.get(key);
		if(list == null) {
			list = new ArrayList<Runnable>();
			keyMap.put(key, list);
		}
		list.add(r);
	}
	/**
	 * Always returns 0; the only effect is the higher counter that pending wrappers compare
	 * against.
	 */
	public synchronized int cancelAll(Object key) {
		indexForKey.put(key, getIndexForKey(key)+1);
		return 0;
	}
}
