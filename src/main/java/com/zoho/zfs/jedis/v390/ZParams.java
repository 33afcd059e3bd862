/*
 * Builds an ordered list of byte arguments. weights adds the WEIGHTS keyword and then one encoded
 * entry per weight, and aggregate adds the AGGREGATE keyword and then SUM, MIN or MAX as bytes.
 * Calls chain and append in call order, so weights(1, 2) adds three entries.
 */
package com.zoho.zfs.jedis.v390;

import com.zoho.zfs.jedis.v390.util.SafeEncoder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class ZParams {

  public enum Aggregate {
    SUM, MIN, MAX;

    @Deprecated
    public final byte[] raw = SafeEncoder.encode(name());

    public byte[] getRaw() {
      return this.raw;
    }
  }

  private final List<byte[]> params = new ArrayList<byte[]>();

  public ZParams weights(final double... weights) {
    params.add(Protocol.Keyword.WEIGHTS.getRaw());
    for (final double weight : weights) {
      params.add(Protocol.toByteArray(weight));
    }
    return this;
  }

  /**
   * Read-only view of the list, so entries added by later calls still show through it.
   */
  public Collection<byte[]> getParams() {
    return Collections.unmodifiableCollection(params);
  }

  public ZParams aggregate(final Aggregate aggregate) {
    params.add(Protocol.Keyword.AGGREGATE.getRaw());
    params.add(aggregate.raw);
    return this;
  }

}
