// Part of the stand-in metadata server: the remote FileAPI members of a bulk write. The file and
// version rows BulkWriteAPI built arrive as column rows and go into FileAPIHandler's tables
// "FILES" (key FILE_ID) and "FILE_VERSIONS" (key "<fileId>_<version>").
package standin.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class FileAPIBulkHandler {

    private final Store store;

    public FileAPIBulkHandler(Store store) {
        this.store = store;
    }

    private static long num(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
    }

    /**
     * Adds the file rows; returns the indexes of those it could not add: another zid's, an id
     * already taken, or a parent folder that is not a live folder of the row's zid and service.
     */
    public List<Integer> addFileMeta(String zid, List<Map<String, Object>> rows) {
        Map<Object, Map<String, Object>> files = store.table("FILES");
        List<Integer> failed = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> row = new HashMap<>(rows.get(i));
            long parent = num(row.get("PARENT_FOLDER_ID"));
            Map<String, Object> folder = store.table("FOLDERS").get(parent);
            boolean folderExists = parent == 1 || folder != null && Objects.equals(zid, folder.get("ZID"))
                    && Objects.equals(row.get("SERVICE_NAME"), folder.get("SERVICE_NAME")) && num(folder.get("DELETED_TIME")) == -1;
            if (!Objects.equals(zid, row.get("ZID")) || files.containsKey(num(row.get("FILE_ID"))) || !folderExists) {
                failed.add(i);
                continue;
            }
            for (String key : new String[] {"FILE_ID", "PARENT_FOLDER_ID", "CREATED_TIME", "MODIFIED_TIME", "DELETED_TIME"}) {
                row.put(key, num(row.get(key)));
            }
            row.put("IS_LARGE_FILE", false);
            files.put(num(row.get("FILE_ID")), row);
        }
        return failed;
    }

    /** Adds the version rows of files that were added; returns the indexes of the others. */
    public List<Integer> addFileVersionMeta(String zid, List<Map<String, Object>> rows) {
        Map<Object, Map<String, Object>> versions = store.table("FILE_VERSIONS");
        List<Integer> failed = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            Map<String, Object> row = new HashMap<>(rows.get(i));
            Map<String, Object> file = store.table("FILES").get(num(row.get("FILE_ID")));
            String key = num(row.get("FILE_ID")) + "_" + row.get("VERSION");
            if (!Objects.equals(zid, row.get("ZID")) || file == null || !Objects.equals(zid, file.get("ZID")) || versions.containsKey(key)) {
                failed.add(i);
                continue;
            }
            row.put("FILE_ID", num(row.get("FILE_ID")));
            versions.put(key, row);
        }
        return failed;
    }

    /** Removes the file and version rows of these ids of the zid. */
    public Boolean deleteFailedFileMeta(String zid, List<Long> fileIds) {
        for (Long id : fileIds) {
            Map<String, Object> file = store.table("FILES").get(id);
            if (file != null && Objects.equals(zid, file.get("ZID"))) {
                store.table("FILES").remove(id);
                store.table("FILE_VERSIONS").values().removeIf(v -> num(v.get("FILE_ID")) == id);
            }
        }
        return true;
    }
}
