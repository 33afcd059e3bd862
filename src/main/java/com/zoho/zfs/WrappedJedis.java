package com.zoho.zfs;

import com.zoho.instrument.InstrumentManager;
import com.zoho.instrument.Request;
import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.jedis.v390.AccessControlLogEntry;
import com.zoho.zfs.jedis.v390.AccessControlUser;
import com.zoho.zfs.jedis.v390.BitOP;
import com.zoho.zfs.jedis.v390.BitPosParams;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.args.ListDirection;
import com.zoho.zfs.jedis.v390.exceptions.JedisException;

import java.util.List;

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
}
