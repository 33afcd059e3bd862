package com.zoho.zfs;
import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.jedis.v390.BinaryJedisPubSub;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.JedisPubSub;
import com.zoho.zfs.jedis.v390.ScanParams;
import com.zoho.zfs.jedis.v390.ScanResult;
import com.zoho.zfs.jedis.v390.SortingParams;
import com.zoho.zfs.jedis.v390.StreamEntryID;
import com.zoho.zfs.jedis.v390.exceptions.JedisException;
import com.zoho.zfs.jedis.v390.params.StrAlgoLCSParams;
import com.zoho.zfs.jedis.v390.params.XAddParams;
import com.zoho.zfs.jedis.v390.resps.LCSMatchResult;

import java.util.List;
import java.util.Map;
import java.util.Set;

// Wraps Redis commands, each one reporting the call via RedisCall and delegating to the wrapped Jedis.
public class WrappedJedis extends Jedis{
	/**
	 * Every override sends its command to this field and never to super. The connection state this
	 * class inherits from Jedis is therefore not touched by any method here.
	 */
	private com.zoho.zfs.jedis.v390.Jedis jedis;
	/**
	 * Set on every RedisCall before start(). For the byte[] overloads and the keyless commands it
	 * is the only tag recorded.
	 */
	private String ip;

					@Override
	public Long sort(byte[] key,SortingParams SortingParams,byte[] toKey){
		RedisCall call=RedisCall.getInstance("sort");
		call.setClusterIp(ip);
		call.start();
		try{
			Long returnValue=jedis.sort(key,SortingParams,toKey);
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
			return;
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
			return;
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
			return;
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
}
