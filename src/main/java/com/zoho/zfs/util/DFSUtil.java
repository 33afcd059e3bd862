/*
 * Hands out pooled DFS clients and takes them back, and chooses which block id a write client is
 * opened against. The write path refuses work in read-only mode and loads name-node and
 * migration-user settings from ZFSProxy into static fields once. It then picks either the
 * configured name node or the user's latest block from FileCacheAPI. A writer finishes with
 * closeDFSClientAndOutputstream, which closes the stream, validates and returns the block id, and
 * gives the client back to the pool.
 */
package com.zoho.zfs.util;

import com.adventnet.dfs.DFSClient;
import com.adventnet.dfs.DFSClientPool;
import com.zoho.zfs.FileCacheAPI;
import com.zoho.zfs.ZFSException;
import com.zoho.zfs.ZFSProxy;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility Class for DFS
 *
 */
public class DFSUtil {
	
	static Logger logger = Logger.getLogger(DFSUtil.class.getName());
	/**
	 * 1024 * 1024 * 64 = 67,108,864 bytes (64 MiB), which fits in int arithmetic.
	 */
	public	static	final	long	LARGE_FILE_SIZE = 1024 * 1024 * 64;
	private static boolean dfsprop_initialized = false;
	public static String dfs_name_node = null;
	/**
	 * Stays null unless initDFSProp finds both a name node and a non-blank ZID list.
	 */
	private static List<String> dfsMigEnabledZIDs = null;
	

	public static DFSClient getDFSClientInstance(String zuid) throws Exception
	{
		return getDFSClientInstance(zuid, "zfs");
	}

	/**
	 * Returns a DFSClient from the pool for the given user and service
	 */
	public static DFSClient getDFSClientInstance(String zuid, String service) throws Exception
	{
		logger.log(Level.INFO, "getDFSClientInstanceForWrite called  zuid : {0}", new Object[] {zuid});
		return DFSClientPool.getDFSClient(zuid, service);
	}
	
	/**
	 * This method used to Return DFSClient For Write
	 */
	public static DFSClient getDFSClientInstanceForWrite(String zuid) throws Exception
	{
		String readOnly = System.getProperty("app.readonly.mode", "false");
		if(readOnly.equalsIgnoreCase("true"))
		{
			throw new ZFSException("F030");			
		}

		return getDFSClientInstanceForWrite(zuid,"zfs");
	}
	
	/**
	 * This method used to Return DFSClient For Write
	 */
	public static DFSClient getDFSClientInstanceForWrite(String zuid, String service) throws Exception
	{

		logger.log(Level.INFO, "getDFSClientInstanceForWrite called  zuid : {0}", new Object[] {zuid});
		
		// Any case of "true" rejects the write with F030 before any pool or block lookup; an unset
		// property counts as "false".
		String readOnly = System.getProperty("app.readonly.mode", "false");
		if(readOnly.equalsIgnoreCase("true"))
		{
			throw new ZFSException("F030");			
		}
		
		DFSClient dfsc = null;
		
		if(!dfsprop_initialized)
		{
			initDFSProp();
		}
		String blockID = null;
		// The name node is used only for listed users when it is non-blank; everyone else gets a
		// lookup that is always made under "zfs", whatever service was passed.
		if(dfs_name_node != null && !dfs_name_node.trim().isEmpty() && dfsMigEnabledZIDs != null && dfsMigEnabledZIDs.contains(zuid))
		{
			blockID = dfs_name_node;
		}
		else
		{
			FileCacheAPI fileCacheAPI = new FileCacheAPI();
			blockID = fileCacheAPI.getLatestBlockIDForUser(zuid, "zfs");
		}
		
		logger.log(Level.INFO, "From ZFS DFSClient :: ZID : "+zuid + " :: LATEST_BLOCKID :" + blockID);
	
		try{
			// On any failure the fallback client is obtained without the chosen block id.
			dfsc = DFSClientPool.getDFSClientForWrite(zuid,service, blockID);
		}
		catch(Exception e){
			logger.log(Level.WARNING, "===>:: EXCEPTION ",e);
			// fall back to a regular client when no write client is available
			dfsc = DFSClientPool.getDFSClient(zuid,service);
		}
		logger.log(Level.INFO, " return DFSClient for this zuid : "+zuid);
		return dfsc;
	}

	/**
	 * This Method will close outstream, return dfsc to the pool and get blockid from dfs client.
	 */
	public static String closeDFSClientAndOutputstream(DFSClient dfsc,OutputStream ostream) throws Exception
	{
		// Even with no stream, the client still goes back to the pool; the caller gets null
		// instead of a block id.
		if(ostream == null)
		{
			returnDFSClient(dfsc);
			return null;
		}
		try
		{
			logger.log(Level.INFO, "calling outputstream close");
			ostream.close();
			logger.log(Level.INFO, "calling get blockid");
			String blockId=dfsc.getBlockId();
			logger.log(Level.INFO, "calling valid blockid check : {0}", blockId);
			isValidBlock(blockId);
			logger.log(Level.INFO, "close stream and blockid check completed. now return : {0}", blockId);
			return blockId;
		}
		catch(Exception e)
		{
			// The exception is rethrown unchanged, and finally still returns the client.
			logger.log(Level.SEVERE,"exception in close dfsclient or get blockid : ",e);
			e.printStackTrace();
			throw e;
		}
		finally
		{
			returnDFSClient(dfsc);
		}
	}

	/**
	 * Close Outputstream
	 */
	public static void closeOutputstream(OutputStream ostream) throws IOException
	{
		if(ostream != null)
		{
			ostream.close();
		}
	}
	
	/**
	 * Returns nothing; it throws IOException for a null, empty or whitespace-only id such as "  ".
	 */
	public static void isValidBlock(String blockId) throws IOException 
	{

		if(blockId == null || blockId.trim().equals(""))
		{
			throw new IOException("Invalid blockid returned from dfs. blockId : " +blockId);
		}
	}
	
	/**
	 * Return DFSClient
	 */
	
	public static void returnDFSClient(DFSClient dfsCl)
	{
		try
		{
			// Errors are logged, not thrown, so this call in a finally block cannot replace an
			// exception already in flight.
			if(dfsCl != null)
			{
				DFSClientPool.returnDFSClient(dfsCl);	
			}
		}
		catch(Exception e){ 
		  logger.log(Level.SEVERE, "Unable to close DFSclient, returnDFSClient :",e);
		}
	}
	
	private static void initDFSProp()
	{
		logger.log(Level.INFO, "::initDFSProp:: invoked");
		if(dfsprop_initialized) return;

		String blockId = ZFSProxy.getDFSNameNode();

		if(blockId!= null && !blockId.isEmpty()) {
			String dfsMigZIDs = ZFSProxy.getDFSMigEnabledZIDs();
			if(dfsMigZIDs != null && !dfsMigZIDs.trim().isEmpty()) {
				String[] dfsmigZIDArr = new String[1];
				// "a,b" becomes ["a","b"] and "a" a one-element array; parts are not trimmed, so
				// "a, b" yields " b".
				if(dfsMigZIDs.indexOf(",") != -1) {
					dfsmigZIDArr = dfsMigZIDs.split(",");	
				}
				else {
					dfsmigZIDArr[0] = dfsMigZIDs;
				}
				
				// If only a name node is configured, nothing is stored, and every user falls
				// through to the FileCacheAPI lookup.
				dfsMigEnabledZIDs = Collections.unmodifiableList(Arrays.asList(dfsmigZIDArr));
				dfs_name_node	= blockId;
				
			}
		}
		
		// The flag is set even when nothing is configured, so ZFSProxy is not read again.
		dfsprop_initialized = true;
		logger.log(Level.INFO, "::initDFSProp:: ZIDS :"+dfsMigEnabledZIDs +",::: dfs_name_node : "+dfs_name_node);
	}
}
