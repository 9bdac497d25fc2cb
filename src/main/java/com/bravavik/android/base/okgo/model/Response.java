package com.bravavik.android.base.okgo.model;

/** Outcome of one request: the HTTP code, the body, or the error that stopped it. */
public class Response<T> {
    public int code;
    public T body;
    public Throwable exception;

    public T getBody() {
        return body;
    }

    public boolean isSuccessful() {
        return exception == null && code >= 200 && code < 300;
    }
}
