/*
 * Loads one native template ad from the application context and passes its rendered view, placed
 * inside an inflated dialog container, to an OnBannerListener. The class acts as its own
 * ExpressAdInteractionListener. loadBanner chooses the code id and width and requests the ad, and
 * bindInteraction registers this instance on the first ad returned. The ad's render() call then
 * leads to onRenderSuccess, which fills the container and reports to the listener. setLayout
 * supplies the FrameLayout passed back in both the error and rendered callbacks; until it is
 * called, that argument is null.
 */
package com.daldania.ad.kits;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.daldania.ad.R;
import com.daldania.ad.databinding.NativeAdExpressDialogBinding;
import com.daldania.ad.holder.TTAdManagerHolder;
import com.daldania.ad.listener.OnBannerListener;
import com.daldania.basecommon.utils.BaseCommonUtil;

import java.util.List;

public class NativeExpressDialogKit implements TTNativeExpressAd.ExpressAdInteractionListener {
    /**
     * loadBanner may replace this with the fallback id, and the replacement persists for later
     * calls.
     */
    private String codeId;
    private Context context;
    private TTAdNative adNative;
    private NativeAdExpressDialogBinding binding;
    private OnBannerListener listener;
    private FrameLayout layout = null;
    public NativeExpressDialogKit(String codeId) {
        this.codeId = codeId;
        // Only the application context is used, so this kit does not need a live activity.
        context = BaseCommonUtil.getApplication();
        adNative = TTAdManagerHolder.getAdManager().createAdNative(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.native_ad_express_dialog, null, false);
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

        // narrower template width on the HWCLT device
        float width = 0;
        // When Build.DEVICE is HWCLT the width is 280 dp; on every other device it is 327 dp.
        if (Build.DEVICE.equals("HWCLT") ) {
            width = 280;
        } else {
            width = 327;
        }

        // One ad, deep links allowed, with the chosen width and a height passed as 0.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //可设置期望个性化广告的模板渲染View的大小，比如(width:300,height:50), 单位dp
                .setExpressViewAcceptedSize(width, 0)
                .build();
        // Errors are forwarded with whatever layout setLayout has stored at the time the callback
        // fires.
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (NativeExpressDialogKit.this.listener != null) {
                    NativeExpressDialogKit.this.listener.onBannerError(layout,code,message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list returns without firing any callback.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                if (ads != null && ads.size() != 0) {
                    TTNativeExpressAd ad = ads.get(0);
                    // Binding happens before render() so that this instance receives the render
                    // callbacks.
                    bindInteraction(ad);
                    ad.render();
                }
            }
        });

    }

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // With no listener set, the rendered view is not attached at all. Otherwise the view
        // replaces the container's children, and the container root is reported along with the
        // rendered size.
        if(listener != null) {
            binding.frameLayout.removeAllViews();
            binding.frameLayout.addView(view);
            listener.onBannerRendered(layout, binding.getRoot(), width, height);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int errorCode) {
    }

    /**
     * Must be called before results arrive for callbacks to carry this layout.
     */
    public void setLayout(FrameLayout layout) {
        this.layout = layout;
    }

    private void bindFeedAd(TTFeedAd ad) {
    }

    private void bindInteraction(TTNativeExpressAd ad) {
        // A null ad is ignored, and no listener is attached to it.
        if (ad == null) {
            return;
        }
        ad.setExpressInteractionListener(this);
        // The download listener, whose callbacks are all empty, is set only when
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
