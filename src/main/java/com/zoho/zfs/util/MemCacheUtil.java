/*
 * Implements the cache contract on memcached, where the string database name is a pool name.
 * Construction reads conf/memcache.properties once per JVM, configures one socket pool per name
 * listed under pools, and marks the class initialized. The static get, set, delete and flush
 * helpers fetch a per-pool client from a shared map and log each call at INFO. The instance
 * overrides that take a string database delegate to these helpers.
 */
package com.zoho.zfs.util;

import com.danga.MemCached.MemCachedClient;
import com.danga.MemCached.SockIOPool;
import com.zoho.zfs.ZFSException;

import java.io.File;
import java.io.FileInputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class MemCacheUtil extends CacheProcceser {

	static Logger logger = Logger.getLogger(MemCacheUtil.class.getName());

	/**
	 * Shared by all instances. It becomes true only after every pool is set up; a failed load
	 * leaves it false, so the next constructor call tries again.
	 */
	public static boolean initialized = false;
	public static HashMap<String, MemCachedClient> mcCache = new HashMap<String, MemCachedClient>();
	/**
	 * Sentinels tested by the isNullValue overloads: the Object one by identity, the String one by
	 * equals, the byte one against a one-byte array.
	 */
	public static Object null_Url = new Object();
	public static String null_Value = "null";
	public static byte nullByte[] = "0".getBytes();

	public MemCacheUtil() {
		initialize();
	}

	/**
	 * Synchronized because mcCache is a plain HashMap; the first request for a pool name creates
	 * its client and later requests reuse it.
	 */
	public static synchronized MemCachedClient getMemCachedClient(String poolName) {
		MemCachedClient mc = mcCache.get(poolName);
		if (mc == null) {
			mc = new MemCachedClient(poolName);
			mcCache.put(poolName, mc);
		}
		return mc;
	}

	public static Object get(String poolName, String key) {
		logger.log(Level.INFO, "MEMCACHE STATS :: GET    {poolName : "+poolName+", key : "+key+"}");
		return getMemCachedClient(poolName).get(key);
	}

	public static Map getMulti(String poolName, String[] keys) {
		logger.log(Level.INFO, "MEMCACHE STATS :: GETMULTI    {poolName : "+poolName+", keys : "+keys+"}");
		return getMemCachedClient(poolName).getMulti(keys);
	}

	public static boolean set(String poolName, String key, Object value) {
		logger.log(Level.INFO, "MEMCACHE STATS :: SET    {poolName : "+poolName+", key : "+key+", value : "+value+"}");
		// default expiry of one week
		long duration = 7 * 24 * 60 * 60 * 1000L;
		// The default is 7*24*60*60*1000 = 604,800,000 ms. The overload below adds the duration to
		// the current time because memcached is given an absolute expiry Date.
		return set(poolName, key, value, duration);
	}

	public static boolean set(String poolName, String key, Object value, long duration) {
		logger.log(Level.INFO, "MEMCACHE STATS :: SET    {poolName : "+poolName+", key : "+key+",duration : "+duration+"}");
		return getMemCachedClient(poolName).set(key, value, new Date(System.currentTimeMillis() + duration));
	}

	public static boolean delete(String poolName, String key) {
		logger.log(Level.INFO, "MEMCACHE STATS :: DELETE    {poolName : "+poolName+", key : "+key+"}");
		return getMemCachedClient(poolName).delete(key);
	}

	/**
	 * A false delete can mean the key was absent, so the value is read back. ZFSException M100 is
	 * thrown only if the value is still there; otherwise the original status, possibly false, is
	 * returned.
	 */
	public static boolean deleteAndCheck(String poolName, String key) throws ZFSException {
		logger.log(Level.INFO, "MEMCACHE STATS :: DELETEANDCHECK   {poolName : "+poolName+", key : "+key+"}");
		boolean status = getMemCachedClient(poolName).delete(key);
		if (!status) {
			Object obj = get(poolName, key);
			if(obj != null) { 
				logger.log(Level.SEVERE,"Exception while deleting the value from memcache. KEY::::: "+key);
				throw new ZFSException("M100");
			}
		}
		return status;
	}

	public static Map stats(String poolName) {
		return getMemCachedClient(poolName).stats();
	}

	public static boolean flushAll(String poolName) {
		return getMemCachedClient(poolName).flushAll();
	}

	/**
	 * Path example: a classpath root of /srv/app/classes/ has parent /srv/app, so
	 * /srv/app/conf/memcache.properties is read. An empty file, a missing pools entry or any pool
	 * error is caught and logged at WARNING; pools set up before the failure stay initialized.
	 */
	@SuppressWarnings("resource")
	public void initialize() {

		if (initialized) {
			return;
		}
		Properties prop = new Properties();
		FileInputStream rfis = null;
		try {
			String contextPath = Thread.currentThread().getContextClassLoader().getResource("").getPath();
			File serverHome = new File(contextPath).getParentFile();
			rfis = new FileInputStream(
					serverHome + File.separator + "conf" + File.separator + "memcache.properties");
			prop.load(rfis);
			if (prop == null || prop.size() == 0) {
				throw new IllegalArgumentException("MemCache proeprties null");
			}
			// Names are split on commas without trimming, so a space after a comma becomes part of
			// the next pool name.
			String[] pools = prop.getProperty("pools").split(",");
			for (final String poolName : pools) {
				initializePool(poolName, prop);
			}
			initialized = true;
			logger.log(Level.INFO, "Memcache initiated successfuly.");
		} catch (Exception ex) {
			logger.log(Level.WARNING, "Error while initiate Memcache cach.", ex);
		} finally {
			try {
				if (rfis != null) {
					rfis.close();
				}
			} catch (Exception ex1) {
			}
		}
	}

	/**
	 * Weights are optional but must match the server count. For example, servers "a:11211,b:11211"
	 * take weights "3,1". A mismatch or non-numeric weight throws back to initialize.
	 */
	private static void initializePool(String poolName, Properties prop) {
		SockIOPool pool = SockIOPool.getInstance(poolName);
		String[] serverArr = prop.getProperty(poolName + ".servers").split(",");

		pool.setServers(serverArr);
		if (prop.containsKey(poolName + ".weights")) {
			String[] wArr = prop.getProperty(poolName + ".weights").split(",");
			if (wArr.length != serverArr.length)
				throw new IllegalArgumentException("weights should be equal to servers");
			Integer[] weightArr = new Integer[serverArr.length];
			for (int i = 0; i < serverArr.length; i++) {
				weightArr[i] = Integer.parseInt(wArr[i]);
			}
			pool.setWeights(weightArr);
		}
		// -1 from INT means the setting is absent, so the pool keeps its own default; a configured
		// -1 is treated the same way.
		int val = INT(prop, poolName, "initConn");
		if (val != -1)
			pool.setInitConn(val);

		val = INT(prop, poolName, "minConn");
		if (val != -1)
			pool.setMinConn(val);

		val = INT(prop, poolName, "maxConn");
		if (val != -1)
			pool.setMaxConn(val);

		val = INT(prop, poolName, "maxIdle");
		if (val != -1)
			pool.setMaxIdle(val);

		val = INT(prop, poolName, "maxBusyTime");
		if (val != -1)
			pool.setMaxBusyTime(val);

		val = INT(prop, poolName, "maintSleep");
		if (val != -1)
			pool.setMaintSleep(val);

		val = INT(prop, poolName, "socketTO");
		if (val != -1)
			pool.setSocketTO(val);

		val = INT(prop, poolName, "socketConnectTO");
		if (val != -1)
			pool.setSocketConnectTO(val);

		// A missing boolean setting parses as false, so all four flags are set explicitly every
		// time.
		pool.setAliveCheck(BOOLEAN(prop, poolName, "aliveCheck"));
		pool.setFailover(BOOLEAN(prop, poolName, "failover"));
		pool.setFailback(BOOLEAN(prop, poolName, "failback"));
		pool.setNagle(BOOLEAN(prop, poolName, "nagle"));

		pool.setHashingAlg(HASH(prop, poolName, "hashingAlg"));
		// Called last so the pool starts with every setting above applied.
		pool.initialize();
	}

	/**
	 * Each lookup tries the pool-specific key first, then the global one. For example, with
	 * url.maxConn absent and maxConn=20, pool url gets 20.
	 */
	static boolean BOOLEAN(Properties prop, String pName, String conf) {
		String str = prop.getProperty(pName + "." + conf, prop.getProperty(conf));
		return Boolean.parseBoolean(str);
	}

	static int INT(Properties prop, String pName, String conf) {
		String str = prop.getProperty(pName + "." + conf, prop.getProperty(conf));
		return str == null ? -1 : Integer.parseInt(str);
	}

	/**
	 * Any unrecognised or missing name selects NATIVE_HASH.
	 */
	static int HASH(Properties prop, String pName, String conf) {
		String str = prop.getProperty(pName + "." + conf, prop.getProperty(conf));
		if ("CONSISTENT_HASH".equals(str)) {
			return SockIOPool.CONSISTENT_HASH;
		} else if ("OLD_COMPAT_HASH".equals(str)) {
			return SockIOPool.OLD_COMPAT_HASH;
		} else if ("NEW_COMPAT_HASH".equals(str)) {
			return SockIOPool.NEW_COMPAT_HASH;
		} else {
			return SockIOPool.NATIVE_HASH;
		}
	}

	public static boolean isNullValue(Object value) {
		return null_Url == value;
	}

	public static boolean isNullValue(String value) {
		return null_Value.equals(value);
	}

	/**
	 * True only for a one-element array holding the byte of "0"; null, empty or longer arrays give
	 * false.
	 */
	public static boolean isNullValue(byte[] file) {
		if (file != null && file.length == 1) {
			if (file[0] == nullByte[0]) {
				return true;
			}
		}
		return false;
	}

	
	@Override
	public boolean setData(String key, String value, String dbname) {
		// Goes through the three-argument set, so entries expire after one week.
		return MemCacheUtil.set(dbname,key,value);
	}


	@Override
	public String getData(String key, String dbname) {
		// A miss returns null; a stored value that is not a String throws ClassCastException.
		return (String) MemCacheUtil.get(dbname, key);
	}

	@Override
	public boolean removeData(String key, String dbname) {
		return MemCacheUtil.delete(dbname, key);
	}

	@Override
	public boolean flushDataDb(String dbname) {
		return MemCacheUtil.flushAll(dbname);
	}

	@Override
	public Map<String, String> getData(String[] key, String dbname) {
		return null;
	}

	
	@Override
	public String getServerProperties() {
		return null;
	}

	public boolean redisSadd(String key, String value, int db_Name, int expiry) 
	{
		return false;
	}

	@Override
	public boolean setData(String key, String value, int db_Name, int expiry) {
		return false;
	}

	@Override
	public boolean redisSadd(String key, String[] value, int db_Name, int expiry) {
		return false;
	}

	@Override
	public Set<String> redisSMembers(String key, int db_Name) {
		return null;
	}

	@Override
	public Set<String> redisSPOP(String key, long count, int db_Name) {
		return null;
	}

	@Override
	public long redisSCARD(String key, int db_Name) {
		return 0;
	}

	@Override
	public boolean removeData(String key, int db_Name) {
		return false;
	}

	@Override
	public String getData(String key, int db_Name) {
		return null;
	}
	
	
}
