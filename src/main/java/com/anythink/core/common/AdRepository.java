package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.BaseAd;
import com.anythink.core.cap.CapManager;
import com.anythink.core.cap.PacingManager;
import com.anythink.core.common.event.EventReporter;
import com.anythink.core.common.model.AdCacheEntry;
import com.anythink.core.common.model.AdPool;
import com.anythink.core.config.AdPlacement;
import com.anythink.core.config.StrategyManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The loaded ads of each placement, one pool per ad source (unit id). A load takes a pool's idle
 * ad instead of requesting the source again; a show takes the best ready ad, unless the
 * placement's pacing or show caps refuse it.
 */
public final class AdRepository {

    private static final AdRepository INSTANCE = new AdRepository();

    private final Map<String, Map<String, AdPool>> pools = new ConcurrentHashMap<>();

    public static AdRepository getInstance() {
        return INSTANCE;
    }

    public AdPool getAdPool(String placementId, String unitId) {
        Map<String, AdPool> units = pools.get(placementId);
        return units != null ? units.get(unitId) : null;
    }

    /** Keeps a source's loaded ads (or its adapter alone when it gives none) for cacheTime ms. */
    public synchronized void addCache(String placementId, String requestId, ATBaseAdAdapter adapter, List<? extends BaseAd> ads, long cacheTime) {
        String unitId = adapter.getUnitGroupInfo().unitId;
        Map<String, AdPool> units = pools.get(placementId);
        if (units == null) {
            units = new ConcurrentHashMap<>();
            pools.put(placementId, units);
        }
        AdPool pool = units.get(unitId);
        if (pool == null) {
            pool = new AdPool();
            units.put(unitId, pool);
        }
        pool.requestId = requestId;
        List<AdCacheEntry> entries = pool.cacheItems != null ? new ArrayList<>(pool.cacheItems) : new ArrayList<AdCacheEntry>();
        List<BaseAd> loaded = new ArrayList<>();
        if (ads != null) {
            loaded.addAll(ads);
        }
        if (loaded.isEmpty()) {
            loaded.add(null);
        }
        for (BaseAd ad : loaded) {
            AdCacheEntry entry = new AdCacheEntry();
            entry.setAdapter(adapter);
            entry.setAd(ad);
            entry.setExpireDuration(cacheTime);
            entry.setValidDuration(cacheTime);
            entry.setSourceName(adapter.getNetworkName());
            entry.markLoaded(System.currentTimeMillis());
            entries.add(entry);
        }
        pool.setCacheItems(entries);
    }

    /** The ready, unshown ad of the highest-priced source; null when there is none. */
    public AdCacheEntry getCache(Context context, String placementId) {
        AdCacheEntry best = null;
        Map<String, AdPool> units = pools.get(placementId);
        if (units == null) {
            return null;
        }
        for (AdPool pool : units.values()) {
            List<AdCacheEntry> entries = pool.cacheItems;
            for (int i = 0; entries != null && i < entries.size(); i++) {
                AdCacheEntry entry = entries.get(i);
                if (entry.getLoadCount() <= 0 && entry.isValid() && entry.isReady()
                        && (best == null || entry.getAdapter().getUnitGroupInfo().ecpm > best.getAdapter().getUnitGroupInfo().ecpm)) {
                    best = entry;
                }
            }
        }
        return best;
    }

    /**
     * Takes the ad to show and counts the show; null when nothing is ready, or when the
     * placement's pacing or day/hour caps, or the source's own, refuse a show now.
     */
    public synchronized AdCacheEntry show(Context context, String placementId) {
        AdPlacement placement = StrategyManager.getInstance(context).getPlacement(placementId);
        CapManager caps = CapManager.getInstance(context);
        if (placement == null || PacingManager.isPacingBlocked(placementId, placement) || caps.isCapReached(placement, placementId)) {
            return null;
        }
        AdCacheEntry entry = getCache(context, placementId);
        if (entry == null) {
            return null;
        }
        AdPlacement.AdapterConfig source = entry.getAdapter().getUnitGroupInfo();
        if (caps.isCapReached(placementId, source) || PacingManager.getInstance().isPacingBlocked(placementId, source)) {
            return null;
        }
        entry.setLoadCount(1);
        caps.recordImpression(placementId, placementId, source.adSourceId);
        PacingManager.recordPacingTime(placementId);
        PacingManager.getInstance().recordPacingTime(placementId, source.adSourceId);
        return entry;
    }

    /** A refresh of a source starts: its expired ads go. */
    public synchronized void recordRequest(String placementId, String unitId) {
        AdPool pool = getAdPool(placementId, unitId);
        if (pool != null && pool.cacheItems != null) {
            List<AdCacheEntry> alive = new ArrayList<>();
            for (AdCacheEntry entry : pool.cacheItems) {
                if (entry.isValid()) {
                    alive.add(entry);
                }
            }
            pool.setCacheItems(alive);
        }
    }

    /** A refreshed source's ads join its pool. */
    public void onAdsLoaded(String placementId, String adSourceId, ATBaseAdAdapter adapter, List<? extends BaseAd> ads, String networkName) {
        addCache(placementId, adapter.getTrackingInfo().getRequestId(), adapter, ads, adapter.getUnitGroupInfo().getCacheTime());
    }

    /** Reports which of the load's sources hold a ready ad now. */
    public void reportLoadedAdSources(List<AdPlacement.AdapterConfig> sources, String placementId, AdPlacement placement, String requestId,
                                      String userId, String networkFirmIds, boolean bidding) {
        StringBuilder ready = new StringBuilder();
        for (AdPlacement.AdapterConfig source : sources) {
            AdPool pool = getAdPool(placementId, source.unitId);
            List<AdCacheEntry> entries = pool != null ? pool.cacheItems : null;
            for (int i = 0; entries != null && i < entries.size(); i++) {
                if (entries.get(i).getLoadCount() <= 0 && entries.get(i).isValid()) {
                    ready.append(ready.length() > 0 ? "," : "").append(source.unitId);
                    break;
                }
            }
        }
        EventReporter.report("loaded_sources", placementId, requestId, ready.toString(), userId, networkFirmIds, bidding ? "1" : "0");
    }
}
