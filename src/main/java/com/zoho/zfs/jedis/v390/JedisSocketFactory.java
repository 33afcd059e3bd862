/*
 * Creates sockets and lets the target address be changed through updateHostAndPort. The other
 * members read or set host, port, timeouts and a description one at a time, and all of them are
 * deprecated.
 */
package com.zoho.zfs.jedis.v390;

import com.zoho.zfs.jedis.v390.exceptions.JedisConnectionException;

import java.io.IOException;
import java.net.Socket;

public interface JedisSocketFactory {

  Socket createSocket() throws IOException, JedisConnectionException;

  void updateHostAndPort(HostAndPort hostAndPort);

  @Deprecated
  String getDescription();

  @Deprecated
  String getHost();

  @Deprecated
  void setHost(String host);

  @Deprecated
  int getPort();

  @Deprecated
  void setPort(int port);

  @Deprecated
  int getConnectionTimeout();

  @Deprecated
  void setConnectionTimeout(int connectionTimeout);

  @Deprecated
  int getSoTimeout();

  @Deprecated
  void setSoTimeout(int soTimeout);
}
