/*
 * Runs one round of client-side bidding over the configs in config.newAds and reports each outcome
 * to a SettingsCallback. start() asks every adapter to bid. Each answer, or an immediate failure,
 * goes through finishBid, which records it on the AdapterConfig via onBidResult, tells the
 * listener and removes the config from waitingList. onDone fires when waitingList empties, or from
 * cancel(), which fails everything still waiting and detaches the listener. finishBid and cancel
 * share the instance lock and the timedOut flag, so once cancel has run, later answers still
 * update their configs but are no longer reported.
 */
package com.anythink.core.bidding;

import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.settings.listener.SettingsCallback;
import com.anythink.core.common.model.BidNotice;
import com.anythink.core.common.model.BidResult;
import com.anythink.core.common.model.RequestConfig;
import com.anythink.core.common.setting.Constants;
import com.anythink.core.common.util.AdEventTracker;
import com.anythink.core.common.util.AdapterLoader;
import com.anythink.core.common.util.BidTracker;
import com.anythink.core.common.util.LogUtils;
import com.anythink.core.common.util.PermissionUtils;
import com.anythink.core.config.AdPlacement.AdapterConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts client-side bids for every config in newAds at once. Each result is reported to the
 * listener as it arrives, and onDone fires once waitingList is empty. cancel() fails
 * whatever is still pending.
 */
public class C2sBiddingTask extends BidStrategy {
    public static final String TAG = "a";

    /**
     * Set only by cancel(). Once it is true, finishBid stops reporting and further cancel() calls
     * do nothing.
     */
    public AtomicBoolean    timedOut = new AtomicBoolean(false);
    /**
     * Filled in the constructor with every config from newAds before start() runs, so it holds the
     * configs not yet answered. If newAds is empty, start() reports nothing and onDone only comes
     * from cancel().
     */
    public List<AdapterConfig> waitingList;//等待返回结果
    /**
     * Reused scratch list that only holds the configs of the current report and is emptied right
     * after the listener call, so a listener that needs those configs later must copy them.
     */
    public List<AdapterConfig>      resultList;//返回结果
    public SettingsCallback listener;
    public long             startTime;

    public C2sBiddingTask(RequestConfig requestConfig) {
        super(requestConfig);
        waitingList = Collections.synchronizedList(new ArrayList<AdapterConfig>(config.newAds));
        resultList = Collections.synchronizedList(new ArrayList<AdapterConfig>(3));
    }

    @Override
    public final void start(SettingsCallback listener) {
        this.listener = listener;

        List<AdapterConfig> bidList = config.newAds;

        int count = bidList.size();
        // This is the shared starting point for latency, so each costMillis is measured from here
        // and not from that adapter's own request. Example: start at 1000 ms and an answer at 1450
        // ms gives costMillis 450.
        startTime = System.currentTimeMillis();

        for (int i = 0; i < count; i++) {
            final AdapterConfig adapterConfig = bidList.get(i);
            final ATBaseAdAdapter adAdapter = AdapterLoader.loadAdapterFromConfig(adapterConfig);

            // Failures reported synchronously still go through finishBid so waitingList drains.
            // Without that, onDone would only come from cancel().
            if (adAdapter == null) {
                finishBid(false, ATBiddingResult.fail(adapterConfig.adapterClassName + "not exist!"), adapterConfig);
                continue;
            }


            try {
                ATBiddingListener adBiddingListener = new ATBiddingListener() {
                    @Override
                    public void onC2SBiddingResult(ATBiddingResult ATBiddingResult) {
                        finishBid(ATBiddingResult.success, ATBiddingResult, adapterConfig);
                    }
                };

                LogUtils.info(TAG, "start c2s bid request: " + adAdapter.getNetworkName());
                // The config's content is parsed into a map and handed to the adapter as its
                // bidding parameters.
                Map<String, Object> extraInfo = PermissionUtils.jsonToMap(adapterConfig.content);
                // A false return means the adapter cannot bid this way, so the config is failed
                // right away instead of waiting for its callback.
                boolean isApiMode = adAdapter.startBiddingRequest(config.context, extraInfo, adBiddingListener);
                if (!isApiMode) {
                    finishBid(false, ATBiddingResult.fail("This network don't support head bidding in current TopOn's version."), adapterConfig);
                }
            } catch (Throwable e) {
                // An exception while parsing parameters or starting the bid fails only this
                // config, and the loop goes on with the next one.
                e.printStackTrace();
                finishBid(false, ATBiddingResult.fail(e.getMessage()), adapterConfig);

            }
        }
    }

    @Override
    public void onBidResult(AdapterConfig adapterConfig, BidResult bidResult, long latency) {
        // A success stores price and token, sets status 0, and caches the bid for cacheDurationMillis.
        // Example: a cacheDurationMillis of 600000 sets expireTime to now + 600000. A failure sets price
        // 0, status -1 and priority -1.
        if (bidResult.success) {
            adapterConfig.costMillis = latency;
            adapterConfig.price = bidResult.price;
            adapterConfig.bidId = bidResult.bidId;
            adapterConfig.status = 0;

            BidTracker.trackBidEvent(Constants.TrackEvent.BID_SUCCESS,
                    config.format,
                    AdEventTracker.parseValue(String.valueOf(config.adCount)),
                    adapterConfig);

            BidNotice bidNotice = new BidNotice(true, adapterConfig.price, adapterConfig.bidId, "", "", "");
            bidNotice.expireTime = adapterConfig.cacheDurationMillis + System.currentTimeMillis();
            bidNotice.cacheTime = adapterConfig.cacheDurationMillis;

            BidCache.getInstance().put(adapterConfig.adSourceId, bidNotice);
        } else {
            adapterConfig.costMillis = latency;
            adapterConfig.price = 0;
            adapterConfig.status = -1;
            adapterConfig.priority = -1;

            if (TextUtils.isEmpty(bidResult.errorMsg)) {
                adapterConfig.errorMsg = "bid error";
            } else {
                adapterConfig.errorMsg = bidResult.errorMsg;
            }

            BidTracker.trackBidEvent(Constants.TrackEvent.BID_FAIL,
                    config.format,
                    AdEventTracker.parseValue(String.valueOf(config.adCount)),
                    adapterConfig);
        }
    }

    private synchronized void finishBid(boolean success, ATBiddingResult ATBiddingResult, AdapterConfig adapterConfig) {
        // Fields are updated even after a timeout, so a late answer still sets price and status
        // and, on success, fills BidCache.
        onBidResult(adapterConfig, ATBiddingResult, System.currentTimeMillis() - startTime);
        // After cancel() this config was already reported and removed from waitingList, so it must
        // not be reported a second time.
        if (timedOut.get()) return;

        resultList.add(adapterConfig);
        waitingList.remove(adapterConfig);

        // Successful bids go to onUpdated and failures to onLoaded, each with a list that holds
        // just this config.
        if (success) {

            if (listener != null)
                //成功的广告信息集合
                listener.onUpdated(resultList);
        } else {
            if (listener != null)
                //失败的广告信息集合
                listener.onLoaded(resultList);
        }
        resultList.remove(adapterConfig);

        // The last config to answer triggers onDone. With three configs, the third call to reach
        // this point finds the list empty.
        if (waitingList.size() == 0) {
            if (listener != null)
                listener.onDone();
        }

    }

    /**
     * Convenience wrapper that builds a failed result carrying the given message.
     */
    public static ATBiddingResult failResult(String msg) {
        return ATBiddingResult.fail(msg);
    }


    @Override
    public synchronized void cancel() {
        // Only the first call does any work.
        if (timedOut.get()) return;

        timedOut.set(true);

        LogUtils.info(TAG, "c2s bid request timeout");

        // All pending configs are failed together and reported in one onLoaded call, followed by
        // onDone.
        for (AdapterConfig adapterConfig : waitingList) {
            resultList.add(adapterConfig);
            onBidResult(adapterConfig, ATBiddingResult.fail("bid timeout!"), System.currentTimeMillis() - startTime);
        }
        // Clearing here leaves nothing for finishBid to remove, and timedOut keeps late answers
        // from being reported.
        waitingList.clear();

        //截止后返回结果
        if (listener != null) {
            listener.onLoaded(resultList);
        }

        resultList.clear();
        //结束
        if (listener != null) {
            listener.onDone();
        }

        // Dropping the listener means nothing further reaches the caller from this task.
        listener = null;

    }
}
