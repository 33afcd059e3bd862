/*
 * Starts one metadata server per JVM on a free port (0) and points ZFSProxy at its URL. The method
 * is synchronized and checks for null, so every test class that calls url() shares the same
 * server.
 */
package com.zoho.zfs;

import standin.server.MetadataServer;

/**
 * Starts one stand-in metadata server per test JVM and points ZFSProxy at it.
 */
public class TestServer
{
	private static MetadataServer server;

	public static synchronized String url() throws Exception
	{
		if (server == null)
		{
			server = MetadataServer.start(0);
			// getInstance() loads conf/zfsserver.properties first, so the URL is set after it.
			ZFSProxy.getInstance();
			ZFSProxy.setzfsInternalServerURL(server.getUrl());
		}
		return server.getUrl();
	}
}
