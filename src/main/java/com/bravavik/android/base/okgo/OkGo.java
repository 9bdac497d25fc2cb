package com.bravavik.android.base.okgo;

import com.bravavik.android.base.okgo.request.GetRequest;
import com.bravavik.android.base.okgo.request.PostRequest;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** Entry to the SDK's HTTP requests, all on one OkHttp client. */
public final class OkGo {
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();

    public static OkHttpClient client() {
        return CLIENT;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
