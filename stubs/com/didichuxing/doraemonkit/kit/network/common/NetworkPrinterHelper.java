// Stand-in for DoKit's network panel feed: keeps the recorded requests and responses in memory (there is no panel).
package com.didichuxing.doraemonkit.kit.network.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class NetworkPrinterHelper {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();
    public static final Map<Integer, CommonInspectorRequest> REQUESTS = new ConcurrentHashMap<>();
    public static final Map<Integer, CommonInspectorResponse> RESPONSES = new ConcurrentHashMap<>();
    public static final Map<Integer, String> BODIES = new ConcurrentHashMap<>();

    public static int obtainRequestId() {
        return NEXT_ID.incrementAndGet();
    }

    public static void updateRequest(CommonInspectorRequest request) {
        REQUESTS.put(request.id, request);
    }

    public static void updateResponse(CommonInspectorResponse response) {
        RESPONSES.put(response.id, response);
    }

    public static void updateResponseBody(int id, String body) {
        BODIES.put(id, body);
    }
}
