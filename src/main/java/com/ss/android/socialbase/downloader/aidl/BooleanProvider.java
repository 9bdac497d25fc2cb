package com.ss.android.socialbase.downloader.aidl;

/** Says whether a task is intercepted before it starts. */
public interface BooleanProvider {
    boolean isIntercepted();
}
