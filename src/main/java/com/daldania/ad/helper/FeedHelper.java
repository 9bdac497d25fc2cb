package com.daldania.ad.helper;

import android.app.Application;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.daldania.ad.R;
import com.daldania.ad.callback.GdtUnifiedBannerCallback;
import com.daldania.ad.config.AdConfig;
import com.daldania.ad.databinding.LubanVideoBinding;
import com.daldania.ad.databinding.NativeKsAdvBannerMubanBinding;
import com.daldania.ad.holder.TTAdManagerHolder;
import com.daldania.ad.kits.NativeExpressKit;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.listener.OnBannerListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.FeedInfo;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.GlideBlurTransformation;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.ad.view.GdtNativeFlowView;
import com.daldania.ad.view.NativeFeedView;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.basecommon.utils.DensityUtils;
import com.daldania.basecommon.utils.RandomUtils;
import com.daldania.basecommon.utils.TimeUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FeedHelper {
    /**
     * Minutes a cached ad stays usable: every loader passes this to TimeUtils.isWithinMinutes with
     * PreLoadHelper.loadTimes and the entry's sid, and a cached object is shown only when that
     * check passes.
     */
    public static final int EXPIRE_MINUTES = 45;

    /**
     * Position of the current entry in adDataList; loadAggregation resets it to 0 and
     * advanceToNextAd increments it, so it is one cursor shared by every slot position.
     */
    public static int adIndex;
    /**
     * Reset to false whenever loadAggregation starts a new walk.
     */
    public static boolean isFallback;

    /**
     * Aggregation list last accepted by loadAggregation; it is handed to PreLoadHelper.putPreLoad
     * and NativeExpressKit, so a stored preload keeps the list it came from.
     */
    public static List<Aggregation> aggregationList;
    /**
     * Entries of the chosen type-2 aggregation, walked in order by advanceToNextAd.
     */
    public static List<AdData> adDataList;
    /**
     * Result of the per-walk roll against prob_click, forced true by isForceDesire; click
     * listeners read it to decide whether to disable the first click view after a click.
     */
    public static boolean clickProbHit;
    /**
     * Written only by loadGdtNativeFeed before its request, and read in its onADLoaded callback to
     * choose between storing a preload and rendering.
     */
    public static Parameters currentParameters;

    /**
     * Parameters keyed by slot position, filled by putParameters; loaders and late callbacks
     * re-read it, so they see whatever Parameters are registered when they run, which may be a
     * newer object than the one captured at request time.
     */
    public static Map<Integer, Parameters> parametersMap = new HashMap<>();

    /**
     * Routes a Ks entry: render_type 1 goes to the KsFeedAd loader and 2 to the KsNativeAd loader;
     * any other value does nothing, so neither a result nor an advance happens.
     */
    public static void showKsFeed(int position, AdData advData, FrameLayout parentView) {
        if (advData.render_type == 1) {
            loadKsFeedAd(position, advData, parentView);
        } else if (advData.render_type == 2) {
            loadKsNativeAd(position, advData, parentView);
        }
    }

    /**
     * Failure hook called by the SDK callbacks; it only forwards, so the waterfall logic lives in
     * advanceToNextAd.
     */
    public static void proceedToNextAd(int fromPosition, FrameLayout parentView, Parameters parameters) {
        advanceToNextAd(fromPosition, parentView, parameters);
    }

    /**
     * Returns the raw map, so callers cast each value back to Parameters.
     */
    public static Map getParametersMap() {
        return parametersMap;
    }

    public static boolean isClickProbHit() {
        return clickProbHit;
    }

    public static Parameters getCurrentParameters() {
        return currentParameters;
    }

    /**
     * Routes a Gdt entry: render_type 1 loads a UnifiedBannerView and 2 a native unified feed;
     * other values do nothing.
     */
    public static void showGdtFeed(int position, AdData advData, FrameLayout parentView) {
        if (advData.render_type == 1) {
            loadGdtBanner(position, advData, parentView);
        } else if (advData.render_type == 2) {
            loadGdtNativeFeed(position, advData, parentView);
        }
    }

    /**
     * 优量汇信息流
     */
    public static void loadGdtNativeFeed(int position, AdData advData, FrameLayout parentView) {
        // Uses the Parameters registered for position (null if none) and publishes them as
        // currentParameters, which onADLoaded later reads instead of its captured copy.
        Parameters parameters = null;
        boolean containsKey = parametersMap.containsKey(position);
        if (containsKey) {
            parameters = parametersMap.get(position);
        }
        currentParameters = parameters;

        // Cached result for this Parameters/AdData pair, if PreLoadHelper holds one; on this path
        // it is expected to be the List<NativeUnifiedADData> stored by onADLoaded.
        Object preLoad = PreLoadHelper.findPreLoad(parameters, advData);
        List<NativeUnifiedADData> data = null;

        LuBanLog.logMessage("广点通的展示-------preLoad------" + preLoad);
        boolean isExpire = TimeUtils.isWithinMinutes(PreLoadHelper.loadTimes, advData.sid, EXPIRE_MINUTES);
        // A cached list is used only while the time check passes; otherwise control falls through
        // to remove the cache entry and request again.
        if (preLoad != null && isExpire) {
            boolean isNullParent = false;
            if (parentView == null) {
                isNullParent = true;
            }

            LuBanLog.logMessage("广点通的展示-------preLoad------1--" + isNullParent);
            // With no parent, or while preloading, the cache is left in place and only onResult(2,
            // 2) is sent; this check reads parameters.isPred, so a non-null parentView requires
            // the position to be registered.
            if (isNullParent || parameters.isPred) {
                LuBanLog.logMessage("广点通的展示-------preLoad------2--");
                if (currentParameters != null && currentParameters.mOnAggregationListener != null) {
                    currentParameters.mOnAggregationListener.onResult(2, 2);
                }
                return;
            } else if (!parameters.isPred) {
                // The unchecked cast and the view construction are guarded; any exception here
                // falls through to a fresh request instead of ending the waterfall.
                try {
                    data = (List<NativeUnifiedADData>) preLoad;
                    LuBanLog.logMessage("广点通的展示-------preLoad------3--");
                    GdtNativeFlowView gdtNativeFlowView = new GdtNativeFlowView(parameters.position, data, advData, parameters);
                    // Stored globally so pauseFlowView and resumeFlowView can act on the most
                    // recently built flow view.
                    AdConfigHelper.gdtNativeFlowView = gdtNativeFlowView;
                    // On the cached path the impression and onRendering are sent here, before
                    // renderFeedView, because renderFeedView's Gdt render_type 2 branch sends
                    // neither.
                    AdEventHepler.reportImpression(2, parameters.position, advData);

                    if (parameters != null && parameters.mOnAggregationListener != null) {
                        parameters.mOnAggregationListener.onRendering(2, parameters, advData);
                    }

                    renderFeedView(position, advData, parentView, gdtNativeFlowView.getAdContainer(), parameters);
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // Reached on a miss, an out-of-window cache or a failed cast: the cached entry is dropped
        // before the new request so a later lookup cannot return it.
        PreLoadHelper.removePreLoad(parameters, advData);
        // Parameters captured for error reporting and for advancing on failure; onADLoaded
        // re-reads the map instead for preload and render.
        final Parameters requestParameters = parameters;
        AdEventHepler.reportRequest(2, position, advData);


        NativeUnifiedAD nativeUnifiedAD = new NativeUnifiedAD(BaseCommonUtil.getApplication(), advData.sid, new NativeADUnifiedListener() {
            @Override // com.qq.e.ads.nativ.NativeADUnifiedListener
            public void onNoAD(AdError adError) {
                // The error is reported only when both the Parameters and the error object exist,
                // but the waterfall advances either way.
                if (requestParameters != null && adError != null) {
                    AdEventHepler.reportError(1, Integer.valueOf(2), adError.getErrorCode(), requestParameters, advData, "code:" + adError.getErrorCode() + "msg:" + adError.getErrorMsg());
                }

                LuBanLog.logMessage(adError.getErrorCode() + "loadBannerGDTRenderNative--" + adError.getErrorMsg());
                FeedHelper.proceedToNextAd(position, parentView, requestParameters);
                PreLoadHelper.removePreLoad(requestParameters, advData);
            }

            @Override // com.qq.e.ads.nativ.NativeADUnifiedListener
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // A null or empty list is treated like a failure and advances the waterfall.
                if (list != null && list.size() > 0) {
                    Parameters latestParameters = null;
                    // Latest Parameters for the position, used as the preload key and for
                    // rendering, since the slot may have been re-registered while the request was
                    // out.
                    if (getParametersMap().containsKey(position)) {
                        latestParameters = (Parameters) getParametersMap().get(position);
                    }

                    // Fill is reported with the captured Parameters' position before choosing
                    // between preload and render.
                    AdEventHepler.reportFill(2, requestParameters.position, advData);

                    CommonLog.logError("通用打印", latestParameters + "-------渲染预加载--fill--onADLoaded-" + getCurrentParameters());
                    // The preload decision reads currentParameters, while the result is stored
                    // under latestParameters from the map.
                    if (FeedHelper.getCurrentParameters().isPred) {
                        PreLoadHelper.putPreLoad(2, latestParameters, advData, list, getAggregationList());
                        if (FeedHelper.getCurrentParameters() != null && FeedHelper.getCurrentParameters().mOnAggregationListener != null) {
                            FeedHelper.getCurrentParameters().mOnAggregationListener.onResult(2, 2);
                        }
                        return;
                    }
                    // The whole returned list goes to GdtNativeFlowView; if it yields no container
                    // the entry counts as a failure and the next entry is tried.
                    GdtNativeFlowView gdtNativeFlowView = new GdtNativeFlowView(position, list, advData, latestParameters);
                    AdConfigHelper.gdtNativeFlowView = gdtNativeFlowView;
                    if (gdtNativeFlowView.getAdContainer() != null) {
                        CommonLog.logError("通用打印", "-------广点通信息流渲染--1-" + parentView);
                        FeedHelper.renderFeedView(position, advData, parentView, gdtNativeFlowView.getAdContainer(), latestParameters);
                    } else {
                        FeedHelper.proceedToNextAd(position, parentView, latestParameters);
                    }
                } else {
                    FeedHelper.proceedToNextAd(position, parentView, requestParameters);
                }
            }

        });

        // Video settings are applied before loadData; loadData(3) asks the SDK for up to three
        // ads, all of which go to GdtNativeFlowView or into the preload cache.
        nativeUnifiedAD.setVastClassName("com.qq.e.union.demo.adapter.vast.unified.ImaNativeDataAdapter");
        nativeUnifiedAD.setVideoPlayPolicy(1);
        nativeUnifiedAD.setVideoADContainerRender(1);
        nativeUnifiedAD.loadData(3);
    }

    /**
     * 快手信息流
     */
    public static void loadKsFeedAd(int type, AdData advData, FrameLayout parentView) {
        // The int argument here is the slot position, used as the key into parametersMap.
        Parameters parameters = null;
        boolean containsKey = parametersMap.containsKey(type);
        if (containsKey) {
            parameters = parametersMap.get(type);
        }
        Object preLoad = PreLoadHelper.findPreLoad(parameters, advData);
        boolean isExpire = TimeUtils.isWithinMinutes(PreLoadHelper.loadTimes, advData.sid, EXPIRE_MINUTES);
        // Cached KsFeedAd handling: without a parent or while preloading only onResult(2, 1) is
        // sent and the cache stays; otherwise the cached ad is bound directly.
        if (preLoad != null && isExpire) {
            boolean isNullParent = false;
            if (parentView == null && isExpire) {
                isNullParent = true;
            }

            if (isNullParent || parameters.isPred) {
                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onResult(2, 1);
                }
                return;
            } else if (!parameters.isPred && isExpire) {
                // The cached entry is not removed here; bindKsFeedAd removes it once the SDK
                // reports the ad as shown.
                bindKsFeedAd((KsFeedAd) preLoad, parameters, advData);
                return;
            }
        }
        // The sid is parsed as a long, so a non-numeric sid throws NumberFormatException here,
        // before any request is reported.
        KsScene build = new KsScene.Builder(Long.parseLong(advData.sid)).build();
        // This dereferences parameters, so the position must have been registered.
        AdEventHepler.reportRequest(2, parameters.position, advData);
        final Parameters requestParameters = parameters;
        KsAdSDK.getLoadManager().loadFeedAd(build, new KsLoadManager.FeedAdListener() {
            @Override // com.kwad.sdk.api.KsLoadManager.FeedAdListener
            public void onError(int code, String msg) {
                // Errors are reported against the latest registered Parameters, but the advance
                // uses the captured ones, whose listener receives onResult(2, -1) if the list runs
                // out.
                Parameters latestParameters = null;
                if (getParametersMap().containsKey(Integer.valueOf(type))) {
                    latestParameters = (Parameters) getParametersMap().get(Integer.valueOf(type));
                }

                AdEventHepler.reportError(1, Integer.valueOf(2), code, latestParameters, advData, msg);
                FeedHelper.proceedToNextAd(type, parentView, requestParameters);
            }

            @Override // com.kwad.sdk.api.KsLoadManager.FeedAdListener
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                Parameters latestParameters = null;
                if (getParametersMap().containsKey(type)) {
                    latestParameters = (Parameters) getParametersMap().get(type);
                }

                if (list != null && !list.isEmpty()) {
                    // Only the first returned ad is used.
                    final KsFeedAd ksFeedAd = list.get(0);
                    // A null first ad ends this attempt with onResult(2, 1) and does not advance
                    // to the next entry.
                    if (ksFeedAd == null) {
                        if (latestParameters != null && latestParameters.mOnAggregationListener != null) {
                            latestParameters.mOnAggregationListener.onResult(2, 1);
                            return;
                        }
                        return;
                    }
                    AdEventHepler.reportFill(2, latestParameters.position, advData);
                    // In preload mode the ad is stored under the latest Parameters and onResult(2,
                    // 2) is sent; no view is built.
                    if (latestParameters.isPred) {
                        PreLoadHelper.putPreLoad(2, latestParameters, advData, ksFeedAd, getAggregationList());
                        if (latestParameters != null && latestParameters.mOnAggregationListener != null) {
                            latestParameters.mOnAggregationListener.onResult(2, 2);
                            return;
                        }
                        return;
                    }
                    // For a live render any older cache for the pair is dropped before the new ad
                    // is bound.
                    PreLoadHelper.removePreLoad(latestParameters, advData);
                    renderKsFeedAd(ksFeedAd, latestParameters, advData);
                    return;
                }

                // A null or empty list also ends with onResult(2, 1) without advancing, while the
                // KsNativeAd loader advances in the same case.
                if (latestParameters != null && latestParameters.mOnAggregationListener != null) {
                    latestParameters.mOnAggregationListener.onResult(2, 1);
                }
            }
        });
    }

    public static void loadKsNativeAd(int type, AdData advData, FrameLayout parentView) {
        // Unlike the other loaders, the cached branch checks temParameters.parentView rather than
        // the parentView argument when deciding to skip rendering.
        Parameters temParameters = parametersMap.containsKey(type) ? parametersMap.get(type) : null;
        boolean isExpire = TimeUtils.isWithinMinutes(PreLoadHelper.loadTimes, advData.sid, EXPIRE_MINUTES);
        Object obj = PreLoadHelper.findPreLoad(temParameters, advData);
        // Only a KsNativeAd inside the time window is used; any other cached object is dropped and
        // a fresh request follows.
        if (obj != null) {
            if (isExpire && (obj instanceof KsNativeAd)) {
                if (temParameters.parentView == null || temParameters.isPred) {
                    if (temParameters != null && temParameters.mOnAggregationListener != null) {
                        temParameters.mOnAggregationListener.onResult(2, 1);
                        return;
                    }
                    return;
                }
                // The cache entry is consumed before the view is built, so the same cached
                // KsNativeAd is not shown twice.
                PreLoadHelper.removePreLoad(temParameters, advData);
                buildKsNativeView((KsNativeAd) obj, parentView, type, advData);
                return;
            }
            PreLoadHelper.removePreLoad(temParameters, advData);
        }

        KsScene build = new KsScene.Builder(Long.parseLong(advData.sid)).build();
        // temParameters is captured once and used by both callbacks, without re-reading
        // parametersMap.
        AdEventHepler.reportRequest(2, temParameters.position, advData);
        KsAdSDK.getLoadManager().loadNativeAd(build, new KsLoadManager.NativeAdListener() {
            @Override // com.kwad.sdk.api.KsLoadManager.NativeAdListener
            public void onError(int code, String msg) {
                AdEventHepler.reportError(1, Integer.valueOf(2), code, temParameters, advData, msg);
                FeedHelper.proceedToNextAd(type, parentView, temParameters);
            }

            @Override // com.kwad.sdk.api.KsLoadManager.NativeAdListener
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                if (list != null && !list.isEmpty()) {
                    final KsNativeAd ksNativeAd = list.get(0);
                    // A null first ad advances the waterfall here, whereas loadKsFeedAd stops with
                    // onResult(2, 1).
                    if (ksNativeAd == null) {
                        FeedHelper.proceedToNextAd(type, parentView, temParameters);
                        return;
                    }
                    AdEventHepler.reportFill(2, temParameters.position, advData);
                    // Preload mode stores the ad and reports onResult(2, 2) without touching any
                    // view.
                    if (temParameters.isPred) {
                        PreLoadHelper.putPreLoad(2, temParameters, advData, ksNativeAd, getAggregationList());
                        if (temParameters != null && temParameters.mOnAggregationListener != null) {
                            temParameters.mOnAggregationListener.onResult(2, 2);
                            return;
                        }
                        return;
                    }

                    renderKsNativeAd(ksNativeAd, parentView, type, advData);
                    return;
                }
                FeedHelper.proceedToNextAd(type, parentView, temParameters);
            }
        });
    }

    /**
     * Raw list passed to putPreLoad alongside each stored ad.
     */
    public static List getAggregationList() {
        return aggregationList;
    }

    /**
     * Builds a FeedInfo from a KsNativeAd, wraps it in a NativeFeedView, registers click handling,
     * attaches the view when parentView is given, and then sends onFeedInfo and onResult(2, 2)
     * when a listener is set.
     */
    public static void buildKsNativeView(KsNativeAd ksNativeAd, FrameLayout parentView, int type, AdData advData) {
        FeedInfo mFeedInfo = new FeedInfo();
        mFeedInfo.title = ksNativeAd.getAppName();
        mFeedInfo.desc = ksNativeAd.getAdDescription();

        mFeedInfo.iconUrl = ksNativeAd.getAppIconUrl();

        int materialType = ksNativeAd.getMaterialType();

        LuBanLog.logMessage("--------------doKSNativeAd---------materialType---------" + materialType);
        // materialType 1 yields a video view plus its cover URL; 2 uses the first image when
        // valid; any other value leaves both image and video unset, so only text fields are
        // filled.
        if (materialType == 1) {
            mFeedInfo.videoView = ksNativeAd.getVideoView(BaseCommonUtil.getApplication(), false);
            // Reading the cover can throw, for example when no cover image is returned; it is
            // caught so the video still shows with a null cover URL.
            try {
                mFeedInfo.covertUrl = ksNativeAd.getVideoCoverImage().getImageUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }
            LuBanLog.logMessage("--------------doKSNativeAd---------mFeedInfo.covertUrl---------" + mFeedInfo.covertUrl);
            mFeedInfo.imgUrl = null;
        } else if (materialType == 2) {
            LuBanLog.logMessage("--------------doKSNativeAd---------materialType-----1---" + materialType);
            if (ksNativeAd.getImageList() != null && !ksNativeAd.getImageList().isEmpty()) {
                KsImage ksImage = ksNativeAd.getImageList().get(0);
                LuBanLog.logMessage("--------------doKSNativeAd---------materialType-----2---" + ksImage);
                if (ksImage != null && ksImage.isValid()) {
                    mFeedInfo.imgUrl = ksImage.getImageUrl();
                    mFeedInfo.covertUrl = mFeedInfo.imgUrl;
                    mFeedInfo.videoView = null;
                    LuBanLog.logMessage("--------------doKSNativeAd---------materialType-----3--" + mFeedInfo.imgUrl);
                }
            }
        }

        mFeedInfo.btnText = "立即查看";
        mFeedInfo.logoRes = R.drawable.ic_ad_logo_ks;
        mFeedInfo.from = type;

        // Parameters are read from the map by position and dereferenced below, so this method
        // requires the position to be registered.
        Parameters tempParam = null;

        if (parametersMap.containsKey(type)) {
            tempParam = parametersMap.get(type);
        }

        // 0f is passed as the rate, where renderCsjFeedAd passes a width-to-height ratio.
        NativeFeedView nativeFeedView = new NativeFeedView(tempParam, mFeedInfo, 0f);

        final Parameters temParam = tempParam;
        if (temParam.clickViews == null) {
            temParam.clickViews = new ArrayList<>();
        }


        // The root view is appended to clickViews rather than replacing the list, so each build on
        // the same Parameters adds another entry; index 0 stays the first view ever added, which
        // is the one the click handler may disable.
        ViewGroup adBottomView = nativeFeedView.getRootView();
        temParam.clickViews.add(adBottomView);

        ksNativeAd.registerViewForInteraction(adBottomView, temParam.clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                // The click handler re-reads Parameters from the map at click time and
                // dereferences them, so the position must still be registered then.
                Parameters parameters = null;
                boolean containsKey = getParametersMap().containsKey(type);
                if (containsKey) {
                    parameters = (Parameters) getParametersMap().get(type);
                }

                AdEventHepler.reportClick(2, parameters.position, advData);
                // When the click roll hit and isForceDesire is off, a click on the first
                // registered click view disables that view so it cannot be clicked again.
                if (FeedHelper.isClickProbHit()) {
                    if (!parameters.isForceDesire && parameters.clickViews != null && parameters.clickViews.size() > 0 && parameters.clickViews.get(0).equals(view)) {
                        view.setEnabled(false);
                    }
                }
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                // The show event is reported through reportClose with the slot value, followed by
                // onShow.
                AdEventHepler.reportClose(2, type, advData);
                if (temParam != null && temParam.mOnAggregationListener != null) {
                    temParam.mOnAggregationListener.onShow(2, temParam, advData);
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                return false;
            }
        });

        ksNativeAd.getInteractionType();

        // With no parent the view is built but not attached, and neither onRendering nor an
        // impression is reported.
        if (parentView != null) {
            if (parentView.getChildCount() > 0) {
                parentView.removeAllViews();
            }
            parentView.setVisibility(View.VISIBLE);
            parentView.addView(nativeFeedView.getRootView());
            if (temParam != null && temParam.mOnAggregationListener != null) {
                temParam.mOnAggregationListener.onRendering(2, temParam, advData);
            }
            AdEventHepler.reportImpression(2, temParam.position, advData);
        }


        // onFeedInfo hands the filled FeedInfo to the listener, and onResult(2, 2) follows whether
        // or not a parent was present.
        if (temParam != null && temParam.mOnAggregationListener != null) {
            temParam.mOnAggregationListener.onFeedInfo(mFeedInfo);
            temParam.mOnAggregationListener.onResult(2, 2);
        }
    }


    /**
     * 穿山甲信息流
     */
    public static void showCsjFeed(int position, AdData advData, FrameLayout parentView) {

        // render_type 1 goes to the express banner loader and 2 to the TTFeedAd self-render
        // loader; other values do nothing.
        if (advData.render_type == 1) {
            loadExpressBanner(position, advData, parentView);
        } else if (advData.render_type == 2) {
            loadCsjBanner(position, advData, parentView);
        }
    }

    public static void loadGdtBanner(int type, AdData advData, FrameLayout parentView) {
        // Parameters for this position, captured below as temParame for the banner callbacks.
        Parameters parameters = null;
        final boolean isMoment = parametersMap.containsKey(type);
        if (isMoment) {
            parameters = parametersMap.get(type);
        }

        final Parameters temParame = parameters;

        // A cached (preloaded) banner with a parent present is shown at once.
        UnifiedBannerView unifiedBannerView = PreLoadHelper.getBannerView(type, advData.sid);
        if (parentView != null && unifiedBannerView != null) {
            showFeedView(type, advData, parentView, unifiedBannerView, parameters);
            return;
        }

        // onResult(2, 1) is sent before the request starts.
        if (parameters != null && parameters.mOnAggregationListener != null) {
            parameters.mOnAggregationListener.onResult(2, 1);
        }

        AdEventHepler.reportRequest(2, type, advData);
        // A one-element array lets the anonymous callback reach the banner instance, which is
        // assigned only after its constructor returns.
        UnifiedBannerView[] banner = new UnifiedBannerView[1];
        banner[0] = new UnifiedBannerView(BaseCommonUtil.getTopActivity(), "YOUR_GDT_APP_ID", advData.sid, new GdtUnifiedBannerCallback() {
            @Override // com.daldania.ad.callback.GdtUnifiedBannerCallback
            public void onLoadFailed() {
                // On failure the cache entry is cleared and the next entry is tried.
                PreLoadHelper.removePreLoad(temParame, advData);
                FeedHelper.proceedToNextAd(type, parentView, temParame);
            }

            @Override
            public void onADReceive() {
                // kept for PreLoadHelper.getBannerView (a preload), else shown and reported as the other feeds
                AdEventHepler.reportFill(2, type, advData);
                PreLoadHelper.putPreLoad(2, temParame, advData, banner[0], getAggregationList());
                showFeedView(type, advData, parentView, banner[0], temParame);
            }
        });
        banner[0].loadAD();
    }

    /**
     * Forwards to buildKsNativeView; called by the fresh-load path of loadKsNativeAd.
     */
    public static void renderKsNativeAd(KsNativeAd ksNativeAd, FrameLayout parentView, int type, AdData advData) {
        buildKsNativeView(ksNativeAd, parentView, type, advData);
    }


    /**
     * Forwards to bindKsFeedAd; called by the fresh-load path of loadKsFeedAd.
     */
    public static void renderKsFeedAd(KsFeedAd ksFeedAd, Parameters parameters, AdData advData) {
        bindKsFeedAd(ksFeedAd, parameters, advData);
    }

    /**
     * Acts on the flow view stored by loadGdtNativeFeed in AdConfigHelper.gdtNativeFlowView and
     * does nothing if none has been built yet.
     */
    public static void pauseFlowView() {
        GdtNativeFlowView gdtNativeFlowView = AdConfigHelper.gdtNativeFlowView;
        if (gdtNativeFlowView != null) {
            gdtNativeFlowView.resumeAd();
        }
    }

    /**
     * Forwards to renderFeedView; used by the banner and express paths.
     */
    public static void showFeedView(int position, AdData advData, FrameLayout parentView, View view, Parameters parameters) {
        renderFeedView(position, advData, parentView, view, parameters);
    }

    /**
     * Forwards to renderCsjFeedAd from the TTFeedAd load callback.
     */
    public static void renderCsjFeed(AdData advData, TTFeedAd ttFeedAd, FrameLayout parentView, Parameters parameters) {
        renderCsjFeedAd(advData, ttFeedAd, parentView, parameters);
    }

    /**
     * Starts a waterfall: it validates the list, registers the Parameters, resets the shared index
     * and click roll, and loads the first entry of the first aggregation whose type is 2.
     */
    public static void loadAggregation(final Parameters parameters, List<Aggregation> aggregationList) {
        Aggregation adAggregation = null;
        LuBanLog.logMessage("穿山甲自渲染-----loadFeed-1---");
        try {
            // An empty list ends with onResult(2, -1) before the Parameters are registered.
            if (aggregationList == null || aggregationList.size() == 0) {
                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onResult(2, -1);
                    return;
                }
                return;
            }
            // Registered before any loading because every loader and callback looks the Parameters
            // up by position.
            putParameters(parameters.position, parameters);
            // Only the first aggregation with type 2 is used; later ones are ignored.
            for (Aggregation aggregation : aggregationList) {
                if (aggregation.type == 2) {
                    adAggregation = aggregation;
                    break;
                }
            }
            if (adAggregation == null || adAggregation.data == null || adAggregation.data.size() == 0) {
                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onResult(2, -1);
                    return;
                }
                return;
            }
            LuBanLog.logMessage("穿山甲自渲染-----loadFeed-2---");
            FeedHelper.aggregationList = aggregationList;
            // Click roll: if randomOneTo(100) draws from 1 to 100, a prob_click of 30 hits on
            // draws 1 through 30, and isForceDesire forces a hit below regardless.
            if (RandomUtils.randomOneTo(100) <= adAggregation.prob_click) {
                clickProbHit = true;
            } else {
                clickProbHit = false;
            }

            if (parameters.isForceDesire) {
                clickProbHit = true;
            }
            adDataList = adAggregation.data;

            if (FeedHelper.adDataList.size() == 0) {
                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onResult(2, -1);
                    return;
                }
                return;
            }

            // Resets the shared cursor; a walk still running for another position now continues
            // through this list.
            FeedHelper.adIndex = 0;
            AdData adData = FeedHelper.adDataList.get(FeedHelper.adIndex);
            FeedHelper.isFallback = false;
            // The chosen aggregation is cached by position in AdEventHepler before the first entry
            // loads.
            AdEventHepler.aggregationCache.put(parameters.position, adAggregation);
            loadFeed(adData, parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same null guard as pauseFlowView on the shared flow view.
     */
    public static void resumeFlowView() {
        GdtNativeFlowView gdtNativeFlowView = AdConfigHelper.gdtNativeFlowView;
        if (gdtNativeFlowView != null) {
            gdtNativeFlowView.destroyAd();
        }
    }

    /**
     * Returns true only when a cached aggregation for the position has data and loading was
     * started; a missing or empty entry, or an exception, returns false.
     */
    public static boolean tryLoadAggregation(Parameters parameters) {
        try {
            if (AdConfig.aggregationById.containsKey(parameters.position)) {
                Aggregation cacheAggregation = AdConfig.aggregationById.get(parameters.position);
                List<Aggregation> list = new ArrayList<>();

                if (cacheAggregation != null && cacheAggregation.data != null && cacheAggregation.data.size() > 0) {
                    list.add(cacheAggregation);
                    loadAggregation(parameters, list);
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * A later call for the same position replaces the earlier Parameters, which callbacks still
     * pending will then read.
     */
    public static void putParameters(int adPosition, Parameters parameters) {
        parametersMap.put(adPosition, parameters);
    }

    /**
     * Dispatches one AdData by pid: 1 to showCsjFeed, 2 to showGdtFeed, 3 to showKsFeed; null data
     * or any other pid skips to the next entry.
     */
    public static void loadFeed(AdData advData, Parameters parameters) {

        FrameLayout parentView = null;
        // The parent comes from Parameters and is cast to FrameLayout; after showPredictedFeed it
        // is null, which is how preload loads run without a view.
        if (parameters.parentView != null) {
            parentView = (FrameLayout) parameters.parentView;
        }
        if (advData == null) {
            advanceToNextAd(parameters.position, parentView, parameters);
            return;
        }
        LuBanLog.logMessage("=======loadFeed===" + advData);
        switch (advData.pid) {
            case 1:
                FeedHelper.showCsjFeed(parameters.position, advData, parentView);
                return;
            case 2:
                FeedHelper.showGdtFeed(parameters.position, advData, parentView);
                return;
            case 3:
                FeedHelper.showKsFeed(parameters.position, advData, parentView);
                return;
            default:
                advanceToNextAd(parameters.position, parentView, parameters);
                return;
        }
    }

    /**
     * Wires KsFeedAd events to reporting and the listener, then renders the SDK's feed view into
     * the parent held by Parameters.
     */
    public static void bindKsFeedAd(final KsFeedAd ksFeedAd, final Parameters parameters, final AdData advData) {
        ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override // com.kwad.sdk.api.KsFeedAd.AdInteractionListener
            public void onAdClicked() {
                AdEventHepler.reportClick(2, parameters.position, advData);
            }

            @Override // com.kwad.sdk.api.KsFeedAd.AdInteractionListener
            public void onAdShow() {
                // The cache entry for the pair is removed only once the SDK reports the ad as
                // shown.
                PreLoadHelper.removePreLoad(parameters, advData);
                AdEventHepler.reportClose(2, parameters.position, advData);
                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onShow(2, parameters, advData);
                }
            }

            @Override // com.kwad.sdk.api.KsFeedAd.AdInteractionListener
            public void onDislikeClicked() {
                // Dislike clears the parent's children; the cast is inside the try, so a parent
                // that is not a FrameLayout is ignored.
                try {
                    if (parameters.parentView != null) {
                        FrameLayout parentView = (FrameLayout) parameters.parentView;
                        if (parentView.getChildCount() > 0) {
                            parentView.removeAllViews();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The parent is taken from Parameters, not from the loader's argument, and renderFeedView
        // returns early if it is null or isPred is set.
        FrameLayout parentView = (FrameLayout) parameters.parentView;
        View ksFeedView = ksFeedAd.getFeedView(BaseCommonUtil.getApplication());
        renderFeedView(parameters.position, advData, parentView, ksFeedView, parameters);
    }

    /**
     * Keeps a TextView in step with the KsNativeAd download state: idle shows the ad's action
     * text, progress shows a percentage (42 gives 下载中42%), finish and install switch to fixed
     * labels, and start and failure leave the text as it is; a null TextView registers nothing.
     */
    public static void bindDownloadText(final TextView textView, final KsNativeAd ksNativeAd) {
        if (textView == null) {
            return;
        }
        ksNativeAd.setDownloadListener(new KsAppDownloadListener() {
            @Override
            public void onIdle() {
                textView.setText(ksNativeAd.getActionDescription());
            }

            @Override
            public void onDownloadStarted() {
            }

            @Override
            public void onProgressUpdate(int progress) {
                textView.setText("下载中" + progress + "%");
            }

            @Override
            public void onDownloadFinished() {
                textView.setText("立即安装");
            }

            @Override
            public void onDownloadFailed() {
            }

            @Override
            public void onInstalled() {
                textView.setText("立即打开");
            }
        });
    }

    public static void loadCsjBanner(final int position, final AdData advData, final FrameLayout parentView) {
        Parameters parameters = null;
        boolean isContains = parametersMap.containsKey(position);
        if (isContains) {
            parameters = parametersMap.get(position);
        }
        LuBanLog.logMessage("=======loadBannerCsjRenderNative===" + advData);

        // Cached handling: without a parent or while preloading only onResult(2, 2) is sent and
        // the cache stays; a cached TTFeedAd is consumed and rendered; any other cached object is
        // dropped before a new request.
        Object preObject = PreLoadHelper.findPreLoad(parameters, advData);
        final boolean isExpire = TimeUtils.isWithinMinutes(PreLoadHelper.loadTimes, advData.sid, EXPIRE_MINUTES);
        if (preObject != null && isExpire) {
            LuBanLog.logMessage("穿山甲自渲染--------preLoad--预加载成功----" + preObject);

            if (isExpire) {
                boolean isNullParent = false;
                if (parentView == null && isExpire) {
                    isNullParent = true;
                }

                if (isNullParent || parameters.isPred) {
                    if (parameters != null && parameters.mOnAggregationListener != null) {
                        parameters.mOnAggregationListener.onResult(2, 2);
                    }
                    return;
                }

                LuBanLog.logMessage("穿山甲自渲染--------preLoad--预加载成功----" + preObject);
                if (preObject instanceof TTFeedAd) {
                    LuBanLog.logMessage("穿山甲自渲染--------preLoad--预加载成功直接展示----");
                    PreLoadHelper.removePreLoad(parameters, advData);
                    FeedHelper.renderCsjFeedAd(advData, (TTFeedAd) preObject, parentView, parameters);
                    return;
                }

                PreLoadHelper.removePreLoad(parameters, advData);
            }

        }

        // An empty sid is replaced by a fixed code id and written back into advData, so the change
        // persists for later uses of the same entry.
        if (TextUtils.isEmpty(advData.sid)) {
            advData.sid = "YOUR_CSJ_CODE_ID";
        }

        String adUnitId = advData.sid;
        // One ad is requested with a 640x320 accepted image size and deep links enabled.
        AdSlot build = new AdSlot.Builder().setCodeId(adUnitId).setSupportDeepLink(true).setImageAcceptedSize(640, 320).setAdCount(1).build();
        AdEventHepler.reportRequest(2, position, advData);
        final Parameters requestParameters = parameters;
        TTAdNative createAdNative = TTAdManagerHolder.getAdManager().createAdNative(BaseCommonUtil.getApplication());
        createAdNative.loadFeedAd(build, new TTAdNative.FeedAdListener() {
            @Override // com.bytedance.sdk.openadsdk.TTAdNative.FeedAdListener
            public void onError(int code, String msg) {
                // The waterfall advances before the error is reported; the report is skipped when
                // no Parameters were registered.
                FeedHelper.proceedToNextAd(position, parentView, requestParameters);
                if (requestParameters != null) {
                    AdEventHepler.reportError(1, Integer.valueOf(2), code, requestParameters, advData, "code:" + code + "msg:" + msg);
                }
            }

            @Override // com.bytedance.sdk.openadsdk.TTAdNative.FeedAdListener
            public void onFeedAdLoad(List<TTFeedAd> list) {
                LuBanLog.logMessage("穿山甲自渲染-----onFeedAdLoad----" + list);
                // Only the first ad is used; a null first ad or an empty list advances the
                // waterfall.
                if (list != null && !list.isEmpty()) {
                    TTFeedAd tTFeedAd = list.get(0);

                    if (tTFeedAd == null) {
                        FeedHelper.proceedToNextAd(position, parentView, requestParameters);
                        return;
                    } else {
                        // requestParameters must be non-null here, since it is dereferenced before the
                        // null check below.
                        AdEventHepler.reportFill(2, requestParameters.position, advData);

                        if (requestParameters.isPred) {
                            PreLoadHelper.putPreLoad(2, requestParameters, advData, tTFeedAd, getAggregationList());
                            if (requestParameters != null && requestParameters.mOnAggregationListener != null) {
                                requestParameters.mOnAggregationListener.onResult(2, 2);
                            }
                            return;
                        } else {
                            FeedHelper.renderCsjFeed(advData, tTFeedAd, parentView, requestParameters);
                            return;
                        }
                    }
                } else {
                    FeedHelper.proceedToNextAd(position, parentView, requestParameters);
                }
            }
        });
    }


    public static void loadExpressBanner(final int position, final AdData advData, final FrameLayout parentView) {
        Parameters parameters = null;
        boolean containsKey = parametersMap.containsKey(position);
        if (containsKey) {
            parameters = parametersMap.get(position);
        }

        Object preObject = PreLoadHelper.findPreLoad(parameters, advData);
        boolean isExpire = TimeUtils.isWithinMinutes(PreLoadHelper.loadTimes, advData.sid, EXPIRE_MINUTES);
        // Cached handling: no parent or preload mode sends onResult(2, 1) and keeps the cache;
        // otherwise the cached object is cast to TTNativeExpressAd and bound through
        // NativeExpressKit.
        if (preObject != null && isExpire) {
            if (parentView == null || parameters.isPred) {
                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onResult(2, 1);
                }
                return;
            } else if (!parameters.isPred) {
                final Parameters preloadParameters = parameters;
                // The render callback re-reads the parent from preloadParameters; an error reports
                // with the latest Parameters but advances with the captured ones.
                new NativeExpressKit(advData, position, parameters, aggregationList).bindAd((TTNativeExpressAd) preObject, preloadParameters, advData, new OnBannerListener() {
                    @Override
                    public void onBannerRendered(FrameLayout frameLayout, View view, float width, float height) {
                        FrameLayout parentLayout = null;
                        if (preloadParameters.parentView != null) {
                            parentLayout = (FrameLayout) preloadParameters.parentView;
                        }
                        FeedHelper.showFeedView(preloadParameters.position, advData, parentLayout, view, preloadParameters);
                    }

                    @Override
                    public void onBannerError(FrameLayout frameLayout, int code, String msg) {
                        Parameters latestParameters = (Parameters) getParametersMap().get(position);
                        if (latestParameters != null) {
                            AdEventHepler.reportError(1, Integer.valueOf(2), code, latestParameters, advData, "code:" + code + "msg:" + msg);
                        }
                        FeedHelper.proceedToNextAd(position, frameLayout, preloadParameters);
                    }
                });
                return;
            }
        }

        AdEventHepler.reportRequest(2, position, advData);
        NativeExpressKit nativeExpressKit = new NativeExpressKit(advData, position, parameters, aggregationList);

        // The kit is given the parent up front, and its callbacks hand back a FrameLayout that is
        // used for showing and for advancing.
        nativeExpressKit.setLayout(parentView);

        final Parameters requestParameters = parameters;
        nativeExpressKit.loadBanner(new OnBannerListener() {
            @Override
            public void onBannerRendered(FrameLayout frameLayout, View view, float width, float height) {
                // isPred is cleared only when both frame and view exist, so that renderFeedView
                // does not drop the view. requestParameters must be non-null.
                if (frameLayout != null) {
                    if (view != null) {
                        requestParameters.isPred = false;
                    }
                }

                // Shown first, then onResult(2, 1) is sent whether or not renderFeedView actually
                // attached anything.
                FeedHelper.showFeedView(position, advData, frameLayout, view, requestParameters);

                if (requestParameters != null && requestParameters.mOnAggregationListener != null) {
                    requestParameters.mOnAggregationListener.onResult(2, 1);
                }

            }

            @Override
            public void onBannerError(FrameLayout frameLayout, int code, String msg) {
                // This log dereferences requestParameters, so the error path also needs the
                // position to be registered.
                LuBanLog.logMessage("Error：--code" + code + "+parameters.position++" + requestParameters.position + "+advData.sid+" + advData.sid + "--msg-" + msg);
                Parameters latestParameters = (Parameters) getParametersMap().get(position);
                if (latestParameters != null) {
                    AdEventHepler.reportError(1, Integer.valueOf(2), code, latestParameters, advData, "code:" + code + "msg:" + msg);
                }

                FeedHelper.proceedToNextAd(position, frameLayout, requestParameters);
            }
        });
    }

    /**
     * Detaches view only when its parent is a FrameLayout; a view under any other parent type
     * stays attached.
     */
    public static void removeFromParent(View view) {
        ViewParent parent;
        if (view != null && (parent = view.getParent()) != null && (parent instanceof FrameLayout)) {
            ((FrameLayout) parent).removeView(view);
        }
    }

    /**
     * After a render, when PreLoadHelper.isPreLoadDisabled returns true, this reruns loadFeed for
     * the same entry in preload mode; the shared Parameters object is modified in place, so its
     * parentView becomes null and isPred true for every later reader, including callbacks of the
     * request just rendered.
     */
    public static void showPredictedFeed(int position, AdData advData, Parameters parameters) {
        boolean temPred = PreLoadHelper.isPreLoadDisabled(position);
        if (temPred) {
            parameters.parentView = null;
            parameters.isPred = true;
            loadFeed(advData, parameters);
        }
    }


    public static void renderCsjFeedAd(AdData advData, TTFeedAd tTFeedAd, FrameLayout parentView, Parameters parameters) {
        // The cache is cleared and the impression and onRendering are sent before the image mode
        // is checked, so an unsupported mode below has already reported an impression when it
        // advances.
        PreLoadHelper.removePreLoad(parameters, advData);
        AdEventHepler.reportImpression(2, parameters.position, advData);

        if (parameters != null && parameters.mOnAggregationListener != null) {
            parameters.mOnAggregationListener.onRendering(2, parameters, advData);
        }

        LuBanLog.logMessage("穿山甲自渲染-----onRendering----");
        int imgMode = tTFeedAd.getImageMode();
        FeedInfo mFeedInfo = new FeedInfo();
        mFeedInfo.title = tTFeedAd.getTitle();
        mFeedInfo.desc = tTFeedAd.getDescription();
        mFeedInfo.btnText = tTFeedAd.getButtonText();
        if (tTFeedAd.getIcon() != null) {
            mFeedInfo.iconUrl = tTFeedAd.getIcon().getImageUrl();
        }


        // temParam is dereferenced directly, so parameters must be non-null.
        final Parameters temParam = parameters;
        if (temParam.clickViews == null) {
            temParam.clickViews = new ArrayList<>();
        }

        LuBanLog.logMessage("穿山甲自渲染---其他类型--imgMode----" + mFeedInfo.toString());
        LuBanLog.logMessage("穿山甲自渲染---其他类型--imgMode----" + imgMode);

        List<TTImage> imageList = tTFeedAd.getImageList();
        // The first image supplies the URL, the cover and the pixel size used for the video
        // backdrop and the aspect ratio.
        if (imageList != null && imageList.size() > 0) {
            TTImage ttImage = tTFeedAd.getImageList().get(0);
            mFeedInfo.imgUrl = ttImage.getImageUrl();
            mFeedInfo.covertUrl = mFeedInfo.imgUrl;

            mFeedInfo.w = ttImage.getWidth();
            mFeedInfo.h = ttImage.getHeight();
            LuBanLog.logMessage("穿山甲自渲染---其他类型--imgMode----" + imageList.size());
            LuBanLog.logMessage("穿山甲自渲染---其他类型--imgMode----" + ttImage.getImageUrl());
            LuBanLog.logMessage("穿山甲自渲染---其他类型--imgMode----" + ttImage.getWidth());
            LuBanLog.logMessage("穿山甲自渲染---其他类型--imgMode----" + ttImage.getHeight());
        }


        float rate = 0F;
        // Modes 2, 3 and 4 render as images and modes 5 and 15 as video; every other mode calls
        // advanceToNextAd and returns without building a view.
        if (imgMode == 2 || imgMode == 3 || imgMode == 4) {
            if (imageList != null && imageList.size() > 0) {
                mFeedInfo.imgUrl = tTFeedAd.getImageList().get(0).getImageUrl();
                mFeedInfo.covertUrl = mFeedInfo.imgUrl;
            }
            mFeedInfo.videoView = null;
        } else if (imgMode == 5 || imgMode == 15) {

            Application application = BaseCommonUtil.getApplication();

            // The video layout is inflated with the application context and no parent; the first
            // image, if any, is loaded blurred into its background.
            LubanVideoBinding lubanVideoBinding = (LubanVideoBinding) DataBindingUtil.inflate(LayoutInflater.from(application), R.layout.luban_video, null, false);
            if (mFeedInfo.imgUrl != null) {
                Glide.with(application).asBitmap().load(mFeedInfo.imgUrl).apply(RequestOptions.bitmapTransform(new GlideBlurTransformation(application))).into(lubanVideoBinding.ivBackground);
            }

            View adView = tTFeedAd.getAdView();
            // rate is the first image's width divided by its height and stays 0 if either size is
            // 0 or there is no parent, which selects the plain video branch.
            if (mFeedInfo.w > 0 && mFeedInfo.h > 0 && parentView != null) {
                rate = (float) mFeedInfo.w / mFeedInfo.h;
            }

            LuBanLog.logMessage("穿山甲自渲染---其他类型--rate--1--" + rate);
            // Portrait video (0 < rate < 0.7) is boxed: the box height is 230dp, or
            // parameters.height in dp when that is above 10, and its width is that height times
            // rate; for a 720x1280 image rate is 0.5625, so a 690px height gives (int)(690*0.5625)
            // = 388px width, centered horizontally.
            if (rate < 0.7 && rate > 0) {
                int frameWidth = DensityUtils.dp2px(230.0F);
                float height = parameters.height;
                if (height > 10) {
                    frameWidth = DensityUtils.dp2px(height);
                }

                LuBanLog.logMessage("穿山甲自渲染---其他类型--rate-2---" + rate);
                int frameHeight = frameWidth;

                RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams((int) (frameWidth * rate), frameHeight);
                relativeLayout.addRule(RelativeLayout.CENTER_HORIZONTAL);

                lubanVideoBinding.frameVideo.setLayoutParams(relativeLayout);
                lubanVideoBinding.frameVideo.addView(adView);
                mFeedInfo.videoView = lubanVideoBinding.getRoot();
            } else {
                // Wider videos, or when no ratio is known, use the SDK view directly without the
                // blurred frame.
                mFeedInfo.videoView = adView;
            }
            mFeedInfo.imgUrl = null;
        } else {
            LuBanLog.logMessage("穿山甲自渲染---其他类型--imgMode----" + imgMode);
            advanceToNextAd(parameters.position, parentView, parameters);
            return;
        }

        mFeedInfo.from = parameters.position;
        mFeedInfo.logoRes = R.drawable.ic_ad_logo_csj;

        // The computed rate goes to NativeFeedView: 0 for image modes and unboxed video.
        final NativeFeedView nativeFeedView = new NativeFeedView(parameters, mFeedInfo, rate);
        // The same clickViews list serves as both the click views and the tracking views in
        // registerViewForInteraction.
        nativeFeedView.setViews(parameters.clickViews);
        nativeFeedView.setTrackViews(parameters.clickViews);


        tTFeedAd.registerViewForInteraction(nativeFeedView.getRootView(), nativeFeedView.getViews(), nativeFeedView.getTrackViews(), new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd tTNativeAd) {
                AdEventHepler.reportClick(2, parameters.position, advData);
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd tTNativeAd) {
                AdEventHepler.reportClick(2, parameters.position, advData);
                // 命中点击概率时禁用第一个点击视图
                if (FeedHelper.isClickProbHit()) {
                    if (!parameters.isForceDesire && temParam.clickViews != null && temParam.clickViews.size() > 0 && temParam.clickViews.get(0).equals(view)) {
                        view.setEnabled(false);
                    }
                }
            }

            @Override
            public void onAdShow(TTNativeAd tTNativeAd) {
                // The show event goes through reportClose, then onShow.
                AdEventHepler.reportClose(2, parameters.position, advData);
                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onShow(2, parameters, advData);
                }
            }
        });


        // With no parent the view is registered but not attached; onResult(2, 2) is still sent.
        if (parentView != null) {
            if (parentView.getChildCount() > 0) {
                parentView.removeAllViews();
            }
            parentView.setVisibility(View.VISIBLE);
            parentView.addView(nativeFeedView.getRootView());
        }

        if (parameters != null && parameters.mOnAggregationListener != null) {
            parameters.mOnAggregationListener.onResult(2, 2);
        }
    }

    public static void renderFeedView(int position, AdData advData, FrameLayout parentView, View view, Parameters parameters) {
        FrameLayout.LayoutParams layoutParams;
        // Nothing is shown or reported when the view or parent is missing or the load is a
        // preload; the caller gets no onResult from here in that case.
        if (view == null || parameters.isPred || parentView == null) {
            CommonLog.logError("通用打印", parentView + "-------广点通信息流渲染--3-" + view);
            return;
        }

        // Branches by pid: 1 for TT views, 2 for Gdt views and 3 for Ks views; any other pid
        // returns without doing anything.
        switch (advData.pid) {
            case 1:
                // The view is detached from a previous FrameLayout before the parent is cleared,
                // since addView throws on a view that still has a parent.
                removeFromParent(view);
                if (parentView.getChildCount() > 0) {
                    parentView.removeAllViews();
                }
                parentView.setVisibility(View.VISIBLE);
                parentView.addView(view);

                // After attaching, the cache is cleared and showPredictedFeed may start a
                // background preload with the same Parameters before onResult(2, 1) is sent.
                PreLoadHelper.removePreLoad(parameters, advData);

                showPredictedFeed(position, advData, parameters);

                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onResult(2, 1);
                }

                return;
            case 2:
                CommonLog.logError("通用打印", "-------广点通信息流渲染--2-" + advData);
                if (advData.render_type == 2) {
                    removeFromParent(view);

                    if (parentView.getChildCount() > 0) {
                        parentView.removeAllViews();
                    }

                    parentView.setVisibility(View.VISIBLE);
                    parentView.addView(view);
                    PreLoadHelper.removePreLoad(parameters, advData);
                    showPredictedFeed(position, advData, parameters);
                } else if (advData.render_type == 1) {
                    // Banner height is 16% of the parent width: a 1080px-wide parent gives
                    // (int)(1080*0.16f) = 172px; an unmeasured parent has width 0, so both sizes
                    // are 0.
                    int width = parentView.getWidth();
                    int ad_height = (int) (parentView.getWidth() * 0.16f);
                    parentView.setVisibility(View.VISIBLE);

                    layoutParams = new FrameLayout.LayoutParams(width, ad_height);
                    if (parentView.getChildCount() > 0) {
                        parentView.removeAllViews();
                    }
                    parentView.setVisibility(View.VISIBLE);
                    if (parameters != null && parameters.mOnAggregationListener != null) {
                        parameters.mOnAggregationListener.onRendering(2, parameters, advData);
                    }
                    AdEventHepler.reportImpression(2, parameters.position, advData);
                    parentView.addView(view, layoutParams);
                    PreLoadHelper.removePreLoad(parameters, advData);
                    showPredictedFeed(position, advData, parameters);
                }

                // The Gdt branch ends with onResult(2, 2) for both render types.
                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onResult(2, 2);
                }

                return;
            case 3:
                if (advData.render_type == 1) {
                    // Ks render_type 1 views are wrapped in the banner template only when the view
                    // has no parent yet; an attached view goes straight to the onResult(2, 2) at
                    // the end of this case.
                    NativeKsAdvBannerMubanBinding nativeBannerBinding = (NativeKsAdvBannerMubanBinding) DataBindingUtil.inflate(LayoutInflater.from(BaseCommonUtil.getApplication()), R.layout.native_ks_adv_banner_muban, null, false);

                    if (view != null && view.getParent() == null) {
                        if (parentView != null) {
                            if (parentView.getChildCount() > 0) {
                                parentView.removeAllViews();
                            }
                            nativeBannerBinding.mubanLayout.addView(view);
                            // Width in dp defaults to 280 when unset, with per-device overrides
                            // chosen by Build.DEVICE; the height is wrap content.
                            if (parameters.width <= 0f) {
                                parameters.width = 280.0F;
                                if (Build.DEVICE.equals("HWCLT")) {
                                    parameters.width = 250;
                                } else if (Build.DEVICE.equals("osborn")) {
                                    parameters.width = 320;
                                }
                            }

                            layoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(parameters.width), -2);
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                            nativeBannerBinding.mubanLayout.setLayoutParams(layoutParams);
                            View childView = nativeBannerBinding.getRoot();
                            parentView.setVisibility(View.VISIBLE);
                            parentView.addView(childView);
                            if (parameters != null && parameters.mOnAggregationListener != null) {
                                parameters.mOnAggregationListener.onRendering(2, parameters, advData);
                            }
                            AdEventHepler.reportImpression(2, parameters.position, advData);
                            // On this path onResult(2, 2) fires here and the method returns.
                            if (parameters != null && parameters.mOnAggregationListener != null) {
                                parameters.mOnAggregationListener.onResult(2, 2);
                            }
                            return;
                        }
                    }
                } else if (advData.render_type == 2) {
                    // Same 16%-of-width sizing as the Gdt banner branch, with onRendering and the
                    // impression sent before the view is attached.
                    int width = parentView.getWidth();
                    int ad_height = (int) (parentView.getWidth() * 0.16f);

                    parentView.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams bannerLayoutParams = new FrameLayout.LayoutParams(width, ad_height);
                    if (parameters != null && parameters.mOnAggregationListener != null) {
                        parameters.mOnAggregationListener.onRendering(2, parameters, advData);
                    }
                    AdEventHepler.reportImpression(2, parameters.position, advData);
                    if (parentView.getChildCount() > 0) {
                        parentView.removeAllViews();
                    }
                    parentView.addView(view, bannerLayoutParams);
                    PreLoadHelper.removePreLoad(parameters, advData);
                    showPredictedFeed(position, advData, parameters);
                }
                // Also reached by render_type 1 when the view already had a parent, and by any
                // other render_type.
                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onResult(2, 2);
                }

                return;
        }
    }


    public static void advanceToNextAd(int type, FrameLayout parentView, Parameters parameters) {
        // With no list, or once adIndex passes the last entry, the waterfall ends with onResult(2,
        // -1).
        if (adDataList == null || adDataList.size() == 0) {
            if (parameters != null && parameters.mOnAggregationListener != null) {
                LuBanLog.logMessage("穿山甲自渲染---其他类型--doNextAdFeed-#-" + 1 + "#---");
                parameters.mOnAggregationListener.onResult(2, -1);
            }
            return;
        }

        // The shared cursor moves before the bounds check: with three entries, a failure of entry
        // 2 makes adIndex 3, which is not below 3, so the walk ends.
        adIndex++;
        if (adIndex >= adDataList.size()) {
            if (parameters != null && parameters.mOnAggregationListener != null) {
                parameters.mOnAggregationListener.onResult(2, -1);
            }
            return;
        }

        AdData advData = adDataList.get(adIndex);
        // The next entry is loaded with the same Parameters; loadFeed takes the parent from them,
        // not from the parentView argument.
        loadFeed(advData, parameters);
    }
}
