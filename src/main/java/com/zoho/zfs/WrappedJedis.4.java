package com.zoho.zfs;
import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.jedis.v390.GeoCoordinate;
import com.zoho.zfs.jedis.v390.GeoRadiusResponse;
import com.zoho.zfs.jedis.v390.GeoUnit;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.args.FlushMode;
import com.zoho.zfs.jedis.v390.exceptions.JedisException;
import com.zoho.zfs.jedis.v390.params.FailoverParams;
import com.zoho.zfs.jedis.v390.params.GeoAddParams;
import com.zoho.zfs.jedis.v390.params.GeoRadiusParam;
import com.zoho.zfs.jedis.v390.params.GeoRadiusStoreParam;

import java.util.List;
import java.util.Map;

/**
 * <p>WrappedJedis class.</p>
 *
 * Delegates each command to a wrapped {@link Jedis} instance and records it as a {@link RedisCall}.
 */

public class WrappedJedis extends Jedis {


    /**
     * Every override forwards to this instance rather than to the superclass, so each command runs
     * through this delegate and not through the state this object inherits by extending Jedis.
     */
    private Jedis jedis;
    /**
     * Copied onto every RedisCall as the cluster IP. Along with the command name, it is the only
     * attribute that every override records, including the keyless and byte[]-key overloads.
     */
    private String ip;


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

}
