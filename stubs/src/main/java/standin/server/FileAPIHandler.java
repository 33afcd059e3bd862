// Stand-in for the metadata server's side of com.zoho.zfs.FileAPI: file and version records.
package standin.server;

import com.adventnet.iam.IAMPDU;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table "FILES", key Long FILE_ID, row columns: FILE_ID, ZID, SERVICE_NAME, FILE_NAME, DESCRIPTION,
 * CONTENT_TYPE, FILE_TYPE, EXTENSION, SOURCE_TYPE (Integer), OWNER_TYPE, PARENT_FOLDER_ID,
 * MODIFIED_TIME, CREATED_TIME, FILE_NAME_URL, DELETED_TIME (-1 while live, the trash time after),
 * LAST_MODIFIED_BY, FILE_PATH (the base store path "SERVICE_FILEID"; a version's path adds
 * "_VERSION"), TRACK_CHANGES (Integer 1/0), RESOURCE_ID, IS_LARGE_FILE (Boolean).
 * Table "FILE_VERSIONS", key "FILEID_VERSION", row columns: FILE_ID, ZID, VERSION (Double),
 * AUTHOR_ZUID (String), FILE_SIZE, BLOCK_ID, DFS_FILE_PATH, CREATED_TIME, VERSION_NOTES,
 * VERSION_ID, ENCRYPT_TYPE (Integer).
 * Times are milliseconds; ids come from the "FILE_ID" sequence.
 */
public class FileAPIHandler {

    static final String FILES = "FILES";
    static final String VERSIONS = "FILE_VERSIONS";
    static final String FILE_INFO = "com.zoho.zfs.FileInfo";
    static final String VERSION_INFO = "com.zoho.zfs.FileVersionInfo";

    private final Store store;

    public FileAPIHandler(Store store) {
        this.store = store;
    }

    // ---- adding files and versions

    /** ZFileAPI: (zid, fileName, fileUrl, service, description, contentType, ext, sourceType, ownerType, parentFolderId, fileType, indexChanges). */
    public Long addFileInfo(String zid, String fileName, String fileUrl, String service, String description, String contentType,
                            String ext, int sourceType, String ownerType, long parentFolderId, String fileType, boolean indexChanges) {
        return addFile(zid, fileName, fileUrl, service, description, contentType, ext, sourceType, ownerType, parentFolderId, fileType, indexChanges, false, false);
    }

    /** ZFileAPI: the form above plus isLargeFile and isUniqueFileUrl (an existing live url in the folder gives F125). */
    public Long addFileInfo(String zid, String fileName, String fileUrl, String service, String description, String contentType,
                            String ext, int sourceType, String ownerType, long parentFolderId, String fileType, boolean indexChanges,
                            boolean isLargeFile, boolean isUniqueFileUrl) {
        return addFile(zid, fileName, fileUrl, service, description, contentType, ext, sourceType, ownerType, parentFolderId, fileType, indexChanges, isLargeFile, isUniqueFileUrl);
    }

    /** ZFSUtil: (zid, fileName, service, description, contentType, ext, sourceType, ownerType, parentFolderId, fileType, indexChanges). */
    public Long addFileInfo(String zid, String fileName, String service, String description, String contentType, String ext,
                            int sourceType, String ownerType, long parentFolderId, String fileType, boolean indexChanges) {
        return addFile(zid, fileName, null, service, description, contentType, ext, sourceType, ownerType, parentFolderId, fileType, indexChanges, false, false);
    }

    private Long addFile(String zid, String fileName, String fileUrl, String service, String description, String contentType,
                         String ext, int sourceType, String ownerType, long parentFolderId, String fileType, boolean indexChanges,
                         boolean isLargeFile, boolean isUniqueFileUrl) {
        if (isUniqueFileUrl && fileUrl != null) {
            for (Map<String, Object> row : files()) {
                if (zid.equals(row.get("ZID")) && fileUrl.equals(row.get("FILE_NAME_URL"))
                        && ((Long) row.get("PARENT_FOLDER_ID")) == parentFolderId && isLive(row)) {
                    throw new RemoteError("F125", "Given fileUrl already exists");
                }
            }
        }
        long fileId = store.nextId("FILE_ID");
        long now = System.currentTimeMillis();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("FILE_ID", fileId);
        row.put("ZID", zid);
        row.put("SERVICE_NAME", service);
        row.put("FILE_NAME", fileName);
        row.put("DESCRIPTION", description);
        row.put("CONTENT_TYPE", contentType);
        row.put("FILE_TYPE", fileType);
        row.put("EXTENSION", ext);
        row.put("SOURCE_TYPE", sourceType);
        row.put("OWNER_TYPE", ownerType);
        row.put("PARENT_FOLDER_ID", parentFolderId);
        row.put("MODIFIED_TIME", now);
        row.put("CREATED_TIME", now);
        row.put("FILE_NAME_URL", fileUrl);
        row.put("DELETED_TIME", -1L);
        row.put("LAST_MODIFIED_BY", null);
        row.put("FILE_PATH", (service == null ? "DOCS" : service) + "_" + fileId);
        row.put("TRACK_CHANGES", indexChanges ? 1 : 0);
        row.put("RESOURCE_ID", null);
        row.put("IS_LARGE_FILE", isLargeFile);
        store.table(FILES).put(fileId, row);
        return fileId;
    }

    /** (zid, fileId, version, size, authorZuid, dfsFilePath, blockId, notes, encryptType). */
    public Boolean addFileVersionInfo(String zid, long fileId, double version, long size, long authorZuid, String dfsFilePath,
                                      String blockId, String notes, int encryptType) {
        return addVersion(zid, fileId, version, size, String.valueOf(authorZuid), dfsFilePath, null, blockId, notes, encryptType);
    }

    /** (zid, fileId, version, size, authorZuid, dfsFilePath, versionId, blockId, notes, encryptType). */
    public Boolean addFileVersionInfoWithTwoDecimal(String zid, long fileId, double version, long size, String authorZuid,
                                                    String dfsFilePath, String versionId, String blockId, String notes, int encryptType) {
        return addVersion(zid, fileId, version, size, authorZuid, dfsFilePath, versionId, blockId, notes, encryptType);
    }

    private Boolean addVersion(String zid, long fileId, double version, long size, String authorZuid, String dfsFilePath,
                               String versionId, String blockId, String notes, int encryptType) {
        Map<String, Object> file = existing(zid, fileId);
        String key = fileId + "_" + version;
        if (store.table(VERSIONS).containsKey(key)) {
            throw new RemoteError("F114", "File Already available in DFS");
        }
        long now = System.currentTimeMillis();
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("FILE_ID", fileId);
        row.put("ZID", zid);
        row.put("VERSION", version);
        row.put("AUTHOR_ZUID", authorZuid);
        row.put("FILE_SIZE", size);
        row.put("BLOCK_ID", blockId);
        row.put("DFS_FILE_PATH", dfsFilePath);
        row.put("CREATED_TIME", now);
        row.put("VERSION_NOTES", notes);
        row.put("VERSION_ID", versionId);
        row.put("ENCRYPT_TYPE", encryptType);
        store.table(VERSIONS).put(key, row);
        file.put("MODIFIED_TIME", now);
        file.put("LAST_MODIFIED_BY", authorZuid);
        return Boolean.TRUE;
    }

    /** Overwrites a version in place: (zid, fileId, version, blockId, size, encryptType). */
    public Boolean updateFileVersionInfo(String zid, long fileId, double version, String blockId, long size, int encryptType) {
        Map<String, Object> file = existing(zid, fileId);
        Map<String, Object> row = store.table(VERSIONS).get(fileId + "_" + version);
        if (row == null) {
            throw new RemoteError("F110", "The specified version not available for given fileid");
        }
        row.put("BLOCK_ID", blockId);
        row.put("FILE_SIZE", size);
        row.put("ENCRYPT_TYPE", encryptType);
        file.put("MODIFIED_TIME", System.currentTimeMillis());
        return Boolean.TRUE;
    }

    /** Drops a file whose content could not be stored, with any version rows. */
    public void deleteMetaForFailedUpload(String zid, long fileId) {
        if (file(zid, fileId) != null) {
            removeFile(fileId);
        }
    }

    // ---- reading files and versions

    public IAMPDU.Row getFileDetails(String zid, long fileId) {
        return fileRow(existing(zid, fileId));
    }

    /** A live file by its url, in any folder; null when there is none. */
    public IAMPDU.Row getFileDetails(String zid, String fileUrl) {
        return fileRow(byUrl(zid, fileUrl, -1, false));
    }

    public IAMPDU.Row getFileDetails(String zid, String fileUrl, long parentFolderId) {
        return fileRow(byUrl(zid, fileUrl, parentFolderId, false));
    }

    public IAMPDU.Row getAllStatusFileDetails(String zid, String fileUrl) {
        return fileRow(byUrl(zid, fileUrl, -1, true));
    }

    public IAMPDU.Row getAllStatusFileDetails(String zid, String fileUrl, long parentFolderId) {
        return fileRow(byUrl(zid, fileUrl, parentFolderId, true));
    }

    public IAMPDU.Row getAllStatusFileDetails(String zid, long fileId) {
        return fileRow(file(zid, fileId));
    }

    /** The version row, null when the file has no such version. */
    public IAMPDU.Row getFileVersionDetails(String zid, long fileId, double version) {
        Map<String, Object> row = store.table(VERSIONS).get(fileId + "_" + version);
        return row == null || !zid.equals(row.get("ZID")) ? null : versionRow(row);
    }

    /** The highest version number, 0 when the file has no version yet. */
    public Double getTopMostVersion(String zid, long fileId) {
        existing(zid, fileId);
        Map<String, Object> top = top(fileId);
        return top == null ? 0.0 : (Double) top.get("VERSION");
    }

    public IAMPDU.Row getTopMostVersionDetails(String zid, long fileId) {
        existing(zid, fileId);
        Map<String, Object> top = top(fileId);
        return top == null ? null : versionRow(top);
    }

    public Long getNextSequenceID(String zid) {
        return store.nextId("FILE_ID");
    }

    /** The block of the version most recently written for the zid, null when it has none. */
    public String getLatestBlockIDForUser(String zid, String service) {
        String blockId = null;
        long latest = Long.MIN_VALUE;
        for (Map<String, Object> row : store.table(VERSIONS).values()) {
            if (zid.equals(row.get("ZID")) && row.get("BLOCK_ID") != null && (Long) row.get("CREATED_TIME") >= latest) {
                latest = (Long) row.get("CREATED_TIME");
                blockId = (String) row.get("BLOCK_ID");
            }
        }
        return blockId;
    }

    // ---- helpers

    Iterable<Map<String, Object>> files() {
        return new ArrayList<>(store.table(FILES).values());
    }

    static boolean isLive(Map<String, Object> row) {
        return ((Long) row.get("DELETED_TIME")) == -1L;
    }

    /** The zid's file row, live or trashed; null when there is none. */
    Map<String, Object> file(String zid, long fileId) {
        Map<String, Object> row = store.table(FILES).get(fileId);
        return row != null && zid != null && zid.equals(row.get("ZID")) ? row : null;
    }

    /** The zid's file row, live or trashed; F111 when there is none. */
    Map<String, Object> existing(String zid, long fileId) {
        Map<String, Object> row = file(zid, fileId);
        if (row == null) {
            throw new RemoteError("F111", "The specified file id is not present in the given space");
        }
        return row;
    }

    private Map<String, Object> byUrl(String zid, String fileUrl, long parentFolderId, boolean anyStatus) {
        for (Map<String, Object> row : files()) {
            if (zid.equals(row.get("ZID")) && fileUrl != null && fileUrl.equals(row.get("FILE_NAME_URL"))
                    && (parentFolderId == -1 || (Long) row.get("PARENT_FOLDER_ID") == parentFolderId) && (anyStatus || isLive(row))) {
                return row;
            }
        }
        return null;
    }

    /** The file's version rows, lowest version first. */
    List<Map<String, Object>> versions(long fileId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.table(VERSIONS).values()) {
            if ((Long) row.get("FILE_ID") == fileId) {
                list.add(row);
            }
        }
        list.sort((a, b) -> Double.compare((Double) a.get("VERSION"), (Double) b.get("VERSION")));
        return list;
    }

    private Map<String, Object> top(long fileId) {
        List<Map<String, Object>> list = versions(fileId);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    void removeFile(long fileId) {
        store.table(FILES).remove(fileId);
        for (Map<String, Object> row : versions(fileId)) {
            store.table(VERSIONS).remove(fileId + "_" + row.get("VERSION"));
        }
    }

    static IAMPDU.Row fileRow(Map<String, Object> row) {
        return row == null ? null : new IAMPDU.Row(FILE_INFO, new LinkedHashMap<>(row));
    }

    static IAMPDU.Row versionRow(Map<String, Object> row) {
        return row == null ? null : new IAMPDU.Row(VERSION_INFO, new LinkedHashMap<>(row));
    }
}
