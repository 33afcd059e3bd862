package com.zoho.zfs.jedis.v390;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

/**
 * PoolConfig for ShardedJedisPool.
 * <p>For default values, see {@link GenericObjectPoolConfig}.
 * @see GenericObjectPoolConfig
 */
public class ShardedJedisPoolConfig extends GenericObjectPoolConfig<ShardedJedis> {
  /**
   * Same eviction defaults as JedisPoolConfig: idle objects are evictable after 60 s, the evictor
   * runs every 30 s, and all idle objects are checked per run.
   */
  public ShardedJedisPoolConfig() {
    // defaults to make your life with connection pool easier :)
    setTestWhileIdle(true);
    setMinEvictableIdleTimeMillis(60000);
    setTimeBetweenEvictionRunsMillis(30000);
    setNumTestsPerEvictionRun(-1);
  }
}
