// Stand-in for the instrumentation manager: the host begins a request on a thread and ends it;
// getCurrentRequest() gives that thread's request, or null when none was begun.
package com.zoho.instrument;

public class InstrumentManager {

    private static final ThreadLocal<Request> CURRENT = new ThreadLocal<>();

    public static Request beginRequest() {
        Request request = new Request();
        CURRENT.set(request);
        return request;
    }

    public static void endRequest() {
        CURRENT.remove();
    }

    public static Request getCurrentRequest() {
        return CURRENT.get();
    }
}
