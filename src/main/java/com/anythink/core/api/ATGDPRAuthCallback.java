package com.anythink.core.api;

/** Told the data level that the user chose on the consent page. */
public interface ATGDPRAuthCallback {
    void onAuthResult(int level);
}
