// Stand-in for the Pangle (CSJ) splash ad: a plain view; once shown it reports shown, then time over.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class TTSplashAd {
    public interface AdInteractionListener {
        void onAdClicked(View view, int type);
        void onAdShow(View view, int type);
        void onAdSkip();
        void onAdTimeOver();
    }

    private final View view;

    TTSplashAd(Context context) { view = new FrameLayout(context); }

    public View getSplashView() { return view; }

    public void setSplashInteractionListener(AdInteractionListener l) {
        TTAdSdk.post(() -> { l.onAdShow(view, 0); l.onAdTimeOver(); });
    }
}
