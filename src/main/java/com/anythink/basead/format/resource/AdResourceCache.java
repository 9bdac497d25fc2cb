package com.anythink.basead.format.resource;

import android.content.Context;

import com.anythink.core.common.model.AdLoadInfo;
import com.anythink.core.common.model.CachedOffer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The cached offer of each placement and unit, kept until it is shown or expires. */
public final class AdResourceCache {

    private static final AdResourceCache INSTANCE = new AdResourceCache();

    private final Map<String, CachedOffer> offers = new ConcurrentHashMap<>();

    public static AdResourceCache getInstance() {
        return INSTANCE;
    }

    public static String keyOf(AdLoadInfo config) {
        return config.placementId + "_" + config.unitId;
    }

    public CachedOffer get(String key) {
        return offers.get(key);
    }

    public void put(String key, CachedOffer offer) {
        offers.put(key, offer);
    }

    /** Stores that the key's offer was shown: it leaves the cache, so the next load fetches another. */
    public void store(Context context, String key) {
        offers.remove(key);
    }
}
