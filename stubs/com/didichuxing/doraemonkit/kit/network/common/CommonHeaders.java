// Stand-in for DoKit's network-panel header list.
package com.didichuxing.doraemonkit.kit.network.common;

import java.util.ArrayList;
import java.util.List;

public final class CommonHeaders {
    public final List<String[]> headers;

    private CommonHeaders(List<String[]> headers) {
        this.headers = headers;
    }

    public static final class Builder {
        private final List<String[]> headers = new ArrayList<>();

        public Builder add(String name, String value) {
            headers.add(new String[]{name, value});
            return this;
        }

        public CommonHeaders build() {
            return new CommonHeaders(headers);
        }
    }
}
