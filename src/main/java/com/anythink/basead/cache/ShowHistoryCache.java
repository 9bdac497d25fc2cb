/*
 * Keeps, per placement, a newest-first list of request ids for shown ads, held in memory and in
 * shared preferences as a JSON array string. recordShow loads the stored list on first use, trims
 * it to the offer's show limit and writes it back. loadHistory returns the list as an array and
 * reads storage when nothing is in memory. Both methods synchronize on the single shared instance,
 * so they never interleave.
 */
package com.anythink.basead.cache;

import android.content.Context;

import com.anythink.core.common.model.AdRequest;
import com.anythink.core.common.model.BaseUnitInfo;
import com.anythink.core.common.model.OfferInfoImpl;
import com.anythink.core.common.setting.Constants;
import com.anythink.core.common.util.SpHelper;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

public final class ShowHistoryCache {

    public static ShowHistoryCache instance;

    public ConcurrentHashMap<String, ArrayList<String>> historyMap = new ConcurrentHashMap<>();

    public static synchronized ShowHistoryCache getInstance() {
        if (instance == null) {
            instance = new ShowHistoryCache();
        }

        return instance;
    }

    public final synchronized void recordShow(final Context context, final String placementId, final BaseUnitInfo info, final AdRequest adRequest) {
        // Only format 3 with an OfferInfoImpl request and a positive show limit is recorded;
        // anything else returns without touching memory or storage.
        if (info.getAdFormat() == 3 && adRequest instanceof OfferInfoImpl) {
            if (((OfferInfoImpl) adRequest).getShowLimit() > 0) {
                ArrayList<String> requestIds = this.historyMap.get(placementId);
                OfferInfoImpl offerInfo = (OfferInfoImpl) adRequest;
                if (requestIds == null) {
                    requestIds = new ArrayList<>();
                    String history = SpHelper.getString(context, Constants.SHOW_HISTORY_SP_NAME, placementId, "");

                    // A missing or malformed stored value leaves an empty list, which is still
                    // cached, so storage is not read again for this placement.
                    try {
                        JSONArray jsonArray = new JSONArray(history);
                        if (jsonArray.length() > 0) {
                            for(int i = 0; i < jsonArray.length(); ++i) {
                                requestIds.add(jsonArray.optString(i));
                            }
                        }
                    } catch (Exception err) {
                    }

                    this.historyMap.put(placementId, requestIds);
                }

                // Newest entry first, the oldest one is dropped once the show limit is reached
                if (requestIds.size() >= offerInfo.getShowLimit()) {
                    // Example: a limit of 3 with [c, b, a] drops a, then inserts d to give [d, c,
                    // b]. Only one entry is removed, so a list already longer than the limit keeps
                    // its length instead of shrinking.
                    requestIds.remove(requestIds.size() - 1);
                }

                requestIds.add(0, info.getRequestId());

                // The whole list is rewritten to storage on every recorded show.
                SpHelper.putString(context, Constants.SHOW_HISTORY_SP_NAME, placementId, new JSONArray(requestIds).toString());
            }

        }
    }

    /**
     * Returns null when neither memory nor storage has entries, and an empty stored list is not
     * cached here. An empty list already cached by recordShow yields an empty array instead.
     */
    public final synchronized String[] loadHistory(Context context, String placementId) {
        ArrayList<String> requestIds = this.historyMap.get(placementId);
        JSONArray jsonArray;
        if (requestIds == null) {
            String history = SpHelper.getString(context, Constants.SHOW_HISTORY_SP_NAME, placementId, "");

            try {
                jsonArray = new JSONArray(history);
                if (jsonArray.length() > 0) {
                    requestIds = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); ++i) {
                        requestIds.add(jsonArray.optString(i));
                    }
                }
            } catch (Exception err) {
            }

        }

        if (requestIds != null) {
            this.historyMap.put(placementId, requestIds);
            String[] arr = new String[requestIds.size()];
            requestIds.toArray(arr);
            return arr;
        } else {
            return null;
        }
    }

    /**
     * Joins the ids with no separator; for example, "p1" and "u2" give "p1u2".
     */
    public static String concatKey(String placementId, String unitId) {
        return placementId + unitId;
    }
}
