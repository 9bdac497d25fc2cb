package com.velbeno.kuaishou.addfp.oaid.provider;

import com.velbeno.kuaishou.addfp.oaid.callback.IdCallback;

/**
 * One maker's id source. The sources use two names for the request and the limit flag
 * (requestIds/isLimitTracking and requestId/isLimited); each implements one, the other hands on to it.
 */
public interface IdProvider {
    String getOaid();

    boolean isSupported();

    void release();

    default void requestIds(IdCallback callback) {
        requestId(callback);
    }

    /** A source without a service of its own answers at once that it has no id. */
    default void requestId(IdCallback callback) {
        if (callback != null) {
            callback.onResult(false, this);
        }
    }

    default boolean isLimitTracking() {
        return isLimited();
    }

    default boolean isLimited() {
        return false;
    }
}
