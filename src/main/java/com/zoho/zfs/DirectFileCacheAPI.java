/*
 * Looks up a DFileInfo record or a file id, first in the Redis-backed cache and then in
 * DirectFileAPI. Both methods build the same cache key from zid, service and path. A missing or
 * empty cached string counts as a miss and sends the lookup to sapi. Nothing here writes to the
 * cache.
 */
package com.zoho.zfs;

import com.zoho.zfs.util.RedisCacheClientUtil;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DirectFileCacheAPI
{
	static Logger logger = Logger.getLogger("DirectFileCachAPI");
	
	/**
	 * Set once when each instance is built, so ZFSProxy must be ready before construction.
	 */
	DirectFileAPI sapi =  ZFSProxy.getInstance().getDirectFileAPI();
	
	public DFileInfo getDFileDetails(String zid, String serviceName, String filePath) throws Exception
	{
		DFileInfo dfInfo = null;
		String jstr =null;
		Map<String,Object> hm = null;
	
		jstr = RedisCacheClientUtil.getDataFromCache(RedisCacheClientUtil.DFILE_KEY(zid,serviceName,filePath),RedisCacheClientUtil.DFILE);  
		// A failure in convertToMap or in the DFileInfo constructor propagates rather than falling
		// back to sapi.
		if(jstr!=null && !jstr.isEmpty())
		{
			hm = RedisCacheClientUtil.convertToMap(jstr);
			dfInfo = new DFileInfo(hm);
			logger.log(Level.INFO, "DFILEINFO FROM CACHE :: ZID >> "+zid+" :: SERVICE >> "+serviceName+" :: FILEPATH >> "+filePath+"::: DFILEINFO OBJ :: "+dfInfo);
		}
		if(dfInfo == null)
		{
			dfInfo = sapi.getDFileDetails(zid, serviceName, filePath);
			logger.log(Level.INFO, "DFILEINFO FROM DB :: ZID >> "+zid+" :: SERVICE >> "+serviceName+" :: FILEPATH >> "+filePath+"::: DFILEINFO OBJ :: "+dfInfo);
		}
		return dfInfo;
	}
	
	
	public String getDFileId(String zid, String service, String filePath) throws Exception
	{
		DFileInfo dfInfo =null;
		String ret="";
		long dfileId =-1;
		String jstr =null;
		Map<String,Object> hm = null;
		jstr = RedisCacheClientUtil.getDataFromCache(RedisCacheClientUtil.DFILE_KEY(zid,service,filePath),RedisCacheClientUtil.DFILE);  
		if(jstr!=null && !jstr.isEmpty())
		{
			hm = RedisCacheClientUtil.convertToMap(jstr);
			dfInfo = new DFileInfo(hm);
			dfileId = dfInfo.getFileID();
			// ret starts empty, so a cached file id of 42 yields the text "42#false".
			ret=ret+dfileId+"#"+false;
			logger.log(Level.INFO, "DFILEID FROM CACHE :: ZID >> "+zid+" :: SERVICE >> "+service+" :: FILEPATH >> "+filePath+" :: dfileId :: "+dfileId);
		}
		if(dfInfo == null)
		{
			ret = sapi.getDFileId(zid, service, filePath);
			logger.log(Level.INFO, "DFILEID FROM DB :: ZID >> "+zid+"::DFILEID # ISNEWFILE :: "+ret+":: FILEPATH >> "+filePath+" :: SERVICE >> "+service);
		}
		return ret;
	}

}
