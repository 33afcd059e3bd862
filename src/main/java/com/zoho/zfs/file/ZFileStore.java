package com.zoho.zfs.file;

import com.adventnet.dfs.DFSClient;
import com.zoho.zfs.ZFileOutputStream;
import com.zoho.zfs.ear.ZFSEARInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * File operations on the underlying store, addressed by zid, service and dfs path. Encryption
 * is chosen per call through the encrypt type, with the values of ZFSEARConstants.
 */
public interface ZFileStore {

	/**
	 * add a file to the dfs.
	 * 
	 * @param zid   The ZID
	 * @param service   The service of the file.
	 * @param file_id   The id of the file.
	 * @param version	The version of the file.
	 * @param author_zuid	The ZUID of the author.
	 * @param filepath   The dfs path the file is written to.
	 * @param encryptType  The requested encryption type.
	 * @param overwrite  Whether an existing file may be replaced.
	 * @return ZFileOutputStream object of the file
	 * @throws IOException
	 */
    ZFileOutputStream addFile(String zid, String service, long file_id, double version, long author_zuid, String filepath, int encryptType, boolean overwrite) throws IOException;
    
    /**
     * add a file to the dfs.
     * 
     * @param istream
     * @param service
     * @param dfsPath
     * @param drWrite
     * @return block id, size, encrypt type and compression flag
     * @throws Exception
     */
    String[] addFile(String zid, String service, InputStream istream, String dfsPath, boolean drWrite, boolean overwrite, int encrypttype) throws Exception;
    
    /**
     * add a file to the dfs.
     * 
     * @param array is the file's byte array
     * @return block id, size, encrypt type and compression flag
     * @throws Exception
     */
    String[] addFile(String zid, String service, byte[] array, String dfsPath, boolean drWrite, boolean overwrite, int encrypttype) throws Exception;
    
	/**
     * get the inputstream of a file using the underlying dfs layer.
     * 
     * @param zid	The ZID
     * @param service	The service of the file.
     * @param blockid	The block id.
     * @param dfspath	The dfs path of the file.
     * @param filesize		The size of the file.
     * @return ZFSEARInputStream Object.
     * @throws Exception
     */
    ZFSEARInputStream getFile(String zid, String service, String blockid, String dfspath, boolean decompress, long filesize, int encryptType) throws Exception;
    
    /**
     * Method to copy a file between folders inside the dfs layer.
     * 
     * @param zid	        The ZID of the user.
     * @param service      The service of the file.
     * @param srcDFSPath		The dfs path where the source file is placed
     * @param srcBlockID     The block id of the source file.
     * @param destDFSPath     The dfs path where the file should be copied.
     * @param srcFileSize size of the file in source
     * @param srcFileencryptType encryption type of the source file
     * @param encrypttype the requested encryption type of the copy
     * @return block id and encrypt type of the copied file
     * @throws Exception
     */
    String[] copyFile(String zid, String service, String srcDFSPath, String srcBlockID, String destDFSPath, long srcFileSize, int srcFileencryptType, int encrypttype) throws Exception;
   
    /**
     * Delete a file
     * @param zid The ZID.
     * @param blockid block id of the file.
     * @param filepath The dfs path of the file
     */
    boolean deleteFile(String zid, String blockid, String filepath) throws Exception;
    /**
     * Method to append the data into an existing file in the DFS layer.
     * @param zid	The ZID of the user.
     * @param service	The service of the file.
     * @param bytes	The content to be appended.
     * @param dfsPath	The dfs path of the file to append to.
     * @param filesize	The size of the file to append to.
     * @param encrypttype	The requested encryption type of the new file.
     * @throws Exception
     */
    String[] appendFile(String zid, String service, byte[] bytes, String dfsPath, String blockid, int encryptType, long filesize, String newDFSPath, int encrypttype) throws Exception;


    /**
     * Returns an output stream for writing the file file_id to dfsPath. isNewFile is false when
     * the file path already exists.
     */
    ZFileOutputStream addDFile(long file_id, boolean isNewFile, String zid, String service, String filePath, String dfsPath, boolean drWrite, int encrypttype) throws Exception;

    /**
     * Same as the addDFile above, plus the old block id and the old dfs path.
     */
    ZFileOutputStream addDFile(long file_id, boolean isNewFile, String zid, String service, String filePath, String dfsPath, boolean drWrite, int encrypttype, String old_blockId, String olddfsPath) throws Exception;

    /**
     * Stream variant of addFile that also takes the old block id. It returns the block id, size,
     * encrypt type and compression flag like the other addFile calls.
     */
    String[] addFile(String zid, String service, InputStream istream, String dfsPath, boolean drWrite, boolean overwrite, int encrypttype, String old_blockid) throws Exception;

    /**
     * Byte-array variant of the addFile above, also taking the old block id.
     */
    String[] addFile(String zid, String service, byte[] array, String dfsPath, boolean drWrite, boolean overwrite, int encrypttype, String old_blockId) throws Exception;
    
    /**
     * Reads through a DFSClient supplied by the caller rather than one chosen by the store.
     * The file is decrypted when encryptType is ENCRYPT_TYPE_KMS.
     */
    ZFSEARInputStream getFile(String zid, String service, DFSClient dfsc, String blockid, String dfspath, boolean decompress, long filesize, int encryptType) throws Exception;
    
    /**
     * Copy that writes through a caller's DFSClient. It returns the target block
     * id, encrypt type and compression flag.
     */
    String[] copyFile(String zid, String service, String srcDFSPath, String srcBlockID, String destDFSPath, DFSClient dfsc, long srcFileSize, int srcFileencryptType, int encrypttype) throws Exception;
    
    /**
     * The client is typed Object, so the compiler does not check what is passed. This variant
     * removes several files under one block id.
     */
    void deleteFile(List<String> filepath_list, String block_id, Object filestore) throws Exception;

    /**
     * Single-file delete that takes a client and returns nothing, unlike the boolean deleteFile
     * above.
     */
    void deleteFile(String dfs_path, String block_id, Object filestore) throws Exception;
    
    /**
     * Instant counterpart of the single-file deleteFile above, with the same parameters.
     */
    void deleteFileInstantly(String filepath, String block_id, Object filestore) throws Exception;
    
    void deleteFileInstantly(List<String> filepath_list, String block_id, Object filestore) throws Exception;
}
