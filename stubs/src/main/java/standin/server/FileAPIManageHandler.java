// Stand-in for the remote FileAPI's management members (additional file info, scheduled tasks,
// jobs, digital-service and OAuth client credentials, temp files, DFS write exceptions, user
// cleanup), kept in the stand-in server's tables. Parameters are named as the callers pass them.
package standin.server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.function.Predicate;

public class FileAPIManageHandler {

    private static final String ADDITIONAL_INFO = "ADDITIONAL_FILE_INFO";
    private static final String TASKS = "SCHEDULED_TASKS";
    private static final String JOBS = "JOBS";
    private static final String DIGITAL_CREDENTIALS = "DIGITAL_SERVICE_CREDENTIALS";
    private static final String OAUTH_CREDENTIALS = "OAUTH_CLIENT_CREDENTIALS";
    private static final String TEMP_FILES = "TEMP_FILES";
    private static final String WRITE_EXCEPTIONS = "DFS_FILE_WRITE_EXCEPTIONS";
    private static final String DELETE_USERMETA = "ZFILE_DELETE_USERMETA";
    private static final String CLEANUP_USERS = "INACTIVE_USER_CLEANUP";
    private static final int MAX_PROPERTY_LENGTH = 255;

    private final Store store;

    public FileAPIManageHandler(Store store) {
        this.store = store;
    }

    // ---- additional file info: one row per (zid, file, property) ----

    public Boolean addAdditionalFileInfo(String zid, long fileId, String property, String value) {
        if (property == null || property.isEmpty()) {
            throw new RemoteError("F700", "ZFS:Invalid argument.");
        }
        if (property.length() > MAX_PROPERTY_LENGTH || (value != null && value.length() > MAX_PROPERTY_LENGTH)) {
            throw new RemoteError("F122", "Addtional file properties string length larger than 255");
        }
        requireFile(zid, fileId);
        store.table(ADDITIONAL_INFO).put(key(zid, fileId, property), row("ZID", zid, "FILE_ID", fileId, "PROPERTY", property, "VALUE", value));
        return true;
    }

    public String getAdditionalFileInfo(String zid, long fileId, String property) {
        Map<String, Object> row = store.table(ADDITIONAL_INFO).get(key(zid, fileId, property));
        return row == null ? null : (String) row.get("VALUE");
    }

    public String getAllAdditionalFileInfo(String zid, long fileId) {
        JSONObject all = new JSONObject();
        for (Map<String, Object> row : select(ADDITIONAL_INFO, r -> zid.equals(r.get("ZID")) && r.get("FILE_ID").equals(fileId))) {
            all.put((String) row.get("PROPERTY"), row.get("VALUE") == null ? JSONObject.NULL : row.get("VALUE"));
        }
        return all.toString();
    }

    public Boolean deleteAdditionalFileInfo(String zid, long fileId) {
        return remove(ADDITIONAL_INFO, r -> zid.equals(r.get("ZID")) && r.get("FILE_ID").equals(fileId)) > 0;
    }

    public Boolean deleteAdditionalFileInfo(String zid, long fileId, String property) {
        return store.table(ADDITIONAL_INFO).remove(key(zid, fileId, property)) != null;
    }

    // ---- scheduled tasks: one per (zid, file) ----

    public Boolean addScheduledTask(String zid, long fileId, String resourceId, long createdTime, int operationType) {
        Map<Object, Map<String, Object>> tasks = store.table(TASKS);
        Object key = key(zid, fileId);
        if (tasks.containsKey(key)) {
            return false;
        }
        tasks.put(key, row("ZID", zid, "FILE_ID", fileId, "RESOURCE_ID", resourceId, "CREATED_TIME", createdTime,
                "OPERATION_TYPE", operationType));
        return true;
    }

    public Boolean updateTaskOperationType(String zid, long fileId, int operationType) {
        Map<String, Object> task = store.table(TASKS).get(key(zid, fileId));
        if (task == null) {
            return false;
        }
        task.put("OPERATION_TYPE", operationType);
        return true;
    }

    public String getScheduledTaskInfo(String zid, long fileId) {
        return json(store.table(TASKS).get(key(zid, fileId)));
    }

    public Integer getTaskCountByOperationType(int operationType) {
        return select(TASKS, r -> r.get("OPERATION_TYPE").equals(operationType)).size();
    }

    public String getTaskInfoByOperationType(int operationType, int startFrom, int limit) {
        return page(select(TASKS, r -> r.get("OPERATION_TYPE").equals(operationType)), startFrom, limit);
    }

    public Boolean deleteScheduledTask(String zid, long fileId) {
        return store.table(TASKS).remove(key(zid, fileId)) != null;
    }

    // ---- jobs: keyed by the caller's job id ----

    public Boolean addJob(long jobId, String zid, String resourceId, int type, String details, long timestamp, int status) {
        Map<Object, Map<String, Object>> jobs = store.table(JOBS);
        if (jobs.containsKey(jobId)) {
            return false;
        }
        jobs.put(jobId, row("JOB_ID", jobId, "ZID", zid, "RESOURCE_ID", resourceId, "JOB_TYPE", type, "DETAILS", details,
                "TIMESTAMP", timestamp, "STATUS", status));
        return true;
    }

    public String getJob(long jobId) {
        return json(store.table(JOBS).get(jobId));
    }

    public Integer getJobsCount(int type) {
        return select(JOBS, r -> r.get("JOB_TYPE").equals(type)).size();
    }

    public String getJobs(int type, int startFrom, int limit) {
        return page(select(JOBS, r -> r.get("JOB_TYPE").equals(type)), startFrom, limit);
    }

    public Boolean deleteJob(long jobId) {
        return store.table(JOBS).remove(jobId) != null;
    }

    // ---- digital-service credentials: one per (zid, service, third-party service) ----

    public Boolean addDigitalServiceCredentials(String zid, String serviceName, String thirdPartyServiceName, String userName, String password) {
        Map<Object, Map<String, Object>> table = store.table(DIGITAL_CREDENTIALS);
        Object key = key(zid, serviceName, thirdPartyServiceName);
        if (table.containsKey(key)) {
            return false;
        }
        table.put(key, row("ZID", zid, "SERVICE_NAME", serviceName, "THIRDPARTY_SERVICE_NAME", thirdPartyServiceName,
                "USER_NAME", userName, "PASSWORD", password));
        return true;
    }

    public Boolean updateDigitalServiceCredentials(String zid, String serviceName, String thirdPartyServiceName, String userName, String password) {
        Map<String, Object> row = store.table(DIGITAL_CREDENTIALS).get(key(zid, serviceName, thirdPartyServiceName));
        if (row == null) {
            return false;
        }
        row.put("USER_NAME", userName);
        row.put("PASSWORD", password);
        return true;
    }

    public String getDigitalServiceCredentials(String zid, String serviceName, String thirdPartyServiceName) {
        return json(store.table(DIGITAL_CREDENTIALS).get(key(zid, serviceName, thirdPartyServiceName)));
    }

    public Boolean removeDigitalServiceCredentials(String zid, String serviceName, String thirdPartyServiceName) {
        return store.table(DIGITAL_CREDENTIALS).remove(key(zid, serviceName, thirdPartyServiceName)) != null;
    }

    // ---- OAuth client credentials: one per (zid, service type, third-party user, domain) ----

    public Boolean addOAuthClientCredentials(String zid, String tpUserID, String emailID, String domainURL, String domainID,
                                             String accessToken, String oauthScope, String serviceType, long createdTime,
                                             String refreshToken, long expiryTime, String additionalInfo) {
        Map<Object, Map<String, Object>> table = store.table(OAUTH_CREDENTIALS);
        Object key = key(zid, serviceType, tpUserID, domainID);
        if (table.containsKey(key)) {
            return false;
        }
        table.put(key, row("ZID", zid, "TP_USER_ID", tpUserID, "EMAIL_ID", emailID, "DOMAIN_URL", domainURL, "DOMAIN_ID", domainID,
                "ACCESS_TOKEN", accessToken, "OAUTH_SCOPE", oauthScope, "SERVICE_TYPE", serviceType, "CREATED_TIME", createdTime,
                "REFRESH_TOKEN", refreshToken, "EXPIRY_TIME", expiryTime, "ADDITIONAL_INFO", additionalInfo));
        return true;
    }

    public Boolean updateOAuthClientCredentials(String zid, String serviceType, String tpUserID, String domainID, String accessToken,
                                                long createdTime, long expiryTime) {
        Map<String, Object> row = store.table(OAUTH_CREDENTIALS).get(key(zid, serviceType, tpUserID, domainID));
        if (row == null) {
            return false;
        }
        row.put("ACCESS_TOKEN", accessToken);
        row.put("CREATED_TIME", createdTime);
        row.put("EXPIRY_TIME", expiryTime);
        return true;
    }

    public String getOAuthClientCredentialsByZID(String zid, String serviceType, int startFrom, int limit) {
        return page(select(OAUTH_CREDENTIALS, r -> zid.equals(r.get("ZID")) && Objects.equals(serviceType, r.get("SERVICE_TYPE"))), startFrom, limit);
    }

    public Integer getOAuthClientCredentialsCountByZID(String zid, String serviceType) {
        return select(OAUTH_CREDENTIALS, r -> zid.equals(r.get("ZID")) && Objects.equals(serviceType, r.get("SERVICE_TYPE"))).size();
    }

    public String getOAuthClientCredentials(String zid, String serviceType, String tpUserID, String domainID) {
        return json(store.table(OAUTH_CREDENTIALS).get(key(zid, serviceType, tpUserID, domainID)));
    }

    public Boolean deleteOAuthClientCredentials(String zid, String serviceType, String tpUserID, String domainID) {
        return store.table(OAUTH_CREDENTIALS).remove(key(zid, serviceType, tpUserID, domainID)) != null;
    }

    // ---- temp files: the path is added first, block id and size once the content is written ----

    public Boolean addTempFileInfo(String zid, String serviceName, long tempFileId, String filePath) {
        Map<Object, Map<String, Object>> table = store.table(TEMP_FILES);
        Object key = key(zid, tempFileId);
        if (table.containsKey(key)) {
            return false;
        }
        table.put(key, row("ZID", zid, "SERVICE_NAME", serviceName, "TEMP_FILE_ID", tempFileId, "FILE_PATH", filePath,
                "BLOCK_ID", null, "FILE_SIZE", 0L, "CREATED_TIME", System.currentTimeMillis()));
        return true;
    }

    public Boolean updateTempFileInfo(String zid, long tempFileId, String blockId, long size) {
        Map<String, Object> row = store.table(TEMP_FILES).get(key(zid, tempFileId));
        if (row == null) {
            return false;
        }
        row.put("BLOCK_ID", blockId);
        row.put("FILE_SIZE", size);
        return true;
    }

    public String getTempFilePath(String zid, long tempFileId) {
        Map<String, Object> row = store.table(TEMP_FILES).get(key(zid, tempFileId));
        return row == null ? null : (String) row.get("FILE_PATH");
    }

    public String getTempFileBlockID(String zid, long tempFileId) {
        Map<String, Object> row = store.table(TEMP_FILES).get(key(zid, tempFileId));
        return row == null ? null : (String) row.get("BLOCK_ID");
    }

    public Boolean deleteTempFileInfo(String zid, long tempFileId) {
        return store.table(TEMP_FILES).remove(key(zid, tempFileId)) != null;
    }

    // ---- DFS write failures, delete-all requests and inactive-user cleanup ----

    public void addDFSFileWriteException(String zid, long fileId, String dfsPath, String message) {
        store.table(WRITE_EXCEPTIONS).put(store.nextId(WRITE_EXCEPTIONS), row("ZID", zid, "FILE_ID", fileId, "DFS_FILE_PATH", dfsPath,
                "EXCEPTION", message, "CREATED_TIME", System.currentTimeMillis()));
    }

    /**
     * Records the request to delete all files of the zid in the service and carries it out: the
     * files, their versions and their additional info are removed.
     */
    public Boolean addZFileDeleteUsermeta(String zid, String serviceName, int status) {
        store.table(DELETE_USERMETA).put(key(zid, serviceName), row("ZID", zid, "SERVICE_NAME", serviceName, "STATUS", status,
                "CREATED_TIME", System.currentTimeMillis()));
        removeFiles(zid, r -> Objects.equals(serviceName, r.get("SERVICE_NAME")));
        return true;
    }

    /**
     * Removes everything the zid owns: files, versions (those kept for retention too) and the rows
     * of this handler's tables. A second request for the same zid is refused with F163.
     */
    public Boolean cleanupInactiveUserData(String zid) {
        Map<Object, Map<String, Object>> cleanups = store.table(CLEANUP_USERS);
        if (cleanups.containsKey(zid)) {
            throw new RemoteError("F163", "Cleanup process is already scheduled for the given user");
        }
        cleanups.put(zid, row("ZID", zid, "CREATED_TIME", System.currentTimeMillis()));
        removeFiles(zid, r -> true);
        Predicate<Map<String, Object>> owned = r -> zid.equals(r.get("ZID"));
        for (String table : new String[]{"FILES_DELETED", "FILE_VERSIONS_DELETED", ADDITIONAL_INFO, TASKS, JOBS, DIGITAL_CREDENTIALS, OAUTH_CREDENTIALS, TEMP_FILES, DELETE_USERMETA}) {
            remove(table, owned);
        }
        return true;
    }

    // ---- helpers ----

    private void requireFile(String zid, long fileId) {
        Map<String, Object> file = store.table("FILES").get(fileId);
        if (file == null || !zid.equals(file.get("ZID"))) {
            throw new RemoteError("F111", "The specified file id is not present in the given space");
        }
    }

    /** Removes the zid's files that match, with their versions and additional info; nothing is kept. */
    private void removeFiles(String zid, Predicate<Map<String, Object>> which) {
        Set<Long> ids = new HashSet<>();
        for (Iterator<Map<String, Object>> it = store.table("FILES").values().iterator(); it.hasNext(); ) {
            Map<String, Object> file = it.next();
            if (zid.equals(file.get("ZID")) && which.test(file)) {
                ids.add(num(file.get("FILE_ID")));
                it.remove();
            }
        }
        remove("FILE_VERSIONS", r -> ids.contains(num(r.get("FILE_ID"))));
        remove(ADDITIONAL_INFO, r -> ids.contains(num(r.get("FILE_ID"))) && zid.equals(r.get("ZID")));
    }

    /** A number column as long (rows added in bulk may hold Integer or text). */
    private static long num(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : Long.parseLong(String.valueOf(value));
    }

    private static Object key(Object... parts) {
        return Arrays.asList(parts);
    }

    private static Map<String, Object> row(Object... pairs) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            row.put((String) pairs[i], pairs[i + 1]);
        }
        return row;
    }

    private List<Map<String, Object>> select(String table, Predicate<Map<String, Object>> which) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.table(table).values()) {
            if (which.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    private int remove(String table, Predicate<Map<String, Object>> which) {
        int removed = 0;
        for (Iterator<Map<String, Object>> it = store.table(table).values().iterator(); it.hasNext(); ) {
            if (which.test(it.next())) {
                it.remove();
                removed++;
            }
        }
        return removed;
    }

    private static String json(Map<String, Object> row) {
        return row == null ? null : toJson(row).toString();
    }

    private static JSONObject toJson(Map<String, Object> row) {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, Object> e : row.entrySet()) {
            json.put(e.getKey(), e.getValue() == null ? JSONObject.NULL : e.getValue());
        }
        return json;
    }

    /** Rows from offset startFrom, at most limit of them, as a JSON array; F700 for a negative offset or limit. */
    private static String page(List<Map<String, Object>> rows, int startFrom, int limit) {
        if (startFrom < 0 || limit < 0) {
            throw new RemoteError("F700", "ZFS:Invalid argument.");
        }
        JSONArray array = new JSONArray();
        int end = (int) Math.min(rows.size(), (long) startFrom + limit);
        for (int i = startFrom; i < end; i++) {
            array.put(toJson(rows.get(i)));
        }
        return array.toString();
    }
}
