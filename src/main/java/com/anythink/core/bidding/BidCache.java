/*
 * Keeps one BidNotice per ad source id in a shared in-memory map, created lazily by getInstance.
 * Notices whose network firm id is 66 are also written through to SpHelper storage under
 * Constants.KEY_BID_CACHE, so get can restore them after the map has lost them. The instance also
 * holds a MediationBidManager for other code to read.
 */
package com.anythink.core.bidding;

import android.text.TextUtils;

import com.anythink.core.api.MediationBidManager;
import com.anythink.core.common.setting.Constants;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.model.BidNotice;
import com.anythink.core.common.util.SpHelper;

import java.util.concurrent.ConcurrentHashMap;

public final class BidCache {
    public static BidCache instance;

    public MediationBidManager bidManager;

    public ConcurrentHashMap<String, BidNotice> cache = new ConcurrentHashMap<>();

    public void put(String adSourceId, BidNotice bidNotice) {
        cache.put(adSourceId, bidNotice);

        // Only firm 66 entries are persisted; entries for other firms exist in the map alone and
        // are gone once the instance is discarded.
        if (bidNotice.networkFirmId == 66) {
            SpHelper.put(SdkManager.getInstance().getContext(), Constants.KEY_BID_CACHE, adSourceId, bidNotice.toJsonString());
        }
    }

    public void remove(String adSourceId, int networkFirmId) {
        cache.remove(adSourceId);
        if (networkFirmId == 66) {
            SpHelper.remove(SdkManager.getInstance().getContext(), Constants.KEY_BID_CACHE, adSourceId);
        }
    }

    public static BidCache getInstance() {
        if (instance == null) {
            instance = new BidCache();
        }
        return instance;
    }

    /**
     * Reads the map first. On a miss for firm 66 it loads the stored JSON, rebuilds it with
     * BidNotice.fromJson and puts it back in the map so the next call skips storage. Other firms,
     * or an empty stored string, give null.
     */
    public BidNotice get(String adSourceId, int networkFirmId) {
        BidNotice adapter = cache.get(adSourceId);
        if (adapter == null && networkFirmId == 66) {
            String jsonStr = SpHelper.get(SdkManager.getInstance().getContext(), Constants.KEY_BID_CACHE, adSourceId, "");
            if (!TextUtils.isEmpty(jsonStr)) {
                adapter = BidNotice.fromJson(jsonStr);
            }
            if (adapter != null) {
                cache.put(adSourceId, adapter);
            }
        }
        return adapter;
    }

    public void setBidManager(MediationBidManager bidManager) {
        this.bidManager = bidManager;
    }

    public MediationBidManager getBidManager() {
        return bidManager;
    }

}
