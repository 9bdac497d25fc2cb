/*
 * Keeps the list of cached ad entries for one request and works on it under the pool's lock.
 * refreshItems rebuilds the list from the entries that survive its checks and binds each of them
 * to new report data. takeIdleItem returns the first entry that has not been loaded yet.
 */
package com.anythink.core.common.model;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.BaseAd;

import java.util.ArrayList;
import java.util.List;

public final class AdPool {
    public String requestId;
    public List<AdCacheEntry> cacheItems;
    public int loadType;

    public final synchronized void setCacheItems(List<AdCacheEntry> aliveItems) {
        synchronized (this) {
            cacheItems = aliveItems;
        }
    }

    public final synchronized void clear() {
        if (cacheItems != null) {
            cacheItems.clear();
            cacheItems = null;
        }
    }

    /**
     * Returns the first entry with a load count of zero or less and marks it retained only when it
     * sits last in the list; with three entries, an idle one at index 2 is retained and one at
     * index 0 is not.
     */
    public final synchronized AdCacheEntry takeIdleItem() {
        if (cacheItems != null) {
            for (AdCacheEntry item : cacheItems) {
                if (item.getLoadCount() <= 0) {
                    item.setRetained(cacheItems.indexOf(item) >= cacheItems.size() - 1);
                    return item;
                }
            }
        }
        return null;
    }

    private synchronized AdCacheEntry findReadyItem() {
        if (cacheItems != null) {
            for (AdCacheEntry item : cacheItems) {
                if (item.getLoadCount() > 0) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * reportData must not be null, since its request id is read first; surviving entries are
     * reused, not copied.
     */
    public final void refreshItems(BidReportData reportData, int loadType) {
        synchronized (this) {
            List<AdCacheEntry> newItems = new ArrayList<>();
            this.loadType = loadType;
            this.requestId = reportData.getRequestId();
            if (cacheItems != null) {
                for (AdCacheEntry item : cacheItems) {
                    // keep only entries that are still valid, not expired and ready
                    if (!item.isValid() || item.getLoadTime() + item.getValidDuration() <= System.currentTimeMillis() || !item.isReady()) {
                        continue;
                    }
                    // Passing isReady guarantees a non-null adapter here, because both of its true
                    // branches require one.
                    final ATBaseAdAdapter adapter = item.getAdapter();
                    adapter.bindRequestData(reportData);
                    final BaseAd ad = item.getAd();
                    if (ad != null) {
                        ad.bindRequestData(reportData);
                    }
                    // Each kept entry overwrites the rule id, so the report ends up with the rule
                    // id of the last entry kept.
                    reportData.setRuleId(adapter.getRuleId());
                    item.setSourceType(loadType);
                    newItems.add(item);
                }
            }
            cacheItems = newItems;
        }
    }
}
