/*
 * Holds one cached ad with its adapter, its load bookkeeping and two time limits that decide
 * whether it may still be served. markLoaded sets the entry to loaded status and stamps its load
 * time. setLoadCount with a positive count sets status back to 0, so isValid depends on which of
 * these ran last. AdPool reads these fields to pick idle entries and to filter out stale ones.
 */
package com.anythink.core.common.model;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.BaseAd;

public final class AdCacheEntry {
    public ATBaseAdAdapter adapter;
    public BaseAd ad;
    public int status;
    public int sourceType;
    public long expireDuration;
    public String sourceName;
    public int loadCount;
    public long loadTime;
    public long validDuration;
    public boolean retained;

    /**
     * An entry holding both an adapter and an ad counts as ready without asking the adapter. With
     * only an adapter, the answer comes from adapter.isReady(), and any exception there yields
     * false.
     */
    public final boolean isReady() {
        try {
            if (adapter != null && ad != null) {
                return true;
            }
            if (adapter != null) {
                return adapter.isReady();
            }
        } catch (Exception ignored) {
        }

        return false;
    }

    /**
     * Example: an entry loaded at 1000 with expireDuration 500 is valid at 1400 but not at 1500; a
     * status other than 1 fails whatever the time.
     */
    public final boolean isValid() {
        return status == 1 && System.currentTimeMillis() - loadTime < expireDuration;
    }

    public final String getSourceName() {
        return sourceName;
    }

    public final long getValidDuration() {
        return validDuration;
    }

    public final boolean isRetained() {
        return retained;
    }

    public final long getLoadTime() {
        return loadTime;
    }

    public final int getLoadCount() {
        return loadCount;
    }

    public final ATBaseAdAdapter getAdapter() {
        return adapter;
    }

    public final BaseAd getAd() {
        return ad;
    }

    public final void setExpireDuration(long expireDuration) {
        this.expireDuration = expireDuration;
    }

    public final void setValidDuration(long validDuration) {
        this.validDuration = validDuration;
    }

    public final void markLoaded(long loadTime) {
        status = 1;
        this.loadTime = loadTime;
    }

    public final void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    private int getSourceType() {
        return sourceType;
    }

    public final void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public final void setRetained(boolean retained) {
        this.retained = retained;
    }

    public final void setLoadCount(int loadCount) {
        this.loadCount = loadCount;
        if (loadCount > 0) {
            status = 0;
        }
    }

    public final void setAdapter(ATBaseAdAdapter adapter) {
        this.adapter = adapter;
    }

    public final void setAd(BaseAd ad) {
        this.ad = ad;
    }
}
