// Stand-in for the Baidu Mobads splash: starts at construction; reports loaded, shown, dismissed.
package com.baidu.mobads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

public class SplashAd {
    /** requestParameters: the app passes none. */
    public SplashAd(Context context, ViewGroup container, SplashLpCloseListener listener, String adPlaceId, boolean canClick,
                    Object requestParameters, int timeout, boolean displayDownloadInfo, boolean popDialogIfDownload) {
        new Handler(Looper.getMainLooper()).post(() -> { listener.onADLoaded(); listener.onAdPresent(); listener.onAdDismissed(); });
    }
}
