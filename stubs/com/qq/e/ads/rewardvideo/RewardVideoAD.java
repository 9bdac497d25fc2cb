// Stand-in for the GDT (Tencent ads) reward video: show reports shown, reward, complete, closed;
// position "no-fill" fails to load.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
    private final RewardVideoADListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean shown;
    private long expireTimestamp;
    private final String posId;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
        this.posId = posId;
    }

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener, boolean volumeOn) { this(context, appId, posId, listener); }

    public void loadAD() {
        expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000;
        if ("no-fill".equals(posId)) {
            main.post(() -> listener.onError(new AdError(5004, "no fill")));
            return;
        }
        main.post(() -> { listener.onADLoad(); listener.onVideoCached(); });
    }

    public void showAD() {
        shown = true;
        main.post(() -> {
            listener.onADShow();
            listener.onADExpose();
            listener.onReward(new HashMap<>());
            listener.onVideoComplete();
            listener.onADClose();
        });
    }

    public boolean hasShown() { return shown; }

    /** In SystemClock.elapsedRealtime() time. */
    public long getExpireTimestamp() { return expireTimestamp; }
}
