/*
 * Declares an empty public interface in this package, with no methods or constants to implement.
 */
package com.zoho.zfs;

public interface BlogAPI {
}
