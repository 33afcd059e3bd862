package com.zoho.zfs;

import static org.junit.jupiter.api.Assertions.*;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Scheduled tasks, jobs and credentials kept by the metadata server, through ZFileAPI.
 */
class ZFileManageTest
{
	private static ZFileAPI api;

	@BeforeAll
	static void server() throws Exception
	{
		TestServer.url();
		api = ZFileAPI.getInstance();
	}

	@Test
	void scheduledTasksAreAddedChangedListedAndDeleted() throws Exception
	{
		String zid = "m5task" + System.nanoTime();
		int opA = (int) (System.nanoTime() % 100000) + 1000, opB = opA + 1;
		assertTrue(api.addScheduledTask(zid, 11, "res11", 1000L, opA));
		assertTrue(api.addScheduledTask(zid, 12, "res12", 2000L, opA));
		assertFalse(api.addScheduledTask(zid, 11, "again", 3000L, opA));
		assertEquals(2, api.getTaskCountByOperationType(opA));

		assertTrue(api.updateTaskOperationType(zid, 12, opB));
		assertEquals(1, api.getTaskCountByOperationType(opA));
		JSONObject task = new JSONObject(api.getScheduledTaskInfo(zid, 12));
		assertEquals("res12", task.getString("RESOURCE_ID"));
		assertEquals(opB, task.getInt("OPERATION_TYPE"));
		JSONArray listed = new JSONArray(api.getTaskInfoByOperationType(opA, 0, 10));
		assertEquals(1, listed.length());
		assertEquals(11, listed.getJSONObject(0).getLong("FILE_ID"));

		assertTrue(api.deleteScheduledTask(zid, 11));
		assertFalse(api.deleteScheduledTask(zid, 11));
		assertNull(api.getScheduledTaskInfo(zid, 11));
		assertEquals(0, api.getTaskCountByOperationType(opA));
	}

	@Test
	void jobsAreAddedPagedAndDeleted() throws Exception
	{
		long id = System.nanoTime();
		int type = (int) (id % 100000) + 1000;
		for (int i = 0; i < 3; i++)
		{
			assertTrue(api.addJob(id + i, "m5job", "res" + i, type, "{\"step\":" + i + "}", 5000L + i, 1));
		}
		assertFalse(api.addJob(id, "m5job", "dup", type, null, 0L, 1));
		assertEquals(3, api.getJobscount(type));
		assertEquals("res1", new JSONObject(api.getJob(id + 1)).getString("RESOURCE_ID"));
		JSONArray page = new JSONArray(api.getJobs(type, 1, 5));
		assertEquals(2, page.length());
		assertEquals(id + 2, page.getJSONObject(1).getLong("JOB_ID"));

		assertTrue(api.deleteJob(id));
		assertNull(api.getJob(id));
		assertEquals(2, api.getJobscount(type));
	}

	@Test
	void credentialsAreStoredUpdatedAndRemoved() throws Exception
	{
		String zid = "m5cred" + System.nanoTime();
		assertTrue(api.addDigitalServiceCredentials(zid, "DOCS", "box", "alice", "s1"));
		assertFalse(api.addDigitalServiceCredentials(zid, "DOCS", "box", "bob", "s2"));
		assertTrue(api.updateDigitalServiceCredentials(zid, "DOCS", "box", "alice", "s3"));
		assertEquals("s3", new JSONObject(api.getDigitalServiceCredentials(zid, "DOCS", "box")).getString("PASSWORD"));
		assertTrue(api.removeDigitalServiceCredentials(zid, "DOCS", "box"));
		assertNull(api.getDigitalServiceCredentials(zid, "DOCS", "box"));
		assertFalse(api.updateDigitalServiceCredentials(zid, "DOCS", "box", "alice", "s4"));

		assertTrue(api.addOAuthClientCredentials(zid, "tp1", "a@x.com", "https://x.com", "d1", "at1", "scope", "drive", 100L, "rt1", 200L, null));
		assertTrue(api.addOAuthClientCredentials(zid, "tp2", "b@x.com", "https://x.com", "d1", "at2", "scope", "drive", 100L, "rt2", 200L, null));
		assertEquals(2, api.getOAuthClientCredentialsCountByZID(zid, "drive"));
		assertTrue(api.updateOAuthClientCredentials(zid, "drive", "tp1", "d1", "at9", 300L, 400L));
		JSONObject cred = new JSONObject(api.getOAuthClientCredentials(zid, "drive", "tp1", "d1"));
		assertEquals("at9", cred.getString("ACCESS_TOKEN"));
		assertEquals(400L, cred.getLong("EXPIRY_TIME"));
		assertEquals("rt1", cred.getString("REFRESH_TOKEN"));
		assertTrue(api.deleteOAuthClientCredentials(zid, "drive", "tp1", "d1"));
		JSONArray left = new JSONArray(api.getOAuthClientCredentialsByZID(zid, "drive", 0, 10));
		assertEquals(1, left.length());
		assertEquals("tp2", left.getJSONObject(0).getString("TP_USER_ID"));
	}
}
