// Stand-in for the cache group's pool handler: named pools of plain Jedis connections on a real
// Redis server ("host" or "host:port", port 6379 when none is given).
package com.zoho.cache.cg;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;
import redis.clients.jedis.JedisPoolConfig;

public class RedisConnectionPoolHandler {

    private static final Map<String, JedisPool> POOLS = new ConcurrentHashMap<>();

    public static void initialize(String ip, String poolName, int maxActive, int readTimeout) {
        String host = ip;
        int port = 6379;
        int colon = ip.lastIndexOf(':');
        if (colon > 0) {
            host = ip.substring(0, colon);
            port = Integer.parseInt(ip.substring(colon + 1));
        }
        JedisPoolConfig config = new JedisPoolConfig();
        config.setMaxTotal(maxActive);
        JedisPool old = POOLS.put(poolName, new JedisPool(config, host, port, readTimeout));
        if (old != null) {
            old.close();
        }
    }

    public static Jedis getRedisConnection(int db, String poolName) {
        JedisPool pool = POOLS.get(poolName);
        if (pool == null) {
            throw new IllegalStateException("No redis pool named " + poolName);
        }
        Jedis jedis = pool.getResource();
        try {
            jedis.select(db);
        } catch (RuntimeException e) {
            jedis.close();
            throw e;
        }
        return jedis;
    }

    public static void returnRedis(Jedis jedis) {
        // A pooled connection goes back to the pool it came from when closed.
        jedis.close();
    }

    public static void returnRedis(Jedis jedis, String poolName) {
        returnRedis(jedis);
    }
}
