/*
 * Stores, reads, copies, appends and deletes files in a distributed file store through
 * ZFSEARClient streams, borrowing a DFS client from DFSUtil for each write. Some write methods
 * return a ZFileOutputStream that takes over the open stream and client. Others drain an
 * InputStream or byte array themselves and return a string array holding the block id, size,
 * encryption type and compression flag. On the write paths that release the client here, closing
 * the EAR stream with CLOSE_DFSCLIENT returns it; when no stream was opened,
 * DFSUtil.returnDFSClient returns it instead. Copy and append read the source decompressed and
 * write it in BUFFER_SIZE chunks into a new file, and deletes treat paths ending in
 * LARGEFILE_PATTERN as whole directories.
 */
package com.zoho.zfs.file;

import com.adventnet.dfs.DFSClient;
import com.adventnet.dfs.DFSException;
import com.zoho.ear.common.util.EARException;
import com.zoho.zfs.ZFSException;
import com.zoho.zfs.ZFileOutputStream;
import com.zoho.zfs.ear.ZFSEARClient;
import com.zoho.zfs.ear.ZFSEARInputStream;
import com.zoho.zfs.ear.ZFSEAROutputStream;
import com.zoho.zfs.util.DFSUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Holds no instance state, so one instance can serve concurrent calls as far as this class is
 * concerned; every client and stream is local to a call.
 */
public class ZFileStoreImpl implements ZFileStore {

    private static Logger logger = Logger.getLogger(ZFileStoreImpl.class.getName());

    /**
     * Chunk size, in bytes, of every copy loop below; a 10000-byte source is moved in reads of
     * 4096, 4096 and 1808.
     */
    public static final int BUFFER_SIZE = 4096;
    /**
     * Passed to close on EAR output streams so that closing also hands back the DFS client the
     * stream was opened with.
     */
    private static final boolean CLOSE_DFSCLIENT = true;
    /**
     * Suffix marking a path whose parent directory is deleted as a whole, so /data/f1/largefile
     * removes the directory /data/f1.
     */
    public static final String LARGEFILE_PATTERN="/largefile";
    
    @Override
    public com.zoho.zfs.ZFileOutputStream addDFile(long file_id, boolean isNewFile, String zid, String service, String filePath, String dfsPath, boolean drWrite, int encrypttype) throws Exception {
        // Delegates with a null old block id and a null old DFS path.
        return addDFile(file_id, isNewFile, zid, service, filePath, dfsPath, drWrite, encrypttype, null, null);
    }
    
    /**
     * Opens an overwriting, uncompressed EAR output stream on dfsPath and wraps it, together with
     * the write client, in a ZFileOutputStream. The encryption type given to the wrapper is the
     * one read back from the stream, not the requested encrypttype. Any failure is logged, the
     * client is released and null is returned instead of an exception, so callers must check the
     * result for null.
     */
    @Override
    public com.zoho.zfs.ZFileOutputStream addDFile(long file_id, boolean isNewFile, String zid, String service, String filePath, String dfsPath, boolean drWrite, int encrypttype, String old_blockId,
        String olddfsPath) throws Exception {
        logger.log(Level.INFO, "addDFile method in ZFileStoreImpl invoked. zid : {0} isNewFile : {1} filepath : {2} file id : {3} dfsPath : {4} service : {5} encrypttype : {6}", new Object[]{zid, isNewFile, filePath, file_id, dfsPath, service, encrypttype});
        ZFSEAROutputStream earOutputStream = null;
        boolean iscompressed = false;
        boolean overwrite = true;
        DFSClient dfsclient = null;
        try {
            // Borrowed per call; from here it must either be returned in the catch or be handed to
            // the wrapper.
            dfsclient = DFSUtil.getDFSClientInstanceForWrite(zid);
            earOutputStream = ZFSEARClient.addFile(zid, service, dfsPath, dfsclient, overwrite, iscompressed, drWrite, encrypttype, old_blockId);
            int encryptType = earOutputStream.getencryType();
            return new ZFileOutputStream(earOutputStream, file_id, isNewFile, zid, service, filePath, dfsclient, dfsPath, encryptType, olddfsPath, old_blockId);
        } catch (Exception ex) {
            logger.log(Level.WARNING, "Exception occured while writing file. ", ex);
            // An opened stream is closed with CLOSE_DFSCLIENT, which releases the client too;
            // otherwise the client is returned directly.
            if(earOutputStream!= null){
                earOutputStream.close(CLOSE_DFSCLIENT);
            } else{
                DFSUtil.returnDFSClient(dfsclient);
            }
            return null;
        }
    }

    /**
     * Works like addDFile, but for a versioned file record: drWrite is fixed to true, no old block
     * id is passed and overwrite comes from the caller. Failures are logged and turned into a null
     * result after the client is released.
     */
    @Override
    public ZFileOutputStream addFile(String zid, String service, long file_id, double version, long author_zuid, String filepath, int encryptType, boolean overwrite) throws IOException {
        logger.log(Level.INFO, "-addFile method in ZFileStoreImpl invoked. zid : {0} file id : {1} version : {2} encyptType : {3} dfsPath : {4} service : {5}", new Object[]{zid, file_id, version, encryptType, filepath, service});
        ZFSEAROutputStream earOutputStream = null;
        boolean iscompressed = false;
        DFSClient dfsclient = null;
        boolean drWrite = true;
        try {
            dfsclient = DFSUtil.getDFSClientInstanceForWrite(zid);
            earOutputStream = ZFSEARClient.addFile(zid, service, filepath, dfsclient, overwrite, iscompressed, drWrite, encryptType, null);
            // Replaces the requested encryptType with the one the stream reports before it reaches
            // the wrapper.
            encryptType = earOutputStream.getencryType();
            return new ZFileOutputStream(zid, service, file_id, version, author_zuid, filepath, encryptType, dfsclient, earOutputStream, overwrite);
        } catch (Exception ex) {
            logger.log(Level.WARNING, "Exception occured while writing file. ", ex);
            if(earOutputStream!= null){
                earOutputStream.close(CLOSE_DFSCLIENT);
            } else{
                DFSUtil.returnDFSClient(dfsclient);
            }
            return null;
        }
    }

    /**
     * This method uses ZFSEAROutputStream and writes inputstream data it.
     */
    @Override
    public String[] addFile(String zid, String service, InputStream istream, String dfsPath, boolean drWrite, boolean overwrite, int encrypttype) throws Exception {
        // Passes a null old block id.
        return addFile(zid, service, istream, dfsPath, drWrite, overwrite, encrypttype, null);
    }
    
    /**
     * Drains istream into a new EAR file and returns {block_id, byte count, encryption type,
     * compressed flag} as strings. The block id is read from the stream after it is closed in
     * finally, and it is checked only after the try, so a null, blank or NA id raises
     * ZFSException. Any failure during the write becomes ZFSException F100 after logging, and
     * istream is not closed here.
     */
    @Override
    public String[] addFile(String zid, String service, InputStream istream, String dfsPath, boolean drWrite, boolean overwrite, int encrypttype, String old_blockid) throws Exception {
        logger.log(Level.INFO, "addDFile method in DFSStoreImpl invoked. zid : {0} service : {1} dfsPath : {2} drWrite : {3} overwrite : {4} encrypttype : {5}", new Object[]{zid, service, dfsPath, drWrite, overwrite, encrypttype});
        ZFSEAROutputStream earOutputStream = null;
        boolean isCompressed = false;
        DFSClient dfsclient = null;
        // Stays 0 unless the stream was opened; it is reported only after a successful write.
        int encryptType = 0;
        String block_id = null;
        // Counts bytes read from istream before they pass through the EAR stream.
        long size = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            dfsclient = DFSUtil.getDFSClientInstanceForWrite(zid);
            earOutputStream = ZFSEARClient.addFile(zid, service, dfsPath, dfsclient, overwrite, isCompressed, drWrite, encrypttype, old_blockid);
            encryptType = earOutputStream.getencryType();
            // Read back from the stream because the flag passed to addFile is always false; this
            // is the value the result reports.
            isCompressed = earOutputStream.isDataCompressed();
            int count;
            // Example: a 9000-byte stream takes reads of 4096, 4096 and 808 bytes, leaving size at
            // 9000.
            while ((count = istream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                earOutputStream.write(buffer, 0, count);
                size += count;
            }
            earOutputStream.flush();
        } catch (EARException ex) {
            logger.log(Level.WARNING, "EARException while storing file in DFS. ErrorCode : {0} ErrorMessage : {1} zid  : {2} dfs path : {3} overwrite : {4} iscompressed : {5}", new Object[]{ex.getErrorCode(), ex.getErrorDescription(), zid, dfsPath, overwrite, isCompressed});
            logger.log(Level.WARNING, "Exception ", ex);
            throw new ZFSException("F100");
        } catch (DFSException dfsex) {
            // For DFS error code 119, the block the client is writing is abandoned before the
            // ZFSException is thrown; other DFS errors are only logged, with block_id still null.
            if (dfsex.getErrorCode() == 119) {
                block_id = dfsclient.getBlockId();
                logger.log(Level.SEVERE, "DFSException::::ZID" + zid + ",service : " + service + ",dfsPath :" + dfsPath + ",block_id" + block_id + ", error code = " + dfsex.getErrorCode(), dfsex);
                dfsclient.abandonFileWrite(dfsPath, block_id);
            }
            logger.log(Level.SEVERE, "DFSException::::ZID" + zid + ",service : " + service + ",dfsPath :" + dfsPath + ",block_id" + block_id + ", error code = " + dfsex.getErrorCode(), dfsex);
            throw new ZFSException("F100");
        } catch (Exception ex) {
            logger.log(Level.WARNING, "Exception occured while writing file. ZID" + zid + ",service : " + service + ",dfsPath :" + dfsPath + ",block_id : " + block_id, ex);
            throw new ZFSException("F100");
        } finally {
            // Runs on success and failure alike. getBlockId is read after close, and it replaces
            // any block id picked up in the DFSException branch.
            if(earOutputStream!= null){
                earOutputStream.close(CLOSE_DFSCLIENT);
                block_id = earOutputStream.getBlockId();
            } else{
                DFSUtil.returnDFSClient(dfsclient);
            }
        }
        logger.log(Level.INFO, "File writed in DFS successfully from input stream. zid : {0} dfsPath : {1} blockid : {2} encryptType : {3} isDataCompressed : {4}  filesize : {5}", new Object[]{zid, dfsPath, block_id, encryptType, isCompressed, size});
        // Reached only after a clean write; it throws F7002 rather than returning false, so its
        // boolean result is not used.
        isValidBlockId(block_id);
        return new String[]{block_id, "" + size, "" + encryptType, "" + isCompressed};
    }

    /**
     * This method uses ZFSEAROutputStream and writes byte array to it.
     */
    @Override
    public String[] addFile(String zid, String service, byte[] array, String dfsPath, boolean drWrite, boolean overwrite, int encrypttype) throws Exception {
        // Passes a null old block id.
        return addFile(zid, service, array, dfsPath, drWrite, overwrite, encrypttype, null);
    }

    /**
     * Writes the whole array in one call and returns the same four-element result as the stream
     * variant, with size taken from array.length. Only DFSException and EARException are caught,
     * so any other exception propagates unchanged after finally has closed the stream or returned
     * the client.
     */
    @Override
    public String[] addFile(String zid, String service, byte[] array, String dfsPath, boolean drWrite, boolean overwrite, int encrypttype, String old_blockId) throws Exception {
        logger.log(Level.INFO, "addFile method in ZFileStoreImpl invoked. zid : {0} service : {1} dfsPath : {2} drWrite : {3} overwrite : {4} encrypttype : {5}", new Object[]{zid, service, dfsPath, drWrite, overwrite, encrypttype});
        ZFSEAROutputStream earOutputStream = null;
        boolean isCompressed = false;
        DFSClient dfsclient = null;
        String block_id = null;
        long size = 0;
        // Assigned only inside the try; every catch throws, which is why its use after finally
        // compiles.
        int encryptType;
        try {
            dfsclient = DFSUtil.getDFSClientInstanceForWrite(zid);
            earOutputStream = ZFSEARClient.addFile(zid, service, dfsPath, dfsclient, overwrite, isCompressed, drWrite, encrypttype, old_blockId);
            // A null array fails at this point with NullPointerException, after the stream was
            // opened, and finally still closes it.
            size = array.length;
            earOutputStream.write(array);
            encryptType = earOutputStream.getencryType();
            isCompressed = earOutputStream.isDataCompressed();
            earOutputStream.flush();
        } catch (DFSException dfsex) {
            // As in the stream variant, error code 119 abandons the block being written before the
            // ZFSException is thrown.
            if (dfsex.getErrorCode() == 119) {
                block_id = dfsclient.getBlockId();
                logger.log(Level.SEVERE, "DFSException::::ZID" + zid + ",service : " + service + ",dfsPath :" + dfsPath + ",block_id" + block_id + ", error code = " + dfsex.getErrorCode(), dfsex);
                dfsclient.abandonFileWrite(dfsPath, block_id);
            }
            logger.log(Level.SEVERE, "DFSException::::ZID" + zid + ",service : " + service + ",dfsPath :" + dfsPath + ",block_id" + block_id + ", error code = " + dfsex.getErrorCode(), dfsex);
            throw new ZFSException("F100");
        } catch (EARException ex) {
            logger.log(Level.WARNING, "EARException while storing file in DFS. ErrorCode : {0} ErrorMessage : {1} zid  : {2} dfs path : {3} overwrite : {4} iscompressed : {5}", new Object[]{ex.getErrorCode(), ex.getErrorDescription(), zid, dfsPath, overwrite, isCompressed});
            throw new ZFSException("F100");
        } finally {
            if(earOutputStream!= null){
                earOutputStream.close(CLOSE_DFSCLIENT);
                // Replaces any block id set in the DFSException branch, though that branch throws
                // anyway.
                block_id = earOutputStream.getBlockId();
            } else{
                DFSUtil.returnDFSClient(dfsclient);
            }
        }
        logger.log(Level.INFO, "File writed in DFS successfully from byte array. zid : {0} dfsPath : {1} blockid : {2} encryptType : {3} isDataCompressed : {4}  filesize : {5}", new Object[]{zid, dfsPath, block_id, encryptType, isCompressed, size});
        isValidBlockId(block_id);
        return new String[]{block_id, "" + size, "" + encryptType, "" + isCompressed};
    }

    /**
     * This method uses ZFSEARInputStream and reads byte from dfs path.
     */
    @Override
    public ZFSEARInputStream getFile(String zid, String service, String blockid, String dfspath, boolean decompress, long filesize, int encryptType) throws Exception {
        logger.log(Level.INFO, "GetFile method in ZFileStoreImpl invoked. zid : {0} blockid : {1} dfspath : {2} filesize : {3} encryptType : {4} decompress : {5}", new Object[]{zid, blockid, dfspath, filesize, encryptType, decompress});
        try {
            // The returned stream belongs to the caller, which must close it.
            return ZFSEARClient.getFile(zid, service, blockid, dfspath, decompress, filesize, encryptType);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Error while reading file from DFS. zid : {0} blockid : {1} dfspath : {2} decompress : {3} Exception : {4}", new Object[]{zid, blockid, dfspath, decompress, e});
            // The caught exception is only logged; the new Exception carries no message and no
            // cause.
            throw new Exception();
        }
    }
    
    /**
     * Same as the overload above, but reads through the caller's client dfsc, which this method
     * neither borrows nor returns.
     */
    @Override
    public ZFSEARInputStream getFile(String zid, String service,DFSClient dfsc,String blockid, String dfspath, boolean decompress, long filesize, int encryptType) throws Exception {
        logger.log(Level.INFO, "!!.GetFile method in ZFileStoreImpl invoked. zid : {0} blockid : {1} dfspath : {2} filesize : {3} encryptType : {4} decompress : {5}", new Object[]{zid, blockid, dfspath, filesize, encryptType, decompress});
        try {
            return ZFSEARClient.getFile(zid, service, blockid, dfspath, decompress,dfsc,  filesize, encryptType);
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Error while reading file from DFS. zid : {0} blockid : {1} dfspath : {2} decompress : {3} Exception : {4}", new Object[]{zid, blockid, dfspath, decompress, e});
            throw new Exception();
        }
    }

    /**
     * Copies the decompressed source to destDFSPath through the caller's client dfsc and returns
     * {blockId, encryption type, compressed flag}. The destination is closed with plain close,
     * without CLOSE_DFSCLIENT, so dfsc stays with the caller. If any path or the source block id
     * is null or blank, nothing is opened and null is returned.
     */
    @Override
    public String[] copyFile(String zid, String service,String srcDFSPath, String srcBlockID, String destDFSPath,DFSClient dfsc, long srcFileSize, int srcFileencryptType, int encrypttype) throws Exception{
        logger.log(Level.INFO, "copyFile method called.  zid : {0} srcFilepath: {1}  srcBlockID: {2}  srcFilesize : {3} destFilePath: {4} srcFileIsEncrypted : {5}", new Object[]{zid, srcDFSPath, srcBlockID, srcFileSize, destDFSPath, srcFileencryptType});
        if (srcDFSPath != null && !srcDFSPath.trim().isEmpty() && srcBlockID != null && !srcBlockID.trim().isEmpty() && destDFSPath != null && !destDFSPath.trim().isEmpty()) {
            // The source is read decompressed; the destination's compression is whatever its
            // stream reports after writing.
            boolean decompress = true;
            // Opened before the try, so a failure here propagates as is and leaves nothing open.
            ZFSEARInputStream in = ZFSEARClient.getFile(zid, service,srcBlockID, srcDFSPath, decompress, srcFileSize, srcFileencryptType);

            ZFSEAROutputStream out = null;
            String blockId = null;
            boolean overwrite = true;
            boolean drWrite = true;
            boolean iscompressed = false;
            int encryptType;
            try {
                // Opened with a null old block id, always overwriting and with drWrite set to
                // true.
                out = ZFSEARClient.addFile(zid,service, destDFSPath, dfsc, overwrite, iscompressed, drWrite, encrypttype, null);
                byte[] data = new byte[BUFFER_SIZE];
                int count;
                while ((count = in.read(data, 0, BUFFER_SIZE)) != -1) {
                    out.write(data, 0, count);
                }
                out.flush();
                encryptType = out.getencryType();
                iscompressed = out.isDataCompressed();
            } catch (Exception ex) {
                logger.log(Level.SEVERE, "Error while copying file in DFS... zid: " + zid + " srcDFSPath: " + srcDFSPath + "  srcBlockID: " + srcBlockID + "  destDFSPath: " + destDFSPath, ex);
                throw new ZFSException("F100");
            } finally {
                // Closes out before in, so the destination is finished before the source is
                // released; in is closed even when the copy failed.
                logger.info("copy action >> out.close");
                if (out != null) {
                    out.close();
                    blockId = out.getBlockId();
                }
                logger.info("copy action >> in.close");
                in.close();
            }
            logger.log(Level.INFO, "File copied successfully. zid : {0} srcFilepath: {1}  srcBlockID: {1}  srcFilesize : {3} destFilePath: {4} Dest Block id : {5} destFileEncryptType", new Object[]{zid, srcDFSPath, srcBlockID, srcFileSize, destDFSPath, blockId, encryptType});
            return new String[]{blockId, encryptType + "", iscompressed + ""};
        }
        logger.log(Level.WARNING, "mandatory input fields missing.  zid : {0} srcFilepath: {1}  srcBlockID: {1}  srcFilesize : {3} destFilePath: {4} srcFileIsEncrypted : {5}", new Object[]{zid, srcDFSPath, srcBlockID, srcFileSize, destDFSPath, srcFileencryptType});
        return null;
    }
    
    /**
     * Takes its own write client, which is released by close(CLOSE_DFSCLIENT) on out, or directly
     * when a stream cannot be opened. Unlike the overload above, the result is only {blockId,
     * encConstant}, with no compression flag. Returns null when any path or the block id is null
     * or blank.
     */
    @Override
    public String[] copyFile(String zid, String service, String srcDFSPath, String srcBlockID, String destDFSPath, long srcFileSize, int srcFileencryptType, int encrypttype) throws Exception {
        logger.log(Level.INFO, "copyFile method called.  zid : {0} srcFilepath: {1}  srcBlockID: {2}  srcFilesize : {3} destFilePath: {4} srcFileIsEncrypted : {5}", new Object[]{zid, srcDFSPath, srcBlockID, srcFileSize, destDFSPath, srcFileencryptType});
        if (srcDFSPath != null && !srcDFSPath.trim().isEmpty() && srcBlockID != null && !srcBlockID.trim().isEmpty() && destDFSPath != null && !destDFSPath.trim().isEmpty()) {
            // Borrowed before the source is opened, so every early exit below must return it.
            DFSClient dfsc = DFSUtil.getDFSClientInstanceForWrite(zid);
            boolean decompress = true;
            ZFSEARInputStream in;
            try {
                in = ZFSEARClient.getFile(zid, service, srcBlockID, srcDFSPath, decompress, srcFileSize, srcFileencryptType);
            } catch (Exception ex) {
                // No stream owns the client yet, so it is returned here before the failure
                // propagates.
                DFSUtil.returnDFSClient(dfsc);
                throw ex;
            }
            
            BufferedInputStream bi = null;
            ZFSEAROutputStream out = null;
            // Stays 0 when out was never opened; otherwise finally fills it from the destination
            // stream before closing it.
            int encConstant = 0;
            String blockId = null;
            boolean overwrite = true;
            boolean drWrite = true;
            boolean iscompressed = false;
            try {
                out = ZFSEARClient.addFile(zid, service, destDFSPath, dfsc, overwrite, iscompressed, drWrite, encrypttype, null);
                // BufferedInputStream.close also closes in, so in is closed once through bi and
                // once more directly in finally.
                bi = new BufferedInputStream(in);
                byte[] data = new byte[BUFFER_SIZE];
                int count;
                while ((count = bi.read(data, 0, BUFFER_SIZE)) != -1) {
                    out.write(data, 0, count);
                }
                out.flush();
            } catch (Exception ex) {
                logger.log(Level.SEVERE, "Error while copying file in DFS... zid: " + zid + " srcDFSPath: " + srcDFSPath + "  srcBlockID: " + srcBlockID + "  destDFSPath: " + destDFSPath, ex);
                throw new ZFSException("F100");
            } finally {
                if (out != null) {
                    // Read while out is still open; blockId is read only after close.
                    encConstant = out.getencryType();
                    logger.info("copy action >> out.close");
                    out.close(CLOSE_DFSCLIENT);
                    blockId = out.getBlockId();
                } else {
                    // Reached when addFile failed, so no stream owns the client and it is returned
                    // here.
                    DFSUtil.returnDFSClient(dfsc);
                }
                if (bi != null) {
                    try {
                        logger.info("copy action >>> bi closed");
                        bi.close();
                    } catch (Exception e) {
                        //no need to handle.
                    }
                }
                logger.info("copy action >> in.close");
                // Any exception thrown here escapes finally and replaces an exception thrown from
                // the try.
                in.close();
            }
            logger.log(Level.INFO, "File copied successfully. zid : {0} srcFilepath: {1}  srcBlockID: {1}  srcFilesize : {3} destFilePath: {4} Dest Block id : {5} destFileEncryptType", new Object[]{zid, srcDFSPath, srcBlockID, srcFileSize, destDFSPath, blockId, encConstant});
            return new String[]{blockId, encConstant + "" };
        }
        logger.log(Level.WARNING, "mandatory input fields missing.  zid : {0} srcFilepath: {1}  srcBlockID: {1}  srcFilesize : {3} destFilePath: {4} srcFileIsEncrypted : {5}", new Object[]{zid, srcDFSPath, srcBlockID, srcFileSize, destDFSPath, srcFileencryptType});
        return null;
    }

    /**
     * Deletes one file with a client from DFSUtil.getDFSClientInstance, not the write variant used
     * by the add methods. It delegates to the three-argument deleteFile, which handles largefile
     * paths and rejects NA values. Every path that does not throw returns false, so callers learn
     * of failure only through the rethrown exception. A null or blank zid, blockid or filepath
     * skips the delete.
     */
    @Override
    public boolean deleteFile(String zid, String blockid, String filepath) throws Exception {
        logger.log(Level.INFO, "DeleteFile in dfs Method called: zid : {0} service : {1} filePath : {2} ",new Object[]{zid,blockid,filepath});
        if(isValidParam(zid) && isValidParam(blockid) && isValidParam(filepath)){
            DFSClient dfsCli=null;
            try{
                dfsCli = DFSUtil.getDFSClientInstance(zid);
                deleteFile(filepath, blockid, dfsCli);
            } catch(Exception exp){
                logger.log(Level.SEVERE, "Exception while deleting file from DFS, ZID="+zid+",BLOCK_ID="+blockid+",FILE_PATH="+filepath,exp);
                throw exp;
            } finally{
                // Returns the client whether or not the delete succeeded.
                DFSUtil.returnDFSClient(dfsCli);
            }
        } else {
            return false;
        }
        
        return false;
    }

    /**
     * Appends bytes by writing a new file at newDFSPath that holds the decompressed old content
     * followed by bytes, then deletes the old file when the path changed. encryptType describes
     * the source and encrypttype is the type requested for the new file. Returns {new blockId, new
     * file size, destination encryption type}; failures become ZFSException F100.
     */
    @Override
    public String[] appendFile(String zid, String service, byte[] bytes, String dfsPath, String blockid, int encryptType, long filesize, String newDFSPath, int encrypttype) throws Exception {
        logger.log(Level.INFO, "appendFile method called. zid : {0} service: {1}  dfsPath: {1}  blockid : {3} encryptType: {4} filesize : {5} newDFSPath : {6}", new Object[]{zid, service, dfsPath, blockid, encryptType, filesize, newDFSPath});
        boolean decompress = true;
        boolean drWrite = true;
        boolean iscompressed = false;
        boolean overwrite = true;
        String blockId = null;
        DFSClient dfsc = null;
        ZFSEARInputStream instream = null;
        ZFSEAROutputStream outStream = null;
        BufferedInputStream bi = null;
        // Taken from the output stream in finally, so it is the stream's own count rather than a
        // sum kept here.
        long fileSize = 0;
        // Cleared only in the catch, so the old file is deleted only after the copy and the
        // appended bytes were written without error and the new file was closed.
        boolean isFileupdated = true;
        int destEncryptType = 0;
        try {
            // Borrowed first; if getFile below throws, outStream is still null and finally returns
            // this client directly.
            dfsc = DFSUtil.getDFSClientInstanceForWrite(zid);
            // Goes through this class's getFile, so a read failure is logged there and arrives
            // here as a bare Exception before becoming F100.
            instream = getFile(zid,service, blockid, dfsPath, decompress, filesize, encryptType);
            outStream = ZFSEARClient.addFile(zid,service, newDFSPath, dfsc, overwrite, iscompressed, drWrite, encrypttype, null);
            bi = new BufferedInputStream(instream);
            byte[] data = new byte[BUFFER_SIZE];
            int count;
            while ((count = bi.read(data, 0, BUFFER_SIZE)) != -1) {
                outStream.write(data, 0, count);
            }
            // Written after the whole source, so the new file is the old content followed by
            // bytes. A null bytes array throws here, which keeps the old file.
            outStream.write(bytes);
        } catch (Exception ex) {
            logger.log(Level.SEVERE, "Error while appending file in DFS... zid: " + zid + " service: " + service + "  olddfsPath: " + dfsPath + "  newDfspath: " + newDFSPath, ex);
            isFileupdated  = false;
            throw new ZFSException("F100");
        } finally {
            if (outStream != null) {
                // Read before outStream is closed.
                destEncryptType = outStream.getencryType();
                fileSize = outStream.getFileSize();
                logger.info("append action >> out.close");
                // Closing with CLOSE_DFSCLIENT also returns dfsc; the new block id is read only
                // after this.
                outStream.close(CLOSE_DFSCLIENT);
                blockId = outStream.getBlockId();
            } else {
                DFSUtil.returnDFSClient(dfsc);
            }
            try {
                // the old file is removed only when the appended copy went to a different path,
                // and only once closing has committed that copy
                if (isFileupdated && isValidParam(dfsPath) && !dfsPath.equals(newDFSPath)) {
                    // Uses the four-argument deleteFile with its own client. A failure there is
                    // logged and not rethrown, so the new file's result is still returned.
                    deleteFile(zid, blockid, dfsPath);
                }    
            }catch(Exception e){
                logger.log(Level.SEVERE,"Error while deleteing file file in DFS " + zid + " service: " + service + "  olddfsPath: " + dfsPath,e);
            }
            if (bi != null) {
                try {
                    logger.info("append action >>> bi closed");
                    bi.close();
                } catch (Exception e) {
                    //no need to handle.
                }
            }
            logger.info("append action >> in.close");
            // Null when the client borrow or getFile failed.
            if (instream != null) {
                instream.close();
            }
        }
        // fileSize and destEncryptType stay 0 when the output stream was never opened, but that
        // case has already thrown.
        return new String[]{blockId, fileSize + "", destEncryptType + ""};
    }
    
    /**
     * Throws ZFSException F7002 for a null, blank or literal NA block id, and returns true
     * otherwise; "  " trims to empty and throws. Callers use it as a guard and ignore the result.
     */
    private boolean isValidBlockId(String block_Id) throws Exception{
        if(Objects.isNull(block_Id) || block_Id.equals("NA") || block_Id.trim().isEmpty()){
            throw new ZFSException("F7002");
        } else{
            return true;
        }
    }
    
    /**
     * The same guard for store paths, throwing F700 instead.
     */
    private boolean isValidFileStorePath(String path) throws Exception{
        if(Objects.isNull(path) || path.equals("NA") || path.trim().isEmpty()){
            throw new ZFSException("F700");
        } else{
            return true;
        }
    }
    
    /**
     * Unlike the two guards above, it never throws and accepts NA; null or "  " gives false.
     */
    private boolean isValidParam(String param) throws Exception{
        if(Objects.isNull(param) || param.trim().isEmpty()){
            return false;
        } else{
            return true;
        }
    }

	/**
	 * Validates both arguments first, so a null path never reaches endsWith. A path ending in
	 * LARGEFILE_PATTERN removes its whole directory, and block_id is then only validated; other
	 * paths are deleted by path and block id. filestore must be a DFSClient, or the cast throws
	 * ClassCastException.
	 */
	@Override
	public void deleteFile(String dfs_path, String block_id, Object filestore) throws Exception {
		isValidFileStorePath(dfs_path);
		isValidBlockId(block_id);
		DFSClient dfsc = ((DFSClient) filestore);
		if(dfs_path.endsWith(LARGEFILE_PATTERN)){
			// indexOf finds the first occurrence; for a path that holds the pattern once, that is
			// the suffix, so /d/x/largefile gives /d/x.
			String dirPath = dfs_path.substring(0, dfs_path.indexOf(LARGEFILE_PATTERN));
			dfsc.deleteDirectory(dirPath);
		} else{
			dfsc.delete(dfs_path, block_id);
		}
	}

	/**
	 * Batch form with no argument checks, so a null list or element throws NullPointerException.
	 * Largefile directories are deleted one at a time as they are met, and the remaining paths go
	 * to one batched delete that shares block_id.
	 */
	@Override
	public void deleteFile(List<String> filepath_list, String block_id, Object filestore) throws Exception {
		DFSClient dfsc = ((DFSClient) filestore);
		List<String> new_filepath_list = new ArrayList<>();
		for(String dfs_path : filepath_list){
			if(dfs_path.endsWith(LARGEFILE_PATTERN)){
				String dirPath = dfs_path.substring(0, dfs_path.indexOf(LARGEFILE_PATTERN));
				dfsc.deleteDirectory(dirPath);
			} else{
				new_filepath_list.add(dfs_path);
			}
		}
		// The emptiness check skips the batch call when every path was a largefile path.
		if(new_filepath_list!=null && !new_filepath_list.isEmpty()){
			dfsc.delete(new_filepath_list, block_id, true);
		}
	}

	/**
	 * Instant form of the single delete, with the same checks and largefile rule; directories go
	 * through deleteDirectoryInstantly, and a plain path is sent to deleteInstantly as a
	 * one-element list.
	 */
	@Override
	public void deleteFileInstantly(String filepath, String block_id, Object filestore) throws Exception{
		isValidFileStorePath(filepath);
		isValidBlockId(block_id);
		DFSClient dfsc = ((DFSClient) filestore);
		if(filepath.endsWith(LARGEFILE_PATTERN)){
			String dirPath = filepath.substring(0, filepath.indexOf(LARGEFILE_PATTERN));
			dfsc.deleteDirectoryInstantly(dirPath,true);
		} else{
			List<String> filepath_list = new ArrayList<>();
			filepath_list.add(filepath);
			dfsc.deleteInstantly(filepath_list, block_id, true);
		}
	}

	/**
	 * Instant form of the batch delete, with no argument checks and the same split between
	 * per-directory deletes and one batched call.
	 */
	@Override
	public void deleteFileInstantly(List<String> filepath_list, String block_id, Object filestore) throws Exception{
		DFSClient dfsc = ((DFSClient) filestore);
		List<String> new_filepath_list = new ArrayList<>();
		for(String dfs_path : filepath_list){
			if(dfs_path.endsWith(LARGEFILE_PATTERN)){
				String dirPath = dfs_path.substring(0, dfs_path.indexOf(LARGEFILE_PATTERN));
				dfsc.deleteDirectoryInstantly(dirPath,true);
			} else{
				new_filepath_list.add(dfs_path);
			}
		}
		// Skipped when every path in the list ended in LARGEFILE_PATTERN.
		if(new_filepath_list!=null && !new_filepath_list.isEmpty()){
			dfsc.deleteInstantly(new_filepath_list, block_id, true);
		}
	}

}
