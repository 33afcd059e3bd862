/*
 * Holds shared string keys, separators for building URL queries, and the two encryption-type
 * codes, ENCRYPT_TYPE_NONE (0) and ENCRYPT_TYPE_KMS (1), that the stream classes compare against.
 */
package com.zoho.zfs.ear;

public class ZFSEARConstants {

	public static final String EAR = "zfsear";
	public static final String UNDERSCORE = "_";
	public static final String EAR_STATUS = "zfsear_status";
	public static final String EAR_ENABLE_TIME = "EAR-ENABLE_TIME";
	public static final String ZFS_PROXY_CLASS = "com.zoho.zfs.ZFSProxy";

	public static final String QUERY_SEPARATOR = "?";
	public static final String EQUAL_TO = "=";
	public static final String PARAM_SEPARATOR = "&";

	public static final int ENCRYPT_TYPE_KMS = 1;
	public static final int ENCRYPT_TYPE_NONE = 0;

}
