// Stand-in for the GDT (Tencent ads) splash: reports loaded, presented, exposed, then dismissed, on the main thread.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

public class SplashAD {
    private final SplashADListener listener;

    public SplashAD(Activity activity, String appId, String posId, SplashADListener listener, int fetchDelay) { this.listener = listener; }

    public void fetchAndShowIn(ViewGroup container) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
            listener.onADPresent();
            listener.onADExposure();
            listener.onADDismissed();
        });
    }
}
