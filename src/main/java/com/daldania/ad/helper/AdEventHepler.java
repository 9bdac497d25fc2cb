/*
 * Static hub that turns ad lifecycle events into calls on listeners registered by the host. Each
 * register method fills a single static slot, and a later call replaces the earlier listener. The
 * display events (show, request, impression, click, close, fill) first look up the position in
 * aggregationCache, which BuoyHepler fills when it selects an aggregation. They stay silent when
 * that aggregation has reporting_status 0, and log an error when the position is not cached. The
 * request-lifecycle methods skip that check and call adRequestListener directly. The names do not
 * match one to one: reportClick calls onEventClose, reportClose calls onEventClick,
 * reportRequestStart calls onRequestFail and reportRequestFinish calls onRequestTimeout.
 */
package com.daldania.ad.helper;

import com.daldania.ad.cache.AdCache;
import com.daldania.ad.listener.OnAdErrorListener;
import com.daldania.ad.listener.OnEventAdRequestListener;
import com.daldania.ad.listener.OnEventChangeListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.Parameters;
import com.daldania.basecommon.utils.CommonLog;

import java.util.HashMap;
import java.util.Map;

public class AdEventHepler {
    /**
     * Receives display events; while it is null, those events are dropped after the cache check.
     */
    public static OnEventChangeListener eventChangeListener;
    /**
     * Receives only reportError calls.
     */
    public static OnAdErrorListener adErrorListener;
    /**
     * Receives every request-lifecycle report, for example the pool additions and removals made by
     * AdSidCache.
     */
    public static OnEventAdRequestListener adRequestListener;

    /**
     * 展示广告
     */
    public static void reportShow(int data_from, int advPosition, AdData data, String action) {
        // Only positions selected by BuoyHepler.selectAggregation are in the cache; others only
        // log.
        if (AdEventHepler.aggregationCache.containsKey(advPosition)) {
            Aggregation aggregation = AdEventHepler.aggregationCache.get(advPosition);
            // reporting_status 0 turns off every display report for this position.
            if (aggregation.reporting_status == 0) return;
            if (AdEventHepler.eventChangeListener != null) {
                AdEventHepler.eventChangeListener.onEventChangeWithMessage(
                        data_from, advPosition, data,action);
            }
        } else {
            CommonLog.logError("OnEventChangeListener",new Object[]{"-error:---onShow--advPosition--"+advPosition});
        }
    }

    /**
     * 请求广告
     */
    public static void reportRequest(int data_from, int advPosition, AdData data) {
        if (AdEventHepler.aggregationCache.containsKey(advPosition)) {
            Aggregation aggregation = AdEventHepler.aggregationCache.get(advPosition);
            if (aggregation.reporting_status == 0) return;
            if (AdEventHepler.eventChangeListener != null) {
                AdEventHepler.eventChangeListener.onEventShow(data_from, advPosition, data);
            }
        } else {
            CommonLog.logError("OnEventChangeListener",new Object[]{"-error:---adRequest--advPosition--"+advPosition});
        }
    }

    public static void reportImpression(int data_from ,int advPosition, AdData data){
        if (AdEventHepler.aggregationCache.containsKey(advPosition)) {
            Aggregation aggregation = AdEventHepler.aggregationCache.get(advPosition);
            if (aggregation.reporting_status == 0) return;
            if (AdEventHepler.eventChangeListener != null) {
                AdEventHepler.eventChangeListener.onEventReward(data_from, advPosition, data);
            }
        } else {
            CommonLog.logError("OnEventChangeListener",new Object[]{"-error:---onShow--advPosition--"+advPosition});
        }

    }

    /**
     * 点击事件
     */
    public static void reportClick(int data_from ,int advPosition, AdData data) {
        if (AdEventHepler.aggregationCache.containsKey(advPosition)) {
            Aggregation aggregation = AdEventHepler.aggregationCache.get(advPosition);
            if (aggregation.reporting_status == 0) return;
            if (AdEventHepler.eventChangeListener != null) {
                AdEventHepler.eventChangeListener.onEventClose(
                        data_from, advPosition, data);
            }
        } else {
            CommonLog.logError("OnEventChangeListener",new Object[]{"-error:---onClick--advPosition--"+advPosition});
        }
    }

    /**
     * 是否拦截事件
     * @param data_from  数据来源
     * @param advPosition 广告位
     * @param data 广告数据
     * @return 是否拦截
     */
    public static boolean dispatchIntercept(int data_from ,int advPosition, AdData data) {
        // Asks the listener whether to intercept; there is no cache or reporting_status check
        // here.
        if (AdEventHepler.eventChangeListener != null) {
            return AdEventHepler.eventChangeListener.onEventIntercept(data_from, advPosition,data);
        }
        // No listener means no interception.
        return false;
    }

    public static void reportClose(int data_from ,int advPosition, AdData data) {
        // Show time and count are recorded before the cache check, so they are updated even when
        // reporting is off or the position is uncached; a data_from of 7 skips them.
        if(data_from != 7){
            AdCache.recordFirstShowTime(advPosition);
            AdCache.incrementShowCount(advPosition);
        }
        if (AdEventHepler.aggregationCache.containsKey(advPosition)) {
            Aggregation aggregation = AdEventHepler.aggregationCache.get(advPosition);
            if (aggregation.reporting_status == 0) return;
            if (AdEventHepler.eventChangeListener != null) {
                AdEventHepler.eventChangeListener.onEventClick(
                        data_from, advPosition, data);
            }
        } else {
            CommonLog.logError("OnEventChangeListener",new Object[]{"-error:---onShow--advPosition--"+advPosition});
        }
    }

    public static void registerErrorObsver(OnAdErrorListener listener){
        AdEventHepler.adErrorListener = listener;
    }

    /**
     * 请求事件监听
     */
    public static void registerEventAdRequestListener(OnEventAdRequestListener listener){
        AdEventHepler.adRequestListener = listener;
    }

    /**
     * Replaces any earlier observer; passing null stops display reports.
     */
    public static void registerEventObsver(OnEventChangeListener listener) {
        AdEventHepler.eventChangeListener = listener;
    }

    /**
     * 填充事件
     */
    public static void reportFill(int data_from ,int advPosition, AdData data) {
        if (AdEventHepler.aggregationCache.containsKey(advPosition)) {
            Aggregation aggregation = AdEventHepler.aggregationCache.get(advPosition);
            if (aggregation.reporting_status == 0) return;
            if (AdEventHepler.eventChangeListener != null) {
                AdEventHepler.eventChangeListener.onEventChange(data_from, advPosition, data);
            }
        } else {
            CommonLog.logError("OnEventChangeListener",new Object[]{"-error:---adFill--advPosition--"+advPosition});
        }
    }

    /**
     * reportAdRequest calls onRequestSuccess; the listener method names, not these names, say what
     * the host receives.
     */
    public static void reportAdRequest(int advPosition){
        if (AdEventHepler.adRequestListener != null) {
            AdEventHepler.adRequestListener.onRequestSuccess(advPosition);
        }
    }

    public static void reportRequestResult(int advPosition,int adNUmber){
        if (AdEventHepler.adRequestListener != null) {
            AdEventHepler.adRequestListener.onRequestStartWithCount(advPosition,adNUmber);
        }
    }

    public static void reportRequestEnd(int advPosition){
        if (AdEventHepler.adRequestListener != null) {
            AdEventHepler.adRequestListener.onRequestCancel(advPosition);
        }
    }

    public static void reportRequestFailure(int advPosition,int adNUmber){
        if (AdEventHepler.adRequestListener != null) {
            AdEventHepler.adRequestListener.onRequestFailWithCount(advPosition,adNUmber);
        }
    }

    /**
     * AdSidCache calls this when a position enters the polling pool after a failed request.
     */
    public static void reportRequestStart(int advPosition){
        if (AdEventHepler.adRequestListener != null) {
            AdEventHepler.adRequestListener.onRequestFail(advPosition);
        }
    }

    /**
     * Calls onRequestTimeout.
     */
    public static void reportRequestFinish(int advPosition){
        if (AdEventHepler.adRequestListener != null) {
            AdEventHepler.adRequestListener.onRequestTimeout(advPosition);
        }
    }

    /**
     * 错误上报
     */
    public static void reportError(int data_from,Integer spid,int advPosition, Parameters parameters,AdData data,String message){
        // Sent whatever the aggregation cache holds; only the listener being null stops it.
        if (AdEventHepler.adErrorListener != null) {
            AdEventHepler.adErrorListener.onAdError(data_from,spid,advPosition,parameters,data,message);
        }
    }

    public static void reportRequestSuccess(int advPosition,int adNUmber){
        if (AdEventHepler.adRequestListener != null) {
            AdEventHepler.adRequestListener.onRequestSuccessWithCount(advPosition,adNUmber);
        }
    }


    /***
     * 按广告位缓存的聚合配置
     */
    public static Map<Integer,Aggregation> aggregationCache = new HashMap<>();

    /**
     * reportRequestStatus calls onRequestStart.
     */
    public static void reportRequestStatus(int advPosition){
        if (AdEventHepler.adRequestListener != null) {
            AdEventHepler.adRequestListener.onRequestStart(advPosition);
        }
    }
}
