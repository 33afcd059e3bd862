package com.zoho.zfs;
import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.ScanParams;
import com.zoho.zfs.jedis.v390.ScanResult;
import com.zoho.zfs.jedis.v390.args.FlushMode;
import com.zoho.zfs.jedis.v390.commands.ProtocolCommand;
import com.zoho.zfs.jedis.v390.exceptions.JedisException;
import com.zoho.zfs.jedis.v390.params.RestoreParams;

import java.util.List;
import java.util.Set;

/**
 * Instrumented Redis client. Every method shown follows one pattern: build a RedisCall record,
 * stamp it with the cluster address and sometimes a key, start it, forward the command unchanged
 * to the delegate, then complete the record with or without the error. Commands run on the
 * delegate, not on the inherited Jedis state.
 */
public class WrappedJedis extends Jedis {

	/**
	 * Delegate connection that runs every command forwarded by the methods here; the superclass's
	 * own connection is not touched by them.
	 */
	private Jedis jedis;
	/**
	 * Cluster address stamped on every record through setClusterIp.
	 */
	private String ip;

	public String restore(String key, long ttl, byte[] serializedValue) {
		// The record is filled in and started before the delegate call, so it exists and is open
		// for the whole command, including the failure path.
		RedisCall call = RedisCall.getInstance("restore");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			String returnValue = this.jedis.restore(key, ttl, serializedValue);
			// Completed after the delegate returns but before returning, so the record covers only
			// the Redis round trip and not the caller's use of the result.
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			// Only JedisException closes the record with the error; any other runtime exception
			// thrown by the delegate propagates without complete being called on this record.
			call.complete(e);
			// Rethrown unchanged so callers see the same exception they would get from an
			// unwrapped Jedis.
			throw e;
		}
	}

	public String restore(String key, long ttl, byte[] serializedValue, RestoreParams params) {
		RedisCall call = RedisCall.getInstance("restore");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			String returnValue = this.jedis.restore(key, ttl, serializedValue, params);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	/**
	 * Binary-key overloads call no setKey, so their records carry the cluster address but no key.
	 */
	public String restore(byte[] key, long ttl, byte[] serializedValue) {
		RedisCall call = RedisCall.getInstance("restore");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue = this.jedis.restore(key, ttl, serializedValue);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public String restore(byte[] key, long ttl, byte[] serializedValue, RestoreParams params) {
		RedisCall call = RedisCall.getInstance("restore");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue = this.jedis.restore(key, ttl, serializedValue, params);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	/**
	 * The int-ttl overloads forward the ttl as given and share the "restore" name with the
	 * long-ttl ones, so all restore variants are counted together.
	 */
	public String restore(byte[] key, int ttl, byte[] serializedValue) {
		RedisCall call = RedisCall.getInstance("restore");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue = this.jedis.restore(key, ttl, serializedValue);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public String restore(String key, int ttl, byte[] serializedValue) {
		RedisCall call = RedisCall.getInstance("restore");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			String returnValue = this.jedis.restore(key, ttl, serializedValue);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public String restoreReplace(String key, long ttl, byte[] serializedValue) {
		// Recorded under its own "restoreReplace" name, kept apart from plain restore.
		RedisCall call = RedisCall.getInstance("restoreReplace");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			String returnValue = this.jedis.restoreReplace(key, ttl, serializedValue);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public String restoreReplace(byte[] key, long ttl, byte[] serializedValue) {
		RedisCall call = RedisCall.getInstance("restoreReplace");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue = this.jedis.restoreReplace(key, ttl, serializedValue);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public String restoreReplace(byte[] key, int ttl, byte[] serializedValue) {
		RedisCall call = RedisCall.getInstance("restoreReplace");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue = this.jedis.restoreReplace(key, ttl, serializedValue);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public String restoreReplace(String key, int ttl, byte[] serializedValue) {
		RedisCall call = RedisCall.getInstance("restoreReplace");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			String returnValue = this.jedis.restoreReplace(key, ttl, serializedValue);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public List<Object> role() {
		RedisCall call = RedisCall.getInstance("role");
		call.setClusterIp(ip);
		call.start();
		try{
			List<Object> returnValue = this.jedis.role();
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public List<Object> roleBinary() {
		// Unlike the other binary overloads, which reuse the name of their String counterpart,
		// this one has its own "roleBinary" name.
		RedisCall call = RedisCall.getInstance("roleBinary");
		call.setClusterIp(ip);
		call.start();
		try{
			List<Object> returnValue = this.jedis.roleBinary();
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	/**
	 * The count and single-element forms share the "rpop" name; the key is recorded but the count
	 * is not.
	 */
	public List<String> rpop(String key, int count) {
		RedisCall call = RedisCall.getInstance("rpop");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			List<String> returnValue = this.jedis.rpop(key, count);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public String rpop(String key) {
		RedisCall call = RedisCall.getInstance("rpop");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			String returnValue = this.jedis.rpop(key);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public List<byte[]> rpop(byte[] key, int count) {
		RedisCall call = RedisCall.getInstance("rpop");
		call.setClusterIp(ip);
		call.start();
		try{
			List<byte[]> returnValue = this.jedis.rpop(key, count);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public byte[] rpop(byte[] key) {
		RedisCall call = RedisCall.getInstance("rpop");
		call.setClusterIp(ip);
		call.start();
		try{
			byte[] returnValue = this.jedis.rpop(key);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public String rpoplpush(String srckey, String dstkey) {
		RedisCall call = RedisCall.getInstance("rpoplpush");
		call.setClusterIp(ip);
		// Only the destination key is recorded; the source key does not appear on the record.
		call.setKey(dstkey);
		call.start();
		try{
			String returnValue = this.jedis.rpoplpush(srckey, dstkey);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public byte[] rpoplpush(byte[] srckey, byte[] dstkey) {
		RedisCall call = RedisCall.getInstance("rpoplpush");
		call.setClusterIp(ip);
		call.start();
		try{
			byte[] returnValue = this.jedis.rpoplpush(srckey, dstkey);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Long rpush(String key, String... strings) {
		RedisCall call = RedisCall.getInstance("rpush");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			Long returnValue = this.jedis.rpush(key, strings);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Long rpush(byte[] key, byte[]... strings) {
		RedisCall call = RedisCall.getInstance("rpush");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue = this.jedis.rpush(key, strings);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Long rpushx(String key, String... string) {
		RedisCall call = RedisCall.getInstance("rpushx");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			Long returnValue = this.jedis.rpushx(key, string);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Long rpushx(byte[] key, byte[]... string) {
		RedisCall call = RedisCall.getInstance("rpushx");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue = this.jedis.rpushx(key, string);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Long sadd(String key, String... members) {
		RedisCall call = RedisCall.getInstance("sadd");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			Long returnValue = this.jedis.sadd(key, members);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Long sadd(byte[] key, byte[]... members) {
		RedisCall call = RedisCall.getInstance("sadd");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue = this.jedis.sadd(key, members);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public String save() {
		RedisCall call = RedisCall.getInstance("save");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue = this.jedis.save();
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	/**
	 * Scan records carry no key; the cursor, match options and type filter are not recorded
	 * either.
	 */
	public ScanResult<String> scan(String cursor, ScanParams params) {
		RedisCall call = RedisCall.getInstance("scan");
		call.setClusterIp(ip);
		call.start();
		try{
			ScanResult<String> returnValue = this.jedis.scan(cursor, params);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public ScanResult<String> scan(String cursor, ScanParams params, String type) {
		RedisCall call = RedisCall.getInstance("scan");
		call.setClusterIp(ip);
		call.start();
		try{
			ScanResult<String> returnValue = this.jedis.scan(cursor, params, type);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public ScanResult<String> scan(String cursor) {
		RedisCall call = RedisCall.getInstance("scan");
		call.setClusterIp(ip);
		call.start();
		try{
			ScanResult<String> returnValue = this.jedis.scan(cursor);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public ScanResult<byte[]> scan(byte[] cursor) {
		RedisCall call = RedisCall.getInstance("scan");
		call.setClusterIp(ip);
		call.start();
		try{
			ScanResult<byte[]> returnValue = this.jedis.scan(cursor);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public ScanResult<byte[]> scan(byte[] cursor, ScanParams params) {
		RedisCall call = RedisCall.getInstance("scan");
		call.setClusterIp(ip);
		call.start();
		try{
			ScanResult<byte[]> returnValue = this.jedis.scan(cursor, params);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public ScanResult<byte[]> scan(byte[] cursor, ScanParams params, byte[] type) {
		RedisCall call = RedisCall.getInstance("scan");
		call.setClusterIp(ip);
		call.start();
		try{
			ScanResult<byte[]> returnValue = this.jedis.scan(cursor, params, type);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Long scard(String key) {
		RedisCall call = RedisCall.getInstance("scard");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			Long returnValue = this.jedis.scard(key);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Long scard(byte[] key) {
		RedisCall call = RedisCall.getInstance("scard");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue = this.jedis.scard(key);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	/**
	 * All scriptExists overloads share one name and set no key, since their arguments are script
	 * digests rather than keys.
	 */
	public List<Boolean> scriptExists(String... sha1) {
		RedisCall call = RedisCall.getInstance("scriptExists");
		call.setClusterIp(ip);
		call.start();
		try{
			List<Boolean> returnValue = this.jedis.scriptExists(sha1);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Boolean scriptExists(String sha1) {
		RedisCall call = RedisCall.getInstance("scriptExists");
		call.setClusterIp(ip);
		call.start();
		try{
			Boolean returnValue = this.jedis.scriptExists(sha1);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public List<Long> scriptExists(byte[]... sha1) {
		RedisCall call = RedisCall.getInstance("scriptExists");
		call.setClusterIp(ip);
		call.start();
		try{
			List<Long> returnValue = this.jedis.scriptExists(sha1);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Long scriptExists(byte[] sha1) {
		RedisCall call = RedisCall.getInstance("scriptExists");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue = this.jedis.scriptExists(sha1);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public String scriptFlush() {
		RedisCall call = RedisCall.getInstance("scriptFlush");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue = this.jedis.scriptFlush();
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public String scriptFlush(FlushMode flushMode) {
		RedisCall call = RedisCall.getInstance("scriptFlush");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue = this.jedis.scriptFlush(flushMode);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public String scriptKill() {
		RedisCall call = RedisCall.getInstance("scriptKill");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue = this.jedis.scriptKill();
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public String scriptLoad(String script) {
		RedisCall call = RedisCall.getInstance("scriptLoad");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue = this.jedis.scriptLoad(script);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public byte[] scriptLoad(byte[] script) {
		RedisCall call = RedisCall.getInstance("scriptLoad");
		call.setClusterIp(ip);
		call.start();
		try{
			byte[] returnValue = this.jedis.scriptLoad(script);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Set<String> sdiff(String... keys) {
		RedisCall call = RedisCall.getInstance("sdiff");
		call.setClusterIp(ip);
		// Every key in the array is passed to the record, unlike sdiffstore, which records only
		// its destination.
		call.setKey(keys);
		call.start();
		try{
			Set<String> returnValue = this.jedis.sdiff(keys);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Set<byte[]> sdiff(byte[]... keys) {
		RedisCall call = RedisCall.getInstance("sdiff");
		call.setClusterIp(ip);
		call.start();
		try{
			Set<byte[]> returnValue = this.jedis.sdiff(keys);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Long sdiffstore(String dstkey, String... keys) {
		RedisCall call = RedisCall.getInstance("sdiffstore");
		call.setClusterIp(ip);
		// Only the destination key is recorded; the source keys are passed to Redis but not to the
		// record.
		call.setKey(dstkey);
		call.start();
		try{
			Long returnValue = this.jedis.sdiffstore(dstkey, keys);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Long sdiffstore(byte[] dstkey, byte[]... keys) {
		RedisCall call = RedisCall.getInstance("sdiffstore");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue = this.jedis.sdiffstore(dstkey, keys);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	/**
	 * SELECT changes the database of the delegate connection, so later calls through this wrapper
	 * run against the chosen index.
	 */
	public String select(int index) {
		RedisCall call = RedisCall.getInstance("select");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue = this.jedis.select(index);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Object sendBlockingCommand(ProtocolCommand cmd, String... args) {
		// Recorded under a fixed name whatever cmd is, so every blocking command sent this way is
		// counted together.
		RedisCall call = RedisCall.getInstance("sendBlockingCommand");
		call.setClusterIp(ip);
		call.start();
		try{
			Object returnValue = this.jedis.sendBlockingCommand(cmd, args);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Object sendBlockingCommand(ProtocolCommand cmd, byte[]... args) {
		RedisCall call = RedisCall.getInstance("sendBlockingCommand");
		call.setClusterIp(ip);
		call.start();
		try{
			Object returnValue = this.jedis.sendBlockingCommand(cmd, args);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Object sendCommand(ProtocolCommand cmd, String... args) {
		// Every overload records the fixed name "sendCommand" and no key; the actual
		// ProtocolCommand is not distinguished in the record.
		RedisCall call = RedisCall.getInstance("sendCommand");
		call.setClusterIp(ip);
		call.start();
		try{
			Object returnValue = this.jedis.sendCommand(cmd, args);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Object sendCommand(ProtocolCommand cmd, byte[]... args) {
		RedisCall call = RedisCall.getInstance("sendCommand");
		call.setClusterIp(ip);
		call.start();
		try{
			Object returnValue = this.jedis.sendCommand(cmd, args);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public Object sendCommand(ProtocolCommand cmd) {
		RedisCall call = RedisCall.getInstance("sendCommand");
		call.setClusterIp(ip);
		call.start();
		try{
			Object returnValue = this.jedis.sendCommand(cmd);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	/**
	 * The master name is forwarded but not recorded as a key.
	 */
	public String sentinelFailover(String masterName) {
		RedisCall call = RedisCall.getInstance("sentinelFailover");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue = this.jedis.sentinelFailover(masterName);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	public List<String> sentinelGetMasterAddrByName(String masterName) {
		RedisCall call = RedisCall.getInstance("sentinelGetMasterAddrByName");
		call.setClusterIp(ip);
		call.start();
		try{
			List<String> returnValue = this.jedis.sentinelGetMasterAddrByName(masterName);
			call.complete();
			return returnValue;
		}catch(JedisException e) {
			call.complete(e);
			throw e;
		}
	}

}
