package com.zoho.zfs;
import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.StreamEntry;
import com.zoho.zfs.jedis.v390.StreamEntryID;
import com.zoho.zfs.jedis.v390.Tuple;
import com.zoho.zfs.jedis.v390.ZParams;
import com.zoho.zfs.jedis.v390.exceptions.JedisException;
import com.zoho.zfs.jedis.v390.params.XReadGroupParams;
import com.zoho.zfs.jedis.v390.params.XReadParams;
import com.zoho.zfs.jedis.v390.params.XTrimParams;
import com.zoho.zfs.jedis.v390.params.ZAddParams;
import com.zoho.zfs.jedis.v390.params.ZIncrByParams;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class WrappedJedis extends Jedis {

	/**
	 * Target of every overridden command; all results and exceptions come from this instance, not
	 * from the inherited state of this object.
	 */
	private Jedis jedis;
	/**
	 * Recorded as the cluster address on every call, including the byte[] and stream overloads
	 * that record no key.
	 */
	private String ip;

	/**
	 * Every wrapper keeps the same order. It gets a RedisCall named after the method, labels it
	 * with the ip (and a key where one is set), starts it, and runs the delegated command. It then
	 * calls complete exactly once, with no argument on success or with the exception on a
	 * JedisException. Overloads share one name, so all four xread variants report as "xread".
	 */
	@Override
	public List<Map.Entry<String, List<StreamEntry>>> xread(XReadParams xReadParams,
			Map<String, StreamEntryID> streams) {
		RedisCall call = RedisCall.getInstance("xread");
		call.setClusterIp(ip);
		// start() follows the labelling, so the ip and key are already in place when the call
		// begins.
		call.start();
		try {
			// No key is labelled for xread even though stream names are passed in the streams
			// argument.
			List<Map.Entry<String, List<StreamEntry>>> returnValue = jedis.xread(xReadParams, streams);
			// complete() runs before the return, so the call is closed before the value reaches
			// the caller.
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			// Only JedisException is caught here. The same instance is rethrown, so callers see
			// the original type and stack. Any other runtime exception skips complete() and
			// propagates untouched, leaving this call without a completion.
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<Map.Entry<String, List<StreamEntry>>> xread(int count, long block,
			Map.Entry<String, StreamEntryID>... streams) {
		RedisCall call = RedisCall.getInstance("xread");
		call.setClusterIp(ip);
		call.start();
		try {
			List<Map.Entry<String, List<StreamEntry>>> returnValue = jedis.xread(count, block, streams);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<byte[]> xread(int count, long block, Map<byte[], byte[]> streams) {
		// The byte[] overloads never call setKey, so their records carry only the ip while the
		// String forms of the same command also carry the key.
		RedisCall call = RedisCall.getInstance("xread");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.xread(count, block, streams);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<byte[]> xread(XReadParams xReadParams, Map.Entry<byte[], byte[]>... streams) {
		RedisCall call = RedisCall.getInstance("xread");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.xread(xReadParams, streams);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<Map.Entry<String, List<StreamEntry>>> xreadGroup(String groupname, String consumer,
			XReadGroupParams xReadGroupParams, Map<String, StreamEntryID> streams) {
		// The recorded name is the Java method name "xreadGroup", so reports group by that
		// spelling rather than by the wire command.
		RedisCall call = RedisCall.getInstance("xreadGroup");
		call.setClusterIp(ip);
		call.start();
		try {
			List<Map.Entry<String, List<StreamEntry>>> returnValue = jedis.xreadGroup(groupname, consumer,
					xReadGroupParams, streams);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<Map.Entry<String, List<StreamEntry>>> xreadGroup(String groupname, String consumer, int count,
			long block, boolean noAck, Map.Entry<String, StreamEntryID>... streams) {
		RedisCall call = RedisCall.getInstance("xreadGroup");
		call.setClusterIp(ip);
		call.start();
		try {
			List<Map.Entry<String, List<StreamEntry>>> returnValue = jedis.xreadGroup(groupname, consumer, count, block,
					noAck, streams);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<byte[]> xreadGroup(byte[] groupname, byte[] consumer, int count, long block, boolean noAck,
			Map<byte[], byte[]> streams) {
		RedisCall call = RedisCall.getInstance("xreadGroup");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.xreadGroup(groupname, consumer, count, block, noAck, streams);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<byte[]> xreadGroup(byte[] groupname, byte[] consumer, XReadGroupParams xReadGroupParams,
			Map.Entry<byte[], byte[]>... streams) {
		RedisCall call = RedisCall.getInstance("xreadGroup");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.xreadGroup(groupname, consumer, xReadGroupParams, streams);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<StreamEntry> xrevrange(String key, StreamEntryID end, StreamEntryID start, int count) {
		RedisCall call = RedisCall.getInstance("xrevrange");
		call.setClusterIp(ip);
		// The key is labelled only in the String overloads; the byte[] xrevrange forms below
		// record the ip alone.
		call.setKey(key);
		call.start();
		try {
			List<StreamEntry> returnValue = jedis.xrevrange(key, end, start, count);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<StreamEntry> xrevrange(String key, StreamEntryID end, StreamEntryID start) {
		RedisCall call = RedisCall.getInstance("xrevrange");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<StreamEntry> returnValue = jedis.xrevrange(key, end, start);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<byte[]> xrevrange(byte[] key, byte[] end, byte[] start) {
		RedisCall call = RedisCall.getInstance("xrevrange");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.xrevrange(key, end, start);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<byte[]> xrevrange(byte[] key, byte[] end, byte[] start, int count) {
		RedisCall call = RedisCall.getInstance("xrevrange");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.xrevrange(key, end, start, count);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public long xtrim(String key, XTrimParams params) {
		RedisCall call = RedisCall.getInstance("xtrim");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			long returnValue = jedis.xtrim(key, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public long xtrim(String key, long maxLen, boolean approximateLength) {
		RedisCall call = RedisCall.getInstance("xtrim");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			long returnValue = jedis.xtrim(key, maxLen, approximateLength);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long xtrim(byte[] key, long maxLen, boolean approximateLength) {
		RedisCall call = RedisCall.getInstance("xtrim");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.xtrim(key, maxLen, approximateLength);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long xtrim(byte[] key, XTrimParams params) {
		RedisCall call = RedisCall.getInstance("xtrim");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.xtrim(key, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zadd(String key, double score, String member) {
		RedisCall call = RedisCall.getInstance("zadd");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.zadd(key, score, member);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zadd(String key, Map<String, Double> scoreMembers, ZAddParams params) {
		RedisCall call = RedisCall.getInstance("zadd");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.zadd(key, scoreMembers, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zadd(String key, double score, String member, ZAddParams params) {
		RedisCall call = RedisCall.getInstance("zadd");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.zadd(key, score, member, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zadd(String key, Map<String, Double> scoreMembers) {
		RedisCall call = RedisCall.getInstance("zadd");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.zadd(key, scoreMembers);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zadd(byte[] key, double score, byte[] member, ZAddParams params) {
		RedisCall call = RedisCall.getInstance("zadd");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.zadd(key, score, member, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zadd(byte[] key, double score, byte[] member) {
		RedisCall call = RedisCall.getInstance("zadd");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.zadd(key, score, member);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zadd(byte[] key, Map<byte[], Double> scoreMembers) {
		RedisCall call = RedisCall.getInstance("zadd");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.zadd(key, scoreMembers);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zadd(byte[] key, Map<byte[], Double> scoreMembers, ZAddParams params) {
		RedisCall call = RedisCall.getInstance("zadd");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.zadd(key, scoreMembers, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Double zaddIncr(String key, double score, String member, ZAddParams params) {
		// zaddIncr is recorded under its own name, so its calls are counted apart from zadd.
		RedisCall call = RedisCall.getInstance("zaddIncr");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Double returnValue = jedis.zaddIncr(key, score, member, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Double zaddIncr(byte[] key, double score, byte[] member, ZAddParams params) {
		RedisCall call = RedisCall.getInstance("zaddIncr");
		call.setClusterIp(ip);
		call.start();
		try {
			Double returnValue = jedis.zaddIncr(key, score, member, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zcard(String key) {
		RedisCall call = RedisCall.getInstance("zcard");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.zcard(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zcard(byte[] key) {
		RedisCall call = RedisCall.getInstance("zcard");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.zcard(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zcount(String key, String min, String max) {
		RedisCall call = RedisCall.getInstance("zcount");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.zcount(key, min, max);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zcount(String key, double min, double max) {
		RedisCall call = RedisCall.getInstance("zcount");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.zcount(key, min, max);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zcount(byte[] key, byte[] min, byte[] max) {
		RedisCall call = RedisCall.getInstance("zcount");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.zcount(key, min, max);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zcount(byte[] key, double min, double max) {
		RedisCall call = RedisCall.getInstance("zcount");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.zcount(key, min, max);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Set<String> zdiff(String... keys) {
		RedisCall call = RedisCall.getInstance("zdiff");
		call.setClusterIp(ip);
		// The whole varargs array is handed to setKey, so every key of the diff is labelled,
		// unlike zdiffStore, which labels only its destination.
		call.setKey(keys);
		call.start();
		try {
			Set<String> returnValue = jedis.zdiff(keys);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Set<byte[]> zdiff(byte[]... keys) {
		// Unlike the String zdiff above, the byte[] keys are not labelled.
		RedisCall call = RedisCall.getInstance("zdiff");
		call.setClusterIp(ip);
		call.start();
		try {
			Set<byte[]> returnValue = jedis.zdiff(keys);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zdiffStore(String dstkey, String... keys) {
		RedisCall call = RedisCall.getInstance("zdiffStore");
		call.setClusterIp(ip);
		// Only the destination key is labelled; the source keys in the varargs are not recorded
		// for this command.
		call.setKey(dstkey);
		call.start();
		try {
			Long returnValue = jedis.zdiffStore(dstkey, keys);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zdiffStore(byte[] dstkey, byte[]... keys) {
		RedisCall call = RedisCall.getInstance("zdiffStore");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.zdiffStore(dstkey, keys);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Set<Tuple> zdiffWithScores(String... keys) {
		RedisCall call = RedisCall.getInstance("zdiffWithScores");
		call.setClusterIp(ip);
		call.setKey(keys);
		call.start();
		try {
			Set<Tuple> returnValue = jedis.zdiffWithScores(keys);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Set<Tuple> zdiffWithScores(byte[]... keys) {
		RedisCall call = RedisCall.getInstance("zdiffWithScores");
		call.setClusterIp(ip);
		call.start();
		try {
			Set<Tuple> returnValue = jedis.zdiffWithScores(keys);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Double zincrby(String key, double increment, String member, ZIncrByParams params) {
		RedisCall call = RedisCall.getInstance("zincrby");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Double returnValue = jedis.zincrby(key, increment, member, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Double zincrby(String key, double increment, String member) {
		RedisCall call = RedisCall.getInstance("zincrby");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Double returnValue = jedis.zincrby(key, increment, member);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Double zincrby(byte[] key, double increment, byte[] member) {
		RedisCall call = RedisCall.getInstance("zincrby");
		call.setClusterIp(ip);
		call.start();
		try {
			Double returnValue = jedis.zincrby(key, increment, member);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Double zincrby(byte[] key, double increment, byte[] member, ZIncrByParams params) {
		RedisCall call = RedisCall.getInstance("zincrby");
		call.setClusterIp(ip);
		call.start();
		try {
			Double returnValue = jedis.zincrby(key, increment, member, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Set<String> zinter(ZParams params, String... keys) {
		RedisCall call = RedisCall.getInstance("zinter");
		call.setClusterIp(ip);
		call.setKey(keys);
		call.start();
		try {
			Set<String> returnValue = jedis.zinter(params, keys);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Set<byte[]> zinter(ZParams params, byte[]... keys) {
		RedisCall call = RedisCall.getInstance("zinter");
		call.setClusterIp(ip);
		call.start();
		try {
			Set<byte[]> returnValue = jedis.zinter(params, keys);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Set<Tuple> zinterWithScores(ZParams params, String... keys) {
		RedisCall call = RedisCall.getInstance("zinterWithScores");
		call.setClusterIp(ip);
		call.setKey(keys);
		call.start();
		try {
			Set<Tuple> returnValue = jedis.zinterWithScores(params, keys);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Set<Tuple> zinterWithScores(ZParams params, byte[]... keys) {
		RedisCall call = RedisCall.getInstance("zinterWithScores");
		call.setClusterIp(ip);
		call.start();
		try {
			Set<Tuple> returnValue = jedis.zinterWithScores(params, keys);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zinterstore(String dstkey, ZParams params, String... sets) {
		RedisCall call = RedisCall.getInstance("zinterstore");
		call.setClusterIp(ip);
		// As with zdiffStore, only dstkey is labelled and the sets being intersected are not
		// recorded.
		call.setKey(dstkey);
		call.start();
		try {
			Long returnValue = jedis.zinterstore(dstkey, params, sets);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zinterstore(String dstkey, String... sets) {
		RedisCall call = RedisCall.getInstance("zinterstore");
		call.setClusterIp(ip);
		call.setKey(dstkey);
		call.start();
		try {
			Long returnValue = jedis.zinterstore(dstkey, sets);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}
}
