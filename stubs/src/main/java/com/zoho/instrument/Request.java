// Stand-in for the instrumentation's request: what one host request did, here the Redis calls
// made on its thread and the connections it took and handed back.
package com.zoho.instrument;

import com.zoho.instrument.redis.RedisCall;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Request {

    private final List<RedisCall> redisCalls = new ArrayList<>();
    private final Set<Integer> openConnections = new HashSet<>();
    private int nextConnectionId = 1;

    public synchronized Integer getConnectionId(int type, String ip) {
        int id = nextConnectionId++;
        openConnections.add(id);
        return id;
    }

    public synchronized void connectionReturned(Integer connectionId) {
        openConnections.remove(connectionId);
    }

    public synchronized int getOpenConnectionCount() {
        return openConnections.size();
    }

    public synchronized void addRedisCall(RedisCall call) {
        redisCalls.add(call);
    }

    public synchronized List<RedisCall> getRedisCalls() {
        return new ArrayList<>(redisCalls);
    }
}
