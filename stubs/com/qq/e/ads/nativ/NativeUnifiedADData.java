// Stand-in for the GDT (Tencent ads) native ad: an image ad with no content; exposed once its container is on screen.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;

import java.util.List;

public class NativeUnifiedADData {
    private NativeADEventListener listener;

    NativeUnifiedADData() { }

    public String getTitle() { return null; }

    public String getDesc() { return null; }

    public String getIconUrl() { return null; }

    public String getImgUrl() { return null; }

    /** 1: image ad. */
    public int getAdPatternType() { return 1; }

    public boolean isAppAd() { return false; }

    public int getAppStatus() { return 0; }

    public int getProgress() { return 0; }

    public void setNativeAdEventListener(NativeADEventListener l) { listener = l; }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams params, List<View> clickViews) {
        if (clickViews != null) for (View v : clickViews) v.setOnClickListener(c -> { if (listener != null) listener.onADClicked(); });
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override public void onViewAttachedToWindow(View v) { if (listener != null) listener.onADExposed(); }
            @Override public void onViewDetachedFromWindow(View v) { }
        });
    }

    public void bindMediaView(MediaView view, VideoOption option, NativeADMediaListener l) { }

    public void startVideo() { }

    public void resume() { }

    public void destroy() { listener = null; }
}
