package com.zoho.zfs.jedis.v390;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

/**
 * PoolConfig for Jedis Pool.
 * <p>For default values, see {@link GenericObjectPoolConfig}.
 * <p>
 * Related values are:
 * <ul>
 * <li>maxTotal - maximum no of connections available for pool. Default is 8.</li>
 * <li>minIdle - minimum no of connection to be established and managed by the pool. Default is 0.</li>
 * <li>maxWaitMillis - maximum time in milliseconds to wait for a connection from the pool.</li>
 * </ul>
 * 
 * @see GenericObjectPoolConfig
 */
public class JedisPoolConfig extends GenericObjectPoolConfig<Jedis> {

  /**
   * With testWhileIdle on, each eviction run also validates the idle connections it visits.
   */
  public JedisPoolConfig() {
    // defaults to make your life with connection pool easier :)
    setTestWhileIdle(true);
    // Idle connections become evictable after 60 s (60000 ms).
    setMinEvictableIdleTimeMillis(60000);
    // The evictor runs every 30 s.
    setTimeBetweenEvictionRunsMillis(30000);
    // In commons-pool, -1 means every idle object is examined on each run.
    setNumTestsPerEvictionRun(-1);
  }
}
