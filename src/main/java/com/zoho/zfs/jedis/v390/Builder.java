/*
 * Turns an untyped data object into a value of type T. Subclasses supply build.
 */
package com.zoho.zfs.jedis.v390;

public abstract class Builder<T> {

  public abstract T build(Object data);
}
