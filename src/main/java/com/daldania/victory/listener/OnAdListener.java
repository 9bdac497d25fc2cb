package com.daldania.victory.listener;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;

import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.NetAdInfo;
import com.daldania.ad.model.Parameters;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.lock.manager.BackEngine;
import com.daldania.victory.ad.SplicingActvity;
import com.daldania.victory.ad.SplicingActvity2;
import com.daldania.victory.config.AdConfig;

import java.util.List;

/**
 * Forwards each callback to the wrapped listener when it is not null. Only onAggregationError
 * changes behaviour.
 */
public class OnAdListener extends OnAggregationListener{

    public OnAggregationListener listener;
    public Parameters parameters;

    /**
     * With this constructor, listener stays null, so every callback does nothing.
     */
    public OnAdListener() {
    }
    public OnAdListener(Parameters parameters, OnAggregationListener onAggregationListener) {
        this.listener = onAggregationListener;
        this.parameters =parameters;
    }
    @Override
    public void onAggregationError(Integer type, Integer code){
        // parameters must be non-null whenever listener is set, because it is read without a
        // check.
        if(listener != null){
            // Stays 0 when there is no NetAdInfo for the position or its aggregation list is
            // empty. Otherwise it takes the first entry's type.
            int adType = 0;
            NetAdInfo response = PreLoadHelper.getNetAdInfo(parameters.position);
            if(response != null && response.aggregation != null && response.aggregation.size() > 0){
                adType = response.aggregation.get(0).type;
            }
            int   forceType =  AdConfig.resolveForceAdType(parameters, adType);
            CommonLog.logError("解锁出全屏视频-------2---------" + forceType);
            // When isPred is true, errors always pass straight to the wrapped listener, whatever
            // forceType is.
            if (parameters.isPred) {
                listener.onAggregationError(type, code);
            } else {
                // For forceType 2 a replacement screen is opened with style 1, and the wrapped
                // listener gets no error callback.
                if (forceType == 2) {
                    if (parameters.position == 28 || parameters.position == 23 || parameters.position == 16 || parameters.position == 19 || parameters.position == 36) {
                        Application application = BaseCommonUtil.getApplication();
                        Intent intent = new Intent(application, SplicingActvity2.class);
                        // The extra key is "postion" exactly, and the receiving activity has to
                        // read the same string.
                        intent.putExtra("postion",parameters.position);
                        intent.putExtra("style",1);
                        intent.putExtra("ad_type", adType);
                        // NEW_TASK is required because the intent is built on the application
                        // context rather than an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        BackEngine.getListener().startActivity(parameters.activity, intent);
                    } else {
                        SplicingActvity.start(parameters.position, 1, adType);
                    }
                } else if (forceType == 4 || forceType == 7) {
                    // Position 25 is in this list but not in the forceType 2 list. Here the style
                    // is 3.
                    if (parameters.position == 28 || parameters.position == 23 || parameters.position == 16 || parameters.position == 19 || parameters.position == 25 || parameters.position == 36) {
                        // Falls back to the application context when no activity was given.
                        ContextWrapper activity = parameters.activity == null ? BaseCommonUtil.getApplication() : parameters.activity;
                        CommonLog.logError("解锁出全屏视频-------3---------" + activity);
                        Intent intent = new Intent(activity, SplicingActvity2.class);
                        intent.putExtra("postion",parameters.position);
                        intent.putExtra("style",3);
                        intent.putExtra("ad_type", adType);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                        BackEngine.getListener().startActivity(parameters.activity, intent);
                    } else {
                        listener.onAggregationError(type, code);
                    }
                }else{
                    listener.onAggregationError(type, code);
                }
            }
        }
    }

    @Override
    public void onNetAdInfo(NetAdInfo netAdInfo) {
        if(listener != null){
            listener.onNetAdInfo(netAdInfo);
        }
    }

    @Override
    public void onNetAdInfoResult(boolean success, int position, NetAdInfo netAdInfo) {
        if(listener != null){
            listener.onNetAdInfoResult(success, position,netAdInfo);
        }
    }

    @Override
    public void onNetAdInfoResultWithParams(boolean success, int position, NetAdInfo netAdInfo, Parameters parameters) {
        if(listener != null){
            listener.onNetAdInfoResultWithParams(success, position, netAdInfo, parameters);
        }
    }

    @Override
    public void onAggregationList(List<Aggregation> aggregations){
        if(listener != null){
            listener.onAggregationList(aggregations);
        }
    }

    @Override
    public void onAggregationData(Aggregation aggregation, AdData adData) {
        if(listener != null){
            listener.onAggregationData(aggregation, adData);
        }
    }

    @Override
    public void onAdSuccess(Integer parentPosition, Parameters parameters, AdData adData ) {
        if(listener != null){
            listener.onAdSuccess(parentPosition, parameters, adData);
        }
    }

    @Override
    public void onAdFailed(Integer type, Parameters parameters, AdData adData, String code) {
        if(listener != null){
            listener.onAdFailed(type,parameters, adData, code);
        }
    }

    @Override
    public void onAggregationResult(Object data) {
        if(listener != null){
            listener.onAggregationResult(data);
        }
    }

    @Override
    public void onAdStatus(Integer adType) {
        if(listener != null){
            listener.onAdStatus(adType);
        }
    }

    @Override
    public void onAdShow(Integer parentPosition,Parameters parameters,AdData adData) {
        if (listener != null) {
            listener.onAdShow(parentPosition,parameters,adData);
        }
    }

    @Override
    public void onAdClick(Integer parentPosition,Parameters parameters,AdData adData) {
        if (listener != null) {
            listener.onAdClick(parentPosition,parameters,adData);
        }
    }

    /**
     * This is not an override, so the wrapped listener's onEndSuccess fires only when this is
     * called explicitly.
     */
    public void notifyEndSuccess(boolean success, Integer type, Parameters parameters, AdData adData) {
        if (listener != null) {
            listener.onEndSuccess(success, type, parameters, adData );
        }
    }
}
