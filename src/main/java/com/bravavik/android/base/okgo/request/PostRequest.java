package com.bravavik.android.base.okgo.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostRequest<T> extends Request<T> {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private String json = "";

    public PostRequest(String url) {
        super(url);
    }

    /** The body: this JSON text. */
    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request build() {
        return new okhttp3.Request.Builder().url(url).post(RequestBody.create(JSON, json)).build();
    }
}
