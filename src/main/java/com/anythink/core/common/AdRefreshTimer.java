/*
 * A countdown timer that, when it finishes, reloads one ad source from its stored adapter config.
 * It rebuilds an adapter, resets the report data, reports and tracks a refresh start, records the
 * request in AdRepository, and then starts the load with an AdLoadCallback. That callback carries
 * the start time and adapter and routes the result back into onAdsLoaded or onLoadFailed. The
 * shared callbackReported flag is cleared before each load, so only the first success or failure
 * of that load is reported.
 */
package com.anythink.core.common;

import android.content.Context;
import android.os.CountDownTimer;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.common.event.EventReporter;
import com.anythink.core.common.event.StatusReporter;
import com.anythink.core.common.model.BidReportData;
import com.anythink.core.common.setting.BaseAdHolder;
import com.anythink.core.common.setting.Constants;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.util.AdEventTracker;
import com.anythink.core.common.util.AdapterLoader;
import com.anythink.core.common.util.LogUtils;
import com.anythink.core.config.AdPlacement;
import com.anythink.core.config.StrategyManager;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Only onFinish does work; the timer's length is how long to wait before the refresh load starts.
 */
public final class AdRefreshTimer extends CountDownTimer {
    public final String tag = AdRefreshTimer.class.getSimpleName();

    /**
     * Config used to build the adapter; onFinish does nothing unless both this and adInfo are
     * non-null.
     */
    public AdPlacement.AdapterConfig adRequest;
    public BidReportData adInfo;
    /**
     * Cleared before each load; the first result of that load sets it, so a second success or a
     * late failure is not reported again.
     */
    public boolean callbackReported = false;

    /**
     * Looked up again from StrategyManager at the start of every load, then used to fetch the
     * adapter config passed to loadAd.
     */
    public AdPlacement adStore;

    public AdRefreshTimer(long millisInFuture, long countDownInterval, AdPlacement.AdapterConfig requestInfoRef, BidReportData info) {
        super(millisInFuture, countDownInterval);
        adRequest = requestInfoRef;
        this.adInfo = info;
    }

    /**
     * Same steps as onFinish, but the caller supplies the context.
     */
    private void refreshAd(Context context) {
        ATBaseAdAdapter adapterFromConfig = AdapterLoader.loadAdapterFromConfig(this.adRequest);
        if (adapterFromConfig == null) {
            return;
        }
        // Sets autoRequest to 1 and clears status and flag before the adapter receives this data.
        this.adInfo.autoRequest = 1;
        this.adInfo.status = 0;
        this.adInfo.flag = 0;
        adapterFromConfig.setPlacement(this.adInfo);
        adapterFromConfig.setAdapterConfig(this.adRequest);
        // Start time handed to the callback, so load time and request time are measured from here.
        final long t = System.currentTimeMillis();
        StatusReporter.getInstance(context).report(1, this.adInfo);
        LogUtils.info(tag, "start to refresh Ad---");

        AdEventTracker.track(this.adInfo, Constants.TrackEvent.REFRESH, Constants.TrackEvent.REFRESH_START, "");

        adStore = StrategyManager.getInstance(SdkManager.getInstance().getContext()).getAdPlacement(this.adInfo.getPlacementId());
        AdRepository.getInstance().recordRequest(this.adInfo.getPlacementId(), this.adInfo.getUnitId());
        // Must be reset before loadAd, or the new load's first result would be treated as already
        // reported.
        this.callbackReported = false;
        Map<String, Object> extras = MemoryCache.getInstance().getExtras(this.adInfo.getPlacementId());
        adapterFromConfig.loadAd(context, adStore.getAdapterConfig(this.adInfo.getPlacementId(), this.adInfo.getRequestId(), adapterFromConfig.getNetworkKey()), extras, new AdLoadCallback(t, adapterFromConfig));
    }

    /**
     * Intermediate ticks are ignored.
     */
    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {
        AdPlacement.AdapterConfig adInfo = this.adRequest;
        if (adInfo != null && this.adInfo != null) {
            // The context comes from the placement's MemoryCache entry; with no context the
            // refresh is skipped.
            Context context = MemoryCache.getInstance().getEntry(this.adInfo.getPlacementId()).getContext();
            if (context == null) {
                return;
            }
            ATBaseAdAdapter adapterFromConfig = AdapterLoader.loadAdapterFromConfig(adInfo);
            if (adapterFromConfig == null) {
                return;
            }
            this.adInfo.autoRequest = 1;
            this.adInfo.status = 0;
            this.adInfo.flag = 0;
            adapterFromConfig.setPlacement(this.adInfo);
            adapterFromConfig.setAdapterConfig(this.adRequest);
            final long t = System.currentTimeMillis();
            StatusReporter.getInstance(context).report(1, this.adInfo);
            LogUtils.info(tag, "start to refresh Ad---");

            AdEventTracker.track(this.adInfo, Constants.TrackEvent.REFRESH, Constants.TrackEvent.REFRESH_START, "");

            adStore = StrategyManager.getInstance(SdkManager.getInstance().getContext()).getAdPlacement(this.adInfo.getPlacementId());
            AdRepository.getInstance().recordRequest(this.adInfo.getPlacementId(), this.adInfo.getUnitId());
            this.callbackReported = false;
            Map<String, Object> extras = MemoryCache.getInstance().getExtras(this.adInfo.getPlacementId());
            adapterFromConfig.loadAd(context, adStore.getAdapterConfig(this.adInfo.getPlacementId(), this.adInfo.getRequestId(), adapterFromConfig.getNetworkKey()), extras, new AdLoadCallback(t, adapterFromConfig));
        }
    }


    /**
     * @param startTimer 记录广告请求耗时
     * @param baseAdHolder 广告请求适配器
     */
    public static void recordLoadDuration(long startTimer, BaseAdHolder baseAdHolder) {
        long duration = System.currentTimeMillis() - startTimer;
        baseAdHolder.getPlacement().setRequestTime(duration);
    }



    /**
     * Only the first result of a load sets the load time, reports status 2 and tracks a success.
     */
    public final void onAdsLoaded(long startLoad, ATBaseAdAdapter baseAdAdapter, List<? extends BaseAd> adList) {
        BidReportData baseAdHolder = baseAdAdapter.getPlacement();
        if (!callbackReported) {
            callbackReported = true;
            baseAdHolder.setLoadTime(System.currentTimeMillis() - startLoad);
            StatusReporter.getInstance(SdkManager.getInstance().getContext()).report(2, baseAdHolder);

            AdEventTracker.track(baseAdHolder, Constants.TrackEvent.LOAD_RESULT, Constants.TrackEvent.LOAD_SUCCESS, "");
        }

        // Runs on every call, even after the result was already reported, so each batch of ads
        // still reaches AdRepository.
        AdRepository.getInstance().onAdsLoaded(baseAdHolder.getPlacementId(), baseAdHolder.getAdSourceId(), baseAdAdapter, adList, adRequest.getNetworkName());

    }

    /**
     * On the first result only, reports the error with code 0 and the elapsed time, then tracks a
     * load failure with the error's info.
     */
    private void onLoadFailed(long startLoad, BaseAdHolder baseAdHolder, AdError adError) {
        final BidReportData info = baseAdHolder.getPlacement();
        if (!callbackReported) {
            callbackReported = true;
            EventReporter.report(info, 0, adError, System.currentTimeMillis() - startLoad);
            AdEventTracker.track(info, Constants.TrackEvent.LOAD_RESULT, Constants.TrackEvent.LOAD_FAILED, adError.getErrorInfo());
        }
    }


    /**
     * Tied to one load: it keeps that load's start time and adapter and passes the adapter along
     * as the holder of its report data.
     */
    public final class AdLoadCallback implements ATCustomLoadListener {
        public long startTime;
        public ATBaseAdAdapter adapter;

        public AdLoadCallback(long loadTime, ATBaseAdAdapter adapter) {
            startTime = loadTime;
            this.adapter = adapter;
        }

        @Override
        public final void onAdLoaded(BaseAd... ads) {
            // A null ads array is passed on as a null list.
            onAdsLoaded(startTime, adapter, ads != null ? Arrays.asList(ads) : null);
            //防止下次加载复用，需要置空
            final ATBaseAdAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.releaseLoadResource();
            }
        }

        @Override
        public final void onAdLoadError(String code, String message) {
            // Wraps the network's code and message in an AdError under the fixed "4001" code.
            onLoadFailed(startTime, adapter, ErrorCode.getErrorCode("4001", code, message));
            //防止下次加载复用，需要置空
            final ATBaseAdAdapter adapter = this.adapter;
            if (adapter != null) {
                adapter.releaseLoadResource();
            }
        }

        @Override
        public final void onAdDataLoaded() {
            // Data arrival records only the request duration; success reporting waits for
            // onAdLoaded.
            recordLoadDuration(startTime, adapter);
        }
    }
}
