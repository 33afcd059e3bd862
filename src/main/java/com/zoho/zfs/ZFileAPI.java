/*
 * Provides one shared entry point for storing, versioning, reading and managing files, combining
 * metadata operations on FileAPI (taken from ZFSProxy), cached lookups on a static FileCacheAPI,
 * and content reads and writes on the default store from ZFSFileStoreFactory. New files follow a
 * fixed order: check the parent folder, create a metadata row to obtain a file id, derive a DFS
 * path from service, id and version, write the content, then record the version using the block
 * id, size and encryption type the store reports back. If the content write fails after the
 * metadata row exists, the row is removed. In the update methods that add a version, content
 * stored before a failed version record is deleted. Reads resolve a file and a version, with -1
 * meaning the top-most version, and stream that version's content from the store. Most of the
 * remaining methods forward straight to FileAPI, some after a list-size or argument check.
 */
package com.zoho.zfs;

import com.zoho.zfs.ear.ZFSEARConstants;
import com.zoho.zfs.file.ZFSFileStoreFactory;

import java.io.InputStream;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

public class ZFileAPI {

  static Logger logger = Logger.getLogger(ZFileAPI.class.getName());

  /**
   * Stays null until the first getInstance call. From then on, every caller receives this same
   * object and therefore shares its fapi field.
   */
  private static ZFileAPI _zfileAPI = null;
  /**
   * Resolved from the ZFSProxy singleton when the instance is constructed, so the proxy must be
   * able to supply a FileAPI before the first getInstance call. Metadata calls in this class go
   * through this field. The exceptions are the cached file and version lookups, which use
   * fileCacheAPI instead.
   */
  private FileAPI fapi = ZFSProxy.getInstance().getFileAPI();

  /**
   * Passed as the fifth argument to every byte-array and InputStream write made through the
   * store's addFile in this class.
   */
  public static final boolean DR_WRITE = true;
  /**
   * Used as the sixth store argument when new content goes to a fresh path, for a new file or a
   * new version. The in-place rewrites at an existing version pass a local overWrite of true
   * instead. The first stream-returning addFile passes a literal false.
   */
  public static final boolean OVER_WRITE = false;

  private ZFileAPI() {

  }

  /**
   * Builds the instance on the first call and returns that same object on every later call. No
   * other code in this class assigns the field.
   */
  public static ZFileAPI getInstance() {
    if (_zfileAPI == null) {
      _zfileAPI = new ZFileAPI();
    }
    return _zfileAPI;
  }
  /**
   * Static lookup shared by every instance. It backs the file and version detail lookups by id,
   * such as getFileDetails(zid, id), getFileVersionDetails, copyFile's source lookup and the
   * update paths. URL-based lookups go to fapi instead.
   */
  static FileCacheAPI fileCacheAPI = new FileCacheAPI();
  /**
   * Creates the metadata for a new file and returns an output stream for its content rather than
   * taking the bytes. Unlike the other addFile overloads, this one records no version row itself.
   * It passes the file id, version 1.0, author and DFS path to the store's stream-returning
   * addFile, and the caller writes the content into the stream it gets back.
   */
  public ZFileOutputStream addFile(String zid, String filename, String service, String description,
                                   String contentType, String ext, int sourceType, String ownertype, String fileType,
                                   long parent_folder_id, long author_zuid, int encryptType) throws Exception {
    logger.log(Level.INFO, "-addFileAPI called. zid : {0} service : {1} contentType : {2} ext : {3} "
                           + "parent_folder_id : {4} author_zuid : {5} fileType : {6} sourceType : {7} encryptType :{8}",
               new Object[]{zid, service, contentType, ext, parent_folder_id, author_zuid, fileType, sourceType, encryptType});

    // Only this overload and deleteAllZFiles apply isValidparam. A null, empty or "NA" zid or
    // service (any letter case for "NA") is rejected with F700 before any metadata is touched.
    if (!isValidparam(zid) || !isValidparam(service)) {
      logger.log(Level.WARNING, "Invalid argument passed zid : {0}, service:{1}", new Object[]{zid, service});
      throw new ZFSException("F700");
    }
    // Folder ids below 1 are refused with F201. Folder id 1 skips the existence lookup that
    // follows. Any id of 2 or more must be confirmed by FolderAPI.doesParentFolderExist, otherwise
    // F202 is thrown, and both checks run before the metadata row is created.
    if (parent_folder_id < 1) {
      logger.log(Level.WARNING, "Folder id cannot be less than 1, parent_folder_id : {0}", new Object[]{parent_folder_id});
      throw new ZFSException("F201");
    }

    if (parent_folder_id != 1) {
      boolean isFolderExist = ZFSProxy.getInstance().getFolderAPI().doesParentFolderExist(zid, parent_folder_id, service);
      if (!isFolderExist) {
        throw new ZFSException("F202");
      }
    }
    // No file URL is stored for files made through this overload. addFileInfo also receives
    // indexChanges false, whatever the caller wants.
    String fileURL = null;
    double initialVersion = 1.0;
    long file_id = fapi.addFileInfo(zid, filename, fileURL, service, description, contentType, ext, sourceType, ownertype,
                                    parent_folder_id, fileType, false);
    // addFileInfo reports failure with an id below 1. Stopping here with F100 means no DFS path or
    // store stream is ever built from an invalid id.
    if (file_id < 1) {
      logger.log(Level.SEVERE, "Exception while getting file id from ZFS server, File Id : {0}", new Object[]{file_id});
      throw new ZFSException("F100");
    }
    // For service DOCS and file id 42 the path comes out as DOCS_42_1.0 (the decimal separator
    // follows the default locale, see getDfsFilePath).
    String filepath = this.getDfsFilePath(service  , file_id + "", initialVersion, false);
    return ZFSFileStoreFactory.getDefaultStore().addFile(zid, service, file_id, initialVersion, author_zuid, filepath, encryptType, false);
  }

  /**
   * Defaults the encryption type to ZFSEARConstants.ENCRYPT_TYPE_KMS and hands everything to the
   * fourteen-argument byte-array overload.
   */
  public long addFile(String zid, byte[] content, String filename, String service, String description,
                      String contentType, String ext, int sourceType, String ownertype, String fileType,
                      long parent_folder_id, long author_zuid, boolean indexChanges) throws Exception {
    return addFile(zid, content, filename, service, description, contentType, ext, sourceType, ownertype, fileType, parent_folder_id, author_zuid, indexChanges, ZFSEARConstants.ENCRYPT_TYPE_KMS);
  }

  /**
   * Stores a whole file given as a byte array. It validates the folder, creates the metadata row,
   * writes the bytes to the store, then records version 1.0 with the store's block id and
   * encryption type. It returns the new file id.
   */
  public long addFile(String zid, byte[] content, String filename, String service, String description,
                      String contentType, String ext, int sourceType, String ownertype, String fileType,
                      long parent_folder_id, long author_zuid, boolean indexChanges, int encryptType) throws Exception {
    logger.log(Level.INFO, "1.addFile called. zid : {0} service : {1} contentType : {2} ext : {3} "
                           + "parent_folder_id : {4} author_zuid : {5} fileType : {6} sourceType : {7} encryptType :{8}",
               new Object[]{zid, service, contentType, ext, parent_folder_id, author_zuid, fileType, sourceType, encryptType});
    if (parent_folder_id < 1) {
      logger.log(Level.WARNING, "Folder id cannot be less than 1, parent_folder_id : {0}", new Object[]{parent_folder_id});
      throw new ZFSException("F201");
    }
    // The DOCS fallback is applied to service itself before the folder check. As a result, the
    // folder lookup, addFileInfo and the DFS path all see the same service name in this overload.
    if (service == null) {
      service = "DOCS";
    }
    if (parent_folder_id != 1) {
      FolderAPI foapi = ZFSProxy.getInstance().getFolderAPI();
      if (!foapi.doesParentFolderExist(zid, parent_folder_id, service)) {
        logger.log(Level.WARNING, "F202:: ZID=" + zid + ", " + "service=" + service + ",Parent Folder ID : " + parent_folder_id);
        throw new ZFSException("F202");
      }
    }
    // The size recorded for version 1.0 is the array length; a null array fails here with
    // NullPointerException before any metadata is created.
    long size = content.length;
    // contents of 64 MB or more are stored as large files
    boolean isLargeFile = (size >= 67108864L);
    String block_id = null;
    String fileURL = null;
    double initialVersion = 1.0;
    // The metadata row is created before the content is written, because its id is part of the DFS
    // path the content is stored under.
    long file_id = fapi.addFileInfo(zid, filename, fileURL, service, description, contentType, ext, sourceType, ownertype, parent_folder_id, fileType, indexChanges);
    if (file_id < 1) {
      throw new ZFSException("F100");
    }
    String filepath = this.getDfsFilePath(service, file_id + "", initialVersion, isLargeFile);
    String[] dfsMetaDetails = null;
    // If the store write throws, deleteMetaForFailedUpload removes the row created above and F100
    // is raised. This way no file id is left pointing at content that was never stored.
    try {
      dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().addFile(zid, service, content, filepath, DR_WRITE, OVER_WRITE, encryptType);
    } catch (Exception e) {
      fapi.deleteMetaForFailedUpload(zid, file_id);
      logger.log(Level.SEVERE, "Exception while storing file in DFS . zid : {0} service : {1} ext : {2} parent_folder_id : {3} author_zuid : {4} encryptType :{5}",
                 new Object[]{zid, service, ext, parent_folder_id, author_zuid, encryptType});
      logger.log(Level.SEVERE, "Exception", e);
      throw new ZFSException("F100");
    }
    // The store's result is positional: index 0 is the block id and index 2 is the encryption type
    // actually applied, which is what gets recorded. Index 1 is not read here because the size is
    // already known from content.length.
    block_id = dfsMetaDetails[0];
    int encyptType = Integer.parseInt(dfsMetaDetails[2]);
    String notes = null;
    // getFile looks up this version row for block id, path, size and encryption type, so until
    // this call succeeds the new file has no readable version.
    fapi.addFileVersionInfo(zid, file_id, initialVersion, size, author_zuid, filepath, block_id, notes, encyptType);
    return file_id;
  }

  public long addFile(String zid, InputStream istream, String filename, String service, String description,
                      String contentType, String ext, int sourceType, String ownertype, String fileType,
                      long parent_folder_id, long author_zuid, boolean indexChanges) throws Exception {
    return addFile(zid, istream, filename, service, description, contentType, ext, sourceType, ownertype, fileType, parent_folder_id, author_zuid, indexChanges, ZFSEARConstants.ENCRYPT_TYPE_KMS);
  }

  /**
   * Stream uploads without a file URL get a null URL and isLargeFile false. They go on to the
   * sixteen-argument overload that ends in isLargeFile and encryptType.
   */
  public long addFile(String zid, InputStream istream, String filename, String service, String description,
                      String contentType, String ext, int sourceType, String ownertype, String fileType,
                      long parent_folder_id, long author_zuid, boolean indexChanges, int encryptType) throws Exception {
    String fileURL = null;
    boolean isLargeFile = false;
    return addFile(zid, istream, filename, fileURL, service, description, contentType, ext, sourceType, ownertype, fileType, parent_folder_id, author_zuid, indexChanges, isLargeFile, encryptType);
  }

  public long addFile(String zid, InputStream istream, String filename, String fileUrl, String service,
                      String description, String contentType, String ext, int sourceType, String ownertype, String fileType,
                      long parent_folder_id, long author_zuid, boolean indexChanges) throws Exception {
    return addFile(zid, istream, filename, fileUrl, service, description, contentType, ext, sourceType, ownertype, fileType, parent_folder_id, author_zuid, indexChanges, ZFSEARConstants.ENCRYPT_TYPE_KMS);

  }

  /**
   * Keeps the caller's file URL but fixes isLargeFile to false before reaching the same
   * sixteen-argument overload.
   */
  public long addFile(String zid, InputStream istream, String filename, String fileUrl, String service,
                      String description, String contentType, String ext, int sourceType, String ownertype, String fileType,
                      long parent_folder_id, long author_zuid, boolean indexChanges, int encryptType) throws Exception {
    boolean isLargeFile = false;
    return addFile(zid, istream, filename, fileUrl, service, description, contentType, ext, sourceType, ownertype, fileType, parent_folder_id, author_zuid, indexChanges, isLargeFile, encryptType);
  }

  /**
   * Defaults the encryption type to KMS for callers that also set isUniqueFileUrl, and forwards to
   * the seventeen-argument overload.
   */
  public long addFile(String zid, InputStream istream, String filename, String fileUrl, String service,
                      String description, String contentType, String ext, int sourceType, String ownertype, String fileType,
                      long parent_folder_id, long author_zuid, boolean indexChanges, boolean isLargeFile, boolean isUniqueFileUrl) throws Exception {
    return addFile(zid, istream, filename, fileUrl, service, description, contentType, ext, sourceType, ownertype, fileType, parent_folder_id, author_zuid, indexChanges, isLargeFile, isUniqueFileUrl, ZFSEARConstants.ENCRYPT_TYPE_KMS);
  }

  /**
   * Stream upload that also passes isUniqueFileUrl (and isLargeFile) to addFileInfo; what FileAPI
   * does with the two flags is not decided here. The content size is taken from the store's report
   * because a stream's length is not known in advance.
   */
  public long addFile(String zid, InputStream istream, String filename, String fileUrl, String service,
                      String description, String contentType, String ext, int sourceType, String ownertype, String fileType,
                      long parent_folder_id, long author_zuid, boolean indexChanges, boolean isLargeFile, boolean isUniqueFileUrl, int encryptType) throws Exception {
    // File URLs are lowercased on the way in. Every URL-based method in this class lowercases its
    // argument the same way, so stored and looked-up URLs agree regardless of the caller's case. A
    // null URL stays null.
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    if (parent_folder_id < 1) {
      logger.log(Level.WARNING, "Folder id cannot be less than 1, parent_folder_id : {0}",
                 new Object[]{parent_folder_id});
      throw new ZFSException("F201");
    }
    // The DOCS default applies only to serviceName, which is used for the DFS path. The folder
    // check, addFileInfo and the store write below receive service exactly as passed, which may be
    // null.
    String serviceName = "DOCS";
    if (service != null) {
      serviceName = service;
    }
    double initialVersion = 1.0;
    long file_id = -1;
    if (parent_folder_id != 1) {
      FolderAPI foapi = ZFSProxy.getInstance().getFolderAPI();
      if (!foapi.doesParentFolderExist(zid, parent_folder_id, service)) {
        logger.log(Level.WARNING, "folder : " + parent_folder_id + " does not exist for serviceName : " + service);
        throw new ZFSException("F202");
      }
    }
    file_id = fapi.addFileInfo(zid, filename, fileUrl, service, description, contentType, ext, sourceType, ownertype, parent_folder_id, fileType, indexChanges, isLargeFile, isUniqueFileUrl);
    if (file_id < 1) {
      throw new ZFSException("F100");
    }

    String filepath = this.getDfsFilePath(serviceName , file_id + "", initialVersion, isLargeFile);
    String[] dfsMetaDetails = null;
    try {
      // On failure the new metadata row is removed before F100 is thrown, the same rollback as in
      // the byte-array overload.
      dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().addFile(zid, service, istream, filepath, DR_WRITE, OVER_WRITE, encryptType);
    } catch (Exception e) {
      fapi.deleteMetaForFailedUpload(zid, file_id);
      logger.log(Level.SEVERE, "Exception while storing file in DFS . zid : {0} service : {1} ext : {2} parent_folder_id : {3} author_zuid : {4} encryptType :{5}",
                 new Object[]{zid, service, ext, parent_folder_id, author_zuid, encryptType});
      logger.log(Level.SEVERE, "Exception", e);
      throw new ZFSException("F100");
    }
    // Index 0 is the block id, index 1 the byte count the store wrote (parsed as long) and index 2
    // the encryption type applied. A non-numeric size or type would raise NumberFormatException
    // after the content is already stored.
    String block_id = dfsMetaDetails[0];
    long size = Long.parseLong(dfsMetaDetails[1]);
    int encrptType = Integer.parseInt(dfsMetaDetails[2]);
    String notes = null;
    fapi.addFileVersionInfo(zid, file_id, initialVersion, size, author_zuid, filepath, block_id, notes, encrptType);
    return file_id;
  }

  /**
   * Defaults encryption to KMS and forwards to the overload that supplies a null file URL.
   */
  public long addFile(String zid, InputStream istream, String filename, String service, String description,
                      String contentType, String ext, int sourceType, String ownertype, String fileType,
                      long parent_folder_id, long author_zuid, boolean indexChanges, boolean isLargeFile) throws Exception {
    return addFile(zid, istream, filename, service, description, contentType, ext, sourceType, ownertype, fileType, parent_folder_id, author_zuid, indexChanges, isLargeFile, ZFSEARConstants.ENCRYPT_TYPE_KMS);
  }

  /**
   * Inserts a null file URL and reaches the sixteen-argument stream overload.
   */
  public long addFile(String zid, InputStream istream, String filename, String service, String description,
                      String contentType, String ext, int sourceType, String ownertype, String fileType,
                      long parent_folder_id, long author_zuid, boolean indexChanges, boolean isLargeFile, int encryptType) throws Exception {
    return addFile(zid, istream, filename, null, service, description, contentType, ext, sourceType, ownertype, fileType, parent_folder_id, author_zuid, indexChanges, isLargeFile, encryptType);
  }

  /**
   * Defaults encryption to KMS and forwards to the sixteen-argument overload.
   */
  public long addFile(String zid, InputStream istream, String filename, String fileUrl, String service,
                      String description, String contentType, String ext, int sourceType, String ownertype, String fileType,
                      long parent_folder_id, long author_zuid, boolean indexChanges, boolean isLargeFile) throws Exception {
    return addFile(zid, istream, filename, fileUrl, service, description, contentType, ext, sourceType, ownertype, fileType, parent_folder_id, author_zuid, indexChanges, isLargeFile, ZFSEARConstants.ENCRYPT_TYPE_KMS);
  }

  /**
   * Main stream upload used by most stream overloads. It follows the same check, metadata, store,
   * version sequence as the byte-array overload, with isUniqueFileUrl not passed on.
   */
  public long addFile(String zid, InputStream istream, String filename, String fileUrl, String service,
                      String description, String contentType, String ext, int sourceType, String ownertype, String fileType,
                      long parent_folder_id, long author_zuid, boolean indexChanges, boolean isLargeFile, int encryptType) throws Exception {
    logger.log(Level.INFO, "2.addFile called. zid : {0} service : {1} contentType : {2} ext : {3} "
                           + "parent_folder_id : {4} author_zuid : {5} fileType : {6} sourceType : {7}",
               new Object[]{zid, service, contentType, ext, parent_folder_id, author_zuid, fileType, sourceType});
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    if (parent_folder_id < 1) {
      logger.log(Level.WARNING, "Folder id cannot be less than 1, parent_folder_id : {0}",
                 new Object[]{parent_folder_id});
      throw new ZFSException("F201");
    }
    String serviceName = "DOCS";
    if (service != null) {
      serviceName = service;
    }
    double initialVersion = 1.0;
    long file_id = -1;
    if (parent_folder_id != 1) {
      FolderAPI foapi = ZFSProxy.getInstance().getFolderAPI();
      if (!foapi.doesParentFolderExist(zid, parent_folder_id, service)) {
        logger.log(Level.WARNING, "folder : " + parent_folder_id + " does not exist for serviceName : " + service);
        throw new ZFSException("F202");
      }
    }
    // This addFileInfo overload receives no large-file or unique-URL flags. isLargeFile only
    // travels on to getDfsFilePath.
    file_id = fapi.addFileInfo(zid, filename, fileUrl, service, description, contentType, ext, sourceType, ownertype, parent_folder_id, fileType, indexChanges);
    if (file_id < 1) {
      throw new ZFSException("F100");
    }
    String filepath = this.getDfsFilePath(serviceName , file_id + "", initialVersion, isLargeFile);
    String[] dfsMetaDetails = null;
    try {
      // Here the store receives serviceName, the DOCS-defaulted value, while addFileInfo above
      // received service as passed.
      dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().addFile(zid, serviceName, istream, filepath, DR_WRITE, OVER_WRITE, encryptType);
    } catch (Exception e) {
      fapi.deleteMetaForFailedUpload(zid, file_id);
      logger.log(Level.SEVERE, "Exception while storing file in DFS . zid : {0} service : {1} ext : {2} parent_folder_id : {3} author_zuid : {4} encryptType :{5}",
                 new Object[]{zid, service, ext, parent_folder_id, author_zuid, encryptType});
      logger.log(Level.SEVERE, "Exception", e);
      throw new ZFSException("F100");
    }
    String block_id = dfsMetaDetails[0];
    long size = Long.parseLong(dfsMetaDetails[1]);
    int encrptType = Integer.parseInt(dfsMetaDetails[2]);
    String notes = null;
    fapi.addFileVersionInfo(zid, file_id, initialVersion, size, author_zuid, filepath, block_id, notes, encrptType);
    return file_id;
  }

  /**
   * Creates a new file in the destination folder whose single version 1.0 holds a store-side copy
   * of one version of the source file. Passing version -1 copies the source's top-most version. It
   * returns the new file id.
   */
  public long copyFile(String zid, long sourceFileId, String service, double version, long desination_folder_id, boolean indexChanges, int encryptType) throws Exception {
    logger.log(Level.INFO, "copyFile called. zid : {0} sourceFileId : {1} service : {2} "
                           + "desination_folder_id : {3} version : {4}",
               new Object[]{zid, sourceFileId, service, desination_folder_id, version});

    if (desination_folder_id < 1) {
      logger.log(Level.WARNING, "Folder id cannot be less than 1, parent_folder_id : {0}", new Object[]{desination_folder_id});
      throw new ZFSException("F201");
    }
    String serviceName = "DOCS";
    if (service != null) {
      serviceName = service;
    }
    double initialVersion = 1.0;
    long file_id = -1;
    if (desination_folder_id != 1) {
      FolderAPI foapi = ZFSProxy.getInstance().getFolderAPI();
      if (!foapi.doesParentFolderExist(zid, desination_folder_id, service)) {
        logger.log(Level.WARNING, "the given folder id does not exist folder id :{0} serviceName {1} : ", new Object[]{desination_folder_id, service});
        throw new ZFSException("F202");
      }
    }
    // The source file is read through the shared cache. A missing source raises F111, and a
    // missing version raises F113 just below.
    FileInfo finfo = fileCacheAPI.getFileDetails(zid, sourceFileId);
    if (finfo == null) {
      logger.log(Level.SEVERE, "The specified source file id is not present in the given space");
      throw new ZFSException("F111");
    }

    FileVersionInfo fvinfo = null;
    if (version == -1) {
      fvinfo = getTopMostVersionDetails(zid, sourceFileId);
    } else {
      fvinfo = fileCacheAPI.getFileVersionDetails(zid, sourceFileId, version);
    }
    if (fvinfo == null) {
      throw new ZFSException("F113");
    }
    // The copy takes the source's name, URL, content type, extension, source type, owner type and
    // file type. It gets no description and is placed in the destination folder under the given
    // service.
    file_id = fapi.addFileInfo(zid, finfo.getFileName(), finfo.getFileUrl(), service, null, finfo.getContentType(),
                               finfo.getExtension(), finfo.getSourceType(), finfo.getOwnerType(), desination_folder_id,
                               finfo.getFileType(), indexChanges);
    if (file_id < 1) {
      throw new ZFSException("F100");
    }
    // The copy always starts at 1.0 regardless of the source version: copying version 3.4 yields a
    // file whose only version is 1.0 at path DOCS_<newId>_1.0 for service DOCS.
    String filepath = this.getDfsFilePath(serviceName , file_id + "", initialVersion, false);
    long fileSize = fvinfo.getFileSize();
    String[] dfsMetaDetails = null;
    try {
      // The store copies from the source version's path and block, which was encrypted with the
      // source's type, to the new path using the requested encryption type. The file size is
      // supplied from the source version row.
      dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().copyFile(zid, service, fvinfo.getDFSFilePath(), fvinfo.getBlockID(), filepath, fileSize, fvinfo.getEncryptType(), encryptType);
    } catch (Exception e) {
      fapi.deleteMetaForFailedUpload(zid, file_id);
      logger.log(Level.SEVERE, "Exception while storing file in DFS . zid : {0} service : {1} desination_folder_id : {2} encryptType :{3}",
                 new Object[]{zid, service, desination_folder_id, encryptType});
      logger.log(Level.SEVERE, "Exception", e);
      throw new ZFSException("F100");
    }
    // copyFile's result is shaped differently from addFile's: index 0 is the block id and index 1
    // the encryption type. No size comes back, so the source version's size is recorded.
    String block_id = dfsMetaDetails[0];
    int encrptType = Integer.parseInt(dfsMetaDetails[1]);
    // The new version keeps the source version's author; there is no author parameter on this
    // method.
    fapi.addFileVersionInfo(zid, file_id, initialVersion, fileSize, fvinfo.getAuthorZUID(), filepath, block_id, null, encrptType);
    return file_id;
  }

  /**
   * Looks the file up by URL without a folder. A file that is not found makes the private FileInfo
   * overload return false, not throw.
   */
  @Deprecated
  public boolean updateFile(String zid, InputStream istream, String fileUrl, long author_zuid) throws Exception {
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    FileInfo finfo = fapi.getFileDetails(zid, fileUrl);
    return updateFile(zid, istream, finfo, author_zuid, ZFSEARConstants.ENCRYPT_TYPE_KMS);
  }

  /**
   * Defaults the encryption type to KMS for the URL and folder overload.
   */
  public boolean updateFile(String zid, InputStream istream, String fileUrl, long parentFolderId,
                            long author_zuid) throws Exception {
    return updateFile(zid, istream, fileUrl, parentFolderId, author_zuid, ZFSEARConstants.ENCRYPT_TYPE_KMS);

  }

  /**
   * A parentFolderId of -1 looks the file up by URL alone; any other value restricts the lookup to
   * that folder. In both cases the new content is added as the next version.
   */
  public boolean updateFile(String zid, InputStream istream, String fileUrl, long parentFolderId,
                            long author_zuid, int encryptionType) throws Exception {
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    FileInfo finfo = null;
    if (parentFolderId == -1) {
      finfo = fapi.getFileDetails(zid, fileUrl);
    } else {
      finfo = fapi.getFileDetails(zid, fileUrl, parentFolderId);
    }
    return updateFile(zid, istream, finfo, author_zuid, encryptionType);
  }

  /**
   * Deprecated id-based update; isLargeFile is fixed to false and encryption to KMS.
   */
  @Deprecated
  public boolean updateFile(String zid, InputStream istream, long file_id, long author_zuid) throws Exception {
    boolean isLargeFile = false;
    return updateFile(zid, istream, file_id, author_zuid, isLargeFile, ZFSEARConstants.ENCRYPT_TYPE_KMS);
  }

  /**
   * Returns an output stream for the file's next version instead of taking content. Unlike the
   * InputStream variants, it does not check the deleted time and records no version row itself. It
   * hands the file id, computed version, author and path to the store's stream-returning addFile.
   */
  public ZFileOutputStream updateFile(String zid, long file_id, long author_zuid, int encryptionType) throws Exception {
    FileInfo finfo = fileCacheAPI.getFileDetails(zid, file_id);
    if (finfo == null) {
      logger.log(Level.WARNING, " does not exists file :: zid : {0} FileInfo: {1}", new Object[]{zid, finfo});
      throw new ZFSException("F111");
    }
    logger.log(Level.INFO, "I.updatedFIle called. ZID : {0} AUTHOR : {1} FILE_ID : {2} PARENT_ID : {3}",
               new Object[]{zid, author_zuid, finfo.getFileID(), finfo.getParentFolderID()});
    String service = finfo.getAssociatedService();

    // getNextVersion adds 0.1 to a positive top version and yields 0 otherwise. A top version of 0
    // or below therefore ends at the check below with a null return rather than an exception.
    double topversion = fapi.getTopMostVersion(zid, file_id);
    double version = getNextVersion(topversion);

    if (version <= 0) {
      logger.log(Level.SEVERE, "Version No passed to the function is not correct : {0}", version);
      return null;
    }
    // Rounding through the decimal string removes binary drift. For top version 1.1, adding 0.1
    // gives the double 1.2000000000000002; Double.toString plus HALF_UP at scale 1 turns it back
    // into 1.2, so the path becomes DOCS_42_1.2 rather than a long fraction.
    BigDecimal rndValue = new BigDecimal(Double.toString(version)).setScale(1, BigDecimal.ROUND_HALF_UP);
    version = rndValue.doubleValue();
    String filepath = this.getDfsFilePath(service, file_id+"", version, false);

    return ZFSFileStoreFactory.getDefaultStore().addFile(zid, service, file_id, version, author_zuid, filepath, encryptionType, OVER_WRITE);

  }

  /**
   * Returns a stream that rewrites an existing version in place. It uses the path stored on that
   * version row with overWrite true, so no new version number is created. Version -1 selects the
   * top-most version. The service parameter is only logged; the file's own associated service is
   * what reaches the store.
   */
  public ZFileOutputStream updateFile(String zid, long file_id, long author_zuid, String service, int encryptionType, double version) throws Exception {
    logger.log(Level.INFO, ":-updateFileWithOutVersion called. zid : {0} service : {1} file_id : {2},version :{3} ", new Object[]{zid, service, file_id, version});
    boolean overWrite = true;
    FileInfo finfo = fileCacheAPI.getFileDetails(zid, file_id);
    if (finfo == null) {
      logger.log(Level.INFO, " does not exists file ::zid : {0} service : {1} file_id : {2} ", new Object[]{zid, service, file_id});
      throw new ZFSException("F111");
    }
    // A deleted time other than -1 marks the file as deleted, and writing to it is refused with
    // F104 before any version lookup.
    long delTime = finfo.getDeletedTime();

    if (delTime != -1) {
      throw new ZFSException("F104");
    }
    String service_name = finfo.getAssociatedService();
    FileVersionInfo fvInfo;
    if (version == -1) {
      fvInfo = fapi.getTopMostVersionDetails(zid, file_id);
    } else {
      fvInfo = fapi.getFileVersionDetails(zid, file_id, version);
    }
    // An unknown version yields null rather than an exception. Callers must check for null before
    // writing.
    if (fvInfo == null) {
      logger.log(Level.SEVERE, "Version No passed to the function is not correct fvInfo : {0}", fvInfo);
      return null;
    }

    return ZFSFileStoreFactory.getDefaultStore().addFile(zid, service_name, file_id, fvInfo.getVersion(), author_zuid, fvInfo.getDFSFilePath(), encryptionType, overWrite);

  }

  /**
   * Defaults encryption to KMS and keeps the caller's isLargeFile.
   */
  public boolean updateFile(String zid, InputStream istream, long file_id, long author_zuid, boolean isLargeFile) throws Exception {
    return updateFile(zid, istream, file_id, author_zuid, isLargeFile, ZFSEARConstants.ENCRYPT_TYPE_KMS);
  }

  /**
   * The FileInfo comes from the shared cache. A missing file reaches the private overload as null
   * and returns false.
   */
  public boolean updateFile(String zid, InputStream istream, long file_id, long author_zuid, boolean isLargeFile, int encryptionType) throws Exception {
    FileInfo finfo = fileCacheAPI.getFileDetails(zid, file_id);
    return updateFile(zid, istream, finfo, author_zuid, isLargeFile, encryptionType);
  }

  /**
   * Adds the given stream as a new version of an existing file. It computes the next version from
   * the top-most one, writes the content to a fresh path, then records the version. Content is
   * removed again if the record is not made. It returns false, without throwing, for a missing
   * file or a non-positive top version.
   */
  private boolean updateFile(String zid, InputStream istream, FileInfo finfo, long author_zuid, int encryptionType) throws Exception {
    if (finfo == null) {
      logger.log(Level.WARNING, " does not exists file :: zid : {0} FileInfo: {1}", new Object[]{zid, finfo});
      return false;
    }
    logger.log(Level.INFO, "I.updatedFIle called. ZID : {0} AUTHOR : {1} FILE_ID : {2} PARENT_ID : {3}",
               new Object[]{zid, author_zuid, finfo.getFileID(), finfo.getParentFolderID()});
    long file_id = finfo.getFileID();
    String service = finfo.getAssociatedService();
    double version = 0;
    long delTime = finfo.getDeletedTime();

    if (delTime != -1) {
      throw new ZFSException("F104");
    }

    // The top-most version comes from fapi, not the cache, so the next number is based on the
    // metadata store's current value.
    double topversion = fapi.getTopMostVersion(zid, file_id);
    version = getNextVersion(topversion);

    if (version <= 0) {
      logger.log(Level.SEVERE, "Version No passed to the function is not correct : {0}", version);
      return false;
    }
    // The same one-decimal rounding, applied to the double directly. 1.2000000000000002 still
    // rounds to 1.2 at scale 1 with HALF_UP.
    BigDecimal rndValue = new BigDecimal(version).setScale(1, BigDecimal.ROUND_HALF_UP);
    version = rndValue.doubleValue();
    String filepath = this.getDfsFilePath(service, file_id + "", version, false);

    String[] dfsMetaDetails = null;
    // If the write fails, no version row exists yet and the file's earlier versions are untouched,
    // so only F100 is raised and nothing needs to be rolled back.
    try {
      dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().addFile(zid, service, istream, filepath, DR_WRITE, OVER_WRITE, encryptionType);
    } catch (Exception e) {
      logger.log(Level.SEVERE, "Error while storing file in DFS:File id::::::" + finfo, e);
      throw new ZFSException("F100");

    }
    String block_id = dfsMetaDetails[0];
    long size = Long.parseLong(dfsMetaDetails[1]);
    int encryptType = Integer.parseInt(dfsMetaDetails[2]);
    // isAdded starts false, so the finally block deletes the just-written content both when
    // addFileVersionInfo returns false and when it throws. Only a true result keeps the new block.
    boolean isAdded = false;
    try {
      isAdded = fapi.addFileVersionInfo(zid, file_id, version, size, author_zuid, filepath, block_id, null, encryptType);
    } catch (Exception ex) {
      logger.log(Level.SEVERE, "ERROR WHILE UPDATEING FILE INFO IN ZFS SERVER ZID : {0} AUTHOR : {1} FILEPATH : {2} PARENT_ID : {3}",
                 new Object[]{zid, author_zuid, filepath, finfo.getParentFolderID()});
      throw ex;
    } finally {
      if (!isAdded) {
        logger.log(Level.SEVERE, "DELETE CALLED FOR META FAILED::ZID : " + zid + " ::: filepath : " + filepath);
        ZFSFileStoreFactory.getDefaultStore().deleteFile(zid, block_id, filepath);
      }
    }
    return isAdded;
  }

  /**
   * Same flow as the other FileInfo overload. The difference is that the caller's isLargeFile
   * reaches getDfsFilePath and the version is rounded from its decimal string.
   */
  private boolean updateFile(String zid, InputStream istream, FileInfo finfo, long author_zuid, boolean isLargeFile, int encryptionType) throws Exception {
    if (finfo == null) {
      logger.log(Level.INFO, " does not exists file :: zid : " + zid + " FileInfo: " + finfo);
      return false;
    }
    logger.log(Level.INFO, "II.updatedFIle called. ZID : {0} AUTHOR : {1} FILE_ID : {2} PARENT_ID : {3}",
               new Object[]{zid, author_zuid, finfo.getFileID(), finfo.getParentFolderID()});
    long file_id = finfo.getFileID();
    double version = 0;
    long delTime = finfo.getDeletedTime();

    if (delTime != -1) {
      throw new ZFSException("F104");
    }

    double topversion = fapi.getTopMostVersion(zid, file_id);
    version = getNextVersion(topversion);

    if (version <= 0) {
      logger.log(Level.SEVERE, "Version No passed to the function is not correct : {0}", version);
      return false;
    }

    String service = finfo.getAssociatedService();
    BigDecimal rndValue = new BigDecimal(Double.toString(version)).setScale(1, BigDecimal.ROUND_HALF_UP);
    version = rndValue.doubleValue();
    // The version number is already rounded at this point, so the path and the recorded version
    // carry the same value.
    String filepath = this.getDfsFilePath(service, file_id + "", version, isLargeFile);
    String[] dfsMetaDetails = null;
    try {
      dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().addFile(zid, service, istream, filepath, DR_WRITE, OVER_WRITE, encryptionType);
    } catch (Exception e) {
      logger.log(Level.SEVERE, "Error while storing file in DFS File Info::::::" + finfo, e);
      throw new ZFSException("F100");

    }
    String block_id = dfsMetaDetails[0];
    long size = Long.parseLong(dfsMetaDetails[1]);
    int encryptType = Integer.parseInt(dfsMetaDetails[2]);
    boolean isAdded = false;
    try {
      isAdded = fapi.addFileVersionInfo(zid, file_id, version, size, author_zuid, filepath, block_id, null, encryptType);
    } catch (Exception ex) {
      logger.log(Level.SEVERE, "ERROR WHILE UPDATEING FILE INFO IN ZFS SERVER ZID : {0} AUTHOR : {1} FILEPATH : {2} PARENT_ID : {3}",
                 new Object[]{zid, author_zuid, filepath, finfo.getParentFolderID()});
      throw ex;
    } finally {
      // This cleanup has the same rule as above: a version record that was not made means the
      // stored block and path are deleted, keeping content and metadata in step.
      if (!isAdded) {
        logger.log(Level.SEVERE, "DELETE CALLED FOR META FAILED::ZID : " + zid + " ::: filepath : " + filepath);
        ZFSFileStoreFactory.getDefaultStore().deleteFile(zid, block_id, filepath);
      }
    }
    return isAdded;
  }

  /**
   * Defaults encryption to KMS for the byte-array update by file id.
   */
  public boolean updateFile(String zid, byte[] content, long file_id, long author_zuid) throws Exception {
    return updateFile(zid, content, file_id, author_zuid, ZFSEARConstants.ENCRYPT_TYPE_KMS);
  }

  /**
   * Reads the FileInfo through the cache. The private byte-array overload returns false when it is
   * null.
   */
  public boolean updateFile(String zid, byte[] content, long file_id, long author_zuid, int encryptionType) throws Exception {
    FileInfo finfo = fileCacheAPI.getFileDetails(zid, file_id);
    return updateFile(zid, content, finfo, author_zuid, encryptionType);
  }

  /**
   * Adds the bytes as the next version and returns that version number instead of a boolean. It
   * returns 0 when the file is missing or its top version is not positive, and throws F104 for a
   * deleted file.
   */
  public double updateFileVersion(String zid, byte[] content, long file_id, long author_zuid, int encryptionType) throws Exception {
    logger.log(Level.INFO, "3.1.updateFileVersion called. zid : {0} author_zuid : {1} file_id : {2} ", new Object[]{zid, author_zuid, file_id});
    double version = 0;
    FileInfo finfo = fileCacheAPI.getFileDetails(zid, file_id);
    if (finfo == null) {
      logger.log(Level.INFO, " does not exists file :: zid : " + zid + " FileInfo: " + finfo);
      return version;
    }
    long fileId = finfo.getFileID();
    long delTime = finfo.getDeletedTime();
    if (delTime != -1) {
      throw new ZFSException("F104");
    }
    String service = finfo.getAssociatedService();
    double topversion = fapi.getTopMostVersion(zid, fileId);
    version = getNextVersion(topversion);
    // Checking topversion is equivalent to checking version here, since getNextVersion returns 0
    // exactly when topversion is 0 or less. The value returned on this path is therefore 0.
    if (topversion <= 0) {
      logger.log(Level.SEVERE, "Version No passed to the function is not correct : {0}", topversion);
      return version;
    }

    BigDecimal rndValue = new BigDecimal(Double.toString(version)).setScale(1, BigDecimal.ROUND_HALF_UP);
    version = rndValue.doubleValue();
    String filepath = this.getDfsFilePath(service, fileId + "", version, false);
    // The recorded size is the array length; index 1 of the store's result is not read in this
    // method.
    long size = content.length;
    String[] dfsMetaDetails;
    try {
      dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().addFile(zid, service, content, filepath, DR_WRITE, OVER_WRITE, encryptionType);
    } catch (Exception e) {
      logger.log(Level.SEVERE, "ERROR WHILE UPDATEING FILE INFO IN ZFS SERVER ZID : {0} AUTHOR : {1} FILEPATH : {2} PARENT_ID : {3}",
                 new Object[]{zid, author_zuid, filepath, finfo.getParentFolderID()});
      // Store errors are rethrown unchanged here, whereas the InputStream update overloads wrap
      // them in F100.
      throw e;
    }
    String block_id = dfsMetaDetails[0];
    int encryptType = Integer.parseInt(dfsMetaDetails[2]);
    boolean isAdded = false;
    try {
      isAdded = fapi.addFileVersionInfo(zid, file_id, version, size, author_zuid, filepath, block_id, null, encryptType);
    } catch (Exception ex) {
      logger.log(Level.SEVERE, "ERROR WHILE UPDATEING FILE INFO IN ZFS SERVER ZID : {0} AUTHOR : {1} FILEPATH : {2} PARENT_ID : {3}",
                 new Object[]{zid, author_zuid, filepath, finfo.getParentFolderID()});
      throw ex;
    } finally {
      if (!isAdded) {
        logger.log(Level.SEVERE, "DELETE CALLED FOR META FAILED::ZID : " + zid + " ::: filepath : " + filepath);
        ZFSFileStoreFactory.getDefaultStore().deleteFile(zid, block_id, filepath);
      }
    }
    return version;
  }

  /**
   * Byte-array counterpart of the private stream update: next version, fresh path, store write,
   * version record, and content deletion when the record is not made. It returns whether the
   * version row was added.
   */
  private boolean updateFile(String zid, byte[] content, FileInfo finfo, long author_zuid, int encryptionType) throws Exception {
    logger.log(Level.INFO, "3.updatedFIle called. zid : {0} author_zuid : {1} finfo : {2} ", new Object[]{zid, author_zuid, finfo});
    if (finfo == null) {
      logger.log(Level.INFO, " does not exists file :: zid : " + zid + " FileInfo: " + finfo);
      return false;
    }
    long file_id = finfo.getFileID();
    double version = 0;
    long delTime = finfo.getDeletedTime();
    if (delTime != -1) {
      throw new ZFSException("F104");
    }
    String service = finfo.getAssociatedService();
    double topversion = fapi.getTopMostVersion(zid, file_id);
    version = getNextVersion(topversion);

    if (topversion <= 0) {
      logger.log(Level.SEVERE, "Version No passed to the function is not correct : {0}", version);
      return false;
    }

    BigDecimal rndValue = new BigDecimal(Double.toString(version)).setScale(1, BigDecimal.ROUND_HALF_UP);
    version = rndValue.doubleValue();
    String filepath = this.getDfsFilePath(service, file_id + "", version, false);
    long size = content.length;
    String[] dfsMetaDetails;
    try {
      dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().addFile(zid, service, content, filepath, DR_WRITE, OVER_WRITE, encryptionType);
    } catch (Exception e) {
      logger.log(Level.SEVERE, "ERROR WHILE UPDATEING FILE INFO IN ZFS SERVER ZID : {0} AUTHOR : {1} FILEPATH : {2} PARENT_ID : {3}",
                 new Object[]{zid, author_zuid, filepath, finfo.getParentFolderID()});
      throw e;
    }
    String block_id = dfsMetaDetails[0];
    int encryptType = Integer.parseInt(dfsMetaDetails[2]);
    boolean isAdded = false;
    try {
      isAdded = fapi.addFileVersionInfo(zid, file_id, version, size, author_zuid, filepath, block_id, null, encryptType);
    } catch (Exception ex) {
      logger.log(Level.SEVERE, "ERROR WHILE UPDATEING FILE INFO IN ZFS SERVER ZID : {0} AUTHOR : {1} FILEPATH : {2} PARENT_ID : {3}",
                 new Object[]{zid, author_zuid, filepath, finfo.getParentFolderID()});
      throw ex;
    } finally {
      if (!isAdded) {
        logger.log(Level.SEVERE, "DELETE CALLED FOR META FAILED::ZID : " + zid + " ::: filepath : " + filepath);
        ZFSFileStoreFactory.getDefaultStore().deleteFile(zid, block_id, filepath);
      }
    }
    return isAdded;
  }

  /**
   * Rewrites the content of an existing version in place instead of adding one. The bytes go to
   * that version's stored DFS path with overWrite true, and then updateFileVersionInfo replaces
   * the block id, size and encryption type on the same version number. Version -1 targets the
   * top-most version, and the service parameter is only logged.
   */
  public boolean updateFile(String zid, byte[] content, long file_id, long author_zuid, String service, int encryptionType, double version) throws Exception {
    logger.log(Level.INFO, ":updateFileWithOutVersion called. zid : {0} service : {1} file_id : {2} ", new Object[]{zid, service, file_id});
    boolean overWrite = true;
    FileInfo finfo = fileCacheAPI.getFileDetails(zid, file_id);
    if (finfo == null) {
      logger.log(Level.INFO, " does not exists file ::zid : {0} service : {1} file_id : {2} ", new Object[]{zid, service, file_id});
      return false;
    }
    long delTime = finfo.getDeletedTime();
    if (delTime != -1) {
      throw new ZFSException("F104");
    }
    String service_name = finfo.getAssociatedService();
    FileVersionInfo fvInfo = null;
    if (version == -1) {
      fvInfo = fapi.getTopMostVersionDetails(zid, file_id);
    } else {
      fvInfo = fapi.getFileVersionDetails(zid, file_id, version);
    }
    if (fvInfo == null) {
      logger.log(Level.SEVERE, "Version No passed to the function is not correct fvInfo : {0}", fvInfo);
      return false;
    }
    // Reusing the stored path means readers of this version get the new bytes under the same
    // version number.
    String filepath = fvInfo.getDFSFilePath();
    String[] dfsMetaDetails;
    try {
      dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().addFile(zid, service_name, content, filepath, DR_WRITE, overWrite, encryptionType);
    } catch (Exception e) {
      logger.log(Level.SEVERE, "ERROR WHILE UPDATEING FILE INFO IN ZFS SERVER ZID : {0} AUTHOR : {1} FILEPATH : {2} PARENT_ID : {3}",
                 new Object[]{zid, author_zuid, filepath, finfo.getParentFolderID()});
      throw e;
    }
    String block_id = dfsMetaDetails[0];
    long size = Long.parseLong(dfsMetaDetails[1]);
    int encryptType = Integer.parseInt(dfsMetaDetails[2]);
    // Unlike the add-version paths, a false result here deletes nothing: the new content is
    // already at the version's path.
    return fapi.updateFileVersionInfo(zid, file_id, fvInfo.getVersion(), block_id, size, encryptType);
  }

  /**
   * Stream form of the in-place rewrite. It resolves the version the same way, writes to the
   * version's own path with overWrite true, then updates that version row with the size the store
   * reports.
   */
  public boolean updateFile(String zid, InputStream istream, long file_id, long author_zuid, String service, int encryptionType, double version) throws Exception {
    logger.log(Level.INFO, ":: updateFileWithOutVersion called. zid : {0} service : {1} file_id : {2} ", new Object[]{zid, service, file_id});
    boolean overWrite = true;
    FileInfo finfo = fileCacheAPI.getFileDetails(zid, file_id);
    if (finfo == null) {
      logger.log(Level.INFO, " does not exists file ::zid : {0} service : {1} file_id : {2} ", new Object[]{zid, service, file_id});
      return false;
    }
    long delTime = finfo.getDeletedTime();
    if (delTime != -1) {
      throw new ZFSException("F104");
    }
    String service_name = finfo.getAssociatedService();
    FileVersionInfo fvInfo = null;
    if (version == -1) {
      fvInfo = fapi.getTopMostVersionDetails(zid, file_id);
    } else {
      fvInfo = fapi.getFileVersionDetails(zid, file_id, version);
    }
    if (fvInfo == null) {
      logger.log(Level.SEVERE, "Version No passed to the function is not correct fvInfo : {0}", fvInfo);
      return false;
    }
    String filepath = fvInfo.getDFSFilePath();
    String[] dfsMetaDetails;
    try {
      dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().addFile(zid, service_name, istream, filepath, DR_WRITE, overWrite, encryptionType);
    } catch (Exception e) {
      logger.log(Level.SEVERE, "ERROR WHILE UPDATEING FILE INFO IN ZFS SERVER ZID : {0} AUTHOR : {1} FILEPATH : {2} PARENT_ID : {3}",
                 new Object[]{zid, author_zuid, filepath, finfo.getParentFolderID()});
      throw e;
    }
    String block_id = dfsMetaDetails[0];
    long size = Long.parseLong(dfsMetaDetails[1]);
    int encryptType = Integer.parseInt(dfsMetaDetails[2]);
    return fapi.updateFileVersionInfo(zid, file_id, fvInfo.getVersion(), block_id, size, encryptType);
  }

  /**
   * Resolves the FileInfo through the cache by id and forwards to the FileInfo overload that
   * honours compressedContent.
   */
  public InputStream getFile(String zid, long file_id, double version, boolean compressedContent) throws Exception {
    FileInfo finfo = fileCacheAPI.getFileDetails(zid, file_id);
    return getFile(zid, finfo, version, compressedContent);
  }

  /**
   * Creates the metadata row for a new file and returns, without writing any content, a
   * three-element list: the file id as a string, the DFS path and the version string "1.0". It
   * returns null for a folder id below 1 or an id from addFileInfo below 1, but throws F202 when
   * the folder does not exist. Callers store the content themselves.
   */
  public List<String> getZFileDFSpath(String zid, String service, String contentType, String filename, String ext,
                                      int sourceType, String ownertype, String fileType, long parent_folder_id, long author_zuid, boolean indexChanges, boolean isLargefile) throws Exception {
    List<String> fileinfo = new ArrayList<>();
    logger.log(Level.INFO, "getZFileDFSpath() called. zid : {0} filename : {1} service : {2} contentType : "
                           + "{3} ext : {4} parent_folder_id : {5} author_zuid : {6} fileType : {7} sourceType : {8}",
               new Object[]{zid, filename, service, contentType, ext, parent_folder_id, author_zuid, fileType, sourceType});

    if (parent_folder_id < 1) {
      logger.log(Level.WARNING, "invalid FolderId  : " + parent_folder_id + " , zid : " + zid
                                + ", service :" + service + " , filename : " + filename);
      return null;
    }
    String serviceName = "DOCS";
    if (service != null) {
      serviceName = service;
    }
    double initialVersion = 1.0;
    long file_id = -1;
    if (parent_folder_id != 1) {
      FolderAPI foapi = ZFSProxy.getInstance().getFolderAPI();
      if (!foapi.doesParentFolderExist(zid, parent_folder_id, service)) {
        logger.log(Level.WARNING, "folder : " + parent_folder_id + " does not exist for serviceName : " + service);
        throw new ZFSException("F202");
      }
    }
    file_id = fapi.addFileInfo(zid, filename, null, service, null, contentType, ext, sourceType, ownertype, parent_folder_id, fileType, indexChanges);
    if (file_id < 1) {
      return null;
    }
    // The path here is assembled the same way as getDfsFilePath, so for service DOCS and id 42 it
    // is DOCS_42_1.0 under a locale using a dot separator.
    NumberFormat format = NumberFormat.getInstance();
    format.setMinimumFractionDigits(1);
    String ver = format.format(initialVersion);
    String filepath = serviceName + "_" + file_id + "_" + ver;
    // The list order is fixed: index 0 id, index 1 path, index 2 version. Callers depend on these
    // positions.
    fileinfo.add(String.valueOf(file_id));
    fileinfo.add(filepath);
    fileinfo.add(ver);
    return fileinfo;
  }

  /**
   * Forwards a version record straight to FileAPI. The int size is widened to long on the way, so
   * sizes above Integer.MAX_VALUE cannot be passed through this method.
   */
  public boolean addFileVersionInfo(String zid, long file_id, double version, int size, long author_zuid, String dfspath,
                                    String block_id, String notes, int encyptType) throws Exception {
    return fapi.addFileVersionInfo(zid, file_id, version, size, author_zuid, dfspath, block_id, notes, encyptType);
  }

  /**
   * Lowercases the URL, resolves it without a folder and reads through the compressedContent
   * overload.
   */
  public InputStream getFile(String zid, String fileUrl, double version, boolean compressedContent) throws Exception {
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    FileInfo finfo = getFileDetails(zid, fileUrl);
    return getFile(zid, finfo, version, compressedContent);
  }

  public InputStream getFile(String zid, String fileUrl, long parentFolderId, double version, boolean compressedContent) throws Exception {
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    FileInfo finfo = getFileDetails(zid, fileUrl, parentFolderId);
    return getFile(zid, finfo, version, compressedContent);

  }

  /**
   * Reads one version of a file. A version of -1 is first replaced by the top-most version number,
   * and the version row is then read through the cache. F111 is thrown for a null FileInfo, F110
   * for an unknown version and F010 when the store read fails.
   */
  public InputStream getFile(String zid, FileInfo finfo, double version, boolean compressedContent) throws Exception {
    if (finfo == null) {
      logger.log(Level.SEVERE, "FileInfo cannot be null :: ZID::: " + zid + " FileInfo :::" + finfo);
      throw new ZFSException("F111");
    }
    // The JSON copy exists only for the FINE log and has its fileName key removed, so the logged
    // object omits the file name.
    JSONObject fileInfoJson = new JSONObject(finfo.toString());
    fileInfoJson.remove("fileName");
    logger.log(Level.FINE, "Get File called :: ZID :{0}  VERSION : {1} FILEINFO OBJ :{2} ", new Object[]{zid, version, fileInfoJson});
    long file_id = finfo.getFileID();
    if (version == -1) {
      version = getTopMostVersion(zid, file_id);
    }
    // The numeric version must match a stored version exactly; for example 1.2 finds the row
    // recorded after rounding, while an unrounded 1.2000000000000002 would not.
    FileVersionInfo fvinfo = fileCacheAPI.getFileVersionDetails(zid, file_id, version);
    if (fvinfo == null) {
      logger.log(Level.SEVERE, "ZID::: " + zid + " File_id:::" + file_id + " Version:::" + version);
      throw new ZFSException("F110");
    }
    String blockId = fvinfo.getBlockID();
    NumberFormat format = NumberFormat.getInstance();
    format.setMinimumFractionDigits(1);
    String ver = format.format(version);
    String service = finfo.getAssociatedService();
    long fileSize = fvinfo.getFileSize();
    int encryptType = fvinfo.getEncryptType();
    String filePath = fvinfo.getDFSFilePath();
    // A version row without a stored DFS path gets one derived from the file's own path and the
    // formatted version string through ZFSUtil.
    if (filePath == null) {
      filePath = ZFSUtil.getDFSFilepath(finfo.getFilePath(), ver);
    }
    // compressedContent true asks the store not to decompress, so the caller receives the bytes in
    // stored form; false returns them decompressed.
    boolean decompress = !compressedContent;
    logger.log(Level.INFO, "File Id : " + file_id + " :: Block Id :" + blockId + " :: DFS file path : " + filePath);
    try {
      // The returned stream comes from the store and is handed to the caller, who must close it,
      // as createZipForFiles does.
      return ZFSFileStoreFactory.getDefaultStore().getFile(zid, service, blockId, filePath, decompress, fileSize, encryptType);
    } catch (Exception e) {
      logger.log(Level.SEVERE, "Error while reading file from DFS ==>>  FilePath:: " + filePath + " Block_id::: " + blockId, e);
      throw new ZFSException("F010");
    }
  }

  public InputStream getFile(String zid, long file_id, double version) throws Exception {
    FileInfo finfo = fileCacheAPI.getFileDetails(zid, file_id);
    return getFile(zid, finfo, version);
  }

  /**
   * Same as the compressedContent overload but always decompresses.
   */
  public InputStream getFile(String zid, FileInfo finfo, double version) throws Exception {
    if (finfo == null) {
      logger.log(Level.SEVERE, "FileInfo cannot be null  :: ZID::: " + zid + " FileInfo :::" + finfo);
      throw new ZFSException("F111");
    }
    JSONObject fileInfoJson = new JSONObject(finfo.toString());
    fileInfoJson.remove("fileName");
    logger.log(Level.FINE, "Get File called :: ZID :{0}  VERSION : {1} FILEINFO OBJ :{2} ", new Object[]{zid, version, fileInfoJson});
    long file_id = finfo.getFileID();
    if (version == -1) {
      version = getTopMostVersion(zid, file_id);
    }
    FileVersionInfo fvinfo = fileCacheAPI.getFileVersionDetails(zid, file_id, version);
    if (fvinfo == null) {
      logger.log(Level.SEVERE, "ZID::: " + zid + " File_id:::" + file_id + " Version:::" + version);
      throw new ZFSException("F110");
    }

    NumberFormat format = NumberFormat.getInstance();
    format.setMinimumFractionDigits(1);
    String ver = format.format(version);
    String service = finfo.getAssociatedService();
    long fileSize = fvinfo.getFileSize();
    int encryptType = fvinfo.getEncryptType();
    String blockId = fvinfo.getBlockID();
    boolean decompress = true;
    String filePath = fvinfo.getDFSFilePath();
    if (filePath == null) {
      filePath = ZFSUtil.getDFSFilepath(finfo.getFilePath(), ver);
    }
    logger.log(Level.INFO, "File Id : " + file_id + " :: Block Id :" + blockId + " :: DFS file path : " + filePath);
    try {
      return ZFSFileStoreFactory.getDefaultStore().getFile(zid, service, blockId, filePath, decompress, fileSize, encryptType);
    } catch (Exception e) {
      logger.log(Level.SEVERE, "Error while reading file from DFS  FilePath:: " + filePath + " Block_id::: " + blockId, e);
      throw new ZFSException("F010");
    }
  }

  /**
   * Cache-based FileInfo lookup, then the stream reader that fetches top-version details in one
   * call when version is -1.
   */
  public InputStream getFileStream(String zid, long file_id, double version) throws Exception {
    FileInfo finfo = fileCacheAPI.getFileDetails(zid, file_id);
    return getFileStream(zid, finfo, version);
  }
  
  /**
   * Fixes version to -1 so getFileStream reads the top-most version.
   */
  public InputStream getFileTopVersionStream(String zid, long file_id) throws Exception {
	    FileInfo finfo = fileCacheAPI.getFileDetails(zid, file_id);
	    double version = -1;
	    return getFileStream(zid, finfo, version);
	  }

  /**
   * Reads a version like getFile. For -1 it fetches the top-version details directly, rather than
   * resolving the number and then going through the cache. The version string is formatted only
   * when the row has no stored DFS path.
   */
  public InputStream getFileStream(String zid, FileInfo finfo, double version) throws Exception {
    if (finfo == null) {
      logger.log(Level.SEVERE, "FileInfo cannot be null  :: ZID::: " + zid + " FileInfo :::" + finfo);
      throw new ZFSException("F111");
    }
    JSONObject fileInfoJson = new JSONObject(finfo.toString());
    fileInfoJson.remove("fileName");
    logger.log(Level.FINE, "Get File called :: ZID :{0}  VERSION : {1} FILEINFO OBJ :{2} ", new Object[]{zid, version, fileInfoJson});
    long file_id = finfo.getFileID();
    FileVersionInfo fvinfo = null;
    if (version == -1) {
      fvinfo = getTopMostVersionDetails(zid, file_id);
    } else {
      fvinfo = fileCacheAPI.getFileVersionDetails(zid, file_id, version);
    }
    if (fvinfo == null) {
      logger.log(Level.SEVERE, "ZID::: " + zid + " File_id:::" + file_id + " Version:::" + version);
      throw new ZFSException("F110");
    }
    String service = finfo.getAssociatedService();
    long fileSize = fvinfo.getFileSize();
    int encryptType = fvinfo.getEncryptType();
    String blockId = fvinfo.getBlockID();
    boolean decompress = true;
    String filePath = fvinfo.getDFSFilePath();
    if (filePath == null) {
      NumberFormat format = NumberFormat.getInstance();
      format.setMinimumFractionDigits(1);
      // The string comes from the version row itself, which stays correct when the method was
      // called with -1.
      String ver = format.format(fvinfo.getVersion());
      filePath = ZFSUtil.getDFSFilepath(finfo.getFilePath(), ver);
    }
    logger.log(Level.INFO, "File Id : " + file_id + " :: Block Id :" + blockId + " :: DFS file path : " + filePath);
    try {
      return ZFSFileStoreFactory.getDefaultStore().getFile(zid, service, blockId, filePath, decompress, fileSize, encryptType);
    } catch (Exception e) {
      logger.log(Level.SEVERE, "Error while reading file from DFS  FilePath:: " + filePath + " Block_id::: " + blockId, e);
      throw new ZFSException("F010");
    }
  }

  /**
   * Deprecated URL lookup without a folder; a missing file leads to F111 in getFile.
   */
  @Deprecated
  public InputStream getFile(String zid, String fileUrl, double version) throws Exception {
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    FileInfo finfo = getFileDetails(zid, fileUrl);
    return getFile(zid, finfo, version);
  }

  /**
   * A parentFolderId of -1 resolves the URL across folders; any other value restricts it to that
   * folder. In both cases the decompressing getFile reads the requested version.
   */
  public InputStream getFile(String zid, String fileUrl, long parentFolderId, double version) throws Exception {
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    FileInfo finfo = null;
    if (parentFolderId != -1) {
      finfo = getFileDetails(zid, fileUrl, parentFolderId);
    } else {
      finfo = getFileDetails(zid, fileUrl);
    }
    return getFile(zid, finfo, version);
  }

  /**
   * Forwards the trash request by id to FileAPI without any existence check here.
   */
  public boolean trashFile(String zid, long file_id) throws Exception {
    return fapi.trashFile(zid, file_id);
  }

  @Deprecated
  public boolean trashFile(String zid, String fileUrl) throws Exception {
    // The URL lookup uses getAllStatusFileDetails rather than getFileDetails. A null result
    // returns false without calling trashFile.
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    FileInfo finfo = fapi.getAllStatusFileDetails(zid, fileUrl);
    if (finfo == null) {
      logger.log(Level.INFO, " does not exists file :: zid : " + zid + " fileUrl : " + fileUrl);
      return false;
    }
    return fapi.trashFile(zid, finfo.getFileID());
  }

  @Deprecated
  public boolean trashFile(String zid, String fileUrl, long parentFolderId) throws Exception {
    // A parentFolderId of -1 drops the folder from the lookup, the same convention as the
    // URL-based getFile.
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    FileInfo finfo = null;
    if (parentFolderId != -1) {
      finfo = fapi.getAllStatusFileDetails(zid, fileUrl, parentFolderId);
    } else {
      finfo = fapi.getAllStatusFileDetails(zid, fileUrl);
    }
    if (finfo == null) {
      logger.log(Level.INFO, " does not exists file :: zid : " + zid + " fileUrl : " + fileUrl + " parentFolderId : " + parentFolderId);
      return false;
    }
    return fapi.trashFile(zid, finfo.getFileID());
  }

  public boolean restoreFile(String zid, long file_id, boolean isFolderRestored) throws Exception {
    return fapi.restoreFile(zid, file_id, isFolderRestored);
  }

  @Deprecated
  public boolean restoreFile(String zid, String fileUrl, boolean isFolderRestored) throws Exception {
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    FileInfo finfo = fapi.getAllStatusFileDetails(zid, fileUrl);
    if (finfo == null) {
      logger.log(Level.INFO, " does not exists file :: zid : " + zid + " fileUrl : " + fileUrl);
      return false;
    }
    return fapi.restoreFile(zid, finfo.getFileID(), isFolderRestored);
  }

  @Deprecated
  public boolean restoreFile(String zid, String fileUrl, long parentFolderId, boolean isFolderRestored) throws Exception {
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    FileInfo finfo = fapi.getAllStatusFileDetails(zid, fileUrl, parentFolderId);
    if (finfo == null) {
      logger.log(Level.INFO, " does not exists file :: zid : " + zid + " fileUrl : " + fileUrl + " parentFolderId : " + parentFolderId);
      return false;
    }
    return fapi.restoreFile(zid, finfo.getFileID(), isFolderRestored);
  }

  public FileInfo getTrashedFileDetails(String zid, long file_id) throws Exception {
    return fapi.getTrashedFileDetails(zid, file_id);
  }

  /**
   * Forwards to FileAPI.deleteFile, not to FileAPI.trashFile as the two-argument overload does.
   */
  public boolean trashFile(String zid, long file_id, String serviceName) throws Exception {
    return fapi.deleteFile(zid, file_id, serviceName);
  }

  public boolean deleteFile(String zid, String fileUrl, String serviceName) throws Exception {
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    return fapi.deleteFile(zid, fileUrl, serviceName);
  }

  public boolean deleteFile(String zid, String fileUrl, long parentFolderId, String serviceName) throws Exception {
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    return fapi.deleteFile(zid, fileUrl, parentFolderId, serviceName);
  }

  /**
   * A null or empty list is refused with F700. Any other list is passed to FileAPI.deleteFiles
   * with no size limit here.
   */
  public boolean trashFiles(String zid, List<Long> li, String serviceName) throws Exception {
    if (li == null || li.isEmpty()) {
      throw new ZFSException("F700");
    } else {
      return fapi.deleteFiles(zid, li, serviceName);
    }
  }

  /**
   * Accepts between 1 and 100 ids: null or empty raises F700, and 101 or more raises F619 before
   * FileAPI is called.
   */
  public boolean deleteFilesPermanently(String zid, List<Long> li, String serviceName) throws Exception {
    logger.log(Level.INFO, "deleteFilesPermanently invoked ZID : " + zid + ", serviceName : " + serviceName + " File_id List : " + li);
    if (li == null || li.isEmpty()) {
      throw new ZFSException("F700");
    } else {
      if (li.size() > 100) {
        throw new ZFSException("F619");
      }
      return fapi.deleteFilesPermanently(zid, li, serviceName);
    }
  }

  /**
   * Same 1 to 100 bounds as deleteFilesPermanently, forwarding to deleteFilesWithNoRetention.
   */
  public boolean deleteFilesWithNoRetention(String zid, List<Long> li, String serviceName) throws Exception {
    logger.log(Level.INFO, "deleteFilesWithNoRetention invoked ZID : " + zid + ", serviceName : " + serviceName + " File_id List : " + li);
    if (li == null || li.isEmpty()) {
      throw new ZFSException("F700");
    } else {
      if (li.size() > 100) {
        throw new ZFSException("F619");
      }
      return fapi.deleteFilesWithNoRetention(zid, li, serviceName);
    }
  }

  public boolean moveFile(String zid, long file_id, long new_parent_id) throws Exception {
    return fapi.moveFile(zid, file_id, new_parent_id);
  }

  /**
   * At most 100 ids are accepted (F619 above that). Only the size is checked, so a null list fails
   * with NullPointerException and an empty list is passed through.
   */
  public int moveFiles(String zid, String service, List<Long> file_ids, long new_parent_id) throws Exception {
    if(file_ids.size() > 100){
      throw new ZFSException("F619");
    }
    return fapi.moveFiles(zid, service, file_ids, new_parent_id);
  }

  public boolean renameFile(String zid, long file_id, String newName) throws Exception {
    return fapi.renameFile(zid, file_id, newName);
  }

  /**
   * Paged version listing passed straight to FileAPI.
   */
  public List<FileVersionInfo> getFileVersions(String zid, long file_id, int startfrom, int limit) throws Exception {
    return fapi.getFileVersions(zid, file_id, startfrom, limit);
  }

  public List<FileVersionInfo> getFileVersions(String zid, long file_id, List<String> version_ids) throws Exception {
    return fapi.getFileVersions(zid, file_id, version_ids);
  }

  public int getNoOfVersions(String zid, long file_id) throws Exception {
    return fapi.getNoOfVersions(zid, file_id);
  }

  /**
   * Reads the top version from fapi, not the cache. getFile uses this number when asked for
   * version -1.
   */
  public double getTopMostVersion(String zid, long file_id) throws Exception {
    return fapi.getTopMostVersion(zid, file_id);
  }

  public FileVersionInfo getTopMostVersionDetails(String zid, long file_id) throws Exception {
    return fapi.getTopMostVersionDetails(zid, file_id);
  }

  /**
   * Counts versions in the given range; how the bounds are treated is left to FileAPI.
   */
  public int getFileVersionsCountWithVersionRange(String zid, long fileId, double startVersion, double endVerison) throws Exception {
    return fapi.getFileVersionsCountWithVersionRange(zid, fileId, startVersion, endVerison);
  }

  public List<FileVersionInfo> getFileVersionsWithVersionRange(String zid, long fileId, double startVersion, double endVerison, int startFrom, int limit) throws Exception {
    return fapi.getFileVersionsWithVersionRange(zid, fileId, startVersion, endVerison, startFrom, limit);
  }

  public int getGreaterFileVersionsCount(String zid, long fileId, double version) throws Exception {
    return fapi.getGreaterFileVersionsCount(zid, fileId, version);
  }

  public List<FileVersionInfo> getGreaterFileVersions(String zid, long fileId, double version, int startFrom, int limit) throws Exception {
    return fapi.getGreaterFileVersions(zid, fileId, version, startFrom, limit);
  }

  public int getLesserFileVersionsCount(String zid, long fileId, double version) throws Exception {
    return fapi.getLesserFileVersionsCount(zid, fileId, version);
  }

  public List<FileVersionInfo> getLesserFileVersions(String zid, long fileId, double version, int startFrom, int limit) throws Exception {
    return fapi.getLesserFileVersions(zid, fileId, version, startFrom, limit);
  }

  public long getFileSize(String zid, long file_id) throws Exception {
    return fapi.getFileSize(zid, file_id);
  }

  /**
   * Served from the shared cache; isFileExists and several update paths rely on this lookup.
   */
  public FileInfo getFileDetails(String zid, long file_id) throws Exception {
    return fileCacheAPI.getFileDetails(zid, file_id);
  }

  public VersionFileInfo getVersionFileInfo(String zid, long fileid, String version) throws Exception {
    logger.log(Level.INFO, "getVersionFileInfo invoked ZID : {0} , FILE_ID : {1} , VERSION : {2}", new Object[]{zid, fileid, version});
    return fapi.getVersionFileInfo(zid, fileid, version);
  }

  /**
   * Caps the batch at 100 ids with F619. A null list fails on size() here with
   * NullPointerException.
   */
  public List<VersionFileInfo> getVersionFileInfo(String zid, List<Long> fileids) throws Exception {
    logger.log(Level.INFO, "getVersionFileInfo invoked ZID : {0} FILE_IDS : {1} ", new Object[]{zid, fileids});
    if (fileids.size() > 100) {
      throw new ZFSException("F619");
    }
    return fapi.getVersionFileInfo(zid, fileids);
  }

  public FileInfo getFileDetails(String zid, String fileUrl) throws Exception {
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    return fapi.getFileDetails(zid, fileUrl);
  }

  public FileInfo getFileDetails(String zid, String fileUrl, long parentFolderId) throws Exception {
    fileUrl = (fileUrl != null) ? fileUrl.toLowerCase() : fileUrl;
    return fapi.getFileDetails(zid, fileUrl, parentFolderId);
  }

  /**
   * Returns the files keyed by file id. A null or empty id list raises F700. Duplicate ids in the
   * result collapse to one entry. If iteration throws, the error is logged and the map built so
   * far is returned.
   */
  public Map<Long, FileInfo> getFileDetails(String zid, List<Long> file_ids) throws Exception {
    Map<Long, FileInfo> fileMap = new HashMap<>();
    if (file_ids == null || file_ids.isEmpty()) {
      throw new ZFSException("F700");
    } else {
      List<FileInfo> fileList = fapi.getFileDetails(zid, file_ids);
      try {
        for (Iterator<FileInfo> fileIt = fileList.iterator(); fileIt.hasNext();) {
          FileInfo fileInfo = fileIt.next();
          fileMap.put(fileInfo.getFileID(), fileInfo);
        }
      } catch (Exception e) {
        logger.log(Level.SEVERE, "Error while reading data from db :", e);
      }
      return fileMap;
    }
  }

  public FileVersionInfo getFileVersionDetails(String zid, long file_id, double version) throws Exception {
    return fileCacheAPI.getFileVersionDetails(zid, file_id, version);
  }

  public boolean isFileTrashed(String zid, long file_id) throws Exception {
    return fapi.isFileTrashed(zid, file_id);
  }

  /**
   * Deprecated lookup of a file id by name within a folder, forwarded unchanged.
   */
  @Deprecated
  public long getFileID(String zid, String fileName, long parent_folder_id) throws Exception {
    return fapi.getFileID(zid, fileName, parent_folder_id);
  }

  /**
   * Resolves the file with the all-status lookup and returns the top-most version decompressed. A
   * null result leads to F111 from getFile.
   */
  public InputStream downloadFileForCRM(String zid, long file_id) throws Exception {
    FileInfo file = fapi.getAllStatusFileDetails(zid, file_id);
    double version = -1;
    return getFile(zid, file, version);
  }

  /**
   * Paged listing for a service; startfrom and limit are passed on unchecked.
   */
  public List<FileInfo> getMyFiles(String zid, String serviceName, int startfrom, int limit) throws Exception {
    return fapi.getMyFiles(zid, serviceName, startfrom, limit);
  }

  public List<FileInfo> getMyFiles(String zid, String serviceName, List<String> fileTypes, int startfrom, int limit) throws Exception {
    return fapi.getMyFiles(zid, serviceName, fileTypes, startfrom, limit);
  }

  public int getMyFilesCount(String zid, String serviceName) throws Exception {
    return fapi.getMyFilesCount(zid, serviceName);
  }

  @Deprecated
  public String getAllFilesWithFolderNames(String zid, String service, String contentType, int startfrom, int limit) throws Exception {
    return fapi.getAllFilesWithFolderNames(zid, service, contentType, startfrom, limit);

  }

  @Deprecated
  public int getTotalFilesCount(String zid, String service, String contentType) throws Exception {
    return fapi.getTotalFilesCount(zid, service, contentType);
  }

  public int getMyFilesCount(String zid, String serviceName, List<String> fileTypes) throws Exception {
    return fapi.getMyFilesCount(zid, serviceName, fileTypes);
  }

  public List<FileInfo> getTrashedFiles(String zid, String serviceName, int startfrom, int limit) throws Exception {
    return fapi.getTrashedFiles(zid, serviceName, startfrom, limit);
  }

  @Deprecated
  public List<FileInfo> getTrashedFiles(String zid, String serviceName, List<String> fileTypes, int startfrom, int limit) throws Exception {
    return fapi.getTrashedFiles(zid, serviceName, fileTypes, startfrom, limit);
  }

  public int getTrashedFilesCount(String zid, String serviceName) throws Exception {
    return fapi.getTrashedFilesCount(zid, serviceName);
  }

  @Deprecated
  public int getTrashedFilesCount(String zid, String serviceName, List<String> fileTypes) throws Exception {
    return fapi.getTrashedFilesCount(zid, serviceName, fileTypes);
  }

  /**
   * Direct pass-through to the in-place version update that the public in-place updateFile methods
   * also end with.
   */
  public boolean updateFileVersionInfo(String zid, long file_id, double version, String block_id, long size, int encryptType) throws Exception {
    return fapi.updateFileVersionInfo(zid, file_id, version, block_id, size, encryptType);
  }

  /**
   * A null or empty content type returns false without calling FileAPI.
   */
  public boolean updateFileContentType(String zid, long file_id, String contentType) throws Exception {
    if (contentType == null || contentType.isEmpty()) {
      logger.log(Level.WARNING, "Invalid argument oassed ZID : {0} FILE_ID : {1} CONTENT_TYPE : {2}", new Object[]{zid, file_id, contentType});
      return false;
    }
    return fapi.updateFileContentType(zid, file_id, contentType);
  }

  /**
   * A null or empty file type returns false; the warning text reuses the CONTENT_TYPE label for
   * the file type value.
   */
  public boolean updateFileType(String zid, long file_id, String fileType) throws Exception {
    if (fileType == null || fileType.isEmpty()) {
      logger.log(Level.WARNING, "Invalid argument oassed ZID : {0} FILE_ID : {1} CONTENT_TYPE : {2}", new Object[]{zid, file_id, fileType});
      return false;
    }
    return fapi.updateFileType(zid, file_id, fileType);
  }

  /**
   * A null or empty description returns false, so this method cannot clear a description.
   */
  public boolean updateFileDescription(String zid, long file_id, String description) throws Exception {
    if (description == null || description.isEmpty()) {
      logger.log(Level.WARNING, "Invalid argument oassed ZID : {0} FILE_ID : {1} Description : {2}", new Object[]{zid, file_id, description});
      return false;
    }
    return fapi.updateFileDescription(zid, file_id, description);
  }

  /**
   * Both values must be non-null and non-empty, otherwise nothing is updated and false is
   * returned.
   */
  public boolean updateFileAndContentType(String zid, long file_id, String fileType, String contentType) throws Exception {
    if (fileType == null || contentType == null || fileType.isEmpty() || contentType.isEmpty()) {
      logger.log(Level.WARNING, "Invalid argument passed ZID : {0} FILE_ID : {1} CONTENT_TYPE : {2} FILE_TYPE : {3} ", new Object[]{zid, file_id, contentType, fileType});
      return false;
    }
    return fapi.updateFileAndContentType(zid, file_id, fileType, contentType);
  }

  /**
   * Stores one property and value pair for the file through FileAPI.
   */
  public boolean addAdditionalFileInfo(String zid, long file_id, String property, String value) throws Exception {
    return fapi.addAdditionalFileInfo(zid, file_id, property, value);
  }

  public String getAdditionalFileInfo(String zid, long file_id, String property) throws Exception {
    return fapi.getAdditionalFileInfo(zid, file_id, property);
  }

  public String getAllAdditionalFileInfo(String zid, long file_id) throws Exception {
    return fapi.getAllAdditionalFileInfo(zid, file_id);
  }

  /**
   * Removes all additional properties of the file; the three-argument overload removes a single
   * one.
   */
  public boolean deleteAdditionalFileInfo(String zid, long fileId) throws Exception {
    return fapi.deleteAdditionalFileInfo(zid, fileId);
  }

  public boolean deleteAdditionalFileInfo(String zid, long fileId, String property) throws Exception {
    return fapi.deleteAdditionalFileInfo(zid, fileId, property);
  }

  /**
   * True when the cached lookup finds the file.
   */
  public boolean isFileExists(String zid, long file_id) throws Exception {
    FileInfo finfo = getFileDetails(zid, file_id);
    return finfo != null;
  }

  /**
   * Permanent delete of one file, forwarded with the service name.
   */
  public boolean deleteFilePermanently(String zid, long file_id, String serviceName) throws Exception {
    return fapi.deleteFilePermanently(zid, file_id, serviceName);
  }

  public boolean deleteFileWithNoRetention(String zid, long file_id, String serviceName) throws Exception {
    return fapi.deleteFileWithNoRetention(zid, file_id, serviceName);
  }

  @Deprecated
  public long getStorageSize(String zid, String serviceName) throws Exception {
    return fapi.getStorageSize(zid, serviceName);
  }

  /**
   * Only types 1, 2 and 3 are accepted; any other value raises F700 before FileAPI is called.
   */
  public long getStorage(String zid, String serviceName, int type) throws Exception {
    if (type < 1 || type > 3) {
      throw new ZFSException("F700");
    }
    return fapi.getStorage(zid, serviceName, type);
  }

  /**
   * Writes the top-most version of each listed file as one entry of a zip stored through DFileAPI
   * under zipName. Up to 50 ids are accepted, and F124 is raised above that. It returns true only
   * when every entry was written and false on the first failure.
   */
  public boolean createZipForFiles(String zid, String serviceName, List<Long> fileIds, String zipName) throws Exception {
    long totalFilesSize = 0;
    ZipOutputStream zos = null;
    ZFileOutputStream zfos = null;
    int limit = 50;
    int fileIdsSize = fileIds.size();
    if (fileIdsSize > limit) {
      logger.log(Level.WARNING, "Number of files to be zipped should not exceed 50");
      throw new ZFSException("F124");
    }
    // Each file's size is fetched from FileAPI before the zip stream is opened.
    for (int i = 0; i < fileIds.size(); i++) {
      totalFilesSize += getFileSize(zid, fileIds.get(i));
    }

    try {
      // The zip is written straight into the DFileAPI output stream. Closing zos in the outer
      // finally also closes zfos, because ZipOutputStream closes the stream it wraps.
      zfos = DFileAPI.addDFile(zid, serviceName, zipName);
      zos = new ZipOutputStream(zfos);
      for (int i = 0; i < fileIds.size(); i++) {
        InputStream is = null;
        try {
          FileInfo fInfo = fileCacheAPI.getFileDetails(zid, fileIds.get(i));
          is = getFile(zid, fInfo, -1);
          // Entries are named by file name only. Two files with the same name make putNextEntry
          // throw a ZipException for the duplicate entry, so the method returns false.
          ZipEntry ze = new ZipEntry(fInfo.getFileName());
          zos.putNextEntry(ze);
          int bufSize = 8196;
          byte rd[] = new byte[bufSize];
          int bysread;
          // Copies in 8196-byte chunks until read returns -1; a zero-length read just writes
          // nothing and loops again.
          while ((bysread = is.read(rd)) >= 0) {
            zos.write(rd, 0, bysread);
          }
          zos.flush();
          zos.closeEntry();
        } catch (Exception e) {
          logger.log(Level.WARNING, "Exception while reading file and writing as zip", e);
          // Returning false here still runs both finally blocks, closing this file's input stream
          // and then the zip stream.
          return false;
        } finally {
          if (is != null) {
            is.close();
          }
        }
      }
      return true;
    } catch (Exception io) {
      logger.log(Level.WARNING, "Exception on zip", io);
      return false;
    } finally {
      if (zos != null) {
        zos.close();
      }
    }

  }

  /**
   * Defaults the encryption type to KMS for the two-decimal version record.
   */
  public boolean addFileVersionInfoWithTwoDecimal(String zid, String service, long file_id, String versionId, double version, String author_zuid, String dfsFilePath, byte[] content) throws Exception {
    int encryptType=ZFSEARConstants.ENCRYPT_TYPE_KMS;
    return this.addFileVersionInfoWithTwoDecimal(zid, service, file_id, versionId, version, author_zuid, dfsFilePath, content, encryptType);
  }

  /**
   * Writes the given bytes at a caller-supplied DFS path and then records the caller's version and
   * version id through FileAPI's two-decimal variant. No next version is computed here, and no
   * content is deleted if the record fails.
   */
  public boolean addFileVersionInfoWithTwoDecimal(String zid, String service, long file_id, String versionId, double version, String author_zuid, String dfsFilePath, byte[] content, int encrypt) throws Exception {
    String[] dfsMetaDetails;
    try {
      dfsMetaDetails = ZFSFileStoreFactory.getDefaultStore().addFile(zid, service, content, dfsFilePath, DR_WRITE, OVER_WRITE, encrypt);
    } catch (Exception e) {
      logger.log(Level.SEVERE, "File id::::::" + file_id);
      logger.log(Level.SEVERE, "Error while storing file in DFS:", e);
      throw new ZFSException("F100");
    }
    String block_id = dfsMetaDetails[0];
    // The recorded size is the byte count the store reports at index 1, not content.length.
    long size = Long.parseLong(dfsMetaDetails[1]);
    int encryptType = Integer.parseInt(dfsMetaDetails[2]);
    String notes = null;
    return fapi.addFileVersionInfoWithTwoDecimal(zid, file_id, version, size, author_zuid, dfsFilePath, versionId, block_id, notes, encryptType);
  }

  public boolean cleanupInactiveUserData(String zid) throws Exception {
    return fapi.cleanupInactiveUserData(zid);
  }

  /**
   * Forwards a scheduled task for a file; operationType values are interpreted by FileAPI.
   */
  public boolean addScheduledTask(String zid, long fileId, String resourceId, long creationTime, int operationType) throws Exception {
    return fapi.addScheduledTask(zid, fileId, resourceId, creationTime, operationType);
  }

  public boolean updateTaskOperationType(String zid, long fileId, int operationType) throws Exception {
    return fapi.updateTaskOperationType(zid, fileId, operationType);
  }

  public String getScheduledTaskInfo(String zid, long fileId) throws Exception {
    return fapi.getScheduledTaskInfo(zid, fileId);
  }

  /**
   * Counts tasks of one operation type across all zids, since no zid is passed.
   */
  public int getTaskCountByOperationType(int operationType) throws Exception {
    return fapi.getTaskCountByOperationType(operationType);
  }

  public String getTaskInfoByOperationType(int operationType, int start, int limit) throws Exception {
    return fapi.getTaskInfoByOperationType(operationType, start, limit);
  }

  public boolean deleteScheduledTask(String zid, long fileId) throws Exception {
    return fapi.deleteScheduledTask(zid, fileId);
  }

  /**
   * Credentials are passed to FileAPI unchanged; no validation happens here.
   */
  public boolean addDigitalServiceCredentials(String zid, String serviceName, String thirdPartyServiceName, String userName, String password) throws Exception {
    return fapi.addDigitalServiceCredentials(zid, serviceName, thirdPartyServiceName, userName, password);
  }

  public boolean updateDigitalServiceCredentials(String zid, String serviceName, String thirdPartyServiceName, String userName, String password) throws Exception {
    return fapi.updateDigitalServiceCredentials(zid, serviceName, thirdPartyServiceName, userName, password);
  }

  public String getDigitalServiceCredentials(String zid, String serviceName, String thirdPartyServiceName) throws Exception {
    return fapi.getDigitalServiceCredentials(zid, serviceName, thirdPartyServiceName);
  }

  public boolean removeDigitalServiceCredentials(String zid, String serviceName, String thirdPartyServiceName) throws Exception {
    return fapi.removeDigitalServiceCredentials(zid, serviceName, thirdPartyServiceName);
  }

  /**
   * All OAuth fields, including tokens and times, are forwarded as given.
   */
  public boolean addOAuthClientCredentials(String zid, String tpUserID, String emailID, String domainURL, String domainID,
                                           String accessToken, String oauthScope, String serviceType, long createdTime,
                                           String refreshToken, long expiryTime, String additionalInfo) throws Exception {
    return fapi.addOAuthClientCredentials(zid, tpUserID, emailID, domainURL, domainID, accessToken,
                                          oauthScope, serviceType, createdTime, refreshToken, expiryTime, additionalInfo);
  }

  public boolean updateOAuthClientCredentials(String zid, String serviceType, String tpUserID, String domainID, String accessToken,
                                              long createdTime, long expiryTime) throws Exception {
    return fapi.updateOAuthClientCredentials(zid, serviceType, tpUserID, domainID, accessToken,
                                             createdTime, expiryTime);
  }

  /**
   * Paged listing of a zid's OAuth credentials for one service type.
   */
  public String getOAuthClientCredentialsByZID(String zid, String serviceType, int startFrom, int limit) throws Exception {
    return fapi.getOAuthClientCredentialsByZID(zid, serviceType, startFrom, limit);
  }

  public int getOAuthClientCredentialsCountByZID(String zid, String serviceType) throws Exception {
    return fapi.getOAuthClientCredentialsCountByZID(zid, serviceType);
  }

  public String getOAuthClientCredentials(String zid, String serviceType, String tpUserID, String domainID) throws Exception {
    return fapi.getOAuthClientCredentials(zid, serviceType, tpUserID, domainID);
  }

  public boolean deleteOAuthClientCredentials(String zid, String serviceType, String tpUserID, String domainID) throws Exception {
    return fapi.deleteOAuthClientCredentials(zid, serviceType, tpUserID, domainID);
  }

  /**
   * Jobs are keyed by jobId. getJob and deleteJob take only the id, with no zid.
   */
  public boolean addJob(long jobId, String zid, String resourceId, int type, String details, long timestamp, int status) throws Exception {
    return fapi.addJob(jobId, zid, resourceId, type, details, timestamp, status);
  }

  public String getJob(long jobId) throws Exception {
    return fapi.getJob(jobId);
  }

  /**
   * Forwards to FileAPI.getJobsCount, whose name differs in case from this method.
   */
  public int getJobscount(int type) throws Exception {
    return fapi.getJobsCount(type);
  }

  public String getJobs(int type, int startfrom, int limit) throws Exception {
    return fapi.getJobs(type, startfrom, limit);
  }

  public boolean deleteJob(long jobId) throws Exception {
    return fapi.deleteJob(jobId);
  }

  /**
   * Deletes nothing itself. After isValidparam accepts both zid and service (F706 otherwise), it
   * records a request through addZFileDeleteUsermeta with the value 201 and returns that call's
   * result.
   */
  public boolean deleteAllZFiles(String zid, String service) throws Exception {
    logger.log(Level.SEVERE, "deleteAllDFiles invoked ZID :{0},service : {1}", new Object[]{zid, service});
    if (!isValidparam(zid) || !isValidparam(service)) {
      logger.log(Level.WARNING, "invalid parameter passed ZID :{0},service : {1}", new Object[]{zid, service});
      throw new ZFSException("F706");
    } else {
      boolean res = fapi.addZFileDeleteUsermeta(zid, service, 201);
      logger.log(Level.SEVERE, "deleteAllDFiles scheduled ZID :{0},service : {1}", new Object[]{zid, service});
      return res;
    }
  }

  /**
   * Builds service_id_version with the default-locale NumberFormat, which shows at least one and
   * by default at most three fraction digits. For example, DOCS, 42 and 1.2 give DOCS_42_1.2, and
   * 1.25 gives DOCS_42_1.25. The separator, and grouping for versions of 1000 or more, follow the
   * locale.
   */
  private String getDfsFilePath(String serviceName, String file_id, double initialVersion, boolean isLargeFile) throws Exception {

    NumberFormat format = NumberFormat.getInstance();
    format.setMinimumFractionDigits(1);
    String ver = format.format(initialVersion);
    return serviceName + "_" + file_id + "_" + ver;
  }

  /**
   * Returns the version plus 0.1 for a positive input and 0 otherwise. Callers treat 0 as the
   * signal that no valid top version exists, and the result is rounded to one decimal by the
   * caller.
   */
  private double getNextVersion(double version) throws Exception {
    double nxtVer = 0;
    if (version > 0) {
      nxtVer = version + 0.1;
    }
    return nxtVer;
  }

  /**
   * Accepts a value only when it is non-null, non-empty and not "NA" in any letter case. For
   * example "na" and "" are both rejected.
   */
  private static boolean isValidparam(String param) {
    if (param != null && (!param.isEmpty()) && (!param.equalsIgnoreCase("NA"))) {
      return true;
    }
    return false;
  }

}
