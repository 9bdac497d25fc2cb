// Stand-in for the Pangle (CSJ) feed ad: large-image mode with no images; its ad view is a plain view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class TTFeedAd extends TTNativeAd {
    private final View adView;

    TTFeedAd(Context context) { adView = new FrameLayout(context); }

    public int getImageMode() { return 3; }

    public TTImage getIcon() { return null; }

    public List<TTImage> getImageList() { return new ArrayList<>(); }

    public View getAdView() { return adView; }
}
