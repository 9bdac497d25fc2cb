package com.daldania.victory.helper;

import android.app.Activity;

import com.daldania.ad.engine.AggregationEngine;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.model.Parameters;

public class BaseVictoryAdHelper {

    /**
     * @param activity
     * @param isPred
     * @param onListener
     */
    public static void loadAdPos27(Activity activity, boolean isPred, OnAggregationListener onListener) {
        // Calls the engine directly, so the listener is not wrapped in OnAdListener and is not
        // registered with AdConfig, unlike loadAdWithParameters.
        Parameters parameters = new Parameters(activity, 27);
        parameters.isPred = isPred;
        parameters.setOnAggregationListener(onListener);
        AggregationEngine.getOnPlayListener().loadAd(parameters);
    }
}
