/*
 * Bitwise operation names, each with its name pre-encoded as bytes in raw.
 */
package com.zoho.zfs.jedis.v390;

import com.zoho.zfs.jedis.v390.util.SafeEncoder;

public enum BitOP {
  AND, OR, XOR, NOT;

  public final byte[] raw;

  BitOP() {
    raw = SafeEncoder.encode(name());
  }
}
