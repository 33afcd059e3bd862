/*
 * Provides a Redis-backed implementation of CacheProcceser: logical store names such as "zfile" or
 * "url" are mapped to numbered Redis databases, and each call borrows a Jedis connection from
 * RedisConnectionPoolHandler and returns it in a finally block. Setup is static and shared by
 * every instance. The first successful initialize(JSONObject), reached from either constructor,
 * creates the pool and sets the initialized flag, and later construction attempts are ignored.
 * Most operations check that flag and report failure as false, null or 0 instead of throwing,
 * while writes get a 24-hour default expiry.
 */
package com.zoho.zfs.util;

import com.zoho.cache.cg.RedisConnectionPoolHandler;
import com.zoho.conf.Configuration;
import com.zoho.zfs.ZFSProxy;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONObject;

import redis.clients.jedis.Jedis;

public class RedisCacheUtil extends CacheProcceser {

    private static final Logger LOGGER = Logger.getLogger(RedisCacheUtil.class.getName());

    /**
     * Database indexes chosen by getRedisDb; several names share an index, so zfile and folder
     * keys both live in database 8, url, content and domain in 10, and settings and latest block
     * IDs in 12, which means their keys must not collide.
     */
    final int zFileDB = 8;
    final int folderDB = 8;
    final int dFileDB = 9;
    final int writerDB = 11;
    final int settingsDB = 12;
    final int urlDB = 10;
    final int domainDB = 10;
    final int latestBlockIDDB = 12;
    final int cleanupdb = 5;
    /**
     * 24 * 60 * 60 = 86400 seconds, applied whenever a caller passes an expiry of zero or less.
     */
    final int defaultExpiryInterval = 24 * 60 * 60;

    /**
     * Static, so one pool setup serves all instances; once true, new constructors with different
     * JSON or configuration cannot change the pool in use.
     */
    private static boolean initialized = false;
    private static String zfsRedisIp = "";
    private static String zfsPoolName = "zfspool";
    private static int maxActiveConn = 8;
    /**
     * Upper bound applied to maxActiveConn during initialization, so a requested 30 connections
     * becomes 20.
     */
    private static int maxConnLimit = 20;
    private static int readTimeOut = 2000;

    private static boolean getServerInfo = true;

    /**
     * Runs the static setup with caller-supplied settings; if setup already succeeded, the JSON is
     * only logged.
     */
    public RedisCacheUtil(JSONObject zfscacheinfo) {
        initialize(zfscacheinfo);
    }

    /**
     * Runs the setup from server configuration via getServerProperties.
     */
    public RedisCacheUtil() {
        initialize();
    }

    private boolean isRedisInitialized() throws Exception {
        if (!initialized && getServerInfo) {
            LOGGER.log(Level.INFO, "Redis cache not initialized for this grid we have try to initialized");
            initialize();
            getServerInfo = false;
        }
        if (!initialized) {
            throw new Exception("[ZFS-REDIS] Redis cache not initialized for this Server");
        }
        return initialized;
    }

    /**
     * Class-level synchronization keeps concurrent constructors from creating the pool twice.
     * Failures such as a missing JSON key, a non-Integer count or an empty IP are logged rather
     * than thrown, and they leave initialized false, so a later construction retries the whole
     * setup.
     */
    private static synchronized void initialize(JSONObject zfscacheobj) {

        LOGGER.info("initialize with json >> " + zfscacheobj);
        if (initialized) {
            return;
        }
        // A ZFS client with caching switched off disables caching globally and never sets
        // initialized, so the operations that check the flag return their failure values.
        if (ZFSProxy.isZFSClient() && !ZFSProxy.isCacheEnabledInClient()) {
            CacheUtil.cacheEnable = false;
            return;
        }
        try {
            zfsRedisIp = (String) zfscacheobj.get("zfsRedisIp");
            zfsPoolName = (String) zfscacheobj.get("zfsPoolName");
            // The casts need Integer values in the JSON; a Long or String value throws
            // ClassCastException, which is caught below and leaves the cache uninitialized.
            maxActiveConn = (int) zfscacheobj.get("maxActiveConn");
            readTimeOut = (int) zfscacheobj.get("readTimeOut");
            LOGGER.log(Level.INFO, "ZFS rediscache Properties. RedisIp : {0},  Poolname : {1}, MaxConnections : {2}, ReadTimeout : {3}", new Object[]{zfsRedisIp, zfsPoolName, maxActiveConn, readTimeOut});
            if (maxActiveConn > maxConnLimit) {
                LOGGER.log(Level.INFO, "Redis max connection count exceed the limit. maxConnLimit : {0}, maxActiveConn : {1}", new Object[]{maxConnLimit, maxActiveConn});
                maxActiveConn = maxConnLimit;
            }
            LOGGER.log(Level.INFO, "ZFS rediscache Properties. RedisIp : {0},  Poolname : {1}, MaxConnections : {2}, ReadTimeout : {3}", new Object[]{zfsRedisIp, zfsPoolName, maxActiveConn, readTimeOut});
            // Validation runs after the static fields are assigned, so a rejected setup leaves the
            // empty IP in zfsRedisIp; the thrown exception is caught at the end of this method,
            // not by the constructor's caller.
            if (zfsRedisIp == null || "".equals(zfsRedisIp)) {
                CacheUtil.cacheEnable = false;
                throw new IllegalArgumentException("ZFS redis cluster IP can't be null or empty");
            }
            RedisConnectionPoolHandler.initialize(zfsRedisIp, zfsPoolName, maxActiveConn, readTimeOut);

            // The flag is set only after the pool is created, so a failing pool setup leaves both
            // initialized and cacheEnable untouched.
            initialized = true;
            CacheUtil.cacheEnable = true;
            LOGGER.log(Level.INFO, "ZFS rediscache initialied. RedisIp : {0},  Poolname : {1}, Initialized : {2}", new Object[]{zfsRedisIp, zfsPoolName, initialized});
        } catch (Exception exp) {
            LOGGER.log(Level.WARNING, "Error while initiate redis cache setup.", exp);
        }
    }

    /**
     * Builds the setup JSON from server configuration and runs the same path as the JSON
     * constructor. If configuration cannot be read, the cache stays uninitialized.
     */
    private synchronized void initialize() {

        String redisServerProp = getServerProperties();
        LOGGER.info("initialize >> " + redisServerProp);
        // Null means configuration could not be read, and that failure has already been logged.
        if (redisServerProp == null) {
            return;
        }
        initialize(new JSONObject(redisServerProp));
    }

    /**
     * Passing -1 makes the four-argument form fall back to the 24-hour default expiry.
     */
    private boolean setDataInRedisCache(String key, String value, int dbname) {
        return setDataInRedisCache(key, value, dbname, -1);
    }

    /**
     * Blank keys and blank values are both rejected. SET and EXPIRE are sent as two separate
     * commands, so if EXPIRE throws, the value stays written without a TTL, yet the method returns
     * false. A null connection or a null SET reply also returns false.
     */
    private boolean setDataInRedisCache(String key, String value, int dbname, int expiry) {
        if (!initialized) {
            return false;
        }
        Jedis jedis = null;
        if (key == null || key.trim().isEmpty() || value == null || value.trim().isEmpty()) {
            LOGGER.log(Level.WARNING, "[ZFS-REDIS] INVALID arugument setDataInRedisCache called. KEY : {0}, DB : {1}, value : {2}", new Object[]{key, dbname, value});
            return false;
        }
        try {
            jedis = RedisConnectionPoolHandler.getRedisConnection(dbname, zfsPoolName);
            if (jedis != null && jedis.set(key, value) != null) {
                // An expiry of 0 or -1 becomes 86400; a positive value such as 300 is kept as it
                // is.
                expiry = expiry > 0 ? expiry : defaultExpiryInterval;
                jedis.expire(key, expiry);
                return true;
            }
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Redis Exception : Jedis Connection Unavailable", ex);
        } finally {
            if (jedis != null) {
                RedisConnectionPoolHandler.returnRedis(jedis, zfsPoolName);
            }
        }
        return false;
    }

    @Override
    public boolean redisSadd(String key, String[] value, int dbname, int expiry) {

        if (!initialized) {
            return false;
        }
        Jedis jedis = null;
        if (key == null || key.trim().isEmpty() || value == null) {
            LOGGER.log(Level.WARNING, "[ZFS-REDIS] INVALID arugument setDataSetInRedisCache called. KEY : {0}, DB : {1}, value : {2}", new Object[]{key, dbname, value});
            return false;
        }
        try {
            jedis = RedisConnectionPoolHandler.getRedisConnection(dbname, zfsPoolName);
            if (jedis == null) {
                return false;
            }
            Long res = jedis.sadd(key, value);
            if (res <= 0) {
                return false;
            }
            expiry = expiry > 0 ? expiry : defaultExpiryInterval;
            jedis.expire(key, expiry);
            return true;
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Redis Exception : Jedis Connection Unavailable", ex);
        } finally {
            if (jedis != null) {
                // The connection is handed back through the single-argument returnRedis overload
                // here, unlike the string operations, which pass the pool name.
                RedisConnectionPoolHandler.returnRedis(jedis);
            }
        }
        return false;

    }

    @Override
    public Set<String> redisSMembers(String key, int dbname) {
        if (!initialized) {
            return null;
        }
        Jedis jedis = null;
        if (key == null || key.trim().isEmpty()) {
            LOGGER.log(Level.WARNING, "[ZFS-REDIS] INVALID arugument redisSMembers called. KEY : {0}, DB : {1}", new Object[]{key, dbname});
            return null;
        }
        try {
            jedis = RedisConnectionPoolHandler.getRedisConnection(dbname, zfsPoolName);
            if (jedis == null) {
                return null;
            }
            return jedis.smembers(key);
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Redis Exception : Jedis Connection Unavailable", ex);
        } finally {
            if (jedis != null) {
                RedisConnectionPoolHandler.returnRedis(jedis);
            }
        }
        return null;
    }

    @Override
    public long redisSCARD(String key, int dbname) {
        Long value = 0l;
        if (!initialized) {
            return value;
        }
        Jedis jedis = null;
        if (key == null || key.trim().isEmpty()) {
            LOGGER.log(Level.WARNING, "[ZFS-REDIS] INVALID arugument redisSMembers called. KEY : {0}, DB : {1}", new Object[]{key, dbname});
            return value;
        }
        try {
            jedis = RedisConnectionPoolHandler.getRedisConnection(dbname, zfsPoolName);
            if (jedis != null) {
                value = jedis.scard(key);
                return value;
            }
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Redis Exception : Jedis Connection Unavailable", ex);
        } finally {
            if (jedis != null) {
                RedisConnectionPoolHandler.returnRedis(jedis);
            }
        }
        return value;
    }
    @Override
    public Set<String> redisSPOP(String key, long count, int dbname) {
        if (!initialized) {
            return null;
        }
        Jedis jedis = null;
        if (key == null || key.trim().isEmpty()) {
            LOGGER.log(Level.WARNING, "[ZFS-REDIS] INVALID arugument redisSMembers called. KEY : {0}, DB : {1}", new Object[]{key, dbname});
            return null;
        }
        try {
            jedis = RedisConnectionPoolHandler.getRedisConnection(dbname, zfsPoolName);
            if (jedis == null) {
                return null;
            }
            return jedis.spop(key, count);
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Redis Exception : Jedis Connection Unavailable", ex);
        } finally {
            if (jedis != null) {
                RedisConnectionPoolHandler.returnRedis(jedis);
            }
        }
        return null;
    }
    

    /**
     * Deletes one key. The return value means only that DEL was executed, so it is true even when
     * the key did not exist.
     */
    public boolean redisMdel(String key, int dbname) {
        if (!initialized) {
            return false;
        }
        LOGGER.log(Level.INFO, "REDISDATA :: removeDataFromRedisCache called. KEY : {0}, DB : {1}", new Object[]{key, dbname});
        Jedis jedis = null;
        try {
            jedis = RedisConnectionPoolHandler.getRedisConnection(dbname, zfsPoolName);
            if (jedis == null) {
                return false;
            }
            jedis.del(key);
            return true;
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Redis Exception : Jedis Connection Unavailable", ex);
        } finally {
            if (jedis != null) {
                RedisConnectionPoolHandler.returnRedis(jedis, zfsPoolName);
            }
        }
        return false;
    }

    /**
     * No key validation is done. A missing key and a failure both yield null.
     */
    private String getDataFromCache(String key, int dbname) {
        if (!initialized) {
            return null;
        }
        Jedis jedis = null;

        try {
            jedis = RedisConnectionPoolHandler.getRedisConnection(dbname, zfsPoolName);
            if (jedis == null) {
                return null;
            }
            return jedis.get(key);

        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Exception thrown while getting value from Redis with the key :: " + key + "and DB_NAME : " + dbname, ex);
        } finally {
            if (jedis != null) {
                RedisConnectionPoolHandler.returnRedis(jedis, zfsPoolName);
            }
        }

        return null;
    }

    /**
     * MGET returns one value per key in request order, so index i of the result pairs with
     * keys[i]. Only keys with a non-null value enter the returned unmodifiable map.
     */
    private Map<String, String> getData(String[] keys, int dbname) {
        if (!initialized) {
            return null;
        }
        LOGGER.log(Level.INFO, "REDISDATA :: mgetDataFromRedisCache called with miltiple keys. dbname : {0}", new Object[]{dbname});
        Jedis jedis = null;
        try {
            jedis = RedisConnectionPoolHandler.getRedisConnection(dbname, zfsPoolName);
            if (jedis == null) {
                return null;
            }
            List<String> values = jedis.mget(keys);
            // A stored value equal to "OK" is treated as absent: for keys [a, b, c] with values
            // ["x", "OK", null], the result is {a=x}.
            if (values != null && values.contains("OK")) {
                LOGGER.log(Level.INFO, "REDISDATA :: mgetDataFromRedisCache called. KEYS : {0}, VALUES : {1}", new Object[]{Arrays.toString(keys), values});
                Collections.replaceAll(values, "OK", null);
            }
            Map<String, String> tempMap = new HashMap<>();
            int size = keys.length;
            for (int i = 0; i < size; i++) {
                String key = keys[i];
                String val = values.get(i);
                if (val != null) {
                    tempMap.put(key, val);
                }
            }
            tempMap = Collections.unmodifiableMap(tempMap);
            return tempMap;

        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Redis Exception : Jedis Connection Unavailable", ex);
        } finally {
            if (jedis != null) {
                RedisConnectionPoolHandler.returnRedis(jedis, zfsPoolName);
            }
        }

        return null;
    }

    /**
     * True means DEL was executed, whether or not the key existed.
     */
    private boolean removeDataFromRedisCache(String key, int dbname) {
        if (!initialized) {
            return false;
        }
        LOGGER.log(Level.INFO, "REDISDATA :: removeDataFromRedisCache called. KEY : {0}, DB : {1}", new Object[]{key, dbname});
        Jedis jedis = null;
        try {
            jedis = RedisConnectionPoolHandler.getRedisConnection(dbname, zfsPoolName);
            if (jedis == null) {
                return false;
            }
            jedis.del(key);
            return true;
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Redis Exception : Jedis Connection Unavailable", ex);
        } finally {
            if (jedis != null) {
                RedisConnectionPoolHandler.returnRedis(jedis, zfsPoolName);
            }
        }
        return false;
    }

    /**
     * Unlike the other operations, this one does not check the initialized flag. FLUSHDB clears
     * the whole numbered database, so flushing "zfile" also removes every "folder" key, since both
     * map to 8.
     */
    private boolean flushDB(int dbname) {
        LOGGER.log(Level.INFO, "REDISDATA :: flushDBFromRedisCache called. DB : {0}", new Object[]{dbname});
        Jedis jedis = null;
        String result = null;
        try {
            jedis = RedisConnectionPoolHandler.getRedisConnection(dbname, zfsPoolName);
            if (jedis != null) {
                result = jedis.flushDB();
            }
            LOGGER.log(Level.INFO, "REDISDATA :: flushDBFromRedisCache result : " + result);
            // A null connection leaves result null, so the method returns false without throwing.
            return result != null;
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Redis Exception : Jedis Connection Unavailable", ex);
        } finally {
            if (jedis != null) {
                RedisConnectionPoolHandler.returnRedis(jedis, zfsPoolName);
            }
        }
        return false;
    }

    /**
     * Matching is case-sensitive, and any unlisted name gives -1. A null name throws
     * NullPointerException from the String switch, and because this lookup runs before any try
     * block, that exception reaches the public caller.
     */
    private int getRedisDb(String dbname) {

        switch (dbname) {
            case "zfile":
                return zFileDB;
            case "file":
                return dFileDB;
            case "folder":
                return folderDB;
            case "writer":
                return writerDB;
            case "settings":
                return settingsDB;
            case "url":
                return urlDB;
            case "content":
                return urlDB;
            case "domain":
                return domainDB;
            case "latestblockid":
                return latestBlockIDDB;
            default:
                return -1;
        }
    }

    /**
     * Uses the default 24-hour expiry.
     */
    @Override
    public boolean setData(String key, String value, String dbname) {

        return setDataInRedisCache(key, value, getRedisDb(dbname));
    }

    /**
     * Takes a raw database index, bypassing the name lookup.
     */
    @Override
    public boolean setData(String key, String value, int dbname, int expiry) {
        return setDataInRedisCache(key, value, dbname, expiry);
    }

    @Override
    public String getData(String key, String dbname) {
        return getDataFromCache(key, getRedisDb(dbname));
    }

    @Override
    public String getData(String key, int dbname) {
        return getDataFromCache(key, dbname);
    }

    @Override
    public boolean removeData(String key, String dbname) {
        return removeDataFromRedisCache(key, getRedisDb(dbname));
    }

    @Override
    public boolean removeData(String key, int dbname) {
        return removeDataFromRedisCache(key, dbname);
    }

    /**
     * Flushes the whole database that the name maps to, including the other names that share its
     * index.
     */
    @Override
    public boolean flushDataDb(String dbname) {
        return flushDB(getRedisDb(dbname));
    }

    @Override
    public Map<String, String> getData(String[] keys, String dbname) {
        return getData(keys, getRedisDb(dbname));
    }

    /**
     * Reads Redis settings from configuration and overwrites the static ip, size and timeout fields
     * as a side effect; the pool name in use is left as it is. Returns them as JSON, or null if
     * reading fails.
     */
    @Override
    public String getServerProperties() {
        try {
            zfsRedisIp = Configuration.getString("com.zoho.zfs.redis_ip");
            // Defaults to the pool name currently held in zfsPoolName, which is "zfspool" until a
            // setup changes it.
            String poolName = Configuration.getString("com.zoho.zfs.redis_poolname", zfsPoolName);
            maxActiveConn = Configuration.getInteger("com.zoho.zfs.redis_maxactiveconn", 8);
            readTimeOut = Configuration.getInteger("com.zoho.zfs.redis_readtimeout", 2000);
            JSONObject jsonObj = new JSONObject();
            // initialize(JSONObject) does not read cache_store_type; only the four pool settings
            // are used.
            jsonObj.put("cache_store_type", CacheUtil.CacheStore.REDIS.value());
            jsonObj.put("zfsRedisIp", zfsRedisIp);
            jsonObj.put("zfsPoolName", poolName);
            jsonObj.put("maxActiveConn", maxActiveConn);
            jsonObj.put("readTimeOut", readTimeOut);
            return jsonObj.toString();

        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Exception while getting server details ", ex);
        }
        return null;
    }

}
