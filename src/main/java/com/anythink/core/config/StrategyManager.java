package com.anythink.core.config;

import android.content.Context;

import com.anythink.core.common.util.SpHelper;

/**
 * Keeps each placement's strategy (the placement server's JSON) in the SDK's preferences.
 */
public class StrategyManager {

    private static final String SP_NAME = "anythink_placements";
    private static StrategyManager instance;
    private final Context context;

    private StrategyManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized StrategyManager getInstance(Context context) {
        if (instance == null) {
            instance = new StrategyManager(context);
        }
        return instance;
    }

    /** Stores a placement's strategy as the placement server sent it. */
    public void savePlacement(String placementId, String json) {
        SpHelper.putString(context, SP_NAME, placementId, json);
    }

    public AdPlacement getPlacement(String placementId) {
        String json = SpHelper.getString(context, SP_NAME, placementId, "");
        return json.isEmpty() ? null : AdPlacement.parse(json);
    }

    public AdPlacement getAdPlacement(String placementId) {
        return getPlacement(placementId);
    }
}
