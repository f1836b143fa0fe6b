/*
 * Delays a Runnable until trigger has not been called again for delay milliseconds. All instances
 * share one daemon thread, started by the first constructor. Every 100 ms it subtracts 100 from
 * each countdown in executorMap, runs the task once that countdown is zero or below, and then
 * removes the entry. Example with delay 250: 150, then 50, then -50, so the task runs on the third
 * wake-up.
 */
package de.belnevex.base.util.concurrent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DelayedExecutor {
	private static final Logger log = LoggerFactory.getLogger(DelayedExecutor.class);
	private final Runnable toRun;
	private final int delay;
	private static Thread thread;
	private static Object object = new Object();
	private final int updateTime = 100;
	private final static Map<DelayedExecutor, Integer> executorMap = Collections.synchronizedMap(new HashMap<DelayedExecutor, Integer>());
	
	
	public DelayedExecutor(int delay, Runnable toRun) {
		this.delay = delay;
		this.toRun = toRun;
		initThread();
	}
	
	/**
	 * Calling this again before the countdown ends resets it to the full delay.
	 */
	public void trigger() {
		synchronized (object) {
			executorMap.put(this, delay);
		}
	}
	
	private synchronized void initThread() {
		synchronized (DelayedExecutor.class) {
		if(thread == null) {
			thread = new Thread(new Runnable() {
				public void run() {
					try {
						while(true) {
							try {
								Thread.sleep(updateTime);
								
								synchronized (object) {
									// Iterating over a copy lets the loop put and remove entries
									// in the live map.
									for(Map.Entry<DelayedExecutor, Integer> entry: new HashMap<>(executorMap).entrySet()) {
										Integer counter = entry.getValue();
										counter -= updateTime;
										if(counter>0) {
											executorMap.put(entry.getKey(), counter);
										} else {
											// The task runs on the shared thread while it holds
											// object, so a trigger call from another thread waits
											// until the task returns.
											executorMap.remove(entry.getKey());
											entry.getKey().toRun.run();
										}
									}
								}
								
							} catch (Exception e) {
								log.error("Caught Exception", e);
							}
						}
						
					} catch (Exception e) {
						log.error("Caught Exception", e);
					}
				}
			});
			thread.setDaemon(true);
			thread.start();
		}
		}
	}
}
