/*
 * Keeps one shared, thread-safe map from an ad to the TrackingInfo of its latest click, so later
 * click steps can read back what earlier ones saved.
 */
package com.anythink.basead.click;

import com.anythink.basead.model.TrackingInfo;

import java.util.concurrent.ConcurrentHashMap;

public class ClickInfoCache {
    public static ClickInfoCache instance = null;
    public static final String TAG = "e";
    public ConcurrentHashMap<String, TrackingInfo> infoMap = new ConcurrentHashMap<>();

    public static synchronized ClickInfoCache getInstance() {
        ClickInfoCache result;
        synchronized (ClickInfoCache.class) {
            if (instance == null) {
                instance = new ClickInfoCache();
            }
            result = instance;
        }
        return result;
    }

    public final void putClickInfo(int adFormat, String requestId, TrackingInfo trackingInfo) {
        // Format 3 with request id "abc" is stored under "3abc"; putting again for the same pair
        // replaces the old info.
        this.infoMap.put(adFormat + requestId, trackingInfo);
    }

    public final TrackingInfo getClickInfo(int adFormat, String requestId) {
        return this.infoMap.get(adFormat + requestId);
    }
}
