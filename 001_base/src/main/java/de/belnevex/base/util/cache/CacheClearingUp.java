/*
 * A daemon thread, started by its own constructor, that every sleepTime milliseconds checks heap
 * use against the cache's spareSizePercent. When the limit is exceeded, it asks the cache's
 * strategy to delete the entries above minSize. It loops until pleaseStop clears the flag.
 */
package de.belnevex.base.util.cache;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class CacheClearingUp extends Thread
{
	private static final Logger log = LoggerFactory.getLogger(CacheClearingUp.class);
	/**
	 * Volatile so that a pleaseStop call from the cache's thread is seen by this loop.
	 */
	volatile boolean keepRunning = true;
	private final Cache cache;
	private int sleepTime = 1000;
	private final Runtime rt;

	CacheClearingUp (Cache cache)
	{
		setName("CacheClearingUp");
		this.cache = cache;
		this.rt = Runtime.getRuntime();
		setDaemon (true);
		start ();
	}

	@Override
	public void run ()
	{
		while(keepRunning){
			process();
			try {
				// sleepTime is read on each pass, so setSleepTime takes effect after the current
				// sleep. An interrupt is logged and the loop continues.
				sleep( sleepTime );
			} catch(InterruptedException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	public void process(){
		// Takes the cache's lock before delete takes the strategy's, in the same order as put and get.
		synchronized (cache) {
			if(rt.totalMemory()-rt.freeMemory()>(long)(rt.maxMemory()*cache.getSpareSizePercent()))cache.getCacheStrategy().delete(cache.getSize()-cache.getMinSize());
		}
	}

	void pleaseStop() {
		keepRunning = false;
	}

	void pleaseStart() {
		keepRunning = true;
	}

	int getSleepTime() {
		return sleepTime;
	}

	void setSleepTime(int sleepTime) {
		this.sleepTime = sleepTime;
	}
}
