package com.zoho.zfs;

import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.jedis.v390.ClusterReset;
import com.zoho.zfs.jedis.v390.DebugParams;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.args.ClusterResetType;
import com.zoho.zfs.jedis.v390.exceptions.JedisException;

import java.util.List;

// Jedis overrides that wrap each delegate call in a RedisCall, recording the cluster IP
// and key where relevant, and completing the call on success or failure.
public class WrappedJedis extends Jedis {

    /**
     * Every override here forwards to this delegate and none calls super, so the inherited Jedis
     * state is not used by these methods.
     */
    private Jedis jedis;
    /**
     * Attached to every RedisCall as the cluster IP, including server and cluster admin commands
     * that take no key.
     */
    private String ip;
    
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
        String methodName = "configRewrite";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "configSet";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "configSet";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "configSetBinary";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "clusterReplicas";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "clusterReplicate";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "clusterReset";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "clusterReset";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "clusterSaveConfig";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "clusterSetSlotImporting";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "clusterSetSlotMigrating";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "clusterSetSlotNode";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "clusterSetSlotStable";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "clusterSlaves";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "clusterSlots";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "configGet";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "configGet";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "configResetStat";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "copy";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "copy";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "copy";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "copy";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "dbSize";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "debug";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "decr";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "decr";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "decrBy";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "decrBy";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "del";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "del";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "del";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "del";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "dump";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "dump";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "echo";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "echo";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "eval";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "eval";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "eval";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "eval";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "eval";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "eval";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "eval";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "evalsha";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "evalsha";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "evalsha";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "evalsha";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "evalsha";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "evalsha";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "exists";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "exists";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "exists";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "exists";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "expire";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "expire";
        RedisCall call = RedisCall.getInstance(methodName);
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
        String methodName = "expire";
        RedisCall call = RedisCall.getInstance(methodName);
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
}
