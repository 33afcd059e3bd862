package com.zoho.zfs;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.util.List;
import java.util.Map;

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
		return bulk.addFile(new ByteArrayInputStream((name + " content").getBytes()), name, SVC, null, "text/plain", "txt", 1, "user", "doc", 1, 7, false);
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
	}

	@Test
	void addFileNeedsAStartedBulkWriteWithRoomAndANewName() throws Exception
	{
		BulkWriteAPI bulk = new BulkWriteAPI();
		assertEquals("F160", assertThrows(ZFSException.class, () -> add(bulk, "a.txt")).getErrorCode());
		bulk.startBulkWrite(ZID, SVC + "_" + ZID, 2);
		add(bulk, "a.txt");
		assertEquals("F162", assertThrows(ZFSException.class, () -> add(bulk, "a.txt")).getErrorCode());
		add(bulk, "b.txt");
		assertEquals("F161", assertThrows(ZFSException.class, () -> add(bulk, "c.txt")).getErrorCode());
	}
}
