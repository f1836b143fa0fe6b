/*
 * Collects Runnables and runs them as one batch, either on the Swing event thread or on this
 * daemon thread, which starts itself in the constructor. The loop ticks every INTERVAL_FRACTION
 * ms. submit resets the tick countdown in toWait. A batch fires when that countdown reaches zero,
 * when the list reaches upperQueueSizeLimit, when the accumulated hold time passes maxHoldLimit,
 * or when flush is called. Equal Runnables are reduced to one first, and
 * onBeginExecution/onEndExecution bracket each batch.
 */
package de.belnevex.base.util.concurrent;

import de.belnevex.base.util.ReverseListWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Sammelt eingereichte Runnables und fuehrt sie gebuendelt aus, sobald das
 * Intervall ohne neue Einreichung verstrichen ist, die Warteliste voll ist,
 * die maximale Haltezeit ueberschritten wurde oder geflusht wird.
 */

public class NotificationDispatcher extends Thread {

	private static final Logger log = LoggerFactory.getLogger(NotificationDispatcher.class);
	/**
	 * Length of one loop tick in ms, and also the smallest interval the constructor accepts.
	 */
	private static final int INTERVAL_FRACTION = 20;
	private final List<Runnable> notifications = Collections.synchronizedList(new LinkedList<Runnable>());
	/**
	 * Ticks left until the quiet interval ends. An interval of 100 ms gives 100/20 = 5 ticks.
	 */
	private final AtomicInteger toWait = new AtomicInteger();
	private final boolean executeInSwingThread;
	private final int intervalMilisecs;
	private final int upperQueueSizeLimit;
	private volatile boolean hasToRun = true;
	private volatile boolean isRunning = true;
	/**
	 * Stays null with the three-argument constructor, which turns off the hold-time trigger.
	 */
	private Integer maxHoldLimit;
	private int currentHoldTime;
	/**
	 * flush releases flushSemaphore to wake the loop early. The loop releases unflushSemaphore
	 * after that iteration, so flush can return.
	 */
	private final Semaphore flushSemaphore = new Semaphore(0);
	private final Semaphore unflushSemaphore = new Semaphore(0);

	public NotificationDispatcher(boolean executeInSwingThread, int intervalMilisecs, int upperQueueSizeLimit, int maxHoldLimitTime) {
		this(executeInSwingThread, intervalMilisecs, upperQueueSizeLimit);
		this.maxHoldLimit = maxHoldLimitTime;
	}
	
	public NotificationDispatcher(boolean executeInSwingThread, int intervalMilisecs, int upperQueueSizeLimit) {
		this.executeInSwingThread = executeInSwingThread;
		this.intervalMilisecs = intervalMilisecs;
		this.upperQueueSizeLimit = upperQueueSizeLimit;
		if(intervalMilisecs<INTERVAL_FRACTION) {
			throw new IllegalArgumentException("Interval must be at least "+INTERVAL_FRACTION);
		}
		setName("Notification Dispatcher");
		setDaemon(true);
		setPriority(MIN_PRIORITY);
		start();
	}
	/**
	 * Walks the list from the end and keeps the first equal Runnable it meets, so the last
	 * occurrence survives. Example: [A, B, A] becomes [B, A].
	 */
	private synchronized void cleanup() {
		int removed = 0;
		Set<Runnable> existingNotifications = new HashSet<Runnable>();
		ReverseListWrapper<Runnable> reverse = new ReverseListWrapper<Runnable>(notifications);
		Iterator<Runnable> iter = reverse.iterator();
		while(iter.hasNext()) {
			Runnable key = iter.next();
			if(existingNotifications.contains(key)) {
				removed++;
				iter.remove();
			} else {
				existingNotifications.add(key);
			}
		}
	}

	/**
	 * 
	 * Stoppt den Thread Dispatcher.
	 */
	public void shutdown() {
		// Only clears the flag; the loop exits after its current tick. This call then polls
		// isRunning every 100 ms until the loop has ended.
		hasToRun = false;
		while(isRunning) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			}
		}
	}

	@Override
	public void run() {
		isRunning = true;
		while (hasToRun) {
			boolean flushed = false;
			try {
				// Waits at most one tick; it returns true at once if flush released a permit.
				flushed = flushSemaphore.tryAcquire(INTERVAL_FRACTION, TimeUnit.MILLISECONDS);
				if(toWait.get() > 0 || flushed) {
					int value = toWait.decrementAndGet();
					// Example: interval 100, so submit sets 5. After five quiet ticks the value
					// reaches 0 and the batch runs.
					if(value == 0 || notifications.size() >= upperQueueSizeLimit || (maxHoldLimit != null && maxHoldLimit < currentHoldTime) || (flushed && notifications.size() > 0)) {
						onBeginExecution();
						ArrayList<Runnable> notificationsCopy;
						// Holding the monitor that submit also uses keeps new entries from landing
						// between the copy and the clear.
						synchronized (this) {
							currentHoldTime = 0;
							cleanup();
							notificationsCopy = new ArrayList<Runnable>(notifications);
							notifications.clear();
						}
						// Added last so that onEndExecution runs after every task of the batch, in
						// the same thread as the tasks.
						notificationsCopy.add(new Runnable() {
							public void run() {
								onEndExecution();
							}
						});
						for (final Runnable r : notificationsCopy) {
							try {
								// In Swing mode this only queues the task. An exception from the
								// task is then thrown on the event thread, not caught below.
								if(executeInSwingThread){
									SwingUtilities.invokeLater(new Runnable() {
											
									public void run() {
										r.run();
									}
								});
								
								
								} else {
									r.run();
								}
							} catch (Exception e) {
								log.error("Caught Exception", e);
							}
						}
					}
				}
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			} finally {
				// Only the iteration that took a flush permit hands one back.
				if(flushed){
					unflushSemaphore.release();
				}
			}
		}
		isRunning = false;
	}

	/**
	 * Trägt das übergebene Runnable in die Warteliste ein. Doppelte Einträge
	 * werden vor der Ausführung entfernt.
	 * 
	 * @param r
	 */
	public synchronized void submit(Runnable r) {
		// Adds the time that has passed since the previous submit. Example: interval 100 with 3
		// ticks left gives 100 - 3*20 = 40 ms. When idle (0 ticks left) it adds the full interval.
		currentHoldTime += intervalMilisecs - toWait.get()*INTERVAL_FRACTION;
		notifications.add(r);
		toWait.set(intervalMilisecs / INTERVAL_FRACTION);
	}

	/**
	 * Wird aufgerufen, wenn die Ausführung anfängt
	 */
	protected void onBeginExecution() {
	}

	/**
	 * Wird aufgerufen, wenn die Ausführung fertig ist
	 */
	protected void onEndExecution() {
	}

	
	/**
	 * Blocks until the loop has finished the iteration that took the permit, checking again every
	 * second while the thread runs. It returns at once if the thread is not running.
	 */
	public void flush() throws InterruptedException {
		if(isRunning) {
			flushSemaphore.release();
			while(isRunning && !unflushSemaphore.tryAcquire(1, TimeUnit.SECONDS)) {
			}
		}
	}
}
