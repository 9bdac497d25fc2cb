package com.bravavik.android.base.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.bravavik.android.base.okgo.OkGo;
import com.bravavik.android.base.okgo.callback.StringCallback;
import com.bravavik.android.base.okgo.model.Response;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;

/** A request on OkHttp; execute runs it in the background and answers the callback on the main thread. */
public abstract class Request<T> {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected final String url;

    protected Request(String url) {
        this.url = url;
    }

    protected abstract okhttp3.Request build();

    public void execute(StringCallback callback) {
        final Response<String> response = new Response<>();
        okhttp3.Request request;
        try {
            request = build();
        } catch (IllegalArgumentException e) {
            response.exception = e;
            MAIN.post(() -> callback.onError(response));
            return;
        }
        OkGo.client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                response.exception = e;
                MAIN.post(() -> callback.onError(response));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response reply) throws IOException {
                response.code = reply.code();
                try {
                    response.body = reply.body() == null ? null : reply.body().string();
                } catch (IOException e) {
                    response.exception = e;
                    MAIN.post(() -> callback.onError(response));
                    return;
                } finally {
                    reply.close();
                }
                MAIN.post(() -> {
                    if (response.isSuccessful()) {
                        callback.onSuccess(response);
                    } else {
                        callback.onError(response);
                    }
                });
            }
        });
    }
}
