/*
 * Resolves a folder id by name under a parent folder for a service, cache first. It reads a key
 * built from all four arguments through RedisCacheClientUtil and, on a miss, asks the FolderAPI
 * from the ZFSProxy singleton. Nothing is written back to the cache here.
 */
package com.zoho.zfs;

import com.zoho.zfs.util.RedisCacheClientUtil;

import java.util.logging.Level;
import java.util.logging.Logger;

public class FolderCacheAPI {

	
	FolderAPI folderAPI	= ZFSProxy.getInstance().getFolderAPI();
	/**
	 * The logger is named after FileCacheAPI, so these entries share that logger's name and level
	 * settings.
	 */
	static Logger logger        = Logger.getLogger(FileCacheAPI.class.getName());

	public long checkFolderExist(String zid, String folderName, long parent_folder_id,
			String serviceName) throws Exception {
		logger.log(Level.INFO,"checkFolderExist called ::folderName >>"+folderName+" :: zid >>"+zid );
		long folderId = -1;
		Object folder = RedisCacheClientUtil.getDataFromCache(RedisCacheClientUtil.FOLDER_KEY(zid, folderName, parent_folder_id, serviceName), RedisCacheClientUtil.ZFOLDER);
		if (folder!= null) {
			// Any non-null cached value is parsed as a long, and text that is not a number throws
			// NumberFormatException to the caller.
			folderId = Long.parseLong(folder.toString());
			logger.log(Level.INFO,"FOLDER ID FROM CACHE :: ZID >> "+ zid + " :: FOLDER NAME >> " + folderName + " :: PARENT_FOLDER_ID >> " + parent_folder_id + " :: SERVICE >> " + serviceName + " :: FOLDERID >> " + folderId);
		} else {
			// On a miss the FolderAPI result is returned unchanged, so the -1 set above never
			// survives either path.
			folderId = folderAPI.checkFolderExist(zid,folderName,parent_folder_id,serviceName);
			logger.log(Level.INFO,"FOLDER ID FROM DB ::>> "+folderId);
		}
		return folderId;
	}
}
