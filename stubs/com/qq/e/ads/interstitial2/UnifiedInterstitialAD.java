// Stand-in for the GDT (Tencent ads) interstitial / full-screen video: plain load and show callbacks.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private UnifiedInterstitialMediaListener media;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) { this.listener = listener; }

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) { this(activity, posId, listener); }

    public void loadAD() { main.post(() -> { valid = true; listener.onADReceive(); listener.onVideoCached(); }); }

    public void loadFullScreenAD() { loadAD(); }

    public void show(Activity activity) {
        valid = false;
        main.post(() -> {
            listener.onADOpened();
            listener.onADExposure();
            if (media != null) { media.onVideoStart(); media.onVideoComplete(); }
            listener.onADClosed();
        });
    }

    public void showFullScreenAD(Activity activity) { show(activity); }

    public boolean isValid() { return valid; }

    /** 1: image ad. */
    public int getAdPatternType() { return 1; }

    public void setMediaListener(UnifiedInterstitialMediaListener l) { media = l; }

    public void setVideoOption(VideoOption option) { }

    public void setMinVideoDuration(int seconds) { }

    public void setMaxVideoDuration(int seconds) { }

    public void close() { }

    public void destroy() { media = null; }
}
