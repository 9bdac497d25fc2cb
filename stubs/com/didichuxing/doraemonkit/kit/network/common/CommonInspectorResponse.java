// Stand-in for DoKit's network-panel response record.
package com.didichuxing.doraemonkit.kit.network.common;

public final class CommonInspectorResponse {
    public final int id;
    public final String url;
    public final int code;
    public final CommonHeaders headers;

    public CommonInspectorResponse(int id, String url, int code, CommonHeaders headers) {
        this.id = id;
        this.url = url;
        this.code = code;
        this.headers = headers;
    }
}
