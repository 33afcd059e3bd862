package com.zoho.zfs.file;

import com.adventnet.dfs.DFSClient;
import com.zoho.zfs.ZFileOutputStream;
import com.zoho.zfs.ear.ZFSEARInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * File operations on the underlying store, addressed by zid, file name and folder id. The
 * storeType values come from ZFSFileStoreFactory.StoreType, where 1 is DFS, and encryption is
 * chosen per call through isEncrypted.
 */
public interface ZFileStore {

	/**
	 * add a file to the dfs.
	 * 
	 * @param zId   The ZID
	 * @param fileName   The unique name of the file.
	 * @param fileSize   The actual/original size of the file.
	 * @param mode	        It indicates the required permissions available for the file created. Eg:0664
	 * @param writeInterval	It indicates the flush interval of data to the underlying layer.
	 * @param folderId   The folderId where the file should be saved in.
	 * @param storeType  The storetype of the file. 1-dfs
	 * @return ZFileOutputStream object of the file
	 * @throws IOException
	 */
    ZFileOutputStream addFile(String zId, String fileName, long fileSize, double mode, long writeInterval, String folderId, int storeType, boolean isEncrypted) throws IOException;
    
    /**
     * add a file to the dfs.
     * 
     * @param content
     * @param fileName
     * @param folderId
     * @param isNew
     * @return dfs fileName & folderId
     * @throws Exception
     */
    String[] addFile(String zId, String fileName, InputStream content, String folderId, boolean isNew, boolean isEncrypted, int storeType) throws Exception;
    
    /**
     * add a file to the dfs.
     * 
     * @param content is the file's byte array
     * @return dfs fileName & folderId
     * @throws Exception
     */
    String[] addFile(String zId, String fileName, byte[] content, String folderId, boolean isNew, boolean isEncrypted, int storeType) throws Exception;
    
	/**
     * get the inputstream of a file using the underlying dfs layer.
     * 
     * @param zId	The ZID
     * @param fileName	The filename.
     * @param folderId	The folderId.
     * @param encodedKey	The encodedKey for decrypting the file.
     * @param keyLength		The keyLength for the cipher key.
     * @return ZFSEARInputStream Object.
     * @throws Exception
     */
    ZFSEARInputStream getFile(String zId, String fileName, String folderId, String encodedKey, boolean isEncrypted, long keyLength, int storeType) throws Exception;
    
    /**
     * Method to copy a file between folders inside the dfs layer.
     * 
     * @param zId	        The ZID of the user.
     * @param fileName      The filename to copy.
     * @param sourcedir		The source place where the file is placed
     * @param targetdir     The targetfolder where the file should be copied.
     * @param sourcefileSize size of the file in source
     * @param storeType type of store
     * @param requestType the request type
     * @return destination filename and folder id of the copied file
     * @throws Exception
     */
    String[] copyFile(String zId, String fileName, String sourcedir, String targetdir, String fileId, long sourcefileSize, int storeType, int requestType) throws Exception;
   
    /**
     * Delete a file
     * @param zId The ZID.
     * @param fileId fileId of the file.
     * @param folderId The folder id
     */
    boolean deleteFile(String zId, String fileId, String folderId) throws Exception;
    /**
     * Method to append the data into an existing file in the DFS layer.
     * @param zId	The ZID of the user.
     * @param fileName	The dfsFilename to append.
     * @param content	The content to be appended.
     * @param folderId	The dfs folder for the file.
     * @param contentLength	The length of the content.
     * @param mode	The mode of the file.
     * @throws Exception
     */
    String[] appendFile(String zId, String fileName, byte[] content, String folderId, String folderId2, int storeType, long contentLength, String secretkey, int mode) throws Exception;


    /**
     * Returns an output stream for writing a file, naming both the file and folder and their dfs
     * counterparts. The overwrite flag decides whether an existing file may be replaced.
     */
    ZFileOutputStream addDFile(long zid, boolean overwrite, String fileName, String folderId, String dfsFileName, String dfsFolderId, boolean isEncrypted, int storeType) throws Exception;

    /**
     * Same as the addDFile above, plus a client service key and the ZFS service name.
     */
    ZFileOutputStream addDFile(long zid, boolean overwrite, String fileName, String folderId, String dfsFileName, String dfsFolderId, boolean isEncrypted, int storeType, String clientserviceKey, String zfsService) throws Exception;

    /**
     * Stream variant of addFile that also takes a client service key. It returns the dfs file name
     * and folder id like the other addFile calls.
     */
    String[] addFile(String accessId, String fileName, InputStream content, String folder, boolean overwrite, boolean isEncrypted, int storeType, String clientserviceKey) throws Exception;

    /**
     * Byte-array variant of the addFile above, also taking a client service key.
     */
    String[] addFile(String accessId, String fileName, byte[] content, String folder, boolean overwrite, boolean isEncrypted, int storeType, String clientserviceKey) throws Exception;
    
    /**
     * Reads through a DFSClient supplied by the caller rather than one chosen by the store.
     * secretKey and keyLength apply when isEncrypted is set.
     */
    ZFSEARInputStream getFile(String zid, String fileName, DFSClient dfsClient, String folderId, String secretKey, boolean isEncrypted, long keyLength, int storeType) throws Exception;
    
    /**
     * Copy that takes the source secret key and a caller's DFSClient. It returns the target file
     * name and folder id.
     */
    String[] copyFile(String sourceAccessId, String sourceFileName, String sourceFolderId, String targetFolderId, String secretKey, DFSClient dfsClient, long sourceFileSize, int storeType, int mode) throws Exception;
    
    /**
     * The client is typed Object, so the compiler does not check what is passed. This variant
     * removes several files from one folder.
     */
    void deleteFile(List<String> fileNames, String folderId, Object dfsClient) throws Exception;

    /**
     * Single-file delete that takes a client and returns nothing, unlike the boolean deleteFile
     * above.
     */
    void deleteFile(String zId, String fileId, Object dfsclient) throws Exception;
    
    /**
     * Instant counterpart of the single-file deleteFile above, with the same parameters.
     */
    void deleteFileInstantly(String zId, String fileId, Object dfsclient) throws Exception;
    
    void deleteFileInstantly(List<String> fileNames, String folderId, Object dfsClient) throws Exception;
}
