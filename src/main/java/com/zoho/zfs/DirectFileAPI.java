/*
 * Declares operations on files addressed by a zid, a service name and a path string. They cover
 * lookup of ids, DFS paths and block ids, metadata updates, rename and move, several delete
 * variants, trash listing and restore, backup lookups and per-service storage-size bookkeeping.
 * Every method takes the zid first and declares throws Exception, so a caller must handle failure
 * from any call.
 */
package com.zoho.zfs;

import java.util.List;

public interface DirectFileAPI {
    /**
     * Returns the id as a String, while getNewDFileId and addDFileInfo take the same three
     * arguments and return a long.
     */
    String getDFileId(String zid, String serviceName, String filePath) throws Exception;

    long getNewDFileId(String zid, String serviceName, String filePath) throws Exception;
    long addDFileInfo(String zid, String serviceName, String filePath) throws Exception;
    /**
     * These overloads differ in which of blockID, serviceName, updateType and encryptType are
     * passed. The forms without encryptType leave its value to the implementation.
     */
    boolean updateDFileInfo(String zid, String serviceName, String filePath, long fileId, String dfsPath, long fileSize, String blockID, boolean isNewFile) throws Exception;
    boolean updateDFileInfo(String zid, String serviceName, String filePath, long fileId, String dfsPath, long fileSize, String blockID, boolean isNewFile, int encryptType) throws Exception;
    /**
     * These forms take filePath before fileSize and dfsPath after it, while the blockID forms put
     * dfsPath third. Both are Strings, so a swapped argument still compiles.
     */
    boolean updateDFileInfo(String zid, long fileId, String filePath, long fileSize, String dfsPath) throws Exception;
    boolean updateDFileInfo(String zid, long fileId, String filePath, long fileSize, String dfsPath, int encryptType) throws Exception;
    boolean updateDFileInfo(String zid, long fileId, String dfsPath, long fileSize, String blockID, String serviceName, String updateType) throws Exception;
    boolean updateDFileInfo(String zid, long fileId, String dfsPath, long fileSize, String blockID, String serviceName, String updateType, int encryptType) throws Exception;

    boolean renameDFile(String zid, String serviceName, String filePath, String newFilePath) throws Exception;

    boolean deleteDFile(String zid, String serviceName, String filePath) throws Exception;

    boolean deleteDFolder(String zid, String serviceName, String filePath) throws Exception;

    boolean deleteDFileWithoutRetention(String zid, String serviceName, String filePath) throws Exception;

    /**
     * revertDisk is the only addition over the three-argument delete forms.
     * deleteDFileWithoutRetention has overloads both with and without it.
     */
    boolean deleteDFilePermanently(String zid, String serviceName, String filePath, boolean revertDisk) throws Exception;

    boolean deleteDFileWithoutRetention(String zid, String serviceName, String filePath, boolean revertDisk) throws Exception;

    /**
     * Adds the deleteNewFilePathIfExist flag, which renameDFile lacks although it otherwise takes
     * the same arguments.
     */
    boolean moveDFile(String zid,String serviceName,String filePath, String newFilePath, boolean deleteNewFilePathIfExist) throws Exception;

    boolean deleteTempDFile(String zid, String serviceName, String filePath) throws Exception;

    boolean deleteDFolderWithoutRetention(String zid, String serviceName, String filePath) throws Exception;
    boolean deleteDFolderPermanently(String zid, String serviceName, String filePath) throws Exception;
    String getDFilePath(String zid, String serviceName, String filePath) throws Exception;

    String generateDFileDFSPath(String zid, String serviceName, String filePath, boolean isLargeFile) throws Exception;

    String getDFileBlockId(String zid, String serviceName, String filePath) throws Exception;

    boolean isDFilePathExists(String zid, String service, String filePath) throws Exception;

    boolean deleteDFileInfo(String zid, String serviceName, String filePath) throws Exception;

    DFileInfo getDFileDetails(String zid, String serviceName, String filePath) throws Exception;

    DFileInfo getDFileDetails(String zid, String serviceName, long fileId) throws Exception;

    DFileInfo getTrashedDFileDetails(String zid,String serviceName,String filePath) throws Exception;

	/**
	 * The count method below takes the same zid, serviceName and fileName filter without start and
	 * count.
	 */
	List<DFileInfo> getAllTrashedDFileList(String zid,String serviceName,String fileName,int start,int count) throws Exception;

    String getDFileListObject(String zid, String serviceName, String folderPath) throws Exception;

    int getAllTrashedDFileListCount(String zid,String serviceName,String fileName) throws Exception;

    List<DFileInfo> getDFileListInfo(String zid, String serviceName, String folderPath) throws Exception;

    int getTrashedDFilesCountFromFolder(String zid, String serviceName, String filePath) throws Exception;

    List<DFileInfo> getTrashedDFilesListFromFolder(String zid,String serviceName,String filePath,int start,int count) throws Exception;

    List<DFileInfo> getAllDFiles(String zid, String serviceName,String filepath) throws Exception;

    List<DFileInfo> getDFileList(String zid,String serviceName,String filepath) throws Exception;

    List<DFileInfo> getDFileList(String zid, String serviceName, String filePath, int start, int count) throws Exception;

    /**
     * Paged with parameters named startCount and endCount, unlike the start and count pairs used
     * by the other list methods.
     */
    List<String> getDFileNames(String zid,String serviceName,String filePath,int startCount,int endCount) throws Exception;

    int getDFilesCount(String zid, String serviceName,String filePath) throws Exception;

    DFileInfo getDFileDetailsForBackup(String zid, String serviceName, long fileId) throws Exception;

    /**
     * Returns a List<Long>, the type that getDFileInfoListForBackup and restoreDFolderList accept
     * for their id lists.
     */
    List<Long> backupDFolder(String zid, String serviceName, String filePath) throws Exception;

    List<DFileInfo> getDFileInfoListForBackup(String zid, String serviceName, List<Long> fileIdList) throws Exception;

    List<String> getDfileDfspath(String zid, String serviceName, String filePath, boolean isNewFile) throws Exception;

    /**
     * Takes the ids as Strings, where the backup and restore methods take Long lists.
     */
    List<DFileInfo> getDFilesDetails(String zid,String serviceName,List<String> fileIdList) throws Exception;

    String restoreDFolderList(String zid, String serviceName,String folderPath,List<Long> fileIds) throws Exception;

    List<String> deleteDFile(String zid,String serviceName, List<String> fileList) throws Exception;

    /**
     * Deprecated; deleteDFileListPermanently takes the same arguments but returns List<DFileInfo>
     * instead of List<String>.
     */
    @Deprecated
    List<String> deleteDFilePermanently(String zid,String serviceName, List<String> fileList) throws Exception;
    List<DFileInfo> deleteDFileListPermanently(String zid,String serviceName, List<String> fileList) throws Exception;

    /**
     * Deprecated; deleteDFileListWithoutRetention takes the same arguments and returns
     * List<DFileInfo>.
     */
    @Deprecated
    List<String> deleteDFilesWithoutRetention(String zid,String serviceName, List<String> fileList) throws Exception;

    List<DFileInfo> deleteDFileListWithoutRetention(String zid,String serviceName, List<String> fileList) throws Exception;

    boolean addDeleteUsermeta(String zid, String serviceName, int user_status) throws Exception;

    List<DFileInfo> deleteTrashedDFilesWithoutRetention(String zid,String serviceName, String filepath) throws Exception;

    boolean restoreDFile(String zid, String serviceName, String filePath) throws Exception;

    boolean restoretrashedDFile(String zid, String serviceName, String filepath) throws Exception;

    long getStorageSize(String zid, String serviceName, int fileStorageId) throws Exception;

    String getDFileStorageSize(String zid, String atomEntityName) throws Exception;

    boolean poplateUserStorageSize(String zid, String serviceName) throws Exception;

    boolean restoreFileSizeInDFileStorage(String zid, String serviceName, long fileSize, long totalFilesCount) throws Exception;

    /**
     * Of the storage-size methods, this one alone carries isPermanentDelete and revertDisk flags.
     * Like the others, it also passes totalFilesCount.
     */
    boolean deleteFileSizeInDFileStorage(String zid, String serviceName, long fileSize, boolean isPermanentDelete, boolean revertDisk, long totalFilesCount) throws Exception;

    /**
     * Identifies the storage row by a String serialNo and takes both old and new sizes, where the
     * add and delete forms take a single size.
     */
    boolean updateFileSizeInDFileStorage(String zid, String serialNo, long oldSize, long newSize, long totalFilesCount) throws Exception;

    boolean addFileSizeInDFileStorage(String zid, String AtomicEntityName, long fileSize, long totalFilesCount) throws Exception;

    int getAllDFileCount(String zid, String serviceName) throws Exception;

    List<DFileInfo> getAllDFiles(String zid, String serviceName, int start, int count) throws Exception;

    boolean deleteAllDFiles(String zid, String serviceName) throws Exception;

    /**
     * Takes file ids as int, though ids elsewhere in this interface are long, so ids above
     * Integer.MAX_VALUE cannot be passed.
     */
    String getDFileDFSmetaInfo(String zid, String serviceName, int startFileId, int endFileId) throws Exception;

    String getTrashedDFileList(String zid, long folderId, int orderBy, int fileCount) throws Exception;

    long getDFileLeastTrashedTime(String zid, long folderID) throws Exception;

    /**
     * Overloads deleteDFileInfo with a list of numeric ids and returns an int, where the path form
     * returns boolean.
     */
    int deleteDFileInfo(String zid, List<Long> fileIds) throws Exception;
}
