/*
 * Loads one template-rendered banner ad and passes its view, wrapped in an inflated container
 * layout, back to the caller through OnBannerListener. The constructor captures the top activity
 * and builds both the ad loader and the container. loadBanner stores the target FrameLayout and
 * listener, then requests a single 433x65 dp ad. When the ad loads, render callbacks are attached
 * and render() is called. Only onRenderSuccess delivers a view to the caller, while load errors go
 * to onBannerError along with the stored layout.
 */
package com.daldania.ad.kits;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.daldania.ad.R;
import com.daldania.ad.databinding.NativeAdbMaxBinding;
import com.daldania.ad.holder.TTAdManagerHolder;
import com.daldania.ad.listener.OnBannerListener;
import com.daldania.basecommon.utils.BaseCommonUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class NativeExpressBannerKit {
    public static final String defaultCodeId = "945089740";
    /**
     * Captured during field initialisation, before the constructor body runs, so it may be null; a
     * null value later makes loadBanner return without sending any request.
     */
    private Activity activity = BaseCommonUtil.getTopActivity();
    private TTAdNative adNative;
    private FrameLayout layout;
    private NativeAdbMaxBinding binding;
    private OnBannerListener listener;

    public NativeExpressBannerKit() {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        // When the activity is null or finishing, the ad loader is built from the application
        // context instead, but the field keeps whatever value was captured.
        if (activityWeakReference.get() != null && !activityWeakReference.get().isFinishing()) {
            activity = activityWeakReference.get();
            adNative = TTAdManagerHolder.getAdManager().createAdNative(activity);
        } else {
            adNative = TTAdManagerHolder.getAdManager().createAdNative(BaseCommonUtil.getApplication());
        }
        // Falls back to the application context so that the binding is created even without an
        // activity.
        LayoutInflater inflater = LayoutInflater.from(activity != null ? activity : BaseCommonUtil.getApplication());
        binding = DataBindingUtil.inflate(inflater, R.layout.native_adb_max, null, false);
    }

    /**
     * The listener and layout are stored before the activity check. With a null activity they are
     * kept, but no request is sent and no callback ever fires. An empty codeId falls back to
     * defaultCodeId.
     */
    public void loadBanner(FrameLayout layout, String codeId, OnBannerListener listener) {
        if (adNative == null) {
            return;
        }
        this.listener = listener;
        this.layout = layout;
        if (activity == null) {
            return;
        }
        if (TextUtils.isEmpty(codeId)) {
            codeId = defaultCodeId;
        }
        // Asks for exactly one ad with deep links allowed; the accepted size is 433 by 65 dp.
        final AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                //可设置期望个性化广告的模板渲染View的大小，比如(width:300,height:50), 单位dp
                .setExpressViewAcceptedSize(433, 65)
                .build();
        // The callbacks read the listener and layout through the outer instance, so a later
        // loadBanner call changes who receives results from a request that is still pending.
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                if (NativeExpressBannerKit.this.listener != null) {
                    NativeExpressBannerKit.this.listener.onBannerError(NativeExpressBannerKit.this.layout,code,message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result is dropped silently: neither the error callback nor the
                // render callback fires.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                TTNativeExpressAd ad = ads.get(0);
                // The interaction listener is attached before render() so that the render
                // callbacks have a receiver.
                bindInteraction(ad);

                ad.render();

            }
        });
    }

    private void bindInteraction(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Nothing is delivered if the listener or the view is null. Otherwise the new ad
                // view replaces any earlier child of the container. The caller gets the
                // container's root rather than the raw ad view, together with the rendered width
                // and height.
                if (listener != null && view != null) {
                    binding.frameLayout.removeAllViews();
                    binding.frameLayout.addView(view);
                    listener.onBannerRendered(layout,binding.getRoot(), width, height);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int errorCode) {

            }
        });
        // A download listener is registered only when getInteractionType() returns 4, and all of
        // its callbacks are empty.
        if (ad.getInteractionType() != 4) {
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
