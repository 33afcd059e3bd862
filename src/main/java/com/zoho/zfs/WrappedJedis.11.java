package com.zoho.zfs;

import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.StreamConsumersInfo;
import com.zoho.zfs.jedis.v390.StreamEntry;
import com.zoho.zfs.jedis.v390.StreamEntryID;
import com.zoho.zfs.jedis.v390.StreamGroupInfo;
import com.zoho.zfs.jedis.v390.StreamInfo;
import com.zoho.zfs.jedis.v390.StreamPendingEntry;
import com.zoho.zfs.jedis.v390.StreamPendingSummary;
import com.zoho.zfs.jedis.v390.exceptions.JedisException;
import com.zoho.zfs.jedis.v390.params.XAddParams;
import com.zoho.zfs.jedis.v390.params.XAutoClaimParams;
import com.zoho.zfs.jedis.v390.params.XClaimParams;
import com.zoho.zfs.jedis.v390.params.XPendingParams;

import java.util.List;
import java.util.Map;

// Stream ("x") command overrides. Each one sets up a RedisCall tagged with the cluster IP
// (and the key, for String keys), runs the same call on the wrapped Jedis, and reports
// completion or the failure.
public class WrappedJedis extends Jedis {

	/**
	 * Delegate that receives every stream command. Each override calls this field rather than
	 * super, so none of the overrides here uses the inherited Jedis state to run the command.
	 */
	private Jedis jedis;

	/**
	 * Cluster IP attached to every RedisCall, on both String and byte[] overloads. It is read when
	 * each call is made, so the value recorded is whatever the field holds at that moment.
	 */
	private String ip;

	@Override
	public byte[] xadd(byte[] key, Map<byte[], byte[]> hash, XAddParams params) {
		// Both xadd overloads record under the single name "xadd", so the recorded name does not
		// tell the params form from the maxLen form.
		RedisCall call = RedisCall.getInstance("xadd");
		call.setClusterIp(ip);
		call.start();
		try {
			byte[] returnValue = jedis.xadd(key, hash, params);
			// complete() runs after the delegate returns and before the value is handed back. The
			// span between start() and complete() therefore covers only the wrapped call. A null
			// or empty result still counts as a completed call.
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public byte[] xadd(byte[] key, byte[] id, Map<byte[], byte[]> hash, long maxLen, boolean approximateLength) {
		RedisCall call = RedisCall.getInstance("xadd");
		call.setClusterIp(ip);
		call.start();
		try {
			byte[] returnValue = jedis.xadd(key, id, hash, maxLen, approximateLength);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Map.Entry<StreamEntryID, List<StreamEntry>> xautoclaim(String key, String group, String consumerName, long minIdleTime, StreamEntryID start, XAutoClaimParams params) {
		RedisCall call = RedisCall.getInstance("xautoclaim");
		call.setClusterIp(ip);
		// String-key overloads also tag the key. Every override sets all of its tags before
		// start(), and this ordering is kept throughout the class.
		call.setKey(key);
		call.start();
		try {
			Map.Entry<StreamEntryID, List<StreamEntry>> returnValue = jedis.xautoclaim(key, group, consumerName, minIdleTime, start, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<Object> xautoclaim(byte[] key, byte[] groupName, byte[] consumerName, long minIdleTime, byte[] start, XAutoClaimParams params) {
		RedisCall call = RedisCall.getInstance("xautoclaim");
		call.setClusterIp(ip);
		// The byte[] overloads never call setKey, so their calls carry only the cluster IP and the
		// command name.
		call.start();
		try {
			List<Object> returnValue = jedis.xautoclaim(key, groupName, consumerName, minIdleTime, start, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Map.Entry<StreamEntryID, List<StreamEntryID>> xautoclaimJustId(String key, String group, String consumerName, long minIdleTime, StreamEntryID start, XAutoClaimParams params) {
		// The JustId variants get their own recorded name instead of "xautoclaim", so they are
		// counted apart from calls that return full entries.
		RedisCall call = RedisCall.getInstance("xautoclaimJustId");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Map.Entry<StreamEntryID, List<StreamEntryID>> returnValue = jedis.xautoclaimJustId(key, group, consumerName, minIdleTime, start, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<Object> xautoclaimJustId(byte[] key, byte[] groupName, byte[] consumerName, long minIdleTime, byte[] start, XAutoClaimParams params) {
		RedisCall call = RedisCall.getInstance("xautoclaimJustId");
		call.setClusterIp(ip);
		call.start();
		try {
			List<Object> returnValue = jedis.xautoclaimJustId(key, groupName, consumerName, minIdleTime, start, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<StreamEntry> xclaim(String key, String group, String consumername, long minIdleTime, XClaimParams params, StreamEntryID... ids) {
		RedisCall call = RedisCall.getInstance("xclaim");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<StreamEntry> returnValue = jedis.xclaim(key, group, consumername, minIdleTime, params, ids);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<StreamEntry> xclaim(String key, String group, String consumername, long minIdleTime, long newIdleTime, int retries, boolean force, StreamEntryID... ids) {
		RedisCall call = RedisCall.getInstance("xclaim");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<StreamEntry> returnValue = jedis.xclaim(key, group, consumername, minIdleTime, newIdleTime, retries, force, ids);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<byte[]> xclaim(byte[] key, byte[] group, byte[] consumername, long minIdleTime, XClaimParams params, byte[]... ids) {
		RedisCall call = RedisCall.getInstance("xclaim");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.xclaim(key, group, consumername, minIdleTime, params, ids);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<byte[]> xclaim(byte[] key, byte[] groupname, byte[] consumername, long minIdleTime, long newIdleTime, int retries, boolean force, byte[]... ids) {
		RedisCall call = RedisCall.getInstance("xclaim");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.xclaim(key, groupname, consumername, minIdleTime, newIdleTime, retries, force, ids);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<StreamEntryID> xclaimJustId(String key, String group, String consumername, long minIdleTime, XClaimParams params, StreamEntryID... ids) {
		// Recorded as "xclaimJustId", apart from the four "xclaim" overloads above, which all
		// share one name.
		RedisCall call = RedisCall.getInstance("xclaimJustId");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<StreamEntryID> returnValue = jedis.xclaimJustId(key, group, consumername, minIdleTime, params, ids);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<byte[]> xclaimJustId(byte[] key, byte[] group, byte[] consumername, long minIdleTime, XClaimParams params, byte[]... ids) {
		RedisCall call = RedisCall.getInstance("xclaimJustId");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.xclaimJustId(key, group, consumername, minIdleTime, params, ids);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public long xdel(String key, StreamEntryID... ids) {
		RedisCall call = RedisCall.getInstance("xdel");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			long returnValue = jedis.xdel(key, ids);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long xdel(byte[] key, byte[]... ids) {
		RedisCall call = RedisCall.getInstance("xdel");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.xdel(key, ids);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String xgroupCreate(String key, String groupname, StreamEntryID id, boolean makeStream) {
		RedisCall call = RedisCall.getInstance("xgroupCreate");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			String returnValue = jedis.xgroupCreate(key, groupname, id, makeStream);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String xgroupCreate(byte[] key, byte[] consumer, byte[] id, boolean makeStream) {
		RedisCall call = RedisCall.getInstance("xgroupCreate");
		call.setClusterIp(ip);
		call.start();
		try {
			String returnValue = jedis.xgroupCreate(key, consumer, id, makeStream);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long xgroupDelConsumer(String key, String groupname, String consumerName) {
		RedisCall call = RedisCall.getInstance("xgroupDelConsumer");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.xgroupDelConsumer(key, groupname, consumerName);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long xgroupDelConsumer(byte[] key, byte[] consumer, byte[] consumerName) {
		RedisCall call = RedisCall.getInstance("xgroupDelConsumer");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.xgroupDelConsumer(key, consumer, consumerName);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public long xgroupDestroy(String key, String groupname) {
		RedisCall call = RedisCall.getInstance("xgroupDestroy");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			long returnValue = jedis.xgroupDestroy(key, groupname);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long xgroupDestroy(byte[] key, byte[] consumer) {
		RedisCall call = RedisCall.getInstance("xgroupDestroy");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.xgroupDestroy(key, consumer);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String xgroupSetID(String key, String groupname, StreamEntryID id) {
		RedisCall call = RedisCall.getInstance("xgroupSetID");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			String returnValue = jedis.xgroupSetID(key, groupname, id);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public String xgroupSetID(byte[] key, byte[] consumer, byte[] id) {
		RedisCall call = RedisCall.getInstance("xgroupSetID");
		call.setClusterIp(ip);
		call.start();
		try {
			String returnValue = jedis.xgroupSetID(key, consumer, id);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<StreamConsumersInfo> xinfoConsumers(String key, String group) {
		RedisCall call = RedisCall.getInstance("xinfoConsumers");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<StreamConsumersInfo> returnValue = jedis.xinfoConsumers(key, group);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<StreamConsumersInfo> xinfoConsumers(byte[] key, byte[] group) {
		RedisCall call = RedisCall.getInstance("xinfoConsumers");
		call.setClusterIp(ip);
		call.start();
		try {
			List<StreamConsumersInfo> returnValue = jedis.xinfoConsumers(key, group);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<Object> xinfoConsumersBinary(byte[] key, byte[] group) {
		// The Binary variant is recorded under its own name, apart from the two xinfoConsumers
		// overloads.
		RedisCall call = RedisCall.getInstance("xinfoConsumersBinary");
		call.setClusterIp(ip);
		call.start();
		try {
			List<Object> returnValue = jedis.xinfoConsumersBinary(key, group);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<StreamGroupInfo> xinfoGroup(String key) {
		RedisCall call = RedisCall.getInstance("xinfoGroup");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<StreamGroupInfo> returnValue = jedis.xinfoGroup(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<StreamGroupInfo> xinfoGroup(byte[] key) {
		RedisCall call = RedisCall.getInstance("xinfoGroup");
		call.setClusterIp(ip);
		call.start();
		try {
			List<StreamGroupInfo> returnValue = jedis.xinfoGroup(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<Object> xinfoGroupBinary(byte[] key) {
		// Recorded as "xinfoGroupBinary", apart from "xinfoGroup". The raw List<Object> result is
		// returned without conversion.
		RedisCall call = RedisCall.getInstance("xinfoGroupBinary");
		call.setClusterIp(ip);
		call.start();
		try {
			List<Object> returnValue = jedis.xinfoGroupBinary(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public StreamInfo xinfoStream(String key) {
		RedisCall call = RedisCall.getInstance("xinfoStream");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			StreamInfo returnValue = jedis.xinfoStream(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public StreamInfo xinfoStream(byte[] key) {
		RedisCall call = RedisCall.getInstance("xinfoStream");
		call.setClusterIp(ip);
		call.start();
		try {
			StreamInfo returnValue = jedis.xinfoStream(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Object xinfoStreamBinary(byte[] key) {
		// Recorded as "xinfoStreamBinary". The untyped result is returned as the delegate produced
		// it.
		RedisCall call = RedisCall.getInstance("xinfoStreamBinary");
		call.setClusterIp(ip);
		call.start();
		try {
			Object returnValue = jedis.xinfoStreamBinary(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long xlen(String key) {
		RedisCall call = RedisCall.getInstance("xlen");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			Long returnValue = jedis.xlen(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long xlen(byte[] key) {
		RedisCall call = RedisCall.getInstance("xlen");
		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue = jedis.xlen(key);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<StreamPendingEntry> xpending(String key, String groupname, XPendingParams params) {
		RedisCall call = RedisCall.getInstance("xpending");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<StreamPendingEntry> returnValue = jedis.xpending(key, groupname, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<StreamPendingEntry> xpending(String key, String groupname, StreamEntryID start, StreamEntryID end, int count, String consumername) {
		RedisCall call = RedisCall.getInstance("xpending");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<StreamPendingEntry> returnValue = jedis.xpending(key, groupname, start, end, count, consumername);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public StreamPendingSummary xpending(String key, String groupname) {
		RedisCall call = RedisCall.getInstance("xpending");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			StreamPendingSummary returnValue = jedis.xpending(key, groupname);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<Object> xpending(byte[] key, byte[] groupname, XPendingParams params) {
		RedisCall call = RedisCall.getInstance("xpending");
		call.setClusterIp(ip);
		call.start();
		try {
			List<Object> returnValue = jedis.xpending(key, groupname, params);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Object xpending(byte[] key, byte[] groupname) {
		RedisCall call = RedisCall.getInstance("xpending");
		call.setClusterIp(ip);
		call.start();
		try {
			Object returnValue = jedis.xpending(key, groupname);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<Object> xpending(byte[] key, byte[] groupname, byte[] start, byte[] end, int count, byte[] consumername) {
		RedisCall call = RedisCall.getInstance("xpending");
		call.setClusterIp(ip);
		call.start();
		try {
			List<Object> returnValue = jedis.xpending(key, groupname, start, end, count, consumername);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<StreamEntry> xrange(String key, StreamEntryID start, StreamEntryID end, int count) {
		RedisCall call = RedisCall.getInstance("xrange");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<StreamEntry> returnValue = jedis.xrange(key, start, end, count);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<StreamEntry> xrange(String key, StreamEntryID start, StreamEntryID end) {
		RedisCall call = RedisCall.getInstance("xrange");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try {
			List<StreamEntry> returnValue = jedis.xrange(key, start, end);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<byte[]> xrange(byte[] key, byte[] start, byte[] end, int count) {
		RedisCall call = RedisCall.getInstance("xrange");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.xrange(key, start, end, count);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<byte[]> xrange(byte[] key, byte[] start, byte[] end) {
		RedisCall call = RedisCall.getInstance("xrange");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.xrange(key, start, end);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public List<byte[]> xrange(byte[] key, byte[] start, byte[] end, long count) {
		RedisCall call = RedisCall.getInstance("xrange");
		call.setClusterIp(ip);
		call.start();
		try {
			List<byte[]> returnValue = jedis.xrange(key, start, end, count);
			call.complete();
			return returnValue;
		} catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

}
