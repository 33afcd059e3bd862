package com.zoho.zfs;

import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.Tuple;
import com.zoho.zfs.jedis.v390.ZParams;
import com.zoho.zfs.jedis.v390.exceptions.JedisException;

import java.util.List;
import java.util.Set;

// Sorted-set wrapper methods that forward each call to the underlying Jedis client while
// recording it through a RedisCall.
public class WrappedJedis extends Jedis {

    /**
     * Every override forwards to this instance rather than to super, so these methods never use
     * the inherited Jedis connection.
     */
    private Jedis jedis;
    /**
     * This value is set as the cluster IP before start() in every method, so failed calls carry it
     * too.
     */
    private String ip;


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

}
