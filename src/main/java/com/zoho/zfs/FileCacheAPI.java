/*
 * Looks up file, file-version and latest-block-id records cache first. Each method builds a key
 * from its arguments, reads it through RedisCacheClientUtil, and on a miss asks the FileAPI taken
 * from the ZFSProxy singleton. Cached file and version entries arrive as strings, which are turned
 * into a map and then into the value object. This class writes nothing back to the cache, and its
 * log lines record which source answered.
 */
package com.zoho.zfs;

import com.zoho.zfs.util.RedisCacheClientUtil;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class FileCacheAPI {
	
	/**
	 * Resolved once per instance when it is constructed; all three methods share it for their
	 * database fallbacks.
	 */
	FileAPI fileAPI				= ZFSProxy.getInstance().getFileAPI();
	static Logger logger        = Logger.getLogger(FileCacheAPI.class.getName());
	
	public FileInfo getFileDetails(String zid, long file_id) throws Exception {
		FileInfo fInfo = null;
		try {
			String jstr = null;
			Map<String, Object> hm = null;
			jstr = RedisCacheClientUtil.getDataFromCache(RedisCacheClientUtil.FILE_KEY(zid, file_id), RedisCacheClientUtil.ZFILE);
			if (jstr != null && !jstr.isEmpty()) {
				hm = RedisCacheClientUtil.convertToMap(jstr);
				fInfo = new FileInfo(hm);
				// The log copy is converted to JSON and fileName is removed, so names stay out of
				// the FINE log; fInfo itself keeps the name.
				JSONObject fileInfoobj = new JSONObject(fInfo.toString());
				fileInfoobj.remove("fileName");
				logger.log(Level.FINE, "FILEINFO FROM CACHE :: ZID :{0} FILEID :{1} FILEINFO OBJ :{2} ", new Object[] { zid, file_id, fileInfoobj });
			}
			// A null result and an empty cached string both count as a miss.
			if (fInfo == null) {
				fInfo = fileAPI.getFileDetails(zid, file_id);
				if (fInfo != null) {
					JSONObject fileInfoobj = new JSONObject(fInfo.toString());
					fileInfoobj.remove("fileName");
					logger.log(Level.FINE, "FILEINFO FROM DB :: ZID :{0} FILEID :{1} FILEINFO OBJ :{2}", new Object[] { zid, file_id, fileInfoobj });
				}
			}
		} catch (Exception ex) {
			// An error answer of the server (ZFSException) is logged and the caller gets null, as
			// for a missing file. Any other failure, such as a lost connection or malformed cached
			// data, is rethrown.
			logger.log(Level.WARNING, "ERROR  ERROR :", ex);
			if (!(ex instanceof ZFSException)) {
				throw ex;
			}
		}
		return fInfo;
	}
	
	public FileVersionInfo getFileVersionDetails(String zid, long file_id, double version) throws Exception
	{
		FileVersionInfo fvInfo = null;
		String jstr = null;
		Map<String, Object> hm = null;
		// There is no catch here, so a ZFSException from the cache or FileAPI reaches the caller
		// instead of becoming null as in getFileDetails.
		jstr = RedisCacheClientUtil.getDataFromCache(RedisCacheClientUtil.FILEVERSION_KEY(zid, file_id, version), RedisCacheClientUtil.ZFILE);
		if(jstr != null && !jstr.isEmpty()){
			hm = RedisCacheClientUtil.convertToMap(jstr);
			fvInfo =  new FileVersionInfo(hm);
			logger.log(Level.FINE, "FILEVERSIONINFO FROM CACHE :: ZID :{0} ,FILEID :{1}, VERSION :{2}, FILEVERSIONINFO OBJ :{3} ",new Object[]{zid,file_id,version,fvInfo});
		}
		else{
			fvInfo = fileAPI.getFileVersionDetails(zid,file_id,version);
			// The database path logs at INFO, while a cache hit logs at FINE.
			logger.log(Level.INFO, "FILEVERSIONINFO FROM DB :: ZID :{0} ,FILEID :{1}, VERSION :{2}, FILEVERSIONINFO OBJ :{3} ",new Object[]{zid,file_id,version,fvInfo});
		}
		return fvInfo;
	}
	public String getLatestBlockIDForUser(String zid,String service) throws Exception 
	{	
		// The caller's service argument is replaced, so the cache key and the FileAPI lookup
		// always use "zfs".
		service = "zfs";
		
		String  blockId = null;
		blockId = RedisCacheClientUtil.getDataFromCache(RedisCacheClientUtil.LATESTBLOCKID_KEY(zid, service), RedisCacheClientUtil.BLOCK_ID);
		
		// Only null counts as a miss here; an empty cached string is returned as the block id.
		if (blockId != null) {
			logger.log(Level.FINE, "LATEST BLOCKID FROM CACHE :: ZID >> "+ zid + " :: SERVICE >> " + service + "BLOCKID :: "  + blockId);
		} else {
			blockId = fileAPI.getLatestBlockIDForUser(zid,service);
			logger.log(Level.FINE, "LATEST BLOCKID FROM DB :: ZID >> "+ zid + " :: SERVICE >> " + service + "BLOCKID :: "  + blockId);
		}
		
		return blockId;
	}

}
