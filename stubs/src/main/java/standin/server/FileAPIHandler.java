// Stand-in for the metadata server's side of com.zoho.zfs.FileAPI: file and version records.
package standin.server;

import com.adventnet.iam.IAMPDU;
import org.json.JSONArray;
import org.json.JSONObject;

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
 * Times are milliseconds; ids come from the "FILE_ID" sequence. deleteFilePermanently keeps the
 * removed rows in "FILES_DELETED" / "FILE_VERSIONS_DELETED"; the NoRetention forms keep nothing.
 * A PARENT_FOLDER_ID other than 1 names a row of FolderAPIHandler's "FOLDERS".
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
                        && num(row.get("PARENT_FOLDER_ID")) == parentFolderId && isLive(row)) {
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
        Map<String, Object> file = live(zid, fileId);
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
        Map<String, Object> file = live(zid, fileId);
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
        return top == null ? 0.0 : ver(top);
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
            if (zid.equals(row.get("ZID")) && row.get("BLOCK_ID") != null && num(row.get("CREATED_TIME")) >= latest) {
                latest = num(row.get("CREATED_TIME"));
                blockId = (String) row.get("BLOCK_ID");
            }
        }
        return blockId;
    }

    /** Rows for the ids found in the zid's space, live or trashed, in the order asked. */
    public List<IAMPDU.Row> getFileDetails(String zid, List<Long> fileIds) {
        List<IAMPDU.Row> list = new ArrayList<>();
        for (Long fileId : fileIds) {
            Map<String, Object> row = file(zid, fileId);
            if (row != null) {
                list.add(fileRow(row));
            }
        }
        return list;
    }

    // ---- versions (every list is lowest version first, paged by offset and count)

    public List<IAMPDU.Row> getFileVersions(String zid, long fileId, int startIndex, int count) {
        existing(zid, fileId);
        return versionRows(page(versions(fileId), startIndex, count));
    }

    /** The versions named by VERSION_ID or by their number as text ("1.1"). */
    public List<IAMPDU.Row> getFileVersions(String zid, long fileId, List<String> versionIds) {
        existing(zid, fileId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : versions(fileId)) {
            for (String id : versionIds) {
                if (id != null && (id.equals(row.get("VERSION_ID")) || id.equals(String.valueOf(row.get("VERSION"))))) {
                    list.add(row);
                    break;
                }
            }
        }
        return versionRows(list);
    }

    public Integer getNoOfVersions(String zid, long fileId) {
        existing(zid, fileId);
        return versions(fileId).size();
    }

    /** Versions from..to, both included. */
    public Integer getFileVersionsCountWithVersionRange(String zid, long fileId, double from, double to) {
        return between(zid, fileId, from, to).size();
    }

    public List<IAMPDU.Row> getFileVersionsWithVersionRange(String zid, long fileId, double from, double to, int startIndex, int count) {
        return versionRows(page(between(zid, fileId, from, to), startIndex, count));
    }

    public Integer getGreaterFileVersionsCount(String zid, long fileId, double version) {
        return between(zid, fileId, Math.nextUp(version), Double.MAX_VALUE).size();
    }

    public List<IAMPDU.Row> getGreaterFileVersions(String zid, long fileId, double version, int startIndex, int count) {
        return versionRows(page(between(zid, fileId, Math.nextUp(version), Double.MAX_VALUE), startIndex, count));
    }

    public Integer getLesserFileVersionsCount(String zid, long fileId, double version) {
        return between(zid, fileId, -Double.MAX_VALUE, Math.nextDown(version)).size();
    }

    public List<IAMPDU.Row> getLesserFileVersions(String zid, long fileId, double version, int startIndex, int count) {
        return versionRows(page(between(zid, fileId, -Double.MAX_VALUE, Math.nextDown(version)), startIndex, count));
    }

    /** The size of the top version. */
    public Long getFileSize(String zid, long fileId) {
        existing(zid, fileId);
        Map<String, Object> top = top(fileId);
        return top == null ? 0L : num(top.get("FILE_SIZE"));
    }

    /** The live file of that name in the folder, -1 when there is none. */
    public Long getFileID(String zid, String fileName, long parentFolderId) {
        for (Map<String, Object> row : files()) {
            if (zid.equals(row.get("ZID")) && isLive(row) && fileName != null && fileName.equals(row.get("FILE_NAME"))
                    && num(row.get("PARENT_FOLDER_ID")) == parentFolderId) {
                return num(row.get("FILE_ID"));
            }
        }
        return -1L;
    }

    /** VersionFileInfo of one version given as text ("1.0"); null when the file has no such version. */
    public IAMPDU.Row getVersionFileInfo(String zid, long fileId, String version) {
        Map<String, Object> file = existing(zid, fileId);
        return versionFileRow(file, store.table(VERSIONS).get(fileId + "_" + Double.parseDouble(version)));
    }

    /** VersionFileInfo of the top version of each file found. */
    public List<IAMPDU.Row> getVersionFileInfo(String zid, List<Long> fileIds) {
        List<IAMPDU.Row> list = new ArrayList<>();
        for (Long fileId : fileIds) {
            Map<String, Object> file = file(zid, fileId);
            if (file != null && top(fileId) != null) {
                list.add(versionFileRow(file, top(fileId)));
            }
        }
        return list;
    }

    // ---- listing and counting (serviceName null matches every service; fileTypes match FILE_TYPE)

    public List<IAMPDU.Row> getMyFiles(String zid, String serviceName, int startIndex, int count) {
        return fileRows(page(select(zid, serviceName, null, null, false), startIndex, count));
    }

    public List<IAMPDU.Row> getMyFiles(String zid, String serviceName, List<String> fileTypes, int startIndex, int count) {
        return fileRows(page(select(zid, serviceName, fileTypes, null, false), startIndex, count));
    }

    public Integer getMyFilesCount(String zid, String serviceName) {
        return select(zid, serviceName, null, null, false).size();
    }

    public Integer getMyFilesCount(String zid, String serviceName, List<String> fileTypes) {
        return select(zid, serviceName, fileTypes, null, false).size();
    }

    /** Live files of the content type (null: any). */
    public Integer getTotalFilesCount(String zid, String serviceName, String contentType) {
        return select(zid, serviceName, null, contentType, false).size();
    }

    /** A JSON array of the live files' rows, each with FOLDER_NAME (null for the root). */
    public String getAllFilesWithFolderNames(String zid, String serviceName, String contentType, int startIndex, int count) {
        JSONArray array = new JSONArray();
        for (Map<String, Object> row : page(select(zid, serviceName, null, contentType, false), startIndex, count)) {
            JSONObject json = new JSONObject();
            row.forEach((k, v) -> json.put(k, v == null ? JSONObject.NULL : v));
            Map<String, Object> folder = store.table("FOLDERS").get(row.get("PARENT_FOLDER_ID"));
            json.put("FOLDER_NAME", folder == null ? JSONObject.NULL : folder.get("FOLDER_NAME"));
            array.put(json);
        }
        return array.toString();
    }

    public List<IAMPDU.Row> getTrashedFiles(String zid, String serviceName, int startIndex, int count) {
        return fileRows(page(select(zid, serviceName, null, null, true), startIndex, count));
    }

    public List<IAMPDU.Row> getTrashedFiles(String zid, String serviceName, List<String> fileTypes, int startIndex, int count) {
        return fileRows(page(select(zid, serviceName, fileTypes, null, true), startIndex, count));
    }

    public Integer getTrashedFilesCount(String zid, String serviceName) {
        return select(zid, serviceName, null, null, true).size();
    }

    public Integer getTrashedFilesCount(String zid, String serviceName, List<String> fileTypes) {
        return select(zid, serviceName, fileTypes, null, true).size();
    }

    /** F112 when the file is live. */
    public IAMPDU.Row getTrashedFileDetails(String zid, long fileId) {
        return fileRow(trashed(zid, fileId));
    }

    public Boolean isFileTrashed(String zid, long fileId) {
        return !isLive(existing(zid, fileId));
    }

    /** Bytes held by the versions of the zid's files: category 1 live files, 2 trashed files, 3 both. */
    public Long getStorage(String zid, String serviceName, int fileCategory) {
        long size = 0;
        for (Map<String, Object> row : files()) {
            boolean live = isLive(row);
            if (zid.equals(row.get("ZID")) && (serviceName == null || serviceName.equals(row.get("SERVICE_NAME")))
                    && (fileCategory == 3 || (fileCategory == 1) == live)) {
                for (Map<String, Object> version : versions(num(row.get("FILE_ID")))) {
                    size += num(version.get("FILE_SIZE"));
                }
            }
        }
        return size;
    }

    /** The same as getStorage of category 3. */
    public Long getStorageSize(String zid, String serviceName) {
        return getStorage(zid, serviceName, 3);
    }

    // ---- trash, restore and delete

    public Boolean trashFile(String zid, long fileId) {
        trash(existing(zid, fileId));
        return Boolean.TRUE;
    }

    /** Restores a trashed file (F112 when it is live); when its folder is gone and not being restored with it, into the root. */
    public Boolean restoreFile(String zid, long fileId, boolean isFolderRestored) {
        Map<String, Object> row = trashed(zid, fileId);
        if (!isFolderRestored && !folderExists(zid, num(row.get("PARENT_FOLDER_ID")))) {
            row.put("PARENT_FOLDER_ID", 1L);
        }
        row.put("DELETED_TIME", -1L);
        row.put("MODIFIED_TIME", System.currentTimeMillis());
        return Boolean.TRUE;
    }

    /** Moves the file to trash. */
    public Boolean deleteFile(String zid, long fileId, String serviceName) {
        return trashFile(zid, fileId);
    }

    /** Moves the live file of that url (any folder) to trash; F126 when there is none. */
    public Boolean deleteFile(String zid, String fileUrl, String serviceName) {
        return deleteFile(zid, fileUrl, -1, serviceName);
    }

    public Boolean deleteFile(String zid, String fileUrl, long parentFolderId, String serviceName) {
        Map<String, Object> row = byUrl(zid, fileUrl, parentFolderId, false);
        if (row == null) {
            throw new RemoteError("F126", "The given Fileurl Does not exists.");
        }
        trash(row);
        return Boolean.TRUE;
    }

    /** Moves the files to trash; F618 (and nothing done) when one is not in the zid's space. */
    public Boolean deleteFiles(String zid, List<Long> fileIds, String serviceName) {
        for (Map<String, Object> row : all(zid, fileIds)) {
            trash(row);
        }
        return Boolean.TRUE;
    }

    /** Removes the records, keeping them in "FILES_DELETED" / "FILE_VERSIONS_DELETED" for the retention period. */
    public Boolean deleteFilePermanently(String zid, long fileId, String serviceName) {
        remove(existing(zid, fileId), true);
        return Boolean.TRUE;
    }

    public Boolean deleteFilesPermanently(String zid, List<Long> fileIds, String serviceName) {
        for (Map<String, Object> row : all(zid, fileIds)) {
            remove(row, true);
        }
        return Boolean.TRUE;
    }

    /** Removes the records with nothing kept. */
    public Boolean deleteFileWithNoRetention(String zid, long fileId, String serviceName) {
        remove(existing(zid, fileId), false);
        return Boolean.TRUE;
    }

    public Boolean deleteFilesWithNoRetention(String zid, List<Long> fileIds, String serviceName) {
        for (Map<String, Object> row : all(zid, fileIds)) {
            remove(row, false);
        }
        return Boolean.TRUE;
    }

    // ---- move, rename and update

    /** F202 when the folder is neither the root nor a live folder of the zid. */
    public Boolean moveFile(String zid, long fileId, long folderId) {
        Map<String, Object> row = existing(zid, fileId);
        if (!folderExists(zid, folderId)) {
            throw new RemoteError("F202", "The given folder id doesn't exist");
        }
        row.put("PARENT_FOLDER_ID", folderId);
        row.put("MODIFIED_TIME", System.currentTimeMillis());
        return Boolean.TRUE;
    }

    /** The number of files moved. */
    public Integer moveFiles(String zid, String serviceName, List<Long> fileIds, long folderId) {
        if (!folderExists(zid, folderId)) {
            throw new RemoteError("F202", "The given folder id doesn't exist");
        }
        int moved = 0;
        for (Long fileId : fileIds) {
            Map<String, Object> row = file(zid, fileId);
            if (row != null) {
                row.put("PARENT_FOLDER_ID", folderId);
                row.put("MODIFIED_TIME", System.currentTimeMillis());
                moved++;
            }
        }
        return moved;
    }

    public Boolean renameFile(String zid, long fileId, String fileName) {
        return update(zid, fileId, "FILE_NAME", fileName, null, null);
    }

    public Boolean updateFileContentType(String zid, long fileId, String contentType) {
        return update(zid, fileId, "CONTENT_TYPE", contentType, null, null);
    }

    public Boolean updateFileType(String zid, long fileId, String fileType) {
        return update(zid, fileId, "FILE_TYPE", fileType, null, null);
    }

    public Boolean updateFileDescription(String zid, long fileId, String description) {
        return update(zid, fileId, "DESCRIPTION", description, null, null);
    }

    public Boolean updateFileAndContentType(String zid, long fileId, String fileType, String contentType) {
        return update(zid, fileId, "FILE_TYPE", fileType, "CONTENT_TYPE", contentType);
    }

    // ---- helpers

    Iterable<Map<String, Object>> files() {
        return new ArrayList<>(store.table(FILES).values());
    }

    static boolean isLive(Map<String, Object> row) {
        return row.get("DELETED_TIME") == null || num(row.get("DELETED_TIME")) == -1L;
    }

    /** A number column as long (rows added in bulk may hold Integer or text); null gives 0. */
    static long num(Object value) {
        return value == null ? 0 : value instanceof Number ? ((Number) value).longValue() : Long.parseLong(value.toString());
    }

    static double ver(Map<String, Object> row) {
        Object value = row.get("VERSION");
        return value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(String.valueOf(value));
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
                    && (parentFolderId == -1 || num(row.get("PARENT_FOLDER_ID")) == parentFolderId) && (anyStatus || isLive(row))) {
                return row;
            }
        }
        return null;
    }

    /** The file's version rows, lowest version first. */
    List<Map<String, Object>> versions(long fileId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : store.table(VERSIONS).values()) {
            if (num(row.get("FILE_ID")) == fileId) {
                list.add(row);
            }
        }
        list.sort((a, b) -> Double.compare(ver(a), ver(b)));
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

    private Boolean update(String zid, long fileId, String column, String value, String column2, String value2) {
        Map<String, Object> row = existing(zid, fileId);
        row.put(column, value);
        if (column2 != null) {
            row.put(column2, value2);
        }
        row.put("MODIFIED_TIME", System.currentTimeMillis());
        return Boolean.TRUE;
    }

    /** F104 when the file is trashed. */
    private Map<String, Object> live(String zid, long fileId) {
        Map<String, Object> row = existing(zid, fileId);
        if (!isLive(row)) {
            throw new RemoteError("F104", "Content of trashed file cannot be updated");
        }
        return row;
    }

    private Map<String, Object> trashed(String zid, long fileId) {
        Map<String, Object> row = existing(zid, fileId);
        if (isLive(row)) {
            throw new RemoteError("F112", "The specified file id is not trashed");
        }
        return row;
    }

    private static void trash(Map<String, Object> row) {
        if (isLive(row)) {
            row.put("DELETED_TIME", System.currentTimeMillis());
        }
    }

    private void remove(Map<String, Object> row, boolean retain) {
        long fileId = num(row.get("FILE_ID"));
        if (retain) {
            store.table("FILES_DELETED").put(fileId, row);
            for (Map<String, Object> version : versions(fileId)) {
                store.table("FILE_VERSIONS_DELETED").put(fileId + "_" + version.get("VERSION"), version);
            }
        }
        removeFile(fileId);
    }

    /** The rows of every id, or F618 when one is not in the zid's space. */
    private List<Map<String, Object>> all(String zid, List<Long> fileIds) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Long fileId : fileIds) {
            Map<String, Object> row = file(zid, fileId);
            if (row == null) {
                throw new RemoteError("F618", "files not available from the given user space.");
            }
            rows.add(row);
        }
        return rows;
    }

    /** Folder 1 (the root), or a folder row of the zid that is not trashed. */
    private boolean folderExists(String zid, long folderId) {
        if (folderId == 1) {
            return true;
        }
        Map<String, Object> folder = store.table("FOLDERS").get(folderId);
        return folder != null && zid.equals(folder.get("ZID"))
                && (folder.get("DELETED_TIME") == null || ((Number) folder.get("DELETED_TIME")).longValue() == -1);
    }

    private List<Map<String, Object>> select(String zid, String serviceName, List<String> fileTypes, String contentType, boolean trashed) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : files()) {
            if (zid.equals(row.get("ZID")) && isLive(row) != trashed
                    && (serviceName == null || serviceName.equals(row.get("SERVICE_NAME")))
                    && (fileTypes == null || fileTypes.contains(row.get("FILE_TYPE")))
                    && (contentType == null || contentType.equals(row.get("CONTENT_TYPE")))) {
                list.add(row);
            }
        }
        return list;
    }

    private List<Map<String, Object>> between(String zid, long fileId, double from, double to) {
        existing(zid, fileId);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> row : versions(fileId)) {
            double version = ver(row);
            if (version >= from && version <= to) {
                list.add(row);
            }
        }
        return list;
    }

    /** F700 for a negative offset or count. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> list, int startIndex, int count) {
        if (startIndex < 0 || count < 0) {
            throw new RemoteError("F700", "ZFS:Invalid argument.");
        }
        int from = Math.min(startIndex, list.size());
        return list.subList(from, (int) Math.min((long) from + count, list.size()));
    }

    private static List<IAMPDU.Row> fileRows(List<Map<String, Object>> rows) {
        List<IAMPDU.Row> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            list.add(fileRow(row));
        }
        return list;
    }

    private static List<IAMPDU.Row> versionRows(List<Map<String, Object>> rows) {
        List<IAMPDU.Row> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            list.add(versionRow(row));
        }
        return list;
    }

    private static IAMPDU.Row versionFileRow(Map<String, Object> file, Map<String, Object> version) {
        if (version == null) {
            return null;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("FILE_ID", file.get("FILE_ID"));
        row.put("FILE_NAME", file.get("FILE_NAME"));
        row.put("VERSION", version.get("VERSION"));
        row.put("FILE_SIZE", version.get("FILE_SIZE"));
        row.put("DFS_FILE_PATH", version.get("DFS_FILE_PATH"));
        row.put("BLOCK_ID", version.get("BLOCK_ID"));
        return new IAMPDU.Row("com.zoho.zfs.VersionFileInfo", row);
    }

    static IAMPDU.Row fileRow(Map<String, Object> row) {
        return row == null ? null : new IAMPDU.Row(FILE_INFO, new LinkedHashMap<>(row));
    }

    static IAMPDU.Row versionRow(Map<String, Object> row) {
        return row == null ? null : new IAMPDU.Row(VERSION_INFO, new LinkedHashMap<>(row));
    }
}
