/*
 * Wraps an output stream so that every write is passed to an inner stream and its byte count is
 * added to size. On close, the DFS client's block id, that size and the encryption type are
 * recorded through the ZFSProxy file APIs. The client is then handed back to DFSUtil. The first
 * constructor sets isZFile, which sends close to closeZFile: it adds or overwrites a version row
 * and removes stored data when that fails. The other constructors go through updateDFileInfo and
 * may delete an older DFS copy. Close clears out and dfsc, so each instance is single-use.
 */
package com.zoho.zfs;

import com.adventnet.dfs.DFSClient;
import com.adventnet.dfs.DFSException;
import com.zoho.zfs.ear.ZFSEARConstants;
import com.zoho.zfs.file.ZFSFileStoreFactory;
import com.zoho.zfs.util.DFSUtil;

import java.io.IOException;
import java.io.OutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ZFileOutputStream extends OutputStream {

    static Logger logger = Logger.getLogger(ZFileOutputStream.class.getName());

    private long file_id = -1;
    private String zid = "";
    private DFSClient dfsc = null;
    private String dfsPath = null;
    private String filePath = null;
    private String service = null;
    private boolean isNewFile = true;
    /**
     * Counts only bytes that pass through the write methods; it is sent as the stored size when
     * the stream is closed.
     */
    private long size;
    /**
     * Stays at NONE only if a constructor passes NONE; each constructor sets it.
     */
    private int encryptType = ZFSEARConstants.ENCRYPT_TYPE_NONE;

    protected OutputStream out = null;

    /**
     * Older DFS location; it is deleted in close after a successful metadata update, but only when
     * it differs from dfsPath.
     */
    private String olddfsPath = null;
    private String oldblockId = null;

    /**
     * Boxed value; closeZFile compares it with 1, which unboxes it, so a null version would throw
     * there.
     */
    private Double version = null;
    private long author_zuid = -1;
    /**
     * Filled from the DFS client at close time; it is recorded in the metadata and used to remove
     * the data if that step fails.
     */
    private String blockId = null;
    private boolean isZFile = false;
    private boolean isVerOverWrite = false;

    /**
     * Sets isZFile, so close records a file version. If overwrite is true, the existing version
     * row is updated; otherwise a new one is added.
     */
    public ZFileOutputStream(String zid, String service, long file_id, double version, long author_zuid, String dfspath, int encryptType, DFSClient dfsc, OutputStream out, boolean overwrite) {
        this.zid = zid;
        this.service = service;
        this.file_id = file_id;
        this.version = version;
        this.author_zuid = author_zuid;
        this.encryptType = encryptType;
        this.dfsc = dfsc;
        this.dfsPath = dfspath;
        this.out = out;
        isZFile = true;
        this.isVerOverWrite = overwrite;
    }

    /**
     * Leaves service, filePath and the old-location fields null and isNewFile true, so close
     * updates the file info without deleting any older copy.
     */
    public ZFileOutputStream(OutputStream out, long file_id, String zid, DFSClient dfsc, String dfsPath, int encryptType) {
        this.out = out;
        this.file_id = file_id;
        this.zid = zid;
        this.dfsc = dfsc;
        this.dfsPath = dfsPath;
        this.encryptType = encryptType;
    }

    /**
     * Supplies the previous DFS path and block id, so a successful close can delete the replaced
     * copy.
     */
    public ZFileOutputStream(OutputStream out, long file_id, boolean isNewFile, String zid, String service, String filePath, DFSClient dfsc, String dfsPath, int encryptType, String olddfsPath, String oldblockId) {
        this.out = out;
        this.file_id = file_id;
        this.zid = zid;
        this.dfsc = dfsc;
        this.dfsPath = dfsPath;
        this.service = service;
        this.filePath = filePath;
        this.isNewFile = isNewFile;
        this.encryptType = encryptType;
        this.oldblockId = oldblockId;
        this.olddfsPath = olddfsPath;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        this.size++;
    }

    @Override
    public void write(byte[] bytes) throws IOException {
        out.write(bytes);
        this.size += bytes.length;
    }

    @Override
    public void write(byte[] bytes, int off, int len) throws IOException {
        // Counts len, not the array length; writing 10 bytes at offset 4 of a 100-byte array adds
        // 10.
        this.size += len;
        out.write(bytes, off, len);
    }

    public int getEncryptedType() throws Exception {
        return this.encryptType;
    }

    public long getFileId() throws Exception {
        return this.file_id;
    }

    public Double getFileVersion() throws Exception {
        return this.version;
    }

    @Override
    public void flush() throws IOException {
        if (this.out != null) {
            this.out.flush();
        }
    }

    @Override
    public void close() throws IOException {
        // Version-aware streams take a separate close path and skip the updateDFileInfo logic
        // below.
        if (this.isZFile) {
            this.closeZFile();
            return;
        }
        logger.log(Level.INFO, " ZFileOutputStream close called");
        try {
            if (this.out != null) {
                this.out.close();
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unable to close outputstream : ZID=" + zid + ",service=" + service + ",filepath=" + filePath, e);
            // This throw skips the later finally block, so the client must be returned here.
            DFSUtil.returnDFSClient(dfsc);
            dfsc = null;
            throw new IOException(e);
        }
        try {
            // With no client there is nothing to record, and only the inner stream is closed.
            if (this.dfsc != null) {
                // Read only after the inner stream has closed.
                this.blockId = this.dfsc.getBlockId();

                DirectFileAPI sapi = ZFSProxy.getInstance().getDirectFileAPI();
                boolean isDataUpdated = sapi.updateDFileInfo(zid, service, filePath, file_id, dfsPath, this.size, this.blockId, isNewFile, encryptType);
                // An empty or equal old path is kept, because deleting dfsPath itself would remove
                // the data just written.
                if (isDataUpdated && this.olddfsPath != null && !this.olddfsPath.isEmpty() && !this.olddfsPath.equals(this.dfsPath)) {
                    logger.log(Level.INFO, " ::: DELETE OLD DFILE zid : {0} BlockId : {1} filePath : {2} service : {3}", new Object[]{zid, oldblockId, olddfsPath, service});
                    try {
                        // A failed delete is only logged, and close still completes normally.
                        this.dfsc.delete(this.olddfsPath, oldblockId);
                    } catch (Exception e) {
                        logger.log(Level.WARNING, "Exception while deleting old file in DFS", e);
                    }
                }
            }
        } catch (DFSException dfse) {
            logger.log(Level.SEVERE, "DFSException thrown : ZID=" + zid + ",service=" + service + ",filepath=" + filePath + ",isNewFile=" + isNewFile, dfse);
            // The DFS error code becomes the IOException message, and the wrapped cause is kept.
            throw new IOException(dfse.getErrorCode() + "", dfse.getException());
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Genreal Exception thrown : ZID=" + zid + ",service=" + service + ",filepath=" + filePath + ",isNewFile=" + isNewFile, e);
            throw new IOException(e);
        } finally {
            // Runs on success too, so the client is returned exactly once along this path.
            DFSUtil.returnDFSClient(dfsc);
            out = null;
            dfsc = null;
        }
    }

    private void closeZFile() throws IOException {
        logger.log(Level.INFO, " ZFileOutputStream close called");
        // Stays false if the API call throws, so an exception is treated the same as a false
        // result.
        boolean isDataUpdated = false;
        try {
            if (this.out != null) {
                this.out.close();
            }
            if (this.dfsc != null) {
                this.blockId = this.dfsc.getBlockId();
                try {
                    if (isVerOverWrite) {
                        isDataUpdated = ZFSProxy.getInstance().getFileAPI().updateFileVersionInfo(zid, file_id, version, this.blockId, this.size, this.encryptType);
                    } else {
                        isDataUpdated = ZFSProxy.getInstance().getFileAPI().addFileVersionInfo(zid, file_id, version, this.size, author_zuid, this.dfsPath, this.blockId, null, this.encryptType);
                    }
                } catch (Exception e) {
                    logger.log(Level.SEVERE, "Exception while updateing meta into ZFS ZID : {0} BlockId : {1} filePath : {2}", new Object[]{zid, this.blockId, this.dfsPath});
                    logger.log(Level.SEVERE, "Exception", e);
                }
                // a new version whose meta could not be stored is rolled back
                if (!isDataUpdated && !isVerOverWrite) {
                    // For version 1 the file's meta row is removed as well; for later versions
                    // only the DFS data is removed.
                    if (version == 1) {
                        this.removeMetaforUploadFailure();
                    }
                    this.removeDataforUploadFailure();
                    // Caught below, where it is wrapped as an IOException. For a new version 1
                    // upload, both removals run again there.
                    throw new Exception("F7001");
                }
                // an overwrite whose meta could not be stored fails too; the old version row stays
                if (!isDataUpdated) {
                    // The data stays in DFS and the caller gets F7001.
                    throw new Exception("F7001");
                }
            }
        } catch (Exception e) {
            logger.log(Level.SEVERE, "-Unable to close outputstream. zid : {0} dfsPath : {1} encrypttype : {2}", new Object[]{zid, file_id, encryptType});
            logger.log(Level.SEVERE, "Exception", e);
            // Also reached when closing the inner stream or reading the block id fails, so a first
            // upload is rolled back in those cases too.
            if (version == 1 && !isVerOverWrite) {
                this.removeMetaforUploadFailure();
                this.removeDataforUploadFailure();
            }
            throw new IOException(e);
        } finally {
            DFSUtil.returnDFSClient(dfsc);
            out = null;
            dfsc = null;
        }
    }

    /**
     * Closes the inner stream and returns the client without recording metadata or clearing
     * fields.
     */
    public void close(boolean closedfsClient) throws IOException {
        try {
            out.close();
        } catch (Exception e) {
            logger.log(Level.SEVERE, "Unable to close outputstream : ZID=" + zid + ",service=" + service + ",filepath=" + filePath, e);
            // Only an IOException or an unchecked exception can reach here from out.close, so the
            // rethrow still satisfies throws IOException.
            throw e;
        } finally {
            DFSUtil.returnDFSClient(dfsc);
        }
    }

    private void removeDataforUploadFailure() {
        logger.log(Level.WARNING, "Remove data from DFS for upload failed resource: ZID : {0} BlockId : {1} filePath : {2}", new Object[]{zid, this.blockId, this.dfsPath});
        try {
            // Removes the written bytes through the default file store using the block id and path
            // captured at close.
            ZFSFileStoreFactory.getDefaultStore().deleteFile(zid, this.blockId, this.dfsPath);
        } catch (Exception e) {
            logger.log(Level.WARNING, "Exception while deleting file in DFS", e);
        }
    }

    private void removeMetaforUploadFailure() {
        logger.log(Level.WARNING, "Remove meta from ZFS for upload failed resource: ZID : {0} file_id : {1}", new Object[]{zid, file_id});
        try {
            // Deletes the meta row for file_id; failures are only logged, like the data removal.
            ZFSProxy.getInstance().getFileAPI().deleteMetaForFailedUpload(zid, file_id);
        } catch (Exception e) {
            logger.log(Level.WARNING, "Exception while deleting meta in ZFS", e);
        }
    }
}
