package com.zoho.zfs;

import com.adventnet.dfs.DFSClient;
import com.adventnet.dfs.DFSException;
import com.zoho.zfs.ear.ZFSEARConstants;
import com.zoho.zfs.file.ZFSFileStoreFactory;
import com.zoho.zfs.util.DFSUtil;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

/**
 * DFileAPI class - for doing a set of operations (in direct file system) on a DFile
 */
public class DFileAPI {

	static Logger logger = Logger.getLogger(DFileAPI.class.getName());

	/**
	 * Shared by all static methods. Lookups by path go through this cache, while lookups by id,
	 * trashed lookups and append go to DirectFileAPI directly.
	 */
	static DirectFileCacheAPI directFileCacheAPI = new DirectFileCacheAPI();
	/**
	 * Both flags are passed unchanged as the store's write options on every add.
	 */
	public static final boolean DR_WRITE = true;
	public static final boolean OVER_WRITE = true;

	public static ZFileOutputStream addDFile( String zid,String service, String filepath) throws Exception {
		return addDFile(zid, service, filepath, ZFSEARConstants.ENCRYPT_TYPE_KMS);
	}

	/**
	 * API to add DFile.
	 * <br/>
	 * <br/>
	 * @param zid
	 * @param service
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static ZFileOutputStream addDFile( String zid,String service, String filePath, int encrypttype) throws Exception{
		return addDFile(zid, service, filePath, encrypttype, null);
	}

	/**
	 * Validates the path, then reuses the existing file id or allocates a new one. It returns null
	 * when a new id is below 1. For an existing file, the old block id and DFS path are handed to
	 * the store together with a false new-file flag.
	 */
	public static ZFileOutputStream addDFile( String zid,String service, String filePath, int encrypttype, String partionId) throws Exception{
		logger.log(Level.INFO, "! - addDFile method called . zid : {0} service : {1} filePath : {2}", new Object[]{zid, service, filePath});
		if(  validatePath(filePath) ){
			logger.log(Level.INFO, "Folder path contain special character(s)  zid : {0} service : {1} filePath : {2}", new Object[]{zid, service, filePath});
			throw new ZFSException("F612");
		}
		DFileInfo dFileInfo = getDFileDetails(zid,service, filePath);

		String old_blockId   = null; 
		String old_dfsPath   = null; 
		long fileId = -1;
		boolean isFilePathAlreadyExist = false; 
		if(dFileInfo == null) {
			fileId = ZFSProxy.getInstance().getDirectFileAPI().getNewDFileId(zid,service,filePath);
			// An id below 1 means allocation did not succeed. This overload returns null instead
			// of throwing.
			if(fileId < 1) { 
				return null; 
			}
		} else {
			fileId = dFileInfo.getFileID();
			isFilePathAlreadyExist = true;
			old_blockId = dFileInfo.getBlockID();
			old_dfsPath = dFileInfo.getDFSPath();
		}
		String dfsPath = getDFileDFSPath(service,fileId+"", partionId) ; 
		return ZFSFileStoreFactory.getDefaultStore().addDFile(fileId, !isFilePathAlreadyExist, zid, service, filePath, dfsPath,DR_WRITE,encrypttype, old_blockId,old_dfsPath);
	}

	/**
	 * Adds content(inputstream) to the given file path in the given service of the given ZID.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @param istream
	 * @return
	 * @throws Exception
	 */
	public static boolean addDFile( String zid,String service, String filePath, InputStream istream) throws Exception{
		return addDFile(zid, service, filePath, istream, ZFSEARConstants.ENCRYPT_TYPE_KMS);
	}

	/**
	 * Adds content(inputstream) to the given file path in the given service of the given ZID.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @param istream
	 * @return
	 * @throws Exception
	 */
	public static boolean addDFile( String zid,String service, String filePath, InputStream istream, int encrypttype) throws Exception{
		logger.log(Level.INFO, "!! - addDFile called. zid : {0} service : {1} filePath : {2} ", new Object[]{zid, service, filePath});
		if(   validatePath( filePath)){
			logger.log(Level.WARNING, "Given filePath contain special character(s) : zid : {0} service : {1} filePath : {2}", new Object[]{zid, service, filePath});
			throw new ZFSException("F612");
		}
		DirectFileAPI sapi = ZFSProxy.getInstance().getDirectFileAPI();
		DFileInfo dFileInfo = getDFileDetails(zid,service, filePath);

		String old_blockId   = null; 
		long fileId = -1;
		boolean isFilePathAlreadyExist = false; 
		if(dFileInfo == null) {
			fileId = sapi.getNewDFileId(zid,service,filePath);
			// Allocation failure is reported as false, not as an exception.
			if(fileId < 1) { 
				return false; 
			}
		} else {
			fileId = dFileInfo.getFileID();
			isFilePathAlreadyExist = true;
			old_blockId = dFileInfo.getBlockID();
		}
		String[] dfsMetaDetails = null ;

		String dfsPath = getDFileDFSPath(service,fileId+"",false) ;
		try {
			dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().addFile(zid,service,istream,dfsPath,DR_WRITE,OVER_WRITE,encrypttype, old_blockId);
		} catch (Exception ex) {
			logger.log(Level.WARNING, "Error while add file in DFS : zid : {0} service : {1} filePath : {2} Exception : {3}", new Object[]{zid, service, filePath,ex });
			throw ex;
		}
		// addFile returns {blockId, size, encryptType}. The stored encryption type comes from the
		// store, not from the requested encrypttype.
		String block_id = dfsMetaDetails[0];
		long size = Long.parseLong(dfsMetaDetails[1]);
		int encrptType = Integer.parseInt(dfsMetaDetails[2]) ;

		boolean isDataUpdated = sapi.updateDFileInfo(zid, service, filePath , fileId,dfsPath,size,block_id,!isFilePathAlreadyExist, encrptType);

		// remove the old DFS data when the file now lives at a different DFS path
		if(isDataUpdated && isFilePathAlreadyExist && isValidparam(dFileInfo.getDFSPath()) && !dfsPath.equals(dFileInfo.getDFSPath())) {
			try { 
				ZFSFileStoreFactory.getDefaultStore().deleteFile(dFileInfo.getZID(), dFileInfo.getBlockID(), dFileInfo.getDFSPath());
			} catch (Exception exp){
				// A failed delete of the old data is only logged. The new content is already
				// recorded, so the call still reports success.
				logger.log(Level.WARNING,"Exception while deleting old file="+dFileInfo,exp);
			}
		}
		return isDataUpdated;
	}

	/**
	 * Adds data to the given file path.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @param bytes
	 * @return
	 * @throws Exception
	 */
	public static boolean addDFile( String zid,String service, String filePath, byte[] bytes) throws Exception{
		return addDFile(zid, service, filePath, bytes, ZFSEARConstants.ENCRYPT_TYPE_KMS);		
	}

	/**
	 * Adds data to the given file path.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @param bytes
	 * @param encrypttype
	 * @return
	 * @throws Exception
	 */
	public static boolean addDFile( String zid,String service, String filePath, byte[] bytes, int encrypttype) throws Exception{
		logger.log(Level.INFO,"!!! - addDFile called. zid : {0} service : {1} filePath : {2} ",new Object[]{zid, service, filePath});
		if(   validatePath( filePath)){
			logger.log(Level.INFO, "Folder path contain special character(s)  zid : {0} service : {1} filePath : {2} ", new Object[]{zid, service, filePath});
			throw new ZFSException("F612");
		}
		DFileInfo dFileInfo = getDFileDetails(zid,service, filePath);

		String old_blockId   = null; 
		long fileId = -1;
		boolean isFilePathAlreadyExist = false; 

		DirectFileAPI sapi = ZFSProxy.getInstance().getDirectFileAPI();
		if(dFileInfo == null) {
			fileId = sapi.getNewDFileId(zid,service,filePath);
			if(fileId < 1) { 
				return false; 
			}
		} else {
			fileId = dFileInfo.getFileID();
			isFilePathAlreadyExist = true;
			old_blockId = dFileInfo.getBlockID();
		}
		if(fileId == -1){
			return false;
		}
		String[] dfsMetaDetails = null;
		// 67,108,864 bytes is 64 MiB; arrays of that size or larger are marked large.
		boolean isLargeFile = (bytes.length >= 67108864L)?true : false;
		String dfsPath = getDFileDFSPath(service,fileId+"",isLargeFile);
		try {
			dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().addFile(zid,service,bytes, dfsPath,DR_WRITE,OVER_WRITE, encrypttype, old_blockId);
		} catch (Exception e) {
			logger.log(Level.WARNING, "Error while add file in DFS : zid : {0} service : {1} filePath : {2} Exception : {3}", new Object[]{zid, service, filePath,e });
			throw e;
		}
		String block_id = dfsMetaDetails[0];
		int encrptType = Integer.parseInt(dfsMetaDetails[2]) ;
		long size = Long.parseLong(dfsMetaDetails[1]);

		boolean isDataUpdated = sapi.updateDFileInfo(zid, service, filePath , fileId,dfsPath,size,block_id,!isFilePathAlreadyExist, encrptType);
		if(isDataUpdated && isFilePathAlreadyExist && isValidparam(dFileInfo.getDFSPath()) && !dfsPath.equals(dFileInfo.getDFSPath())) {
			try { 
				logger.log(Level.INFO, " DFILEAPI::: DELETE OLD DFILE zid : {0} service : {1} filePath : {2} ",new Object[]{dFileInfo.getZID(), dFileInfo.getBlockID(), dFileInfo.getDFSPath()});
				ZFSFileStoreFactory.getDefaultStore().deleteFile(dFileInfo.getZID(), dFileInfo.getBlockID(), dFileInfo.getDFSPath());
			} catch (Exception exp){
				logger.log(Level.WARNING,"Exception while deleting old file="+dFileInfo,exp);
			}
		}

		return isDataUpdated;
	}

	/**
	 * Add direct file using inputstream then return its DFileInfo
	 * @param zid
	 * @param service
	 * @param filePath
	 * @param istream
	 * @param encrypttype
	 * @return 
	 * @throws Exception
	 */
	public static DFileInfo addDFileContent(String zid,String service, String filePath, InputStream istream, int encrypttype) throws Exception{
		logger.log(Level.INFO, "!!!! - addDFileContent called. zid : {0} service : {1} filePath : {2} ", new Object[]{zid, service, filePath});
		if(   validatePath( filePath)){
			logger.log(Level.WARNING, "Given filePath contain special character(s) : zid : {0} service : {1} filePath : {2}", new Object[]{zid, service, filePath});
			throw new ZFSException("F612");
		}
		DirectFileAPI sapi = ZFSProxy.getInstance().getDirectFileAPI();
		DFileInfo dFileInfo = getDFileDetails(zid,service, filePath);

		long fileId = -1;
		boolean isFilePathAlreadyExist = false; 
		String old_blockId = null;
		if(dFileInfo == null) {
			fileId = sapi.getNewDFileId(zid,service,filePath);
			if(fileId < 1) { 
				return null; 
			}
		} else {
			fileId = dFileInfo.getFileID();
			isFilePathAlreadyExist = true;
			old_blockId = dFileInfo.getBlockID();
		}
		String[] dfsMetaDetails = null ;

		String dfsPath = getDFileDFSPath(service,fileId+"",false) ;
		try {
			dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().addFile(zid,service,istream,dfsPath,DR_WRITE,OVER_WRITE,encrypttype, old_blockId);
		} catch (Exception ex) {
			logger.log(Level.WARNING, "Error while add file in DFS : zid : {0} service : {1} filePath : {2} Exception : {3}", new Object[]{zid, service, filePath,ex });
			throw ex;
		}
		String block_id = dfsMetaDetails[0];
		long size = Long.parseLong(dfsMetaDetails[1]);
		int encrptType = Integer.parseInt(dfsMetaDetails[2]) ;
		boolean isDataUpdated = sapi.updateDFileInfo(zid, service, filePath , fileId,dfsPath,size,block_id,!isFilePathAlreadyExist, encrptType);

		// A failed metadata update returns null and skips the cleanup of the old DFS data.
		if(!isDataUpdated){
			return null;
		}
		if(isDataUpdated && isFilePathAlreadyExist && isValidparam(dFileInfo.getDFSPath()) && !dfsPath.equals(dFileInfo.getDFSPath())) {
			try { 
				ZFSFileStoreFactory.getDefaultStore().deleteFile(dFileInfo.getZID(), dFileInfo.getBlockID(), dFileInfo.getDFSPath());
			} catch (Exception exp){
				logger.log(Level.WARNING,"Exception while deleting old file="+dFileInfo,exp);
			}
		}
		// The returned info carries MODIFIED_TIME -1 instead of a stored timestamp. Its size and
		// block id come from the store's result.
		Map<String, Object> map = toDFileInfoMap(zid, service, fileId, filePath, dfsPath, size, block_id, -1, encrptType);
		return new DFileInfo(map);
	}

	/**
	 * Gets input stream of the uncompressed file data.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static InputStream getDFile( String zid,String service , String filePath) throws Exception{
		logger.log(Level.INFO, "getDFile()-called. zid : {0} service : {1} filePath : {2}", new Object[]{zid, service, filePath });
		// Path-based reads throw F121 when the cache has no details for the path.
		DFileInfo dinfo = directFileCacheAPI.getDFileDetails(zid,service, filePath) ;
		if(dinfo == null){
			logger.log(Level.WARNING, "DFile info not available in ZFS. ZID: "+zid+" Service: "+service+" FilePath : "+filePath);
			throw new ZFSException("F121");
		}

		String blockid = dinfo.getBlockID();
		String dfspath = dinfo.getDFSPath();
		long filesize = dinfo.getFileSize() ;
		int encrptType = dinfo.getEncryptType();
		long modifiedTime = dinfo.getModifiedTime();
		boolean deCompressContent = true;
		try{
			return ZFSFileStoreFactory.getDefaultStore().getFile(zid, service ,blockid,  dfspath, deCompressContent,filesize,encrptType);
		}catch(DFSException dfsex) {
			// file not available in DFS: retry once if the file details were modified meanwhile
			if(dfsex.getErrorCode() == 108) {
				try {
					dinfo = getDFileDetails(zid, service, filePath);
					long latest_mTime = dinfo.getModifiedTime();
					logger.log(Level.SEVERE, "::: Getting File Not Available Eror From DFS  ModifiedTime : "+modifiedTime+", Latest_ModifiedTime : "+latest_mTime);
					if(latest_mTime > modifiedTime){ 
						logger.log(Level.SEVERE, "DFile Retrying to Get File FROM DFS DFSPath : "+dinfo.getDFSPath() +", BlockID : "+dinfo.getBlockID());
						return ZFSFileStoreFactory.getDefaultStore().getFile(zid, service, dinfo.getBlockID( ), dinfo.getDFSPath(), deCompressContent, dinfo.getFileSize(), dinfo.getEncryptType());
					}
				}catch(Exception e){
					logger.log(Level.WARNING,"Retry : Error while Getting File FROM DFS ",e);
					throw new Exception();
				}
			}
			logger.log(Level.WARNING, "Error while Getting File FROM DFS ",dfsex);
			throw new ZFSException("F100");
		}catch(Exception e){
			logger.log(Level.WARNING, "Error while reading a file in DFS : zid : {0} service : {1} filePath : {2} Exception : {3}", new Object[]{zid, service, filePath,e });
			throw e;
		}
	}

	/**
	 * Gets input stream of the uncompressed file data.
	 * @param zid
	 * @param service
	 * @param dinfo
	 * @return
	 * @throws Exception
	 */
	public static InputStream getDFile( String zid,String service ,DFileInfo dinfo) throws Exception{
		// This overload trusts the given details and does not retry on error 108, because it has
		// no path lookup to refresh from.
		logger.log(Level.INFO, "getDFile()-called. zid : {0} service : {1} FileInFO : {2}", new Object[]{zid, service, dinfo });
		if(dinfo == null){
			logger.log(Level.WARNING, "Given DFile info object is null  zid : {0} service : {1} DFileInFO : {2}", new Object[]{zid, service,  dinfo});
			throw new ZFSException("F121");
		}

		String blockid = dinfo.getBlockID();
		String dfspath = dinfo.getDFSPath();
		long filesize = dinfo.getFileSize();
		int encrptType = dinfo.getEncryptType() ;
		String filePath = dinfo.getFilePath() ;

		boolean deCompressContent = true;
		try{
			return ZFSFileStoreFactory.getDefaultStore().getFile(zid, service ,blockid,  dfspath, deCompressContent,filesize,encrptType);
		}catch(Exception e){
			logger.log(Level.WARNING, "Error while reading a file in DFS : zid : {0} service : {1} filePath : {2} Exception : {3}", new Object[]{zid, service, filePath,e });
			throw e;
		}
	}

	/**
	 * Gives stream from known file details, optionally looking in the trashed files too.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @param ifIsTrashedAlso
	 * @return
	 * @throws Exception
	 */
	public static InputStream getDFileStream( String zid,String service , String filePath,boolean ifIsTrashedAlso) throws Exception {
		logger.log(Level.INFO, "getDFileStream()-called. zid : {0} service : {1} filePath : {2} ifIsTrashedAlso : {3}", new Object[]{zid, service, filePath,ifIsTrashedAlso });
		DFileInfo dinfo = directFileCacheAPI.getDFileDetails(zid,service, filePath) ;
		// The trashed details are consulted only when the live lookup found nothing and the caller
		// asked for it. The 108 retry below re-reads live details only.
		if(dinfo == null && ifIsTrashedAlso) {
			dinfo = getTrashedDFileDetails(zid,service, filePath);
		}

		if(dinfo == null){
			logger.log(Level.WARNING, "DFile info not available in ZFS. ZID: "+zid+" Service: "+service+" FilePath : "+filePath);
			throw new ZFSException("F121");
		}

		String blockid = dinfo.getBlockID();
		String dfspath = dinfo.getDFSPath();
		long filesize = dinfo.getFileSize() ;
		int encrptType = dinfo.getEncryptType();
		long modifiedTime = dinfo.getModifiedTime();
		boolean deCompressContent = true;
		try{

			return ZFSFileStoreFactory.getDefaultStore().getFile(zid, service ,blockid,  dfspath, deCompressContent,filesize,encrptType);
		}catch(DFSException dfsex) {
			if(dfsex.getErrorCode() == 108) {
				try {
					dinfo = getDFileDetails(zid, service, filePath);
					long latest_mTime = dinfo.getModifiedTime();
					logger.log(Level.SEVERE, "::: Getting File Not Available Eror From DFS  ModifiedTime : "+modifiedTime+", Latest_ModifiedTime : "+latest_mTime);
					if(latest_mTime > modifiedTime){ 
						logger.log(Level.SEVERE, "DFile Retrying to Get File FROM DFS DFSPath : "+dinfo.getDFSPath() +", BlockID : "+dinfo.getBlockID());
						return ZFSFileStoreFactory.getDefaultStore().getFile(zid, service, dinfo.getBlockID( ), dinfo.getDFSPath(), deCompressContent, dinfo.getFileSize(), dinfo.getEncryptType());
					}
				}catch(Exception e){
					logger.log(Level.WARNING,"Retry : Error while Getting File FROM DFS ",e);
					throw new Exception();
				}
			}
			logger.log(Level.WARNING, "Error while Getting File FROM DFS ",dfsex);
			throw new ZFSException("F100");
		}catch(Exception e){
			logger.log(Level.WARNING, "Error while reading a file in DFS : zid : {0} service : {1} filePath : {2} Exception : {3}", new Object[]{zid, service, filePath,e });
			throw e;
		}
	}

	/**
	 * Gets stream of the file data, specifying whether the data should be compressed or not.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @param compressedContent true to get the compressed file. 
	 * @return
	 * @throws Exception
	 */
	public static InputStream getDFile(String zid,String service , String filePath, boolean compressedContent) throws Exception{
		logger.log(Level.INFO, "getDFile called. zid : {0} service : {1} filePath : {2} compressedContent : {3}", new Object[]{zid, service, filePath,compressedContent });
		DFileInfo dinfo = directFileCacheAPI.getDFileDetails(zid,service, filePath) ;
		if(dinfo == null){
			logger.log(Level.WARNING, "DFile info not available in ZFS. ZID: "+zid+" Service: "+service+" FilePath : "+filePath);
			throw new ZFSException("F121");
		}
		String blockid = dinfo.getBlockID();
		String dfspath = dinfo.getDFSPath();
		long filesize = dinfo.getFileSize() ;
		long modifiedTime = dinfo.getModifiedTime();
		// getFile takes a decompress flag, so the caller's compressed request is inverted here.
		boolean deCompressContent = !compressedContent; // provide "true" to getFile() to Decompress
		int encrptType = dinfo.getEncryptType();
		try {
			return ZFSFileStoreFactory.getDefaultStore().getFile(zid,service, blockid, dfspath, deCompressContent, filesize, encrptType);
		}catch(DFSException dfsex) {
			if(dfsex.getErrorCode() == 108) {
				try {
					dinfo = getDFileDetails(zid, service, filePath);
					long latest_mTime = dinfo.getModifiedTime();
					logger.log(Level.SEVERE, "::: Getting File Not Available Eror From DFS  ModifiedTime : "+modifiedTime+", Latest_ModifiedTime : "+latest_mTime);
					if(latest_mTime > modifiedTime){
						logger.log(Level.SEVERE, "DFile Retrying to Get File FROM DFS DFSPath : "+dinfo.getDFSPath() +", BlockID : "+dinfo.getBlockID());
						return ZFSFileStoreFactory.getDefaultStore().getFile(zid, service, dinfo.getBlockID( ), dinfo.getDFSPath(), deCompressContent, dinfo.getFileSize(), dinfo.getEncryptType());
					}
				}catch(Exception e){
					logger.log(Level.WARNING,"Retry : Error while Getting File FROM DFS ",e);
					throw new Exception();
				}
			}
			logger.log(Level.WARNING, "Error while Getting File FROM DFS ",dfsex);
			throw new ZFSException("F100");
		}catch(Exception e){
			logger.log(Level.WARNING, "Error while reading file in DFS : zid : {0} service : {1} filePath : {2} Exception : {3}", new Object[]{zid, service, filePath,e });
			throw e;
		}
	}

	/**
	 * Trash/Delete the given file in the given service of the given ZID.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static boolean trashDFile( String zid,String service , String filePath) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().deleteDFile(zid,service,filePath);
	}

	/**
	 * Deletes the given file in the given service of the given ZID without retention.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @return
	 * @throws Exception
	 */

	public static boolean deleteDFileWithoutRetention( String zid,String service , String filePath) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().deleteDFileWithoutRetention(zid, service, filePath);
	}

	/**
	 * Deletes the given file permanently.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @param isTrash
	 * @return
	 * @throws Exception
	 */
	public static boolean deleteDFilePermanently( String zid,String service , String filePath,boolean isTrash) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().deleteDFilePermanently(zid,service,filePath,isTrash);
	}

	/**
	 * Deletes the given temporary file in the given service of the given ZID.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public static boolean deleteTempDFile( String zid,String service , String filePath) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().deleteTempDFile(zid, service, filePath);
	}

	/**
	 * Trash/Delete the given folder in the given service of the given ZID.
	 * @param zid
	 * @param service
	 * @param folderpath
	 * @return
	 * @throws Exception
	 */
	public static boolean trashDFolder( String zid, String service, String folderpath) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().deleteDFolder(zid,service,folderpath);
	}

	/**
	 * Deletes the given folder in the given service of the given ZID without retention.
	 * @param zid
	 * @param service
	 * @param folderPath
	 * @return
	 * @throws Exception
	 */
	public static boolean deleteDFolderWithoutRetention(String zid, String service, String folderPath) throws Exception {
		return ZFSProxy.getInstance().getDirectFileAPI().deleteDFolderWithoutRetention(zid, service, folderPath);
	}

	/**
	 * Deletes the given folder permanently.
	 * @param zid
	 * @param service
	 * @param folderPath
	 * @return
	 * @throws Exception
	 */
	public static boolean deleteDFolderPermanently(String zid,String service,String folderPath) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().deleteDFolderPermanently(zid,service,folderPath);
	}

	/**
	 * Renames a direct file.
	 * @param zid
	 * @param service
	 * @param oldFilePath
	 * @param newFilePath
	 * @return
	 * @throws Exception
	 */
	public static boolean renameDFile( String zid,String service , String oldFilePath ,String newFilePath) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().renameDFile(zid,service,oldFilePath,newFilePath);
	}

	/**
	 * Moves a Direct File from source path to destination path.
	 * @param zid
	 * @param service
	 * @param oldFilePath - source path
	 * @param newFilePath - destination path
	 * @param deletenewfilepathifexist - whether an already existing destination file may be deleted
	 * @return
	 * @throws Exception
	 */
	public static boolean moveDFile( String zid,String service , String oldFilePath ,String newFilePath,boolean deletenewfilepathifexist) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().moveDFile(zid,service,oldFilePath,newFilePath,deletenewfilepathifexist);
	}

	/**
	 * Returns {@code true}/{@code false} denoting whether the given file path exists.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public static boolean doesDFileExist(String zid,String service , String filePath) throws Exception{
		// Asks DirectFileAPI whether the path exists, whereas isDFileExist checks the cached
		// details.
		return ZFSProxy.getInstance().getDirectFileAPI().isDFilePathExists(zid,service,filePath);
	}

	/**
	 * Returns {@code true}/{@code false} denoting whether the given file exists.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static boolean isDFileExist(String zid,String service , String filePath) throws Exception{ 
		logger.log(Level.INFO, "isDFileExist method invoked ZID invoked. zid : {0} filepath : {1} service : {2} ", new Object[]{zid, service, filePath});  
		// Existence here means the cache returned details for the path.
		DFileInfo dfilInfo = getDFileDetails(zid, service, filePath);
		if(dfilInfo != null){
			return true;
		}
		return false;
	}

	/**
	 * Returns DFileInfo of the given file.
	 * @param zid
	 * @param serviceName
	 * @param file_id
	 * @return
	 * @throws Exception
	 */
	public static DFileInfo getDFileDetails(String zid,String serviceName, long file_id) throws Exception {
		logger.log(Level.INFO, "getDFile info called. zid : {0} service : {1} FileId : {2} ", new Object[]{zid, serviceName, file_id});
		return ZFSProxy.getInstance().getDirectFileAPI().getDFileDetails(zid, serviceName, file_id);
	}

	/**
	 * Returns DFileInfo of the given file. 
	 * @param zid
	 * @param service
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static DFileInfo getDFileDetails(String zid,String service , String filePath) throws Exception{
		return directFileCacheAPI.getDFileDetails(zid,service, filePath);
	}

	/**
	 * Returns DFileInfo of the given trashed file.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static DFileInfo getTrashedDFileDetails( String zid,String service , String filePath) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().getTrashedDFileDetails(zid,service,filePath);
	}

	/**
	 * Returns List of trashed DFileInfo under the given service of the given ZID.
	 * <br/>- Data will be returned from offset "startfrom" and limit "limit" (at most 1000).
	 * @param zid
	 * @param serviceName
	 * @param filePath
	 * @param startfrom
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	public static List<DFileInfo>  getAllTrashedDFileList(String zid,String serviceName,String filePath,int startfrom,int limit) throws Exception {
		// Only the upper bound of 1000 is checked; startfrom and negative limits are passed
		// through as given.
		if(limit > 1000){
			throw new ZFSException("F617");
		}
		return   ZFSProxy.getInstance().getDirectFileAPI().getAllTrashedDFileList(zid, serviceName, filePath, startfrom, limit);
	}

	/**
	 *Returns total No of trashed files that are present inside the given folder of the given service of the give ZID.
	 * @param zid
	 * @param serviceName
	 * @param folderpath
	 * @return
	 * @throws Exception
	 */
	public static int getTrashedDFilesCountFromFolder(String zid, String serviceName, String folderpath) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().getTrashedDFilesCountFromFolder(zid,serviceName, folderpath);
	}

	/**
	 * Returns List of trashed DFileInfo that are present inside the given folder of the given service of the given ZID - form offset "startfrom" and of limit "limt" (at most 1000).
	 * @param zid
	 * @param serviceName
	 * @param folderPath
	 * @param startfrom
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	public static List<DFileInfo> getTrashedDFilesListFromFolder(String zid, String serviceName, String folderPath, int startfrom, int limit) throws Exception{
		if(limit > 1000){
			throw new ZFSException("F617");
		}
		return ZFSProxy.getInstance().getDirectFileAPI().getTrashedDFilesListFromFolder(zid, serviceName, folderPath, startfrom, limit);
	}

	/**
	 * Returns the count of All "TRASHED" DFile Name under the given service.
	 * @param zid
	 * @param serviceName
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static int getAllTrashedDFileListCount(String zid,String serviceName,String filePath) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().getAllTrashedDFileListCount(zid,serviceName,filePath);
	}

	/**
	 * Returns List of DFile Name under the given service of the given ZID.<br/> 
	 * - Data will be returned from offset "startfrom" and limit "limit".
	 * @param zid
	 * @param service
	 * @param filePath
	 * @param startfrom
	 * @param limit
	 * @return
	 * @throws Exception
	 */
	public static List<String>  getDFileNames(String zid,String service,String filePath,int startfrom,int limit) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().getDFileNames(zid,service,filePath,startfrom,limit);
	}

	/**
	 * Returns count of DFiles under the given service of the given ZID.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	public static int getDFilesCount(String zid,String service , String filePath) throws Exception {
		return ZFSProxy.getInstance().getDirectFileAPI().getDFilesCount(zid,service,filePath);
	}

	public static String  generateDFSPath(String zid,String service , String filePath,boolean isLargefile) throws Exception {
		if( validatePath( filePath) ){
			logger.log(Level.INFO, "Folder path contain special character(s): zid : {0},file_path : {1}", new Object[]{zid, filePath});
			throw new ZFSException("F612");
		}
		return ZFSProxy.getInstance().getDirectFileAPI().generateDFileDFSPath(zid, service, filePath, isLargefile);
	}

	@Deprecated
	public static boolean updateDFileInfo(String zid, String service, String filePath, long file_id, String dfsPath, long size,String block_id, boolean isNewFile) throws Exception {
		return ZFSProxy.getInstance().getDirectFileAPI().updateDFileInfo(zid, service, filePath, file_id, dfsPath, size, block_id, isNewFile, ZFSEARConstants.ENCRYPT_TYPE_NONE);
	}

	public static boolean updateDFileInfo(String zid, String service, String filePath, long file_id, String dfsPath, long size,String block_id, boolean isNewFile, int encryptType) throws Exception {
		return ZFSProxy.getInstance().getDirectFileAPI().updateDFileInfo(zid, service, filePath, file_id, dfsPath, size, block_id, isNewFile,encryptType);
	}

	/**
	 * Returns DFileInfo List under the given service of the given ZID.
	 * @param zid
	 * @param service
	 * @param filePath
	 * @return
	 * @throws Exception
	 */
	@Deprecated
	public static List<DFileInfo>  getDFileList(String zid,String service,String filePath) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().getDFileList(zid,service,filePath);
	}

	public static List<DFileInfo>  getDFileList(String zid,String service,String filePath,int startfrom,int limit) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().getDFileList(zid,service,filePath,startfrom,limit);
	}

	/**
	 * Copies a file from source path to destination path within the given Service of the given ZID.
	 * @param zid
	 * @param service
	 * @param srcPath
	 * @param destPath
	 * @return
	 * @throws Exception
	 */
	public static boolean copyDFile(String zid, String service, String srcPath, String destPath) throws Exception {
		return copyDFile(zid, service, srcPath, destPath, ZFSEARConstants.ENCRYPT_TYPE_KMS);
	}

	/**
	 * Copies a file from source path to destination path within the given Service of the given ZID.
	 * @param zid
	 * @param service
	 * @param srcPath
	 * @param destPath
	 * @param encrypttype
	 * @return
	 * @throws Exception
	 */
	public static boolean copyDFile(String zid, String service, String srcPath, String destPath, int encrypttype) throws Exception {
		return copyDFile(zid, service, srcPath, destPath, encrypttype, null);
	}

	public static boolean copyDFile(String zid, String service, String srcPath, String destPath, int encrypttype, String partionId) throws Exception {
		DirectFileAPI dapi = ZFSProxy.getInstance().getDirectFileAPI();
		String srcBlockID = null;
		String srcDFSPath = null;
		int srcDataEncType = -1;
		String destBlockID = null;
		String destDFSPath = null;
		long size = 0;
		long destFileID = -1;
		String[] dfsMetaDetails = null;
		// The comparison ignores case, so "/A.txt" and "/a.txt" are rejected as the same path.
		if (srcPath.equalsIgnoreCase(destPath)) {
			logger.log(Level.WARNING, "Source path and destination path are same. ZID="+zid+", service="+service+" Src Path : " + srcPath + " Dest Path : "+destPath);
			throw new ZFSException("F605");
		}
		DFileInfo dfInfo = directFileCacheAPI.getDFileDetails(zid, service, destPath);
		if (dfInfo != null) {
			logger.log(Level.WARNING, "Destination path already exist. ZID="+zid+", service="+service+", File Path" + destPath);
			throw new ZFSException("F608");
		}
		DFileInfo srcDFInfo = directFileCacheAPI.getDFileDetails(zid, service, srcPath);
		if (srcDFInfo == null) {
			logger.log(Level.WARNING, "Source Dfile info not available.ZID="+zid+", service="+service+" File Path" + srcPath);
			throw new ZFSException("F601");
		}
		// The metadata row is created before the DFS copy, because the destination DFS path is
		// built from the new file id.
		destFileID = dapi.addDFileInfo(zid, service, destPath);
		if (destFileID < 1) {
			logger.log(Level.WARNING, "[copyDFile] Error while adding DFile info in DB, ZID="+zid+", service="+service+", srcPath="+srcPath+", destPath="+destPath);
			throw new ZFSException("F609");
		}
		srcBlockID = srcDFInfo.getBlockID();
		srcDFSPath = srcDFInfo.getDFSPath();
		srcDataEncType = srcDFInfo.getEncryptType();
		size = srcDFInfo.getFileSize();
		destDFSPath = getDFileDFSPath(service , destFileID+"", partionId);
		try {
			dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().copyFile(zid, service, srcDFSPath, srcBlockID, destDFSPath, size,srcDataEncType, encrypttype);
			if(dfsMetaDetails == null ){
				logger.log(Level.INFO, "Error while copy DFile in DFS... ZID : "+zid+" File ID : "+destFileID+ " File Path : " + destPath);
				throw new ZFSException("F100");
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Exception whiile coping file ::: ",e);
			try {
				dapi.deleteDFileInfo(zid, service, destPath);
			} catch (Exception e1) {
				logger.log(Level.WARNING,"Error while deleting failed entry : ",e1);
			}
			ZFSUtil.addDFSException(zid, destFileID, destDFSPath, e);
			throw new ZFSException("F602");
		}
		// copyFile returns only {blockId, encryptType}, unlike addFile's three entries, so index 1
		// here is the encryption type.
		destBlockID = dfsMetaDetails[0];
		int dataencrptType = Integer.parseInt(dfsMetaDetails[1]) ;
		dapi.updateDFileInfo(zid, destFileID, destDFSPath, size, destBlockID,service,"COPY",dataencrptType);

		return true;
	}

	/**
	 * Copies a file from source folder to destination folder within the given Service of the given ZID.
	 * @param zid
	 * @param service
	 * @param srcFolder
	 * @param destFolder
	 * @return
	 * @throws Exception
	 */
	public static boolean copyDFolder(String zid, String service, String srcFolder, String destFolder) throws Exception {
		return copyDFolder(zid, service, srcFolder, destFolder, ZFSEARConstants.ENCRYPT_TYPE_KMS);
	}

	/**
	 * Copies a file from source folder to destination folder within the given Service of the given ZID.
	 * @param zid
	 * @param service
	 * @param srcFolder
	 * @param destFolder
	 * @param encrypttype
	 * @return
	 * @throws Exception
	 */
	public static boolean copyDFolder(String zid, String service, String srcFolder, String destFolder, int encrypttype) throws Exception {
		DirectFileAPI dapi = ZFSProxy.getInstance().getDirectFileAPI();
		String srcPath = null;
		String destPath = null;
		String srcBlockID = null;
		String srcDFSPath = null;
		long fileID = -1;
		String destBlockID = null;
		String destDFSPath = null;
		List<DFileInfo> destdfList = null;
		List<DFileInfo> srcdfList = null;
		int srcEncrptType = -1;
		// Folder paths must differ, end with '/', and pass the special-character and length checks
		// before any listing is read.
		if (srcFolder.equalsIgnoreCase(destFolder)) {
			logger.log(Level.WARNING, "Source path and destination path are same. Src Path :" + srcFolder + " Dest Path : "+destFolder);
			throw new ZFSException("F605");
		}
		if (!srcFolder.endsWith("/") || !destFolder.endsWith("/")) {
			logger.log(Level.WARNING, "Source path and destination path must end with '/'.");
			throw new ZFSException("F606");
		}
		if (validatePath(srcFolder) || validatePath(destFolder)) {
			logger.log(Level.INFO, "Source or destination folder path contain special character(s):"+srcFolder );
			throw new ZFSException("F612");
		}
		// Any non-null listing counts as an existing destination, including an empty list.
		destdfList = dapi.getDFileListInfo(zid, service, destFolder);
		if (destdfList != null) {
			logger.log(Level.WARNING, "Destination path already exist. File Path : " + destFolder);
			throw new ZFSException("F608");
		}
		srcdfList = dapi.getDFileListInfo(zid, service, srcFolder);
		if(srcdfList == null || srcdfList.isEmpty()){
			logger.log(Level.WARNING, "Source path not available. File Path : " + srcFolder);
			throw new ZFSException("F607");
		}
		Iterator<DFileInfo> itr = srcdfList.iterator();
		try {
			int i=0;
			while (itr.hasNext()) {
				logger.info("COPY_D_FOLDER_ACTION ::: "+(i++));
				DFileInfo dfInfo = itr.next();
				srcPath = dfInfo.getFilePath();
				// The destination keeps the part of the path below the source folder. For example,
				// srcFolder "/a/", destFolder "/b/" and file "/a/x/y.txt" give "/b/x/y.txt".
				destPath = destFolder + (srcPath.substring(srcFolder.length()));
				fileID = dapi.addDFileInfo(zid, service, destPath);
				if (fileID < 1) {
					logger.log(Level.WARNING, "Error while adding DFile info in DB");
					// Files copied before this point stay in place; nothing rolls back earlier
					// iterations.
					throw new ZFSException("F609");
				}
				srcBlockID = dfInfo.getBlockID();
				srcDFSPath = dfInfo.getDFSPath();
				srcEncrptType = dfInfo.getEncryptType();
				long size = dfInfo.getFileSize();
				// Uses the same 64 MiB (67,108,864 bytes) threshold as addDFile, applied to the
				// recorded source size.
				boolean isLargeFile = (size >= 67108864L)?true : false;
				destDFSPath = getDFileDFSPath(service , fileID+"", isLargeFile);
				String[] dfsMetaDetails = null;
				try {
					dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().copyFile(zid, service, srcDFSPath, srcBlockID, destDFSPath, size, srcEncrptType, encrypttype);
					if(dfsMetaDetails == null ){
						logger.log(Level.INFO, "Invalid block Id. Error while copy DFile in DFS... ZID : "+zid+" File ID : "+fileID+ " File Path : " + destPath);
						throw new ZFSException("F100");
					}
				}catch(Exception e){
					logger.log(Level.WARNING, "Exception thrown while copying folder data",e);
					try {
						dapi.deleteDFileInfo(zid, service, destPath);
					} catch (Exception e1) {
						logger.log(Level.WARNING,"Error while deleting failed entry : ",e1);
					}
					logger.log(Level.INFO, "ZID ::"+zid+", File_ID ::"+fileID+". FilePath::"+destPath+", Service::"+service);
					logger.log(Level.WARNING, "Error while copying folder in DFS :",e);
					ZFSUtil.addDFSException(zid, fileID, destDFSPath, e);
					throw new ZFSException("F602");
				}
				
				destBlockID = dfsMetaDetails[0];
				int  dataencrptType = Integer.parseInt(dfsMetaDetails[1]);
				dapi.updateDFileInfo(zid, fileID, destDFSPath, size, destBlockID,service,"COPY",dataencrptType);
				// Pauses 25 ms after each file, so a folder of 1000 files takes at least 25
				// seconds.
				Thread.sleep(25);
			}
		} catch (Exception e) {
			throw e;
		}
		return true;
	}

	public static boolean mergeDFolder(String zid, String service, String sourceFolder,
			String destFolder, boolean overWritedestFile, int encrypttype ) throws Exception {
		DirectFileAPI dapi = ZFSProxy.getInstance().getDirectFileAPI();
		if (sourceFolder.equalsIgnoreCase(destFolder)) {
			logger.log(Level.WARNING, "Source path and destination path are same. Src Path :" + sourceFolder + " Dest Path : "+destFolder);
			throw new ZFSException("F605");
		}
		if (!sourceFolder.endsWith("/") || !destFolder.endsWith("/")) {
			logger.log(Level.WARNING, "Source path and destination path must end with '/'.");
			throw new ZFSException("F606");
		}
		if (validatePath(sourceFolder) || validatePath(destFolder)) {
			logger.log(Level.INFO, "Source or destination folder path contain special character(s):"+sourceFolder );
			throw new ZFSException("F612");
		}
		// destination file path -> file id of the files already in the destination folder
		JSONObject desFolinfo = null;
		String destdfList = dapi.getDFileListObject(zid, service, destFolder);
		if (destdfList != null && !destdfList.isEmpty()) {
			desFolinfo = new JSONObject(destdfList);
		} else {
			desFolinfo = new JSONObject();
		}
		List<DFileInfo> srcdfList = dapi.getDFileListInfo(zid, service, sourceFolder);
		// A null or empty source listing throws F607 before anything is written.
		if (srcdfList == null || srcdfList.isEmpty() ) {
			logger.log(Level.WARNING, "Source folder path not available. Folder Path : " + sourceFolder);
			throw new ZFSException("F607");
		}

		Iterator<DFileInfo> itr = srcdfList.iterator();
		try {
			int i=0;
			while (itr.hasNext()) {
				logger.info("MERGE_D_FOLDER_ACTION ::: "+(i++));
				DFileInfo dfInfo = itr.next();
				String srcPath = dfInfo.getFilePath();
				String destPath = destFolder + srcPath.substring(sourceFolder.length());
				boolean isNewFile = false;
				long destFileID = -1;
				// For each source file there are three cases. If the path is absent, a new row is
				// added and recorded as COPY. If it is present and overwrite is allowed, the
				// existing id is reused and recorded as UPDATE. If it is present and overwrite is
				// not allowed, the file is skipped.
				if (desFolinfo.has(destPath) == false) {
					destFileID = dapi.addDFileInfo(zid, service, destPath);
					isNewFile = true;
				} else if (desFolinfo.has(destPath) && overWritedestFile) {
					destFileID = desFolinfo.getLong(destPath);
				} else {
					continue;
				}
				if (destFileID < 1) {
					logger.log(Level.WARNING, "Error while adding DFile info in DB");
					throw new ZFSException("F609");
				}
				String srcBlockID = dfInfo.getBlockID();
				String srcDFSPath = dfInfo.getDFSPath();
				int srcEncrptType = dfInfo.getEncryptType();
				// The merge builds the destination path without a partition prefix, so it is
				// always "service_direct_id".
				String destDFSPath = getDFileDFSPath(service, destFileID+"");
				long size = dfInfo.getFileSize();
				String[] dfsMetaDetails = null;
				try {
					dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().copyFile(zid, service, srcDFSPath, srcBlockID, destDFSPath, size, srcEncrptType, encrypttype);
					if(dfsMetaDetails == null ){
						logger.log(Level.INFO, "Invalid block Id. Error while copy DFile in DFS... ZID : "+zid+" File ID : "+destFileID+ " File Path : " + destPath);
						throw new ZFSException("F100");
					}
				}catch(Exception e){
					logger.log(Level.WARNING, "Exception thrown while copying folder data"+" ZID ::"+zid+", File_ID ::"+destFileID+". FilePath::"+destPath+", Service::"+service,e);
					try {
						// Only rows created by this merge are removed on failure. An existing
						// destination row that was being overwritten is kept.
						if(isNewFile){
							dapi.deleteDFileInfo(zid, service, destPath);
						}
					} catch (Exception e1) {
						logger.log(Level.WARNING,"Error while deleting failed entry : ",e1);
					}
					throw new ZFSException("F602");
				}
				// copyFile returns {blockId, encryptType}.
				String destBlockID = dfsMetaDetails[0];
				int dataencrptType = Integer.parseInt(dfsMetaDetails[1]);
				String updateType = "COPY";
				if(!isNewFile){
					updateType = "UPDATE";
				}
				dapi.updateDFileInfo(zid, destFileID, destDFSPath, size, destBlockID,service, updateType,dataencrptType);
			}
		} catch (Exception e) {
			throw e;
		}
		return true;
	}

	public static List<Long> backupDFolder(String zid,String service,String folder) throws Exception{
		return  ZFSProxy.getInstance().getDirectFileAPI().backupDFolder(zid, service, folder);
	}

	public static boolean restoreDFolder(String zid, String service, String folder, List<Long> Flist) throws Exception{
		return  restoreDFolder( zid,  service,  folder,  Flist, ZFSEARConstants.ENCRYPT_TYPE_KMS);

	}

	@Deprecated
	public static boolean restoreDFolder(String zid, String service, String folder, List<Long> Flist,int encrypttype) throws Exception{
		DirectFileAPI dfapi = ZFSProxy.getInstance().getDirectFileAPI();
		DFileInfo dfinfo = null;
		String srcPath = null;
		String srcDFSPath = null;
		String newDFSPath = null;
		long newFileId = -1;
		String srcBlockId = null;
		String newBlockId = null;
		long fsize = 0;
		DFSClient dfsc=  null;
		try{
			// One DFS client is borrowed for writing and used for every file. It is returned in
			// the finally block even when the loop throws.
			dfsc=  DFSUtil.getDFSClientInstanceForWrite(zid);
			List<DFileInfo> dfInfoList = dfapi.getDFileInfoListForBackup(zid, service, Flist);
			// Each entry's new path is derived by getNewPath from its original path and the target
			// folder.
			Iterator<DFileInfo> itr = dfInfoList.iterator();
			while (itr.hasNext()) {
				dfinfo = itr.next();
				srcDFSPath = dfinfo.getDFSPath();
				srcBlockId = dfinfo.getBlockID();
				srcPath = dfinfo.getFilePath();
				fsize     = dfinfo.getFileSize();
				int  srcEncType = dfinfo.getEncryptType();
				String newPath = getNewPath(folder,srcPath);
				newFileId = dfapi.addDFileInfo(zid, service, newPath);
				if (newFileId < 1) {
					logger.log(Level.WARNING, "Error while adding DFile info in DB");
					throw new ZFSException("F609");
				}
				// Same layout as getDFileDFSPath without a partition, for example "svc_direct_42".
				newDFSPath = service + "_direct_" + newFileId;
				String[] dfsMetaDetails = null;
				try{
					dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().copyFile(zid, service, srcDFSPath, srcBlockId, newDFSPath, dfsc, fsize,srcEncType,encrypttype);
					if(dfsMetaDetails == null ){
						logger.log(Level.INFO, "Invalid block Id. Error while restore DFile in DFS... ZID : "+zid+" File ID : "+newFileId+ " File Path : " + newPath);
						throw new ZFSException("F100");
					}
					newBlockId = dfsMetaDetails[0];
					int dataencrptType = Integer.parseInt(dfsMetaDetails[1]);

					dfapi.updateDFileInfo(zid, newFileId, newDFSPath, fsize, newBlockId,service,"RESTORE",dataencrptType);
				}catch (Exception e) {
					try {
						dfapi.deleteDFileInfo(zid, service, newPath);
					} catch (Exception e1) {
						logger.log(Level.WARNING,"Error while deleting failed entry : ",e1);
					}
					logger.log(Level.INFO, "ZID ::"+zid+", File_ID ::"+newFileId+". FilePath::"+newPath+", Service::"+service);
					logger.log(Level.WARNING, "Error while copy file in DFS :",e);
					ZFSUtil.addDFSException(zid, newFileId, newDFSPath, e);
				}
				Thread.sleep(25);
			}
		}catch (Exception e) {
			logger.log(Level.WARNING, "Error while restore data. ", e);
			throw e;
		}
		finally{
			DFSUtil.returnDFSClient(dfsc);		
		}	
		return true;
	}

	public static String restoreDFolderList(String zid, String service, String folder, List<Long> Flist) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().restoreDFolderList(zid, service, folder, Flist);
	}

	private static boolean validatePath(String filePath) throws Exception {
		// Returns true when the path contains '*', '%' or '&' at any position after the first
		// character; index 0 is not examined. Callers treat true as a rejection with F612.
		boolean result = filePath.indexOf("*")>0 || filePath.indexOf("%")>0 || filePath.indexOf("&")>0 ;
		// The length limit throws F611 on its own instead of returning true, so paths over 170
		// characters fail before any special-character result is used. A null path throws
		// NullPointerException above.
		if(filePath.length() > 170L){
			logger.log(Level.WARNING,"Max size allowed for direct file path is 170 chars");
			throw new ZFSException("F611");
		}
		return result;
	}

	private static String getNewPath(String folder,String srcPath){
		int len = srcPath.indexOf("_zfsdel_");
		len = len>-1?len:srcPath.length();
		// Replaces the first path segment with folder and drops any "_zfsdel_" suffix. For
		// example, "/a/b/c.txt_zfsdel_9" with folder "r" becomes "/r/b/c.txt". srcPath must
		// contain a '/' after index 0, or substring throws StringIndexOutOfBoundsException.
		return "/"+folder+srcPath.substring(srcPath.indexOf('/', 1),len);
	}

	public static boolean appendFileContent(String zid,String service, String filePath, byte[]  bytes,int encrypttype) throws Exception {
		return appendFileContent( zid, service, filePath, bytes,  encrypttype, null);
	}
	public static boolean appendFileContent(String zid,String service, String filePath, byte[]  bytes,int encrypttype, String partionId) throws Exception {
		// The String array is accepted as the Object[] of log parameters.
		logger.log(Level.INFO, "appendFile method called. zid : {0} service : {1} filePath : {2} ", new String[]{zid,service, filePath});
		if(bytes == null){
			logger.log(Level.WARNING, "Append bytes cannot be null. ZID: {0} Service: {1} FilePath : {2}" , new Object[]{zid, service, filePath});
			throw new ZFSException("F615");
		}
		// An empty append returns true before the metadata lookup, so it succeeds even for a path
		// that does not exist.
		if( bytes.length == 0 ){
			return true;
		}
		// Each append is limited to 1 MiB (1,048,576 bytes).
		if(bytes.length > 1048576L  ){
			logger.log(Level.WARNING, "Append content size is more the 1 MB. bytesLength : {0} ZID: {1} Service: {2} FilePath : {3}" , new Object[]{bytes.length,zid, service, filePath});
			throw new ZFSException("F613");
		}
		DirectFileAPI dapi = ZFSProxy.getInstance().getDirectFileAPI();
		// Reads the details through DirectFileAPI rather than the cache used by the path-based
		// reads.
		DFileInfo dinfo = dapi.getDFileDetails(zid, service, filePath);
		if(dinfo == null){
			logger.log(Level.WARNING, "DFile info not available in ZFS. ZID: {0} Service: {1} FilePath : {2}" , new Object[]{zid, service, filePath});
			throw new ZFSException("F121");
		}
		String dfsPath = dinfo.getDFSPath();
		String blockId =dinfo.getBlockID();
		long filesize = dinfo.getFileSize() ;
		long fileId = dinfo.getFileID();
		int srcEncType = dinfo.getEncryptType();

		// The appended content may be written to a new DFS path when a partition is given. The
		// record is updated with that path and the store's new block id.
		String newDFSPath = getDFileDFSPath(service , fileId+"", partionId);
		logger.log(Level.INFO, "appendFile >>>> dinfo : "+dinfo);

		// The combined size may be at most 5 MiB. For example, 4,194,304 + 1,048,576 = 5,242,880
		// bytes is allowed, but one more byte throws F614.
		long totSize = filesize + bytes.length ;
		if( totSize > 5242880L){
			logger.log(Level.WARNING, "The size of the file is more than 5 MB. ZID: {0} Service: {1} FilePath : {2} Total FileSize : {3} ", new Object[]{zid, service, filePath,totSize});
			throw new ZFSException("F614");
		}
		String[] dfsMetaDetails = null;
		try {
			dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().appendFile(zid, service, bytes, dfsPath, blockId, srcEncType,filesize,newDFSPath, encrypttype);
			if(dfsMetaDetails == null){
				logger.log(Level.INFO, "Invalid block Id. Error while appending DFile ... ZID : "+zid+ " service : "+service+" File Path : "+filePath);
				throw new ZFSException("F100");
			}
		} catch (Exception e) {
			logger.log(Level.WARNING, "Error while appending file ZID : "+zid+ " service : "+service +" File Path : " +filePath,e);
			logger.log(Level.WARNING, "Error while copying folder in DFS :",e);
			throw new ZFSException("F602");
		}
		String  newBlock_id = dfsMetaDetails[0];
		long newFilesize = Long.parseLong(dfsMetaDetails[1]);
		int newFileEncrptType = Integer.parseInt(dfsMetaDetails[2]) ;
		dapi.updateDFileInfo(zid, service, filePath,dinfo.getFileID(),  newDFSPath, newFilesize, newBlock_id,false,newFileEncrptType);
		return true;
	}

	/**
	 * Delete direct files in bulk operation 
	 * @param zid
	 * @param service
	 * @param filePathList
	 * @return
	 * @throws Exception
	 */
	public static List<String> trashDFiles(String zid, String service, List<String> filePathList) throws Exception{
		// Null or empty lists throw F700 before DirectFileAPI is reached.
		if( filePathList == null || filePathList.isEmpty()  ){
			logger.log(Level.WARNING, "Invalid argument passed FILEPATHList : {0}", new Object[]{filePathList});
			throw new ZFSException("F700");
		}
		DirectFileAPI dapi = ZFSProxy.getInstance().getDirectFileAPI();
		return dapi.deleteDFile(zid, service, filePathList);
	}

	/**
	 * Delete Direct Files Permanantly In Bulk Operation
	 * @param zid
	 * @param service
	 * @param filePathList
	 * @return
	 * @throws Exception
	 */
	public static boolean deleteDFileListPermanently(String zid, String service, List<String> filePathList) throws Exception {
		boolean res = false;
		List<DFileInfo> list ; 
		if( filePathList == null || filePathList.isEmpty()  ){
			logger.log(Level.WARNING, "Invalid argument passed FILEPATHList : {0}", new Object[]{filePathList});
			throw new ZFSException("F700");
		} else {
			// Batches are limited to 1000 paths. Returns true only when the lower layer reports at
			// least one affected file.
			if(filePathList.size() > 1000){
				throw new ZFSException("F617");
			}
		}

		DirectFileAPI dapi = ZFSProxy.getInstance().getDirectFileAPI();
		 list = dapi.deleteDFileListPermanently(zid, service, filePathList);
		 if(list !=null && !list.isEmpty()){
			 res = true;
		 }
		return res;
	}
	public static boolean deleteTrashedDFilesWithoutRetention(String zid, String service, String folderPath)throws Exception{
		boolean res = false;
		List<DFileInfo> dfList = ZFSProxy.getInstance().getDirectFileAPI().deleteTrashedDFilesWithoutRetention(zid, service, folderPath);
		// Returns false when nothing was deleted, including when the lower layer returns null.
		if(dfList !=null && !dfList.isEmpty()){
			res = true;
		}
		return res;
	}

	public static boolean deleteDFileListWithoutRetention(String zid, String service, List<String> filePathList) throws Exception{
		boolean res = false;
		List<DFileInfo> list;
		// Same rules as the permanent bulk delete: 1 to 1000 paths, and true only when something
		// was deleted.
		if( filePathList == null || filePathList.isEmpty()  ){
			logger.log(Level.WARNING, "Invalid argument passed FILEPATHList : {0}", new Object[]{filePathList});
			throw new ZFSException("F700");
		} else {
			if(filePathList.size() > 1000){
				throw new ZFSException("F617");
			}
		}

		DirectFileAPI dapi = ZFSProxy.getInstance().getDirectFileAPI();
		list = dapi.deleteDFileListWithoutRetention(zid, service, filePathList);
		if(list !=null && !list.isEmpty()){
			res = true;
		}
		return res;
	}

	/**
	 * Delete all the direct files in bulk operation 
	 * @param zid
	 * @param service
	 * @return boolean - true when deletion is sucessfully scheduled
	 * @throws Exception
	 */
	public static boolean deleteAllDFiles(String zid, String service) throws Exception{
		logger.log(Level.SEVERE, "deleteAllDFiles invoked ZID :{0},service : {1}",new Object[]{zid,service});
		// zid and service must both be present, meaning not null, not empty and not "NA";
		// otherwise F706 is thrown. The deletion is only scheduled here, and the result reflects
		// whether scheduling succeeded.
		if( !( isValidparam(zid) && isValidparam(service) ) ){
			logger.log(Level.WARNING, "invalid parameter passed ZID :{0},service : {1}",new Object[]{zid,service});
			throw new ZFSException("F706");
		}
		DirectFileAPI dapi = ZFSProxy.getInstance().getDirectFileAPI();
		boolean res =  dapi.addDeleteUsermeta(zid, service,101);
		logger.log(Level.SEVERE, "deleteAllDFiles scheduled ZID :{0},service : {1}",new Object[]{zid,service});
		return res;
	}

	public static boolean restoreDFile(String zid,String service , String filePath) throws Exception {
		return ZFSProxy.getInstance().getDirectFileAPI().restoreDFile(zid, service, filePath);
	}

	private static String getDFileDFSPath(String service, String fileid, boolean islargefile){
		return service+"_direct_"+fileid;
	}

	private static String getDFileDFSPath(String service, String fileid, String partionId){
		String dfsPath = service+"_direct_"+fileid ; 
		// A partition id that is null, empty or "NA" is ignored. For example, "p1", "svc" and 42
		// give "p1/svc_direct_42", while null gives "svc_direct_42".
		if(isValidparam(partionId)){
			dfsPath = partionId+"/"+dfsPath ;
		}
		return dfsPath;
	}

	private static String getDFileDFSPath(String service, String fileid){
		return service+"_direct_"+fileid;
	}

	/**
	 * Returns true if the dfspath holds the file id or contains '/'.
	 * @param dfsPath
	 * @param fileId
	 * @return
	 */
	public static boolean  isValidDFSpathforDelete(String dfsPath, long fileId){
		// The id must end the path or come before a '/': "svc_direct_42" and
		// "svc_direct_42/largefile" hold 42, "svc_direct_420" does not.
		if((dfsPath+"/").contains("_direct_"+fileId+"/")) {
			return true;
		}
		// A partition prefix such as "p1/svc_direct_42" gives two pieces on '/', so partitioned
		// paths pass here even when the id test above failed.
		if(dfsPath.split("/").length > 1) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the storage size for the given type (1 to 3).
	 * @param zid
	 * @param service
	 * @param type
	 * @return
	 * @throws Exception
	 */
	public static long  getStorageSize(String zid, String service, int type) throws Exception{

		// Only types 1 to 3 are accepted; any other value throws F700.
		if( type >= 1 && type <= 3){
			return ZFSProxy.getInstance().getDirectFileAPI().getStorageSize(zid, service, type);
		}
		logger.log(Level.WARNING, "Invalid argument passed TYPE : {0}", new Object[]{type});
		throw new ZFSException("F700");
	}

	@Deprecated
	public static String  getDFileStorageSize( String zid, String serviceName) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().getDFileStorageSize(zid,serviceName);
	}

	@Deprecated
	public boolean poplateUserStorageSize(String zid, String service) throws Exception{
		return ZFSProxy.getInstance().getDirectFileAPI().poplateUserStorageSize(zid, service);
	}

	/**
	 * Sizes, ids and times are stored boxed as Long and the encryption type as Integer, under the
	 * upper-case keys passed to the DFileInfo constructor.
	 */
	private static Map<String, Object> toDFileInfoMap(String zid, String service, long file_id, String filePath, String dfsPath, long fileSize, String blockID, long modifiedTime, int encrypt_type) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("ZID", zid);
		map.put("SERVICE", service);
		map.put("FILE_PATH", filePath);
		map.put("DFS_PATH", dfsPath);
		map.put("BLOCK_ID", blockID);
		map.put("FILE_SIZE", fileSize);
		map.put("FILE_ID", file_id);
		map.put("MODIFIED_TIME", modifiedTime);
		map.put("ENCRYPT_TYPE", encrypt_type);
		return map;
	} 

	/**
	 * Treats null, the empty string and "NA" in any case as absent.
	 */
	private static boolean isValidparam(String param) {
		if (param == null || param.isEmpty() || param.equalsIgnoreCase("NA")) {
			return false;
		}
		return true;
	}

}
