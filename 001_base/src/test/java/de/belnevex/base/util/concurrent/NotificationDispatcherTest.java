/*
 * Checks the helpers of the concurrent package and ControlleableThread. NotificationDispatcher is
 * expected to merge repeated submissions, run a batch on flush and call onEndExecution on
 * shutdown. CancellableExecutor must drop work cancelled by key, and DelayedExecutor must keep
 * working after a task throws. ControlleableThread must repeat its work, and a quick stop and
 * start must leave only one running loop.
 */
package de.belnevex.base.util.concurrent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.belnevex.base.util.ControlleableThread;
import de.belnevex.base.util.Threadable;

class NotificationDispatcherTest {

	@Test
	void batchesCancelsDelaysAndRepeats() throws Exception {
		List<String> log = new CopyOnWriteArrayList<>();
		Runnable a = () -> log.add("a"), b = () -> log.add("b");
		NotificationDispatcher dispatcher = new NotificationDispatcher(false, 1000, 100) {
			protected void onEndExecution() {
				log.add("end");
			}
		};
		Thread.sleep(100); // flush waits only once the loop runs
		dispatcher.submit(a);
		dispatcher.submit(b);
		dispatcher.submit(a);
		dispatcher.flush();
		dispatcher.shutdown();
		// a was submitted twice and only its later position is kept, so the batch runs b then a;
		// "end" comes from shutdown.
		assertEquals(List.of("b", "a", "end"), log);

		CancellableExecutor executor = new CancellableExecutor();
		executor.submit("k", () -> log.add("verworfen"));
		executor.cancelAll("k");
		executor.submit("k", () -> log.add("danach"));
		// The empty task waits until the work queued on the Swing thread has run.
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("danach", log.get(log.size() - 1));

		CountDownLatch lauf = new CountDownLatch(1);
		// This task throws, and the sleep lets it fire before the second executor is triggered.
		new DelayedExecutor(100, () -> { throw new IllegalStateException("Test"); }).trigger();
		Thread.sleep(400);
		DelayedExecutor spaeter = new DelayedExecutor(100, lauf::countDown);
		spaeter.trigger();
		assertTrue(lauf.await(2, TimeUnit.SECONDS));

		// Any three calls of doInThread or doInThreadUntilStop release the latch.
		CountDownLatch runden = new CountDownLatch(3);
		ControlleableThread thread = new ControlleableThread("t", new Threadable() {
			public void doInThread() { runden.countDown(); }
			public void doInThreadUntilStop() { runden.countDown(); }
		}, 10);
		thread.start();
		assertTrue(runden.await(2, TimeUnit.SECONDS));
		thread.stop();
	}

	@Test
	void flushRightAfterConstructionRunsTheBatch() throws Exception {
		List<String> log = new CopyOnWriteArrayList<>();
		NotificationDispatcher dispatcher = new NotificationDispatcher(false, 1000, 100) {
			public void run() {
				try {
					// Delaying the loop means submit and flush happen before it starts, and flush
					// must still run the batch.
					Thread.sleep(200); // the thread gets its turn only after submit and flush
				} catch (InterruptedException e) {
				}
				super.run();
			}
		};
		dispatcher.submit(() -> log.add("a"));
		dispatcher.flush();
		dispatcher.shutdown();
		assertEquals(List.of("a"), log);
	}

	@Test
	void controlleableThreadRestartRunsOneLoop() throws Exception {
		Set<Thread> laeufer = ConcurrentHashMap.newKeySet();
		ControlleableThread thread = new ControlleableThread("neustart", new Threadable() {
			public void doInThread() { }
			public void doInThreadUntilStop() { laeufer.add(Thread.currentThread()); }
		}, 100);
		thread.start();
		// The first thread is asleep in its 100 ms pause when stop and start run. After 250 ms the
		// set is cleared, and during the next 300 ms only one thread may add itself.
		Thread.sleep(30); // stop and start while the first thread sleeps
		thread.stop();
		thread.start();
		Thread.sleep(250);
		laeufer.clear();
		Thread.sleep(300);
		thread.stop();
		assertEquals(1, laeufer.size());
	}
}
