// Stand-in for the remote DirectFileAPI (com.zoho.zfs.DirectFileAPI) of the metadata server:
// DFile rows addressed by zid, service and path, kept in the "DFILES" table.
package standin.server;

import com.adventnet.iam.IAMPDU;
import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * A DFile row holds the keys DFileInfo reads (FILE_ID, ZID, SERVICE, FILE_PATH, DFS_PATH, BLOCK_ID,
 * FILE_SIZE, MODIFIED_TIME, ENCRYPT_TYPE) plus STATUS and DELETED_TIME (-1 while live).
 * STATUS is LIVE, TRASHED (in the trash, restorable) or DELETED (deleted permanently but retained:
 * still read by the backup list); a delete "without retention" removes the row. Trashed and
 * retained rows get "_zfsdel_<id>" after their path, so the path is free for a new file.
 * Paths match without regard to case (the client cache keys them in lower case); a path ending in
 * '/' is a folder and matches every file below it. Paging is (offset from 0, limit).
 * Storage types: 1 live size, 2 trashed size, 3 both.
 */
public class DirectFileAPIHandler {

    private static final String TABLE = "DFILES";
    private static final String DEL = "_zfsdel_";
    private static final String LIVE = "LIVE", TRASHED = "TRASHED", DELETED = "DELETED";

    private final Store store;

    public DirectFileAPIHandler(Store store) {
        this.store = store;
    }

    // ---- ids, rows and DFS paths ----

    public Long getNewDFileId(String zid, String service, String path) {
        return store.nextId("DFILE_ID");
    }

    public String getDFileId(String zid, String service, String path) {
        Map<String, Object> row = live(zid, service, path);
        return row != null ? row.get("FILE_ID") + "#false" : getNewDFileId(zid, service, path) + "#true";
    }

    public Long addDFileInfo(String zid, String service, String path) {
        if (live(zid, service, path) != null) {
            throw new RemoteError("F608", "ZFS: Destination path already exist.");
        }
        long id = getNewDFileId(zid, service, path);
        insert(zid, service, path, id);
        return id;
    }

    public String generateDFileDFSPath(String zid, String service, String path, boolean isLargeFile) {
        Map<String, Object> row = live(zid, service, path);
        long id = row != null ? (Long) row.get("FILE_ID") : getNewDFileId(zid, service, path);
        return service + "_direct_" + id + (isLargeFile ? "/largefile" : "");
    }

    /** Called as (zid, service, path, fileId, dfsPath, size, blockId, isNew, encryptType). */
    public Boolean updateDFileInfo(String zid, String service, String path, long fileId, String dfsPath, long size, String blockId, boolean isNew, int encryptType) {
        Map<String, Object> row = byId(zid, fileId);
        if (isNew && row == null) {
            Map<String, Object> other = live(zid, service, path);
            if (other != null) {
                throw new RemoteError("F608", "ZFS: Destination path already exist.");
            }
            row = insert(zid, service, path, fileId);
        }
        return row != null && LIVE.equals(row.get("STATUS")) && content(row, dfsPath, size, blockId, encryptType);
    }

    /** Called as (zid, fileId, dfsPath, size, blockId, service, "COPY"/"UPDATE"/"RESTORE", encryptType). */
    public Boolean updateDFileInfo(String zid, long fileId, String dfsPath, long size, String blockId, String service, String type, int encryptType) {
        if (!List.of("COPY", "UPDATE", "RESTORE").contains(type)) {
            throw new RemoteError("F706", "ZFS:Invalid param type ");
        }
        Map<String, Object> row = byId(zid, fileId);
        return row != null && service.equals(row.get("SERVICE")) && LIVE.equals(row.get("STATUS")) && content(row, dfsPath, size, blockId, encryptType);
    }

    /** Drops the live row of a path whose content could not be written. */
    public Boolean deleteDFileInfo(String zid, String service, String path) {
        Map<String, Object> row = live(zid, service, path);
        return row != null && store.table(TABLE).remove(row.get("FILE_ID")) != null;
    }

    // ---- details, existence, names, counts and lists ----

    public IAMPDU.Row getDFileDetails(String zid, String service, String path) {
        return vo(live(zid, service, path));
    }

    public IAMPDU.Row getDFileDetails(String zid, String service, long fileId) {
        Map<String, Object> row = byId(zid, fileId);
        return row != null && service.equals(row.get("SERVICE")) && LIVE.equals(row.get("STATUS")) ? vo(row) : null;
    }

    /** The most recently trashed file that had this path. */
    public IAMPDU.Row getTrashedDFileDetails(String zid, String service, String path) {
        List<Map<String, Object>> rows = latestFirst(rows(zid, service, TRASHED, path));
        return rows.isEmpty() ? null : vo(rows.get(0));
    }

    public Boolean isDFilePathExists(String zid, String service, String path) {
        return !rows(zid, service, LIVE, path).isEmpty();
    }

    public List<String> getDFileNames(String zid, String service, String path, int start, int limit) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> row : page(rows(zid, service, LIVE, path), start, limit)) {
            names.add((String) row.get("FILE_PATH"));
        }
        return names;
    }

    public Integer getDFilesCount(String zid, String service, String path) {
        return rows(zid, service, LIVE, path).size();
    }

    public List<IAMPDU.Row> getDFileList(String zid, String service, String path) {
        return vos(rows(zid, service, LIVE, path));
    }

    public List<IAMPDU.Row> getDFileList(String zid, String service, String path, int start, int limit) {
        return vos(page(rows(zid, service, LIVE, path), start, limit));
    }

    /** Null when nothing lives under the folder (the client takes any list as an existing folder). */
    public List<IAMPDU.Row> getDFileListInfo(String zid, String service, String folder) {
        List<Map<String, Object>> rows = rows(zid, service, LIVE, folder);
        return rows.isEmpty() ? null : vos(rows);
    }

    /** JSON object of path to file id for the files under the folder. */
    public String getDFileListObject(String zid, String service, String folder) {
        JSONObject json = new JSONObject();
        for (Map<String, Object> row : rows(zid, service, LIVE, folder)) {
            json.put((String) row.get("FILE_PATH"), row.get("FILE_ID"));
        }
        return json.toString();
    }

    public List<IAMPDU.Row> getAllTrashedDFileList(String zid, String service, String path, int start, int limit) {
        return vos(page(rows(zid, service, TRASHED, path), start, limit));
    }

    public Integer getAllTrashedDFileListCount(String zid, String service, String path) {
        return rows(zid, service, TRASHED, path).size();
    }

    public List<IAMPDU.Row> getTrashedDFilesListFromFolder(String zid, String service, String folder, int start, int limit) {
        return vos(page(rows(zid, service, TRASHED, folder(folder)), start, limit));
    }

    public Integer getTrashedDFilesCountFromFolder(String zid, String service, String folder) {
        return rows(zid, service, TRASHED, folder(folder)).size();
    }

    // ---- backup and restore of folders ----

    public List<Long> backupDFolder(String zid, String service, String folder) {
        List<Long> ids = new ArrayList<>();
        for (Map<String, Object> row : rows(zid, service, LIVE, folder(folder))) {
            ids.add((Long) row.get("FILE_ID"));
        }
        return ids;
    }

    /** The rows of the ids, live, trashed or retained. */
    public List<IAMPDU.Row> getDFileInfoListForBackup(String zid, String service, List<Long> ids) {
        List<IAMPDU.Row> list = new ArrayList<>();
        for (Long id : ids) {
            Map<String, Object> row = byId(zid, id);
            if (row != null && service.equals(row.get("SERVICE"))) {
                list.add(vo(row));
            }
        }
        return list;
    }

    /**
     * Brings the trashed or retained files of the ids back live under the folder: the first segment
     * of each path becomes the folder ("/a/b/c.txt" under "r" gives "/r/b/c.txt"). Answers
     * {"restored": {id: new path}, "failed": [ids]}.
     */
    public String restoreDFolderList(String zid, String service, String folder, List<Long> ids) {
        JSONObject restored = new JSONObject();
        JSONArray failed = new JSONArray();
        for (Long id : ids) {
            Map<String, Object> row = byId(zid, id);
            String path = row == null ? null : original(row);
            String newPath = path == null || path.indexOf('/', 1) < 0 ? null : "/" + folder + path.substring(path.indexOf('/', 1));
            if (newPath == null || !service.equals(row.get("SERVICE")) || LIVE.equals(row.get("STATUS")) || live(zid, service, newPath) != null) {
                failed.put(id);
                continue;
            }
            revive(row, newPath);
            restored.put(String.valueOf(id), newPath);
        }
        return new JSONObject().put("restored", restored).put("failed", failed).toString();
    }

    // ---- rename and move ----

    public Boolean renameDFile(String zid, String service, String oldPath, String newPath) {
        return move(zid, service, oldPath, newPath, false);
    }

    /** Moves a file, or every file below a folder path; an existing destination is deleted when allowed. */
    public Boolean moveDFile(String zid, String service, String oldPath, String newPath, boolean deleteExisting) {
        return move(zid, service, oldPath, newPath, deleteExisting);
    }

    private boolean move(String zid, String service, String oldPath, String newPath, boolean deleteExisting) {
        if (oldPath.endsWith("/") != newPath.endsWith("/")) {
            throw new RemoteError("F606", "ZFS: Source path and destination path must end with '/'.");
        }
        List<Map<String, Object>> sources = rows(zid, service, LIVE, oldPath);
        if (sources.isEmpty()) {
            throw new RemoteError("F121", "File not present in the specified file path");
        }
        for (Map<String, Object> row : sources) {
            String target = newPath + ((String) row.get("FILE_PATH")).substring(oldPath.length());
            Map<String, Object> existing = live(zid, service, target);
            if (existing != null && existing != row && !deleteExisting) {
                throw new RemoteError("F608", "ZFS: Destination path already exist.");
            }
        }
        for (Map<String, Object> row : sources) {
            String target = newPath + ((String) row.get("FILE_PATH")).substring(oldPath.length());
            Map<String, Object> existing = live(zid, service, target);
            if (existing != null && existing != row) {
                remove(existing, DELETED);
            }
            row.put("FILE_PATH", target);
            row.put("MODIFIED_TIME", now(row));
        }
        return true;
    }

    // ---- trash, restore and delete ----

    public Boolean deleteDFile(String zid, String service, String path) {
        return removeAll(rows(zid, service, LIVE, path), TRASHED) > 0;
    }

    public List<String> deleteDFile(String zid, String service, List<String> paths) {
        List<String> done = new ArrayList<>();
        for (String path : paths) {
            if (deleteDFile(zid, service, path)) {
                done.add(path);
            }
        }
        return done;
    }

    public Boolean deleteDFileWithoutRetention(String zid, String service, String path) {
        return removeAll(rows(zid, service, LIVE, path), null) > 0;
    }

    public Boolean deleteTempDFile(String zid, String service, String path) {
        return deleteDFileWithoutRetention(zid, service, path);
    }

    /** Deletes the live file of the path, or when isTrash its trashed copies, keeping them for retention. */
    public Boolean deleteDFilePermanently(String zid, String service, String path, boolean isTrash) {
        return removeAll(rows(zid, service, isTrash ? TRASHED : LIVE, path), DELETED) > 0;
    }

    public List<IAMPDU.Row> deleteDFileListPermanently(String zid, String service, List<String> paths) {
        return deleteList(zid, service, paths, DELETED);
    }

    public List<IAMPDU.Row> deleteDFileListWithoutRetention(String zid, String service, List<String> paths) {
        return deleteList(zid, service, paths, null);
    }

    /** For each path its live file, or else its trashed copies. */
    private List<IAMPDU.Row> deleteList(String zid, String service, List<String> paths, String status) {
        List<IAMPDU.Row> done = new ArrayList<>();
        for (String path : paths) {
            List<Map<String, Object>> rows = rows(zid, service, LIVE, path);
            if (rows.isEmpty()) {
                rows = rows(zid, service, TRASHED, path);
            }
            done.addAll(vos(rows));
            removeAll(rows, status);
        }
        return done;
    }

    public List<IAMPDU.Row> deleteTrashedDFilesWithoutRetention(String zid, String service, String folder) {
        List<Map<String, Object>> rows = rows(zid, service, TRASHED, folder(folder));
        List<IAMPDU.Row> done = vos(rows);
        removeAll(rows, null);
        return done;
    }

    public Boolean deleteDFolder(String zid, String service, String folder) {
        return removeAll(rows(zid, service, LIVE, folder(folder)), TRASHED) > 0;
    }

    public Boolean deleteDFolderPermanently(String zid, String service, String folder) {
        List<Map<String, Object>> rows = rows(zid, service, LIVE, folder(folder));
        rows.addAll(rows(zid, service, TRASHED, folder));
        return removeAll(rows, DELETED) > 0;
    }

    public Boolean deleteDFolderWithoutRetention(String zid, String service, String folder) {
        List<Map<String, Object>> rows = rows(zid, service, LIVE, folder(folder));
        rows.addAll(rows(zid, service, TRASHED, folder));
        return removeAll(rows, null) > 0;
    }

    /** Restores the latest trashed copy of a file path, or every trashed file below a folder path. */
    public Boolean restoreDFile(String zid, String service, String path) {
        List<Map<String, Object>> rows = latestFirst(rows(zid, service, TRASHED, path));
        List<String> paths = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            String original = original(row);
            if (!paths.contains(original.toLowerCase())) {
                if (live(zid, service, original) != null) {
                    throw new RemoteError("F608", "ZFS: Destination path already exist.");
                }
                paths.add(original.toLowerCase());
                revive(row, original);
            }
        }
        return !paths.isEmpty();
    }

    /** Records that all DFiles of the zid and service are to be deleted (user status 101). */
    public Boolean addDeleteUsermeta(String zid, String service, int userStatus) {
        Map<String, Object> meta = new HashMap<>();
        meta.put("ZID", zid);
        meta.put("SERVICE", service);
        meta.put("USER_STATUS", userStatus);
        meta.put("CREATED_TIME", System.currentTimeMillis());
        store.table("DFILE_DELETE_USERMETA").put(zid + "/" + service, meta);
        return true;
    }

    // ---- storage ----

    public Long getStorageSize(String zid, String service, int type) {
        Map<String, Object> usage = usage(zid, service);
        long live = (Long) usage.get("USED_SIZE"), trashed = (Long) usage.get("TRASHED_SIZE");
        switch (type) {
            case 1: return live;
            case 2: return trashed;
            case 3: return live + trashed;
            default: throw new RemoteError("F700", "ZFS:Invalid argument.");
        }
    }

    /** The stored usage row of the zid and service as JSON, populated first when absent. */
    public String getDFileStorageSize(String zid, String service) {
        Map<String, Object> usage = store.table("DFILE_STORAGE").get(zid + "/" + service);
        if (usage == null) {
            poplateUserStorageSize(zid, service);
            usage = store.table("DFILE_STORAGE").get(zid + "/" + service);
        }
        return new JSONObject(usage).toString();
    }

    public Boolean poplateUserStorageSize(String zid, String service) {
        store.table("DFILE_STORAGE").put(zid + "/" + service, usage(zid, service));
        return true;
    }

    private Map<String, Object> usage(String zid, String service) {
        long live = 0, trashed = 0;
        int count = 0;
        for (Map<String, Object> row : store.table(TABLE).values()) {
            if (zid.equals(row.get("ZID")) && service.equals(row.get("SERVICE"))) {
                if (LIVE.equals(row.get("STATUS"))) {
                    live += (Long) row.get("FILE_SIZE");
                    count++;
                } else if (TRASHED.equals(row.get("STATUS"))) {
                    trashed += (Long) row.get("FILE_SIZE");
                }
            }
        }
        Map<String, Object> usage = new HashMap<>();
        usage.put("ZID", zid);
        usage.put("SERVICE", service);
        usage.put("USED_SIZE", live);
        usage.put("TRASHED_SIZE", trashed);
        usage.put("FILES_COUNT", count);
        return usage;
    }

    // ---- rows ----

    private Map<String, Object> insert(String zid, String service, String path, long id) {
        Map<String, Object> row = new HashMap<>();
        row.put("FILE_ID", id);
        row.put("ZID", zid);
        row.put("SERVICE", service);
        row.put("FILE_PATH", path);
        row.put("DFS_PATH", null);
        row.put("BLOCK_ID", null);
        row.put("FILE_SIZE", 0L);
        row.put("ENCRYPT_TYPE", 0);
        row.put("CREATED_TIME", System.currentTimeMillis());
        row.put("MODIFIED_TIME", System.currentTimeMillis());
        row.put("DELETED_TIME", -1L);
        row.put("STATUS", LIVE);
        store.table(TABLE).put(id, row);
        return row;
    }

    private boolean content(Map<String, Object> row, String dfsPath, long size, String blockId, int encryptType) {
        row.put("DFS_PATH", dfsPath);
        row.put("FILE_SIZE", size);
        row.put("BLOCK_ID", blockId);
        row.put("ENCRYPT_TYPE", encryptType);
        row.put("MODIFIED_TIME", now(row));
        return true;
    }

    /** Trashes, retains (DELETED) or, for a null status, drops the rows; answers how many. */
    private int removeAll(List<Map<String, Object>> rows, String status) {
        for (Map<String, Object> row : rows) {
            remove(row, status);
        }
        return rows.size();
    }

    private void remove(Map<String, Object> row, String status) {
        if (status == null) {
            store.table(TABLE).remove(row.get("FILE_ID"));
            return;
        }
        if (LIVE.equals(row.get("STATUS"))) {
            row.put("FILE_PATH", row.get("FILE_PATH") + DEL + row.get("FILE_ID"));
            row.put("DELETED_TIME", now(row));
        }
        row.put("STATUS", status);
    }

    private void revive(Map<String, Object> row, String path) {
        row.put("FILE_PATH", path);
        row.put("STATUS", LIVE);
        row.put("DELETED_TIME", -1L);
        row.put("MODIFIED_TIME", now(row));
    }

    /** A time later than the row's last modification, so readers see every change as newer. */
    private static long now(Map<String, Object> row) {
        return Math.max(System.currentTimeMillis(), (Long) row.get("MODIFIED_TIME") + 1);
    }

    private static String original(Map<String, Object> row) {
        String path = (String) row.get("FILE_PATH");
        int at = path.lastIndexOf(DEL);
        return at < 0 ? path : path.substring(0, at);
    }

    private static String folder(String folder) {
        if (folder == null || !folder.endsWith("/") || folder.equals("/")) {
            throw new RemoteError("F610", "ZFS: Path must end with '/' and not equals to '/'.");
        }
        return folder;
    }

    private Map<String, Object> byId(String zid, long id) {
        Map<String, Object> row = store.table(TABLE).get(id);
        return row != null && zid.equals(row.get("ZID")) ? row : null;
    }

    private Map<String, Object> live(String zid, String service, String path) {
        List<Map<String, Object>> rows = rows(zid, service, LIVE, p -> p.equalsIgnoreCase(path));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static List<Map<String, Object>> latestFirst(List<Map<String, Object>> rows) {
        rows.sort((a, b) -> a.get("DELETED_TIME").equals(b.get("DELETED_TIME"))
            ? Long.compare((Long) b.get("FILE_ID"), (Long) a.get("FILE_ID"))
            : Long.compare((Long) b.get("DELETED_TIME"), (Long) a.get("DELETED_TIME")));
        return rows;
    }

    /** Rows of the status whose (original) path is the path, or lies below it when it ends in '/'. */
    private List<Map<String, Object>> rows(String zid, String service, String status, String path) {
        String lower = path.toLowerCase();
        return rows(zid, service, status, p -> lower.endsWith("/") ? p.toLowerCase().startsWith(lower) : p.equalsIgnoreCase(path));
    }

    private List<Map<String, Object>> rows(String zid, String service, String status, Predicate<String> path) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.table(TABLE).values()) {
            if (zid.equals(row.get("ZID")) && service.equals(row.get("SERVICE")) && status.equals(row.get("STATUS")) && path.test(original(row))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int start, int limit) {
        if (start < 0 || limit < 0) {
            throw new RemoteError("F700", "ZFS:Invalid argument.");
        }
        return rows.subList(Math.min(start, rows.size()), (int) Math.min((long) start + limit, rows.size()));
    }

    private static IAMPDU.Row vo(Map<String, Object> row) {
        return row == null ? null : new IAMPDU.Row("com.zoho.zfs.DFileInfo", new HashMap<>(row));
    }

    private static List<IAMPDU.Row> vos(List<Map<String, Object>> rows) {
        List<IAMPDU.Row> list = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            list.add(vo(row));
        }
        return list;
    }
}
