package com.galmetra.network;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/** Logs each request and, at BODY, the response body (ApiClient turns it on in debug mode). */
public class LogInterceptor implements Interceptor {

    public enum Level { NONE, BODY }

    private volatile Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        Log.d("http", "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        ResponseBody body = response.peekBody(1024 * 1024);
        Log.d("http", "<-- " + response.code() + " " + request.url() + " " + body.string());
        return response;
    }
}
