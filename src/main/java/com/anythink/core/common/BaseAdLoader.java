/*
 * Drives one ad load for a placement across a waterfall of ad sources and header-bidding results.
 * startLoad filters sources by caps and pacing, fills waitingPool, arms the overall timeout and
 * starts the first sources. Each start moves a source into a requesting pool, and its success,
 * failure or per-source timeout starts the next source from the same pool family. Bid results
 * arrive through the MediationCallbacks methods and are routed into waitingPool or hbWaitingPool
 * by price. Result paths check hasReturned before calling back. Most state changes synchronize on
 * the loader, while onBiddingFinished and reportBidResults use the separate lock object.
 */
package com.anythink.core.common;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.ATMediationSetting;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.bidding.BidCache;
import com.anythink.core.cap.CapManager;
import com.anythink.core.cap.LoadCapManager;
import com.anythink.core.cap.PacingManager;
import com.anythink.core.common.model.AdCacheEntry;
import com.anythink.core.common.model.AdPool;
import com.anythink.core.common.model.BidNotice;
import com.anythink.core.common.model.BidReportData;
import com.anythink.core.common.model.SyncOptions;
import com.anythink.core.common.event.EventReporter;
import com.anythink.core.common.event.StatusReporter;
import com.anythink.core.common.request.UrlRequest;
import com.anythink.core.common.setting.Constants;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.common.util.AdEventTracker;
import com.anythink.core.common.util.AdInfoFactory;
import com.anythink.core.common.util.AdapterLoader;
import com.anythink.core.common.util.DeviceInfo;
import com.anythink.core.common.util.LogUtils;
import com.anythink.core.config.AdPlacement;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BaseAdLoader implements MediationCallbacks.ResultCallback {

    public final String TAG = BaseAdLoader.class.getSimpleName();

    /**
     * 加载中的广告源adapter，以unitId为key
     */
    public ConcurrentHashMap<String, ATBaseAdAdapter> adapterMap;
    public AdPlacement placement;
    public Map<Integer, ATMediationSetting> mediationSettings;
    public List<AdPlacement.AdapterConfig> unitGroupList;
    /**
     * Waiting lists are consumed from the head, and requesting lists hold sources in flight; the
     * hb pair holds sources admitted by bid results. Each list is synchronized on its own, but
     * moves between lists happen under the loader's monitor.
     */
    public List<AdPlacement.AdapterConfig> waitingPool;
    public List<AdPlacement.AdapterConfig> requestingPool;
    public List<AdPlacement.AdapterConfig> hbWaitingPool;
    public List<AdPlacement.AdapterConfig> hbRequestingPool;
    /**
     * Start time per unit id, written when a source starts. onAdLoaded, handleLoadFailure and
     * recordLoadDuration unbox it, so the source must have been started before any of them sees
     * that unit.
     */
    public HashMap<String, Long> requestTimeMap;

    /**
     * Pending per-source timeout runnables keyed by unit id. An entry is removed when its timeout
     * fires or when the source loads or fails; addToPool reads the map to tell whether the newest
     * requesting source still holds its slot.
     */
    public HashMap<String, Runnable> timeoutTasks;
    /**
     * The same for the second timeout, extraTimeout; whichever of a unit's pair fires first
     * cancels and drops the other.
     */
    public HashMap<String, Runnable> extraTimeoutTasks;

    public String requestId;
    public String placementId;
    public String networkFirmIds;

    /**
     * Collects each failing network's error through putNetworkErrorMsg and is the error given to
     * onLoadFailed and to the load-fail report.
     */
    public AdError defaultError;

    /**
     * Held weakly; a collected context fails a source with "4002" at start or with "2006" in
     * AdStartTask.
     */
    public WeakReference<Context> contextRef;
    public Context appContext;
    public String userId = "";
    public String userData = "";

    public boolean bidding;

    /**
     * hasFinishAllRequest, and with it the failure from empty pools, needs this to be true.
     */
    public boolean biddingFinished = false;
    /**
     * Set once a success or failure has been delivered; after that, sources start only to refill
     * the cache (see addAdSourceToRequestingPool).
     */
    public boolean hasReturned = false;

    // timeout
    public boolean timedOut = false;

    /**
     * True once any bid result has passed through updateMaxBidPrice, even at a price of 0.
     */
    public boolean hasBidPrice = false;
    /**
     * True after a success callback and false after finishLoad; reportBidResults and
     * tryReportLoaded branch on it.
     */
    public boolean isCacheResult = false;

    // 加锁
    public Object lock = new Object();
    /**
     * Highest bid price seen; 0 means no positive bid, which onAdLoaded reports as
     * priceCompareType 0.
     */
    public double maxBidPrice;

    /**
     * Whether each started source has ended, by unit id; a finished record turns later success or
     * failure callbacks for that unit into no-ops.
     */
    public Map<String, LoadRecord> adRecordMap;

    public long requestStartTime;

    /**
     * Starts per pool family; the count minus one becomes the source's index in its tracking info.
     */
    public int requestCount;
    public int hbRequestCount;

    /**
     * Bid results by unit id, filled by reportBidResults and created on first use.
     */
    public ConcurrentHashMap<String, AdPlacement.AdapterConfig> unitGroupMap;

    /**
     * Ads obtained during this load, from cache or network. After a result is returned it is
     * compared with the placement's cache count to decide whether to keep loading.
     */
    public int loadedCount;

    /**
     * Only the requesting context is held weakly; appContext comes from SdkManager. defaultError
     * starts as a "4001" error that source failures then extend.
     */
    public BaseAdLoader(Context context) {
        this.contextRef = new WeakReference<Context>(context);
        this.appContext = SdkManager.getInstance().getContext();
        this.waitingPool = Collections.synchronizedList(new ArrayList<AdPlacement.AdapterConfig>());
        this.requestingPool = Collections.synchronizedList(new ArrayList<AdPlacement.AdapterConfig>());
        this.hbWaitingPool = Collections.synchronizedList(new ArrayList<AdPlacement.AdapterConfig>());
        this.hbRequestingPool = Collections.synchronizedList(new ArrayList<AdPlacement.AdapterConfig>());
        this.requestTimeMap = new HashMap<>();
        this.timeoutTasks = new HashMap<>();
        this.extraTimeoutTasks = new HashMap<>();
        this.adRecordMap = new ConcurrentHashMap<>();

        adapterMap = new ConcurrentHashMap<>(5);

        this.defaultError = ErrorCode.getErrorCode("4001", "", "");
    }

    /**
     * Called by AdStartTask with each adapter just before its load starts.
     */
    public abstract void onAdSourceLoaded(ATBaseAdAdapter ATBaseAdAdapter);

    /**
     * Called after onLoadSuccess or onLoadFailed when a result is delivered, and also after a
     * load-cap refusal.
     */
    public abstract void onLoadFinished();

    public abstract void onLoadFailed(AdError error);

    /**
     * Handles a source satisfied from cache: it frees the source's requesting slot, counts the ad
     * and returns success if nothing was returned yet. startAdSourceRequestFor performs the same
     * steps inline.
     */
    private void onCacheAdLoaded(AdPlacement.AdapterConfig adapterConfig) {
        // 加入缓存池成功
        removeFromPools(adapterConfig);

        LogUtils.info(TAG, "onCacheAdLoaded: NetworkFirmId:" + adapterConfig.networkFirmId + "---content:" + adapterConfig.content);
        loadedCount++;
        if (!hasReturned) {
            onLoadedCallback(true);
        }
    }

    /**
     * 从等待池取出广告源放入请求池并发起请求
     */
    private synchronized void addAdSourceToRequestingPool(final int concurrentNum, final List<AdPlacement.AdapterConfig> waitingList,
                                                           final List<AdPlacement.AdapterConfig> requestingList, final boolean fromHBPool) {
        // After the overall timeout fires, no new source is started. The real work runs on
        // ThreadManager and locks the loader again there. Before a result is returned, up to
        // concurrentNum sources are taken from the head: with concurrency 3 and 5 waiting, sources
        // 0 to 2 start and 2 remain. If nothing is waiting or requesting and bidding is over, the
        // load ends as failed.
        if (timedOut) {
            return;
        }

        // The pool moves run on a ThreadManager thread after the caller's monitor is released. The
        // inner block takes the monitor again so the moves do not interleave with other
        // synchronized methods.
        ThreadManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                synchronized (BaseAdLoader.this) {
                    if (!hasReturned) {
                        // 没返回
                        if (!isAllRequestFinished(BaseAdLoader.this)) {
                            List<AdPlacement.AdapterConfig> tempToRequestList = new ArrayList<>();
                            int addSize = Math.min(concurrentNum, waitingList.size());
                            tempToRequestList.addAll(waitingList.subList(0, addSize));
                            waitingList.removeAll(tempToRequestList);
                            requestingList.addAll(tempToRequestList);
                            LogUtils.info(getLogTag(BaseAdLoader.this), "addAdSourceToRequestingPool:start to request: waiting size:" + waitingList.size()
                                    + "; requesting size:" + requestingList.size());

                            // 出去进行网络请求的Source
                            for (AdPlacement.AdapterConfig adapterConfig : tempToRequestList) {
                                startAdSourceRequestFor(BaseAdLoader.this, adapterConfig, false, fromHBPool, false);
                            }
                        } else {
                            callFinishLoad(BaseAdLoader.this);
                        }
                    } else {
                        LogUtils.info(getLogTag(BaseAdLoader.this), "addAdSourceToRequestingPool(Has been returned):start to request: waiting size:" + waitingList.size()
                                + "; requesting size:" + requestingList.size());
                        // Once a result is returned, format "4" starts no more sources.
                        if ("4".equals(String.valueOf(placement.getFormat()))) {
                            return;
                        }
                        // After a result, only the head source is considered. It starts as an auto
                        // request while fewer ads than the cache count have been loaded, e.g.
                        // cache count 2 and loadedCount 1.
                        if (waitingList.size() > 0) {
                            AdPlacement.AdapterConfig adapterConfig = waitingList.get(0);
                            if (loadedCount < placement.getCacheCount()) {
                                waitingList.remove(adapterConfig);
                                requestingList.add(adapterConfig);
                                startAdSourceRequestFor(BaseAdLoader.this, adapterConfig, false, fromHBPool, true);
                            } else if (fromHBPool) {
                                // With the cache count reached, a bid source starts only if
                                // nothing is cached or its ecpm beats the cached ad's, e.g. 2.5
                                // against a cached 2.0; otherwise it stays waiting.
                                AdCacheEntry cacheEntry = AdRepository.getInstance().getCache(SdkManager.getInstance().getContext(), placementId);
                                if (cacheEntry == null || adapterConfig.ecpm > cacheEntry.getAdapter().getUnitGroupInfo().ecpm) {
                                    waitingList.remove(adapterConfig);
                                    requestingList.add(adapterConfig);
                                    startAdSourceRequestFor(BaseAdLoader.this, adapterConfig, false, fromHBPool, false);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 加到等待池中，如果等待池原本为空，则尝试直接发起请求
     *
     * @param aimPool
     * @param adapterConfig
     * @param hb
     */
    private synchronized void addToPool(List<AdPlacement.AdapterConfig> aimPool, AdPlacement.AdapterConfig adapterConfig, boolean hb) {
        // An empty pool means nothing was queued ahead of this source, so it may start now instead
        // of waiting for a slot to free.
        if (aimPool.size() == 0) {
            aimPool.add(adapterConfig);
            if (hb) { // 直接发送广告源的请求
                // It starts only when no source is requesting, or when the newest requesting
                // source's timeout has already fired and left the map, so that source no longer
                // holds a slot.
                if (hbRequestingPool.size() == 0 || !timeoutTasks.containsKey(hbRequestingPool.get(hbRequestingPool.size() - 1).unitId)) {
                    addAdSourceToRequestingPool(1, hbWaitingPool, hbRequestingPool, true);
                }
                return;
            } else {
                if (requestingPool.size() == 0 || !timeoutTasks.containsKey(requestingPool.get(requestingPool.size() - 1).unitId)) {
                    addAdSourceToRequestingPool(1, waitingPool, requestingPool, false);
                }
                return;
            }
        }

        // A non-empty pool takes the source through AdEventTracker.addToSortedList, locked on the
        // list itself, which is the same monitor the synchronized list uses for its own
        // operations.
        synchronized (aimPool) {
            AdEventTracker.addToSortedList(aimPool, adapterConfig);
        }
    }

    public final boolean isLoadFinished() {
        // && binds tighter than ||: the load counts as finished if it has returned, or if bidding
        // is over, both waiting pools are empty and no per-source timeout is pending. Sources
        // still requesting without a timeout do not count here, unlike in hasFinishAllRequest.
        return hasReturned || biddingFinished && waitingPool.size() == 0 && hbWaitingPool.size() == 0 && timeoutTasks.size() == 0;
    }

    /**
     * Delivers the failure result: it stops the overall timeout and reports the load failure with
     * defaultError. It then calls onLoadFailed (unless notified), onLoadFinished and the deferred
     * status report. Callers check hasReturned first.
     */
    private void finishLoad() {
        hasReturned = true;
        isCacheResult = false;
        if (timeoutTask != null) {
            SdkManager.getInstance().removeCallbacks(timeoutTask);
        }

        EventReporter.reportLoadFail(AdInfoFactory.createTrackingInfo(requestId, placementId, userId,
                placement, networkFirmIds,
                placement.getRequestConcurrency(), bidding), defaultError);

        if (!notified) {
            onLoadFailed(defaultError);
        }
        onLoadFinished();

        tryReportLoaded();

    }

    /**
     * Static bridges let anonymous tasks and other classes reach the loader's private members.
     */
    public static boolean isAllRequestFinished(BaseAdLoader loadManager) {
        return loadManager.hasFinishAllRequest();
    }

    public static String getLogTag(BaseAdLoader loader) {
        return loader.TAG;
    }

    /**
     * Logs each pool size. The result is true only when bidding has ended and all four pools are
     * empty; the method is synchronized on the loader so the sizes are read together.
     */
    private synchronized boolean hasFinishAllRequest() {
        LogUtils.info(TAG, "hasFinishAllRequest:isFinishBidding: " + biddingFinished);
        LogUtils.info(TAG, "hasFinishAllRequest:requestWaitingPool: " + waitingPool.size());
        LogUtils.info(TAG, "hasFinishAllRequest:requestingPool: " + requestingPool.size());
        LogUtils.info(TAG, "hasFinishAllRequest:hbRequestWaitingPool: " + hbWaitingPool.size());
        LogUtils.info(TAG, "hasFinishAllRequest:hbRequestingPool: " + hbRequestingPool.size());
        return (biddingFinished && waitingPool.size() == 0 && requestingPool.size() == 0 && hbWaitingPool.size() == 0 && hbRequestingPool.size() == 0);
    }

    /**
     * bidding结束且已回调结果后上报状态
     */
    private void tryReportLoaded() {
        // The load status is reported when bidding has ended and a result was returned; after a
        // success it also waits for a bid price. For example, with success first and the bid
        // later, updateMaxBidPrice reaches this check and reports.
        if (biddingFinished && hasReturned && ((isCacheResult && hasBidPrice) || (!isCacheResult))) {
            HbAdapter hbAdapter = MemoryCache.getInstance().getEntry(placementId);
            hbAdapter.reportLoadStatus(requestId);
        }
    }

    /**
     * bidding结束后检查请求是否已全部完成
     */
    public final void onBiddingFinished() {
        // Uses the separate lock object, as reportBidResults does, not the loader monitor.
        synchronized (lock) {
            biddingFinished = true;
            if (!hasReturned && hasFinishAllRequest()) {
                finishLoad();
            }
            tryReportLoaded();
        }
    }

    public static void callFinishLoad(BaseAdLoader loader) {
        loader.finishLoad();
    }

    /**
     * Schedules the placement's default source to start after options.timeoutMillis, outside the
     * concurrency window, if it is still waiting by then.
     */
    private void addDefaultAdSource(final List<AdPlacement.AdapterConfig> unitGroupList) {
        SyncOptions options = placement.getDefaultAdSourceOptions();
        if (options == null) {
            return;
        }
        // The default source's network firm id is read from options.retryCount, and the first
        // source with that id is used.
        final int defaultNetworkFirmId = options.retryCount;
        // 拿到defaultAdSource的NetworkFirmId
        final AdPlacement.AdapterConfig[] defaultUnitGroupInfo = new AdPlacement.AdapterConfig[1];
        for (AdPlacement.AdapterConfig c : unitGroupList) {
            if (c.networkFirmId == defaultNetworkFirmId) {
                defaultUnitGroupInfo[0] = c;
                break;
            }
        }

        if (defaultUnitGroupInfo[0] == null) {
            return;
        }

        LogUtils.info(TAG, "addDefaultAdSourceToRequestingPool: Default UnitGroupInfo:" + defaultUnitGroupInfo[0].networkFirmId + "--content:" + defaultUnitGroupInfo[0].content);

        LogUtils.info(TAG, "addDefaultAdSourceToRequestingPool delay:" + options.timeoutMillis);
        // Runs on SdkManager after the delay. It does nothing if a result was already returned or
        // the source has already left waitingPool through the normal flow.
        SdkManager.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtils.info(TAG, "addDefaultAdSourceToRequestingPool: startLoadDefaultAdSource:" + defaultUnitGroupInfo[0].networkFirmId + "--content:" + defaultUnitGroupInfo[0].content);

                if (!hasReturned) {
                    // 直接发送广告源的请求
                    if (waitingPool.contains(defaultUnitGroupInfo[0])) {
                        waitingPool.remove(defaultUnitGroupInfo[0]);
                        requestingPool.add(defaultUnitGroupInfo[0]);
                        LogUtils.info(TAG, "addDefaultAdSourceToRequestingPool:start to request: waiting size:" + waitingPool.size() + "; requesting size:" + requestingPool.size());
                        // isDefault skips the per-source timeouts and marks the tracking info as
                        // default.
                        startAdSourceRequestFor(BaseAdLoader.this, defaultUnitGroupInfo[0], true, false, false);
                    }
                }
            }
        }, options.timeoutMillis);
    }

    /**
     * Cancels only the overall load timeout; per-source timeouts stay posted.
     */
    public void cancelTimeout() {
        if (timeoutTask != null) {
            SdkManager.getInstance().removeCallbacks(timeoutTask);
        }
    }

    /**
     * Overall load timeout, posted by startLoad with the placement's load timeout. It sets
     * timedOut, which stops new starts and per-source timeouts, and fails every record still open
     * with "2001". It returns failure if no result has been given yet.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            synchronized (BaseAdLoader.this) {
                timedOut = true;
                // Each started unit's adapter leaves adapterMap, whether or not it has finished.
                for (String key : adRecordMap.keySet()) {
                    adapterMap.remove(key);
                    LoadRecord item = adRecordMap.get(key);
                    // Open records are closed here, so a late success or failure callback for them
                    // is ignored through isAdLoaded.
                    if (!item.finished) {
                        BidReportData adinfo = item.adInfo;
                        adinfo.status = 2;
                        AdError error = ErrorCode.getErrorCode("2001", "", "");
                        defaultError.putNetworkErrorMsg(adinfo.getNetworkFirmId(), adinfo.getAdSourceId(), error);
                        item.finished = true;
                        AdEventTracker.trackAdStatus(item.adInfo, Constants.TrackEvent.EVENT_RESULT, Constants.TrackEvent.STATUS_FAIL, error.getErrorDesc());
                        EventReporter.reportAdSourceResult(adinfo, 1, error, 0);
                    }
                }
                // hasReturned is set before callFinishLoad; finishLoad sets it again and does not
                // check it.
                if (!hasReturned) {
                    hasReturned = true;
                    callFinishLoad(BaseAdLoader.this);
                }
            }
        }
    };

    /**
     * Gates onLoadSuccess and onLoadFailed; onLoadFinished runs either way.
     */
    public boolean notified = false;

    private void markNotified() {
        notified = true;
    }

    /**
     * Stores the time from source start to the adapter's data-loaded signal, using the start time
     * that startAdSourceRequestFor stored under the same unit id.
     */
    public final void recordLoadDuration(ATBaseAdAdapter ATBaseAdAdapter) {
        BidReportData reportData = ATBaseAdAdapter.getTrackingInfo();
        long requestTime = requestTimeMap.get(reportData.getUnitGroupId());
        reportData.setDataLoadTime(System.currentTimeMillis() - requestTime);
    }

    /**
     * Frees the source's slot in both requesting pools; removing a source that is not there leaves
     * a list unchanged.
     */
    private synchronized void removeFromPools(AdPlacement.AdapterConfig c) {
        // 从池子中释放
        requestingPool.remove(c);
        hbRequestingPool.remove(c);
    }

    /**
     * 加载成功回调
     */
    private void onLoadedCallback(boolean fromCache) {
        LogUtils.info(TAG, "onLoadedCallbackToDeveloper: isCache:" + fromCache);
        // Marks the load returned and successful and stops the overall timeout before reporting;
        // if the timeout task still runs, it sees hasReturned and skips the failure callback.
        hasReturned = true;
        isCacheResult = true;
        if (timeoutTask != null) {
            SdkManager.getInstance().removeCallbacks(timeoutTask);
        }
        // Load time counts from startLoad, not from this source's own start.
        long costTime = System.currentTimeMillis() - requestStartTime;

        BidReportData reportData = AdInfoFactory.createTrackingInfo(requestId, placementId, userId, placement, networkFirmIds,
                placement.getRequestConcurrency(), bidding);
        reportData.setLoadSuccess(true);
        reportData.setLoadTime(costTime);
        // Status 5 marks a result served from cache.
        if (fromCache) {
            reportData.setLoadStatus(5);
        }
        StatusReporter.getInstance(appContext).report(12, reportData);

        HbAdapter hbAdapter = MemoryCache.getInstance().getEntry(placementId);
        if (hbAdapter != null) {
            hbAdapter.applyLoadSetting(placement.getHbLoadSetting());
        }

        // Format "4" skips the loaded-source report.
        if (!("4".equals(placement.getFormat() + ""))) {
            AdRepository.getInstance().reportLoadedAdSources(unitGroupList, placementId, placement, requestId, userId, networkFirmIds, bidding);
        }

        if (!notified) {
            onLoadSuccess();
        }

        onLoadFinished();

        tryReportLoaded();
    }

    public abstract void onLoadSuccess();

    private void cacheUnitGroup(AdPlacement.AdapterConfig c) {
        if (unitGroupMap == null) {
            unitGroupMap = new ConcurrentHashMap<String, AdPlacement.AdapterConfig>();
        }

        unitGroupMap.put(c.unitId, c);
    }

    /**
     * Returns null when no bid result has been stored yet.
     */
    private AdPlacement.AdapterConfig getCachedUnitGroup(String unitId) {
        if (unitGroupMap != null) {
            return unitGroupMap.get(unitId);
        }

        return null;
    }

    /**
     * 从list头部取一个广告源加入到requestingPool中
     *
     * @param loader
     * @param requestingList
     * @param requestList
     */
    public static void fillRequestPool(BaseAdLoader loader, List<AdPlacement.AdapterConfig> requestingList, List<AdPlacement.AdapterConfig> requestList, boolean addFromHBWaitingPool) {
        // Moves at most one source: the first list is the one taken from and the second the one
        // added to.
        loader.addAdSourceToRequestingPool(1, requestingList, requestList, addFromHBWaitingPool);
    }

    /**
     * for HeaderBidding 将bid返回的结果提交给服务器
     */
    public final void reportBidResults(List<AdPlacement.AdapterConfig> unitGroupInfos) {
        synchronized (lock) {
            // Empty results change nothing and send no report.
            if (unitGroupInfos.size() == 0) {
                return;
            }

            int loadStatus = 2;
            long bidTime = 0;

            JSONArray array = new JSONArray();

            // Before a result exists, the newest requesting source is the bar a bid must clear.
            AdPlacement.AdapterConfig last = null;
            if (requestingPool.size() > 0) {
                last = requestingPool.get(requestingPool.size() - 1);
            }

            // 如果比last的高，会直接放到HB pool中， 相反，则需要放到waiting pool中
            List<AdPlacement.AdapterConfig> toRequestingPool = new ArrayList<>();
            List<AdPlacement.AdapterConfig> toHBWaitingPool = new ArrayList<>();

            // After a result, load_status is 2 if it was a success and 3 if it was a failure;
            // before any result it is 1.
            if (hasReturned) {
                loadStatus = 2;
                AdCacheEntry adCacheEntry = null;
                // Only a success compares bids with the cached ad. After a failure, each bid is
                // reported with result 3 and ctype 0 and joins no pool.
                if (isCacheResult) {
                    adCacheEntry = AdRepository.getInstance().getCache(SdkManager.getInstance().getContext(), placementId);
                } else {
                    loadStatus = 3;
                }
                for (AdPlacement.AdapterConfig unitGroupinfo : unitGroupInfos) {
                    // 把unit info放到map中
                    cacheUnitGroup(unitGroupinfo);
                    bidTime = unitGroupinfo.bidTime;
                    double ctype = 0;
                    int result = 3;
                    if (isCacheResult) {
                        // A bid above the cached price is result 1 and goes to hbWaitingPool; a
                        // bid at or below it is result 3 and is dropped. With no cached entry,
                        // every bid is result 1 and ctype stays 0.
                        if (adCacheEntry != null) {
                            double cPrice = adCacheEntry.getAdapter().getUnitGroupInfo().ecpm;
                            ctype = cPrice;
                            if (unitGroupinfo.ecpm > cPrice) {
                                // 出价高于cache item的出价
                                result = 1;
                                toHBWaitingPool.add(unitGroupinfo);
                            } else {
                                // 用cache
                                result = 3;
                            }

                        } else {
                            // cache Item已经消耗完
                            result = 1;
                            toHBWaitingPool.add(unitGroupinfo);
                        }
                    }
                    appendBidResult(array, unitGroupinfo, ctype, result);
                }
            } else {
                loadStatus = 1;

                for (AdPlacement.AdapterConfig unitGroupinfo : unitGroupInfos) {
                    // 把unit info放到map中
                    cacheUnitGroup(unitGroupinfo);
                    bidTime = unitGroupinfo.bidTime;
                    double ctype = 0;
                    int result = 0;
                    // A bid above the last requesting source, or any bid when none is requesting,
                    // is result 1 and goes to hbWaitingPool; otherwise it is result 2 and goes to
                    // waitingPool. E.g. with last ecpm 2.0, bid 3.0 gives result 1 and ctype 2.0,
                    // and bid 1.5 gives result 2 and ctype 2.0.
                    if (last == null || unitGroupinfo.ecpm > last.ecpm) {
                        result = 1;
                        ctype = last != null ? last.ecpm : 0;
                        toHBWaitingPool.add(unitGroupinfo); // 直接放到hbWaitingPool

                    } else {
                        result = 2;
                        ctype = last != null ? last.ecpm : 0;
                        toRequestingPool.add(unitGroupinfo); // 放入waitingPool
                    }

                    appendBidResult(array, unitGroupinfo, ctype, result);
                }

            }

            // 完成result array的拼接之后，进行上报
            try {
                // bid_time holds the time of the last bid in the list. A JSON failure skips the
                // report, but the bids still join their pools.
                JSONObject object = new JSONObject();
                object.put("load_status", loadStatus);
                object.put("bid_time", bidTime);
                object.put("result_list", array);

                EventReporter.reportBidResult(requestId, placementId, placement, object.toString());
            } catch (Exception e) {
            }

            // 批量替换 加入到不同的pool中
            for (AdPlacement.AdapterConfig unitGroupInfo : toRequestingPool) {
                // Pools are filled only after the report, each through addToPool, which may start
                // the source at once.
                addToPool(waitingPool, unitGroupInfo, false);
            }
            for (AdPlacement.AdapterConfig unitGroupInfo : toHBWaitingPool) {
                addToPool(hbWaitingPool, unitGroupInfo, true);
            }
        }

    }

    /**
     * Builds one result_list entry, where ctype is the price compared against and result is the
     * outcome code set by reportBidResults; a JSON error drops the entry.
     */
    public static void appendBidResult(JSONArray array, AdPlacement.AdapterConfig unitGroupInfo, double ctype, int result) {
        try {
            JSONObject object = new JSONObject();
            object.put("unit_id", unitGroupInfo.unitId);
            object.put("nw_firm_id", unitGroupInfo.networkFirmId);
            object.put("bidprice", unitGroupInfo.ecpm);
            object.put("ctype", ctype);
            object.put("result", result);
            array.put(object);
        } catch (Exception e) {
        }
    }

    public final void startLoad(String placementId, String adRequestId, AdPlacement placement, List<AdPlacement.AdapterConfig> unitGroupInfoList, boolean isBidding) {
        // One HbAdapter per placement is kept in MemoryCache; tryReportLoaded and the success path
        // read it.
        if (MemoryCache.getInstance().getEntry(placementId) == null) {
            MemoryCache.getInstance().putEntry(placementId, new HbAdapter(appContext, placementId));
        }
        // Past the placement's load cap the load is refused; sources past their own show caps or
        // pacing are left out of it.
        if (LoadCapManager.getInstance().isLoadCapReached(appContext, placementId, placement)) {
            // A refused load delivers the failure and finish callbacks at once, without touching
            // any pool or timeout.
            onLoadFailed(ErrorCode.getErrorCode("2009", "", "Load cap reached"));
            onLoadFinished();
            return;
        }
        // The load counts toward the cap only after it has been admitted.
        LoadCapManager.getInstance().recordLoadCap(appContext, placementId, placement);
        List<AdPlacement.AdapterConfig> allowed = new ArrayList<>();
        for (AdPlacement.AdapterConfig source : unitGroupInfoList) {
            if (!CapManager.getInstance(appContext).isCapReached(placementId, source) && !PacingManager.getInstance().isPacingBlocked(placementId, source)) {
                allowed.add(source);
            }
        }
        unitGroupInfoList = allowed;
        // While biddingFinished is false, the failure from empty pools cannot fire, so the load
        // waits for onBiddingFinished or the overall timeout. If every source was filtered out and
        // the flag is true, the first start attempt finds all pools empty and fails the load with
        // defaultError.
        biddingFinished = isBidding;

        // 保存请求信息
        this.waitingPool.addAll(unitGroupInfoList);
        // The fields are set before any source starts, because the start runs on another thread
        // and reads them.
        this.requestId = adRequestId;
        this.placementId = placementId;
        this.placement = placement;
        this.unitGroupList = unitGroupInfoList;

        // Comma-joined firm ids of the allowed sources, e.g. "1,8,6"; empty when none remain.
        networkFirmIds = "";
        for (int i = 0; i < unitGroupInfoList.size(); i++) {
            if (i > 0) {
                networkFirmIds += ",";
            }
            String firmStr = unitGroupInfoList.get(i).networkFirmId + "";
            networkFirmIds += firmStr;
        }

        requestStartTime = System.currentTimeMillis();

        // The overall timeout is posted before the first sources start, so it covers all of them.
        long timeout = placement.getLoadTimeout();
        scheduleTimeout(timeout);

        // 将前N个广告源加到请求池
        addAdSourceToRequestingPool(placement.getRequestConcurrency(), waitingPool, requestingPool, false);

        // 将兜底广告源单独加到requestingPool中（在delay场景下）
        addDefaultAdSource(unitGroupInfoList);
    }

    /**
     * Arms one soft per-source timeout. If it fires before the source ends, it does not fail the
     * source; it cancels and drops both of the unit's timeout tasks and starts one more source
     * from the same pool family while this one keeps loading.
     */
    private Runnable createTimeoutTask(final AdPlacement.AdapterConfig unitGroupInfo, long timeoutTime, final boolean fromHBPool) {
        // -1 arms nothing and returns null, so no map entry is stored.
        if (timeoutTime == -1) { // -1 为永不超时
            return null;
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                synchronized (BaseAdLoader.this) {
                    // After the overall timeout, no further sources start from here.
                    if (timedOut) {
                        return;
                    }

                    // Both tasks of the unit are cleared, so the later of the request timeout and
                    // extraTimeout does nothing. E.g. 3000 and 5000 ms start one extra source at
                    // 3000 ms, not two.
                    Runnable run = timeoutTasks.get(unitGroupInfo.unitId);
                    Runnable extraRun = extraTimeoutTasks.get(unitGroupInfo.unitId);
                    if (run != null) {
                        SdkManager.getInstance().removeCallbacks(run);
                    }
                    if (extraRun != null) {
                        SdkManager.getInstance().removeCallbacks(extraRun);
                    }

                    timeoutTasks.remove(unitGroupInfo.unitId);
                    extraTimeoutTasks.remove(unitGroupInfo.unitId);

                    // 请求下一个广告源
                    if (fromHBPool) {
                        fillRequestPool(BaseAdLoader.this, hbWaitingPool, hbRequestingPool, true);
                    } else {
                        fillRequestPool(BaseAdLoader.this, waitingPool, requestingPool, false);
                    }
                }
            }
        };
        SdkManager.getInstance().postDelayed(runnable, timeoutTime);
        return runnable;
    }

    private void scheduleTimeout(long timeout) {
        SdkManager.getInstance().postDelayed(timeoutTask, timeout);
    }

    /**
     * 启动一个源的请求
     *
     * @param unitGroupInfo
     * @param isDefault
     * @param fromHBPool
     */
    private void startAdSourceRequest(final AdPlacement.AdapterConfig unitGroupInfo, boolean isDefault, boolean fromHBPool, boolean autoRequest) {
        // Instance form of startAdSourceRequestFor with the same steps; tp_info and dispatch are
        // handled in startAdapterLoad.
        LogUtils.info(TAG, "startAdSourceRequest: NetworkFirmId:" + unitGroupInfo.networkFirmId + "---content:" + unitGroupInfo.content + "----Default:" + isDefault + "-----fromHBPool:" + fromHBPool);
        // hb request需要发送确认加载请求

        try {
            if (unitGroupInfo.bidType == 1) {
                LogUtils.info(TAG, "hb request send win notice url, remove cache");
                BidNotice bdn = BidCache.getInstance().get(unitGroupInfo.adSourceId, unitGroupInfo.networkFirmId);
                if (bdn != null) {
                    if (!bdn.sendWinUrl) {
                        bdn.sendWinUrl = true;
                        if (!TextUtils.isEmpty(bdn.winNoticeUrl)) {
                            UrlRequest rd = new UrlRequest(bdn.winNoticeUrl);
                            rd.sendRequest(0, null);
                        }
                    }

                    BidCache.getInstance().put(unitGroupInfo.adSourceId, bdn); // 更新已发送win notice状态
                }

                if (unitGroupInfo.networkFirmId != 66) {
                    BidCache.getInstance().remove(unitGroupInfo.adSourceId, unitGroupInfo.networkFirmId);
                }

            }
        } catch (Throwable e) {
        }

        if (fromHBPool) {
            hbRequestCount++;
        } else {
            requestCount++;
        }

        BidReportData reportData = AdInfoFactory.createTrackingInfo(requestId, placementId, userId, placement,
                fromHBPool ? unitGroupInfo.networkFirmId + "" : networkFirmIds,
                placement.getRequestConcurrency(), bidding);

        AdPool adPool = AdRepository.getInstance().getAdPool(placementId, unitGroupInfo.unitId);
        AdCacheEntry adCacheEntry = null;
        if (adPool != null) {
            adCacheEntry = adPool.takeIdleItem();
        }

        if (adCacheEntry != null && adCacheEntry.isValid() && adCacheEntry.isReady()) {
            // 缓存中有可用广告，直接回调
            removeFromPools(unitGroupInfo);

            LogUtils.info(TAG, "onCacheAdLoaded: NetworkFirmId:" + unitGroupInfo.networkFirmId + "---content:" + unitGroupInfo.content);
            loadedCount++;
            if (!hasReturned) {
                onLoadedCallback(true);
            }
            return;
        }

        ATBaseAdAdapter ATBaseAdAdapter = null;
        ATBaseAdAdapter = AdapterLoader.loadAdapterFromConfig(unitGroupInfo);

        if (ATBaseAdAdapter == null) { // 拿不到ATBaseAdAdapter，移除
            AdError error = ErrorCode.getErrorCode("2002", "", unitGroupInfo.adapterClassName + " does not exist!");
            defaultError.putNetworkErrorMsg(unitGroupInfo.networkFirmId, "", error);

            handleLoadFailure(unitGroupInfo, null, error);

            return;
        }

        try {
            DeviceInfo.putExtra(unitGroupInfo.networkFirmId, ATBaseAdAdapter.getNetworkSDKVersion());
        } catch (Throwable e) {
        }

        BidReportData adSourceReportData = AdInfoFactory.createAdSourceTrackingInfo(ATBaseAdAdapter,
                reportData, unitGroupInfo, (fromHBPool ? hbRequestCount : requestCount) - 1);
        adSourceReportData.setIsDefault(isDefault);

        if (autoRequest) {
            adSourceReportData.autoRequest = 5;
        }

        if (!isDefault) {
            // 非兜底广告源才创建超时任务
            Runnable run = createTimeoutTask(unitGroupInfo, unitGroupInfo.getRequestTimeout(), fromHBPool);
            if (run != null) {
                timeoutTasks.put(unitGroupInfo.unitId, run);
            }

            Runnable extraRun = createTimeoutTask(unitGroupInfo, unitGroupInfo.extraTimeout, fromHBPool);
            if (extraRun != null) {
                extraTimeoutTasks.put(unitGroupInfo.unitId, extraRun);
            }
        }

        StatusReporter.getInstance(appContext).report(1, adSourceReportData);
        AdEventTracker.trackAdStatus(adSourceReportData, Constants.TrackEvent.EVENT_REQUEST, Constants.TrackEvent.STATUS_REQUEST, "");
        putAdRecord(adSourceReportData.getUnitGroupId(), adSourceReportData, false);

        String UnitGroupId = unitGroupInfo.unitId;
        requestTimeMap.put(UnitGroupId, System.currentTimeMillis());

        if (contextRef.get() == null) {
            onAdapterFailed(ATBaseAdAdapter, ErrorCode.getErrorCode("4002", "", ""));
            return;
        }

        if (contextRef.get() instanceof Activity) {
            ATBaseAdAdapter.setActivity((Activity) contextRef.get());
        }

        Map<String, Object> mediaSettings = placement.getServerExtras(placementId, requestId, unitGroupInfo);

        startAdapterLoad(ATBaseAdAdapter, unitGroupInfo, mediaSettings, fromHBPool);
    }

    private void startAdapterLoad(ATBaseAdAdapter ATBaseAdAdapter, AdPlacement.AdapterConfig unitGroupInfo, Map<String, Object> mediaSettings, boolean fromHBPool) {
        // Network firm 6 gets a tp_info entry in its server extras, built from the request and the
        // current count of its pool family.
        if (unitGroupInfo.networkFirmId == 6) {
            mediaSettings.put("tp_info", AdEventTracker.buildTpInfo(appContext, requestId, placementId, placement.getFormat(), fromHBPool ? hbRequestCount : requestCount).toString());
        }
        AdStartTask loadTask = new AdStartTask(this, ATBaseAdAdapter, unitGroupInfo, mediaSettings);

        // 类型为2或4时不使用线程池启动
        if (TextUtils.equals(String.valueOf(placement.getFormat()), "2")
                || TextUtils.equals(String.valueOf(placement.getFormat()), "4")) {
            // Formats "2" and "4" run the load task through SdkManager.post; all others run on the
            // secondary thread pool.
            SdkManager.getInstance().post(loadTask);
        } else {
            ThreadManager.getInstance().executeOnSecondaryPool(loadTask);
        }
    }

    /**
     * 广告源加载成功回调
     */
    public synchronized void onAdLoaded(ATBaseAdAdapter ATBaseAdAdapter, List<? extends BaseAd> BaseAds) {
        // A success for a unit whose record is already finished is ignored, e.g. one the overall
        // timeout has closed.
        String UnitGroupId = "";
        if (ATBaseAdAdapter != null) {
            UnitGroupId = ATBaseAdAdapter.getTrackingInfo().getUnitGroupId();
        }

        if (isAdLoaded(UnitGroupId)) {
            return;
        }
        LogUtils.info(TAG, "onAdLoaded: NetworkFirmId:" + ATBaseAdAdapter.getUnitGroupInfo().networkFirmId + "---content:" + ATBaseAdAdapter.getUnitGroupInfo().content);
        BidReportData reportData = ATBaseAdAdapter.getTrackingInfo();
        // Load time runs from this source's own start.
        long requestTime = requestTimeMap.get(UnitGroupId);
        reportData.setLoadTime(System.currentTimeMillis() - requestTime);
        reportData.setNetworkInfoMap(ATBaseAdAdapter.getNetworkInfoMap());
        // 从池子请求池中释放
        removeFromPools(ATBaseAdAdapter.getUnitGroupInfo());

        // 加载耗时上报
        if (ATBaseAdAdapter.getUnitGroupInfo().extraTimeout != -1) {
            // Load time is reported only for sources with an extraTimeout set and a positive
            // duration.
            if (reportData.getLoadTime() > 0) {
                EventReporter.reportLoadTime(reportData);
            }
        }

        // Cancels both per-source timeouts; status 1 records that the source finished while a
        // timeout was still pending.
        boolean timeCancel = false;
        Runnable run = timeoutTasks.get(UnitGroupId);
        if (run != null) {
            SdkManager.getInstance().removeCallbacks(run);
            timeCancel = true;
            timeoutTasks.remove(UnitGroupId);
        }

        Runnable extraRun = extraTimeoutTasks.get(UnitGroupId);
        if (extraRun != null) {
            SdkManager.getInstance().removeCallbacks(extraRun);
            timeCancel = true;
            extraTimeoutTasks.remove(UnitGroupId);
        }

        if (timeCancel) {
            reportData.status = 1;
        }

        // 标记为已完成
        putAdRecord(UnitGroupId, reportData, true);

        // Compares the ad with the best bid: with a max bid of 3.0, ecpm 2.5 or 3.0 gives 1 and
        // ecpm 3.5 gives 2; with no positive bid the type is 0.
        if (maxBidPrice > 0d) {
            if (maxBidPrice < ATBaseAdAdapter.getUnitGroupInfo().ecpm) {
                reportData.priceCompareType = 2;
            } else {
                reportData.priceCompareType = 1;
            }
        } else {
            reportData.priceCompareType = 0;
        }

        StatusReporter.getInstance(appContext).report(2, reportData);
        AdEventTracker.trackAdStatus(reportData, Constants.TrackEvent.EVENT_RESULT, Constants.TrackEvent.STATUS_SUCCESS, "");
        long cacheTime = ATBaseAdAdapter.getUnitGroupInfo().getCacheTime();
        // Format "4" does not enter the ad cache.
        if (placement.getFormat() != Integer.parseInt("4")) {
            AdRepository.getInstance().addCache(placementId, reportData.getRequestId(), ATBaseAdAdapter, BaseAds, cacheTime);

            // A load that has not notified and has no bid price posts an HbLoadTask with this ad's
            // ecpm as the price, if the placement preloads.
            if (!notified && !hasBidPrice) {
                HbAdapter hbAdapter = MemoryCache.getInstance().getEntry(placementId);
                if (hbAdapter != null && placement.getPreloadCount() > 0) {
                    String requestId = this.requestId;
                    double maxPrice = ATBaseAdAdapter.getUnitGroupInfo().ecpm;
                    HbLoadTask hbLoadAndShowTask = new HbLoadTask(hbAdapter, ATBaseAdAdapter, maxPrice, requestId);
                    SdkManager.getInstance().post(hbLoadAndShowTask);
                }
            }
        }

        // Counted even after a result has been returned, for the cache-count check in
        // addAdSourceToRequestingPool.
        loadedCount++;
        if (UnitGroupId != null) {
            adapterMap.remove(UnitGroupId);
        }

        if (!hasReturned) {
            onLoadedCallback(false);
        }
    }

    /**
     * 广告源加载失败处理：从请求池中移除，上报失败，并请求下一个广告源
     */
    private synchronized void handleLoadFailure(AdPlacement.AdapterConfig unitGroupInfo, final ATBaseAdAdapter ATBaseAdAdapter, AdError baseError) {
        // The pool family is read before removeFromPools, because afterwards the source is in
        // neither requesting pool.
        boolean fromHBPool = hbRequestingPool.contains(unitGroupInfo);

        removeFromPools(unitGroupInfo);
        if (unitGroupInfo.unitId != null) {
            adapterMap.remove(unitGroupInfo.unitId);
        }

        // A null adapter means its class failed to load and nothing was recorded for it, so only
        // the slot is freed and the next source started.
        if (ATBaseAdAdapter != null) {

            // The adapter is destroyed on the SdkManager thread, even when the failure turns out
            // below to be a late one.
            SdkManager.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    if (ATBaseAdAdapter != null) {
                        ATBaseAdAdapter.internalDestroy();
                    }
                }
            });

            BidReportData reportData = ATBaseAdAdapter.getTrackingInfo();
            String key = reportData.getUnitGroupId();

            // A unit already finished, for example by the overall timeout, stops here and starts
            // no further source.
            if (isAdLoaded(key)) {
                return;
            }

            defaultError.putNetworkErrorMsg(reportData.getNetworkFirmId(), ATBaseAdAdapter.getNetworkPlacementId(), baseError);

            /**
             * 广告源失败
             */
            FailureTracker.getInstance().failTimeMap.put(key, System.currentTimeMillis());


            // Time from this source's start to its failure, used in the source result report.
            long requestTime = requestTimeMap.get(key);

            boolean timeCancel = false;
            Runnable run = timeoutTasks.get(key);
            if (run != null) {
                SdkManager.getInstance().removeCallbacks(run);
                timeCancel = true;
                timeoutTasks.remove(key);
            }

            Runnable extraRun = extraTimeoutTasks.get(key);
            if (extraRun != null) {
                SdkManager.getInstance().removeCallbacks(extraRun);
                timeCancel = true;
                extraTimeoutTasks.remove(key);
            }

            if (timeCancel) {
                reportData.status = 1;
            }

            // 标记为已完成
            putAdRecord(key, reportData, true);

            AdEventTracker.trackAdStatus(reportData, Constants.TrackEvent.EVENT_RESULT, Constants.TrackEvent.STATUS_FAIL, baseError.getErrorDesc());

            // 上报失败
            EventReporter.reportAdSourceResult(reportData, 0, baseError, System.currentTimeMillis() - requestTime);

        }

        // A source marked final ends the waterfall: no further source starts, and the load fails
        // if bidding is over and all pools are empty.
        if (ATBaseAdAdapter != null && ATBaseAdAdapter.getTrackingInfo().isFinalAdSource()) {
            if (hasFinishAllRequest() && !hasReturned) {
                finishLoad();
            }

            return;
        }

        // Otherwise one replacement source starts from the same pool family.
        if (fromHBPool) {
            // 从headerbiddingpool中加入
            addAdSourceToRequestingPool(1, hbWaitingPool, hbRequestingPool, true);
        } else {
            addAdSourceToRequestingPool(1, waitingPool, requestingPool, false);
        }
    }

    /**
     * Entry point for adapter-side and start-time failures; the unit config is taken from the
     * adapter.
     */
    public void onAdapterFailed(ATBaseAdAdapter adapter, AdError errorCode) {
        handleLoadFailure(adapter.getUnitGroupInfo(), adapter, errorCode);
    }

    /** The winning bids of the load's bidding session: each ranks by its price. */
    @Override
    public void onSuccess(String key, List<AdPlacement.AdapterConfig> bids) {
        // Each bid's price becomes its ecpm so that later comparisons rank it by price. best never
        // drops below 0; e.g. prices 1.2 and 3.4 give 3.4.
        double best = 0;
        for (AdPlacement.AdapterConfig bid : bids) {
            bid.ecpm = bid.price;
            bid.bidTime = System.currentTimeMillis();
            best = Math.max(best, bid.price);
        }
        // The max price is updated before the results are routed into pools.
        updateMaxBidPrice(best);
        reportBidResults(bids);
    }

    /** The bidding session has ended. */
    @Override
    public void onSuccess(String key) {
        onBiddingFinished();
    }

    /** Sources whose bid failed take no part in the load. */
    @Override
    public void onCacheSuccess(String key, List<AdPlacement.AdapterConfig> failedBids) {
    }

    /**
     * A bidding error ends bidding like a normal finish, so the load can still conclude from the
     * waterfall.
     */
    @Override
    public void onError(String message) {
        onBiddingFinished();
    }

    public final void setBidding(boolean bidding) {
        this.bidding = bidding;
    }

    /**
     * HB返回的时候更新最大的bidprice
     *
     * @param bidPrice
     */
    public final void updateMaxBidPrice(double bidPrice) {
        // hasBidPrice is set even for a price of 0, which releases a pending status report in
        // tryReportLoaded.
        hasBidPrice = true;
        if (bidPrice > maxBidPrice) {
            maxBidPrice = bidPrice;
        }
        tryReportLoaded();
    }

    /**
     * Null or empty values are stored as empty strings.
     */
    public final void setUserInfo(String userId, String userData) {
        if (TextUtils.isEmpty(userId)) {
            this.userId = "";
        } else {
            this.userId = userId;
        }

        if (TextUtils.isEmpty(userData)) {
            this.userData = "";
        } else {
            this.userData = userData;
        }
    }

    /**
     * True only for a record marked finished, which covers loaded, failed and timed-out sources
     * alike.
     */
    private boolean isAdLoaded(String key) {
        if (adRecordMap.containsKey(key)) {
            LoadRecord item = adRecordMap.get(key);
            if (item != null && item.finished) {
                return true;
            }
        }
        return false;
    }

    public final class LoadRecord {
        /**
         * 记录广告源加载信息
         */
        public BidReportData adInfo;
        /**
         * 是否已结束（成功、失败或超时）
         */
        public boolean finished;

        public LoadRecord(BidReportData adInfo, boolean finished) {
            this.adInfo = adInfo;
            this.finished = finished;
        }
    }

    /**
     * Creates the record on a source's first start and overwrites both fields afterwards.
     */
    private void putAdRecord(String key, BidReportData reportData, boolean finished) {
        LoadRecord record = adRecordMap.get(key);
        if (record == null) {
            record = new LoadRecord(reportData, finished);
            adRecordMap.put(key, record);
        } else {
            record.adInfo = reportData;
            record.finished = finished;
        }
    }

    /**
     * Binds one adapter's load callbacks to this loader; AdStartTask creates one for each load.
     */
    public final class AdLoadListener implements ATCustomLoadListener {

        public ATBaseAdAdapter adapter;

        public AdLoadListener(ATBaseAdAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final void onAdDataLoaded() {
            // Records the data-loaded time only; the ad is not yet counted as loaded.
            recordLoadDuration(adapter);
        }

        @Override
        public final void onAdCacheLoaded(BaseAd... ads) {
            // A null varargs array is passed on as a null list; the adapter's load resources are
            // released after the result is handled.
            BaseAdLoader.this.onAdLoaded(adapter, ads != null ? Arrays.asList(ads) : null);
            if (adapter != null) {
                adapter.releaseLoadResource();
            }
        }

        @Override
        public final void onAdLoadError(String code, String message) {
            // The network's code and message are wrapped in a "4001" error.
            onAdapterFailed(adapter, ErrorCode.getErrorCode("4001", code, message));

            if (adapter != null) {
                adapter.releaseLoadResource();
            }

        }
    }

    /**
     * Starts one source. The order of steps matters: the win notice is sent and the counter is
     * incremented; an idle cached ad short-circuits the network request; a missing adapter fails
     * over to the next source; timeouts, the unfinished record and the request time are stored
     * before the adapter loads, so every result path finds them. Formats "2" and "4" load via
     * SdkManager.post, all others via ThreadManager.
     */
    public static void startAdSourceRequestFor(final BaseAdLoader baseAdLoader, final AdPlacement.AdapterConfig unitGroupInfo, boolean isDefault, boolean fromHBPool, boolean autoRequest) {
        LogUtils.info(baseAdLoader.TAG, "startAdSourceRequest: NetworkFirmId:" + unitGroupInfo.networkFirmId + "---content:" + unitGroupInfo.content + "----Default:" + isDefault + "-----fromHBPool:" + fromHBPool);
        // hb request需要发送确认加载请求
        try {
            // For bidType 1, the stored win notice is sent once, flagged as sent and stored back;
            // for firms other than 66 the bid cache entry is then removed.
            if (unitGroupInfo.bidType == 1) {
                LogUtils.info(baseAdLoader.TAG, "hb request send win notice url, remove cache");
                BidNotice bdn = BidCache.getInstance().get(unitGroupInfo.adSourceId, unitGroupInfo.networkFirmId);
                if (bdn != null) {
                    if (!bdn.sendWinUrl) {
                        bdn.sendWinUrl = true;
                        if (!TextUtils.isEmpty(bdn.winNoticeUrl)) {
                            UrlRequest rd = new UrlRequest(bdn.winNoticeUrl);
                            rd.sendRequest(0, null);
                        }
                    }

                    BidCache.getInstance().put(unitGroupInfo.adSourceId, bdn); // 更新已发送win notice状态
                }

                if (unitGroupInfo.networkFirmId != 66) {
                    BidCache.getInstance().remove(unitGroupInfo.adSourceId, unitGroupInfo.networkFirmId);
                }

            }
        } catch (Throwable e) {
        }

        if (fromHBPool) {
            baseAdLoader.hbRequestCount++;
        } else {
            baseAdLoader.requestCount++;
        }

        // The tracking info lists only this firm for hb starts, and all allowed firms otherwise.
        BidReportData reportData = AdInfoFactory.createTrackingInfo(baseAdLoader.requestId, baseAdLoader.placementId, baseAdLoader.userId, baseAdLoader.placement,
                fromHBPool ? unitGroupInfo.networkFirmId + "" : baseAdLoader.networkFirmIds,
                baseAdLoader.placement.getRequestConcurrency(), baseAdLoader.bidding);

        AdPool adPool = AdRepository.getInstance().getAdPool(baseAdLoader.placementId, unitGroupInfo.unitId);
        AdCacheEntry adCacheEntry = null;
        if (adPool != null) {
            adCacheEntry = adPool.takeIdleItem();
        }

        // A valid, ready cached item means no timeouts or record are stored and no adapter is
        // loaded.
        if (adCacheEntry != null && adCacheEntry.isValid() && adCacheEntry.isReady()) {
            // 缓存中有可用广告，直接回调
            baseAdLoader.removeFromPools(unitGroupInfo);

            LogUtils.info(baseAdLoader.TAG, "onCacheAdLoaded: NetworkFirmId:" + unitGroupInfo.networkFirmId + "---content:" + unitGroupInfo.content);
            baseAdLoader.loadedCount++;
            if (!baseAdLoader.hasReturned) {
                baseAdLoader.onLoadedCallback(true);
            }
            return;
        }

        ATBaseAdAdapter ATBaseAdAdapter = null;
        ATBaseAdAdapter = AdapterLoader.loadAdapterFromConfig(unitGroupInfo);

        if (ATBaseAdAdapter == null) { // 拿不到ATBaseAdAdapter，移除
            AdError error = ErrorCode.getErrorCode("2002", "", unitGroupInfo.adapterClassName + " does not exist!");
            baseAdLoader.defaultError.putNetworkErrorMsg(unitGroupInfo.networkFirmId, "", error);

            // handleLoadFailure with a null adapter only frees the slot and starts the next
            // source.
            baseAdLoader.handleLoadFailure(unitGroupInfo, null, error);

            return;
        }

        try {
            DeviceInfo.putExtra(unitGroupInfo.networkFirmId, ATBaseAdAdapter.getNetworkSDKVersion());
        } catch (Throwable e) {
        }

        // The index is the count minus one, so the first start in a pool family gets 0.
        BidReportData adSourceReportData = AdInfoFactory.createAdSourceTrackingInfo(ATBaseAdAdapter,
                reportData, unitGroupInfo, (fromHBPool ? baseAdLoader.hbRequestCount : baseAdLoader.requestCount) - 1);
        adSourceReportData.setIsDefault(isDefault);

        if (autoRequest) {
            adSourceReportData.autoRequest = 5;
        }

        if (!isDefault) {
            // 非兜底广告源才创建超时任务
            Runnable run = baseAdLoader.createTimeoutTask(unitGroupInfo, unitGroupInfo.getRequestTimeout(), fromHBPool);
            if (run != null) {
                baseAdLoader.timeoutTasks.put(unitGroupInfo.unitId, run);
            }

            Runnable extraRun = baseAdLoader.createTimeoutTask(unitGroupInfo, unitGroupInfo.extraTimeout, fromHBPool);
            if (extraRun != null) {
                baseAdLoader.extraTimeoutTasks.put(unitGroupInfo.unitId, extraRun);
            }
        }

        StatusReporter.getInstance(baseAdLoader.appContext).report(1, adSourceReportData);
        AdEventTracker.trackAdStatus(adSourceReportData, Constants.TrackEvent.EVENT_REQUEST, Constants.TrackEvent.STATUS_REQUEST, "");
        baseAdLoader.putAdRecord(adSourceReportData.getUnitGroupId(), adSourceReportData, false);

        String UnitGroupId = unitGroupInfo.unitId;
        baseAdLoader.requestTimeMap.put(UnitGroupId, System.currentTimeMillis());

        // Checked after the record and start time are stored, so onAdapterFailed finds them.
        if (baseAdLoader.contextRef.get() == null) {
            baseAdLoader.onAdapterFailed(ATBaseAdAdapter, ErrorCode.getErrorCode("4002", "", ""));
            return;
        }

        if (baseAdLoader.contextRef.get() instanceof Activity) {
            ATBaseAdAdapter.setActivity((Activity) baseAdLoader.contextRef.get());
        }

        Map<String, Object> mediaSettings = baseAdLoader.placement.getServerExtras(baseAdLoader.placementId, baseAdLoader.requestId, unitGroupInfo);

        if (unitGroupInfo.networkFirmId == 6) {
            mediaSettings.put("tp_info", AdEventTracker.buildTpInfo(baseAdLoader.appContext, baseAdLoader.requestId, baseAdLoader.placementId, baseAdLoader.placement.getFormat(), fromHBPool ? baseAdLoader.hbRequestCount : baseAdLoader.requestCount).toString());
        }

        AdStartTask loadTask = new AdStartTask(baseAdLoader, ATBaseAdAdapter, unitGroupInfo, mediaSettings);

        // 类型为2或4时不使用线程池启动
        if (TextUtils.equals(String.valueOf(baseAdLoader.placement.getFormat()), "2")
                || TextUtils.equals(String.valueOf(baseAdLoader.placement.getFormat()), "4")) {
            SdkManager.getInstance().post(loadTask);
        } else {
            ThreadManager.getInstance().executeOnSecondaryPool(loadTask);
        }

    }

}
