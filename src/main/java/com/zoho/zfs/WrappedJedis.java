package com.zoho.zfs;

import com.zoho.instrument.InstrumentManager;
import com.zoho.instrument.Request;
import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.jedis.v390.AccessControlLogEntry;
import com.zoho.zfs.jedis.v390.AccessControlUser;
import com.zoho.zfs.jedis.v390.BinaryJedisPubSub;
import com.zoho.zfs.jedis.v390.BitOP;
import com.zoho.zfs.jedis.v390.BitPosParams;
import com.zoho.zfs.jedis.v390.ClusterReset;
import com.zoho.zfs.jedis.v390.DebugParams;
import com.zoho.zfs.jedis.v390.GeoCoordinate;
import com.zoho.zfs.jedis.v390.GeoRadiusResponse;
import com.zoho.zfs.jedis.v390.GeoUnit;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.JedisMonitor;
import com.zoho.zfs.jedis.v390.JedisPoolAbstract;
import com.zoho.zfs.jedis.v390.JedisPubSub;
import com.zoho.zfs.jedis.v390.ListPosition;
import com.zoho.zfs.jedis.v390.Module;
import com.zoho.zfs.jedis.v390.Pipeline;
import com.zoho.zfs.jedis.v390.ScanParams;
import com.zoho.zfs.jedis.v390.ScanResult;
import com.zoho.zfs.jedis.v390.SortingParams;
import com.zoho.zfs.jedis.v390.StreamConsumersInfo;
import com.zoho.zfs.jedis.v390.StreamEntry;
import com.zoho.zfs.jedis.v390.StreamEntryID;
import com.zoho.zfs.jedis.v390.StreamGroupInfo;
import com.zoho.zfs.jedis.v390.StreamInfo;
import com.zoho.zfs.jedis.v390.StreamPendingEntry;
import com.zoho.zfs.jedis.v390.StreamPendingSummary;
import com.zoho.zfs.jedis.v390.Transaction;
import com.zoho.zfs.jedis.v390.Tuple;
import com.zoho.zfs.jedis.v390.ZParams;
import com.zoho.zfs.jedis.v390.args.ClientPauseMode;
import com.zoho.zfs.jedis.v390.args.ClientType;
import com.zoho.zfs.jedis.v390.args.ClusterFailoverOption;
import com.zoho.zfs.jedis.v390.args.ClusterResetType;
import com.zoho.zfs.jedis.v390.args.FlushMode;
import com.zoho.zfs.jedis.v390.args.ListDirection;
import com.zoho.zfs.jedis.v390.args.SaveMode;
import com.zoho.zfs.jedis.v390.args.UnblockType;
import com.zoho.zfs.jedis.v390.commands.ProtocolCommand;
import com.zoho.zfs.jedis.v390.exceptions.JedisException;
import com.zoho.zfs.jedis.v390.params.ClientKillParams;
import com.zoho.zfs.jedis.v390.params.FailoverParams;
import com.zoho.zfs.jedis.v390.params.GeoAddParams;
import com.zoho.zfs.jedis.v390.params.GeoRadiusParam;
import com.zoho.zfs.jedis.v390.params.GeoRadiusStoreParam;
import com.zoho.zfs.jedis.v390.params.GetExParams;
import com.zoho.zfs.jedis.v390.params.LPosParams;
import com.zoho.zfs.jedis.v390.params.MigrateParams;
import com.zoho.zfs.jedis.v390.params.RestoreParams;
import com.zoho.zfs.jedis.v390.params.SetParams;
import com.zoho.zfs.jedis.v390.params.StrAlgoLCSParams;
import com.zoho.zfs.jedis.v390.params.XAddParams;
import com.zoho.zfs.jedis.v390.params.XAutoClaimParams;
import com.zoho.zfs.jedis.v390.params.XClaimParams;
import com.zoho.zfs.jedis.v390.params.XPendingParams;
import com.zoho.zfs.jedis.v390.params.XReadGroupParams;
import com.zoho.zfs.jedis.v390.params.XReadParams;
import com.zoho.zfs.jedis.v390.params.XTrimParams;
import com.zoho.zfs.jedis.v390.params.ZAddParams;
import com.zoho.zfs.jedis.v390.params.ZIncrByParams;
import com.zoho.zfs.jedis.v390.resps.KeyedListElement;
import com.zoho.zfs.jedis.v390.resps.KeyedZSetElement;
import com.zoho.zfs.jedis.v390.resps.LCSMatchResult;
import com.zoho.zfs.jedis.v390.util.Slowlog;

import java.util.List;
import java.util.Map.Entry;
import java.util.Map;
import java.util.Set;

// Delegates each Redis command to the wrapped connection and reports the call
// to the instrumentation.
public class WrappedJedis extends com.zoho.zfs.jedis.v390.Jedis {

	/**
	 * Every overridden command below is sent through this connection, not through the state
	 * inherited from the superclass.
	 */
	private Jedis jedis;
	private String ip;
	/**
	 * Stays null when no instrumented request was current while the constructor ran. close() can
	 * still pass this null to connectionReturned if a request is current by then.
	 */
	private Integer connectionId;
	private String poolName;
	/**
	 * Ties the wrapped connection to the request current on the constructing thread. With no
	 * current request, no connection id is taken and the connection is not registered.
	 */
	public WrappedJedis(Jedis jedis, String ip, String poolName) {
		this.jedis = jedis;
		this.ip = ip;
		this.poolName = poolName;
		Request req = InstrumentManager.getCurrentRequest();
		if(req != null) {
			// The id is recorded so close() can report this same connection as returned.
			this.connectionId = req.getConnectionId(10, this.ip);
		}
	}
	
	public String getPoolName() {
		return poolName;
	}

	public void setPoolName(String poolName) {
		this.poolName = poolName;
	}
	
	@Override
	public void close() {
		// The delegate is closed first. If jedis.close() throws a JedisException, the returned
		// notice is skipped and the exception propagates unchanged.
		try {
			jedis.close();
			// The request is looked up again instead of being kept from construction, so the
			// notice goes to whatever request is current when close runs.
			Request req = InstrumentManager.getCurrentRequest();
			if(req != null) {
				req.connectionReturned(this.connectionId);
			}
		} catch (JedisException e) {
			throw e;
		}
	}
	
	@Override
	 public List<String> aclCat() {
		// Every command wrapper follows the same steps: take a RedisCall named after the method,
		// set the cluster ip (and a key when one is recorded), then start(). Run the command on
		// the delegate, then complete() on success. On failure, call complete(e) and rethrow.
		RedisCall call = RedisCall.getInstance("aclCat");
		call.setClusterIp(ip);
		call.start();
	        try {
	            List<String> rv = jedis.aclCat();
	            // complete() runs only after the delegate returns, so the span between start() and
	            // complete() covers the whole round trip.
	            call.complete();
	            return rv;
 	        } catch (JedisException e) {
 	        	// Only a JedisException reaches complete(e) before being rethrown. Any other
 	        	// exception propagates without a complete call.
 	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public List<String> aclCat(final String category) {
		RedisCall call = RedisCall.getInstance("aclCat");
		call.setClusterIp(ip);
		call.start();
	        try {
	            List<String> rv = jedis.aclCat(category);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public List<byte[]> aclCat(final byte[] category) {
		// The byte-array overload records the same command name as the String forms, while
		// aclCatBinary records its own name. The recorded call cannot tell these two apart.
		RedisCall call = RedisCall.getInstance("aclCat");
		call.setClusterIp(ip);
		call.start();
	        try {
	            List<byte[]> rv = jedis.aclCat(category);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public List<byte[]> aclCatBinary() {
		// This name differs from the one used by the byte-array aclCat overload, even though both
		// return raw bytes.
		RedisCall call = RedisCall.getInstance("aclCatBinary");
		call.setClusterIp(ip);
		call.start();
	        try {
	            List<byte[]> rv = jedis.aclCatBinary();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public Long aclDelUser(final String name) {
		RedisCall call = RedisCall.getInstance("aclDelUser");
		call.setClusterIp(ip);
		call.start();
	        try {
	            Long rv = jedis.aclDelUser(name);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public Long aclDelUser(final byte[] name) {
		RedisCall call = RedisCall.getInstance("aclDelUser");
		call.setClusterIp(ip);
		call.start();
	        try {
	            Long rv = jedis.aclDelUser(name);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public String aclGenPass() {
		RedisCall call = RedisCall.getInstance("aclGenPass");
		call.setClusterIp(ip);
		call.start();
	        try {
	            String rv = jedis.aclGenPass();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public byte[] aclGenPassBinary() {
		RedisCall call = RedisCall.getInstance("aclGenPassBinary");
		call.setClusterIp(ip);
		call.start();
	        try {
	            byte[] rv = jedis.aclGenPassBinary();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	        
	}
	@Override
	public AccessControlUser aclGetUser(final String name) {
		RedisCall call = RedisCall.getInstance("aclGetUser");
		call.setClusterIp(ip);
		call.start();
	        try {
	            AccessControlUser rv = jedis.aclGetUser(name);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public AccessControlUser aclGetUser(final byte[] name) {
		RedisCall call = RedisCall.getInstance("aclGetUser");
		call.setClusterIp(ip);
		call.start();
	        try {
	            AccessControlUser rv = jedis.aclGetUser(name);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public List<String> aclList() {
		RedisCall call = RedisCall.getInstance("aclList");
		call.setClusterIp(ip);
		call.start();
	        try {
	            List<String> rv = jedis.aclList();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public List<byte[]> aclListBinary() {
		RedisCall call = RedisCall.getInstance("aclListBinary");
		call.setClusterIp(ip);
		call.start();
	        try {
	            List<byte[]> rv = jedis.aclListBinary();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public String aclLoad() {
		RedisCall call = RedisCall.getInstance("aclLoad");
		call.setClusterIp(ip);
		call.start();
	        try {
	            String rv = jedis.aclLoad();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public String aclLog(final String options) {
		RedisCall call = RedisCall.getInstance("aclLog");
		call.setClusterIp(ip);
		call.start();
	        try {
	            String rv = jedis.aclLog(options);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public List<AccessControlLogEntry> aclLog() {
		RedisCall call = RedisCall.getInstance("aclLog");
		call.setClusterIp(ip);
		call.start();
	        try {
	            List<AccessControlLogEntry> rv = jedis.aclLog();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public List<AccessControlLogEntry> aclLog(final int limit) {
		RedisCall call = RedisCall.getInstance("aclLog");
		call.setClusterIp(ip);
		call.start();
	        try {
	            List<AccessControlLogEntry> rv = jedis.aclLog(limit);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public byte[] aclLog(final byte[] options) {
		RedisCall call = RedisCall.getInstance("aclLog");
		call.setClusterIp(ip);
		call.start();
	        try {
	            byte[] rv = jedis.aclLog(options);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public List<byte[]> aclLogBinary() {
		// Both aclLogBinary overloads share one name, so calls with and without a limit are
		// recorded alike.
		RedisCall call = RedisCall.getInstance("aclLogBinary");
		call.setClusterIp(ip);
		call.start();
	        try {
	            List<byte[]> rv = jedis.aclLogBinary();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public List<byte[]> aclLogBinary(int limit) {
		RedisCall call = RedisCall.getInstance("aclLogBinary");
		call.setClusterIp(ip);
		call.start();
	        try {
	            List<byte[]> rv = jedis.aclLogBinary(limit);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public String aclLogReset() {
		RedisCall call = RedisCall.getInstance("aclLogReset");
		call.setClusterIp(ip);
		call.start();
	        try {
	            String rv = jedis.aclLogReset();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public String aclSave() {
		RedisCall call = RedisCall.getInstance("aclSave");
		call.setClusterIp(ip);
		call.start();
	        try {
	            String rv = jedis.aclSave();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public String aclSetUser(final String name) {
		// None of the aclSetUser overloads records the user name or the rule arguments; only the
		// command name and cluster ip are set.
		RedisCall call = RedisCall.getInstance("aclSetUser");
		call.setClusterIp(ip);
		call.start();
	        try {
	            String rv = jedis.aclSetUser(name);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	 public String aclSetUser(final String name, final String... keys) {
		RedisCall call = RedisCall.getInstance("aclSetUser");
		call.setClusterIp(ip);
		call.start();
	        try {
	            String rv = jedis.aclSetUser(name, keys);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	 public String aclSetUser(final byte[] name, final byte[]... keys) {
		RedisCall call = RedisCall.getInstance("aclSetUser");
		call.setClusterIp(ip);
		call.start();
	        try {
	            String rv = jedis.aclSetUser(name, keys);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public String aclSetUser(final byte[] name) {
		RedisCall call = RedisCall.getInstance("aclSetUser");
		call.setClusterIp(ip);
		call.start();
	        try {
	            String rv = jedis.aclSetUser(name);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	
	@Override
	public List<String> aclUsers() {
		RedisCall call = RedisCall.getInstance("aclUsers");
		call.setClusterIp(ip);
		call.start();
	        try {
	            List<String> rv = jedis.aclUsers();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}

	@Override
	public List<byte[]> aclUsersBinary() {
		RedisCall call =RedisCall.getInstance("aclUsersBinary");
		call.setClusterIp(ip);
		call.start();
	        try {
	            List<byte[]> rv = jedis.aclUsersBinary();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	
	@Override
	public String aclWhoAmI() {
		RedisCall call = RedisCall.getInstance("aclWhoAmI");
		call.setClusterIp(ip);
		call.start();
	        try {
	            String rv = jedis.aclWhoAmI();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	
	@Override
	public byte[] aclWhoAmIBinary() {
		RedisCall call = RedisCall.getInstance("aclWhoAmIBinary");
		call.setClusterIp(ip);
		call.start();
	        try {
	            byte[] rv = jedis.aclWhoAmIBinary();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public Long append(String key, String value) {
		// String-keyed commands pass their key to setKey before start(), so the started call
		// already carries it.
		RedisCall call = RedisCall.getInstance("append");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
	        try {
	            Long rv = jedis.append(key, value);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public Long append(byte[] key, byte[] value) {
		// Byte-array keys are never passed to setKey. Only the command name and cluster ip are
		// recorded for this overload and every other byte-array overload here.
		RedisCall call = RedisCall.getInstance("append");
		call.setClusterIp(ip);
		call.start();
	        try {
	            Long rv = jedis.append(key, value);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
    
	}
	@Override
	public String asking() {
		RedisCall call = RedisCall.getInstance("asking");
		call.setClusterIp(ip);
		call.start();
	        try {
	            String rv = jedis.asking();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public String auth(final String password) {
		// Neither auth overload passes the user or password to the call record; only the command
		// name and cluster ip are set.
		RedisCall call = RedisCall.getInstance("auth");
		call.setClusterIp(ip);
		call.start();
	        try {
	            String rv = jedis.auth(password);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public String auth(final String user, final String password) {
		RedisCall call = RedisCall.getInstance("auth");
		call.setClusterIp(ip);
		call.start();
	        try {
	            String rv = jedis.auth(user, password);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public String bgrewriteaof() {
		// Commands that take no key, such as the ACL, auth and persistence commands, record only
		// the command name and cluster ip.
		RedisCall call = RedisCall.getInstance("bgrewriteaof");
		call.setClusterIp(ip);
		call.start();
	        try {
	            String rv = jedis.bgrewriteaof();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public String bgsave() {
		RedisCall call = RedisCall.getInstance("bgsave");
		call.setClusterIp(ip);
		call.start();
	        try {
	            String rv = jedis.bgsave();
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public Long bitcount(final String key, long start, long end) {
		// The start and end offsets are not recorded, so a ranged count and a whole-key count both
		// show up as plain "bitcount" on the same key.
		RedisCall call = RedisCall.getInstance("bitcount");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
	        try {
	            Long rv = jedis.bitcount(key, start, end);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public Long bitcount(final String key) {
		RedisCall call = RedisCall.getInstance("bitcount");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
	        try {
	            Long rv = jedis.bitcount(key);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public Long bitcount(final byte[] key) {
		RedisCall call = RedisCall.getInstance("bitcount");
		call.setClusterIp(ip);
		call.start();
	        try {
	            Long rv = jedis.bitcount(key);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public Long bitcount(final byte[] key, long start, long end) {
		RedisCall call = RedisCall.getInstance("bitcount");
		call.setClusterIp(ip);
		call.start();
	        try {
	            Long rv = jedis.bitcount(key, start, end);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public List<Long> bitfield(String key, String... arguments) {
		// Only the key is recorded. The subcommand arguments are passed through to the delegate
		// untouched and never reach the call record.
		RedisCall call = RedisCall.getInstance("bitfield");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
	        try {
	            List<Long> rv = jedis.bitfield(key, arguments);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public List<Long> bitfield(byte[] key, byte[]... arguments) {
		RedisCall call = RedisCall.getInstance("bitfield");
		call.setClusterIp(ip);
		call.start();
	        try {
	            List<Long> rv = jedis.bitfield(key, arguments);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public List<Long> bitfieldReadonly(String key, String... arguments) {
		RedisCall call = RedisCall.getInstance("bitfieldReadonly");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
	        try {
	            List<Long> rv = jedis.bitfieldReadonly(key, arguments);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public List<Long> bitfieldReadonly(byte[] key, byte[]... arguments) {
		RedisCall call = RedisCall.getInstance("bitfieldReadonly");
		call.setClusterIp(ip);
		call.start();
	        try {
	            List<Long> rv = jedis.bitfieldReadonly(key, arguments);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public Long bitop(final BitOP op, final String destKey, final String... srcKeys) {
		// Only the destination key is recorded. The source keys are passed to the delegate but not
		// to setKey.
		RedisCall call = RedisCall.getInstance("bitop");
		call.setClusterIp(ip);
		call.setKey(destKey);
		call.start();
	        try {
	            Long rv = jedis.bitop(op, destKey, srcKeys);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public Long bitop(final BitOP op, final byte[] destKey, final byte[]... srcKeys) {
		// Neither the destination nor the source keys are recorded for the byte-array form.
		RedisCall call = RedisCall.getInstance("bitop");
		call.setClusterIp(ip);
		call.start();
	        try {
	            Long rv = jedis.bitop(op, destKey, srcKeys);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public Long bitpos(String key, boolean value, BitPosParams params) {
		// The params argument is not recorded, so bitpos calls with and without a range look the
		// same in the record.
		RedisCall call = RedisCall.getInstance("bitpos");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
	        try {
	            Long rv = jedis.bitpos(key, value, params);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public Long bitpos(String key, boolean value) {
		RedisCall call = RedisCall.getInstance("bitpos");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
	        try {
	            Long rv = jedis.bitpos(key, value);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public Long bitpos(byte[] key, boolean value, BitPosParams params) {
		RedisCall call = RedisCall.getInstance("bitpos");
		call.setClusterIp(ip);
		call.start();
	        try {
	            Long rv = jedis.bitpos(key, value, params);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public Long bitpos(byte[] key, boolean value) {
		RedisCall call = RedisCall.getInstance("bitpos");
		call.setClusterIp(ip);
		call.start();
	        try {
	            Long rv = jedis.bitpos(key, value);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	
	@Override
	public String blmove(String srcKey, String dstKey, ListDirection from, ListDirection to, double timeout) {
		// Only dstKey is recorded; srcKey is not. This is a blocking command, so the span between
		// start() and complete() includes time spent waiting, up to the timeout.
		RedisCall call = RedisCall.getInstance("blmove");
		call.setClusterIp(ip);
		call.setKey(dstKey);
		call.start();
	        try {
	            String rv = jedis.blmove(srcKey, dstKey, from, to, timeout);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	
	@Override
	 public byte[] blmove(byte[] srcKey, byte[] dstKey, ListDirection from, ListDirection to, double timeout) {
		// Neither key is recorded for the byte-array form. As with the String form, the recorded
		// span includes any time spent blocked.
		RedisCall call = RedisCall.getInstance("blmove");
		call.setClusterIp(ip);
		call.start();
	        try {
	            byte[] rv = jedis.blmove(srcKey, dstKey, from, to, timeout);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}
	@Override
	public List<String> blpop(int timeout, String... keys) {
		// Every key is passed to setKey through its array form, unlike the single-key commands
		// above. The timeout is not recorded.
		RedisCall call = RedisCall.getInstance("blpop");
		call.setClusterIp(ip);
		// An empty keys array is passed straight on to both setKey and the delegate without any
		// check here.
		call.setKey(keys);
		call.start();
	        try {
	            // blpop blocks until an element arrives or the timeout ends, so the recorded span
	            // includes the wait.
	            List<String> rv = jedis.blpop(timeout, keys);
	            call.complete();
	            return rv;
	        } catch (JedisException e) {
	        	call.complete(e);
	            throw e;
	        }
	}

    /**
     * Every override follows the same order: name the call, tag it, start it, delegate, then
     * complete it. Because start() runs before the delegate, the recorded time includes the
     * blocking wait, up to timeOut.
     */
    @Override
    public KeyedListElement blpop(double timeOut,String... keys){
        RedisCall call = RedisCall.getInstance("blpop");
        call.setClusterIp(ip);
        // The String keys are attached to the call. The byte[] overloads of this command attach no
        // key, so their records carry only the IP.
        call.setKey(keys);
        call.start();
        // Only JedisException is caught here. Any other exception leaves the call started but not
        // completed.
        try{
            KeyedListElement returnValue = jedis.blpop(timeOut, keys);
            // complete() runs only after the delegate has returned. The value is then handed back
            // as received.
            call.complete();
            return returnValue;
        }catch(JedisException e){
            // The failure is recorded before the rethrow, so the caller still gets the original
            // JedisException.
            call.complete(e);
            throw e;
        }
    }

    /**
     * This single-key overload records that one key. All blpop overloads report under the same
     * name, "blpop".
     */
    @Override
    public List<String> blpop(int timeout,String key){
        RedisCall call = RedisCall.getInstance("blpop");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try{
            List<String> returnValue = jedis.blpop(timeout, key);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * args is forwarded as it is, and no key is attached to the call for it.
     */
    @Override
    public List<String> blpop(String... args){
        RedisCall call = RedisCall.getInstance("blpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<String> returnValue = jedis.blpop(args);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }
    @Override
    public KeyedListElement blpop(double timeOut,String key){
        RedisCall call = RedisCall.getInstance("blpop");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try{
            KeyedListElement returnValue = jedis.blpop(timeOut, key);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

  /**
   * Binary keys are not attached to the call, so this overload's records differ from the String
   * ones only by the missing key.
   */
  @Override
    public List<byte[]> blpop(double timeOut,byte[]... keys){
        RedisCall call = RedisCall.getInstance("blpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.blpop(timeOut, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

  /**
   * Same as the other binary overloads: only the IP is recorded, under the shared name "blpop".
   */
  @Override
    public List<byte[]> blpop(byte[]... args){
        RedisCall call = RedisCall.getInstance("blpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.blpop(args);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public List<byte[]> blpop(int timeout,byte[]... keys){
        RedisCall call = RedisCall.getInstance("blpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.blpop(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Mirrors blpop. The String keys are recorded, and the recorded time includes the wait up to
     * timeout.
     */
    @Override
    public List<String> brpop(int timeout,String... keys){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.setKey(keys);
        call.start();
        try{
            List<String> returnValue = jedis.brpop(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public KeyedListElement brpop(double timeout,String... keys){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.setKey(keys);
        call.start();
        try{
            KeyedListElement returnValue =  jedis.brpop(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public KeyedListElement brpop(double timeOut,String key){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try{
            KeyedListElement returnValue =  jedis.brpop(timeOut, key);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
     }

    @Override
    public List<String> brpop(int timeout,String key){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try{
            List<String> returnValue = jedis.brpop(timeout, key);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * As with blpop(String...), args is passed through untouched and no key is recorded.
     */
    @Override
    public List<String> brpop(String... args){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<String> returnValue = jedis.brpop(args);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Binary brpop overloads share the name "brpop" with the String ones and record no key.
     */
    @Override
    public List<byte[]> brpop(byte[]... args){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.brpop(args);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<byte[]> brpop(double timeout,byte[]... keys){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.brpop(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<byte[]> brpop(int timeout,byte[]... keys){
        RedisCall call = RedisCall.getInstance("brpop");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.brpop(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Only the source key is recorded. The destination is passed to the delegate but never
     * attached to the call.
     */
    @Override
    public String brpoplpush(String source,String destination,int timeout){
        RedisCall call = RedisCall.getInstance("brpoplpush");
        call.setClusterIp(ip);
        call.setKey(source);
        call.start();
        try{
            String returnValue = jedis.brpoplpush(source, destination, timeout);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * The binary form records neither source nor destination.
    */
   @Override
    public byte[] brpoplpush(byte[] source,byte[] destination,int timeout){
        RedisCall call = RedisCall.getInstance("brpoplpush");
        call.setClusterIp(ip);
        call.start();
        try{
            byte[] returnValue = jedis.brpoplpush(source, destination, timeout);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * The String keys are recorded. The binary overload below records none, yet both report as
     * "bzpopmax".
     */
    @Override
    public KeyedZSetElement bzpopmax(double timeout,String... keys){
        RedisCall call = RedisCall.getInstance("bzpopmax");
        call.setClusterIp(ip);
        call.setKey(keys);
        call.start();
        try{
            KeyedZSetElement returnValue = jedis.bzpopmax(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Reports under "bzpopmax" like the String form, with only the IP attached.
     */
    @Override
    public List<byte[]> bzpopmax(double timeout,byte[]... keys){
        RedisCall call = RedisCall.getInstance("bzpopmax");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.bzpopmax(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Same shape as bzpopmax: keys recorded for String, none for byte[].
     */
    @Override
    public KeyedZSetElement bzpopmin(double timeout,String... keys){
        RedisCall call = RedisCall.getInstance("bzpopmin");
        call.setClusterIp(ip);
        call.setKey(keys);
        call.start();
        try{
            KeyedZSetElement returnValue = jedis.bzpopmin(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<byte[]> bzpopmin(double timeout,byte[]... keys){
        RedisCall call = RedisCall.getInstance("bzpopmin");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.bzpopmin(timeout, keys);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Commands without a key argument attach only the IP to the call.
     */
    @Override
    public String clientGetname(){
        RedisCall call = RedisCall.getInstance("clientGetname");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientGetname();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public byte[] clientGetnameBinary(){
        // Binary client commands get their own call name ("clientGetnameBinary"). The binary
        // blpop, brpop and bzpop overloads instead share the String command's name.
        RedisCall call = RedisCall.getInstance("clientGetnameBinary");
        call.setClusterIp(ip);
        call.start();
        try{
            byte[] returnValue = jedis.clientGetnameBinary();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long clientId(){
        RedisCall call = RedisCall.getInstance("clientId");
        call.setClusterIp(ip);
        call.start();
        try{
            Long returnValue = jedis.clientId();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clientInfo(){
        RedisCall call = RedisCall.getInstance("clientInfo");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientInfo();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public byte[] clientInfoBinary(){
        RedisCall call = RedisCall.getInstance("clientInfoBinary");
        call.setClusterIp(ip);
        call.start();
        try{
            byte[] returnValue = jedis.clientInfoBinary();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * All four clientKill overloads report as "clientKill" even though their arguments and return
     * types differ. The target address or filter is never attached to the call.
     */
    @Override
    public String clientKill(String ipPort){
        RedisCall call = RedisCall.getInstance("clientKill");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientKill(ipPort);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clientKill(byte[] ipPort){
        RedisCall call = RedisCall.getInstance("clientKill");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientKill(ipPort);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * This overload returns a Long, unlike the String-returning overloads. It still records under
    * the same call name.
    */
   @Override
    public Long clientKill(ClientKillParams params){
        RedisCall call = RedisCall.getInstance("clientKill");
        call.setClusterIp(ip);
        call.start();
        try{
            Long returnValue = jedis.clientKill(params);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

  /**
   * The parameter ip shadows the field. This method's body must keep using this.ip for the call
   * tag.
   */
  @Override
    public String clientKill(String ip,int port){
        RedisCall call = RedisCall.getInstance("clientKill");
        // this.ip records the connection's own address rather than the client being killed.
        // Dropping "this." would record the target's address as the cluster IP.
        call.setClusterIp(this.ip);
        call.start();
        try{
            String returnValue = jedis.clientKill(ip, port);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * The clientList overloads record neither the type filter nor the id list. Records from the
     * three forms are identical apart from timing.
     */
    @Override
    public String clientList(ClientType type){
        RedisCall call = RedisCall.getInstance("clientList");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientList(type);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public String clientList(){
        RedisCall call = RedisCall.getInstance("clientList");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientList();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public String clientList(long... clientIds){
        RedisCall call = RedisCall.getInstance("clientList");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientList(clientIds);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * Reports as "clientListBinary", separately from "clientList". The two are counted under
    * different names.
    */
   @Override
    public byte[] clientListBinary(){
        RedisCall call = RedisCall.getInstance("clientListBinary");
        call.setClusterIp(ip);
        call.start();
        try{
            byte[] returnValue = jedis.clientListBinary();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public byte[] clientListBinary(long... clientIds){
        RedisCall call = RedisCall.getInstance("clientListBinary");
        call.setClusterIp(ip);
        call.start();
        try{
            byte[] returnValue = jedis.clientListBinary(clientIds);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

  @Override
    public byte[] clientListBinary(ClientType type){
        RedisCall call = RedisCall.getInstance("clientListBinary");
        call.setClusterIp(ip);
        call.start();
        try{
            byte[] returnValue = jedis.clientListBinary(type);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * The recorded time covers only the CLIENT PAUSE command. It does not cover the pause it
    * imposes on other clients.
    */
   @Override
    public String clientPause(long timeout){
        RedisCall call = RedisCall.getInstance("clientPause");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientPause(timeout);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clientPause(long timeout,ClientPauseMode mode){
        RedisCall call = RedisCall.getInstance("clientPause");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientPause(timeout, mode);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * The name being set is not attached to the call. Both the String and byte[] forms report as
    * "clientSetname".
    */
   @Override
    public String clientSetname(String name){
        RedisCall call = RedisCall.getInstance("clientSetname");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientSetname(name);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clientSetname(byte[] name){
        RedisCall call = RedisCall.getInstance("clientSetname");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clientSetname(name);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Neither clientId nor unblockType is recorded, only the IP of this connection.
     */
    @Override
    public Long clientUnblock(long clientId,UnblockType unblockType){
        RedisCall call = RedisCall.getInstance("clientUnblock");
        call.setClusterIp(ip);
        call.start();
        try{
            Long returnValue = jedis.clientUnblock(clientId, unblockType);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * The slot numbers are not recorded. An empty or large slots array produces the same kind of
     * record.
     */
    @Override
    public String clusterAddSlots(int... slots){
        RedisCall call = RedisCall.getInstance("clusterAddSlots");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterAddSlots(slots);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * The slot is passed through but not attached to the call.
     */
    @Override
    public Long clusterCountKeysInSlot(int slot){
        RedisCall call = RedisCall.getInstance("clusterCountKeysInSlot");
        call.setClusterIp(ip);
        call.start();
        try{
            Long returnValue = jedis.clusterCountKeysInSlot(slot);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clusterDelSlots(int... slots){
        RedisCall call = RedisCall.getInstance("clusterDelSlots");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterDelSlots(slots);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Both clusterFailover overloads report under one name. The chosen option is not recorded.
     */
    @Override
    public String clusterFailover(ClusterFailoverOption failoverOption){
        RedisCall call = RedisCall.getInstance("clusterFailover");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterFailover(failoverOption);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public String clusterFailover(){
        RedisCall call = RedisCall.getInstance("clusterFailover");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterFailover();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public String clusterFlushSlots(){
        RedisCall call = RedisCall.getInstance("clusterFlushSlots");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterFlushSlots();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * The nodeId is not recorded.
    */
   @Override
    public String clusterForget(String nodeId){
        RedisCall call = RedisCall.getInstance("clusterForget");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterForget(nodeId);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Neither slot nor count is recorded. The String and binary forms report under different
     * names.
     */
    @Override
    public List<String> clusterGetKeysInSlot(int slot,int count){
        RedisCall call = RedisCall.getInstance("clusterGetKeysInSlot");
        call.setClusterIp(ip);
        call.start();
        try{
            List<String> returnValue =  jedis.clusterGetKeysInSlot(slot, count);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<byte[]> clusterGetKeysInSlotBinary(int slot,int count){
        RedisCall call = RedisCall.getInstance("clusterGetKeysInSlotBinary");
        call.setClusterIp(ip);
        call.start();
        try{
            List<byte[]> returnValue = jedis.clusterGetKeysInSlotBinary(slot, count);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public String clusterInfo(){
        RedisCall call = RedisCall.getInstance("clusterInfo");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterInfo();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * This is the only cluster command here that records a key. The key is attached even though the
    * command only computes its slot.
    */
   @Override
    public Long clusterKeySlot(String key){
        RedisCall call = RedisCall.getInstance("clusterKeySlot");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try{
            Long returnValue = jedis.clusterKeySlot(key);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * As in clientKill, the parameter ip shadows the field. this.ip must stay so that the call is
    * tagged with this connection's address.
    */
   @Override
    public String clusterMeet(String ip,int port){
        RedisCall call = RedisCall.getInstance("clusterMeet");
        // Without "this.", the record would carry the address of the node being met instead of
        // this one.
        call.setClusterIp(this.ip);
        call.start();
        try{
            String returnValue = jedis.clusterMeet(ip, port);
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   @Override
    public String clusterMyId(){
        RedisCall call = RedisCall.getInstance("clusterMyId");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterMyId();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

   /**
    * Only the IP is recorded.
    */
   @Override
    public String clusterNodes(){
        RedisCall call = RedisCall.getInstance("clusterNodes");
        call.setClusterIp(ip);
        call.start();
        try{
            String returnValue = jedis.clusterNodes();
            call.complete();
            return returnValue;
        }catch(JedisException e){
            call.complete(e);
            throw e;
        }
    }

    /**
     * Every method below follows this shape. It gets a RedisCall named after the method, sets the
     * IP (and the key where one is recorded) before start(), runs the delegate, and calls
     * complete() before returning. A JedisException is completed with the error and rethrown.
     */
    @Override
    public String configRewrite()
    {
        // This name is the only label the call carries. Overloads below reuse the same string, so
        // their records cannot be told apart by name.
        RedisCall call = RedisCall.getInstance("configRewrite");
        call.setClusterIp(ip);
        // The setters run before start(), so the IP and key are already on the call when it
        // starts.
        call.start();
        try
        {
            String returnValue = jedis.configRewrite();
            // This is reached only after the delegate returns normally. A null or empty result is
            // still completed as success.
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            // The same exception instance is rethrown, so callers get exactly what the delegate
            // threw.
            throw e;
        }
    }

    @Override
    public String configSet(String parameter, String value)
    {
        RedisCall call = RedisCall.getInstance("configSet");
        call.setClusterIp(ip);
        call.start();
        try
        {
            String returnValue = jedis.configSet(parameter, value);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * The byte[] form is recorded as "configSet", the same as the String form. configSetBinary
     * below is recorded under its own name.
     */
    @Override
    public byte[] configSet(byte[] parameter, byte[] value)
    {
        RedisCall call = RedisCall.getInstance("configSet");
        call.setClusterIp(ip);
        call.start();
        try
        {
            byte[] returnValue = jedis.configSet(parameter, value);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String configSetBinary(byte[] parameter, byte[] value)
    {
        // This name differs from the byte[] configSet overload above, even though both take byte[]
        // parameter and value.
        RedisCall call = RedisCall.getInstance("configSetBinary");
        call.setClusterIp(ip);
        call.start();
        try
        {
            String returnValue = jedis.configSetBinary(parameter, value);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<String> clusterReplicas(String nodeId)
    {
        RedisCall call = RedisCall.getInstance("clusterReplicas");
        call.setClusterIp(ip);
        call.start();
        try
        {
            List<String> returnValue = jedis.clusterReplicas(nodeId);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clusterReplicate(String nodeId)
    {
        RedisCall call = RedisCall.getInstance("clusterReplicate");
        call.setClusterIp(ip);
        call.start();
        try
        {
            String returnValue = jedis.clusterReplicate(nodeId);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * This overload and the ClusterReset one below are both recorded as "clusterReset".
     */
    @Override
    public String clusterReset(ClusterResetType resetType)
    {
        RedisCall call = RedisCall.getInstance("clusterReset");
        call.setClusterIp(ip);
        call.start();
        try
        {
            String returnValue = jedis.clusterReset(resetType);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clusterReset(ClusterReset resetType)
    {
        RedisCall call = RedisCall.getInstance("clusterReset");
        call.setClusterIp(ip);
        call.start();
        try
        {
            String returnValue = jedis.clusterReset(resetType);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clusterSaveConfig()
    {
        RedisCall call = RedisCall.getInstance("clusterSaveConfig");
        call.setClusterIp(ip);
        call.start();
        try
        {
            String returnValue = jedis.clusterSaveConfig();
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * The slot number and node id are not attached to the call. Only the IP is recorded for these
     * slot commands.
     */
    @Override
    public String clusterSetSlotImporting(int slot, String nodeId)
    {
        RedisCall call = RedisCall.getInstance("clusterSetSlotImporting");
        call.setClusterIp(ip);
        call.start();
        try
        {
            String returnValue = jedis.clusterSetSlotImporting(slot, nodeId);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clusterSetSlotMigrating(int slot, String nodeId)
    {
        RedisCall call = RedisCall.getInstance("clusterSetSlotMigrating");
        call.setClusterIp(ip);
        call.start();
        try
        {
            String returnValue = jedis.clusterSetSlotMigrating(slot, nodeId);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clusterSetSlotNode(int slot, String nodeId)
    {
        RedisCall call = RedisCall.getInstance("clusterSetSlotNode");
        call.setClusterIp(ip);
        call.start();
        try
        {
            String returnValue = jedis.clusterSetSlotNode(slot, nodeId);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String clusterSetSlotStable(int slot)
    {
        RedisCall call = RedisCall.getInstance("clusterSetSlotStable");
        call.setClusterIp(ip);
        call.start();
        try
        {
            String returnValue = jedis.clusterSetSlotStable(slot);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<String> clusterSlaves(String nodeId)
    {
        RedisCall call = RedisCall.getInstance("clusterSlaves");
        call.setClusterIp(ip);
        call.start();
        try
        {
            List<String> returnValue = jedis.clusterSlaves(nodeId);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<Object> clusterSlots()
    {
        RedisCall call = RedisCall.getInstance("clusterSlots");
        call.setClusterIp(ip);
        call.start();
        try
        {
            List<Object> returnValue = jedis.clusterSlots();
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<String> configGet(String pattern)
    {
        RedisCall call = RedisCall.getInstance("configGet");
        call.setClusterIp(ip);
        call.start();
        try
        {
            List<String> returnValue = jedis.configGet(pattern);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<byte[]> configGet(byte[] pattern)
    {
        RedisCall call = RedisCall.getInstance("configGet");
        call.setClusterIp(ip);
        call.start();
        try
        {
            List<byte[]> returnValue = jedis.configGet(pattern);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String configResetStat()
    {
        RedisCall call = RedisCall.getInstance("configResetStat");
        call.setClusterIp(ip);
        call.start();
        try
        {
            String returnValue = jedis.configResetStat();
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * Only dstKey is recorded. srcKey and the replace flag are not attached to the call.
     */
    @Override
    public Boolean copy(String srcKey, String dstKey, boolean replace)
    {
        RedisCall call = RedisCall.getInstance("copy");
        call.setClusterIp(ip);
        call.setKey(dstKey);
        call.start();
        try
        {
            Boolean returnValue = jedis.copy(srcKey, dstKey, replace);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * As in the three-argument copy, only dstKey is recorded. The target db index is not attached.
     */
    @Override
    public Boolean copy(String srcKey, String dstKey, int db, boolean replace)
    {
        RedisCall call = RedisCall.getInstance("copy");
        call.setClusterIp(ip);
        call.setKey(dstKey);
        call.start();
        try
        {
            Boolean returnValue = jedis.copy(srcKey, dstKey, db, replace);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * Byte-array keys are not passed to setKey in any overload here. These calls carry only the
     * IP.
     */
    @Override
    public Boolean copy(byte[] srcKey, byte[] dstKey, int db, boolean replace)
    {
        RedisCall call = RedisCall.getInstance("copy");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Boolean returnValue = jedis.copy(srcKey, dstKey, db, replace);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Boolean copy(byte[] srcKey, byte[] dstKey, boolean replace)
    {
        RedisCall call = RedisCall.getInstance("copy");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Boolean returnValue = jedis.copy(srcKey, dstKey, replace);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long dbSize()
    {
        RedisCall call = RedisCall.getInstance("dbSize");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Long returnValue = jedis.dbSize();
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String debug(DebugParams params)
    {
        RedisCall call = RedisCall.getInstance("debug");
        call.setClusterIp(ip);
        call.start();
        try
        {
            String returnValue = jedis.debug(params);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * String keys are recorded. The byte[] overload below records no key.
     */
    @Override
    public Long decr(String key)
    {
        RedisCall call = RedisCall.getInstance("decr");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try
        {
            Long returnValue = jedis.decr(key);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long decr(byte[] key)
    {
        RedisCall call = RedisCall.getInstance("decr");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Long returnValue = jedis.decr(key);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * The key is recorded but the decrement is not.
     */
    @Override
    public Long decrBy(String key, long decrement)
    {
        RedisCall call = RedisCall.getInstance("decrBy");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try
        {
            Long returnValue = jedis.decrBy(key, decrement);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long decrBy(byte[] key, long decrement)
    {
        RedisCall call = RedisCall.getInstance("decrBy");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Long returnValue = jedis.decrBy(key, decrement);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long del(String key)
    {
        RedisCall call = RedisCall.getInstance("del");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try
        {
            Long returnValue = jedis.del(key);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * The whole varargs array goes to setKey as one value. An empty array is passed on unchanged.
     */
    @Override
    public Long del(String... keys)
    {
        RedisCall call = RedisCall.getInstance("del");
        call.setClusterIp(ip);
        call.setKey(keys);
        call.start();
        try
        {
            Long returnValue = jedis.del(keys);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long del(byte[] key)
    {
        RedisCall call = RedisCall.getInstance("del");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Long returnValue = jedis.del(key);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * No key is recorded for byte[] varargs, whatever their number.
     */
    @Override
    public Long del(byte[]... keys)
    {
        RedisCall call = RedisCall.getInstance("del");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Long returnValue = jedis.del(keys);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public byte[] dump(String key)
    {
        RedisCall call = RedisCall.getInstance("dump");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try
        {
            byte[] returnValue = jedis.dump(key);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public byte[] dump(byte[] key)
    {
        RedisCall call = RedisCall.getInstance("dump");
        call.setClusterIp(ip);
        call.start();
        try
        {
            byte[] returnValue = jedis.dump(key);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String echo(String string)
    {
        RedisCall call = RedisCall.getInstance("echo");
        call.setClusterIp(ip);
        call.start();
        try
        {
            String returnValue = jedis.echo(string);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public byte[] echo(byte[] string)
    {
        RedisCall call = RedisCall.getInstance("echo");
        call.setClusterIp(ip);
        call.start();
        try
        {
            byte[] returnValue = jedis.echo(string);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * A script with no key list records no key.
     */
    @Override
    public Object eval(String script)
    {
        RedisCall call = RedisCall.getInstance("eval");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Object returnValue = jedis.eval(script);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * The key list is recorded and the args list is not. A null or empty keys list is passed to
     * setKey as it is.
     */
    @Override
    public Object eval(String script, List<String> keys, List<String> args)
    {
        RedisCall call = RedisCall.getInstance("eval");
        call.setClusterIp(ip);
        call.setKey(keys);
        call.start();
        try
        {
            Object returnValue = jedis.eval(script, keys, args);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * Here keys and args share one params array, split by keyCount. No key is recorded, since the
     * keys are not separated out.
     */
    @Override
    public Object eval(String script, int keyCount, String... params)
    {
        RedisCall call = RedisCall.getInstance("eval");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Object returnValue = jedis.eval(script, keyCount, params);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Object eval(byte[] script)
    {
        RedisCall call = RedisCall.getInstance("eval");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Object returnValue = jedis.eval(script);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Object eval(byte[] script, int keyCount, byte[]... params)
    {
        RedisCall call = RedisCall.getInstance("eval");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Object returnValue = jedis.eval(script, keyCount, params);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * keyCount is passed as byte[] and forwarded unchanged. No key is recorded.
     */
    @Override
    public Object eval(byte[] script, byte[] keyCount, byte[]... params)
    {
        RedisCall call = RedisCall.getInstance("eval");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Object returnValue = jedis.eval(script, keyCount, params);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * The byte[] key list is not recorded, unlike the String list overload.
     */
    @Override
    public Object eval(byte[] script, List<byte[]> keys, List<byte[]> args)
    {
        RedisCall call = RedisCall.getInstance("eval");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Object returnValue = jedis.eval(script, keys, args);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Object evalsha(String sha1)
    {
        RedisCall call = RedisCall.getInstance("evalsha");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Object returnValue = jedis.evalsha(sha1);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * As with eval, only the String key list is recorded.
     */
    @Override
    public Object evalsha(String sha1, List<String> keys, List<String> args)
    {
        RedisCall call = RedisCall.getInstance("evalsha");
        call.setClusterIp(ip);
        call.setKey(keys);
        call.start();
        try
        {
            Object returnValue = jedis.evalsha(sha1, keys, args);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * Keys are mixed into params, so no key is recorded.
     */
    @Override
    public Object evalsha(String sha1, int keyCount, String... params)
    {
        RedisCall call = RedisCall.getInstance("evalsha");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Object returnValue = jedis.evalsha(sha1, keyCount, params);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Object evalsha(byte[] sha1)
    {
        RedisCall call = RedisCall.getInstance("evalsha");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Object returnValue = jedis.evalsha(sha1);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Object evalsha(byte[] sha1, List<byte[]> keys, List<byte[]> args)
    {
        RedisCall call = RedisCall.getInstance("evalsha");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Object returnValue = jedis.evalsha(sha1, keys, args);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Object evalsha(byte[] sha1, int keyCount, byte[]... params)
    {
        RedisCall call = RedisCall.getInstance("evalsha");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Object returnValue = jedis.evalsha(sha1, keyCount, params);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * The single-key form returns Boolean. The varargs forms below return a Long count.
     */
    @Override
    public Boolean exists(String key)
    {
        RedisCall call = RedisCall.getInstance("exists");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try
        {
            Boolean returnValue = jedis.exists(key);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * The array is recorded as one value, as in del(String...).
     */
    @Override
    public Long exists(String... keys)
    {
        RedisCall call = RedisCall.getInstance("exists");
        call.setClusterIp(ip);
        call.setKey(keys);
        call.start();
        try
        {
            Long returnValue = jedis.exists(keys);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * Keys given as byte[] are not recorded.
     */
    @Override
    public Long exists(byte[]... keys)
    {
        RedisCall call = RedisCall.getInstance("exists");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Long returnValue = jedis.exists(keys);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Boolean exists(byte[] key)
    {
        RedisCall call = RedisCall.getInstance("exists");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Boolean returnValue = jedis.exists(key);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * The key is recorded and the seconds value is not.
     */
    @Override
    public Long expire(String key, long seconds)
    {
        RedisCall call = RedisCall.getInstance("expire");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try
        {
            Long returnValue = jedis.expire(key, seconds);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long expire(byte[] key, long seconds)
    {
        RedisCall call = RedisCall.getInstance("expire");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Long returnValue = jedis.expire(key, seconds);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * The int argument matches the delegate's int overload exactly, so it is forwarded without
     * widening to long.
     */
    @Override
    public Long expire(byte[] key, int seconds)
    {
        RedisCall call = RedisCall.getInstance("expire");
        call.setClusterIp(ip);
        call.start();
        try
        {
            Long returnValue = jedis.expire(key, seconds);
            call.complete();
            return returnValue;
        }
        catch(JedisException e)
        {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>expire.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param seconds a int.
     * @return a {@link java.lang.Long} object.
     */
    @Override
    public Long expire(String key, int seconds) {
        // The string given to getInstance is the name the call is recorded under. Overloads share
        // a name: both expireAt variants record as "expireAt", so a record cannot tell which
        // overload ran.
        RedisCall call = RedisCall.getInstance("expire");
        call.setClusterIp(ip);
        // Only overloads that take a String key call setKey. The byte[]-key overloads never do, so
        // their records carry just the name and cluster IP.
        call.setKey(key);
        // Name, cluster IP and key are all set before start. start is the last step before the
        // delegated command, and nothing else runs between them.
        call.start();
        try {
            // seconds is an int, so the largest TTL this overload can pass is 2,147,483,647
            // seconds, about 68 years. The delegate's result is returned unchanged.
            Long returnValue = jedis.expire(key, seconds);
            // complete runs before the return so the successful path closes the call. Moving the
            // return above it, or returning the delegate call directly, would leave the call
            // unfinished.
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            // The failure form of complete records the exception on the call. The same instance is
            // then rethrown unwrapped, so callers see exactly what the delegate threw.
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>expireAt.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param unixTime a long.
     * @return a {@link java.lang.Long} object.
     */
    @Override
    public Long expireAt(String key, long unixTime) {
        RedisCall call = RedisCall.getInstance("expireAt");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // unixTime is forwarded as given. No conversion between seconds and milliseconds
            // happens here, so the caller's unit reaches the delegate untouched.
            Long returnValue = jedis.expireAt(key, unixTime);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>expireAt.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param unixTime a long.
     * @return a {@link java.lang.Long} object.
     */
    @Override
    public Long expireAt(byte[] key, long unixTime) {
        // Same recorded name as the String overload above, but no key is attached because this
        // overload has only a byte[] key.
        RedisCall call = RedisCall.getInstance("expireAt");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.expireAt(key, unixTime);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>failover.</p>
     *
     * @param failoverParams a {@link FailoverParams} object.
     * @return a {@link java.lang.String} object.
     */
    @Override
    public String failover(FailoverParams failoverParams) {
        // Both failover overloads record as "failover", so a record does not show whether
        // FailoverParams were supplied.
        RedisCall call = RedisCall.getInstance("failover");
        call.setClusterIp(ip);
        call.start();
        try {
            // failoverParams goes to the delegate unchanged, including null. This method performs
            // no check on it.
            String returnValue = jedis.failover(failoverParams);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>failover.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    @Override
    public String failover() {
        RedisCall call = RedisCall.getInstance("failover");
        call.setClusterIp(ip);
        call.start();
        try {
            String returnValue = jedis.failover();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>failoverAbort.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    @Override
    public String failoverAbort() {
        // A keyless command: the record holds only the name "failoverAbort" and the cluster IP.
        RedisCall call = RedisCall.getInstance("failoverAbort");
        call.setClusterIp(ip);
        call.start();
        try {
            String returnValue =jedis.failoverAbort();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }
    /**
     * <p>flushAll.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    @Override
    public String flushAll() {
        // Server-wide command with no key. The record holds only the name and cluster IP, the same
        // as the FlushMode overload below.
        RedisCall call = RedisCall.getInstance("flushAll");
        call.setClusterIp(ip);
        call.start();
        try {
            String returnValue = jedis.flushAll();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>flushAll.</p>
     *
     * @param flushMode a {@link FlushMode} object.
     * @return a {@link java.lang.String} object.
     */
    @Override
    public String flushAll(FlushMode flushMode) {
        RedisCall call = RedisCall.getInstance("flushAll");
        call.setClusterIp(ip);
        call.start();
        try {
            // flushMode is forwarded unchanged. It does not change the recorded name, so both
            // flushAll overloads appear identical in the records.
            String returnValue = jedis.flushAll(flushMode);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }


    /**
     * <p>flushDB.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    @Override
    public String flushDB() {
        // Same pattern as flushAll. Both flushDB overloads record as "flushDB" with no key.
        RedisCall call = RedisCall.getInstance("flushDB");
        call.setClusterIp(ip);
        call.start();
        try {
            String returnValue = jedis.flushDB();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>flushDB.</p>
     *
     * @param flushMode a {@link FlushMode} object.
     * @return a {@link java.lang.String} object.
     */
    @Override
    public String flushDB(FlushMode flushMode) {
        RedisCall call = RedisCall.getInstance("flushDB");
        call.setClusterIp(ip);
        call.start();
        try {
            String returnValue = jedis.flushDB(flushMode);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>geoadd.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param params a {@link GeoAddParams} object.
     * @param memberCoordinateMap a {@link java.util.Map} object.
     * @return a {@link java.lang.Long} object.
     */
    @Override
    public Long geoadd(String key, GeoAddParams params, Map<String, GeoCoordinate> memberCoordinateMap) {
        // All six geoadd overloads record under "geoadd". Only the three with a String key also
        // record that key.
        RedisCall call = RedisCall.getInstance("geoadd");
        call.setClusterIp(ip);
        // Only the key is recorded. The members and coordinates in memberCoordinateMap, and the
        // options in params, are not put on the call.
        call.setKey(key);
        call.start();
        try {
            // params and memberCoordinateMap reach the delegate as the same references. An empty
            // or null map is not checked here.
            Long returnValue = jedis.geoadd(key, params, memberCoordinateMap);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>geoadd.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param memberCoordinateMap a {@link java.util.Map} object.
     * @return a {@link java.lang.Long} object.
     */
    @Override
    public Long geoadd(String key, Map<String, GeoCoordinate> memberCoordinateMap) {
        RedisCall call = RedisCall.getInstance("geoadd");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            Long returnValue = jedis.geoadd(key, memberCoordinateMap);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /** {@inheritDoc} */
    @Override
    public Long geoadd(String key, double longitude, double latitude, String member) {
        RedisCall call = RedisCall.getInstance("geoadd");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // Arguments keep the delegate's order, longitude before latitude. Both are double, so
            // swapping them would still compile and would silently place the member elsewhere.
            Long returnValue = jedis.geoadd(key, longitude, latitude, member);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>geoadd.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param memberCoordinateMap a {@link java.util.Map} object.
     * @return a {@link java.lang.Long} object.
     */
    @Override
    public Long geoadd(byte[] key, Map<byte[], GeoCoordinate> memberCoordinateMap) {
        // The map is keyed by byte[]. Such arrays compare by identity, so two arrays with equal
        // contents stay separate map entries; the map is passed on without change.
        RedisCall call = RedisCall.getInstance("geoadd");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.geoadd(key, memberCoordinateMap);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>geoadd.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param params a {@link GeoAddParams} object.
     * @param memberCoordinateMap a {@link java.util.Map} object.
     * @return a {@link java.lang.Long} object.
     */
    @Override
    public Long geoadd(byte[] key, GeoAddParams params, Map<byte[], GeoCoordinate> memberCoordinateMap) {
        RedisCall call = RedisCall.getInstance("geoadd");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.geoadd(key, params, memberCoordinateMap);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>geoadd.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param longitude a double.
     * @param latitude a double.
     * @param member an array of {@link byte} objects.
     * @return a {@link java.lang.Long} object.
     */
    @Override
    public Long geoadd(byte[] key, double longitude, double latitude, byte[] member) {
        RedisCall call = RedisCall.getInstance("geoadd");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.geoadd(key, longitude, latitude, member);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>geodist.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param member1 a {@link java.lang.String} object.
     * @param member2 a {@link java.lang.String} object.
     * @param unit a {@link GeoUnit} object.
     * @return a {@link java.lang.Double} object.
     */
    @Override
    public Double geodist(String key, String member1, String member2, GeoUnit unit) {
        // All four geodist overloads record as "geodist". The chosen unit is not recorded, so
        // records with different units look the same.
        RedisCall call = RedisCall.getInstance("geodist");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // The Double result is returned as the delegate gives it, including null, without
            // unboxing here.
            Double returnValue = jedis.geodist(key, member1, member2, unit);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>geodist.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param member1 a {@link java.lang.String} object.
     * @param member2 a {@link java.lang.String} object.
     * @return a {@link java.lang.Double} object.
     */
    @Override
    public Double geodist(String key, String member1, String member2) {
        RedisCall call = RedisCall.getInstance("geodist");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // This overload passes no unit. Whatever default the delegate applies is used, and
            // nothing here adds one.
            Double returnValue = jedis.geodist(key, member1, member2);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>geodist.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param member1 an array of {@link byte} objects.
     * @param member2 an array of {@link byte} objects.
     * @param unit a {@link GeoUnit} object.
     * @return a {@link java.lang.Double} object.
     */
    @Override
    public Double geodist(byte[] key, byte[] member1, byte[] member2, GeoUnit unit) {
        RedisCall call = RedisCall.getInstance("geodist");
        call.setClusterIp(ip);
        call.start();
        try {
            Double returnValue = jedis.geodist(key, member1, member2, unit);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>geodist.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param member1 an array of {@link byte} objects.
     * @param member2 an array of {@link byte} objects.
     * @return a {@link java.lang.Double} object.
     */
    @Override
    public Double geodist(byte[] key, byte[] member1, byte[] member2) {
        RedisCall call = RedisCall.getInstance("geodist");
        call.setClusterIp(ip);
        call.start();
        try {
            Double returnValue = jedis.geodist(key, member1, member2);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /** {@inheritDoc} */
    @Override
    public List<String> geohash(String key, String... members) {
        // members is a varargs array and is forwarded as that same array. A call with no members
        // passes an empty array straight through.
        RedisCall call = RedisCall.getInstance("geohash");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // The list comes from the delegate and is returned without copying or filtering. Its
            // order and size are whatever the delegate produced.
            List<String> returnValue = jedis.geohash(key, members);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>geohash.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param members an array of {@link byte} arrays.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<byte[]> geohash(byte[] key, byte[]... members) {
        RedisCall call = RedisCall.getInstance("geohash");
        call.setClusterIp(ip);
        call.start();
        try {
            List<byte[]> returnValue = jedis.geohash(key, members);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>geopos.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param members an array of {@link java.lang.String} objects.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoCoordinate> geopos(String key, String... members) {
        RedisCall call = RedisCall.getInstance("geopos");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // Returned list as produced by the delegate. Members are not recorded on the call,
            // only the key.
            List<GeoCoordinate> returnValue = jedis.geopos(key, members);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>geopos.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param members an array of {@link byte} arrays.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoCoordinate> geopos(byte[] key, byte[]... members) {
        RedisCall call = RedisCall.getInstance("geopos");
        call.setClusterIp(ip);
        call.start();
        try {
            List<GeoCoordinate> returnValue = jedis.geopos(key, members);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadius.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param longitude a double.
     * @param latitude a double.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoRadiusResponse> georadius(String key, double longitude, double latitude, double radius,
                                             GeoUnit unit) {
        // All four georadius overloads record as "georadius", with or without GeoRadiusParam, so
        // the records do not show which options were used.
        RedisCall call = RedisCall.getInstance("georadius");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // longitude, latitude, radius and unit are forwarded in the delegate's order. The key
            // is the only argument also kept on the call.
            List<GeoRadiusResponse> returnValue = jedis.georadius(key, longitude, latitude, radius, unit);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadius.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param longitude a double.
     * @param latitude a double.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @param param a {@link GeoRadiusParam} object.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoRadiusResponse> georadius(String key, double longitude, double latitude, double radius,
                                             GeoUnit unit, GeoRadiusParam param) {
        RedisCall call = RedisCall.getInstance("georadius");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // param is forwarded as given. Null is not replaced with a default here.
            List<GeoRadiusResponse> returnValue = jedis.georadius(key, longitude, latitude, radius, unit, param);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadius.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param longitude a double.
     * @param latitude a double.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @param param a {@link GeoRadiusParam} object.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoRadiusResponse> georadius(byte[] key, double longitude, double latitude, double radius,
                                             GeoUnit unit, GeoRadiusParam param) {
        RedisCall call = RedisCall.getInstance("georadius");
        call.setClusterIp(ip);
        call.start();
        try {
            List<GeoRadiusResponse> returnValue = jedis.georadius(key, longitude, latitude, radius, unit, param);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadius.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param longitude a double.
     * @param latitude a double.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoRadiusResponse> georadius(byte[] key, double longitude, double latitude, double radius,
                                             GeoUnit unit) {
        RedisCall call = RedisCall.getInstance("georadius");
        call.setClusterIp(ip);
        call.start();
        try {
            List<GeoRadiusResponse> returnValue = jedis.georadius(key, longitude, latitude, radius, unit);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadiusByMember.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param member a {@link java.lang.String} object.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @param param a {@link GeoRadiusParam} object.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoRadiusResponse> georadiusByMember(String key, String member, double radius, GeoUnit unit,
                                                     GeoRadiusParam param) {
        // The key is recorded, but the member used as the centre is not.
        RedisCall call = RedisCall.getInstance("georadiusByMember");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            List<GeoRadiusResponse> returnValue = jedis.georadiusByMember(key, member, radius, unit, param);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /** {@inheritDoc} */
    @Override
    public List<GeoRadiusResponse> georadiusByMember(String key, String member, double radius, GeoUnit unit) {
        RedisCall call = RedisCall.getInstance("georadiusByMember");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            List<GeoRadiusResponse> returnValue = jedis.georadiusByMember(key, member, radius, unit);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadiusByMember.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param member an array of {@link byte} objects.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @param param a {@link GeoRadiusParam} object.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoRadiusResponse> georadiusByMember(byte[] key, byte[] member, double radius, GeoUnit unit,
                                                     GeoRadiusParam param) {
        RedisCall call = RedisCall.getInstance("georadiusByMember");
        call.setClusterIp(ip);
        call.start();
        try {
            List<GeoRadiusResponse> returnValue = jedis.georadiusByMember(key, member, radius, unit, param);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadiusByMember.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param member an array of {@link byte} objects.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoRadiusResponse> georadiusByMember(byte[] key, byte[] member, double radius, GeoUnit unit) {
        RedisCall call = RedisCall.getInstance("georadiusByMember");
        call.setClusterIp(ip);
        call.start();
        try {
            List<GeoRadiusResponse> returnValue = jedis.georadiusByMember(key, member, radius, unit);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadiusByMemberReadonly.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param member a {@link java.lang.String} object.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @param param a {@link GeoRadiusParam} object.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoRadiusResponse> georadiusByMemberReadonly(String key, String member, double radius, GeoUnit unit,
                                                             GeoRadiusParam param) {
        // The Readonly variants record under their own name, "georadiusByMemberReadonly", so they
        // can be told apart from georadiusByMember.
        RedisCall call = RedisCall.getInstance("georadiusByMemberReadonly");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // The same arguments as georadiusByMember, in the same order, reach the readonly
            // delegate method.
            List<GeoRadiusResponse> returnValue = jedis.georadiusByMemberReadonly(key, member, radius, unit, param);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadiusByMemberReadonly.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param member a {@link java.lang.String} object.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoRadiusResponse> georadiusByMemberReadonly(String key, String member, double radius, GeoUnit unit) {
        RedisCall call = RedisCall.getInstance("georadiusByMemberReadonly");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            List<GeoRadiusResponse> returnValue = jedis.georadiusByMemberReadonly(key, member, radius, unit);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadiusByMemberReadonly.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param member an array of {@link byte} objects.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @param param a {@link GeoRadiusParam} object.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoRadiusResponse> georadiusByMemberReadonly(byte[] key, byte[] member, double radius, GeoUnit unit,
                                                             GeoRadiusParam param) {
        RedisCall call = RedisCall.getInstance("georadiusByMemberReadonly");
        call.setClusterIp(ip);
        call.start();
        try {
            List<GeoRadiusResponse> returnValue = jedis.georadiusByMemberReadonly(key, member, radius, unit, param);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadiusByMemberReadonly.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param member an array of {@link byte} objects.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoRadiusResponse> georadiusByMemberReadonly(byte[] key, byte[] member, double radius, GeoUnit unit) {
        RedisCall call = RedisCall.getInstance("georadiusByMemberReadonly");
        call.setClusterIp(ip);
        call.start();
        try {
            List<GeoRadiusResponse> returnValue = jedis.georadiusByMemberReadonly(key, member, radius, unit);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadiusByMemberStore.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param member a {@link java.lang.String} object.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @param param a {@link GeoRadiusParam} object.
     * @param storeParam a {@link GeoRadiusStoreParam} object.
     * @return a {@link java.lang.Long} object.
     */
    @Override
    public Long georadiusByMemberStore(String key, String member, double radius, GeoUnit unit, GeoRadiusParam param,
                                       GeoRadiusStoreParam storeParam) {
        // Only the source key is recorded. The destination travels inside storeParam and is not
        // added to the call.
        RedisCall call = RedisCall.getInstance("georadiusByMemberStore");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // The Long count from the delegate is returned as is, including null.
            Long returnValue = jedis.georadiusByMemberStore(key, member, radius, unit, param, storeParam);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadiusByMemberStore.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param member an array of {@link byte} objects.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @param param a {@link GeoRadiusParam} object.
     * @param storeParam a {@link GeoRadiusStoreParam} object.
     * @return a {@link java.lang.Long} object.
     */
    @Override
    public Long georadiusByMemberStore(byte[] key, byte[] member, double radius, GeoUnit unit, GeoRadiusParam param,
                                       GeoRadiusStoreParam storeParam) {
        // The byte[] store variant records neither the source key nor the destination, only the
        // name and cluster IP.
        RedisCall call = RedisCall.getInstance("georadiusByMemberStore");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.georadiusByMemberStore(key, member, radius, unit, param, storeParam);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadiusReadonly.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param longitude a double.
     * @param latitude a double.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoRadiusResponse> georadiusReadonly(String key, double longitude, double latitude, double radius,
                                                     GeoUnit unit) {
        // The Readonly variants record as "georadiusReadonly", separately from "georadius", so
        // read-only queries can be counted on their own.
        RedisCall call = RedisCall.getInstance("georadiusReadonly");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            List<GeoRadiusResponse> returnValue =jedis.georadiusReadonly(key, longitude, latitude, radius, unit);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadiusReadonly.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param longitude a double.
     * @param latitude a double.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @param param a {@link GeoRadiusParam} object.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoRadiusResponse> georadiusReadonly(String key, double longitude, double latitude, double radius,
                                                     GeoUnit unit, GeoRadiusParam param) {
        RedisCall call = RedisCall.getInstance("georadiusReadonly");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // Argument order matches the delegate: key, longitude, latitude, radius, unit, param.
            List<GeoRadiusResponse> returnValue = jedis.georadiusReadonly(key, longitude, latitude, radius, unit, param);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadiusReadonly.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param longitude a double.
     * @param latitude a double.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoRadiusResponse> georadiusReadonly(byte[] key, double longitude, double latitude, double radius,
                                                     GeoUnit unit) {
        RedisCall call = RedisCall.getInstance("georadiusReadonly");
        call.setClusterIp(ip);
        call.start();
        try {
            List<GeoRadiusResponse> returnValue = jedis.georadiusReadonly(key, longitude, latitude, radius, unit);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadiusReadonly.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param longitude a double.
     * @param latitude a double.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @param param a {@link GeoRadiusParam} object.
     * @return a {@link java.util.List} object.
     */
    @Override
    public List<GeoRadiusResponse> georadiusReadonly(byte[] key, double longitude, double latitude, double radius,
                                                     GeoUnit unit, GeoRadiusParam param) {
        RedisCall call = RedisCall.getInstance("georadiusReadonly");
        call.setClusterIp(ip);
        call.start();
        try {
            List<GeoRadiusResponse> returnValue = jedis.georadiusReadonly(key, longitude, latitude, radius, unit, param);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadiusStore.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @param longitude a double.
     * @param latitude a double.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @param param a {@link GeoRadiusParam} object.
     * @param storeParam a {@link GeoRadiusStoreParam} object.
     * @return a {@link java.lang.Long} object.
     */
    @Override
    public Long georadiusStore(String key, double longitude, double latitude, double radius, GeoUnit unit,
                               GeoRadiusParam param, GeoRadiusStoreParam storeParam) {
        // Only the source key goes on the call. The target named in storeParam is not recorded, so
        // records show where the query read from but not where it wrote.
        RedisCall call = RedisCall.getInstance("georadiusStore");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            Long returnValue = jedis.georadiusStore(key, longitude, latitude, radius, unit, param, storeParam);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>georadiusStore.</p>
     *
     * @param key an array of {@link byte} objects.
     * @param longitude a double.
     * @param latitude a double.
     * @param radius a double.
     * @param unit a {@link GeoUnit} object.
     * @param param a {@link GeoRadiusParam} object.
     * @param storeParam a {@link GeoRadiusStoreParam} object.
     * @return a {@link java.lang.Long} object.
     */
    @Override
    public Long georadiusStore(byte[] key, double longitude, double latitude, double radius, GeoUnit unit,
                               GeoRadiusParam param, GeoRadiusStoreParam storeParam) {
        RedisCall call = RedisCall.getInstance("georadiusStore");
        call.setClusterIp(ip);
        call.start();
        try {
            // Arguments pass through in the delegate's order. storeParam is not inspected here.
            Long returnValue = jedis.georadiusStore(key, longitude, latitude, radius, unit, param, storeParam);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    /**
     * <p>get.</p>
     *
     * @param key a {@link java.lang.String} object.
     * @return a {@link java.lang.String} object.
     */
    @Override
    public String get(String key) {
        // Records as "get" with the key, like the other String-key reads.
        RedisCall call = RedisCall.getInstance("get");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // Jedis returns null for a missing key, and this method passes that null straight
            // through without treating it as a failure.
            String returnValue = jedis.get(key);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }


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


    @Override
    public void monitor(final JedisMonitor jedisMonitor) {
        // Jedis monitor keeps reading from the connection until it ends. The duration recorded
        // between start and complete therefore covers the whole monitoring session, not a single
        // round trip.
        RedisCall call = RedisCall.getInstance("monitor");
        call.setClusterIp(ip);
        // start comes after all tags are set and right before the delegate call, so the timing
        // covers only the Redis call itself.
        call.start();
        try {
            jedis.monitor(jedisMonitor);
            // complete() runs only after the delegate returns normally. A call that throws is
            // never recorded as a success.
            call.complete();
        } catch (JedisException e) {
            // The failure is recorded with its exception, then the same JedisException is rethrown
            // unchanged so callers handle it exactly as with plain Jedis. Only JedisException is
            // caught here. Any other exception type passes through without complete being called
            // on this call.
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long move(final String key, final int dbIndex) {
        RedisCall call = RedisCall.getInstance("move");
        call.setClusterIp(ip);
        // The String overloads record the key. The byte[] overload below never calls setKey, so
        // binary calls are tagged only with the operation name and IP.
        call.setKey(key);
        call.start();
        try {
            Long returnValue = jedis.move(key, dbIndex);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long move(final byte[] key, final int dbIndex) {
        RedisCall call = RedisCall.getInstance("move");
        call.setClusterIp(ip);
        // No key is recorded for byte[] keys, the same as in every other byte[] overload in this
        // class.
        call.start();
        try {
            Long returnValue = jedis.move(key, dbIndex);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String mset(final String... keysvalues) {
        RedisCall call = RedisCall.getInstance("mset");
        call.setClusterIp(ip);
        // keysvalues alternates key and value, for example {"a", "1", "b", "2"}. The whole array,
        // values included, is handed to setKey.
        call.setKey(keysvalues);
        call.start();
        try {
            String returnValue = jedis.mset(keysvalues);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String mset(final byte[]... keysvalues) {
        RedisCall call = RedisCall.getInstance("mset");
        call.setClusterIp(ip);
        call.start();
        try {
            String returnValue = jedis.mset(keysvalues);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long msetnx(final String... keysvalues) {
        RedisCall call = RedisCall.getInstance("msetnx");
        call.setClusterIp(ip);
        // The same alternating key/value array as in mset is passed to setKey unchanged.
        call.setKey(keysvalues);
        call.start();
        try {
            Long returnValue = jedis.msetnx(keysvalues);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long msetnx(final byte[]... keysvalues) {
        RedisCall call = RedisCall.getInstance("msetnx");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.msetnx(keysvalues);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Transaction multi() {
        RedisCall call = RedisCall.getInstance("multi");
        call.setClusterIp(ip);
        call.start();
        try {
            // The timing covers only opening the transaction. The delegate's Transaction is
            // returned as is, so commands queued on it, and their execution, are not recorded by
            // this wrapper.
            Transaction returnValue = jedis.multi();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String objectEncoding(final String key) {
        RedisCall call = RedisCall.getInstance("objectEncoding");
        call.setClusterIp(ip);
        // objectEncoding, objectFreq, objectIdletime and objectRefcount all record the String key
        // under their own operation name.
        call.setKey(key);
        call.start();
        try {
            String returnValue = jedis.objectEncoding(key);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public byte[] objectEncoding(final byte[] key) {
        RedisCall call = RedisCall.getInstance("objectEncoding");
        call.setClusterIp(ip);
        call.start();
        try {
            byte[] returnValue = jedis.objectEncoding(key);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long objectFreq(final String string) {
        RedisCall call = RedisCall.getInstance("objectFreq");
        call.setClusterIp(ip);
        // The parameter named string is the key being inspected, and it is recorded as such.
        call.setKey(string);
        call.start();
        try {
            Long returnValue = jedis.objectFreq(string);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long objectFreq(final byte[] binaryKey) {
        RedisCall call = RedisCall.getInstance("objectFreq");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.objectFreq(binaryKey);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<String> objectHelp() {
        RedisCall call = RedisCall.getInstance("objectHelp");
        call.setClusterIp(ip);
        call.start();
        try {
            // Takes no key, so only the operation name and IP are recorded.
            List<String> returnValue = jedis.objectHelp();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<byte[]> objectHelpBinary() {
        // This is recorded under a separate name from objectHelp, so the String and binary forms
        // are counted apart.
        RedisCall call = RedisCall.getInstance("objectHelpBinary");
        call.setClusterIp(ip);
        call.start();
        try {
            List<byte[]> returnValue = jedis.objectHelpBinary();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long objectIdletime(final String string) {
        RedisCall call = RedisCall.getInstance("objectIdletime");
        call.setClusterIp(ip);
        call.setKey(string);
        call.start();
        try {
            Long returnValue = jedis.objectIdletime(string);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long objectIdletime(final byte[] binaryKey) {
        RedisCall call = RedisCall.getInstance("objectIdletime");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.objectIdletime(binaryKey);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long objectRefcount(final String string) {
        RedisCall call = RedisCall.getInstance("objectRefcount");
        call.setClusterIp(ip);
        call.setKey(string);
        call.start();
        try {
            Long returnValue = jedis.objectRefcount(string);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long objectRefcount(final byte[] binaryKey) {
        RedisCall call = RedisCall.getInstance("objectRefcount");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.objectRefcount(binaryKey);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long persist(final String key) {
        RedisCall call = RedisCall.getInstance("persist");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            Long returnValue = jedis.persist(key);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long persist(final byte[] key) {
        RedisCall call = RedisCall.getInstance("persist");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.persist(key);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long pexpire(final String key, final long milliseconds) {
        RedisCall call = RedisCall.getInstance("pexpire");
        call.setClusterIp(ip);
        // Only the key is recorded. The expiry argument in milliseconds is not.
        call.setKey(key);
        call.start();
        try {
            Long returnValue = jedis.pexpire(key, milliseconds);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long pexpire(final byte[] key, final long milliseconds) {
        RedisCall call = RedisCall.getInstance("pexpire");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.pexpire(key, milliseconds);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long pexpireAt(final String key, final long millisecondsTimestamp) {
        RedisCall call = RedisCall.getInstance("pexpireAt");
        call.setClusterIp(ip);
        // Only the key is recorded. The absolute millisecond timestamp is not passed to the call.
        call.setKey(key);
        call.start();
        try {
            Long returnValue = jedis.pexpireAt(key, millisecondsTimestamp);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long pexpireAt(final byte[] key, final long millisecondsTimestamp) {
        RedisCall call = RedisCall.getInstance("pexpireAt");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.pexpireAt(key, millisecondsTimestamp);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long pfadd(final String key, final String... elements) {
        RedisCall call = RedisCall.getInstance("pfadd");
        call.setClusterIp(ip);
        // Only the key is recorded. The elements added to it are not.
        call.setKey(key);
        call.start();
        try {
            Long returnValue = jedis.pfadd(key, elements);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long pfadd(final byte[] key, final byte[]... elements) {
        RedisCall call = RedisCall.getInstance("pfadd");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.pfadd(key, elements);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public long pfcount(final String key) {
        RedisCall call = RedisCall.getInstance("pfcount");
        call.setClusterIp(ip);
        // This overload returns a primitive long, unlike the byte[]... overload, which returns
        // Long. All four pfcount overloads report under the same operation name.
        call.setKey(key);
        call.start();
        try {
            long returnValue = jedis.pfcount(key);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public long pfcount(final String... keys) {
        RedisCall call = RedisCall.getInstance("pfcount");
        call.setClusterIp(ip);
        // All keys of the varargs form go to setKey. The byte[] forms below record none.
        call.setKey(keys);
        call.start();
        try {
            long returnValue = jedis.pfcount(keys);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long pfcount(final byte[]... keys) {
        RedisCall call = RedisCall.getInstance("pfcount");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.pfcount(keys);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public long pfcount(final byte[] key) {
        RedisCall call = RedisCall.getInstance("pfcount");
        call.setClusterIp(ip);
        call.start();
        try {
            long returnValue = jedis.pfcount(key);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String pfmerge(final String destkey, final String... sourcekeys) {
        RedisCall call = RedisCall.getInstance("pfmerge");
        call.setClusterIp(ip);
        // Only the destination key is recorded. The source keys being merged are not.
        call.setKey(destkey);
        call.start();
        try {
            String returnValue = jedis.pfmerge(destkey, sourcekeys);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String pfmerge(final byte[] destkey, final byte[]... sourcekeys) {
        RedisCall call = RedisCall.getInstance("pfmerge");
        call.setClusterIp(ip);
        call.start();
        try {
            String returnValue = jedis.pfmerge(destkey, sourcekeys);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String ping(final String message) {
        // All three ping overloads record only the operation name and IP, never the message.
        RedisCall call = RedisCall.getInstance("ping");
        call.setClusterIp(ip);
        call.start();
        try {
            String returnValue = jedis.ping(message);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public byte[] ping(final byte[] message) {
        RedisCall call = RedisCall.getInstance("ping");
        call.setClusterIp(ip);
        call.start();
        try {
            byte[] returnValue = jedis.ping(message);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String ping() {
        RedisCall call = RedisCall.getInstance("ping");
        call.setClusterIp(ip);
        call.start();
        try {
            String returnValue = jedis.ping();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Pipeline pipelined() {
        RedisCall call = RedisCall.getInstance("pipelined");
        call.setClusterIp(ip);
        call.start();
        try {
            // As with multi, only creating the pipeline is timed. Commands sent through the
            // returned Pipeline bypass this instrumentation.
            Pipeline returnValue = jedis.pipelined();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String psetex(final String key, final long milliseconds, final String value) {
        RedisCall call = RedisCall.getInstance("psetex");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            String returnValue = jedis.psetex(key, milliseconds, value);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String psetex(final byte[] key, final long milliseconds, final byte[] value) {
        RedisCall call = RedisCall.getInstance("psetex");
        call.setClusterIp(ip);
        call.start();
        try {
            String returnValue = jedis.psetex(key, milliseconds, value);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public void psubscribe(final JedisPubSub jedisPubSub, final String... patterns) {
        RedisCall call = RedisCall.getInstance("psubscribe");
        call.setClusterIp(ip);
        // Jedis psubscribe blocks the calling thread until the subscription ends. The recorded
        // duration therefore spans the whole subscription, and complete is reached only after
        // unsubscribing.
        call.start();
        try {
            jedis.psubscribe(jedisPubSub, patterns);
            call.complete();
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public void psubscribe(final BinaryJedisPubSub jedisPubSub, final byte[]... patterns) {
        RedisCall call = RedisCall.getInstance("psubscribe");
        call.setClusterIp(ip);
        // The binary form behaves the same as the String form: it blocks for the whole
        // subscription and records no patterns.
        call.start();
        try {
            jedis.psubscribe(jedisPubSub, patterns);
            call.complete();
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long pttl(final String key) {
        RedisCall call = RedisCall.getInstance("pttl");
        call.setClusterIp(ip);
        // The String key is recorded. The byte[] overload below records none.
        call.setKey(key);
        call.start();
        try {
            Long returnValue = jedis.pttl(key);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long pttl(final byte[] key) {
        RedisCall call = RedisCall.getInstance("pttl");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.pttl(key);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long publish(final String channel, final String message) {
        RedisCall call = RedisCall.getInstance("publish");
        call.setClusterIp(ip);
        // The channel is not recorded as a key, so publish calls carry only the operation name and
        // IP.
        call.start();
        try {
            Long returnValue = jedis.publish(channel, message);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long publish(final byte[] channel, final byte[] message) {
        RedisCall call = RedisCall.getInstance("publish");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.publish(channel, message);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<String> pubsubChannels(final String pattern) {
        RedisCall call = RedisCall.getInstance("pubsubChannels");
        call.setClusterIp(ip);
        // The pattern is not recorded.
        call.start();
        try {
            List<String> returnValue = jedis.pubsubChannels(pattern);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public List<String> pubsubChannels() {
        RedisCall call = RedisCall.getInstance("pubsubChannels");
        call.setClusterIp(ip);
        call.start();
        try {
            List<String> returnValue = jedis.pubsubChannels();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long pubsubNumPat() {
        RedisCall call = RedisCall.getInstance("pubsubNumPat");
        call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.pubsubNumPat();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Map<String, String> pubsubNumSub(final String... channels) {
        RedisCall call = RedisCall.getInstance("pubsubNumSub");
        call.setClusterIp(ip);
        // The channel names are not recorded, whatever the number passed.
        call.start();
        try {
            Map<String, String> returnValue = jedis.pubsubNumSub(channels);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String quit() {
        RedisCall call = RedisCall.getInstance("quit");
        call.setClusterIp(ip);
        // After Redis handles QUIT it closes the connection. Later commands on the same delegate
        // will then fail, and each failure is recorded through the catch branch of its own
        // wrapper.
        call.start();
        try {
            String returnValue = jedis.quit();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public byte[] randomBinaryKey() {
        // This is recorded under a different name from randomKey, so the binary and String
        // variants are tracked separately.
        RedisCall call = RedisCall.getInstance("randomBinaryKey");
        call.setClusterIp(ip);
        call.start();
        try {
            byte[] returnValue = jedis.randomBinaryKey();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String randomKey() {
        RedisCall call = RedisCall.getInstance("randomKey");
        call.setClusterIp(ip);
        call.start();
        try {
            String returnValue = jedis.randomKey();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String readonly() {
        RedisCall call = RedisCall.getInstance("readonly");
        call.setClusterIp(ip);
        // This and readwrite change how the delegate's connection is served by the node, which
        // affects every later call made through this wrapper. Only the IP is recorded.
        call.start();
        try {
            String returnValue = jedis.readonly();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String readwrite() {
        RedisCall call = RedisCall.getInstance("readwrite");
        call.setClusterIp(ip);
        call.start();
        try {
            String returnValue = jedis.readwrite();
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String rename(final String oldkey, final String newkey) {
        RedisCall call = RedisCall.getInstance("rename");
        call.setClusterIp(ip);
        // The new key is recorded, which is the name the value lives under after a successful
        // rename. The old key is not recorded.
        call.setKey(newkey);
        call.start();
        try {
            String returnValue = jedis.rename(oldkey, newkey);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public String rename(final byte[] oldkey, final byte[] newkey) {
        RedisCall call = RedisCall.getInstance("rename");
        call.setClusterIp(ip);
        // No key is recorded for the binary rename, neither the old one nor the new one.
        call.start();
        try {
            String returnValue = jedis.rename(oldkey, newkey);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long renamenx(final String oldkey, final String newkey) {
        RedisCall call = RedisCall.getInstance("renamenx");
        call.setClusterIp(ip);
        // As with rename, the destination name is the one recorded, even when renamenx declines
        // because that key already exists.
        call.setKey(newkey);
        call.start();
        try {
            Long returnValue = jedis.renamenx(oldkey, newkey);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long renamenx(final byte[] oldkey, final byte[] newkey) {
        RedisCall call = RedisCall.getInstance("renamenx");
        call.setClusterIp(ip);
        // The binary form records no key.
        call.start();
        try {
            Long returnValue = jedis.renamenx(oldkey, newkey);
            call.complete();
            return returnValue;
        } catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }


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

					@Override
	public Long sort(byte[] key,SortingParams sortingParameters,byte[] toKey){
		RedisCall call=RedisCall.getInstance("sort");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue=jedis.sort(key,sortingParameters,toKey);
			// complete() runs before the return so the call is closed on every normal exit,
			// including a null reply.
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long sort(byte[] key,byte[] toKey){
		RedisCall call=RedisCall.getInstance("sort");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue=jedis.sort(key,toKey);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Set<String> spop(String key,long count){
		RedisCall call=RedisCall.getInstance("spop");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			// count is not checked here. Whatever Redis replies for a zero count or a missing key
			// is returned unchanged.
			Set<String> returnValue=jedis.spop(key,count);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public String spop(String key){
		RedisCall call=RedisCall.getInstance("spop");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			String returnValue=jedis.spop(key);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public byte[] spop(byte[] key){
		RedisCall call=RedisCall.getInstance("spop");
		call.setClusterIp(ip);
		// The byte[] overloads never call setKey, so their calls carry only the cluster IP. The
		// String overloads with the same command name also record the key.
		call.start();
		try{
			byte[] returnValue=jedis.spop(key);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Set<byte[]> spop(byte[] key,long count){
		RedisCall call=RedisCall.getInstance("spop");
		call.setClusterIp(ip);
		call.start();
		try{
			Set<byte[]> returnValue=jedis.spop(key,count);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public List<String> srandmember(String key,int count){
		RedisCall call=RedisCall.getInstance("srandmember");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			// A negative count lets Redis return the same member more than once, and that list
			// reaches the caller unchanged.
			List<String> returnValue=jedis.srandmember(key,count);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public String srandmember(String key){
		RedisCall call=RedisCall.getInstance("srandmember");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			String returnValue=jedis.srandmember(key);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public byte[] srandmember(byte[] key){
		RedisCall call=RedisCall.getInstance("srandmember");
		call.setClusterIp(ip);
		call.start();
		try{
			byte[] returnValue=jedis.srandmember(key);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public List<byte[]> srandmember(byte[] key,int count){
		RedisCall call=RedisCall.getInstance("srandmember");
		call.setClusterIp(ip);
		call.start();
		try{
			List<byte[]> returnValue=jedis.srandmember(key,count);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long srem(String key,String... member){
		RedisCall call=RedisCall.getInstance("srem");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			Long returnValue=jedis.srem(key,member);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long srem(byte[] key,byte[]... member){
		RedisCall call=RedisCall.getInstance("srem");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue=jedis.srem(key,member);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public ScanResult<String> sscan(String key,String cursor){
		RedisCall call=RedisCall.getInstance("sscan");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			ScanResult<String> returnValue=jedis.sscan(key,cursor);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public ScanResult<String> sscan(String key,String cursor,ScanParams params){
		RedisCall call=RedisCall.getInstance("sscan");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			ScanResult<String> returnValue=jedis.sscan(key,cursor,params);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public ScanResult<byte[]> sscan(byte[] key,byte[] cursor){
		RedisCall call=RedisCall.getInstance("sscan");
		call.setClusterIp(ip);
		call.start();
		try{
			ScanResult<byte[]> returnValue=jedis.sscan(key,cursor);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public ScanResult<byte[]> sscan(byte[] key,byte[] cursor,ScanParams params){
		RedisCall call=RedisCall.getInstance("sscan");
		call.setClusterIp(ip);
		call.start();
		try{
			ScanResult<byte[]> returnValue=jedis.sscan(key,cursor,params);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public LCSMatchResult strAlgoLCSKeys(String keyA,String keyB,StrAlgoLCSParams params){
		RedisCall call=RedisCall.getInstance("strAlgoLCSKeys");
		call.setClusterIp(ip);
		// Only keyA is recorded. keyB is still read by the command but does not show up on the
		// call.
		call.setKey(keyA);
		call.start();
		try{
			LCSMatchResult returnValue=jedis.strAlgoLCSKeys(keyA,keyB,params);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public LCSMatchResult strAlgoLCSKeys(byte[] keyA,byte[] keyB,StrAlgoLCSParams params){
		RedisCall call=RedisCall.getInstance("strAlgoLCSKeys");
		call.setClusterIp(ip);
		call.start();
		try{
			LCSMatchResult returnValue=jedis.strAlgoLCSKeys(keyA,keyB,params);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public LCSMatchResult strAlgoLCSStrings(String strA,String strB,StrAlgoLCSParams params){
		RedisCall call=RedisCall.getInstance("strAlgoLCSStrings");
		// No key is set because both arguments are literal strings compared by the server, not key
		// names.
		call.setClusterIp(ip);
		call.start();
		try{
			LCSMatchResult returnValue=jedis.strAlgoLCSStrings(strA,strB,params);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public LCSMatchResult strAlgoLCSStrings(byte[] strA,byte[] strB,StrAlgoLCSParams params){
		RedisCall call=RedisCall.getInstance("strAlgoLCSStrings");
		call.setClusterIp(ip);
		call.start();
		try{
			LCSMatchResult returnValue=jedis.strAlgoLCSStrings(strA,strB,params);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long strlen(String key){
		RedisCall call=RedisCall.getInstance("strlen");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			Long returnValue=jedis.strlen(key);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long strlen(byte[] key){
		RedisCall call=RedisCall.getInstance("strlen");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue=jedis.strlen(key);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public void subscribe(JedisPubSub jedisPubSub,String... channels){
		RedisCall call=RedisCall.getInstance("subscribe");
		call.setClusterIp(ip);
		call.start();
		try{
			// Jedis subscribe blocks while the subscription is active. complete() runs only after
			// the last channel is unsubscribed, so the recorded call covers the whole subscription
			// rather than one round trip.
			jedis.subscribe(jedisPubSub,channels);
			call.complete();
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public void subscribe(BinaryJedisPubSub jedisPubSub,byte[]... channels){
		RedisCall call=RedisCall.getInstance("subscribe");
		call.setClusterIp(ip);
		call.start();
		try{
			jedis.subscribe(jedisPubSub,channels);
			call.complete();
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public String substr(String key,int start,int end){
		RedisCall call=RedisCall.getInstance("substr");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			// start and end are inclusive and may be negative to count from the end of the value.
			// For example, 0 and -1 select the whole string.
			String returnValue=jedis.substr(key,start,end);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public byte[] substr(byte[] key,int start,int end){
		RedisCall call=RedisCall.getInstance("substr");
		call.setClusterIp(ip);
		call.start();
		try{
			byte[] returnValue=jedis.substr(key,start,end);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Set<String> sunion(String... keys){
		RedisCall call=RedisCall.getInstance("sunion");
		call.setClusterIp(ip);
		// setKey receives the whole varargs array, so every key named in the command is recorded.
		// An empty array is passed through as is.
		call.setKey(keys);
		call.start();
		try{
			Set<String> returnValue=jedis.sunion(keys);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Set<byte[]> sunion(byte[]... keys){
		RedisCall call=RedisCall.getInstance("sunion");
		call.setClusterIp(ip);
		call.start();
		try{
			Set<byte[]> returnValue=jedis.sunion(keys);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long sunionstore(String destKey,String... keys){
		RedisCall call=RedisCall.getInstance("sunionstore");
		call.setClusterIp(ip);
		// Only the destination key is recorded. The source keys passed in keys are not.
		call.setKey(destKey);
		call.start();
		try{
			Long returnValue=jedis.sunionstore(destKey,keys);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long sunionstore(byte[] destKey,byte[]... keys){
		RedisCall call=RedisCall.getInstance("sunionstore");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue=jedis.sunionstore(destKey,keys);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public String swapDB(int index1,int index2){
		// No key is recorded because SWAPDB acts on whole databases identified by index.
		RedisCall call=RedisCall.getInstance("swapDB");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue=jedis.swapDB(index1,index2);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public void sync(){
		RedisCall call=RedisCall.getInstance("sync");
		call.setClusterIp(ip);
		call.start();
		try{
			jedis.sync();
			call.complete();
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public List<String> time(){
		RedisCall call=RedisCall.getInstance("time");
		call.setClusterIp(ip);
		call.start();
		try{
			List<String> returnValue=jedis.time();
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long touch(String key){
		RedisCall call=RedisCall.getInstance("touch");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			Long returnValue=jedis.touch(key);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long touch(String... keys){
		RedisCall call=RedisCall.getInstance("touch");
		call.setClusterIp(ip);
		call.setKey(keys);
		call.start();
		try{
			Long returnValue=jedis.touch(keys);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long touch(byte[] key){
		RedisCall call=RedisCall.getInstance("touch");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue=jedis.touch(key);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long touch(byte[]... keys){
		RedisCall call=RedisCall.getInstance("touch");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue=jedis.touch(keys);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long ttl(String key){
		RedisCall call=RedisCall.getInstance("ttl");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			// Redis replies -2 for a missing key and -1 for a key with no expiry. Both come back
			// as plain values, not as exceptions.
			Long returnValue=jedis.ttl(key);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long ttl(byte[] key){
		RedisCall call=RedisCall.getInstance("ttl");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue=jedis.ttl(key);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public String type(String key){
		RedisCall call=RedisCall.getInstance("type");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			String returnValue=jedis.type(key);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public String type(byte[] key){
		RedisCall call=RedisCall.getInstance("type");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue=jedis.type(key);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long unlink(String... keys){
		RedisCall call=RedisCall.getInstance("unlink");
		call.setClusterIp(ip);
		call.setKey(keys);
		call.start();
		try{
			Long returnValue=jedis.unlink(keys);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long unlink(String key){
		RedisCall call=RedisCall.getInstance("unlink");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			Long returnValue=jedis.unlink(key);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long unlink(byte[]... keys){
		RedisCall call=RedisCall.getInstance("unlink");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue=jedis.unlink(keys);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long unlink(byte[] key){
		RedisCall call=RedisCall.getInstance("unlink");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue=jedis.unlink(key);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public String unwatch(){
		RedisCall call=RedisCall.getInstance("unwatch");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue=jedis.unwatch();
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long waitReplicas(int replicas,long timeout){
		RedisCall call=RedisCall.getInstance("waitReplicas");
		call.setClusterIp(ip);
		call.start();
		try{
			// WAIT blocks up to timeout milliseconds, and 0 means wait with no limit. The recorded
			// duration includes that wait.
			Long returnValue=jedis.waitReplicas(replicas,timeout);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public String watch(String... keys){
		RedisCall call=RedisCall.getInstance("watch");
		call.setClusterIp(ip);
		call.setKey(keys);
		call.start();
		try{
			// WATCH state belongs to the connection that ran it, so it only guards a transaction
			// run through the same wrapped jedis.
			String returnValue=jedis.watch(keys);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public String watch(byte[]... keys){
		RedisCall call=RedisCall.getInstance("watch");
		call.setClusterIp(ip);
		call.start();
		try{
			String returnValue=jedis.watch(keys);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public long xack(String key,String group,StreamEntryID... ids){
		RedisCall call=RedisCall.getInstance("xack");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			long returnValue=jedis.xack(key,group,ids);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public Long xack(byte[] key,byte[] group,byte[]... ids){
		RedisCall call=RedisCall.getInstance("xack");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue=jedis.xack(key,group,ids);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public StreamEntryID xadd(String key,Map<String,String> hash,XAddParams params){
		RedisCall call=RedisCall.getInstance("xadd");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			StreamEntryID returnValue=jedis.xadd(key,hash,params);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public StreamEntryID xadd(String key,StreamEntryID id,Map<String,String> hash,long maxLen,boolean approximateLength){
		RedisCall call=RedisCall.getInstance("xadd");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			// With approximateLength true, Redis may keep somewhat more than maxLen entries when
			// it trims the stream.
			StreamEntryID returnValue=jedis.xadd(key,id,hash,maxLen,approximateLength);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}
			
					@Override
	public StreamEntryID xadd(String key,StreamEntryID id,Map<String,String> hash){
		RedisCall call=RedisCall.getInstance("xadd");
		call.setClusterIp(ip);
		call.setKey(key);
		call.start();
		try{
			StreamEntryID returnValue=jedis.xadd(key,id,hash);
			call.complete();
			return returnValue;
		}catch(JedisException e){
            		call.complete(e);
			throw e;
		}
	}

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

    /**
     * Every method here follows one pattern. It takes a RedisCall for the operation name, sets its
     * attributes, starts it and forwards the call. It then completes the RedisCall exactly once:
     * complete() after a normal return, or complete(exception) for a JedisException, which is
     * rethrown unchanged. Only String-keyed overloads call setKey, and neither zinterstore
     * overload records dstkey.
     */
    @Override
    public Long zinterstore(byte[] dstkey, byte[]... sets) {
        RedisCall call = RedisCall.getInstance("zinterstore");
        call.setClusterIp(ip);
        call.start();

        try {
            Long returnValue = jedis.zinterstore(dstkey, sets);
            // complete() is reached only after the forwarded call has returned. Moving it above
            // the call would record a success for a call that can still throw.
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            // Rethrowing the same instance keeps its type and stack trace, so callers see what a
            // plain client would raise. Dropping the throw would not compile, because the method
            // would lack a return.
            throw exception;
        }
    }

    /**
     * With ZParams weights 2 and 1 and the default SUM aggregate, a member scored 3 in the first
     * set and 4 in the second is stored with 2*3 + 1*4 = 10.
     */
    @Override
    public Long zinterstore(byte[] dstkey, ZParams params, byte[]... sets) {
        RedisCall call = RedisCall.getInstance("zinterstore");
        call.setClusterIp(ip);
        call.start();

        try {
            Long returnValue = jedis.zinterstore(dstkey, params, sets);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    /**
     * min and max are lexicographic bounds passed through as written. "[a" includes a, "(c"
     * excludes c, and "-" and "+" leave an end open. On members a, b, c and d, the range "[a" to
     * "(c" counts 2.
     */
    @Override
    public Long zlexcount(String key, String min, String max) {
        RedisCall call = RedisCall.getInstance("zlexcount");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Long returnValue = jedis.zlexcount(key, min, max);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }


    @Override
    public Long zlexcount(byte[] key, byte[] min, byte[] max) {
        RedisCall call = RedisCall.getInstance("zlexcount");
        call.setClusterIp(ip);
        call.start();

        try {
            Long returnValue = jedis.zlexcount(key, min, max);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    /**
     * The list has one entry per requested member, in request order. An absent member comes back
     * as null.
     */
    @Override
    public List<Double> zmscore(String key, String... members) {
        RedisCall call = RedisCall.getInstance("zmscore");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            List<Double> returnValue = jedis.zmscore(key, members);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public List<Double> zmscore(byte[] key, byte[]... members) {
        RedisCall call = RedisCall.getInstance("zmscore");
        call.setClusterIp(ip);
        call.start();

        try {
            List<Double> returnValue = jedis.zmscore(key, members);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    /**
     * A pop removes the member on the server. Whatever reply comes back is returned as-is and
     * recorded as a success.
     */
    @Override
    public Tuple zpopmax(String key) {
        RedisCall call = RedisCall.getInstance("zpopmax");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Tuple returnValue = jedis.zpopmax(key);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    /**
     * count caps how many members are popped, highest score first. Asking for 5 from a 3-member
     * set returns 3 and leaves the set empty.
     */
    @Override
    public Set<Tuple> zpopmax(String key, int count) {
        RedisCall call = RedisCall.getInstance("zpopmax");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zpopmax(key, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<Tuple> zpopmax(byte[] key, int count) {
        RedisCall call = RedisCall.getInstance("zpopmax");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zpopmax(key, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Tuple zpopmax(byte[] key) {
        RedisCall call = RedisCall.getInstance("zpopmax");
        call.setClusterIp(ip);
        call.start();

        try {
            Tuple returnValue = jedis.zpopmax(key);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    /**
     * Same as zpopmax, but the lowest scores are popped first. Asking for 2 from scores 1, 4 and 9
     * returns the members scored 1 and 4.
     */
    @Override
    public Set<Tuple> zpopmin(String key, int count) {
        RedisCall call = RedisCall.getInstance("zpopmin");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zpopmin(key, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Tuple zpopmin(String key) {
        RedisCall call = RedisCall.getInstance("zpopmin");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Tuple returnValue = jedis.zpopmin(key);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<Tuple> zpopmin(byte[] key, int count) {
        RedisCall call = RedisCall.getInstance("zpopmin");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zpopmin(key, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Tuple zpopmin(byte[] key) {
        RedisCall call = RedisCall.getInstance("zpopmin");
        call.setClusterIp(ip);
        call.start();

        try {
            Tuple returnValue = jedis.zpopmin(key);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    /**
     * Unlike the pops above, this leaves the set unchanged.
     */
    @Override
    public String zrandmember(String key) {
        RedisCall call = RedisCall.getInstance("zrandmember");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            String returnValue = jedis.zrandmember(key);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    /**
     * A positive count returns distinct members, never more than the set holds. A count of 10 on a
     * 4-member set returns 4.
     */
    @Override
    public Set<String> zrandmember(String key, long count) {
        RedisCall call = RedisCall.getInstance("zrandmember");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<String> returnValue = jedis.zrandmember(key, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public byte[] zrandmember(byte[] key) {
        RedisCall call = RedisCall.getInstance("zrandmember");
        call.setClusterIp(ip);
        call.start();

        try {
            byte[] returnValue = jedis.zrandmember(key);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<byte[]> zrandmember(byte[] key, long count) {
        RedisCall call = RedisCall.getInstance("zrandmember");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<byte[]> returnValue = jedis.zrandmember(key, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<Tuple> zrandmemberWithScores(String key, long count) {
        // The operation name is the Java method name, so this is recorded apart from plain
        // zrandmember, although both use the ZRANDMEMBER command.
        RedisCall call = RedisCall.getInstance("zrandmemberWithScores");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zrandmemberWithScores(key, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<Tuple> zrandmemberWithScores(byte[] key, long count) {
        RedisCall call = RedisCall.getInstance("zrandmemberWithScores");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zrandmemberWithScores(key, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    /**
     * Despite the names, min and max are rank indexes, not scores. Negative values count from the
     * end, so 0 and -1 return the whole set, and -2 and -1 return the two highest-scored members.
     */
    @Override
    public Set<String> zrange(String key, long min, long max) {
        RedisCall call = RedisCall.getInstance("zrange");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<String> returnValue = jedis.zrange(key, min, max);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<byte[]> zrange(byte[] key, long min, long max) {
        RedisCall call = RedisCall.getInstance("zrange");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<byte[]> returnValue = jedis.zrange(key, min, max);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<String> zrangeByLex(String key, String start, String end) {
        RedisCall call = RedisCall.getInstance("zrangeByLex");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<String> returnValue = jedis.zrangeByLex(key, start, end);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    /**
     * offset and count page through the members that pass the lex bounds. Offset 10 with count 5
     * returns matches 11 to 15.
     */
    @Override
    public Set<String> zrangeByLex(String key, String min, String max, int offset, int count) {
        RedisCall call = RedisCall.getInstance("zrangeByLex");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<String> returnValue = jedis.zrangeByLex(key, min, max, offset, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<byte[]> zrangeByLex(byte[] key, byte[] min, byte[] max, int offset, int count) {
        RedisCall call = RedisCall.getInstance("zrangeByLex");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<byte[]> returnValue = jedis.zrangeByLex(key, min, max, offset, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<byte[]> zrangeByLex(byte[] key, byte[] min, byte[] max) {
        RedisCall call = RedisCall.getInstance("zrangeByLex");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<byte[]> returnValue = jedis.zrangeByLex(key, min, max);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    /**
     * String bounds reach Redis as written, so "(1.5" excludes 1.5, and "-inf" or "+inf" leave an
     * end open. The double overloads below only express inclusive bounds.
     */
    @Override
    public Set<String> zrangeByScore(String key, String min, String max, int offset, int count) {
        RedisCall call = RedisCall.getInstance("zrangeByScore");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<String> returnValue = jedis.zrangeByScore(key, min, max, offset, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<String> zrangeByScore(String key, double min, double max, int offset, int count) {
        RedisCall call = RedisCall.getInstance("zrangeByScore");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<String> returnValue = jedis.zrangeByScore(key, min, max, offset, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<String> zrangeByScore(String key, String min, String max) {
        RedisCall call = RedisCall.getInstance("zrangeByScore");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<String> returnValue = jedis.zrangeByScore(key, min, max);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<String> zrangeByScore(String key, double min, double max) {
        RedisCall call = RedisCall.getInstance("zrangeByScore");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<String> returnValue = jedis.zrangeByScore(key, min, max);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, byte[] min, byte[] max, int offset, int count) {
        RedisCall call = RedisCall.getInstance("zrangeByScore");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<byte[]> returnValue = jedis.zrangeByScore(key, min, max, offset, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, double min, double max, int offset, int count) {
        RedisCall call = RedisCall.getInstance("zrangeByScore");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<byte[]> returnValue = jedis.zrangeByScore(key, min, max, offset, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, double min, double max) {
        RedisCall call = RedisCall.getInstance("zrangeByScore");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<byte[]> returnValue = jedis.zrangeByScore(key, min, max);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<byte[]> zrangeByScore(byte[] key, byte[] min, byte[] max) {
        RedisCall call = RedisCall.getInstance("zrangeByScore");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<byte[]> returnValue = jedis.zrangeByScore(key, min, max);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }
    
    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, double min, double max, int offset, int count) {
        RedisCall call = RedisCall.getInstance("zrangeByScoreWithScores");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zrangeByScoreWithScores(key, min, max, offset, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    /**
     * The String bounds take the same "(" and "-inf"/"+inf" forms as zrangeByScore. Each Tuple
     * pairs a member with its score.
     */
    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, String min, String max, int offset, int count) {
        RedisCall call = RedisCall.getInstance("zrangeByScoreWithScores");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zrangeByScoreWithScores(key, min, max, offset, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, String min, String max) {
        RedisCall call = RedisCall.getInstance("zrangeByScoreWithScores");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zrangeByScoreWithScores(key, min, max);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }


    @Override
    public Set<Tuple> zrangeByScoreWithScores(String key, double min, double max) {
        RedisCall call = RedisCall.getInstance("zrangeByScoreWithScores");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zrangeByScoreWithScores(key, min, max);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, double min, double max, int offset, int count) {
        RedisCall call = RedisCall.getInstance("zrangeByScoreWithScores");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zrangeByScoreWithScores(key, min, max, offset, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, byte[] min, byte[] max, int offset, int count) {
        RedisCall call = RedisCall.getInstance("zrangeByScoreWithScores");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zrangeByScoreWithScores(key, min, max, offset, count);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, byte[] min, byte[] max) {
        RedisCall call = RedisCall.getInstance("zrangeByScoreWithScores");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zrangeByScoreWithScores(key, min, max);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<Tuple> zrangeByScoreWithScores(byte[] key, double min, double max) {
        RedisCall call = RedisCall.getInstance("zrangeByScoreWithScores");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zrangeByScoreWithScores(key, min, max);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    /**
     * start and end are rank indexes, as in zrange, not scores. Each Tuple pairs a member with its
     * score.
     */
    @Override
    public Set<Tuple> zrangeWithScores(String key, long start, long end) {
        RedisCall call = RedisCall.getInstance("zrangeWithScores");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zrangeWithScores(key, start, end);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Set<Tuple> zrangeWithScores(byte[] key, long start, long end) {
        RedisCall call = RedisCall.getInstance("zrangeWithScores");
        call.setClusterIp(ip);
        call.start();

        try {
            Set<Tuple> returnValue = jedis.zrangeWithScores(key, start, end);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    /**
     * Ranks start at 0 for the lowest score. Redis answers nil for an absent member, so a null
     * Long comes back here and is still recorded with complete().
     */
    @Override
    public Long zrank(String key, String member) {
        RedisCall call = RedisCall.getInstance("zrank");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Long returnValue = jedis.zrank(key, member);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Long zrank(byte[] key, byte[] member) {
        RedisCall call = RedisCall.getInstance("zrank");
        call.setClusterIp(ip);
        call.start();

        try {
            Long returnValue = jedis.zrank(key, member);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    /**
     * The result counts members actually removed. zrem(key, "a", "a", "b") on a set holding only a
     * returns 1, and a key that does not exist gives 0.
     */
    @Override
    public Long zrem(String key, String... members) {
        RedisCall call = RedisCall.getInstance("zrem");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Long returnValue = jedis.zrem(key, members);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    @Override
    public Long zrem(byte[] key, byte[]... members) {
        RedisCall call = RedisCall.getInstance("zrem");
        call.setClusterIp(ip);
        call.start();

        try {
            Long returnValue = jedis.zrem(key, members);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }

    /**
     * Takes the same bound syntax as zlexcount and returns the number removed. "-" with "+"
     * removes every member.
     */
    @Override
    public Long zremrangeByLex(String key, String min, String max) {
        RedisCall call = RedisCall.getInstance("zremrangeByLex");
        call.setClusterIp(ip);
        call.setKey(key);
        call.start();

        try {
            Long returnValue = jedis.zremrangeByLex(key, min, max);
            call.complete();
            return returnValue;
        } catch(JedisException exception) {
            call.complete(exception);
            throw exception;
        }
    }


    @Override
    public Long zremrangeByLex(final byte[] key, final byte[] min, final byte[] max) {
                // The byte[] overloads set no key on the call, so their records carry only the
                // command name and the cluster ip. The String overloads below also add the key.
                RedisCall call = RedisCall.getInstance("zremrangeByLex");

		call.setClusterIp(ip);
        // The ip, and the key where there is one, are attached before start(), so a record never
        // starts without them. Every override keeps this order.
        call.start();
        try {
            Long returnValue = jedis.zremrangeByLex(key, min, max);
            // complete() runs only once the delegate has returned, so a null or empty result is
            // still recorded as a success.
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            // Only JedisException is recorded as a failure. Any other RuntimeException from the
            // delegate passes through without complete() being called. The caught exception is
            // rethrown unchanged, so callers see the same type and message as with a plain Jedis.
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long zremrangeByRank(final String key, final long start, final long stop) {

        // The String and byte[] variants share the instance name "zremrangeByRank", so both land
        // under one command name.
        RedisCall call = RedisCall.getInstance("zremrangeByRank");
        call.setClusterIp(ip);
		call.setKey(key);

        call.start();
        try {
            // Ranks are zero-based and inclusive, and negative ranks count from the highest. Start
            // 0 and stop -1 removes every member.
            Long returnValue = jedis.zremrangeByRank(key, start, stop);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long zremrangeByRank(final byte[] key, final long start, final long stop) {
        RedisCall call = RedisCall.getInstance("zremrangeByRank");

		call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.zremrangeByRank(key, start, stop);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long zremrangeByScore(final String key, final double start, final double stop) {
        RedisCall call = RedisCall.getInstance("zremrangeByScore");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // Both bounds are inclusive scores. For a sorted set holding scores 1, 2 and 3, start
            // 2 and stop 3 removes two members and returns 2.
            Long returnValue = jedis.zremrangeByScore(key, start, stop);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long zremrangeByScore(final String key, final String start, final String stop) {
     	RedisCall call = RedisCall.getInstance("zremrangeByScore");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // The String bounds accept the Redis forms "-inf", "+inf" and a leading "(" for an
            // exclusive bound, which the double overload cannot express.
            Long returnValue = jedis.zremrangeByScore(key, start, stop);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long zremrangeByScore(final byte[] key, final double start, final double stop) {
        RedisCall call = RedisCall.getInstance("zremrangeByScore");

		call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.zremrangeByScore(key, start, stop);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }


    @Override
    public Long zremrangeByScore(final byte[] key, final byte[] start, final byte[] stop) {
        RedisCall call = RedisCall.getInstance("zremrangeByScore");

		call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.zremrangeByScore(key, start, stop);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }


    @Override
    public Set<String> zrevrange(final String key, final long start, final long end) {
        RedisCall call = RedisCall.getInstance("zrevrange");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // Members come highest score first. Start 0 and end -1 return the whole set in that
            // order.
            Set<String> returnValue = jedis.zrevrange(key, start, end);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<byte[]> zrevrange(final byte[] key, final long start, final long end) {
        RedisCall call = RedisCall.getInstance("zrevrange");

		call.setClusterIp(ip);
        call.start();
        try {
            // This follows the same order as the String form, but the key goes unrecorded.
            Set<byte[]> returnValue = jedis.zrevrange(key, start, end);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<String> zrevrangeByLex(final String key, final String max, final String min, final int offset, final int count) {
        RedisCall call = RedisCall.getInstance("zrevrangeByLex");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // max comes before min, matching ZREVRANGEBYLEX, and passing them in ascending order
            // yields an empty set rather than an error. offset skips that many matches and count
            // caps the rest.
            Set<String> returnValue = jedis.zrevrangeByLex(key, max, min, offset, count);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<String> zrevrangeByLex(final String key, final String max, final String min) {
        RedisCall call = RedisCall.getInstance("zrevrangeByLex");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            Set<String> returnValue = jedis.zrevrangeByLex(key, max, min);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<byte[]> zrevrangeByLex(final byte[] key, final byte[] max, final byte[] min, final int offset, final int count) {
        RedisCall call = RedisCall.getInstance("zrevrangeByLex");

		call.setClusterIp(ip);
        call.start();
        try {
            Set<byte[]> returnValue = jedis.zrevrangeByLex(key, max, min, offset, count);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<byte[]> zrevrangeByLex(final byte[] key, final byte[] max, final byte[] min) {
        RedisCall call = RedisCall.getInstance("zrevrangeByLex");

		call.setClusterIp(ip);
        call.start();
        try {
            Set<byte[]> returnValue = jedis.zrevrangeByLex(key, max, min);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<String> zrevrangeByScore(final String key, final String max, final String min, final int offset, final int count) {
        RedisCall call = RedisCall.getInstance("zrevrangeByScore");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // As with the lex variant, max precedes min. With scores 5, 4, 3 and 2, max "5", min
            // "2", offset 1 and count 2 return the members scored 4 and 3.
            Set<String> returnValue = jedis.zrevrangeByScore(key, max, min, offset, count);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }

    }


    @Override
    public Set<String> zrevrangeByScore(final String key, final double max, final double min, final int offset, final int count) {
        RedisCall call = RedisCall.getInstance("zrevrangeByScore");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            Set<String> returnValue = jedis.zrevrangeByScore(key, max, min, offset, count);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<String> zrevrangeByScore(final String key, final String max, final String min) {
         RedisCall call = RedisCall.getInstance("zrevrangeByScore");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            Set<String> returnValue = jedis.zrevrangeByScore(key, max, min);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<String> zrevrangeByScore(final String key, final double max, final double min) {
      RedisCall call = RedisCall.getInstance("zrevrangeByScore");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            Set<String> returnValue = jedis.zrevrangeByScore(key, max, min);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<byte[]> zrevrangeByScore(final byte[] key, final byte[] max, final byte[] min, final int offset,
        final int count) {
        RedisCall call = RedisCall.getInstance("zrevrangeByScore");

		call.setClusterIp(ip);
        call.start();
        try {
            Set<byte[]> returnValue = jedis.zrevrangeByScore(key, max, min, offset, count);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<byte[]> zrevrangeByScore(final byte[] key, final double max, final double min, final int offset,
        final int count) {
        RedisCall call = RedisCall.getInstance("zrevrangeByScore");

		call.setClusterIp(ip);
        call.start();
        try {
            Set<byte[]> returnValue = jedis.zrevrangeByScore(key, max, min, offset, count);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<byte[]> zrevrangeByScore(final byte[] key, final byte[] max, final byte[] min) {
        RedisCall call = RedisCall.getInstance("zrevrangeByScore");

		call.setClusterIp(ip);
        call.start();
        try {
            Set<byte[]> returnValue = jedis.zrevrangeByScore(key, max, min);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<byte[]> zrevrangeByScore(final byte[] key, final double max, final double min) {
        RedisCall call = RedisCall.getInstance("zrevrangeByScore");

		call.setClusterIp(ip);
        call.start();
        try {
            Set<byte[]> returnValue = jedis.zrevrangeByScore(key, max, min);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(final String key, final String max, final String min) {
        RedisCall call = RedisCall.getInstance("zrevrangeByScoreWithScores");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // Each Tuple carries the member together with its score, in descending score order.
            Set<Tuple> returnValue = jedis.zrevrangeByScoreWithScores(key, max, min);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(final String key, final String max, final String min,
        final int offset, final int count) {
        RedisCall call = RedisCall.getInstance("zrevrangeByScoreWithScores");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            Set<Tuple> returnValue = jedis.zrevrangeByScoreWithScores(key, max, min, offset, count);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(final String key, final double max, final double min,
        final int offset, final int count) {
        RedisCall call = RedisCall.getInstance("zrevrangeByScoreWithScores");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            Set<Tuple> returnValue = jedis.zrevrangeByScoreWithScores(key, max, min, offset, count);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(final String key, final double max, final double min) {
        RedisCall call = RedisCall.getInstance("zrevrangeByScoreWithScores");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            Set<Tuple> returnValue = jedis.zrevrangeByScoreWithScores(key, max, min);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }


    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(final byte[] key, final double max, final double min,
        final int offset, final int count) {
        RedisCall call = RedisCall.getInstance("zrevrangeByScoreWithScores");

		call.setClusterIp(ip);
        call.start();
        try {
            Set<Tuple> returnValue = jedis.zrevrangeByScoreWithScores(key, max, min, offset, count);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(final byte[] key, final byte[] max, final byte[] min, 
        final int offset,  final int count) {
        RedisCall call = RedisCall.getInstance("zrevrangeByScoreWithScores");

		call.setClusterIp(ip);
        call.start();
        try {
            Set<Tuple> returnValue = jedis.zrevrangeByScoreWithScores(key, max, min, offset, count);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(final byte[] key, final byte[] max, final byte[] min)  {
        RedisCall call = RedisCall.getInstance("zrevrangeByScoreWithScores");

		call.setClusterIp(ip);
        call.start();
        try {
            Set<Tuple> returnValue = jedis.zrevrangeByScoreWithScores(key, max, min);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<Tuple> zrevrangeByScoreWithScores(final byte[] key, final double max, final double min) {
        RedisCall call = RedisCall.getInstance("zrevrangeByScoreWithScores");

		call.setClusterIp(ip);
        call.start();
        try {
            Set<Tuple> returnValue = jedis.zrevrangeByScoreWithScores(key, max, min);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<Tuple> zrevrangeWithScores(final String key, final long start, final long end) {
        RedisCall call = RedisCall.getInstance("zrevrangeWithScores");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            Set<Tuple> returnValue = jedis.zrevrangeWithScores(key, start, end);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<Tuple> zrevrangeWithScores(final byte[] key, final long start, final long end) {
        RedisCall call = RedisCall.getInstance("zrevrangeWithScores");

		call.setClusterIp(ip);
        call.start();
        try {
            Set<Tuple> returnValue = jedis.zrevrangeWithScores(key, start, end);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long zrevrank(final String key, final String member) {
      	RedisCall call = RedisCall.getInstance("zrevrank");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // This returns null when the member or the key does not exist, and that null is still
            // recorded as a completed call.
            Long returnValue = jedis.zrevrank(key, member);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Long zrevrank(final byte[] key, final byte[] member) {
        RedisCall call = RedisCall.getInstance("zrevrank");

		call.setClusterIp(ip);
        call.start();
        try {
            Long returnValue = jedis.zrevrank(key, member);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public ScanResult<Tuple> zscan(final String key, final String cursor, final ScanParams params) {
        RedisCall call = RedisCall.getInstance("zscan");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // Each page is its own recorded call. The caller repeats with the returned cursor
            // until the cursor is "0" again.
            ScanResult<Tuple> returnValue = jedis.zscan(key, cursor, params);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public ScanResult<Tuple> zscan(final String key, final String cursor) {
        RedisCall call = RedisCall.getInstance("zscan");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // Without ScanParams the server chooses the page size, so pages vary in length and a
            // member may appear on more than one page.
            ScanResult<Tuple> returnValue = jedis.zscan(key, cursor);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public ScanResult<Tuple> zscan(final byte[] key, final byte[] cursor) {
        RedisCall call = RedisCall.getInstance("zscan");

		call.setClusterIp(ip);
        call.start();
        try {
            ScanResult<Tuple> returnValue = jedis.zscan(key, cursor);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public ScanResult<Tuple> zscan(final byte[] key, final byte[] cursor, final ScanParams params) {
        RedisCall call = RedisCall.getInstance("zscan");

		call.setClusterIp(ip);
        call.start();
        try {
            ScanResult<Tuple> returnValue = jedis.zscan(key, cursor, params);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Double zscore(final String key, final String member) {
        RedisCall call = RedisCall.getInstance("zscore");

		call.setClusterIp(ip);
        call.setKey(key);
        call.start();
        try {
            // A missing member or key gives null rather than an exception.
            Double returnValue = jedis.zscore(key, member);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Double zscore(final byte[] key, final byte[] member) {
        RedisCall call = RedisCall.getInstance("zscore");

		call.setClusterIp(ip);
        call.start();
        try {
            Double returnValue = jedis.zscore(key, member);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }
	

    @Override
    public Set<String> zunion(ZParams params, String... sets) {
        RedisCall call = RedisCall.getInstance("zunion");

		call.setClusterIp(ip);
		// All source keys are handed to setKey as one array. This command has no destination key.
		call.setKey(sets);
        call.start();
		try {
			Set<String> returnValue =  jedis.zunion(params, sets);
			call.complete();
			return returnValue;
		}
		catch (JedisException e) {
			call.complete(e);
			throw e;
		}
    }

    @Override
    public Set<byte[]> zunion(ZParams params, byte[]... sets) {
        RedisCall call = RedisCall.getInstance("zunion");
		call.setClusterIp(ip);
        call.start();
        try {
            Set<byte[]> returnValue = jedis.zunion(params, sets);
            call.complete();
            return returnValue;
        }
        catch (JedisException e) {
            call.complete(e);
            throw e;
        }
    }

    @Override
    public Set<Tuple> zunionWithScores(ZParams params, String... sets) {
         RedisCall call = RedisCall.getInstance("zunionWithScores");

		call.setClusterIp(ip);
		call.setKey(sets);
        call.start();
		try {
			// This works like zunion, but each Tuple keeps the combined score. params decide the
			// weights and the aggregate.
			Set<Tuple> returnValue =  jedis.zunionWithScores(params,sets);
			call.complete();
			return returnValue;
		}
		catch (JedisException e) {
			call.complete(e);
			throw e;
		}
    }

    @Override
    public Set<Tuple> zunionWithScores(ZParams params, byte[]... sets) {
        RedisCall call = RedisCall.getInstance("zunionWithScores");

		call.setClusterIp(ip);
        call.start();
		try {
			Set<Tuple> returnValue =  jedis.zunionWithScores(params,sets);
			call.complete();
			return returnValue;
		}
		catch (JedisException e) {
			call.complete(e);
			throw e;
		}
    }

	@Override
	public Long zunionstore(final String dstkey, final ZParams params, final String... sets) {
		RedisCall call = RedisCall.getInstance("zunionstore");

		call.setClusterIp(ip);
		// Only the destination key is recorded here. The source keys in sets are not, unlike
		// zunion.
		call.setKey(dstkey);
		call.start();
		try {
			// The returned count is the size of the resulting set at dstkey, which replaces any
			// value already stored there.
			Long returnValue =  jedis.zunionstore(dstkey, params, sets);
			call.complete();
			return returnValue;
		}
		catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zunionstore(final String dstkey, final String... sets) {
		RedisCall call = RedisCall.getInstance("zunionstore");
		call.setClusterIp(ip);
		call.setKey(dstkey);
		call.start();
		try {
			// Without ZParams every weight is 1 and scores are summed. A member scored 2 in one
			// set and 3 in another is stored with 5.
			Long returnValue =  jedis.zunionstore(dstkey, sets);
			call.complete();
			return returnValue;
		}
		catch (JedisException e) {
			call.complete(e);
			throw e;
		}

	}

	@Override
	public Long zunionstore(final byte[] dstkey, final ZParams params, final byte[]... sets) {
		RedisCall call = RedisCall.getInstance("zunionstore");

		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue =  jedis.zunionstore(dstkey, params, sets);
			call.complete();
			return returnValue;
		}
		catch (JedisException e) {
			call.complete(e);
			throw e;
		}
	}

	@Override
	public Long zunionstore(final byte[] dstkey, final byte[]... sets) {
		RedisCall call = RedisCall.getInstance("zunionstore");

		call.setClusterIp(ip);
		call.start();
		try {
			Long returnValue =  jedis.zunionstore(dstkey, sets);
			call.complete();
			return returnValue;
		}
		catch (JedisException e) {
			call.complete(e);
			throw e;
		}

	}
}
