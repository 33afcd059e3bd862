// Stand-in for the remote PublicFileAPI (com.zoho.zfs.PublicFileAPI) on the metadata server:
// public domains (each with a primary name and secondary or parallel names), the URLs published
// in them, their served-info cache, and the access records that give usage and bandwidth.
// Tables: "PUBLIC_DOMAINS" (Long DOMAIN_ID -> row), "PUBLIC_DOMAIN_NAMES" (lower-cased name ->
// DOMAIN_NAME, DOMAIN_ID, NAME_TYPE primary|secondary|parallel), "PUBLIC_URLS" (Long URL_ID -> row),
// "PUBLIC_CACHE" ("domainId#url" -> INFO), "PUBLIC_USAGE" (id -> one access: DOMAIN_NAME, URL,
// ACCESS_DATE, TOTAL_VIEWS, BYTES_OUT, the stored size served). Domain ids come from the
// "PUBLIC_DOMAIN_ID" sequence; URL ids are drawn by the client (FileAPI.getNextSequenceID).
// Dates are "yyyy-MM-dd" (whole days, inclusive) or milliseconds.
package standin.server;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicFileAPIHandler {

    private final Map<Object, Map<String, Object>> domains;
    private final Map<Object, Map<String, Object>> names;
    private final Map<Object, Map<String, Object>> urls;
    private final Map<Object, Map<String, Object>> cache;
    private final Map<Object, Map<String, Object>> usage;
    private final Store store;

    public PublicFileAPIHandler(Store store) {
        this.store = store;
        domains = store.table("PUBLIC_DOMAINS");
        names = store.table("PUBLIC_DOMAIN_NAMES");
        urls = store.table("PUBLIC_URLS");
        cache = store.table("PUBLIC_CACHE");
        usage = store.table("PUBLIC_USAGE");
    }

    // ---- lookups -------------------------------------------------------------------------

    private Map<String, Object> domain(String name) {
        Map<String, Object> entry = name == null ? null : names.get(name.toLowerCase());
        return entry == null ? null : domains.get(entry.get("DOMAIN_ID"));
    }

    private Map<String, Object> url(long domainId, String url) {
        for (Map<String, Object> row : urls.values()) {
            if (((Long) row.get("DOMAIN_ID")) == domainId && row.get("URL").equals(url)) {
                return row;
            }
        }
        return null;
    }

    private Map<String, Object> url(String domainName, String url) {
        Map<String, Object> domain = domain(domainName);
        return domain == null ? null : url((Long) domain.get("DOMAIN_ID"), url);
    }

    /** The domain of the name, null when unknown; PF506 when another owner holds it. */
    private Map<String, Object> ownedDomain(String owner, String name) {
        Map<String, Object> domain = domain(name);
        if (domain != null && !((String) domain.get("OWNER_ZID")).equalsIgnoreCase(owner)) {
            throw new RemoteError("PF506", "ZPFS:Unauthorized to access this domain.");
        }
        return domain;
    }

    /** The URL row; PF507 when unknown, PF501 when another owner published it. */
    private Map<String, Object> ownedUrl(String owner, String domainName, String url) {
        Map<String, Object> row = url(domainName, url);
        if (row == null) {
            throw new RemoteError("PF507", "ZPFS: Url not found.");
        }
        if (!((String) row.get("OWNER_ZID")).equalsIgnoreCase(owner)) {
            throw new RemoteError("PF501", "ZPFS: User is not authorized to update the public content of the given url.");
        }
        return row;
    }

    private void evict(long domainId, String url) {
        cache.remove(domainId + "#" + url);
    }

    private void evictDomain(long domainId) {
        cache.keySet().removeIf(key -> ((String) key).startsWith(domainId + "#"));
    }

    // ---- URL records ---------------------------------------------------------------------

    public String getPublicURLDetails(String domainName, String url) {
        Map<String, Object> row = url(domainName, url);
        if (row == null) {
            return null;
        }
        JSONObject details = new JSONObject();
        details.put("owner_zid", row.get("OWNER_ZID"));
        details.put("domain_id", String.valueOf(row.get("DOMAIN_ID")));
        details.put("url_id", String.valueOf(row.get("URL_ID")));
        details.put("url_digest", row.get("URL_DIGEST"));
        details.put("content_type", String.valueOf(row.get("CONTENT_TYPE")));
        details.put("size", String.valueOf(row.get("SIZE")));
        return new JSONArray().put(details).toString();
    }

    /** "domainId#urlDigest#blockId" of served content; null when the domain or URL is unknown or disabled. */
    public String getPublicFileInfo(String domainName, String url) {
        Map<String, Object> domain = domain(domainName);
        if (domain == null || (Boolean) domain.get("DISABLED")) {
            return null;
        }
        long domainId = (Long) domain.get("DOMAIN_ID");
        Map<String, Object> cached = cache.get(domainId + "#" + url);
        if (cached != null) {
            return (String) cached.get("INFO");
        }
        Map<String, Object> row = url(domainId, url);
        if (row == null || (Boolean) row.get("DISABLED")) {
            return null;
        }
        String info = domainId + "#" + row.get("URL_DIGEST") + "#" + row.get("BLOCK_ID");
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("INFO", info);
        cache.put(domainId + "#" + url, entry);
        return info;
    }

    public String getPublicContentOwner(String domainName, String url) {
        Map<String, Object> row = url(domainName, url);
        return row == null ? null : (String) row.get("OWNER_ZID");
    }

    public long addPublicContentMeta(String owner, long domainId, long urlId, String url, String contentType, String digest, String blockId, long size, boolean isNew) {
        return addPublicContentMeta(owner, domainId, urlId, url, contentType, digest, blockId, size, isNew, null);
    }

    public long addPublicContentMeta(String owner, long domainId, long urlId, String url, String contentType, String digest, String blockId, long size, boolean isNew, String additionalInfo) {
        Map<String, Object> domain = domains.get(domainId);
        if (domain == null || (Boolean) domain.get("CLOSED") || !((String) domain.get("OWNER_ZID")).equalsIgnoreCase(owner)) {
            throw new RemoteError("PF506", "ZPFS:Unauthorized to access this domain.");
        }
        long now = System.currentTimeMillis();
        Map<String, Object> row = urls.get(urlId);
        if (isNew) {
            if (row != null || url(domainId, url) != null) {
                throw new RemoteError("PF501", "ZPFS: User is not authorized to update the public content of the given url.");
            }
            row = new LinkedHashMap<>();
            row.put("URL_ID", urlId);
            row.put("DOMAIN_ID", domainId);
            row.put("URL", url);
            row.put("OWNER_ZID", owner);
            row.put("URL_DIGEST", digest);
            row.put("DISABLED", false);
            row.put("ADDITIONAL_INFO", null);
            row.put("CREATED_TIME", now);
            urls.put(urlId, row);
        } else if (row == null || !((String) row.get("OWNER_ZID")).equalsIgnoreCase(owner)) {
            throw new RemoteError(row == null ? "PF507" : "PF501", row == null ? "ZPFS: Url not found."
                : "ZPFS: User is not authorized to update the public content of the given url.");
        }
        row.put("CONTENT_TYPE", contentType);
        row.put("BLOCK_ID", blockId);
        row.put("SIZE", size);
        row.put("MODIFIED_TIME", now);
        if (additionalInfo != null) {
            row.put("ADDITIONAL_INFO", additionalInfo);
        }
        return urlId;
    }

    public String getURLAdditionalInfo(String domainName, String url) {
        Map<String, Object> row = url(domainName, url);
        return row == null ? null : (String) row.get("ADDITIONAL_INFO");
    }

    public boolean updateURLAdditionalInfo(String owner, String domainName, String url, String additionalInfo) {
        ownedUrl(owner, domainName, url).put("ADDITIONAL_INFO", additionalInfo);
        return true;
    }

    public boolean disableURL(String owner, String domainName, String url) {
        return setUrlDisabled(owner, domainName, url, true);
    }

    public boolean restoreURL(String owner, String domainName, String url) {
        return setUrlDisabled(owner, domainName, url, false);
    }

    private boolean setUrlDisabled(String owner, String domainName, String url, boolean disabled) {
        Map<String, Object> row = ownedUrl(owner, domainName, url);
        row.put("DISABLED", disabled);
        evict((Long) row.get("DOMAIN_ID"), url);
        return true;
    }

    public boolean renameURL(String owner, String domainName, String oldUrl, String newUrl) {
        Map<String, Object> row = ownedUrl(owner, domainName, oldUrl);
        long domainId = (Long) row.get("DOMAIN_ID");
        if (url(domainId, newUrl) != null) {
            return false;
        }
        row.put("URL", newUrl);
        evict(domainId, oldUrl);
        return true;
    }

    public void deletePublicContent(String owner, String domainName, String url) {
        Map<String, Object> row = ownedUrl(owner, domainName, url);
        urls.remove(row.get("URL_ID"));
        evict((Long) row.get("DOMAIN_ID"), url);
    }

    /** Deletes the owner's URLs in the domain under the path; true when any went. */
    public boolean deletePublicFiles(String owner, String domainName, String urlPath) {
        Map<String, Object> domain = ownedDomain(owner, domainName);
        if (domain == null) {
            return false;
        }
        long domainId = (Long) domain.get("DOMAIN_ID");
        boolean deleted = false;
        for (Iterator<Map<String, Object>> it = urls.values().iterator(); it.hasNext();) {
            Map<String, Object> row = it.next();
            String url = (String) row.get("URL");
            if ((Long) row.get("DOMAIN_ID") == domainId && url.startsWith(urlPath)) {
                it.remove();
                evict(domainId, url);
                deleted = true;
            }
        }
        return deleted;
    }

    public boolean existsUrl(String zid, String domainName, String url) {
        Map<String, Object> domain = domain(domainName);
        return domain != null && ((String) domain.get("OWNER_ZID")).equalsIgnoreCase(zid)
            && url((Long) domain.get("DOMAIN_ID"), url) != null;
    }

    public List<String> getUrlsForDomain(String zid, String domainName) {
        return urlsWhere(zid, domainName, "", "");
    }

    public List<String> getUrlsForDomain(String zid, String domainName, String urlPath) {
        return urlsWhere(zid, domainName, urlPath, "");
    }

    public List<String> getUrlsForDomainByExtension(String zid, String domainName, String extension) {
        return urlsWhere(zid, domainName, "", extension.startsWith(".") ? extension : "." + extension);
    }

    private List<String> urlsWhere(String zid, String domainName, String prefix, String suffix) {
        List<String> list = new ArrayList<>();
        Map<String, Object> domain = ownedDomain(zid, domainName);
        if (domain != null) {
            for (Map<String, Object> row : urls.values()) {
                String url = (String) row.get("URL");
                if (row.get("DOMAIN_ID").equals(domain.get("DOMAIN_ID")) && url.startsWith(prefix) && url.endsWith(suffix)) {
                    list.add(url);
                }
            }
        }
        return list;
    }

    // ---- domains -------------------------------------------------------------------------

    public long getDomainID(String domainName) {
        Map<String, Object> domain = domain(domainName);
        return domain == null ? -1L : (Long) domain.get("DOMAIN_ID");
    }

    public long createDomain(String owner, String domainName) {
        Map<String, Object> domain = ownedDomain(owner, domainName);
        if (domain != null) {
            return (Long) domain.get("DOMAIN_ID");
        }
        long domainId = store.nextId("PUBLIC_DOMAIN_ID");
        domain = new LinkedHashMap<>();
        domain.put("DOMAIN_ID", domainId);
        domain.put("OWNER_ZID", owner);
        domain.put("PRIMARY_NAME", domainName);
        domain.put("DISABLED", false);
        domain.put("CLOSED", false);
        domain.put("MOBILE_VIEW", 0);
        domain.put("CREATED_TIME", System.currentTimeMillis());
        domains.put(domainId, domain);
        addName(domainId, domainName, "primary");
        return domainId;
    }

    private void addName(long domainId, String domainName, String type) {
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("DOMAIN_NAME", domainName);
        entry.put("DOMAIN_ID", domainId);
        entry.put("NAME_TYPE", type);
        names.put(domainName.toLowerCase(), entry);
    }

    public boolean existsDomain(String zid, String domainName) {
        Map<String, Object> domain = domain(domainName);
        return domain != null && ((String) domain.get("OWNER_ZID")).equalsIgnoreCase(zid);
    }

    public String getPrimaryDomainName(long domainId) {
        Map<String, Object> domain = domains.get(domainId);
        return domain == null || (Boolean) domain.get("CLOSED") ? null : (String) domain.get("PRIMARY_NAME");
    }

    /** Makes an associated name the primary one; the former primary stays as a secondary name. */
    public boolean setPrimaryDomainName(String owner, String domainName) {
        Map<String, Object> domain = ownedDomain(owner, domainName);
        if (domain == null) {
            throw new RemoteError("PF505", "ZPFS:Error while change primary domain.");
        }
        names.get(((String) domain.get("PRIMARY_NAME")).toLowerCase()).put("NAME_TYPE", "secondary");
        names.get(domainName.toLowerCase()).put("NAME_TYPE", "primary");
        domain.put("PRIMARY_NAME", domainName);
        return true;
    }

    public boolean associateDomainName(String owner, long domainId, String domainName) {
        return associate(owner, domainId, domainName, "secondary");
    }

    public boolean associateParallelDomain(String owner, long domainId, String domainName) {
        return associate(owner, domainId, domainName, "parallel");
    }

    private boolean associate(String owner, long domainId, String domainName, String type) {
        Map<String, Object> domain = domains.get(domainId);
        if (domain == null || (Boolean) domain.get("CLOSED") || !((String) domain.get("OWNER_ZID")).equalsIgnoreCase(owner)) {
            throw new RemoteError("PF506", "ZPFS:Unauthorized to access this domain.");
        }
        if (names.containsKey(domainName.toLowerCase())) {
            return false;
        }
        addName(domainId, domainName, type);
        return true;
    }

    /** Closes the whole domain: all its names are released and nothing in it is served. */
    public boolean closePrimaryDomain(String owner, String domainName) {
        Map<String, Object> domain = ownedDomain(owner, domainName);
        if (domain == null) {
            return false;
        }
        if (!"primary".equals(names.get(domainName.toLowerCase()).get("NAME_TYPE"))) {
            throw new RemoteError("PF503", "ZPFS:Error while closing domain.");
        }
        Object domainId = domain.get("DOMAIN_ID");
        names.values().removeIf(entry -> entry.get("DOMAIN_ID").equals(domainId));
        domain.put("CLOSED", true);
        evictDomain((Long) domainId);
        return true;
    }

    /** Releases one secondary or parallel name of a domain. */
    public boolean closeSecondaryDomain(String owner, String domainName) {
        Map<String, Object> domain = ownedDomain(owner, domainName);
        if (domain == null) {
            return false;
        }
        if ("primary".equals(names.get(domainName.toLowerCase()).get("NAME_TYPE"))) {
            throw new RemoteError("PF503", "ZPFS:Error while closing domain.");
        }
        names.remove(domainName.toLowerCase());
        return true;
    }

    public boolean disableDomain(String owner, String domainName) {
        return setDomainDisabled(owner, domainName, true);
    }

    public boolean restoreDomain(String owner, String domainName) {
        return setDomainDisabled(owner, domainName, false);
    }

    private boolean setDomainDisabled(String owner, String domainName, boolean disabled) {
        Map<String, Object> domain = ownedDomain(owner, domainName);
        if (domain == null) {
            return false;
        }
        domain.put("DISABLED", disabled);
        evictDomain((Long) domain.get("DOMAIN_ID"));
        return true;
    }

    public boolean isDomainDisabled(String owner, String domainName) {
        Map<String, Object> domain = ownedDomain(owner, domainName);
        return domain != null && (Boolean) domain.get("DISABLED");
    }

    /** -1 for an unknown domain. */
    public int getMobileViewStatus(String domainName) {
        Map<String, Object> domain = domain(domainName);
        return domain == null ? -1 : (Integer) domain.get("MOBILE_VIEW");
    }

    public boolean updateMobileViewStatus(String owner, String domainName, int status) {
        Map<String, Object> domain = ownedDomain(owner, domainName);
        if (domain == null) {
            return false;
        }
        domain.put("MOBILE_VIEW", status);
        return true;
    }

    // ---- cache ---------------------------------------------------------------------------

    public void clearPublicCache(String domainName, String url) {
        Map<String, Object> domain = domain(domainName);
        if (domain != null) {
            evict((Long) domain.get("DOMAIN_ID"), url);
        }
    }

    public void clearPublicCache(long domainId, String url) {
        evict(domainId, url);
    }

    public void clearPublicDomainCache(String domainName) {
        Map<String, Object> domain = domain(domainName);
        if (domain != null) {
            evictDomain((Long) domain.get("DOMAIN_ID"));
        }
    }

    // ---- usage and bandwidth -------------------------------------------------------------

    /** Records one access of the URL, serving its stored size. */
    public void incrementUsage(String domainName, String url) {
        Map<String, Object> row = url(domainName, url);
        if (row == null) {
            throw new RemoteError("PF507", "ZPFS: Url not found.");
        }
        Map<String, Object> access = new LinkedHashMap<>();
        access.put("DOMAIN_NAME", domainName.toLowerCase());
        access.put("URL", url);
        access.put("ACCESS_DATE", System.currentTimeMillis());
        access.put("TOTAL_VIEWS", 1);
        access.put("BYTES_OUT", row.get("SIZE"));
        usage.put(store.nextId("PUBLIC_USAGE"), access);
    }

    /** Moves the access records of one domain name to another known name. */
    public boolean transferBandWidthDomain(String domainName, String newDomainName) {
        if (domain(newDomainName) == null) {
            return false;
        }
        for (Map<String, Object> access : usage.values()) {
            if (access.get("DOMAIN_NAME").equals(domainName.toLowerCase())) {
                access.put("DOMAIN_NAME", newDomainName.toLowerCase());
            }
        }
        return true;
    }

    public long getDomainUsage(String zid, String domainName, String from, String to) {
        return totals(zid, List.of(domainName), null, from, to)[0];
    }

    public long getDomainUsage(String zid, List<String> domainNames, String from, String to) {
        return totals(zid, domainNames, null, from, to)[0];
    }

    public long getURLUsage(String zid, String domainName, String url, String from, String to) {
        return totals(zid, List.of(domainName), url, from, to)[0];
    }

    public long getURLUsage(String zid, List<String> domainNames, String url, String from, String to) {
        return totals(zid, domainNames, url, from, to)[0];
    }

    public String getBandwidthForDomain(String zid, String domainName, String from, String to) {
        return bandwidth(totals(zid, List.of(domainName), null, from, to));
    }

    public String getBandwidthForDomain(String zid, List<String> domainNames, String from, String to) {
        return bandwidth(totals(zid, domainNames, null, from, to));
    }

    public String getBandwidthForURL(String zid, String domainName, String url, String from, String to) {
        return bandwidth(totals(zid, List.of(domainName), url, from, to));
    }

    public String getBandwidthForURL(String zid, List<String> domainNames, String url, String from, String to) {
        return bandwidth(totals(zid, domainNames, url, from, to));
    }

    private static String bandwidth(long[] totals) {
        return new JSONObject().put("TOTAL_VIEWS", totals[0]).put("BYTES_OUT", totals[1]).toString();
    }

    /** {views, bytes out} of the domains' accesses (of one URL when url is not null) between the dates. */
    private long[] totals(String zid, List<String> domainNames, String url, String from, String to) {
        List<String> keys = new ArrayList<>();
        for (String name : domainNames) {
            ownedDomain(zid, name);
            keys.add(name.toLowerCase());
        }
        long start = time(from, false);
        long end = time(to, true);
        long[] totals = new long[2];
        for (Map<String, Object> access : usage.values()) {
            long at = (Long) access.get("ACCESS_DATE");
            if (keys.contains(access.get("DOMAIN_NAME")) && (url == null || url.equals(access.get("URL"))) && at >= start && at <= end) {
                totals[0] += (Integer) access.get("TOTAL_VIEWS");
                totals[1] += (Long) access.get("BYTES_OUT");
            }
        }
        return totals;
    }

    private static long time(String date, boolean end) {
        if (date.matches("\\d+")) {
            return Long.parseLong(date);
        }
        LocalDate day = LocalDate.parse(date);
        return (end ? day.plusDays(1) : day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli() - (end ? 1 : 0);
    }
}
