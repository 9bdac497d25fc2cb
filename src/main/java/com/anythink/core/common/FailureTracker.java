package com.anythink.core.common;

import java.util.concurrent.ConcurrentHashMap;

/** When each ad source (by unit id) last failed to load. */
public final class FailureTracker {

    private static final FailureTracker INSTANCE = new FailureTracker();

    public final ConcurrentHashMap<String, Long> failTimeMap = new ConcurrentHashMap<>();

    public static FailureTracker getInstance() {
        return INSTANCE;
    }
}
