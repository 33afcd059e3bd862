package com.zoho.zfs.util;

import static org.junit.jupiter.api.Assertions.*;

import java.time.Duration;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

// CacheUtil keeps one store per JVM; db 11 ("writer") is used by no one else.
class CacheUtilTest {

	@BeforeEach
	void newStore() throws Exception {
		var f = CacheUtil.class.getDeclaredField("cacheObj");
		f.setAccessible(true);
		f.set(null, null);
	}

	@Test
	void redisFacade() {
		CacheUtil.initCache(CacheUtil.CacheStore.REDIS.value());
		assertTrue(CacheUtil.cacheEnable);
		assertTrue(CacheUtil.setDataInCache("k9_a", "1", CacheUtil.WRITER_POOL));
		// The last two arguments are the database index and the expiry in seconds, as the TTL
		// check on db 11 below confirms.
		assertTrue(CacheUtil.setDataInCache("k9_b", "2", 11, 30));
		assertEquals("1", CacheUtil.getDataFromCache("k9_a", 11));
		assertEquals("2", CacheUtil.getDataFromCache("k9_b", CacheUtil.WRITER_POOL));
		// Keys absent from the store, like k9_none, are left out of the returned map rather than
		// mapped to null.
		assertEquals(Map.of("k9_a", "1", "k9_b", "2"),
				CacheUtil.getDataFromCache(new String[] { "k9_a", "k9_b", "k9_none" }, CacheUtil.WRITER_POOL));
		try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
			jedis.select(11);
			long ttl = jedis.ttl("k9_b");
			assertTrue(ttl > 0 && ttl <= 30);
			assertEquals(24 * 60 * 60, jedis.ttl("k9_a"), 5); // no expiry given: one day
		}
		// A value made only of whitespace is refused, and the call returns false.
		assertFalse(CacheUtil.setDataInCache("k9_c", " ", CacheUtil.WRITER_POOL));

		assertTrue(CacheUtil.redisSadd("k9_set", new String[] { "x", "y", "z" }, 11, 0));
		// Returns false when no new member was added, as x is already in the set.
		assertFalse(CacheUtil.redisSadd("k9_set", new String[] { "x" }, 11, 0));
		assertEquals(Set.of("x", "y", "z"), CacheUtil.redisSMembers("k9_set", 11));
		// Popping two of the three members leaves one, which SCARD reports.
		assertEquals(2, CacheUtil.redisSPOP("k9_set", 2, 11).size());
		assertEquals(1, CacheUtil.redisSCARD("k9_set", 11));

		assertTrue(CacheUtil.removeDataFromCache("k9_a", CacheUtil.WRITER_POOL));
		assertTrue(CacheUtil.removeDataFromCache("k9_b", 11));
		assertNull(CacheUtil.getDataFromCache("k9_a", 11));
		assertNull(CacheUtil.getDataFromCache("k9_b", 11));
		assertTrue(CacheUtil.flushDb(CacheUtil.WRITER_POOL));
		// flushDb through WRITER_POOL emptied db 11, so the set is gone as well.
		assertEquals(0, CacheUtil.redisSCARD("k9_set", 11));

		// An unknown store name selects db -1, which fails; its connection must go back to the pool.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			for (int i = 0; i < 10; i++) {
				assertNull(CacheUtil.getDataFromCache("k9_a", "nosuchstore"));
				assertFalse(CacheUtil.setDataInCache("k9_a", "1", "nosuchstore"));
			}
			assertTrue(CacheUtil.setDataInCache("k9_d", "4", CacheUtil.URL_POOL));
			assertEquals("4", CacheUtil.getDataFromCache("k9_d", CacheUtil.URL_POOL));
		});
	}

	@Test
	void memcacheFacade() {
		CacheUtil.initCache(CacheUtil.CacheStore.MEMCACHE.value());
		assertTrue(CacheUtil.setDataInCache("k9_m", "v1", CacheUtil.URL_POOL));
		assertEquals("v1", CacheUtil.getDataFromCache("k9_m", CacheUtil.URL_POOL));
		assertTrue(CacheUtil.removeDataFromCache("k9_m", CacheUtil.URL_POOL));
		assertNull(CacheUtil.getDataFromCache("k9_m", CacheUtil.URL_POOL));
	}
}
