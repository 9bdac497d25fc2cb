// Stand-in for the Fox (TuiA) ad SDK's activity ad (an ad service): the load answers through the caller's
// AdCallBack that an ad was received and shown; no network, no ad content (getData() is null).
package com.bravavik.android.nativead;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import com.bravavik.android.nativead.bean.AdResponseBean;

public class Ad {
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdCallBack callBack;
    private boolean destroyed;

    public Ad(String appKey, String slotId, String userId, String deviceId) {
    }

    public void init(Activity activity, String extra, int type, AdCallBack callBack) {
        this.callBack = callBack;
    }

    public void loadAd(Activity activity, boolean autoShow) {
        main.post(() -> {
            if (!destroyed && callBack != null) {
                callBack.onReceiveAd();
                callBack.onActivityShow();
            }
        });
    }

    public AdResponseBean.DataBean getData() {
        return null;
    }

    /** The stand-in shows no ad view, so there is nothing to resize. */
    public void resetAdSize(int orientation) {
    }

    /** The stand-in shows no ad page, so it leaves the back key to the caller. */
    public boolean onKeyBack(int keyCode, KeyEvent event) {
        return false;
    }

    public void destroy() {
        destroyed = true;
    }
}
