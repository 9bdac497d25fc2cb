/*
 * Contract for ads: a readiness check, extra parameters, and loading that reports through a
 * listener.
 */
package com.anythink.basead.ads;

import com.anythink.basead.callback.AdLoadListener;

import java.util.Map;

public interface AdInterface {
    boolean isReady2();
    void putExtra(Map<String, Object> extraMap);

    void loadAd(AdLoadListener listener);
}
