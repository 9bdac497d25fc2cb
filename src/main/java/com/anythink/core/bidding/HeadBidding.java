/*
 * Runs the head-bidding round: initRequests turns each adapter config into a request unit or marks
 * it failed, and start sends all units in one BidRequest. Each returned BidNotice is matched back
 * to its config by a string key, so onBidResult can record price, bid id and expiry and place the
 * notice in BidCache. finish runs once, under the instance lock. It reports successful configs
 * through onUpdated, failed configs through onLoaded, and then calls onDone. An error, a cancel,
 * or an empty response ends the round with every requested config marked failed.
 */
package com.anythink.core.bidding;

import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.AdError;
import com.anythink.core.settings.listener.SettingsCallback;
import com.anythink.core.bidrequest.BidRequest;
import com.anythink.core.bidrequest.unit.AdapterUnit;
import com.anythink.core.bidrequest.unit.BaseUnit;
import com.anythink.core.bidrequest.unit.NetworkOfferUnit;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.model.BidNotice;
import com.anythink.core.common.model.BidResult;
import com.anythink.core.common.model.RequestConfig;
import com.anythink.core.common.request.RequestCallback;
import com.anythink.core.common.config.WinNoticeStore;
import com.anythink.core.common.util.AdEventTracker;
import com.anythink.core.common.util.AdapterLoader;
import com.anythink.core.config.AdPlacement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HeadBidding extends BidStrategy {
    public final String logTag = "HeadBidding";
    /**
     * Keyed by the network firm id joined as text with the unit's id, for example 6 and "abc" give
     * "6abc". Response notices are looked up with the same key.
     */
    public ConcurrentHashMap<String, AdPlacement.AdapterConfig> bidsByKey = new ConcurrentHashMap<>();
    public List<BaseUnit> bidRequests = new ArrayList<>();
    public String requestId;
    public String requestParams;
    public String appId;
    public String placementId;
    public SettingsCallback callback;
    public List<AdPlacement.AdapterConfig> failedBids = new ArrayList<>();
    public List<AdPlacement.AdapterConfig> successfulBids = new ArrayList<>();
    public boolean finished = false;

    public HeadBidding(RequestConfig requestConfig) {
        super(requestConfig);
        this.initRequests(requestConfig);
    }

    /**
     * The finished flag makes later calls return at once, so a cancel that arrives after the
     * response does nothing. On failure every config that was sent is added to failedBids.
     * onLoaded and onDone run even when failedBids is empty, and callback must already be set by
     * start.
     */
    private synchronized void finish(boolean success) {
        if (finished) {
            return;
        }
        finished = true;
        if (!success) {
            for (AdPlacement.AdapterConfig config : bidsByKey.values()) {
                markFailed(config, "Bid request error.");
            }
        }
        if (debugEnabled) {
            JSONObject logJson = new JSONObject();
            try {
                logJson.put("HeadBidding Success List", toJsonArray(successfulBids));
                logJson.put("HeadBidding Fail List", toJsonArray(failedBids));
            } catch (Exception e) {

            }

            SdkManager.getInstance().log(logTag, logJson.toString());
        }
        if (successfulBids.size() > 0) {
            callback.onUpdated(successfulBids);
        }

        callback.onLoaded(failedBids);
        callback.onDone();
    }


    @Override
    public void start(final SettingsCallback listener) {
        this.callback = listener;
        // With no sendable units, the round ends at once. Configs rejected in initRequests still
        // reach the caller through onLoaded.
        if (bidRequests.size() == 0) {
            finish(false);
            return;
        }

        final long startMillis = System.currentTimeMillis();
        BidRequest bidRequest = new BidRequest(appId, placementId, requestId, bidRequests, requestParams);
        bidRequest.sendRequest(0, new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                long latency = System.currentTimeMillis() - startMillis;
                // Holding the same lock as finish keeps a concurrent cancel from ending the round
                // while notices are being applied.
                synchronized (HeadBidding.this) {
                if (finished) {
                    return;
                }
                List<BidNotice> notices = parseResponseList(result);
                // An empty response, or one that is not a JSONArray, is treated as a failed
                // request.
                if (notices.size() == 0) {
                    finish(false);
                    return;
                }
                for (BidNotice notice : notices) {
                    // config here is the inherited RequestConfig. For format "4" and firm 66, the
                    // notice's offer data is stored before the result is applied.
                    if(TextUtils.equals(config.format, "4")&&notice.networkFirmId==66){
                        trackUrl(notice);
                    }
                    AdPlacement.AdapterConfig config = bidsByKey.get(notice.networkFirmId + notice.unitId);
                    onBidResult(config, notice, latency);
                }
                // Sorted so that onUpdated receives the successful bids in AdapterConfig's natural
                // order.
                Collections.sort(successfulBids);
                finish(true);
                }
            }

            @Override
            public void onResult(String code, AdError error) {
                finish(false);
            }

            @Override
            public void onCancel() {
                finish(false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs from the constructor. It builds the shared request parameters, then sorts configs by
     * network firm id: 66 becomes a NetworkOfferUnit, 6 becomes an AdapterUnit when its adapter
     * loads, and every other id is marked failed without being sent.
     */
    private void initRequests(RequestConfig requestConfig) {
        this.placementId = requestConfig.requestId;
        this.requestId = String.valueOf(requestConfig.timestamp);
        this.appId = requestConfig.format;

        List<AdPlacement.AdapterConfig> bidAds = requestConfig.newAds;
        int adCount = requestConfig.adCount;
        JSONObject bidReqJson = AdEventTracker.buildRequestParams(requestConfig.context, placementId, requestId, adCount, 0);
        requestParams = bidReqJson.toString();

        if (debugEnabled) {
            JSONObject logJson = new JSONObject();
            try {
                logJson.put("Start HeadBidding List", toJsonArray(bidAds));
            } catch (Exception e) {

            }
            SdkManager.getInstance().log(logTag, logJson.toString());
        }

        for (AdPlacement.AdapterConfig adapterConfig : bidAds) {
            switch (adapterConfig.networkFirmId) {
                case 66: {
                    NetworkOfferUnit unit = new NetworkOfferUnit(requestConfig.format, adapterConfig, SdkManager.getInstance().getDisplayManagerVersion());
                    bidsByKey.put(adapterConfig.networkFirmId + unit.getUnitId(), adapterConfig);
                    bidRequests.add(unit);
                }
                break;
                case 6: {
                    ATBaseAdAdapter adAdapter = AdapterLoader.loadAdapterFromConfig(adapterConfig);
                    if (adAdapter != null) {
                        AdapterUnit adapterUnit = new AdapterUnit(requestConfig.context, requestConfig.format, adapterConfig, adAdapter);
                        bidsByKey.put(adapterConfig.networkFirmId + adapterUnit.getUnitId(), adapterConfig);
                        bidRequests.add(adapterUnit);
                    } else {
                        markFailed(adapterConfig, "There is no Network SDK.");
                    }
                }
                break;
                default: {
                    markFailed(adapterConfig, "This network don't support head bidding in current Quillmark's version.");
                }
            }
        }
    }


    /**
     * Resets the config to price 0, status -1 and ranking -1 and records the reason. The config is
     * appended to failedBids each time this runs.
     */
    private void markFailed(AdPlacement.AdapterConfig adapterConfig, String error) {
        adapterConfig.price = 0;
        adapterConfig.status = -1;
        adapterConfig.ranking = -1;
        adapterConfig.errorMsg = error;
        failedBids.add(adapterConfig);
    }


    public static List parseResponses(Object resultData) {
        List responseList = new ArrayList();
        if (resultData instanceof JSONArray) {
            JSONArray resultArray = (JSONArray) resultData;
            for (int i = 0; i < resultArray.length(); i++) {
                responseList.add(BidNotice.fromJson(resultArray.optString(i)));
            }
        }
        return responseList;
    }

    /**
     * Each array element is read as a string and parsed with BidNotice.fromJson. Any other input
     * type gives an empty list.
     */
    public static List<BidNotice> parseResponseList(Object resultData) {
        List<BidNotice> responseList = new ArrayList<>();
        if (resultData instanceof JSONArray) {
            JSONArray resultArray = (JSONArray) resultData;
            for (int i = 0; i < resultArray.length(); i++) {
                responseList.add(BidNotice.fromJson(resultArray.optString(i)));
            }
        }
        return responseList;
    }


    @Override
    public void onBidResult(AdPlacement.AdapterConfig adapterConfig, BidResult bidResult, long plt) {
        if (bidResult instanceof BidNotice) {
            BidNotice bidNotice = (BidNotice) bidResult;
            if (bidNotice.success) {
                adapterConfig.bidId = bidNotice.bidId;
                adapterConfig.price = bidNotice.price;
                adapterConfig.status = 0;
                adapterConfig.costMillis = plt;
                successfulBids.add(adapterConfig);
                // Expiry is an absolute time. Firm 66 uses the notice's own expireTime, and other
                // firms use the config's cacheDurationMillis. For example, 1800000 ms at time T
                // gives T + 1800000.
                if (bidNotice.networkFirmId == 66) {
                    bidNotice.outDataTime = bidNotice.expireTime + System.currentTimeMillis();
                } else {
                    long expireTime = adapterConfig.cacheDurationMillis;
                    bidNotice.outDataTime = expireTime + System.currentTimeMillis();
                }
                // Cached by ad source id; BidCache also persists this notice when its firm id is
                // 66.
                BidCache.getInstance().put(adapterConfig.adSourceId, bidNotice);
            } else {
                markFailed(adapterConfig, "errorCode:[" + bidNotice.errCode + "],errorMsg:[" + bidNotice.errorMsg + "]");
            }

        }
    }


    @Override
    public void cancel() {
        // Ends the round as a failure unless it has already finished.
        finish(false);
    }

    private void trackUrl(BidNotice notice) {
        // Nothing is stored when offerData is empty; otherwise the offer data is kept under the
        // notice's bid id.
        if (!TextUtils.isEmpty(notice.offerData)) {
            WinNoticeStore.getInstance().putValue(config.context, notice.bidId, notice.offerData);
        }


    }
}
