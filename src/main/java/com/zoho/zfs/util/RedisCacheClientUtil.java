/*
 * Reads cached strings from a Redis server through one lazily built, process-wide Jedis connection
 * pool, and turns cached JSON into maps. Static helpers build the string keys that records are
 * stored under. getDataFromCache sets up the pool on first use, borrows a wrapped connection,
 * selects the requested database index, reads the key and then closes the connection. Pool
 * settings come from configuration, and optional credentials come as JSON from the server
 * properties API. Errors are logged and give null, so callers treat null as a cache miss.
 */
package com.zoho.zfs.util;

import com.zoho.conf.Configuration;
import com.zoho.zfs.WrappedJedis;
import com.zoho.zfs.ZFSProxy;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.JedisPool;
import com.zoho.zfs.jedis.v390.JedisPoolConfig;

import java.time.Duration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

public class RedisCacheClientUtil {
	
	private static final Logger LOGGER = Logger.getLogger(RedisCacheClientUtil.class.getName());
	
	/**
	 * Database indexes that callers pass as dbname; every borrowed connection selects the given
	 * index before reading.
	 */
	public static final int ZFILE = 8;
	public static final int ZFOLDER = 8;
	public static final int DFILE = 9;
	public static final int BLOCK_ID = 12;
	
	static private String zfsRedisIp = "";
	static private int zfsRedisPort = 0;
	static private String zfsPoolName = "zfspool";
	static private int maxActiveConn = 8;
	/**
	 * Upper bound for maxActiveConn: a configured value of 50 is lowered to 20 during setup.
	 */
	static private int maxConnLimit = 20;
	static private int readTimeOut = 2000;
	static private int defaultMaxWaitMillis = 2000;
	/**
	 * Stays null when the process is not a client, caching is disabled, or setup throws;
	 * getDataFromCache then returns null.
	 */
	static private JedisPool zfsJedisPool = null;
	/**
	 * Set before configuration is read, so setup runs at most once for a client even if it throws.
	 */
	static private boolean initialized = false;
	
	public static String LATESTBLOCKID_KEY(String zid,String service) {
		return "blockInfo_"+zid+"_"+service; //NO I18N
	}
	
	public static String FOLDER_KEY(String zuid, String folderName, long parent_folder_id, String serviceName) {
		return "folInfo_"+zuid+"_"+folderName+"_"+parent_folder_id+"_"+serviceName; //NO I18N
	}
	
	public static String FILE_KEY(String zuid,long fileid){
		return "fInfo_"+zuid+"_"+fileid; //NO I18N
	}
	
	/**
	 * The parent folder id comes before the file name in the key, e.g. ("z","a.txt",7) gives
	 * "fIdInfo_z_7_a.txt".
	 */
	public static String ZFILEID_KEY(String zid,String fileName,long parent_folder_id) {
		return "fIdInfo_"+zid+"_"+parent_folder_id+"_"+fileName; //NO I18N
	}
	
	/**
	 * The double is appended by string concatenation, so version 1.0 of file 5 for "u" gives
	 * "fvInfo_u_5_1.0".
	 */
	public static String FILEVERSION_KEY(String zuid, long fileid, double version) {
		return "fvInfo_"+zuid+"_"+fileid+"_"+version;
	}
	
	public static String DFILE_KEY(String zuid,String service,String filePath) {
		// Lowercasing the path makes paths that differ only in case share one key.
		return "dfInfo_"+zuid+"_"+service+"_"+filePath.toLowerCase(); //NO I18N
	}
	
	private static synchronized void initialize() {
		LOGGER.log(Level.INFO, "initialize Jedis Is ZFS Client : {0}", ZFSProxy.isZFSClient());// NO I18N
		// A non-client returns without setting initialized, so every later call comes back here
		// and checks again.
		if (initialized || (!ZFSProxy.isZFSClient())) {
			return;
		}
		initialized = true;
		boolean isRedisCacheEnabled = ZFSProxy.isCacheEnabledInClient();
		if (!isRedisCacheEnabled) {
            LOGGER.log(Level.INFO,"ZFS rediscache not enabled zfsserver.properties -use.rediscache.client=false");
            return;
		}

		synchronized (RedisCacheClientUtil.class) {
			try {
				zfsRedisIp = Configuration.getString("com.zoho.zfs.redis_ip");
				zfsRedisPort = Configuration.getInteger("com.zoho.zfs.redis_port", 6379);
				zfsPoolName = Configuration.getString("com.zoho.zfs.redis_poolname", zfsPoolName);
				maxActiveConn = Configuration.getInteger("com.zoho.zfs.redis_maxactiveconn", 8);
				readTimeOut = Configuration.getInteger("com.zoho.zfs.redis_readtimeout", 2000);	
				// Clamps the configured pool size, e.g. 30 becomes maxConnLimit (20).
				if (maxActiveConn > maxConnLimit) {
					LOGGER.log(Level.INFO, "Redis max connection count exceed the limit. maxConnLimit : {0}, maxActiveConn : {1}",// NO I18N
							new Object[] { maxConnLimit, maxActiveConn });
					maxActiveConn = maxConnLimit;
				}
				LOGGER.log(Level.INFO, "ZFS rediscache Properties. RedisIp : {0},  Poolname : {1}, MaxConnections : {2}, ReadTimeout : {3}", //NO I18N
						new Object[] { zfsRedisIp, zfsPoolName, maxActiveConn, readTimeOut });
				if (zfsRedisIp == null || "".equals(zfsRedisIp)) { // NO I18N
					throw new IllegalArgumentException("ZFS redis cluster IP can't be null or empty");
				}
				JedisPoolConfig poolConfig = new JedisPoolConfig();
				poolConfig.setMaxTotal(maxActiveConn);
				// The same 2000 ms is also passed to the pool below as its connection timeout.
				poolConfig.setMaxWait(Duration.ofMillis(defaultMaxWaitMillis));
				poolConfig.setMaxIdle(maxActiveConn);
				// Default database for pooled connections; getWrappedJedis selects the caller's
				// index on each borrow.
				int dbname = 1;
				String redisUserName = null;
				String redisPass = null;
				JSONObject redisCred = getCacheAuthProperties();
				if (redisCred != null) {
					// getString throws when a field is missing; the catch below logs it and the
					// pool stays null.
					redisUserName = redisCred.getString("username");
					redisPass = redisCred.getString("password");
					LOGGER.log(Level.INFO, "ZFS rediscache Auth enabled . RedisIp : {0}", new Object[] { zfsRedisIp });// NO I18N
				}
				zfsJedisPool = new JedisPool(poolConfig, zfsRedisIp, zfsRedisPort, defaultMaxWaitMillis, readTimeOut,
						redisUserName, redisPass, dbname, zfsPoolName);
				LOGGER.log(Level.INFO,
						"ZFS rediscache initialied. RedisIp : {0},  Poolname : {1}, Initialized : {2}", new Object[] { // NO I18N
								zfsRedisIp, zfsPoolName, true });
			} catch (Exception exp) {
				LOGGER.log(Level.WARNING, "Error while initiate redis cache setup.", exp);// NO I18N
			}
		}
	}

	/**
	 * Returns null when no cache properties exist or fetching or parsing fails, so the pool is
	 * built without authentication.
	 */
	private static JSONObject getCacheAuthProperties() {
		try {
			String cacheprop = ZFSProxy.getInstance().getServerPropertiesAPI()
					.getZFSCacheProperties(Configuration.getString("de.name"));
			if (cacheprop == null) {
				return null;
			}
			return new JSONObject(cacheprop);
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "Error while fetching redis cache prop.", e);// NO I18N
		}
		return null;

	}


    private static Jedis getWrappedJedis(int dbname,String poolname) {  // default jedis
   		 // Borrows from the pool, which waits up to defaultMaxWaitMillis when all connections are
   		 // in use.
   		 WrappedJedis wrappedJedis =  new WrappedJedis( zfsJedisPool.getResource(),zfsRedisIp,poolname);
   	  	 try {
   	  		 wrappedJedis.select(dbname);
   	  	 } catch (RuntimeException e) {
   	  		 // The caller never gets this connection, so it goes back to the pool here.
   	  		 wrappedJedis.close();
   	  		 throw e;
   	  	 }
   	  	 return wrappedJedis;
   }

	public static String getDataFromCache(String key, int dbname) {
		// Unlocked check on the fast path; initialize is synchronized and checks the flag again.
		if (!initialized ) {
			initialize();			
		}
		if(zfsJedisPool == null) {
			return null;
		}
		Jedis jedis = null;
		try {
			jedis = getWrappedJedis(dbname,zfsPoolName) ;
			if(jedis == null) {
				return null;
			}
			// Jedis get returns null for a missing key, which callers see the same way as a
			// failure.
			return jedis.get(key);
		}catch(Exception ex){
			LOGGER.log(Level.WARNING,"Exception thrown while getting value from Redis with the key :: "+key+"and DB_NAME : "+dbname,ex);
		}finally {
			// Runs whether get returns or throws, so the borrowed connection is always closed.
			if (jedis != null) {
				jedis.close();
			}
		}
		return null;
	}

	/**
	 * Null or empty input, or text that is not a JSON object, gives null.
	 */
	public static Map<String, Object> convertToMap(String str) {
		if (str == null || "".equals(str)) { //NO I18N
			return null;
		}

		try {
			Map<String, Object> map = new HashMap<String, Object>();
			JSONObject json = new JSONObject(str);
			Iterator<String> iter = json.keys();
			while(iter.hasNext()){
	    		String key = iter.next();
	    		// opt keeps org.json types, so '{"a":1,"b":{"c":2}}' maps b to a JSONObject and a
	    		// JSON null to JSONObject.NULL.
	    		Object value = json.opt(key);
	    		map.put(key, value);
			}
			return map;
		} catch (Exception ex) {
			LOGGER.log(Level.WARNING,"Error while convert map",ex);
		}
		return null;
	}
}
