/*
 * Tests FileAPI calls made through ZFSProxy against the server TestServer starts. It covers a
 * record being added, read and listed; server error replies becoming a ZFSException with code and
 * description; read-only mode refusing adds; and the proxy's read timeout. Tests that change the
 * process-wide read-only property, the server URL or the timeout restore them in finally, so later
 * tests see the usual settings.
 */
package com.zoho.zfs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

public class ZFSProxyTest
{
	@BeforeAll
	static void server() throws Exception
	{
		TestServer.url();
	}

	@Test
	public void addsReadsAndListsAFileRecord() throws Exception
	{
		FileAPI fapi = ZFSProxy.getInstance().getFileAPI();
		long id = fapi.addFileInfo("proxy1", "a.txt", "a-url", "DOCS", "d", "text/plain", "txt", 1, "user", 1L, "doc", true);
		FileInfo info = fapi.getFileDetails("proxy1", id);
		assertEquals("a.txt", info.getFileName());
		assertEquals("a-url", info.getFileUrl());
		// A file that is not deleted reports -1 as its deleted time.
		assertEquals(-1, info.getDeletedTime());
		List<FileInfo> mine = fapi.getMyFiles("proxy1", "DOCS", 0, 10);
		assertEquals(1, mine.size());
		assertEquals(id, mine.get(0).getFileID());
	}

	@Test
	public void errorReplyBecomesZFSExceptionWithWholeDescription() throws Exception
	{
		FileAPI fapi = ZFSProxy.getInstance().getFileAPI();
		ZFSException missing = assertThrows(ZFSException.class, () -> fapi.getFileDetails("proxy2", 987654L));
		assertEquals("F111", missing.getErrorCode());
		// The server refuses a negative offset with F700, and the whole description text reaches
		// getErrorDescription.
		ZFSException bad = assertThrows(ZFSException.class, () -> fapi.getMyFiles("proxy2", "DOCS", -1, 10));
		assertEquals("F700", bad.getErrorCode());
		assertEquals("ZFS:Invalid argument.", bad.getErrorDescription());
	}

	@Test
	public void readOnlyModeRefusesAddsBeforeAnyRequest() throws Exception
	{
		FileAPI fapi = ZFSProxy.getInstance().getFileAPI();
		System.setProperty("app.readonly.mode", "true");
		try
		{
			ZFSException e = assertThrows(ZFSException.class,
				() -> fapi.addFileInfo("proxy3", "b.txt", null, "DOCS", null, "text/plain", "txt", 1, "user", 1L, "doc", true));
			// F030 is raised before any request is made: the count of 0 shows the file was never
			// added.
			assertEquals("F030", e.getErrorCode());
			assertEquals(0, fapi.getMyFilesCount("proxy3", "DOCS"));
		}
		finally
		{
			System.clearProperty("app.readonly.mode");
		}
	}

	@Test
	public void readTimeoutSetOnTheProxyReachesTheAPICalls() throws Exception
	{
		ZFSProxy proxy = ZFSProxy.getInstance();
		FileAPI fapi = proxy.getFileAPI();
		String url = ZFSProxy.getzfsInternalServerURL();
		int timeout = proxy.getReadTimeout();
		// a server that accepts the connection and never answers
		try (ServerSocket silent = new ServerSocket(0))
		{
			// The socket accepts connections but never replies, so only the 500 ms read timeout
			// can end the call; the 20-second bound fails the test if the timeout never reached
			// the call.
			ZFSProxy.setzfsInternalServerURL("http://localhost:" + silent.getLocalPort() + "/zfs");
			proxy.setReadTimeout(500);
			assertTimeoutPreemptively(Duration.ofSeconds(20), () -> assertThrows(RuntimeException.class, () -> fapi.getMyFilesCount("proxy4", "DOCS")));
		}
		finally
		{
			proxy.setReadTimeout(timeout);
			ZFSProxy.setzfsInternalServerURL(url);
		}
	}
}
