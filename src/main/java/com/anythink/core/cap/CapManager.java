/*
 * Enforces show-frequency caps per day and per hour, both for a whole unit group and for single ad
 * sources, using counts kept in PlacementCapDao. Every lookup keys its query by the current day
 * and hour, formatted as an eight-digit day string and a ten-digit hour string, so counters from
 * an earlier period count as stale. recordImpression bumps an ad source's counters, and the
 * isCapReached overloads compare the stored counters with the configured caps, where -1 means no
 * cap. updateDay prunes records older than today on a worker thread.
 */
package com.anythink.core.cap;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.database.DatabaseHelper;
import com.anythink.core.common.database.PlacementCapDao;
import com.anythink.core.common.model.CacheConfig;
import com.anythink.core.common.model.CacheConfig.Entry;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.config.AdPlacement;
import com.anythink.core.config.AdPlacement.AdapterConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public final class CapManager {
    /**
     * Created lazily by getInstance with the first Context passed in, and later Contexts are
     * ignored.
     */
    public static CapManager instance;
    public PlacementCapDao dataStore;
    public Context appContext;
    /**
     * Formats the day key from year, month and day. A record whose day key differs from now
     * belongs to an earlier day.
     */
    public SimpleDateFormat dayFormat;
    /**
     * Formats the hour key, which adds the hour of day to the day key, so it changes every hour.
     */
    public SimpleDateFormat hourFormat;

    public CapManager(Context context) {
        this.dataStore = PlacementCapDao.getInstance(DatabaseHelper.getInstance(context));
        this.appContext = context;
        this.dayFormat = new SimpleDateFormat("yyyyMMdd");
        this.hourFormat = new SimpleDateFormat("yyyyMMddHH");
    }

    public static CapManager getInstance(Context context) {
        if (instance == null) {
            instance = new CapManager(context);
        }
        return instance;
    }

    public final void updateDay() {
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public final void run() {
                // Runs off the caller's thread. The DAO receives today's day key to decide which
                // records are outdated.
                dataStore.clearOutdated(dayFormat.format(new Date(System.currentTimeMillis())));
            }
        });
    }

    public final boolean isCapReached(AdPlacement adPlacement, String unitGroupId) {
        // The database query is skipped when neither cap is set.
        if (adPlacement.getDayShowCap() != -1 || adPlacement.getHourShowCap() != -1) {
            long currentTime = System.currentTimeMillis();
            String today = dayFormat.format(new Date(currentTime));
            String currentHour = hourFormat.format(new Date(currentTime));
            CacheConfig capInfo = dataStore.queryPlacementCap(unitGroupId, today, currentHour);
            // A missing record counts as zero shows. Here count is compared with the day cap and
            // flags with the hour cap. Example: a day cap of 10 with count 10 returns true, since
            // the check is >=.
            int hits = capInfo != null ? capInfo.count : 0;
            int size = capInfo != null ? capInfo.flags : 0;
            if ((adPlacement.getDayShowCap() != -1 && hits >= adPlacement.getDayShowCap())
                    || (adPlacement.getHourShowCap() != -1 && size >= adPlacement.getHourShowCap())) {
                return true;
            } else {
                return false;
            }
        } else return false;
    }

    public final boolean isCapReached(String placementId, AdapterConfig adapterConfig) {
        // With both caps at -1 the ad source is never capped and no query runs.
        if (adapterConfig.hourShowCap == -1 && adapterConfig.dayShowCap == -1) {
            return false;
        } else {
            long currentTime = System.currentTimeMillis();
            String today = dayFormat.format(new Date(currentTime));
            String currentHour = hourFormat.format(new Date(currentTime));
            Entry capInfo = dataStore.queryAdSourceCap(placementId, adapterConfig.adSourceId, today, currentHour);
            // Without a stored record, a new Entry is compared instead.
            if (capInfo == null) {
                capInfo = new Entry();
            }
            // For ad sources hits is the hourly counter and size is the daily one, matching how
            // recordImpression updates them.
            if ((adapterConfig.hourShowCap != -1 && capInfo.hits >= adapterConfig.hourShowCap)
                    || (adapterConfig.dayShowCap != -1 && capInfo.size >= adapterConfig.dayShowCap)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Returns the DAO's map for the given type, queried with the current day and hour keys.
     */
    public final Map<String, CacheConfig> getCapInfoMap(int type) {
        long currentTime = System.currentTimeMillis();
        String today = dayFormat.format(new Date(currentTime));
        String currentHour = hourFormat.format(new Date(currentTime));
        return dataStore.queryPlacementCaps(type, today, currentHour);
    }

    public final CacheConfig getCapInfo(String unitGroupId) {
        long currentTime = System.currentTimeMillis();
        String today = dayFormat.format(new Date(currentTime));
        String currentHour = hourFormat.format(new Date(currentTime));
        return dataStore.queryPlacementCap(unitGroupId, today, currentHour);
    }

    public final Entry getCapInfo(String placementId, String configId) {
        long currentTime = System.currentTimeMillis();
        String today = dayFormat.format(new Date(currentTime));
        String currentHour = hourFormat.format(new Date(currentTime));
        return dataStore.queryAdSourceCap(placementId, configId, today, currentHour);
    }

    /**
     * The placement id is stored as it is given (e.g. "plc-main"). The day counter
     * (size) and hour counter (hits) reset to 1 when the stored day or hour string differs from
     * now. Example: the stored hour is 13 with hits 4 and size 5, and a show comes at 14:xx on the
     * same day. Hits becomes 1 and size becomes 6.
     */
    public final void recordImpression(String placementId, String unitGroupId, String configId) {
        long currentTime = System.currentTimeMillis();
        String today = dayFormat.format(new Date(currentTime));
        String nowHour = hourFormat.format(new Date(currentTime));
        Entry capInfo = getCapInfo(unitGroupId, configId);
        if (capInfo == null) {
            capInfo = new Entry();
            capInfo.key = configId;
        }
        // Comparing against the stored day key makes the first show of a new day restart the day
        // counter rather than add to the previous day's.
        if (!TextUtils.equals(today, capInfo.type)) {
            capInfo.size = 1;
            capInfo.type = today;
        } else {
            capInfo.size++;
        }

        if (!TextUtils.equals(nowHour, capInfo.value)) {
            capInfo.hits = 1;
            capInfo.value = nowHour;
        } else {
            capInfo.hits++;
        }

        // expireTime holds the time of this show.
        capInfo.expireTime = currentTime;
        // The record is saved under both placementId and unitGroupId.
        dataStore.saveAdSourceCap(placementId, unitGroupId, capInfo);
    }
}
