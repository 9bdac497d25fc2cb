// Stand-in for the Baidu Mobads content feed: page 1 answers one stand-in ad item, later pages none.
package com.baidu.mobads.nativecpu;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeCPUManager {
    public interface CPUAdListener {
        void onAdLoaded(List<IBasicCPUData> items);
        void onAdError(String reason, int code);
        void onNoAd(String reason, int code);
        void onAdClick();
        void onAdStatusChanged(String appPackageName);
        void onVideoDownloadSuccess();
        void onVideoDownloadFailed();
    }

    private final CPUAdListener listener;

    public NativeCPUManager(Context context, String appId, CPUAdListener listener) { this.listener = listener; }

    public void setLpFontSize(CpuLpFontSize size) { }

    public void setPageSize(int size) { }

    public void setLpDarkMode(boolean dark) { }

    public void setRequestParameter(CPUAdRequest request) { }

    public void setRequestTimeoutMillis(int millis) { }

    public void loadAd(int pageIndex, int channelId, boolean showAd) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (pageIndex != 1) { listener.onNoAd("no more items", 0); return; }
            List<IBasicCPUData> items = new ArrayList<>();
            items.add(new IBasicCPUData(listener));
            listener.onAdLoaded(items);
        });
    }
}
