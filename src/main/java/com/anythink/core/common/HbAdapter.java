package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.common.event.EventReporter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A placement's state across its loads: the context they run in, its header-bid load setting, and
 * the best price loaded for each request, reported once that request's load and bidding are over.
 */
public final class HbAdapter {

    private final Context context;
    private final String placementId;
    public int loadSetting;
    private final Map<String, Double> bestPrices = new ConcurrentHashMap<>();

    public HbAdapter(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public Context getContext() {
        return context;
    }

    public void applyLoadSetting(int loadSetting) {
        this.loadSetting = loadSetting;
    }

    public void recordPrice(String requestId, double price) {
        bestPrices.merge(requestId, price, Math::max);
    }

    public void reportLoadStatus(String requestId) {
        Double price = bestPrices.remove(requestId);
        EventReporter.report("hb_load", placementId, requestId, "", null, String.valueOf(price != null ? price : 0), String.valueOf(loadSetting));
    }
}
