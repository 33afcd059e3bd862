package com.zoho.zfs;

import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.ListPosition;
import com.zoho.zfs.jedis.v390.Module;
import com.zoho.zfs.jedis.v390.args.ListDirection;
import com.zoho.zfs.jedis.v390.exceptions.JedisException;
import com.zoho.zfs.jedis.v390.params.LPosParams;
import com.zoho.zfs.jedis.v390.params.MigrateParams;

import java.util.List;
import java.util.Set;

/**
 * Wraps a Jedis connection and reports each call to RedisCall.
 */
public class WrappedJedis extends Jedis {
    /**
     * Every override forwards to this delegate rather than to super, so the connection state this
     * object inherits from Jedis is not what these methods use.
     */
    private Jedis jedis;
    /**
     * Every call records this ip through setClusterIp, including key-less commands such as info,
     * lastsave and moduleList.
     */
    private String ip;

	/**
	 * Every method follows the same order: get a RedisCall named after the command, set the
	 * cluster ip, set the key where there is one, call start(), forward to the delegate, then
	 * complete. Byte-array overloads never call setKey, so those calls are recorded without a key.
	 */
	@Override
	public Long incr(byte[] key) {
		// This uses the same order as the other methods but has no setKey, because the key is a
		// byte array.
		RedisCall call = RedisCall.getInstance("incr");
		call.setClusterIp(ip);
		call.start();
		// Only JedisException is caught. It goes to complete(e) and is rethrown unchanged, so
		// callers see the same exception the delegate threw. Any other exception leaves the method
		// without complete being called.
		try {
			Long returnValue = jedis.incr(key);
			// complete() runs only after the delegate has returned, so a call that threw is never
			// also recorded as a success.
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long incrBy(String key, long increment) {
		// The String and byte[] overloads share the name "incrBy", so they count as one operation.
		// Only this overload attaches the key.
		RedisCall call = RedisCall.getInstance("incrBy");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.incrBy(key, increment);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long incrBy(byte[] key, long increment) {
		RedisCall call = RedisCall.getInstance("incrBy");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.incrBy(key, increment);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Double incrByFloat(String key, double increment) {
		RedisCall call = RedisCall.getInstance("incrByFloat");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Double returnValue = jedis.incrByFloat(key, increment);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Double incrByFloat(byte[] key, double increment) {
		RedisCall call = RedisCall.getInstance("incrByFloat");
		call.setClusterIp(ip);
		call.start();
		try {
			Double returnValue = jedis.incrByFloat(key, increment);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String info() {
		RedisCall call = RedisCall.getInstance("info");
		call.setClusterIp(ip);
		call.start();
		try {
			String returnValue = jedis.info();
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String info(String section) {
		// Both info overloads report as "info", and the section argument is not recorded. The two
		// cannot be told apart from the RedisCall alone.
		RedisCall call = RedisCall.getInstance("info");
		call.setClusterIp(ip);
		call.start();
		try {
			String returnValue = jedis.info(section);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Set<String> keys(String pattern) {
		// The pattern is not set as a key, so keys calls carry only the cluster ip.
		RedisCall call = RedisCall.getInstance("keys");
		call.setClusterIp(ip);
		call.start();
		try {
			Set<String> returnValue = jedis.keys(pattern);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Set<byte[]> keys(byte[] pattern) {
		RedisCall call = RedisCall.getInstance("keys");
		call.setClusterIp(ip);
		call.start();
		try {
			Set<byte[]> returnValue = jedis.keys(pattern);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long lastsave() {
		RedisCall call = RedisCall.getInstance("lastsave");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.lastsave();
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String lindex(String key, long index) {
		RedisCall call = RedisCall.getInstance("lindex");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			String returnValue = jedis.lindex(key, index);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public byte[] lindex(byte[] key, long index) {
		RedisCall call = RedisCall.getInstance("lindex");
		call.setClusterIp(ip);
		call.start();
		try {
			byte[] returnValue = jedis.lindex(key, index);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long linsert(String key, ListPosition where, String pivot, String value) {
		RedisCall call = RedisCall.getInstance("linsert");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.linsert(key, where, pivot, value);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long linsert(byte[] key, ListPosition where, byte[] pivot, byte[] value) {
		RedisCall call = RedisCall.getInstance("linsert");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.linsert(key, where, pivot, value);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long llen(String key) {
		RedisCall call = RedisCall.getInstance("llen");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.llen(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long llen(byte[] key) {
		RedisCall call = RedisCall.getInstance("llen");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.llen(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String lmove(String srcKey, String dstKey, ListDirection from, ListDirection to) {
		RedisCall call = RedisCall.getInstance("lmove");
		call.setClusterIp(ip);
		// Only dstKey is recorded. srcKey does not appear on the call, so a failure is attributed
		// to the destination list.
		call.setKey(dstKey);
		call.start();
		try {
			String returnValue = jedis.lmove(srcKey, dstKey, from, to);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public byte[] lmove(byte[] srcKey, byte[] dstKey, ListDirection from, ListDirection to) {
		RedisCall call = RedisCall.getInstance("lmove");
		call.setClusterIp(ip);
		call.start();
		try {
			byte[] returnValue = jedis.lmove(srcKey, dstKey, from, to);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<String> lpop(String key, int count) {
		// The count overload reports under the same "lpop" name as the single-element pop.
		RedisCall call = RedisCall.getInstance("lpop");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<String> returnValue = jedis.lpop(key, count);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String lpop(String key) {
		RedisCall call = RedisCall.getInstance("lpop");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			String returnValue = jedis.lpop(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<byte[]> lpop(byte[] key, int count) {
		RedisCall call = RedisCall.getInstance("lpop");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.lpop(key, count);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public byte[] lpop(byte[] key) {
		RedisCall call = RedisCall.getInstance("lpop");
		call.setClusterIp(ip);
		call.start();
		try {
			byte[] returnValue = jedis.lpop(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long lpos(String key, String element) {
		// All six lpos overloads report as "lpos". Params and count are never recorded, and the
		// key is recorded only for the String overloads.
		RedisCall call = RedisCall.getInstance("lpos");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.lpos(key, element);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long lpos(String key, String element, LPosParams params) {
		RedisCall call = RedisCall.getInstance("lpos");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.lpos(key, element, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<Long> lpos(String key, String element, LPosParams params, long count) {
		RedisCall call = RedisCall.getInstance("lpos");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<Long> returnValue = jedis.lpos(key, element, params, count);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<Long> lpos(byte[] key, byte[] element, LPosParams params, long count) {
		RedisCall call = RedisCall.getInstance("lpos");
		call.setClusterIp(ip);
		call.start();
		try {
			List<Long> returnValue = jedis.lpos(key, element, params, count);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long lpos(byte[] key, byte[] element, LPosParams params) {
		RedisCall call = RedisCall.getInstance("lpos");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.lpos(key, element, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long lpos(byte[] key, byte[] element) {
		RedisCall call = RedisCall.getInstance("lpos");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.lpos(key, element);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long lpush(String key, String... strings) {
		// Only the list key is recorded, never the pushed values.
		RedisCall call = RedisCall.getInstance("lpush");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.lpush(key, strings);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long lpush(byte[] key, byte[]... strings) {
		RedisCall call = RedisCall.getInstance("lpush");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.lpush(key, strings);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long lpushx(String key, String... string) {
		RedisCall call = RedisCall.getInstance("lpushx");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.lpushx(key, string);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long lpushx(byte[] key, byte[]... string) {
		RedisCall call = RedisCall.getInstance("lpushx");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.lpushx(key, string);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<String> lrange(String key, long start, long stop) {
		RedisCall call = RedisCall.getInstance("lrange");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<String> returnValue = jedis.lrange(key, start, stop);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<byte[]> lrange(byte[] key, long start, long stop) {
		RedisCall call = RedisCall.getInstance("lrange");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.lrange(key, start, stop);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long lrem(String key, long count, String value) {
		RedisCall call = RedisCall.getInstance("lrem");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.lrem(key, count, value);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long lrem(byte[] key, long count, byte[] value) {
		RedisCall call = RedisCall.getInstance("lrem");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.lrem(key, count, value);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String lset(String key, long index, String value) {
		RedisCall call = RedisCall.getInstance("lset");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			String returnValue = jedis.lset(key, index, value);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String lset(byte[] key, long index, byte[] value) {
		RedisCall call = RedisCall.getInstance("lset");
		call.setClusterIp(ip);
		call.start();
		try {
			String returnValue = jedis.lset(key, index, value);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String ltrim(String key, long start, long stop) {
		RedisCall call = RedisCall.getInstance("ltrim");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			String returnValue = jedis.ltrim(key, start, stop);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String ltrim(byte[] key, long start, long stop) {
		RedisCall call = RedisCall.getInstance("ltrim");
		call.setClusterIp(ip);
		call.start();
		try {
			String returnValue = jedis.ltrim(key, start, stop);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String memoryDoctor() {
		RedisCall call = RedisCall.getInstance("memoryDoctor");
		call.setClusterIp(ip);
		call.start();
		try {
			String returnValue = jedis.memoryDoctor();
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public byte[] memoryDoctorBinary() {
		// The binary variant has its own operation name. Byte-array key overloads elsewhere reuse
		// the String command name instead.
		RedisCall call = RedisCall.getInstance("memoryDoctorBinary");
		call.setClusterIp(ip);
		call.start();
		try {
			byte[] returnValue = jedis.memoryDoctorBinary();
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long memoryUsage(String key, int samples) {
		// Both memoryUsage String overloads record the key. The samples argument is not recorded.
		RedisCall call = RedisCall.getInstance("memoryUsage");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.memoryUsage(key, samples);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long memoryUsage(String key) {
		RedisCall call = RedisCall.getInstance("memoryUsage");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.memoryUsage(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long memoryUsage(byte[] key) {
		RedisCall call = RedisCall.getInstance("memoryUsage");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.memoryUsage(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long memoryUsage(byte[] key, int samples) {
		RedisCall call = RedisCall.getInstance("memoryUsage");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.memoryUsage(key, samples);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<String> mget(String... keys) {
		RedisCall call = RedisCall.getInstance("mget");
		call.setClusterIp(ip);
		// The whole varargs array is passed to setKey. The byte[] overload of mget records no keys
		// at all.
		call.setKey(keys);
		call.start();
		try {
			List<String> returnValue = jedis.mget(keys);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<byte[]> mget(byte[]... keys) {
		RedisCall call = RedisCall.getInstance("mget");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.mget(keys);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String migrate(String host, int port, String key, int destinationDb, int timeout) {
		RedisCall call = RedisCall.getInstance("migrate");
		call.setClusterIp(ip);
		// The key is recorded, but the target host and port are not. The cluster ip set here is
		// this connection's ip, not the target's.
		call.setKey(key);
		call.start();
		try {
			String returnValue = jedis.migrate(host, port, key, destinationDb, timeout);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String migrate(String host, int port, int destinationDB, int timeout, MigrateParams params, String... keys) {
		RedisCall call = RedisCall.getInstance("migrate");
		call.setClusterIp(ip);
		// Multi-key migrate records the keys array the same way mget does. The params are not
		// recorded.
		call.setKey(keys);
		call.start();
		try {
			String returnValue = jedis.migrate(host, port, destinationDB, timeout, params, keys);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String migrate(String host, int port, int destinationDB, int timeout, MigrateParams params, byte[]... keys) {
		RedisCall call = RedisCall.getInstance("migrate");
		call.setClusterIp(ip);
		call.start();
		try {
			String returnValue = jedis.migrate(host, port, destinationDB, timeout, params, keys);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String migrate(String host, int port, byte[] key, int destinationDb, int timeout) {
		RedisCall call = RedisCall.getInstance("migrate");
		call.setClusterIp(ip);
		call.start();
		try {
			String returnValue = jedis.migrate(host, port, key, destinationDb, timeout);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<Module> moduleList() {
		RedisCall call = RedisCall.getInstance("moduleList");
		call.setClusterIp(ip);
		call.start();
		try {
			List<Module> returnValue = jedis.moduleList();
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String moduleLoad(String path) {
		RedisCall call = RedisCall.getInstance("moduleLoad");
		call.setClusterIp(ip);
		// The module path goes into the key slot even though it is not a Redis key.
		call.setKey(path);
		call.start();
		try {
			String returnValue = jedis.moduleLoad(path);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String moduleUnload(String name) {
		// Unlike moduleLoad, this does not record the module name, so the call carries only the
		// cluster ip.
		RedisCall call = RedisCall.getInstance("moduleUnload");
		call.setClusterIp(ip);
		call.start();
		try {
			String returnValue = jedis.moduleUnload(name);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

}
