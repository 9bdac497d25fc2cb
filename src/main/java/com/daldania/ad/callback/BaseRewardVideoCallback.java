/*
 * Shared base for reward-video SDK adapters: subclasses translate SDK callbacks into the handle
 * methods here. These methods notify the request's aggregation listener, report events through
 * AdEventHepler, passing 1 as the first argument, and signal the RewardVideoPlayObserver
 * singleton. Subclasses supply handleAdLoaded and handleLoadError. handleError calls
 * handleLoadError before the listener and the reporting, and drops repeated errors.
 */
package com.daldania.ad.callback;

import android.os.SystemClock;

import com.daldania.ad.helper.AdEventHepler;
import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.helper.RewardVideoPlayObserver;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;

import java.util.List;

public abstract class BaseRewardVideoCallback {
    public Parameters parameters;
    /**
     * Elapsed-realtime of the last error that handleError acted on; it starts at 0.
     */
    public long lastCallbackTime;
    public AdData adData;
    public List<Aggregation> aggregations;
    public static final long MIN_INTERVAL_MS = 2 * 1000L;
    public BaseRewardVideoCallback(Parameters parameters, AdData adData, List<Aggregation> aggregationList) {
        this.parameters=parameters;
        this.adData=adData;
        this.aggregations=aggregationList;
    }
    public abstract void handleAdLoaded();
    public abstract void handleLoadError(int code, String msg);

    /**
     * Passes the SDK's reward result to PreLoadHelper.setLoaded, and any exception is caught so
     * the SDK callback returns normally.
     */
    public  void handleRewardVerify(boolean rewardVerify){
        try {
            LuBanLog.logMessage("onRewardVerify---" + rewardVerify );
            PreLoadHelper.setLoaded(parameters,adData,rewardVerify);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On close the listener receives onAggregationError(1, 1) and the observer is told the play
     * succeeded.
     */
    public  void handleAdClose(){
        LuBanLog.logMessage("========doOnAdClose===mParameters="+ parameters);
        if(parameters !=null&& parameters.mOnAggregationListener!=null){
            parameters.mOnAggregationListener.onAggregationError(1, 1);
        }
        RewardVideoPlayObserver.getInstance().notifySuccess();
    }
    /**
     * Requires non-null adData and parameters: the log reads adData.sid and the report reads
     * parameters.position outside the null guard.
     */
    public  void handleAdShow(){
        LuBanLog.logMessage("========doOnAdShow===mParameters="+ parameters);
        LuBanLog.logMessage("========doOnAdShow===adData="+ adData.sid);
        if(parameters !=null&& parameters.mOnAggregationListener!=null){
            parameters.mOnAggregationListener.onAdClick(1,this.parameters,adData);
        }
        AdEventHepler.reportClose(1,this.parameters.position,adData);
        RewardVideoPlayObserver.getInstance().notifyShow();
    }

    public void handleVideoError() {
    }

    public  void handleVideoComplete(){

    }

    public void onRewardVideoCached(){

    }
    public void handleAdClick(){
        LuBanLog.logMessage("========doOnClick===mParameters="+ parameters);
        AdEventHepler.reportClick(1,parameters.position,adData);
    }

    public void handleError(int code,String msg) {
        // Errors within MIN_INTERVAL_MS of the last handled one are dropped. Errors at 10000 ms
        // and 11500 ms handle only the first, and one at 12001 ms is handled. Elapsed realtime is
        // used, so changes to the wall clock do not affect the gap.
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastCallbackTime > MIN_INTERVAL_MS) {
            handleLoadError(code,msg);
            if(parameters !=null&& parameters.mOnAggregationListener!=null){
                parameters.mOnAggregationListener.onAdFailed(1,this.parameters,adData
                        ,"code#"+code+"#"+msg);
            }
            AdEventHepler.reportError(1,1,code,this.parameters,adData,msg);
            RewardVideoPlayObserver.getInstance().notifyCancel();
            lastCallbackTime = currentTime;
        }
    }
}
