/*
 * Deprecated mapper whose implementers supply getSSLHostAndPort. The default getHostAndPort splits
 * the given address into host and port and forwards them there.
 */
package com.zoho.zfs.jedis.v390;

/**
 * Deprecated.
 * Use {@link HostAndPortMapper}.
 */
@Deprecated
public interface JedisClusterHostAndPortMap extends HostAndPortMapper {

  public HostAndPort getSSLHostAndPort(final String host, final int port);

  @Override
  public default HostAndPort getHostAndPort(HostAndPort hap) {
    return getSSLHostAndPort(hap.getHost(), hap.getPort());
  }
}
