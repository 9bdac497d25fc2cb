package com.ss.android.socialbase.downloader.aidl;

/** Hands a task's delayed-retry times to a receiver. */
public interface TaskVerifier {
    boolean verify(StringListReceiver stringListReceiver);
}
