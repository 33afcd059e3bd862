/*
 * Declares a public interface with no members, usable only as a type.
 */
package com.zoho.zfs;

public interface CommentAPI {

}
