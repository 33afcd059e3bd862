package com.zoho.zfs;
import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.JedisPoolAbstract;
import com.zoho.zfs.jedis.v390.SortingParams;
import com.zoho.zfs.jedis.v390.args.SaveMode;
import com.zoho.zfs.jedis.v390.exceptions.JedisException;
import com.zoho.zfs.jedis.v390.params.SetParams;
import com.zoho.zfs.jedis.v390.util.Slowlog;

import java.util.List;
import java.util.Map;
import java.util.Set;

// Wraps Jedis commands: each call is reported to a RedisCall, which is started before
// delegating to the wrapped Jedis instance and completed afterwards, with the
// JedisException if one is thrown.
public class WrappedJedis extends Jedis
{
	/**
	 * Every override shown sends its command to this delegate and none calls super, so the
	 * inherited Jedis state is not what runs these commands.
	 */
	private Jedis jedis;
	/**
	 * Reported as the cluster ip of every call, whatever the command. It is never the address
	 * passed to a command as an argument.
	 */
	private String ip;
	
	/**
	 * Every method here follows the same order: build the RedisCall, attach the cluster ip (and
	 * key where there is one), start, delegate, then complete. complete() runs only after jedis
	 * returns, so a value the caller receives has already been recorded as a success.
	 */
	@Override
	public Map<String, String> sentinelMaster(String masterName) {
		RedisCall redisCall=RedisCall.getInstance("sentinelMaster");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			Map<String, String> result=jedis.sentinelMaster(masterName);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			// The call is completed with the error, and the same exception object is rethrown, so
			// callers see exactly what jedis threw. Only JedisException is caught; any other
			// exception passes through without complete being called.
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public List<Map<String, String>> sentinelMasters() {
		RedisCall redisCall=RedisCall.getInstance("sentinelMasters");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			List<Map<String, String>> result=jedis.sentinelMasters();
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public String sentinelMonitor(String masterName, String ip, int port, int quorum) {
		RedisCall redisCall=RedisCall.getInstance("sentinelMonitor");
		// The parameter ip shadows the field in this method, so this.ip is required here. The call
		// is reported against the wrapper's cluster ip, not the address of the master being
		// monitored.
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			// The ip, port and quorum arguments go to jedis unchanged. None of them is recorded on
			// the call.
			String result=jedis.sentinelMonitor(masterName, ip, port, quorum);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public String sentinelMyId() {
		RedisCall redisCall=RedisCall.getInstance("sentinelMyId");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			String result=jedis.sentinelMyId();
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public String sentinelRemove(String masterName) {
		RedisCall redisCall=RedisCall.getInstance("sentinelRemove");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			String result=jedis.sentinelRemove(masterName);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public List<Map<String, String>> sentinelReplicas(String masterName) {
		RedisCall redisCall=RedisCall.getInstance("sentinelReplicas");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			List<Map<String, String>> result=jedis.sentinelReplicas(masterName);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public Long sentinelReset(String pattern) {
		RedisCall redisCall=RedisCall.getInstance("sentinelReset");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			Long result=jedis.sentinelReset(pattern);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public List<Map<String, String>> sentinelSentinels(String masterName) {
		RedisCall redisCall=RedisCall.getInstance("sentinelSentinels");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			List<Map<String, String>> result=jedis.sentinelSentinels(masterName);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public String sentinelSet(String masterName, Map<String, String> parameterMap) {
		RedisCall redisCall=RedisCall.getInstance("sentinelSet");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			String result=jedis.sentinelSet(masterName, parameterMap);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public List<Map<String, String>> sentinelSlaves(String masterName) {
		RedisCall redisCall=RedisCall.getInstance("sentinelSlaves");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			List<Map<String, String>> result=jedis.sentinelSlaves(masterName);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * Every set overload reports under the same name "set", so a call with SetParams cannot be
	 * told apart from one without by name alone.
	 */
	@Override
	public String set(final String key, final String value) {
		RedisCall redisCall=RedisCall.getInstance("set");
		redisCall.setClusterIp(this.ip);
		// setKey is called before start(), like every other attribute attached to the call.
		redisCall.setKey(key);
		redisCall.start();
		try
		{
			String result=jedis.set(key, value);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public String set(final String key, final String value, SetParams params) {
		RedisCall redisCall=RedisCall.getInstance("set");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(key);
		redisCall.start();
		try
		{
			String result=jedis.set(key, value, params);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * Byte-array overloads never call setKey, so binary commands are reported with the command
	 * name and cluster ip only.
	 */
	@Override
	public String set(final byte[] key, final byte[] value) {
		RedisCall redisCall=RedisCall.getInstance("set");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			String result=jedis.set(key, value);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public String set(final byte[] key, final byte[] value, SetParams params) {
		RedisCall redisCall=RedisCall.getInstance("set");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			String result=jedis.set(key, value, params);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * No result comes back, so reaching complete() is the only sign of success. The pool is handed
	 * to the delegate, not to this wrapper.
	 */
	@Override
	public void setDataSource(JedisPoolAbstract jedisPool) {
		RedisCall redisCall=RedisCall.getInstance("setDataSource");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			jedis.setDataSource(jedisPool);
			redisCall.complete();
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * Both String setbit forms report as "setbit" under the key. Neither the offset nor the value
	 * is recorded.
	 */
	@Override
	public Boolean setbit(final String key, long offset, boolean value) {
		RedisCall redisCall=RedisCall.getInstance("setbit");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(key);
		redisCall.start();
		try
		{
			Boolean result=jedis.setbit(key, offset, value);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public Boolean setbit(final String key, long offset, String value) {
		RedisCall redisCall=RedisCall.getInstance("setbit");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(key);
		redisCall.start();
		try
		{
			Boolean result=jedis.setbit(key, offset, value);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public Boolean setbit(final byte[] key, long offset, byte[] value) {
		RedisCall redisCall=RedisCall.getInstance("setbit");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			Boolean result=jedis.setbit(key, offset, value);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public Boolean setbit(final byte[] key, long offset, boolean value) {
		RedisCall redisCall=RedisCall.getInstance("setbit");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			Boolean result=jedis.setbit(key, offset, value);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public String setex(final String key, final long seconds, final String value) {
		RedisCall redisCall=RedisCall.getInstance("setex");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(key);
		redisCall.start();
		try
		{
			String result=jedis.setex(key, seconds, value);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public String setex(final byte[] key, final long seconds, final byte[] value) {
		RedisCall redisCall=RedisCall.getInstance("setex");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			String result=jedis.setex(key, seconds, value);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * The int and long seconds overloads both report as "setex". The int value is passed to jedis
	 * as an int, so the declared type picks which jedis overload runs.
	 */
	@Override
	public String setex(byte[] key, int seconds, byte[] value) {
		RedisCall redisCall=RedisCall.getInstance("setex");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			String result=jedis.setex(key, seconds, value);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public String setex(String key, int seconds, String value) {
		RedisCall redisCall=RedisCall.getInstance("setex");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(key);
		redisCall.start();
		try
		{
			String result=jedis.setex(key, seconds, value);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public Long setnx(final String key, final String value) {
		RedisCall redisCall=RedisCall.getInstance("setnx");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(key);
		redisCall.start();
		try
		{
			Long result=jedis.setnx(key, value);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public Long setnx(final byte[] key, final byte[] value) {
		RedisCall redisCall=RedisCall.getInstance("setnx");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			Long result=jedis.setnx(key, value);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * The offset is not recorded, only the key.
	 */
	@Override
	public Long setrange(String key, long offset, String value) {
		RedisCall redisCall=RedisCall.getInstance("setrange");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(key);
		redisCall.start();
		try
		{
			Long result=jedis.setrange(key, offset, value);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public Long setrange(byte[] key, long offset, byte[] value) {
		RedisCall redisCall=RedisCall.getInstance("setrange");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			Long result=jedis.setrange(key, offset, value);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public String shutdown() {
		RedisCall redisCall=RedisCall.getInstance("shutdown");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			String result=jedis.shutdown();
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * Shares the name "shutdown" with the no-argument form. Success is marked only by jedis
	 * returning without a JedisException.
	 */
	@Override
	public void shutdown(SaveMode saveMode) {
		RedisCall redisCall=RedisCall.getInstance("shutdown");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			jedis.shutdown(saveMode);
			redisCall.complete();
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * The whole keys array is recorded, so an intersection is traced under every key it reads. The
	 * array is handed to setKey exactly as the caller passed it.
	 */
	@Override
	public Set<String> sinter(final String... keys) {
		RedisCall redisCall=RedisCall.getInstance("sinter");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(keys);
		redisCall.start();
		try
		{
			Set<String> result=jedis.sinter(keys);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * With binary keys nothing is recorded, so a binary sinter shows only its name and cluster ip.
	 */
	@Override
	public Set<byte[]> sinter(final byte[]... keys) {
		RedisCall redisCall=RedisCall.getInstance("sinter");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			Set<byte[]> result=jedis.sinter(keys);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * Only dstkey is recorded. The source set names in sets are passed on but never reported.
	 */
	@Override
	public Long sinterstore(String dstkey, String... sets) {
		RedisCall redisCall=RedisCall.getInstance("sinterstore");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(dstkey);
		redisCall.start();
		try
		{
			Long result=jedis.sinterstore(dstkey, sets);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public Long sinterstore(byte[] dstkey, byte[]... sets) {
		RedisCall redisCall=RedisCall.getInstance("sinterstore");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			Long result=jedis.sinterstore(dstkey, sets);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * Only the set key is recorded. The member being tested is not reported.
	 */
	@Override
	public Boolean sismember(final String key, final String member) {
		RedisCall redisCall=RedisCall.getInstance("sismember");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(key);
		redisCall.start();
		try
		{
			Boolean result=jedis.sismember(key, member);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public Boolean sismember(final byte[] key, final byte[] member) {
		RedisCall redisCall=RedisCall.getInstance("sismember");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			Boolean result=jedis.sismember(key, member);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * Only the cluster ip is reported. The host and port this server is pointed at are not
	 * recorded.
	 */
	@Override
	public String slaveof(final String host, final int port) {
		RedisCall redisCall=RedisCall.getInstance("slaveof");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			String result=jedis.slaveof(host, port);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * Reports under its own name, so it stays separate from slaveof in the records.
	 */
	@Override
	public String slaveofNoOne() {
		RedisCall redisCall=RedisCall.getInstance("slaveofNoOne");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			String result=jedis.slaveofNoOne();
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * Both slowlogGet overloads report as "slowlogGet". The entries count is not recorded, so a
	 * bounded fetch and an unbounded one look the same.
	 */
	@Override
	public List<Slowlog> slowlogGet() {
		RedisCall redisCall=RedisCall.getInstance("slowlogGet");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			List<Slowlog> result=jedis.slowlogGet();
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public List<Slowlog> slowlogGet(final long entries) {
		RedisCall redisCall=RedisCall.getInstance("slowlogGet");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			List<Slowlog> result=jedis.slowlogGet(entries);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * Like slowlogGet, the entries count is dropped from the record. Both binary overloads share
	 * the name "slowlogGetBinary".
	 */
	@Override
	public List<Object> slowlogGetBinary(long entries) {
		RedisCall redisCall=RedisCall.getInstance("slowlogGetBinary");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			List<Object> result=jedis.slowlogGetBinary(entries);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public List<Object> slowlogGetBinary() {
		RedisCall redisCall=RedisCall.getInstance("slowlogGetBinary");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			List<Object> result=jedis.slowlogGetBinary();
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public Long slowlogLen() {
		RedisCall redisCall=RedisCall.getInstance("slowlogLen");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			Long result=jedis.slowlogLen();
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public String slowlogReset() {
		RedisCall redisCall=RedisCall.getInstance("slowlogReset");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			String result=jedis.slowlogReset();
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public Set<String> smembers(final String key) {
		RedisCall redisCall=RedisCall.getInstance("smembers");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(key);
		redisCall.start();
		try
		{
			Set<String> result=jedis.smembers(key);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public Set<byte[]> smembers(final byte[] key) {
		RedisCall redisCall=RedisCall.getInstance("smembers");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			Set<byte[]> result=jedis.smembers(key);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * Only key is recorded. The members list is passed on but not reported, so the record does not
	 * show how many members were checked.
	 */
	@Override
	public List<Boolean> smismember(String key, String... members) {
		RedisCall redisCall=RedisCall.getInstance("smismember");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(key);
		redisCall.start();
		try
		{
			List<Boolean> result=jedis.smismember(key, members);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public List<Boolean> smismember(byte[] key, byte[]... members) {
		RedisCall redisCall=RedisCall.getInstance("smismember");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			List<Boolean> result=jedis.smismember(key, members);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * Only dstkey is recorded as the key, although srckey is modified as well. The source set does
	 * not appear in the record.
	 */
	@Override
	public Long smove(final String srckey, final String dstkey, final String member) {
		RedisCall redisCall=RedisCall.getInstance("smove");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(dstkey);
		redisCall.start();
		try
		{
			Long result=jedis.smove(srckey, dstkey, member);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public Long smove(final byte[] srckey, final byte[] dstkey, final byte[] member) {
		RedisCall redisCall=RedisCall.getInstance("smove");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			Long result=jedis.smove(srckey, dstkey, member);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * Sorts that store nothing record the source key instead.
	 */
	@Override
	public List<String> sort(final String key) {
		RedisCall redisCall=RedisCall.getInstance("sort");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(key);
		redisCall.start();
		try
		{
			List<String> result=jedis.sort(key);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * The recorded key is dstkey, where the sorted result is stored, not the key being sorted.
	 */
	@Override
	public Long sort(final String key, final String dstkey) {
		RedisCall redisCall=RedisCall.getInstance("sort");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(dstkey);
		redisCall.start();
		try
		{
			Long result=jedis.sort(key, dstkey);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * As with sort(key, dstkey), a sort that stores its result is traced under its destination
	 * key.
	 */
	@Override
	public Long sort(String key, SortingParams sortingParameters, String dstkey) {
		RedisCall redisCall=RedisCall.getInstance("sort");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(dstkey);
		redisCall.start();
		try
		{
			Long result=jedis.sort(key, sortingParameters, dstkey);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public List<String> sort(final String key, final SortingParams sortingParameters) {
		RedisCall redisCall=RedisCall.getInstance("sort");
		redisCall.setClusterIp(this.ip);
		redisCall.setKey(key);
		redisCall.start();
		try
		{
			List<String> result=jedis.sort(key, sortingParameters);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	/**
	 * The binary sort overloads record no key at all, unlike the String ones.
	 */
	@Override
	public List<byte[]> sort(final byte[] key, final SortingParams sortingParameters) {
		RedisCall redisCall=RedisCall.getInstance("sort");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			List<byte[]> result=jedis.sort(key, sortingParameters);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
	
	@Override
	public List<byte[]> sort(final byte[] key) {
		RedisCall redisCall=RedisCall.getInstance("sort");
		redisCall.setClusterIp(this.ip);
		redisCall.start();
		try
		{
			List<byte[]> result=jedis.sort(key);
			redisCall.complete();
			return result;
		}
		catch(JedisException e)
		{
			redisCall.complete(e);
			throw e;
		}
	}
}
