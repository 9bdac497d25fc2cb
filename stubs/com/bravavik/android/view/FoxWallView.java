// Stand-in for the Fox (TuiA) ad SDK's floating buoy view (an ad service): an empty view whose loadAd answers
// through the listener (set before or after loadAd) that an ad was received and exposed; no network, no ad content.
package com.bravavik.android.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bravavik.android.view.interfaces.FoxListener;

public class FoxWallView extends FrameLayout {
    private FoxListener listener;

    public FoxWallView(Activity activity, int style) {
        super(activity);
    }

    public void setAdListener(FoxListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onReceiveAd();
                listener.onAdExposure();
            }
        });
    }
}
