package com.zoho.zfs;

import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.ScanParams;
import com.zoho.zfs.jedis.v390.ScanResult;
import com.zoho.zfs.jedis.v390.exceptions.JedisException;
import com.zoho.zfs.jedis.v390.params.GetExParams;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * Wraps a Jedis client. Each method delegates a Redis command to the wrapped
 * client while recording the call through a RedisCall instance, marking it
 * complete or failed afterwards.
 */
public class WrappedJedis extends Jedis {
	/**
	 * Every method in this class forwards its command to this client rather than to the inherited
	 * Jedis state. The call is recorded here and the work is done by this client.
	 */
	private Jedis jedis;
	/**
	 * This value is attached to every recorded call through setClusterIp, whether or not the
	 * command takes a key.
	 */
	private String ip;

	@Override
	public byte[] get(byte[] key) {
		// The name given here matches the method name, and both overloads of a command use the
		// same name. String and byte[] calls therefore cannot be told apart by name alone.
		RedisCall call = RedisCall.getInstance("get");
		call.setClusterIp(ip);
		// The cluster ip, and the key in String-key overloads, are set before start(). Every
		// method in this class keeps that order.
		call.start();
		try {
			byte[] returnValue = jedis.get(key);
			// complete() runs after the delegate returns and before the value is handed back. A
			// null result, such as get on a missing key, still counts as a successful call.
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			// Only JedisException is recorded as a failure. Any other runtime exception leaves the
			// method without either complete call being made on this RedisCall.
			call.complete(ex);
			// The exception is rethrown unchanged, so callers see the same exception they would
			// get from the wrapped client.
			throw ex;
		}
	}
	
	@Override
	public com.zoho.zfs.jedis.v390.Client getClient() {
		// Even this accessor gets a RedisCall record with the cluster ip, so it is counted
		// alongside the Redis commands under the name getClient.
		RedisCall call = RedisCall.getInstance("getClient");
		call.setClusterIp(ip);
		call.start();
		try {
			com.zoho.zfs.jedis.v390.Client returnValue = jedis.getClient();
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public int getDB() {
		// Like getClient, this is recorded with the cluster ip but no key.
		RedisCall call = RedisCall.getInstance("getDB");
		call.setClusterIp(ip);
		call.start();
		try {
			int returnValue = jedis.getDB();
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	/**
	 * GETDEL returns the value and removes the key in one command. If a JedisException is thrown,
	 * the call is marked failed, but whether the key was removed cannot be told from here.
	 */
	@Override
	public String getDel(final String key) {
		RedisCall call = RedisCall.getInstance("getDel");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			String returnValue = jedis.getDel(key);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public byte[] getDel(final byte[] key) {
		// The byte[] overloads never call setKey, so their calls are recorded with no key. Only
		// the String-key overloads attach one.
		RedisCall call = RedisCall.getInstance("getDel");
		call.setClusterIp(ip);
		call.start();
		try {
			byte[] returnValue = jedis.getDel(key);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	/**
	 * params is passed through untouched. It decides whether the read also changes the key's
	 * expiry, and the call is recorded under getEx either way.
	 */
	@Override
	public String getEx(final String key, final GetExParams params) {
		RedisCall call = RedisCall.getInstance("getEx");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			String returnValue = jedis.getEx(key, params);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public byte[] getEx(final byte[] key, final GetExParams params) {
		RedisCall call = RedisCall.getInstance("getEx");
		call.setClusterIp(ip);
		call.start();
		try {
			byte[] returnValue = jedis.getEx(key, params);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public String getSet(final String key, final String value) {
		RedisCall call = RedisCall.getInstance("getSet");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			String returnValue = jedis.getSet(key, value);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public byte[] getSet(final byte[] key, final byte[] value) {
		RedisCall call = RedisCall.getInstance("getSet");
		call.setClusterIp(ip);
		call.start();
		try {
			byte[] returnValue = jedis.getSet(key, value);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Boolean getbit(final String key, final long offset) {
		RedisCall call = RedisCall.getInstance("getbit");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Boolean returnValue = jedis.getbit(key, offset);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Boolean getbit(final byte[] key, final long offset) {
		RedisCall call = RedisCall.getInstance("getbit");
		call.setClusterIp(ip);
		call.start();
		try {
			Boolean returnValue = jedis.getbit(key, offset);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	/**
	 * Offsets go to Redis unchanged. Redis treats them as inclusive and counts negative values
	 * from the end, so (0, -1) returns the whole value and (0, 2) the first three characters.
	 */
	@Override
	public String getrange(final String key, final long startOffset,
			final long endOffset) {
		RedisCall call = RedisCall.getInstance("getrange");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			String returnValue = jedis.getrange(key, startOffset, endOffset);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public byte[] getrange(final byte[] key, final long startOffset,
			final long endOffset) {
		RedisCall call = RedisCall.getInstance("getrange");
		call.setClusterIp(ip);
		call.start();
		try {
			byte[] returnValue = jedis.getrange(key, startOffset, endOffset);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Long hdel(final String key, final String... fields) {
		RedisCall call = RedisCall.getInstance("hdel");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.hdel(key, fields);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Long hdel(final byte[] key, final byte[]... fields) {
		RedisCall call = RedisCall.getInstance("hdel");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.hdel(key, fields);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Boolean hexists(final String key, final String field) {
		RedisCall call = RedisCall.getInstance("hexists");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Boolean returnValue = jedis.hexists(key, field);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Boolean hexists(final byte[] key, final byte[] field) {
		RedisCall call = RedisCall.getInstance("hexists");
		call.setClusterIp(ip);
		call.start();
		try {
			Boolean returnValue = jedis.hexists(key, field);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public String hget(final String key, final String field) {
		RedisCall call = RedisCall.getInstance("hget");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			String returnValue = jedis.hget(key, field);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public byte[] hget(final byte[] key, final byte[] field) {
		RedisCall call = RedisCall.getInstance("hget");
		call.setClusterIp(ip);
		call.start();
		try {
			byte[] returnValue = jedis.hget(key, field);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Map<String, String> hgetAll(final String key) {
		RedisCall call = RedisCall.getInstance("hgetAll");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Map<String, String> returnValue = jedis.hgetAll(key);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Map<byte[], byte[]> hgetAll(final byte[] key) {
		RedisCall call = RedisCall.getInstance("hgetAll");
		call.setClusterIp(ip);
		call.start();
		try {
			Map<byte[], byte[]> returnValue = jedis.hgetAll(key);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	/**
	 * A negative value decrements the field. If the field holds a non-integer, Redis replies with
	 * an error, which arrives as a JedisException and is recorded through complete(ex).
	 */
	@Override
	public Long hincrBy(final String key, final String field, final long value) {
		RedisCall call = RedisCall.getInstance("hincrBy");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.hincrBy(key, field, value);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Long hincrBy(final byte[] key, final byte[] field, final long value) {
		RedisCall call = RedisCall.getInstance("hincrBy");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.hincrBy(key, field, value);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	/**
	 * The same rules apply as for hincrBy, but the result comes back as a Double. Adding 0.1 to a
	 * field holding 10.5 returns 10.6.
	 */
	@Override
	public Double hincrByFloat(final String key, final String field,
			final double value) {
		RedisCall call = RedisCall.getInstance("hincrByFloat");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Double returnValue = jedis.hincrByFloat(key, field, value);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Double hincrByFloat(final byte[] key, final byte[] field,
			final double value) {
		RedisCall call = RedisCall.getInstance("hincrByFloat");
		call.setClusterIp(ip);
		call.start();
		try {
			Double returnValue = jedis.hincrByFloat(key, field, value);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Set<String> hkeys(final String key) {
		RedisCall call = RedisCall.getInstance("hkeys");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Set<String> returnValue = jedis.hkeys(key);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Set<byte[]> hkeys(final byte[] key) {
		RedisCall call = RedisCall.getInstance("hkeys");
		call.setClusterIp(ip);
		call.start();
		try {
			Set<byte[]> returnValue = jedis.hkeys(key);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Long hlen(final String key) {
		RedisCall call = RedisCall.getInstance("hlen");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.hlen(key);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Long hlen(final byte[] key) {
		RedisCall call = RedisCall.getInstance("hlen");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.hlen(key);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public List<String> hmget(final String key, final String... fields) {
		RedisCall call = RedisCall.getInstance("hmget");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<String> returnValue = jedis.hmget(key, fields);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public List<byte[]> hmget(final byte[] key, final byte[]... fields) {
		RedisCall call = RedisCall.getInstance("hmget");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.hmget(key, fields);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	/**
	 * This is recorded under "hmset" while the hset overloads below are recorded under "hset". The
	 * two are counted separately even though both write a map of fields.
	 */
	@Override
	public String hmset(final String key, final Map<String, String> hash) {
		RedisCall call = RedisCall.getInstance("hmset");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			String returnValue = jedis.hmset(key, hash);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public String hmset(final byte[] key, final Map<byte[], byte[]> hash) {
		RedisCall call = RedisCall.getInstance("hmset");
		call.setClusterIp(ip);
		call.start();
		try {
			String returnValue = jedis.hmset(key, hash);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public String hrandfield(final String key) {
		RedisCall call = RedisCall.getInstance("hrandfield");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			String returnValue = jedis.hrandfield(key);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	/**
	 * count goes to Redis unchanged. A positive count returns distinct fields, at most the hash
	 * size. A negative count may repeat fields, so -5 on a two-field hash returns five entries.
	 */
	@Override
	public List<String> hrandfield(final String key, final long count) {
		RedisCall call = RedisCall.getInstance("hrandfield");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<String> returnValue = jedis.hrandfield(key, count);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public byte[] hrandfield(final byte[] key) {
		RedisCall call = RedisCall.getInstance("hrandfield");
		call.setClusterIp(ip);
		call.start();
		try {
			byte[] returnValue = jedis.hrandfield(key);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public List<byte[]> hrandfield(final byte[] key, final long count) {
		RedisCall call = RedisCall.getInstance("hrandfield");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.hrandfield(key, count);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	/**
	 * With a negative count Redis may return the same field more than once. A Map with String keys
	 * holds each field only once, so the result can have fewer entries than the count.
	 */
	@Override
	public Map<String, String> hrandfieldWithValues(final String key,
			final long count) {
		RedisCall call = RedisCall.getInstance("hrandfieldWithValues");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Map<String, String> returnValue = jedis
					.hrandfieldWithValues(key, count);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Map<byte[], byte[]> hrandfieldWithValues(final byte[] key,
			final long count) {
		RedisCall call = RedisCall.getInstance("hrandfieldWithValues");
		call.setClusterIp(ip);
		call.start();
		try {
			Map<byte[], byte[]> returnValue = jedis
					.hrandfieldWithValues(key, count);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	/**
	 * Iteration starts with cursor "0" and ends when the returned cursor is "0" again. Each step
	 * is recorded as its own call, so one full scan shows up as several hscan entries.
	 */
	@Override
	public ScanResult<Entry<String, String>> hscan(final String key,
			final String cursor, final ScanParams params) {
		RedisCall call = RedisCall.getInstance("hscan");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			ScanResult<Entry<String, String>> returnValue = jedis.hscan(key,
					cursor, params);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	/**
	 * This overload sends no ScanParams, so the server's default match and count apply. It is
	 * recorded under the same name as the overload that takes params.
	 */
	@Override
	public ScanResult<Entry<String, String>> hscan(String key, String cursor) {
		RedisCall call = RedisCall.getInstance("hscan");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			ScanResult<Entry<String, String>> returnValue = jedis.hscan(key,
					cursor);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public ScanResult<Entry<byte[], byte[]>> hscan(final byte[] key,
			final byte[] cursor) {
		RedisCall call = RedisCall.getInstance("hscan");
		call.setClusterIp(ip);
		call.start();
		try {
			ScanResult<Entry<byte[], byte[]>> returnValue = jedis.hscan(key,
					cursor);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public ScanResult<Entry<byte[], byte[]>> hscan(final byte[] key,
			final byte[] cursor, final ScanParams params) {
		RedisCall call = RedisCall.getInstance("hscan");
		call.setClusterIp(ip);
		call.start();
		try {
			ScanResult<Entry<byte[], byte[]>> returnValue = jedis.hscan(key,
					cursor, params);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	/**
	 * Here the Long is the number of fields newly created. Fields that were only overwritten are
	 * not counted, so updating two existing fields returns 0.
	 */
	@Override
	public Long hset(final String key, final Map<String, String> hash) {
		RedisCall call = RedisCall.getInstance("hset");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.hset(key, hash);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Long hset(final String key, final String field, final String value) {
		RedisCall call = RedisCall.getInstance("hset");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.hset(key, field, value);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Long hset(final byte[] key, final Map<byte[], byte[]> hash) {
		RedisCall call = RedisCall.getInstance("hset");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.hset(key, hash);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Long hset(final byte[] key, final byte[] field, final byte[] value) {
		RedisCall call = RedisCall.getInstance("hset");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.hset(key, field, value);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	/**
	 * The field is written only if it does not exist yet. The result is 1 when it was set and 0
	 * when the field was already present.
	 */
	@Override
	public Long hsetnx(final String key, final String field, final String value) {
		RedisCall call = RedisCall.getInstance("hsetnx");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.hsetnx(key, field, value);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Long hsetnx(final byte[] key, final byte[] field, final byte[] value) {
		RedisCall call = RedisCall.getInstance("hsetnx");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.hsetnx(key, field, value);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Long hstrlen(String key, String field) {
		RedisCall call = RedisCall.getInstance("hstrlen");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.hstrlen(key, field);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public Long hstrlen(byte[] key, byte[] field) {
		RedisCall call = RedisCall.getInstance("hstrlen");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.hstrlen(key, field);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public List<String> hvals(final String key) {
		RedisCall call = RedisCall.getInstance("hvals");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<String> returnValue = jedis.hvals(key);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	@Override
	public List<byte[]> hvals(final byte[] key) {
		RedisCall call = RedisCall.getInstance("hvals");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.hvals(key);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
	/**
	 * Redis treats a missing key as 0, so the first incr on a new key returns 1. A value that is
	 * not an integer makes Redis reply with an error, which is recorded as a failed call.
	 */
	@Override
	public Long incr(final String key) {
		RedisCall call = RedisCall.getInstance("incr");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.incr(key);
			call.complete();
			return returnValue;
		}
		catch (JedisException ex) {
			call.complete(ex);
			throw ex;
		}
	}
	
}
