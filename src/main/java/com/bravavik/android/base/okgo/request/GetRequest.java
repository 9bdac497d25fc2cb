package com.bravavik.android.base.okgo.request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T> {
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetRequest(String url) {
        super(url);
    }

    /** Query parameters added to the url; null adds none. */
    public GetRequest<T> params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    @Override
    protected okhttp3.Request build() {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new okhttp3.Request.Builder().url(builder.build()).get().build();
    }
}
