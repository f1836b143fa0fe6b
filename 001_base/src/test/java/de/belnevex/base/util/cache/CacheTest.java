/*
 * Checks that Cache counts hits, misses and removals in CacheStatistics and that put returns the
 * previous value. It also checks that eviction through the strategy frees the least recently used
 * entry and that the TabCache panel shows the statistics. A second test checks that put and get
 * keep working while cleanup runs with no spare size and a 1 ms sleep.
 */
package de.belnevex.base.util.cache;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class CacheTest {

	static class Obj implements CacheableObject {
		/**
		 * Set by free, so the test can see that the cache released the object.
		 */
		boolean freed;

		public void free() {
			freed = true;
		}
	}

	@Test
	void evictsLeastRecentlyUsedAndShowsStatistics() throws Exception {
		Cache<String, Obj> cache = new Cache<>();
		Obj a = new Obj(), b = new Obj(), a2 = new Obj();
		cache.put("a", a);
		// The sleeps give a and b clearly separated times, so their use order is unambiguous.
		Thread.sleep(60);
		cache.put("b", b);
		Thread.sleep(60);
		assertSame(a, cache.get("a"));
		assertNull(cache.get("x"));
		assertSame(a, cache.put("a", a2));
		assertSame(a2, cache.get("a"));
		// Reading and replacing "a" left b as the least recently used entry, so deleting one entry
		// frees b. The counts are two hits for the two reads of "a" and one miss for "x".
		cache.getCacheStrategy().delete(1);
		assertTrue(b.freed);
		assertFalse(cache.containsKey("b"));
		assertEquals(1, cache.size());
		CacheStatistics stats = cache.getStatistics();
		assertEquals(2, stats.getTotalCacheHits());
		assertEquals(1, stats.getTotalCacheMisses());
		assertEquals(1, stats.getCacheRemove());

		TabCache tab = new TabCache(stats);
		long ende = System.currentTimeMillis() + 3000;
		// The panel's fields are filled later, so the test polls for up to three seconds.
		while (!"2".equals(tab.txtCacheHit.getText()) && System.currentTimeMillis() < ende) {
			Thread.sleep(20);
		}
		assertEquals("2", tab.txtCacheHit.getText());
		assertEquals("1", tab.txtCacheObjectCount.getText());
		cache.finialize();
	}

	@Test
	void aufraeumenUnterSpeicherdruckBlockiertPutUndGetNicht() {
		Cache<String, Obj> cache = new Cache<>();
		cache.setSpareSizePercent(0);
		cache.setSleepTime(1);
		// Fails if the loop blocks for more than 10 s, although the loop ends by itself after 2 s.
		assertTimeoutPreemptively(Duration.ofSeconds(10), () -> {
			long ende = System.currentTimeMillis() + 2000;
			for (int i = 0; System.currentTimeMillis() < ende; i++) {
				cache.put("k" + i, new Obj());
				cache.get("k" + i);
			}
		});
		cache.finialize();
	}
}
