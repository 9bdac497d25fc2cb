/*
 * Receives results of aggregated ad loading as callbacks: config and ad data, success and failure
 * per source, show and click events, and feed and render results. Every method has an empty body,
 * so a subclass overrides only the events it needs. The one exception is onShow, which forwards to
 * onAdShow.
 */
package com.daldania.ad.listener;

import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.FeedInfo;
import com.daldania.ad.model.NetAdInfo;
import com.daldania.ad.model.Parameters;

import java.util.List;

public abstract class OnAggregationListener {
    public void onAggregationData(Aggregation aggregationData, AdData adData) {
    }

    public void onNetAdInfo(NetAdInfo netAdInfo) {

    }

    public void onAdStatus(Integer status) {
    }

    public void onAdSuccess(Integer position, Parameters parameters, AdData extraParameters) {
    }

    public void onAdFailed(Integer thirdId, Parameters parameters, AdData extraParameters, String msg) {
    }

    public void onAggregationError(Integer position, Integer thirdId) {
    }

    public void onAggregationResult(Object o) {

    }

    public void onAggregationList(List<Aggregation> mDatas) {
    }

    public void onNetAdInfoResult(boolean isSuccess, int position, NetAdInfo data) {

    }

    public void onNetAdInfoResultWithParams(boolean isSuccess, int position, NetAdInfo info, Parameters parameters) {

    }

    public void onAdShow(Integer position, Parameters parameters, AdData extraParameters) {
    }

    public void onAdClick(Integer position, Parameters parameters, AdData extraParameters) {
    }

    /** Feed result: -1 failed, 1 not shown, 2 rendered or kept (preload). */
    public void onResult(int type, int code) {
    }

    public void onRendering(int type, Parameters parameters, AdData adData) {
    }

    /**
     * Passes its type as onAdShow's first argument, so a subclass that overrides only onAdShow
     * still hears about shows reported here. Overriding onShow without calling super cuts that
     * link.
     */
    public void onShow(int type, Parameters parameters, AdData adData) {
        onAdShow(type, parameters, adData);
    }

    public void onFeedInfo(FeedInfo feedInfo) {
    }

    public void onEndSuccess(boolean success, Integer type, Parameters parameters, AdData adData) {
    }
}
