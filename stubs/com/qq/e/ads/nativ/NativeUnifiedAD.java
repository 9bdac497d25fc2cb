// Stand-in for the GDT (Tencent ads) native loader: a load answers on the main thread with one stand-in ad.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) { this.listener = listener; }

    public void setVastClassName(String className) { }

    public void setVideoPlayPolicy(int policy) { }

    public void setVideoADContainerRender(int render) { }

    public void loadData(int count) {
        List<NativeUnifiedADData> ads = new ArrayList<>();
        ads.add(new NativeUnifiedADData());
        new Handler(Looper.getMainLooper()).post(() -> listener.onADLoaded(ads));
    }
}
