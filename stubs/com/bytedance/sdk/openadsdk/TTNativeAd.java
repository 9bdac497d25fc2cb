// Stand-in for the Pangle (CSJ) self-rendered ad: no content; registering views reports shown and their clicks.
package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class TTNativeAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);
        void onAdCreativeClick(View view, TTNativeAd ad);
        void onAdShow(TTNativeAd ad);
    }

    public String getTitle() { return null; }

    public String getDescription() { return null; }

    public String getButtonText() { return ""; }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener l) {
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(c -> l.onAdClicked(c, this));
        if (creativeViews != null) for (View v : creativeViews) v.setOnClickListener(c -> l.onAdCreativeClick(c, this));
        TTAdSdk.post(() -> l.onAdShow(this));
    }
}
