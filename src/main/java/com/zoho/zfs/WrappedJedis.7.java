package com.zoho.zfs;

import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.jedis.v390.BinaryJedisPubSub;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.JedisMonitor;
import com.zoho.zfs.jedis.v390.JedisPubSub;
import com.zoho.zfs.jedis.v390.Pipeline;
import com.zoho.zfs.jedis.v390.Transaction;
import com.zoho.zfs.jedis.v390.exceptions.JedisException;

import java.util.List;
import java.util.Map;

/**
 * Redis command wrappers that delegate to the wrapped Jedis instance while recording
 * each call through a RedisCall instrument, tagging it with the cluster IP.
 */
public class WrappedJedis extends Jedis {
    /**
     * Every command shown here goes to this delegate, not to the connection inherited from Jedis.
     * This delegate's responses and exceptions are what callers see.
     */
    private Jedis jedis;
    /**
     * Attached to every RedisCall through setClusterIp, including calls that record no key, so
     * each recorded operation can at least be grouped by node.
     */
    private String ip;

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

}
