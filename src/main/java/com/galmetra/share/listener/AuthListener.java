package com.galmetra.share.listener;

/** The result of a sign-in authorization. */
public interface AuthListener<T> {
    void onComplete(T result);

    void onFail(boolean isCancel, Exception e);
}
