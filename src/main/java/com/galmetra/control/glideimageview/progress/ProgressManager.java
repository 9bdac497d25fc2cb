package com.galmetra.control.glideimageview.progress;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The progress listeners of the image loads under way, by URL. */
public class ProgressManager {
    private static final Map<String, OnProgressListener> listeners = new ConcurrentHashMap<>();

    public static void addListener(String url, OnProgressListener listener) {
        if (url != null && listener != null) {
            listeners.put(url, listener);
        }
    }

    public static OnProgressListener getListener(String url) {
        return url == null ? null : listeners.get(url);
    }

    public static void removeListener(String url) {
        if (url != null) {
            listeners.remove(url);
        }
    }
}
