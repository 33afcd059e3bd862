// Part of the stand-in metadata server: the remote FolderAPI. Folder rows live in table "FOLDERS"
// (key Long FOLDER_ID; FolderInfo's columns plus DELETED_TIME, -1 while live); folder 1 is the
// root of every zid and service and has no row. Sub-files are the "FILES" rows of FileAPIHandler.
// SEQUENCE_NO is a folder's position among the folders of its parent (same zid and service).
package standin.server;

import com.adventnet.iam.IAMPDU;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.json.JSONArray;
import org.json.JSONObject;

public class FolderAPIHandler {

    private static final long ROOT = 1;
    private final Store store;

    public FolderAPIHandler(Store store) {
        this.store = store;
    }

    // ---- rows

    private Map<Object, Map<String, Object>> folders() {
        return store.table("FOLDERS");
    }

    private Map<Object, Map<String, Object>> files() {
        return store.table("FILES");
    }

    private static long num(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
    }

    private static boolean live(Map<String, Object> row) {
        return row.get("DELETED_TIME") == null || num(row.get("DELETED_TIME")) == -1;
    }

    private static boolean in(Map<String, Object> row, String zid, long parent) {
        return Objects.equals(zid, row.get("ZID")) && num(row.get("PARENT_FOLDER_ID")) == parent;
    }

    /** The folder of this zid, live or trashed, or null. */
    private Map<String, Object> folder(String zid, long id) {
        Map<String, Object> row = folders().get(id);
        return row != null && Objects.equals(zid, row.get("ZID")) ? row : null;
    }

    private Map<String, Object> liveFolder(String zid, long id) {
        Map<String, Object> row = folder(zid, id);
        return row != null && live(row) ? row : null;
    }

    private Map<String, Object> existing(String zid, long id) {
        Map<String, Object> row = liveFolder(zid, id);
        if (row == null) {
            throw new RemoteError("F202", "The given folder id doesn't exist");
        }
        return row;
    }

    private Map<String, Object> existing(String zid, long id, String service) {
        Map<String, Object> row = folder(zid, id);
        if (row == null || !Objects.equals(service, row.get("SERVICE_NAME"))) {
            throw new RemoteError("F202", "The given folder id doesn't exist");
        }
        return row;
    }

    private boolean isFolder(String zid, long id, String service) {
        Map<String, Object> row = liveFolder(zid, id);
        return id == ROOT || row != null && Objects.equals(service, row.get("SERVICE_NAME"));
    }

    private List<Map<String, Object>> foldersWhere(Predicate<Map<String, Object>> test) {
        return folders().values().stream().filter(test)
                .sorted(Comparator.comparingLong((Map<String, Object> r) -> num(r.get("SEQUENCE_NO")))).collect(Collectors.toList());
    }

    private List<Map<String, Object>> filesWhere(Predicate<Map<String, Object>> test) {
        return files().values().stream().filter(test).collect(Collectors.toList());
    }

    private static <T> List<T> page(List<T> rows, int startIndex, int count) {
        return rows.stream().skip(Math.max(0, startIndex)).limit(count < 0 ? Long.MAX_VALUE : count).collect(Collectors.toList());
    }

    private IAMPDU.Row folderRow(Map<String, Object> row) {
        Map<String, Object> columns = new HashMap<>(row);
        StringBuilder path = new StringBuilder();
        Map<String, Object> at = row;
        while (at != null) {
            long parent = num(at.get("PARENT_FOLDER_ID"));
            path.insert(0, "/" + parent);
            at = parent == ROOT ? null : folders().get(parent);
        }
        columns.put("ANCESTOR_PATH", path.toString());
        return new IAMPDU.Row("com.zoho.zfs.FolderInfo", columns);
    }

    private List<IAMPDU.Row> folderRows(List<Map<String, Object>> rows) {
        return rows.stream().map(this::folderRow).collect(Collectors.toList());
    }

    private static List<IAMPDU.Row> fileRows(List<Map<String, Object>> rows) {
        return rows.stream().map(r -> new IAMPDU.Row("com.zoho.zfs.FileInfo", new HashMap<>(r))).collect(Collectors.toList());
    }

    /** The folder and all folders below it, live or trashed. */
    private List<Map<String, Object>> tree(Map<String, Object> top) {
        List<Map<String, Object>> tree = new ArrayList<>();
        tree.add(top);
        for (int i = 0; i < tree.size(); i++) {
            long id = num(tree.get(i).get("FOLDER_ID"));
            tree.addAll(foldersWhere(r -> in(r, (String) top.get("ZID"), id)));
        }
        return tree;
    }

    /** Moves the folders of a parent at or after a position by the given step. */
    private void shift(Map<String, Object> moved, long parent, long from, int step) {
        for (Map<String, Object> row : folders().values()) {
            if (row != moved && in(row, (String) moved.get("ZID"), parent) && Objects.equals(row.get("SERVICE_NAME"), moved.get("SERVICE_NAME"))
                    && num(row.get("SEQUENCE_NO")) >= from) {
                row.put("SEQUENCE_NO", (int) num(row.get("SEQUENCE_NO")) + step);
            }
        }
    }

    private Map<String, Object> topVersion(Object fileId) {
        return store.table("FILE_VERSIONS").values().stream().filter(v -> num(v.get("FILE_ID")) == num(fileId))
                .max(Comparator.comparingDouble(v -> ((Number) v.get("VERSION")).doubleValue())).orElse(null);
    }

    // ---- adding and reading

    public Long addFolder(String zid, String folderName, String description, String ownerType, long parentFolderId, int sequenceNo, String service) {
        if (parentFolderId < 1) {
            throw new RemoteError("F201", "Folder id cannot be less than 1");
        }
        if (sequenceNo < 1) {
            throw new RemoteError("F203", "Sequence no of folder cannot be less than 1");
        }
        if (!isFolder(zid, parentFolderId, service)) {
            throw new RemoteError("F202", "The given folder id doesn't exist");
        }
        long id = store.nextId("FOLDER_ID");
        if (id <= ROOT) {
            id = store.nextId("FOLDER_ID");
        }
        Map<String, Object> row = new HashMap<>();
        row.put("FOLDER_ID", id);
        row.put("ZID", zid);
        row.put("FOLDER_NAME", folderName);
        row.put("DESCRIPTION", description);
        row.put("OWNER_TYPE", ownerType);
        row.put("PARENT_FOLDER_ID", parentFolderId);
        row.put("CREATED_TIME", System.currentTimeMillis());
        row.put("SEQUENCE_NO", sequenceNo);
        row.put("SERVICE_NAME", service);
        row.put("DELETED_TIME", -1L);
        shift(row, parentFolderId, sequenceNo, 1);
        folders().put(id, row);
        return id;
    }

    public List<IAMPDU.Row> getMyFolders(String zid, int startIndex, int count, String service) {
        return folderRows(page(myFolders(zid, service), startIndex, count));
    }

    public Integer getMyFoldersCount(String zid, String service) {
        return myFolders(zid, service).size();
    }

    private List<Map<String, Object>> myFolders(String zid, String service) {
        return folders().values().stream().filter(r -> Objects.equals(zid, r.get("ZID")) && Objects.equals(service, r.get("SERVICE_NAME")) && live(r))
                .collect(Collectors.toList());
    }

    public List<IAMPDU.Row> getSubFolders(String zid, long folderId, int startIndex, int count, String service) {
        return folderRows(page(subFolders(zid, folderId, service), startIndex, count));
    }

    public Integer getSubFoldersCount(String zid, long folderId, String service) {
        return subFolders(zid, folderId, service).size();
    }

    private List<Map<String, Object>> subFolders(String zid, long folderId, String service) {
        return foldersWhere(r -> in(r, zid, folderId) && Objects.equals(service, r.get("SERVICE_NAME")) && live(r));
    }

    public List<IAMPDU.Row> getSubFiles(String zid, long folderId, int startIndex, int count, String service) {
        return fileRows(page(subFiles(zid, folderId, service), startIndex, count));
    }

    /** The sub-files sorted by one of their columns. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<IAMPDU.Row> getSubFiles(String zid, long folderId, int startIndex, int count, String columnName, boolean isAsc, String service) {
        Comparator<Map<String, Object>> order = Comparator.comparing(r -> (Comparable) r.get(columnName), Comparator.nullsFirst(Comparator.naturalOrder()));
        List<Map<String, Object>> rows = subFiles(zid, folderId, service);
        rows.sort(isAsc ? order : order.reversed());
        return fileRows(page(rows, startIndex, count));
    }

    public Integer getSubFilesCount(String zid, long folderId, String service) {
        return subFiles(zid, folderId, service).size();
    }

    private List<Map<String, Object>> subFiles(String zid, long folderId, String service) {
        return filesWhere(r -> in(r, zid, folderId) && Objects.equals(service, r.get("SERVICE_NAME")) && live(r));
    }

    /** A JSON array: for each sub-file in the page, its top version row with its FILE_NAME. */
    public String getSubFilesTopVersionDetails(String zid, String service, long folderId, int startIndex, int count) {
        JSONArray details = new JSONArray();
        for (Map<String, Object> file : page(subFiles(zid, folderId, service), startIndex, count)) {
            Map<String, Object> version = topVersion(file.get("FILE_ID"));
            if (version != null) {
                details.put(new JSONObject(version).put("FILE_NAME", file.get("FILE_NAME")));
            }
        }
        return details.toString();
    }

    /** The sum of the top versions' sizes of the live files in the folder and its live sub-folders. */
    public Long getFolderSize(String zid, long folderId, String service) {
        List<Long> ids = new ArrayList<>(List.of(folderId));
        for (int i = 0; i < ids.size(); i++) {
            ids.addAll(subFolders(zid, ids.get(i), service).stream().map(r -> num(r.get("FOLDER_ID"))).collect(Collectors.toList()));
        }
        long size = 0;
        for (long id : ids) {
            for (Map<String, Object> file : subFiles(zid, id, service)) {
                Map<String, Object> version = topVersion(file.get("FILE_ID"));
                size += version == null ? 0 : num(version.get("FILE_SIZE"));
            }
        }
        return size;
    }

    public List<Long> getFolderId(String zid, String folderName, long parentFolderId) {
        return foldersWhere(r -> in(r, zid, parentFolderId) && Objects.equals(folderName, r.get("FOLDER_NAME")) && live(r)).stream()
                .map(r -> num(r.get("FOLDER_ID"))).collect(Collectors.toList());
    }

    public IAMPDU.Row getFolderDetails(String zid, String folderName, long parentFolderId, String service) {
        long id = checkFolderExist(zid, folderName, parentFolderId, service);
        return id == -1 ? null : folderRow(folders().get(id));
    }

    public IAMPDU.Row getFolderDetails(String zid, long folderId) {
        Map<String, Object> row = liveFolder(zid, folderId);
        return row == null ? null : folderRow(row);
    }

    /** The parent of a folder (isFolder) or of a file, trashed or not. */
    public Long getParentFolderID(String zid, long id, boolean isFolder) {
        Map<String, Object> row = isFolder ? folder(zid, id) : files().get(id);
        if (row == null || !Objects.equals(zid, row.get("ZID"))) {
            throw isFolder ? new RemoteError("F202", "The given folder id doesn't exist")
                    : new RemoteError("F111", "The specified file id is not present in the given space");
        }
        return num(row.get("PARENT_FOLDER_ID"));
    }

    public Integer getSequenceNo(String zid, long folderId) {
        Map<String, Object> row = folder(zid, folderId);
        if (row == null) {
            throw new RemoteError("F202", "The given folder id doesn't exist");
        }
        return (int) num(row.get("SEQUENCE_NO"));
    }

    /** The id of the live folder of this name under the parent, or -1. */
    public Long checkFolderExist(String zid, String folderName, long parentFolderId, String service) {
        return foldersWhere(r -> in(r, zid, parentFolderId) && Objects.equals(folderName, r.get("FOLDER_NAME"))
                && Objects.equals(service, r.get("SERVICE_NAME")) && live(r)).stream().map(r -> num(r.get("FOLDER_ID"))).findFirst().orElse(-1L);
    }

    public Boolean doesParentFolderExist(String zid, long folderId, String service) {
        return isFolder(zid, folderId, service);
    }

    // ---- changing

    /** False when the folder is not at the old parent and position the caller gives, or would go below itself. */
    public Boolean moveFolder(String zid, long folderId, long oldParentFolderId, int oldSequenceNo, long newParentFolderId, int newSequenceNo) {
        Map<String, Object> row = existing(zid, folderId);
        if (newParentFolderId < 1) {
            throw new RemoteError("F201", "Folder id cannot be less than 1");
        }
        if (newSequenceNo < 1) {
            throw new RemoteError("F203", "Sequence no of folder cannot be less than 1");
        }
        if (!isFolder(zid, newParentFolderId, (String) row.get("SERVICE_NAME"))) {
            throw new RemoteError("F202", "The given folder id doesn't exist");
        }
        if (num(row.get("PARENT_FOLDER_ID")) != oldParentFolderId || num(row.get("SEQUENCE_NO")) != oldSequenceNo
                || tree(row).stream().anyMatch(r -> num(r.get("FOLDER_ID")) == newParentFolderId)) {
            return false;
        }
        shift(row, oldParentFolderId, oldSequenceNo + 1, -1);
        shift(row, newParentFolderId, newSequenceNo, 1);
        row.put("PARENT_FOLDER_ID", newParentFolderId);
        row.put("SEQUENCE_NO", newSequenceNo);
        return true;
    }

    public Boolean renameFolder(String zid, long folderId, String newFolderName) {
        existing(zid, folderId).put("FOLDER_NAME", newFolderName);
        return true;
    }

    /** Trashes the folder with the live folders and files below it, all with one DELETED_TIME. */
    public Boolean trashFolder(String zid, long folderId, String service) {
        Map<String, Object> top = existing(zid, folderId, service);
        if (!live(top)) {
            return false;
        }
        long now = System.currentTimeMillis();
        for (Map<String, Object> row : tree(top)) {
            if (live(row)) {
                row.put("DELETED_TIME", now);
                for (Map<String, Object> file : subFiles(zid, num(row.get("FOLDER_ID")), service)) {
                    file.put("DELETED_TIME", now);
                }
            }
        }
        return true;
    }

    /**
     * Restores a trashed folder whose parent is live; the top folder of a restore also brings
     * back the folders and files trashed with it.
     */
    public Boolean restoreFolder(String zid, long folderId, boolean topFolder) {
        Map<String, Object> top = folder(zid, folderId);
        if (top == null || live(top) || !isFolder(zid, num(top.get("PARENT_FOLDER_ID")), (String) top.get("SERVICE_NAME"))) {
            return false;
        }
        long trashed = num(top.get("DELETED_TIME"));
        List<Map<String, Object>> rows = topFolder ? tree(top) : List.of(top);
        for (Map<String, Object> row : rows) {
            if (!live(row) && num(row.get("DELETED_TIME")) == trashed && (row == top || live(folders().get(row.get("PARENT_FOLDER_ID"))))) {
                row.put("DELETED_TIME", -1L);
                if (topFolder) {
                    filesWhere(f -> in(f, zid, num(row.get("FOLDER_ID"))) && !live(f) && num(f.get("DELETED_TIME")) == trashed)
                            .forEach(f -> f.put("DELETED_TIME", -1L));
                }
            }
        }
        return true;
    }

    /**
     * Removes the folder and the folders below it. Their files go to trash, or with deleteFiles
     * are deleted as FileAPIHandler deletes them, kept for the retention period or not.
     */
    private boolean delete(Map<String, Object> top, boolean deleteFiles, boolean retain) {
        FileAPIHandler fileAPI = new FileAPIHandler(store);
        String zid = (String) top.get("ZID");
        for (Map<String, Object> row : tree(top)) {
            folders().remove(row.get("FOLDER_ID"));
            for (Map<String, Object> file : filesWhere(f -> in(f, zid, num(row.get("FOLDER_ID"))))) {
                long fileId = num(file.get("FILE_ID"));
                if (!deleteFiles) {
                    fileAPI.trashFile(zid, fileId);
                } else if (retain) {
                    fileAPI.deleteFilePermanently(zid, fileId, (String) file.get("SERVICE_NAME"));
                } else {
                    fileAPI.deleteFileWithNoRetention(zid, fileId, (String) file.get("SERVICE_NAME"));
                }
            }
        }
        return true;
    }

    /** Deletes the folder (its files go to trash) and closes its place among its parent's folders. */
    public Boolean deleteFolderAndUpdateFolderSeq(String zid, long folderId, String service) {
        Map<String, Object> row = existing(zid, folderId, service);
        shift(row, num(row.get("PARENT_FOLDER_ID")), num(row.get("SEQUENCE_NO")) + 1, -1);
        return delete(row, false, true);
    }

    public Boolean deleteFolderPermanently(String zid, long folderId, String service) {
        return delete(existing(zid, folderId, service), true, true);
    }

    public Boolean deleteFolderPermanently(String zid, long folderId, String service, boolean deleteFiles) {
        return delete(existing(zid, folderId, service), deleteFiles, true);
    }

    public Boolean deleteFolderWithoutRetention(String zid, long folderId, String service, boolean deleteFiles) {
        return delete(existing(zid, folderId, service), deleteFiles, false);
    }

    // ---- trash

    public List<IAMPDU.Row> getTrashedSubFiles(String zid, long folderId, int startIndex, int count) {
        return fileRows(page(trashedSubFiles(zid, folderId), startIndex, count));
    }

    public Integer getTrashedSubFilesCount(String zid, long folderId) {
        return trashedSubFiles(zid, folderId).size();
    }

    private List<Map<String, Object>> trashedSubFiles(String zid, long folderId) {
        return filesWhere(r -> in(r, zid, folderId) && !live(r));
    }

    public List<IAMPDU.Row> getTrashedSubFolders(String zid, long folderId, int startIndex, int count) {
        return folderRows(page(trashedSubFolders(zid, folderId), startIndex, count));
    }

    public Integer getTrashedSubFoldersCount(String zid, long folderId) {
        return trashedSubFolders(zid, folderId).size();
    }

    private List<Map<String, Object>> trashedSubFolders(String zid, long folderId) {
        return foldersWhere(r -> in(r, zid, folderId) && !live(r));
    }

    /** The trashed folders whose parent is not trashed: the tops of what was trashed. */
    public List<IAMPDU.Row> getTrashedFolders(String zid, String service, int startIndex, int count) {
        return folderRows(page(trashedFolders(zid, service), startIndex, count));
    }

    public Integer getTrashedFoldersCount(String zid, String service) {
        return trashedFolders(zid, service).size();
    }

    private List<Map<String, Object>> trashedFolders(String zid, String service) {
        return folders().values().stream().filter(r -> Objects.equals(zid, r.get("ZID")) && Objects.equals(service, r.get("SERVICE_NAME")) && !live(r)
                && isFolder(zid, num(r.get("PARENT_FOLDER_ID")), service)).collect(Collectors.toList());
    }
}
