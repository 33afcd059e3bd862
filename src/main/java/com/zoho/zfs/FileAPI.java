/*
 * Declares the contract for file records keyed by a zid: adding files and versions, trashing,
 * deleting and restoring, listing and counting, images, allied and third-party records, temp
 * files, scheduled tasks, jobs and stored credentials. The interface holds no state and sets no
 * call order. Many operations come as overloads that differ in a single parameter's type, so the
 * argument types at a call site decide which one runs. Every method except getNextSequenceID and
 * addDFSFileWriteException declares throws Exception, so callers must catch or rethrow it.
 */
package com.zoho.zfs;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public interface FileAPI
{
   /**
    * Deprecated; calls compile with a deprecation warning. fileSize is an int here, so sizes above
    * 2147483647 bytes cannot be passed, unlike the long fileSize taken by addFileVersionInfo.
    */
   @Deprecated
   public long addFile(String zid,InputStream fileStream,String serviceName,String fileName,String filePath,String contentType,String description,int fileSize,String folderId,String createdBy,long modifytime,long version,boolean isPublic)throws Exception;

   /**
    * version is a double here. Elsewhere it is a String in getVersionFileInfo and
    * addFileImageInfo, so callers convert at the call site.
    */
   public String getDFSFilePath(String zid,long fileId,double version,String Service)throws Exception;

   /**
    * version is a long here but a double in getFile below, so a call passing 2.5 does not compile
    * against this method.
    */
   @Deprecated
   public boolean updateFile(String zid,InputStream fileStream,long fileId,long version) throws Exception;
    
   /**
    * Deprecated, and the only method here that returns an InputStream; it reads by fileId and a
    * double version.
    */
   @Deprecated
   public InputStream getFile(String zid, long fileId, double version) throws Exception;
	
   /**
    * The arguments differ between overloads. This one and the deprecated one below take no
    * fileUrl. The later ones take fileUrl after fileName, so moving a call to another overload
    * means adding or dropping that argument.
    */
   public long addFileInfo(String zid, String fileName, String serviceName, String description, String contentType, String ext, int sourceType, String ownerType, long parentFolderId, String fileType, boolean indexChanges)throws Exception;
   
   @Deprecated
   public long addFileInfo(String zid, String fileName, String serviceName, String description, String contentType, String ext, int sourceType, String ownerType, long parentFolderId, String fileType)throws Exception;

   /**
    * Each overload below appends one argument to the previous one: first isLargeFile, then
    * isUniqueFileUrl.
    */
   public long addFileInfo(String zid, String fileName, String fileUrl, String serviceName, String description, String contentType, String ext, int sourceType, String ownerType, long parentFolderId, String fileType, boolean indexChanges)throws Exception;
   
   /**
    * A call with every argument except isUniqueFileUrl resolves here, and one more trailing
    * boolean selects the next overload.
    */
   public long addFileInfo(String zid, String fileName, String fileUrl, String serviceName, String description, String contentType, String ext, int sourceType, String ownerType, long parentFolderId, String fileType, boolean indexChanges, boolean isLargeFile)throws Exception;

   public long addFileInfo(String zid, String fileName, String fileUrl, String serviceName, String description, String contentType, String ext, int sourceType, String ownerType, long parentFolderId, String fileType, boolean indexChanges, boolean isLargeFile, boolean isUniqueFileUrl)throws Exception;
   
   @Deprecated
   public long addFileInfo(String zid, String fileName, String fileUrl, String serviceName, String description, String contentType, String ext, int sourceType, String ownerType, long parentFolderId, String fileType)throws Exception;

   /**
    * The addFileVersionInfo overloads grow by appending blockId and notes, then encryptType.
    * addFileVersionInfoWithTwoDecimal takes authorZuid as a String and adds versionId after
    * dfsFilePath.
    */
   public boolean addFileVersionInfo(String zid, long fileId, double version, long fileSize, long authorZuid, String dfsFilePath)throws Exception;

   public boolean addFileVersionInfo(String zid, long fileId, double version, long fileSize, long authorZuid, String dfsFilePath, String blockId, String notes)throws Exception;

   public boolean addFileVersionInfo(String zid, long fileId, double version, long fileSize, long authorZuid, String dfsFilePath, String blockId, String notes, int encryptType) throws Exception;

   public boolean addFileVersionInfoWithTwoDecimal(String zid, long fileId, double version, long fileSize, String authorZuid, String dfsFilePath, String versionId, String blockId, String notes, int encryptType)throws Exception;
   
	/**
	 * version and imageSize are Strings here, while updateFileImageInfo takes imageSize as a long;
	 * imageDate is a long.
	 */
	public long addFileImageInfo(String zid,long fileId,String serviceName,String fileIDHash,String type,String version,String imageSize,long imageDate) throws Exception;

   /**
    * trashFiles, restoreFiles and deleteFiles report one boolean for the whole list, while
    * deleteFileInfo and moveFiles return an int.
    */
   public boolean trashFiles(String zid,List<Long> fileIds) throws Exception ;

   public boolean trashFile(String zid,long fileId) throws Exception;	
	
   /**
    * Only this single-file restore takes an istrashed flag; restoreFiles takes a list and no flag.
    */
   public boolean restoreFile(String zid,long fileId,boolean istrashed) throws Exception;

   public boolean restoreFiles(String zid, List<Long> fileIds) throws Exception;

   public FileInfo getTrashedFileDetails(String zid,long fileId)throws Exception;

   public boolean deleteFile(String zid,long fileId,double version)throws Exception;

   /**
    * Has exactly the same parameter list as deleteFile(zid, fileId, version), so only the method
    * name chooses between them.
    */
   public boolean deleteFileForWriter3(String zid, long fileId, double version) throws Exception;

   /**
    * A long third argument widens to double and selects the version overload. For example,
    * deleteFile(zid, 5L, 3L) calls it with version 3.0, not with a service name.
    */
   public boolean deleteFile(String zid, long fileId) throws Exception;

   /**
    * This overload takes serviceName last, as do the next two, which take a fileUrl in place of
    * the file id, so passing a file id as a String selects the URL form.
    */
   public boolean deleteFile(String zid,long fileId, String serviceName) throws Exception;

    public boolean deleteFile(String zid,String fileUrl,String serviceName) throws Exception;
    
    /**
     * Adds parentFolderId between fileUrl and serviceName; getFileDetails and
     * getAllStatusFileDetails have matching URL-plus-folder overloads.
     */
    public boolean deleteFile(String zid,String fileUrl, long parentFolderId, String serviceName) throws Exception;
    
    /**
     * The list variants mirror the single-file names deleteFile, deleteFilePermanently and
     * deleteFileWithNoRetention, and each takes a list of Long ids.
     */
    public boolean deleteFiles(String zid, List<Long> fileIds) throws Exception;
    
    public boolean deleteFiles(String zid, List<Long> fileIds, String serviceName) throws Exception;
    
    public boolean deleteFilesPermanently(String zid, List<Long> fileIds, String serviceName) throws Exception;

    public boolean deleteFilesWithNoRetention(String zid, List<Long> fileIds, String serviceName) throws Exception;

    /**
     * Returns an int, unlike the boolean deleteFiles that takes the same zid and list.
     */
    public int deleteFileInfo(String zid,List<Long> fileIds)throws Exception;

    public boolean moveFile(String zid,long fileId, long folderId)throws Exception;

    /**
     * serviceName comes before the id list here, whereas deleteFiles puts it after; the result is
     * an int, not moveFile's boolean.
     */
    public int moveFiles(String zid, String serviceName, List<Long> fileIds, long folderId)throws Exception;

    public boolean renameFile(String zid, long fileId, String fileName)throws Exception;

    @Deprecated
    public void deleteMetaForFailedUpload(String zid, long fileId) throws Exception;

    /**
     * Pages with startIndex and count; the version-range listing below names its last bound
     * endIndex instead.
     */
    public List<FileVersionInfo> getFileVersions(String zid, long fileId, int startIndex, int count)throws Exception;
    
    /**
     * Takes versions as a List of Strings, while most version arguments here are double or long,
     * so callers convert.
     */
    public List<FileVersionInfo> getFileVersions(String zid, long fileId, List<String> version)throws Exception;

    /**
     * Returns an int, whereas getFileVersionsCount over several file ids returns a long.
     */
    public int getNoOfVersions(String zid, long fileId) throws Exception;

    public double getTopMostVersion(String zid, long fileId) throws Exception;

    public FileVersionInfo getTopMostVersionDetails(String zid, long fileId) throws Exception;

	/**
	 * Pairs with the range listing below, which adds startIndex and endIndex after the same double
	 * from and to bounds.
	 */
	public int getFileVersionsCountWithVersionRange(String zid, long fileId,double from,double to)throws Exception;
  
	public List<FileVersionInfo> getFileVersionsWithVersionRange(String zid, long fileId,double from,double to,int startIndex,int endIndex)throws Exception;
   
    /**
     * An int or long argument selects the long overload, because long is the more specific match.
     * getGreaterFileVersionsCount(zid, id, 2) calls the long form, while 2.0 calls this one.
     */
    public int getGreaterFileVersionsCount(String zid, long fileId, double version) throws Exception;

    public List<FileVersionInfo> getGreaterFileVersions(String zid, long fileId, double version, int startIndex, int count)throws Exception;
    
    public int getGreaterFileVersionsCount(String zid, long fileId, long version) throws Exception;

    public List<FileVersionInfo> getGreaterFileVersions(String zid, long fileId, long version, int startIndex, int count)throws Exception;

    /**
     * Follows the same double and long split as the greater-than methods: a literal 3 picks the
     * long overload and 3.5 picks this one.
     */
    public int getLesserFileVersionsCount(String zid, long fileId, double version) throws Exception;

    public List<FileVersionInfo> getLesserFileVersions(String zid, long fileId, double version, int startIndex, int count)throws Exception;

    public int getLesserFileVersionsCount(String zid, long fileId, long version) throws Exception;

    public List<FileVersionInfo> getLesserFileVersions(String zid, long fileId, long version, int startIndex, int count)throws Exception;

    public FileInfo getFileDetails(String zid, long fileId)throws Exception;

    /**
     * version is a String here but a double in getFileVersionDetails; the list overload below
     * takes file ids and no version.
     */
    public VersionFileInfo getVersionFileInfo(String zid, long fileId, String version) throws Exception;

    public List<VersionFileInfo> getVersionFileInfo(String zid, List<Long> fileIds) throws Exception;

    /**
     * getFileDetails(zid, long) looks a file up by id, and this overload looks it up by
     * fileUrl. getAllStatusFileDetails follows the same split, so a numeric id passed as a
     * String takes the URL path.
     */
    public FileInfo getFileDetails(String zid, String fileUrl) throws Exception;

    public FileInfo getFileDetails(String zid, String fileUrl, long parentFolderId)throws Exception;

    public FileInfo getAllStatusFileDetails(String zid, String fileUrl) throws Exception;

    public FileInfo getAllStatusFileDetails(String zid, long fileId) throws Exception;

    public FileInfo getAllStatusFileDetails(String zid, String fileUrl, long parentFolderId) throws Exception;


    /**
     * Returns the size as a long, matching the long fileSize taken by the version methods.
     */
    public long getFileSize(String zid, long fileId) throws Exception;

    /**
     * A List<Long> argument picks this overload; the overload near the end that takes fileType and
     * two ints also returns a List<FileInfo>.
     */
    public List<FileInfo> getFileDetails(String zid, List<Long> fileIdList)throws Exception;

    /**
     * Image details come back as a String here and from getImageDetails, but as a FileImageInfo
     * from getImageInfo, which also takes a version.
     */
    public String getImageInfoForFile(String zid, long fileId) throws Exception;

    public String getImageDetails(String zid, long fileId, String serviceName) throws Exception;

    public long getTotalImageSize(String zid, long fileId) throws Exception;

    public FileVersionInfo getFileVersionDetails(String zid, long fileId, double version)throws Exception;

    public boolean isFileTrashed(String zid, long fileId)throws Exception;

    public long getFileID(String zid, String service)throws Exception;
    
    /**
     * A third long argument selects this folder-scoped form; the deprecated getPublicFileID has
     * the same parameters as the two-argument form.
     */
    public long getFileID(String zid, String serviceName, long folderId)throws Exception;

    @Deprecated
    public long getPublicFileID(String zid, String service)throws Exception;

    /**
     * Returns a String, while getMyFiles returns a List<FileInfo>, so the two cannot replace each
     * other at a call site.
     */
    public String getMyFilesWithFolderNames(String zid, int startIndex, int count)throws Exception;

    public List<FileInfo> getMyFiles(String zid,String type, int startIndex, int count)throws Exception;
    
    public List<FileInfo> getMyFiles(String zid, String serviceName, List<String> extTypes, int sIndex, int listSize) throws Exception;
    
    @Deprecated
    public String getAllFilesWithFolderNames(String zid,String fileType,String type, int startIndex, int count)throws Exception;

    @Deprecated
    public int getTotalFilesCount(String zid,String fileType,String type)throws Exception;

    public int getMyFilesCount(String zid, String extType)throws Exception;
    
    public int getMyFilesCount(String zid, String serviceName, List<String> extTypes)throws Exception;

    public int getMyFilesCountByScope(String zid, String serviceName, String scope)throws Exception;
    
    /**
     * The extTypes overloads near the end insert a List<String> before scope in both this listing
     * and its count.
     */
    public List<FileInfo> getMyFilesByScope(String zid, int sIndex, int listSize, String serviceName, String scope, String sortField, boolean isIconView)throws Exception;
    
    /**
     * Adds a String type between sortField and isIconView; otherwise the argument order matches
     * getMyFilesByScope.
     */
    public List<FileInfo> getMyFilesByScopeForWriter3(String zid, int sIndex, int listSize, String serviceName, String scope, String sortField, String type, boolean isIconView)throws Exception;

    public String getAllFiles(String zid,String fileType,String type, int startIndex, int count)throws Exception;

    public int getAllFilesCount(String zid,String fileType,String type)throws Exception;

    public String getMyPublicFiles(String zid,String type, int startIndex, int count)throws Exception;

    public int getMyPublicFilesCount(String zid, String fileType)throws Exception;

    /**
     * The last two ints are named startIndex and endIndex, not the count used by getMyFiles; the
     * extTypes overload near the end keeps the same names.
     */
    public List<FileInfo> getTrashedFiles(String zid,String type, int startIndex, int endIndex)throws Exception;

    public int getTrashedFilesCount(String zid,String type)throws Exception;

    public String getServiceName(String zid, long fileId)throws Exception;
	
    /**
     * Temp records use a long tempFileId, and updateTempFileInfo supplies the block id and size
     * that this method does not take.
     */
    public boolean addTempFileInfo(String zid,String serviceName,long tempFileId,String filePath)throws Exception;

	public boolean updateTempFileInfo(String zid,long tempFileId, String blockId,long fileSize)throws Exception;

	public String getTempFileBlockID(String zid,long fileId)throws Exception;

	public String getTempFilePath(String zid,long fileId)throws Exception;

	/**
	 * The only temp-file method that takes a String id; it returns the long form that the other
	 * temp methods take.
	 */
	public long getTempFileID(String zid,String fileIdString)throws Exception;

	/**
	 * deleteTempFile further down takes the same id plus a serviceName.
	 */
	public boolean deleteTempFileInfo(String zid,long tempfileId)throws Exception;

	/**
	 * The WithTwoDecimal variant below takes no encryptType.
	 */
	public boolean updateFileVersionInfo(String zid, long fileId, double version, String blockId, long fileSize,int encryptType)throws Exception;

	public boolean updateFileVersionInfoWithTwoDecimal(String zid, long fileId, double version, String blockId, long fileSize)throws Exception;
	
	public boolean updateFileContentType(String zid, long fileId, String contentType) throws Exception;
	
	public boolean updateFileType(String zid, long fileId, String fileType) throws Exception;

	public boolean updateFileDescription(String zid, long fileId, String description) throws Exception;
	
	public boolean updateFileAndContentType(String zid, long fileId, String fileType, String contentType) throws Exception;

	/**
	 * isVisible is a String, not a boolean; the overload below adds an int status at the end.
	 */
	public boolean updateFileImageInfo(String zid, long imageId, long fileId, String imageFileIdHash, String version, String isVisible, long imageSize)throws Exception;

	public boolean updateFileImageInfo(String zid, long imageId, long fileId, String imageFileIdHash, String version, String isVisible, long imageSize,int status)throws Exception;

	public List<FileInfo> getFilesLessThanCreatedTime(String zid, long createdTime, int startIndex, int count) throws Exception;

	public List<FileInfo> getFilesForDocsSync(String zid, String serviceName, int startIndex,int count) throws Exception;
	
	public int getFilesCountForDocsSync(String zid, String serviceName) throws Exception;
	
	/**
	 * Key and value are both Strings; deleteAdditionalFileInfo comes in two forms, with and
	 * without a key.
	 */
	public boolean addAdditionalFileInfo(String zid, long fileId,String key,String value)throws Exception;
	
	public String getAdditionalFileInfo(String zid, long fileId,String key)throws Exception;

	/**
	 * Has the same parameter list as getAllAdditionalFileInfo, so only the name tells them apart.
	 */
	public String getAdditionalFileInfo(String zid, long fileId)throws Exception;
	
	public String getAllAdditionalFileInfo(String zid, long fileId)throws Exception;

	public boolean deleteAdditionalFileInfo(String zid, long fileId)throws Exception;
	
	public boolean deleteAdditionalFileInfo(String zid, long fileId,String key)throws Exception;

	public FileImageInfo getImageInfo(String zid, long fileId, String version)throws Exception;
	
	public boolean deleteImageInfo(String zid,long fileId,long imageId) throws Exception;
	
	public boolean isFileExists(String zid, long fileId) throws Exception;
	
	//deletefilewithnoretention
	public boolean deleteFileWithNoRetention(String zid, long fileId) throws Exception;
	
	public boolean deleteFileWithNoRetention(String zid, long fileId, String serviceName) throws Exception;
	
	public boolean deleteFilePermanently(String zid, long fileId, String serviceName) throws Exception;
	
	public FileInfo getTrashedFileDetails(String zid, long fileId, String serviceName)throws Exception;
	
	public boolean deleteTempFile(String zid,long tempfileId, String serviceName)throws Exception;
	
	/**
	 * Takes and returns HashMap<String, List<String>>. deleteFilesInDfs and
	 * deleteFilesInDfsPermanently accept this type, and getFileImagesInfoMap and
	 * getAllAlliedFilesInfoMap also return it.
	 */
	public HashMap<String, List<String>> getFileVersionInfoMap(String zid, long fileId, String serviceName, HashMap<String, List<String>> filesInfoMap, boolean getOnlyVersion) throws Exception;
	
	/**
	 * Takes no zid, only the stream and a service name, and returns its result as a String.
	 */
	public String checkForSPAMContent(InputStream fileStream, String serviceName) throws Exception;
	
	public boolean addAlliedFileInfo(String zid,long RefFileId,String RefServiceName,String fIDHash,String serviceName,String type,long fileId_s)throws Exception;
    
    /**
     * Appends an int versionStatus. In both forms RefFileId and RefServiceName come before the
     * hash, and fileId_s is last.
     */
    public boolean addAlliedFileInfo(String zid,long RefFileId,String RefServiceName,String fIDHash,String serviceName,String type,long fileId_s, int versionStatus)throws Exception;
    
    public AlliedFileInfo getAlliedFileInfo(String zid,long RefFileId, String type)throws Exception;
    
    public String getAllAlliedFileInfo(String zid,long fileId, String service)throws Exception;
    
    public String getAllAlliedFileInfo(String zid,long fileId)throws Exception;
    
    /**
     * deleteAlliedFileInfo returns a boolean, while deleteAllAlliedFileInfo returns an int; the
     * overloads without a service take one argument fewer.
     */
    public boolean deleteAlliedFileInfo(String zid,long fileId, String service)throws Exception;
    
    public int deleteAllAlliedFileInfo(String zid,long fileId, String service)throws Exception;
    
    public int deleteAllAlliedFileInfo(String zid,long fileId)throws Exception;
    
    public boolean isLatestAlliedFile(String zid, long fileId, String service)throws Exception;

	public boolean isAlliedFileExists(String zid, long fileId, String service)throws Exception;
	
	/**
	 * Has the same parameters as the two-argument deleteAllAlliedFileInfo and also returns an int;
	 * the names differ only by Info.
	 */
	public int deleteAllAlliedFiles(String zid, long fileId)throws Exception;

	@Deprecated
	public long getStorageSize(String zid, String serviceName) throws Exception;

	public long getStorage(String zid, String serviceName, int fileCategory) throws Exception;

	public boolean addZFileDeleteUsermeta(String zid, String serviceName, int user_status) throws Exception;

	public String getLatestBlockIDForUser(String zid, String service) throws Exception;

	/**
	 * Takes a userId where most methods here take zid, and returns nothing.
	 */
	public void updateLatestBlockId(String zid, String userId, String fileIdHash) throws Exception;

	/**
	 * Bulk adds return a List<Integer>, not a single flag.
	 */
	public List<Integer> addFileMeta(String zid,  List<FileInfo> fMetaList) throws Exception;

	public List<Integer> addFileVersionMeta(String zid,  List<FileVersionInfo> fVersionMetaList) throws Exception;

	public boolean deleteFailedFileMeta(String zid,  List<Long> fileIds) throws Exception;

	public String getFileUrl(String zid, String serviceName) throws Exception;

	public boolean existsFileUrl(String zid, String url) throws Exception;

	/**
	 * Returns a boxed Long and declares no checked exception. Assigning the result to a long
	 * unboxes it and throws NullPointerException if the value is null.
	 */
	public Long getNextSequenceID(String zid);

	public FileInfo getDeletedFileDetails(String zid,long fileId,String Service)throws Exception;
	
	public boolean deleteFilesInDfs(String zid,HashMap<String,List<String>> versionFileIds) throws Exception;
	
	public boolean deleteFilesInDfsPermanently(String zid, HashMap<String, List<String>> versionFileIds ) throws Exception;
	
	public List<FileInfo> getDeletedFiles(String zid, String service, int sIndex, int listSize) throws Exception;
	
	public int getDeletedFilesCount(String zid, String service) throws Exception;
	
	public List<FileInfo> getDeletedFiles(String zid, String service)throws Exception;
	
	/**
	 * restoreDeletedFile has three forms: a single id, a List<Long> that is also named fileId, or
	 * only a service with no ids.
	 */
	public boolean restoreDeletedFile(String zid,long fileId, String service)throws Exception;
	
	public boolean restoreDeletedFile(String zid,List<Long> fileId, String service)throws Exception;
	
	public boolean restoreDeletedFile(String zid, String service) throws Exception;

	public boolean deleteLinkSharedUser(String zid,long fileId,double version,String senderId,String service)throws Exception;

	public List<FileInfo> getTrashedFiles(String zid,String fileType,List<String> extTypes, int startIndex, int endIndex)throws Exception;

	public int getTrashedFilesCount(String zid, String serviceName,List<String> extTypes)throws Exception;
	
	/**
	 * extTypes sits between serviceName and scope, so adding it to a call written for the older
	 * getMyFilesByScope shifts every later argument.
	 */
	public List<FileInfo> getMyFilesByScope(String zid, int sIndex, int listSize, String serviceName, List<String> extTypes, String scope, String sortField, boolean isIconView)throws Exception; 
	
	public int getMyFilesCountByScope(String zid, String serviceName, List<String> extTypes, String scope) throws Exception; 
	
	public boolean addThirdpartyInfo(String zid,long fileId, String serviceName, String thirdparty_id) throws Exception;
	
	public boolean addThirdpartyInfo(String zid,long fileId, String serviceName, String thirdparty_id, String thirdparty_type, String thirdparty_name, long thirdparty_size) throws Exception;
	
	/**
	 * The String after serviceName is named themeId here but thirdparty_id in addThirdpartyInfo.
	 */
	public boolean updateThirdpartyInfo(String zid,long fileId, String serviceName, String themeId, long fileSize) throws Exception;

	public String getThirdpartyInfo(String zid,long fileId, String serviceName) throws Exception;
	
	/**
	 * Looks up by a third-party id without a fileId; getFileIdForThirdpartyFile takes the same id
	 * with a serviceName and returns a long fileId.
	 */
	public String getThirdpartyInfo(String zid, String thirdpartyId) throws Exception;
	
	public String getThirdpartyIdForFile(String zid,long fileId, String serviceName) throws Exception;
	
	public long getFileIdForThirdpartyFile(String zid,String serviceName, String thirdpartyId) throws Exception;
	
    public String getResourceId(String zid, long fileId) throws Exception;
    
    public long getServiceFileId(String zid, String serviceName) throws Exception;
    
    public boolean setFileResourceId(String zid, long fileId, String resourceId) throws Exception;

    public double getFileVersion(String zid, long fileId, String fileIdHash) throws Exception;
    
    /**
     * Returns void and has no throws clause, unlike its neighbours, so a call to it needs no try
     * block.
     */
    public void addDFSFileWriteException(String zid, long fileId, String dfsPath, String message);
    
	/**
	 * Takes only a userId, with no zid.
	 */
	public boolean cleanupInactiveUserData(String userId)throws Exception;    
    
    /**
     * Returns a boolean rather than a task id, while the later task methods take a long taskId;
     * the operationType queries take no zid and page with sIndex and listSize.
     */
    public boolean addScheduledTask(String zid, long fileId, String resourceId, long creationTime, int operationType)throws Exception;
    
    public boolean updateTaskOperationType(String zid, long taskId, int operationType)throws Exception;
    
    public String getScheduledTaskInfo(String zid, long taskId)throws Exception;
    
    public int getTaskCountByOperationType(int operationType) throws Exception;
    
    public String getTaskInfoByOperationType(int operationType, int sIndex, int listSize) throws Exception;
    
    public boolean deleteScheduledTask(String zid, long taskId)throws Exception;

	public boolean addDigitalServiceCredentials(String zid, String serviceName, String clientId, String clientSecret, String metadata) throws Exception;

	public boolean updateDigitalServiceCredentials(String zid, String serviceName, String clientId, String clientSecret, String metadata) throws Exception;

	public String getDigitalServiceCredentials(String zid, String serviceName, String key) throws Exception;

	public boolean removeDigitalServiceCredentials(String zid, String serviceName, String key) throws Exception;
	
	/**
	 * Here expiresIn comes before domainUrl and creationTime comes after it, but
	 * updateOAuthClientCredentials takes creationTime before expiresIn. Both are long, so a
	 * swapped pair still compiles.
	 */
	public boolean addOAuthClientCredentials(String zid, String serviceName, String clientId, String clientSecret, String redirectUri, String authCode,
    		String accessToken, String refreshToken, long expiresIn, String domainUrl,long creationTime, String deviceId) throws Exception;
	
	public boolean updateOAuthClientCredentials(String zid, String serviceName, String clientId, String accessToken,
 			String refreshToken, long creationTime, long expiresIn) throws Exception;
	
	/**
	 * Pages with sIndex and listSize; getOAuthClientCredentialsCountByZID takes the same zid and
	 * accessToken with no paging.
	 */
	public String getOAuthClientCredentialsByZID(String zid, String accessToken, int sIndex, int listSize) throws Exception;
	
	public int getOAuthClientCredentialsCountByZID(String zid, String accessToken) throws Exception;
	
	public String getOAuthClientCredentials(String zid, String serviceName, String clientId, String accessToken) throws Exception;
	
	public boolean deleteOAuthClientCredentials(String zid, String serviceName, String clientId, String accessToken) throws Exception;
    
    /**
     * jobId comes first and serviceName comes before zid, unlike the zid-first methods; getJob,
     * getJobsCount, getJobs and deleteJob take no zid at all.
     */
    public boolean addJob(long jobId, String serviceName, String zid, int jobType, String jobInfo, long timeStamp, int jobPriority) throws Exception;

    public String getJob(long jobId) throws Exception;
    
    public int getJobsCount(int jobType) throws Exception;
    
    public String getJobs(int jobType, int sIndex, int limit) throws Exception;
    
    public boolean deleteJob(long jobId) throws Exception;

	public int getAllZFilesCount(String zid, String fileType) throws Exception;

	public List<FileInfo> getFileDetails(String zid, String fileType,int sIndex,int limit) throws Exception;
	
	public List<Long> getFileIds(String zid, String serviceName,  int startIndex, int count) throws Exception;
	
	/**
	 * Returns a long count, unlike getNoOfVersions; the DFS listing below pages the same file ids
	 * with startIndex and count.
	 */
	public long getFileVersionsCount(String zid, String serviceName,  List<Long> fileIds) throws Exception;
	
	public String getFileVersionsDFSInfo(String zid, String serviceName, List<Long> fileIds, int startIndex, int count) throws Exception;

	public HashMap<String, List<String>> getFileImagesInfoMap(String zid, long fileId, HashMap<String, List<String>> imageInfoMap) throws Exception;
	
	public HashMap<String, List<String>> getAllAlliedFilesInfoMap(String zid, long fileId, HashMap<String, List<String>> alliedInfoMap) throws Exception;

	/**
	 * The allied listing takes no serviceName, while the allied count takes one between zid and
	 * fileIds.
	 */
	public String getAlliedFilesDFSInfo(String zid, List<Long> fileIds, int startIndex, int count) throws Exception;

	public long getAlliedFilesCount(String zid, String serviceName, List<Long> fileIds) throws Exception;

  /**
   * Counts images for the whole zid, while getFileImagesCount takes a list of file ids.
   */
  public long getFileImagesCountForZID(String zid)throws Exception;

	public long getFileImagesCount(String zid, List<Long> fileIds) throws Exception;

	public String getFileImagesDFSInfo(String zid, List<Long> fileIds, int startIndex, int count) throws Exception;

	/**
	 * Both methods take a long fromTime; the listing adds startIndex and limit and returns a
	 * String.
	 */
	public String getTrashedZFilelist(String zid,long fromTime,int startIndex,int limit) throws Exception;
	
	public long getZFileLeastTrashedTime(String zid,long fromTime)throws Exception;
}
