/*
 * Two reset modes, SOFT and HARD, kept as a deprecated enum.
 */
package com.zoho.zfs.jedis.v390;

@Deprecated
public enum ClusterReset {
  SOFT, HARD
}
