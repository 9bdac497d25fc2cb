package com.ss.android.socialbase.downloader.aidl;

import java.util.List;

/** Receives a list of strings. */
public interface StringListReceiver {
    boolean isReceived();
    void receive(List<String> keys);
}
