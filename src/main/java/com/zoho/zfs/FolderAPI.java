package com.zoho.zfs;

import java.util.List;

/**
 * Folder operations keyed by zid and folder id. FolderCacheAPI obtains this through ZFSProxy and
 * calls only checkFolderExist.
 */
public interface FolderAPI
{
	
	/**
	 * Returns the number of floders present in the folder_id
	 * @param folder_id
	 * @return
	 * @throws Exception
	 */
	
	public int getSubFoldersCount(String zid, long folder_id, String parentService) throws Exception;
	
	/**
	 * Returns the sub folders that belongs to the folder_id
	 * @param folder_id
	 * @return
	 * @throws Exception
	 */
	public List<FolderInfo> getSubFolders(String zid,long folder_id,int startIndex,int count, String service) throws Exception;
	
	/**
	 * Returns the folder details for the folder_id
	 * @param folder_id
	 * @return
	 * @throws Exception
	 */
	public FolderInfo getFolderDetails(String zid,long folder_id) throws Exception;
	
	/**
	 * Returns the folder details for the folder_name,zid,folderName, parentService
	 * @param folder_id
	 * @return
	 * @throws Exception
	 */
	public FolderInfo getFolderDetails(String zid, String folderName, long parent_folder_id, String parentService) throws Exception;
	
	/**
	 * Returns the folder_id list of the parent_folder_id for the folder_name
	 * @param parent_folder_id,folder_name
	 * @return
	 * @throws Exception
	 */
	public List<Long> getFolderId(String zid,String folder_name,long parent_folder_id) throws Exception;
	
	/**
	 * Adds the folder details in the folder table
	 * @param zid,folder_name,description,owner_type,parent_folder_id,sequenceNo,parentService
	 * @return
	 * @throws Exception
	 */
	public long addFolder(String zid,String folder_name,String description,String owner_type,long parent_folder_id, int sequenceNo, String parentService) throws Exception;	
	
	
	/**
	 * 	 Returns the parent folder_id of the specified folder_id
	 * @param  folder_id, isIncludeTrashed
	 * @return long
	 * @throws Exception 
	 */
	public long getParentFolderID(String zid,long folder_id, boolean isIncludeTrashed) throws Exception;
	 
	 /**
	  * 	 Returns the number of files present in the folder_id
	  * @param  folder_id
	  * @return  
	  * @throws Exception 
	  */
	 public int getSubFilesCount(String zid,long folder_id, String parentService) throws Exception;
	 
	 /**
	  * 	 Returns the files present in the folder_id
	  * @param  folder_id
	  * @throws Exception 
	  */
	 public List<FileInfo> getSubFiles(String zid, long folder_id, int startIndex, int count, String parentService) throws Exception;
	 
	 /**
	  * 	 Returns the files present in the folder_id
	  * @param  folder_id
	  * @throws Exception 
	  */
	 public List<FileInfo> getSubFiles(String zid,long folder_id,int startIndex, int count, String columnName, boolean isAsc, String parentService) throws Exception;
	
	 /**
	  * Returns a String, not FileVersionInfo objects. The caller must know the format the
	  * implementation produces.
	  */
	 public String getSubFilesTopVersionDetails(String zid, String mod_service, long folder_id, int startIndex, int count) throws Exception;

	 /**
	  * Count counterpart of getMyFolders, which takes the same mod_service plus startIndex and
	  * count.
	  */
	 public int getMyFoldersCount(String zid, String mod_service) throws Exception;
	 
	 public List<FolderInfo> getMyFolders(String zid, int startIndex, int count, String mod_service) throws Exception;
	 
	 public long getFolderSize(String zid, long parentFolderId, String mod_service) throws Exception;
	 
	 /**
	  * Callers supply the folder's current parent and sequence number as well as the target ones.
	  */
	 public boolean moveFolder(String zid, long folderId, long oldParentFolderId, int oldSequenceNo, long newParentFolderId, int newSequenceNo) throws Exception;
	 
	 public boolean deleteFolder(String zid,long folderId, String parentService) throws Exception;
	 
	 public boolean renameFolder(String zid, long folderId, String newFolderName) throws Exception;
	 
	 public int getSequenceNo(String zid, long folder_id) throws Exception;
	 
	 public boolean restoreFolder(String zid, long folder_id, boolean restoreFile) throws Exception;
	 
	 public boolean isFolderTrashed(String zid, long folder_id) throws Exception;
	 
	 /**
	  * The result is a long folder id. FolderCacheAPI returns it on a cache miss, and on a hit
	  * parses the cached text as a long, so both sources must agree in form.
	  */
	 public long checkFolderExist(String zid, String folderName , long parent_folder_id,String parentService ) throws Exception;

	 /**
	  * Unlike doesParentFolderExist, this takes no service argument.
	  */
	 public boolean isExistsParentFolder(String zid, long folderId)throws Exception;
	 
	 public boolean doesParentFolderExist(String zid,long folder_id, String parentService)throws Exception;

	/**
	 * The delete variants differ in their flags. Only deleteFolderWithoutRetention and one
	 * deleteFolderPermanently overload take isDeleteFiles.
	 */
	public boolean deleteFolderAndTrashFiles(String zid, long folderId, String parentService) throws Exception;

	public boolean trashFolder(String zID, long folderId, String parentService) throws Exception;
	
	public boolean deleteFolderAndUpdateFolderSeq(String zID, long folderId, String parentService) throws Exception;
	
	public boolean deleteFolderWithoutRetention(String zID, long folderId, String parentService, boolean isDeleteFiles) throws Exception;

	/**
	 * The overload without isDeleteFiles leaves file handling to the implementation.
	 */
	public boolean deleteFolderPermanently(String zID, long folderId, String parentService) throws Exception;
	
	public boolean deleteFolderPermanently(String zID, long folderId, String parentService, boolean isDeleteFiles) throws Exception;

	/**
	 * Each trashed list method below pairs with a count method taking the same ids without the
	 * paging arguments.
	 */
	public List<FileInfo> getTrashedSubFiles(String zID, long folderId, int startIndex, int noOfFiles) throws Exception;

	public int getTrashedSubFilesCount(String zID, long folderId) throws Exception;

	public List<FolderInfo> getTrashedSubFolders(String zID, long folderId, int startIndex, int noOfFolders) throws Exception;

	public int getTrashedSubFoldersCount(String zID, long folderId) throws Exception;

	public List<FolderInfo> getTrashedFolders(String zID, String parentService, int startIndex, int noOfFolders) throws Exception;

	public int getTrashedFoldersCount(String zID, String parentService) throws Exception;
	
	 
}
