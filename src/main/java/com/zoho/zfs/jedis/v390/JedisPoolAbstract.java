/*
 * Deprecated pool of Jedis connections that adds nothing to Pool. Each constructor forwards to the
 * matching Pool constructor, the second with a pool config and an object factory.
 */
package com.zoho.zfs.jedis.v390;

import com.zoho.zfs.jedis.v390.util.Pool;

import org.apache.commons.pool2.PooledObjectFactory;
import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

/**
 * Deprecated. Use {@link Pool}.
 */
@Deprecated
public class JedisPoolAbstract extends Pool<Jedis> {

  @Deprecated
  public JedisPoolAbstract() {
    super();
  }

  public JedisPoolAbstract(final GenericObjectPoolConfig<Jedis> poolConfig,
      final PooledObjectFactory<Jedis> factory) {
    super(poolConfig, factory);
  }
}
