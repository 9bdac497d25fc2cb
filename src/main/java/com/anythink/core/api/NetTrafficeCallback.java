package com.anythink.core.api;

/** Told whether the device is in EU traffic. */
public interface NetTrafficeCallback {
    void onResult(boolean isEu);

    void onError(String message);
}
