/*
 * Before and after positions, each with its name pre-encoded as bytes in raw.
 */
package com.zoho.zfs.jedis.v390;

import com.zoho.zfs.jedis.v390.util.SafeEncoder;

public enum ListPosition {
  BEFORE, AFTER;
  
  public final byte[] raw;

  ListPosition() {
    raw = SafeEncoder.encode(name());
  }
}
