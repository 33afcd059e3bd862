/*
 * Declares an empty public interface here, so implementing classes owe no methods.
 */
package com.zoho.zfs;

public interface CollabAPI {

}
