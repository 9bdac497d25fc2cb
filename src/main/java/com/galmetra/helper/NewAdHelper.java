/*
 * Builds ad request Parameters for an activity and passes them to the aggregation engine's load.
 * Banner requests carry a container view, while the other request carries the isPred flag. Both
 * set the listener on Parameters before loading.
 */
package com.galmetra.helper;

import android.app.Activity;
import android.view.View;

import com.daldania.ad.engine.AggregationEngine;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.model.Parameters;

public class NewAdHelper {

    public static void showBannerAd(Activity context, View adContainer, OnAggregationListener onAggregationListener){
        Parameters parameters = new Parameters(context, 6, adContainer);
        parameters.setOnAggregationListener(onAggregationListener);
        loadAd(parameters, onAggregationListener);
    }

    public static void showPredAd(Activity activity, boolean isPred, OnAggregationListener onAggregationListener) {
        Parameters parameters = new Parameters(activity, 14);
        parameters.isPred = isPred;
        parameters.setOnAggregationListener(onAggregationListener);
        loadAd(parameters, onAggregationListener);
    }

    /**
     * The listener argument is not read here; it reaches the engine only through the Parameters
     * set by the callers above.
     */
    public static void loadAd(Parameters parameters, OnAggregationListener onAggregationListener){
        AggregationEngine.getOnPlayListener().load(parameters);
    }
}
