/*
 * Counts daily impressions for each ad source, keyed by the offer's cache key. getStats looks for
 * a record in memory first, then in ImpressionStore, and otherwise creates a default one; it also
 * zeroes the count when the stored day is not today. isCapped and isPlacementCapped compare that
 * count with the offer's limit. recordImpression increments the count and persists it on a
 * background thread. Callers share the map and the store through the instance that getInstance
 * creates lazily.
 */
package com.anythink.basead.splash.frequency;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.basead.model.CacheStats;
import com.anythink.basead.db.ImpressionStore;
import com.anythink.core.common.model.AdSourceInfo;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.config.AdPlacement;
import com.anythink.core.config.StrategyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public final class FrequencyCap {

    public static FrequencyCap instance;

    public ConcurrentHashMap<String, CacheStats> records = new ConcurrentHashMap<>();

    public Context context;
    public SimpleDateFormat dateFormat;

    public FrequencyCap(Context context) {
        this.context = context.getApplicationContext();
        // Days are compared as yyyyMMdd strings in the default time zone, so every moment of one
        // calendar day formats to the same eight digits.
        this.dateFormat = new SimpleDateFormat("yyyyMMdd");
    }

    public static FrequencyCap getInstance(Context context) {
        if (instance == null) {
            instance = new FrequencyCap(context);
        }
        return instance;
    }

    public boolean isPlacementCapped(String placementId){
        AdPlacement placement = StrategyManager.getInstance(context).getPlacement(placementId);
        if (placement == null) {
            return false;
        }

        List<AdSourceInfo> offerInfoList = placement.getAdSourceList();
        // A placement counts as capped only when it has at least one source and every source is
        // capped. An unknown placement, an empty list or a single uncapped source gives false.
        if (offerInfoList != null && offerInfoList.size() > 0) {
            for (AdSourceInfo offerInfo : offerInfoList) {
                if(!isCapped(offerInfo)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    public boolean isCapped(AdSourceInfo offerInfo) {
        CacheStats cacheStats = getStats(offerInfo);
        if (offerInfo.cacheType == -1) { // 曝光次数为无限制
            return false;
        }
        // For example, a limit of 3 with 3 impressions recorded today returns true, and with 2 it
        // returns false.
        return cacheStats.version >= offerInfo.cacheType; // 曝光次数
    }

    public boolean isInCacheWindow(AdSourceInfo offerInfo) {
        CacheStats stats = getStats(offerInfo);
        // For example, a last impression 500 ago with cacheTime 1000 falls inside the window; both
        // values are in the units currentTimeMillis uses.
        return System.currentTimeMillis() - stats.expireTime <= offerInfo.cacheTime; // 缓存时长
    }

    public CacheStats getStats(AdSourceInfo offerInfo) {
        long now = System.currentTimeMillis();
        String path = dateFormat.format(new Date(now));
        CacheStats stats = records.get(offerInfo.getCacheKey());
        if (stats == null) {
            stats = ImpressionStore.getInstance(context).queryByKey(offerInfo.getCacheKey());
            if (stats == null) {
                stats = new CacheStats();
                stats.key = offerInfo.getCacheKey();
                stats.count = offerInfo.cacheType;
                stats.lastUsed = offerInfo.cacheTime;
                stats.expireTime = 0L;
                stats.version = 0;
                stats.path = path;
            }
            // The record is cached, so later calls share this one object and see each other's
            // updates.
            records.put(offerInfo.getCacheKey(), stats);
        }
        // On a new day the cached object's count is reset in memory only; the store is updated
        // only when recordImpression runs.
        if (!TextUtils.equals(path, stats.path)) { // 天内缓存
            stats.path = path;
            stats.version = 0;
        }
        return stats;
    }

    public void recordImpression(AdSourceInfo offerInfo) {
        long now = System.currentTimeMillis();
        final String path = dateFormat.format(new Date(now));
        CacheStats stats = getStats(offerInfo);
        // The else branch covers a change of day between the format call here and the one in
        // getStats, and it starts the count at 1.
        if (stats.path.equals(path)) {
            stats.version++;
        } else {
            stats.version = 1;
            stats.path = path;
        }
        stats.expireTime = now;

        // The store is written later on ThreadManager's executor, so it can lag behind the
        // in-memory count.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ImpressionStore.getInstance(context).deleteByDate(stats.path);
                ImpressionStore.getInstance(context).saveStats(stats);
            }
        });
    }

    public String getTodayIdsJson() {
        long now = System.currentTimeMillis();
        final String path = dateFormat.format(new Date(now));
        // Today's ids come from the store, not from the map, so impressions that have not yet been
        // persisted are missing.
        List<CacheStats> list = ImpressionStore.getInstance(context).queryByDate(path);

        JSONArray jsonArray = new JSONArray();
        if (list != null) {
            for (CacheStats stats : list) {
                jsonArray.put(stats.key);
            }
        }
        return jsonArray.toString();
    }

}
