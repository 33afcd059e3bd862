/*
 * Defines what a cache backend must provide. Backends store, read and remove string values under
 * keys in a database chosen by name or integer index. They also support set add, list, pop and
 * count, multi-key reads, whole-database flush and server property lookup. CacheUtil holds one
 * instance and forwards its static calls to it.
 */
package com.zoho.zfs.util;

import java.util.Map;
import java.util.Set;

public abstract class CacheProcceser {


	public abstract String getServerProperties();

	public abstract boolean setData(String key, String value, String dbname);

	public abstract boolean setData(String key, String value, int db, int expiry);
	
	public abstract boolean redisSadd(String key, String[] value, int dbname, int expiry);
	
	public abstract Set<String> redisSMembers(String key, int dbname);
	
	public abstract Set<String> redisSPOP(String key, long count, int dbname);
	
	public abstract long redisSCARD(String key, int dbname);

	public abstract String getData(String key, String dbname);

	public abstract String getData(String key, int dbname);

	public abstract Map<String, String> getData(String[] key, String dbname);

	public abstract boolean removeData(String key, String dbname);
	
	public abstract boolean removeData(String key, int db_Name);
	
	public abstract boolean flushDataDb(String dbname);

}
