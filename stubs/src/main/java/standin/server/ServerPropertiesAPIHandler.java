// Stand-in for the metadata server's ServerPropertiesAPI: the cache credentials kept per name.
package standin.server;

import java.util.Map;

import org.json.JSONObject;

public class ServerPropertiesAPIHandler {

    /** Table "CACHE_PROPERTIES": key String name (de.name) -> row {"username", "password"}. */
    private final Map<Object, Map<String, Object>> properties;

    public ServerPropertiesAPIHandler(Store store) {
        properties = store.table("CACHE_PROPERTIES");
    }

    /** The Redis credentials kept for that name as JSON, or null when none are kept (no auth). */
    public String getZFSCacheProperties(String name) {
        Map<String, Object> row = properties.get(name);
        return row == null ? null : new JSONObject(row).toString();
    }
}
