/*
 * Static facade whose methods forward each call unchanged to JedisClusterHashTag, so results and
 * any handling of null or malformed input come from that class.
 */
package com.zoho.zfs.jedis.v390.util;

/**
 * Deprecated. Delegates to {@link JedisClusterHashTag}.
 */
@Deprecated
public final class JedisClusterHashTagUtil {

  private JedisClusterHashTagUtil() {
    // Throwing here also stops instantiation through reflection, which the private modifier alone
    // does not prevent.
    throw new InstantiationError("Must not instantiate this class");
  }

  @Deprecated
  public static String getHashTag(final String key) {
    return JedisClusterHashTag.getHashTag(key);
  }

  @Deprecated
  public static boolean isClusterCompliantMatchPattern(final byte[] matchPattern) {
    return JedisClusterHashTag.isClusterCompliantMatchPattern(matchPattern);
  }

  @Deprecated
  public static boolean isClusterCompliantMatchPattern(final String matchPattern) {
    return JedisClusterHashTag.isClusterCompliantMatchPattern(matchPattern);
  }
}
