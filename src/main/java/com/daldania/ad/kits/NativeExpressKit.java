/*
 * Loads one native template ad for a configured slot and then either stores it for later or shows
 * it at once, reporting fill, impression and click events through AdEventHepler. loadBanner sizes
 * the slot from Parameters or from per-device defaults and requests one ad. When parameters.isPred
 * is set, the loaded ad is put into PreLoadHelper; otherwise bindAd attaches this instance as the
 * interaction listener, renders the ad and reports the impression. bindAd is public and replaces
 * the stored parameters, adData and listener, so an ad obtained elsewhere can be bound through it.
 * Render success wraps the ad view in a container sized to its height, while render failure and ad
 * show remove the PreLoadHelper entry.
 */
package com.daldania.ad.kits;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.daldania.ad.R;
import com.daldania.ad.databinding.NativeAdExpressBinding;
import com.daldania.ad.helper.AdEventHepler;
import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.holder.TTAdManagerHolder;
import com.daldania.ad.listener.OnBannerListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.DensityUtils;

import java.util.List;

/******
 * 信息流模板view
 */
public class NativeExpressKit implements TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * Starts as adData.sid and may be replaced by the fallback id in loadBanner.
     */
    private String codeId;
    private Context context;
    private TTAdNative adNative;
    private NativeAdExpressBinding binding;
    private OnBannerListener listener;
    private FrameLayout layout = null;
    private AdData adData;
    private Parameters parameters;
    private List<Aggregation> aggregations;
    /**
     * Set from the constructor and overwritten with parameters.position in bindAd; click and show
     * reports use this field.
     */
    private int position;
    /**
     * Reads adData.sid immediately, so adData must be non-null.
     */
    public NativeExpressKit(AdData adData, int position, Parameters parameters, List<Aggregation> aggregations) {
        this.adData = adData;
        codeId = adData.sid;
        this.position = position;
        this.parameters = parameters;
        this.aggregations = aggregations;
        context = BaseCommonUtil.getApplication();
        adNative = TTAdManagerHolder.getAdManager().createAdNative(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.native_ad_express, null, false);
    }

    public void loadBanner(OnBannerListener listener) {
        if (adNative == null) {
            return;
        }
        this.listener = listener;
        // An empty id or "0" falls back to a fixed code id.
        if (TextUtils.isEmpty(codeId) || codeId.equals("0")) {
            codeId = "945071847";
        }

        // Size comes from Parameters when present; otherwise both values start at 0.
        float  width = 0, height = 0;
        if (parameters != null) {
            width = parameters.width;
            height = parameters.height;
        }
        // A non-positive width uses a device default. For example, width 0 on device osborn gives
        // 320, on HWCLT gives 250 and elsewhere gives 280, while a configured width of 300 is kept
        // as is.
        if(width <= 0) {
            // default template width, adjusted for specific devices
            if (Build.DEVICE.equals("HWCLT") ) {
                width = 250;
            } else if (Build.DEVICE.equals("osborn")){
                width = 320f;
            } else {
                width = 280;
            }
        }
        // A negative height such as -1 is clamped to 0, and so is 0 itself.
        if (height <= 0) {
            height = 0;
        }
        LuBanLog.logMessage("loadBannerCsjRenderMuban--loadBanner--" + width + "---height-------" + height);

        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //可设置期望个性化广告的模板渲染View的大小，比如(width:300,height:50), 单位dp
                .setExpressViewAcceptedSize(width, height)
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (NativeExpressKit.this.listener != null) {
                    NativeExpressKit.this.listener.onBannerError(layout,code,message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    return;
                }
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Fill is reported before the branch, so both preloaded and immediately shown ads
                // count; it uses parameters.position rather than the position field.
                AdEventHepler.reportFill(2, parameters.position, adData);
                TTNativeExpressAd ad = ads.get(0);
                // A predicted request only stores the ad; nothing is rendered or reported as an
                // impression until something binds it later.
                if (parameters.isPred) { //预加载
                    PreLoadHelper.putPreLoad(2, parameters, adData, ad, aggregations);
                } else {
                    // The direct path passes the listener that was given to loadBanner.
                    bindAd(ad, parameters, adData, NativeExpressKit.this.listener);
                }
            }
        });

    }

    /**
     * Replaces the stored state so that later callbacks from this ad report with the given
     * parameters and adData. The interaction listener is set before render(). The aggregation
     * listener's onAdShow and the impression report fire right after render() is called, without
     * waiting for the SDK's onAdShow.
     */
    public void bindAd(TTNativeExpressAd ad, Parameters parameters, AdData adData, OnBannerListener listener) {
        this.parameters = parameters;
        this.adData = adData;
        this.listener = listener;
        position = parameters.position;
        LuBanLog.logMessage("------bindAdListener-----" + listener);
        bindInteraction(ad);
        ad.render();
        if (parameters != null && parameters.mOnAggregationListener != null) {
            parameters.mOnAggregationListener.onAdShow(2, parameters, adData);
        }
        AdEventHepler.reportImpression(2, parameters.position, adData);
    }

    @Override
    public void onAdClicked(View view, int type) {
        // Uses the position field, which bindAd sets from parameters.position.
        AdEventHepler.reportClick(2, position, adData);
    }

    @Override
    public void onAdShow(View view, int type) {
        LuBanLog.logMessage("------onAdShow-----" + listener);
        // Once the ad is shown, its preload entry is removed and an event is sent through
        // AdEventHepler.reportClose.
        PreLoadHelper.removePreLoad(parameters, adData);
        AdEventHepler.reportClose(2, position, adData);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if(parameters != null && parameters.isPred) {
            if (parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onAggregationError(2, 1);
            }
        }
        if(listener != null) {
            binding.frameLayout.removeAllViews();
            // For a rendered height of 100 dp the container gets a height of dpToPx(105), wraps
            // its width and is centred horizontally; the caller still receives the unpadded
            // height.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dpToPx(height +5));
            params.gravity = Gravity.CENTER_HORIZONTAL;
            binding.frameLayout.setLayoutParams(params);
            binding.frameLayout.addView(view);
            listener.onBannerRendered(layout, binding.getRoot(), width, height);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int errorCode) {
        LuBanLog.logMessage("------onRenderFail-----" + listener);
        // A render failure only removes the preload entry; the listener is not told.
        PreLoadHelper.removePreLoad(parameters, adData);
    }

    /**
     * Must be set before callbacks fire for the error and rendered callbacks to carry this layout.
     */
    public void setLayout(FrameLayout layout) {
        this.layout = layout;
    }


    private void bindInteraction(TTNativeExpressAd ad) {
        LuBanLog.logMessage("------bindAdListener-----" + ad);
        // A null ad is only logged, and no listener is attached.
        if (ad == null) {
            return;
        }
        ad.setExpressInteractionListener(this);
        // The download listener, whose callbacks are all empty, is attached only when
        // getInteractionType() returns 4.
        if(ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }
}
