/*
 * Wraps one ad object from either of two ad SDKs, or only an ad position, so a single type can
 * carry any of them. Each constructor fills only its own fields and leaves the rest null. The
 * show, download and isVideo fields are never set by a constructor, so they start at 0, 0 and
 * false.
 */
package com.galmetra.bean;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.galmetra.bean.ad.AdPosition;

public class AdExpend {
    public NativeUnifiedADData gdtNativeUnifiedADData;
    public TTFeedAd ttFeedAd;
    public TTNativeExpressAd ttNativeExpressAd;
    public TTDrawFeedAd ttDrawFeedAd;
    public int show;
    public int download;
    /**
     * transient keeps the view out of Java serialization of this object.
     */
    public transient NativeExpressADView nativeExpressADView;
    public boolean isVideo;
    public AdPosition adPosition;

    public AdExpend(NativeUnifiedADData gdtNativeUnifiedADData) {
        this.gdtNativeUnifiedADData = gdtNativeUnifiedADData;
    }

    public AdExpend() {
    }

    public AdExpend(AdPosition adPosition) {
        this.adPosition = adPosition;
    }

    public AdExpend(TTFeedAd ttFeedAd) {
        this.ttFeedAd = ttFeedAd;
    }

    public AdExpend(TTNativeExpressAd ttNativeExpressAd) {
        this.ttNativeExpressAd = ttNativeExpressAd;
    }

    public AdExpend(TTDrawFeedAd ttDrawFeedAd) {
        this.ttDrawFeedAd = ttDrawFeedAd;
    }

    /**
     * This is the only constructor that stores both an ad object and its position.
     */
    public AdExpend(NativeExpressADView nativeExpressAD, AdPosition adPosition) {
        this.nativeExpressADView = nativeExpressAD;
        this.adPosition = adPosition;
    }
}
