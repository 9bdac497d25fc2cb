package com.galmetra.utils;

import com.galmetra.UMUtils;

/** Reports an app event ("red", "day_sign") to the analytics. */
public class AppTrackUtil {
    private static final AppTrackUtil INSTANCE = new AppTrackUtil();

    public static AppTrackUtil getInstance() {
        return INSTANCE;
    }

    public void reportEvent(String event) {
        UMUtils.trackEvent(event);
    }
}
