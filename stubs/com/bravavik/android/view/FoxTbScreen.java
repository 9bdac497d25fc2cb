// Stand-in for the Fox (TuiA) ad SDK's interstitial screen (an ad service): loadAd answers through the listener
// that an ad was received and exposed; no network, no ad content.
package com.bravavik.android.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bravavik.android.view.interfaces.FoxListener;

public class FoxTbScreen {
    private final Handler main = new Handler(Looper.getMainLooper());
    private FoxListener listener;
    private boolean destroyed;

    public FoxTbScreen(Activity activity) {
    }

    public void setAdListener(FoxListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId) {
        main.post(() -> {
            if (!destroyed && listener != null) {
                listener.onReceiveAd();
                listener.onAdExposure();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }
}
