/*
 * Checks that the client reads metadata rows from Redis before asking the metadata server. The
 * test writes a file row and a folder id into db 8 and a direct-file row into db 9 under
 * RedisCacheClientUtil's keys. It then reads them through ZFileAPI, ZFolderAPI and DFileAPI, and
 * uses InstrumentManager's per-request record to see which Redis calls were made. After each test,
 * removeKeys deletes the keys and ends the instrument request so that neither leaks into the next
 * test.
 */
package com.zoho.zfs;

import static org.junit.jupiter.api.Assertions.*;

import com.zoho.instrument.InstrumentManager;
import com.zoho.instrument.Request;
import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.util.RedisCacheClientUtil;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import redis.clients.jedis.Jedis;

// The client-side metadata cache: rows a writer stored in Redis (dbs 8 and 9) are read back
// through the library; a miss falls back to the metadata server.
class ClientCacheTest {

	/**
	 * All keys use one zid, so removeKeys can delete exactly the three rows this test writes.
	 */
	static final String ZID = "k9zid";
	static final String FILE_KEY = RedisCacheClientUtil.FILE_KEY(ZID, 9001);
	static final String FOLDER_KEY = RedisCacheClientUtil.FOLDER_KEY(ZID, "k9dir", 1, "zfs");
	static final String DFILE_KEY = RedisCacheClientUtil.DFILE_KEY(ZID, "zfs", "/K9/a.txt");

	/**
	 * Writes straight to the local Redis on its default port, without going through the library,
	 * so the test plays the part of the cache writer.
	 */
	static void put(int db, String key, String value) {
		try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
			jedis.select(db);
			jedis.set(key, value);
		}
	}

	@AfterEach
	void removeKeys() {
		try (Jedis jedis = new Jedis("127.0.0.1", 6379)) {
			jedis.select(8);
			jedis.del(FILE_KEY, FOLDER_KEY);
			jedis.select(9);
			jedis.del(DFILE_KEY);
		}
		InstrumentManager.endRequest();
	}

	@Test
	void cachedRowsAndServerFallback() throws Exception {
		TestServer.url();
		put(8, FILE_KEY, new JSONObject(Map.of("FILE_ID", 9001, "ZID", ZID, "FILE_NAME", "k9.txt",
				"SERVICE_NAME", "zfs", "DELETED_TIME", -1, "TRACK_CHANGES", 0)).toString());
		put(8, FOLDER_KEY, "77");
		put(9, DFILE_KEY, new JSONObject(Map.of("FILE_ID", 31, "ZID", ZID, "SERVICE", "zfs",
				"FILE_PATH", "/K9/a.txt", "FILE_SIZE", 5, "ENCRYPT_TYPE", 0)).toString());

		// beginRequest starts a fresh record, so the call list below holds only what
		// getFileDetails did.
		Request request = InstrumentManager.beginRequest();
		FileInfo file = ZFileAPI.getInstance().getFileDetails(ZID, 9001);
		assertEquals("k9.txt", file.getFileName());
		assertEquals(-1, file.getDeletedTime());
		List<RedisCall> calls = request.getRedisCalls();
		assertEquals(List.of("select", "get"), calls.stream().map(RedisCall::getName).toList());
		assertEquals(FILE_KEY, calls.get(1).getKey());
		assertEquals("127.0.0.1", calls.get(1).getClusterIp());
		assertTrue(calls.get(1).isCompleted());
		assertEquals(0, request.getOpenConnectionCount()); // close() handed it back

		assertEquals(77, ZFolderAPI.getInstance().checkFolderExist(ZID, "k9dir", 1, "zfs"));
		// The lookup path differs in letter case from the cached path "/K9/a.txt" and still finds
		// the row, so the cache key does not depend on case.
		DFileInfo dfile = DFileAPI.getDFileDetails(ZID, "zfs", "/k9/A.TXT");
		assertEquals(31, dfile.getFileID());
		assertEquals(5, dfile.getFileSize());

		// Misses: the rows come from the metadata server.
		long folderId = ZFolderAPI.getInstance().addFolder(ZID, "k9srv", null, "USER", 1, 1, "zfs");
		assertEquals(folderId, ZFolderAPI.getInstance().checkFolderExist(ZID, "k9srv", 1, "zfs"));
		long dfileId = ZFSProxy.getInstance().getDirectFileAPI().addDFileInfo(ZID, "zfs", "/k9/srv.txt");
		assertEquals(dfileId, DFileAPI.getDFileDetails(ZID, "zfs", "/k9/srv.txt").getFileID());
		long fileId = ZFSProxy.getInstance().getFileAPI().addFileInfo(ZID, "server.txt", "server.txt", "zfs", null,
				"text/plain", "txt", 0, "USER", 1, "TEXT", false);
		// A new request record is opened for the server-side row, which shows that the cache is
		// still tried first, with the same select and a get on the new id's key.
		request = InstrumentManager.beginRequest();
		assertEquals("server.txt", ZFileAPI.getInstance().getFileDetails(ZID, fileId).getFileName());
		calls = request.getRedisCalls();
		assertEquals(List.of("select", "get"), calls.stream().map(RedisCall::getName).toList());
		assertEquals(RedisCacheClientUtil.FILE_KEY(ZID, fileId), calls.get(1).getKey());

		// A cached row that cannot be read is an error, not a missing file.
		put(8, FILE_KEY, "{\"FILE_ID\":\"x\"}");
		// A malformed cached row makes the NumberFormatException escape as it is, instead of being
		// treated as a miss and sent to the server.
		assertThrows(NumberFormatException.class, () -> ZFileAPI.getInstance().getFileDetails(ZID, 9001));

		// A db index Redis refuses fails the select; its connection must still go back to the pool.
		assertTimeoutPreemptively(Duration.ofSeconds(20), () -> {
			for (int i = 0; i < 10; i++) {
				// Every select on a refused index returns null. The loop runs ten times and the
				// preemptive timeout bounds it, so a connection that never goes back to the pool
				// shows up as a failure rather than a hang before the final get on db 8.
				assertNull(RedisCacheClientUtil.getDataFromCache(FOLDER_KEY, 99));
			}
			assertEquals("77", RedisCacheClientUtil.getDataFromCache(FOLDER_KEY, 8));
		});
	}
}
