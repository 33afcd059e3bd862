package com.zoho.zfs;

import com.zoho.instrument.redis.RedisCall;
import com.zoho.zfs.jedis.v390.Jedis;
import com.zoho.zfs.jedis.v390.ScanParams;
import com.zoho.zfs.jedis.v390.ScanResult;
import com.zoho.zfs.jedis.v390.Tuple;
import com.zoho.zfs.jedis.v390.ZParams;
import com.zoho.zfs.jedis.v390.exceptions.JedisException;
import java.util.Set;

/**
 * Jedis wrapper that forwards each call to the underlying Jedis instance while recording it in a RedisCall.
 */
public class WrappedJedis extends Jedis {

	/**
	 * Every override forwards to this instance, not to super. The connection state inherited from
	 * Jedis is therefore not used by these methods.
	 */
	private Jedis jedis;

	/**
	 * Recorded on every call as the cluster address. The same value is attached whatever the key
	 * or command.
	 */
	private String ip;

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
