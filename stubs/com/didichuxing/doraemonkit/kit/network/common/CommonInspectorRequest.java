// Stand-in for DoKit's network-panel request record.
package com.didichuxing.doraemonkit.kit.network.common;

public final class CommonInspectorRequest {
    public final int id;
    public final String url;
    public final String method;
    public final String body;
    public final CommonHeaders headers;

    public CommonInspectorRequest(int id, String url, String method, String body, CommonHeaders headers) {
        this.id = id;
        this.url = url;
        this.method = method;
        this.body = body;
        this.headers = headers;
    }
}
