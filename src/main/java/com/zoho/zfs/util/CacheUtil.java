/*
 * Gives the program one static entry point to a single shared cache backend, plus key builders and
 * JSON/map converters. The backend is created lazily: the first data call runs getCacheObj, which
 * calls initCache with the REDIS index, and every static data method forwards to that one
 * instance. Calling initCache(int) beforehand picks the store instead, since later calls keep the
 * first instance. The pool-name constants are the string database names handed to the backend.
 */
package com.zoho.zfs.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class CacheUtil {

	public static final String URL_POOL = "url";
	public static final String CONTENT_POOL = "content";
	public static final String FILE_POOL = "file";
	public static final String DOMAIN_POOL = "domain";
	public static final String FOLDER_POOL = "folder";
	public static final String ZFILE_POOL = "zfile";

	public static final String SETTINGS_POOL = "settings";

	public static final String LATESTBLOCKID_POOL = "latestblockid";
	public static final String WRITER_POOL = "writer";

	public static final String ALL_REPORT_KEYS = "AllReportKeys";

	public static final int USER_CLEANUP_DB = 5;

	/**
	 * Example: domainId 42 and url "a/b" give "42_a/b"; the url keeps its case, so "A/b" is a
	 * different key.
	 */
	public static String URL_KEY(long domainId, String url) {
		return domainId + "_" + url;
	}

	public static String DOMAIN_KEY(String domainName) {
		return domainName.toLowerCase();
	}

	public static String LATESTBLOCKID_KEY(String zid, String service) {
		return "blockInfo_" + zid + "_" + service;
	}

	public static String FOLDER_KEY(String zuid, String folderName, long parent_folder_id, String serviceName) {
		return "folInfo_" + zuid + "_" + folderName + "_" + parent_folder_id + "_" + serviceName;
	}
	
	public static String FILE_KEY(String zuid, long fileid) {
		return "fInfo_" + zuid + "_" + fileid;
	}
	
	/**
	 * Parent folder id comes before the file name: ("z1", "x.txt", 7) gives "fIdInfo_z1_7_x.txt".
	 */
	public static String ZFILEID_KEY(String zid, String fileName, long parent_folder_id) {
		return "fIdInfo_" + zid + "_" + parent_folder_id+"_"+fileName;
	}
	
	/**
	 * The version is a double, so version 2 is written "2.0" in the key.
	 */
	public static String FILEVERSION_KEY(String zuid, long fileid, double version) {
		return "fvInfo_" + zuid + "_" + fileid + "_" + version;
	}

	/**
	 * Only filePath is lower-cased, so "/Docs/A.txt" and "/docs/a.txt" share a key while zuid and
	 * service keep their case.
	 */
	public static String DFILE_KEY(String zuid, String service, String filePath) {
		return "dfInfo_" + zuid + "_" + service + "_" + filePath.toLowerCase();
	}

	public static String SETTINGS_KEY(String zuid, String module) {
		return "stInfo_" + zuid + "_" + module;
	}
	
	public static String ZFS_CACHE_PROP_KEY()
	{
		return "zfs_cache_server_prop";
	}

	private static final Logger LOGGER = Logger.getLogger(CacheUtil.class.getName());

	private static CacheProcceser cacheObj = null;

	private static String cachePropStr = null;

	/**
	 * Set to true when initCache builds a MEMCACHE backend, or a REDIS backend from JSON
	 * properties.
	 */
	public static boolean cacheEnable = false;
	
	/**
	 * The null check runs outside the lock; initCache(int) repeats it while synchronized, so
	 * racing first calls still create one instance. A failure is logged and the field, possibly
	 * still null, is returned.
	 */
	private static CacheProcceser getCacheObj() {
		if (cacheObj != null) {
			return cacheObj;
		}

		try {
			
			initCache(CacheStore.REDIS.value());

		} catch (Exception exp) {
			LOGGER.log(Level.SEVERE, "Exception while initing cache instance", exp);
		}
		return cacheObj;
	}

	/**
	 * Each constant's number equals its position in values(), which both initCache methods use to
	 * turn an integer into a store.
	 */
	public static enum CacheStore {
		MEMCACHE(0), REDIS(1);

		int cacheStore;

		CacheStore(int cachestore) {
			this.cacheStore = cachestore;
		}

		public int value() {
			return cacheStore;
		}

	}

	/**
	 * Example: {"cache_store_type":"1"} gives index 1, REDIS, built from the whole JSON object. It
	 * does not check for an existing backend, so it replaces one. Bad JSON or a non-numeric type
	 * is logged and changes nothing; an index outside 0..1 throws outside the try.
	 */
	private synchronized static void initCache(String zfscacheprop) {
		
		if (zfscacheprop == null) {
			return;
		}
		JSONObject json;
		int cacheStore;
		try {
			json = new JSONObject(zfscacheprop);
			cacheStore = Integer.parseInt(json.get("cache_store_type").toString());
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Exception while initing cache instance", e);
			return;
		}

		switch (CacheStore.values()[cacheStore]) {
		case MEMCACHE:
			cacheObj = new MemCacheUtil();
			cacheEnable = true;
			break;
		case REDIS:
			cacheObj = new RedisCacheUtil(json);
			cacheEnable = true;
			break;
		}
	}

	/**
	 * Returns at once if a backend exists, so only the first call's choice takes effect.
	 */
	public synchronized static void initCache(int cachestore) {
	
		if (cacheObj != null) {
			return;
		}
		
		switch (CacheStore.values()[cachestore]) {
		case MEMCACHE:
			cacheObj = new MemCacheUtil();
			cacheEnable = true;
			break;
		case REDIS:
			cacheObj = new RedisCacheUtil();
			break;
		}
		
	}

	public static String getServerProperties() {
		return getCacheObj().getServerProperties();
	}

	public static boolean setDataInCache(String key, String value, String dbname) {
		return getCacheObj().setData(key, value, dbname);
	}


	public static boolean setDataInCache(String key, String value, int db, int expiry) {
		return getCacheObj().setData(key, value, db, expiry);
	}

	public static String getDataFromCache(String key, String dbname) {
		return getCacheObj().getData(key, dbname);
	}

	public static String getDataFromCache(String key, int db_Name) {
		return getCacheObj().getData(key, db_Name);
	}

	public static Map<String, String> getDataFromCache(String[] key, String dbname) {
		return getCacheObj().getData(key, dbname);
	}

	public static boolean removeDataFromCache(String key, String dbname) {
		return getCacheObj().removeData(key, dbname);
	}

	public static boolean removeDataFromCache(String key, int db_Name) {
		return getCacheObj().removeData(key, db_Name);
	}

	public static boolean flushDb(String dbname) {
		return getCacheObj().flushDataDb(dbname);
	}

	public static boolean redisSadd(String key, String [] value, int db_Name, int expiry) 
	{
		return getCacheObj().redisSadd(key, value, db_Name, expiry);
	}

	public static Set<String> redisSMembers(String key, int db_Name) 
	{
		return getCacheObj().redisSMembers(key, db_Name);
	}

	public static Set<String> redisSPOP(String key, long count, int db_Name)
	{
		return getCacheObj().redisSPOP(key, count, db_Name);
	}

	public static long redisSCARD(String key, int db_Name)
	{
		return getCacheObj().redisSCARD(key, db_Name);
	}

	/**
	 * Returns null for null, empty or unparsable input. Values stay as org.json gives them:
	 * {"a":1,"b":{"c":2}} maps a to Integer 1 and b to a JSONObject, not a nested map.
	 */
	public static Map convertToMap(String str) {
		if (str != null && !"".equals(str)) {
			try {
				Map<String, Object> map = new HashMap<>();
				JSONObject json = new JSONObject(str);
				Iterator<String> iter = json.keys();
				while (iter.hasNext()) {
					String key = iter.next();
					Object value = json.opt(key);
					map.put(key, value);
				}
				return map;
			} catch (Exception ex) {
				LOGGER.log(Level.WARNING, "Error while convert map", ex);
				return null;
			}
		} else {
			return null;
		}
	}
	/**
	 * Non-null values are stored as their toString text. A null value reaches JSONObject.put,
	 * which drops the key, so {a=1, b=null} becomes {"a":"1"}.
	 */
	public static String mapToJSON(HashMap<String,Object> hm) throws Exception{
        Set<String> keys = hm.keySet();
        JSONObject json = new JSONObject();
        for(String key : keys){
 	           Object value = hm.get(key);
 	           if(value != null) {
 	        	   value = value.toString();
 	        	   }
	
 	          json.put(key, value);
        }
        return json.toString();
  	  }
	
	

}
