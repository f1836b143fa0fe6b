/*
 * Worker thread that endlessly takes Runnables from the executor's shared queue and runs them in
 * this thread.
 */
package de.belnevex.base.util.concurrent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class QueuedThread extends Thread {
	private static final Logger log = LoggerFactory.getLogger(QueuedThread.class);
	private final CancellableExecutor executor;

	public QueuedThread(CancellableExecutor executor) {
		this.executor = executor;
	}

	public void run() {
		super.run();
		while (true) {
			try {
				Runnable r = null;
				// take blocks while the queue is empty. An interruption is only logged, and the
				// loop goes on waiting.
				r = executor.queue.take();
				r.run();
			} catch (InterruptedException e) {
				log.error("Caught Exception", e);
			} catch (RuntimeException e) {
				log.error("Caught Exception", e);
			}
		}
	}
}
