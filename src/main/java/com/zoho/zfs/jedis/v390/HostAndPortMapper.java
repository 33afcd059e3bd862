/*
 * Maps one HostAndPort to another, for callers that rewrite addresses.
 */
package com.zoho.zfs.jedis.v390;

public interface HostAndPortMapper {

  public HostAndPort getHostAndPort(HostAndPort hostAndPort);

}
