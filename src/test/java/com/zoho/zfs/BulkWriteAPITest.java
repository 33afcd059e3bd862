/*
 * Tests BulkWriteAPI's batch cycle. startBulkWrite opens a batch for a zid with a capacity, each
 * addFile queues one named file, and commitBulkWrite stores the queued files and returns a map
 * from name to id. The tests check that committed files read back as version 1.0, that the same
 * object can be started again, that addFile enforces its preconditions, and that a file the server
 * refuses is left out of the map.
 */
package com.zoho.zfs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class BulkWriteAPITest
{
	static final String ZID = "f6bulk", SVC = "F6BULK";

	@BeforeAll
	static void server() throws Exception
	{
		TestServer.url();
	}

	static boolean add(BulkWriteAPI bulk, String name) throws Exception
	{
		return add(bulk, name, 1);
	}

	/**
	 * Each file's content is its name plus " content", so every file can be checked separately.
	 * The folderId lets a test send one file into a folder that it trashes before the commit.
	 */
	static boolean add(BulkWriteAPI bulk, String name, long folderId) throws Exception
	{
		return bulk.addFile(new ByteArrayInputStream((name + " content").getBytes()), name, SVC, null, "text/plain", "txt", 1, "user", "doc", folderId, 7, false);
	}

	@Test
	void filesOfACommittedBulkWriteReadBack() throws Exception
	{
		BulkWriteAPI bulk = new BulkWriteAPI();
		bulk.startBulkWrite(ZID, SVC + "_" + ZID, 3);
		for (String name : List.of("a.txt", "b.txt", "c.txt"))
		{
			assertTrue(add(bulk, name));
		}
		Map<String, Long> ids = bulk.commitBulkWrite();
		assertEquals(3, ids.size());
		for (String name : ids.keySet())
		{
			assertEquals(name + " content", new String(ZFileAPI.getInstance().getFile(ZID, ids.get(name), 1.0).readAllBytes()));
		}
		// the committed object starts again with its full capacity and a new map
		bulk.startBulkWrite(ZID, SVC + "_" + ZID, 3);
		add(bulk, "d.txt");
		Map<String, Long> next = bulk.commitBulkWrite();
		assertEquals(Set.of("d.txt"), next.keySet());
		// The second commit leaves the first commit's map at three entries, so each commit returns
		// a map the object no longer writes into.
		assertEquals(3, ids.size());
		assertEquals("d.txt content", new String(ZFileAPI.getInstance().getFile(ZID, next.get("d.txt"), 1.0).readAllBytes()));
	}

	@Test
	void addFileNeedsAStartedBulkWriteWithRoomAndANewName() throws Exception
	{
		BulkWriteAPI bulk = new BulkWriteAPI();
		// Order matters here. F160 comes before any start, F162 comes for a name already queued,
		// and F161 comes once a.txt and b.txt have used the capacity of 2.
		assertEquals("F160", assertThrows(ZFSException.class, () -> add(bulk, "a.txt")).getErrorCode());
		bulk.startBulkWrite(ZID, SVC + "_" + ZID, 2);
		add(bulk, "a.txt");
		assertEquals("F162", assertThrows(ZFSException.class, () -> add(bulk, "a.txt")).getErrorCode());
		add(bulk, "b.txt");
		assertEquals("F161", assertThrows(ZFSException.class, () -> add(bulk, "c.txt")).getErrorCode());
	}

	@Test
	void aFileTheServerRefusesLeavesTheOthersCommitted() throws Exception
	{
		long folderId = ZFolderAPI.getInstance().addFolder(ZID, "gone", null, "user", 1, 1, SVC);
		// The three-argument constructor opens the batch itself, as startBulkWrite does.
		BulkWriteAPI bulk = new BulkWriteAPI(ZID, SVC + "_" + ZID, 2);
		add(bulk, "kept.txt");
		add(bulk, "refused.txt", folderId);
		// The folder is trashed after refused.txt is queued, so the refusal only shows up at
		// commit, and kept.txt is still stored.
		ZFolderAPI.getInstance().trashFolder(ZID, folderId, SVC);
		Map<String, Long> ids = bulk.commitBulkWrite();
		assertEquals("kept.txt content", new String(ZFileAPI.getInstance().getFile(ZID, ids.get("kept.txt"), 1.0).readAllBytes()));
		assertEquals(Set.of("kept.txt"), ids.keySet());
	}
}
