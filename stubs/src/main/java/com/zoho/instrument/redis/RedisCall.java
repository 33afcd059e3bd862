// Stand-in for the instrumentation's record of one Redis command: its name, cluster ip, key(s),
// start and end times and error; each call joins the request current on its thread.
package com.zoho.instrument.redis;

import com.zoho.instrument.InstrumentManager;
import com.zoho.instrument.Request;

import java.util.Arrays;
import java.util.List;

public class RedisCall {

    private final String name;
    private String clusterIp;
    private Object key;
    private long startTime = -1;
    private long endTime = -1;
    private Exception error;

    private RedisCall(String name) {
        this.name = name;
    }

    public static RedisCall getInstance(String name) {
        RedisCall call = new RedisCall(name);
        Request request = InstrumentManager.getCurrentRequest();
        if (request != null) {
            request.addRedisCall(call);
        }
        return call;
    }

    public void setClusterIp(String clusterIp) {
        this.clusterIp = clusterIp;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setKey(String[] keys) {
        this.key = keys == null ? null : Arrays.asList(keys);
    }

    public void setKey(List<String> keys) {
        this.key = keys;
    }

    public void start() {
        startTime = System.nanoTime();
    }

    public void complete() {
        endTime = System.nanoTime();
    }

    public void complete(Exception error) {
        endTime = System.nanoTime();
        this.error = error;
    }

    public String getName() {
        return name;
    }

    public String getClusterIp() {
        return clusterIp;
    }

    public Object getKey() {
        return key;
    }

    public boolean isCompleted() {
        return startTime >= 0 && endTime >= startTime;
    }
}
