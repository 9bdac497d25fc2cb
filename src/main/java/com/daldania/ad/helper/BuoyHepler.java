/*
 * Shows a floating buoy ad in the host's parent view. selectAggregation picks the first
 * aggregation of type 6 and stores it by position in both AdEventHepler.aggregationCache and
 * buoyAggregations, then calls showBuoyAt with index 0. showBuoyAt picks the ad at that index and
 * renders it by pid: 4 with FoxWallView, 5 with HiveBuoyView. tryLoadCachedBuoy follows the same
 * path using AdConfig.aggregationById. Failures along the way call onAggregationError(6, null) on
 * the parameters' listener when one is set.
 */
package com.daldania.ad.helper;

import android.view.View;
import android.view.ViewGroup;

import com.bravavik.android.view.FoxWallView;
import com.bravavik.android.view.interfaces.FoxListener;
import com.daldania.ad.config.AdConfig;
import com.daldania.ad.hive.HiveBuoyView;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.basecommon.utils.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 浮标控制
 */
public class BuoyHepler {

    // 按广告位缓存的浮标聚合配置
    public static Map<Integer, Aggregation> buoyAggregations = new HashMap<>();
    // 当前展示的广告下标
    public static int currentIndex = 0;

    /**
     * 选择广告
     */
    public static void selectAggregation(Parameters parameters, List<Aggregation> aggregations) {
        // 6 is both the aggregation type searched for and the type reported on error.
        Integer type = 6;
        // A null or empty input reports an error, but only when parameters can carry a listener.
        if(null == parameters || null == aggregations || aggregations.size() == 0
            ){
            if(parameters != null){
                OnAggregationListener listener = parameters.mOnAggregationListener;
                if(null != listener){
                    listener.onAggregationError(type,null);
                }
            }
            return;
        }
        Iterator<Aggregation> iterator = aggregations.iterator();
        Aggregation aggregation = null;
        while(iterator.hasNext()){
            Aggregation aggregationitem = iterator.next();
            // Only the first type 6 entry is used; later ones are ignored.
            if(aggregationitem.type == 6) {
                aggregation = aggregationitem;
                break;
            }
        }
        if(null == aggregation) {
            OnAggregationListener listener = parameters.mOnAggregationListener;
            if(null != listener){
                listener.onAggregationError(type,null);
            }
            return;
        }
        // Caching here lets the AdEventHepler report methods recognise this position.
        AdEventHepler.aggregationCache.put(parameters.position, aggregation);
        buoyAggregations.put(parameters.position, aggregation);
        // 从第一个广告开始展示
        showBuoyAt(0,parameters);
    }

    /**
     * 尝试加载缓存的聚合广告位
     */
    public static boolean tryLoadCachedBuoy(Parameters advPosition){
        try{
            //检测是否存在缓存广告数据
            boolean isExistCacheAd =  AdConfig.aggregationById.containsKey(advPosition.position);
            if(isExistCacheAd){
                // 缓存广告位
                Aggregation aggregation = AdConfig.aggregationById.get(advPosition.position);
                List<Aggregation> list = new ArrayList<>();
                // Missing or empty ad data returns false, so the caller can load the buoy another
                // way.
                if(aggregation != null && aggregation.data != null && aggregation.data.size() >0){
                    list.add(aggregation);
                    // Returns true even when the cached aggregation is not type 6; in that case
                    // selectAggregation reports the error itself.
                    selectAggregation(advPosition,list);
                    return true;
                }
            }
        }catch (Exception ex){
            // Any exception also yields false.
            ex.printStackTrace();
        }

        return false;
    }

    public static void showBuoyAt(int index,Parameters parameters) {
        int aggregationIndex = index;
        Integer type = 6;
        // showBuoyAt needs an earlier selectAggregation for this position.
        if(!buoyAggregations.containsKey(parameters.position)) {
            if(parameters != null && null != parameters.mOnAggregationListener){
                parameters.mOnAggregationListener.onAggregationError(type,null);
            }
            return;}

        Aggregation aggregation = buoyAggregations.get(parameters.position);
        List<AdData> ads = aggregation.data;
        // The index must be within range; with 3 ads, index 3 fails because 3 > 2.
        if (ads == null || aggregationIndex > ads.size() - 1) {
            if(parameters != null && null != parameters.mOnAggregationListener){
                parameters.mOnAggregationListener.onAggregationError(type,null);
            }
            return;
        }
        AdData adData = ads.get(aggregationIndex);
        // A pid other than 4 or 5 shows nothing and reports nothing.
        switch (adData.pid){
            case 4:
                try { showFoxWallBuoy(parameters,adData); } catch (Exception e) {
                    e.printStackTrace();
                    LuBanLog.logMessage("推啊浮标--onReceiveAd---sid--"+e.getMessage());
                };
                break;
            case 5:
                showHiveBuoy(parameters,adData);
                break;
        }
    }

    /**
     * 推啊浮标
     */
    public static void showFoxWallBuoy(Parameters parameters, AdData adData) throws Exception {
        FoxWallView foxWallView = new FoxWallView(parameters.activity,0);
        int sid = 0;
        try {
            // A sid that is not numeric leaves 0, and the configured position id is tried next; if
            // that also fails, loadAd gets 0.
            sid = Integer.parseInt(adData.sid);
        }catch (Exception ex){ex.printStackTrace();}
        if(sid == 0){
            try {
                sid = Integer.parseInt(AdConfig.CSJ_POSITION_ID);
            }catch (Exception ex){ex.printStackTrace();}
        }
        LuBanLog.logMessage("推啊浮标--onReceiveAd---sid--"+sid);
        LuBanLog.logMessage("推啊浮标--onReceiveAd---parameters.width--"+parameters.width);
        LuBanLog.logMessage("推啊浮标--onReceiveAd---parameters.height--"+parameters.height);

        // Width and height are given in dp and converted to pixels here.
        foxWallView.setLayoutParams(new ViewGroup.LayoutParams(DensityUtils.dp2px(parameters.width),DensityUtils.dp2px(parameters.height)));
        foxWallView.loadAd(sid);
        // Earlier children are removed, so the parent holds only the newest buoy.
        ViewGroup viewGroup = (ViewGroup) parameters.parentView;
        viewGroup.removeAllViews();
        viewGroup.addView(foxWallView);
        // 监听广告
        foxWallView.setAdListener(new FoxListener() {
            @Override
            public void onLoadFailed() {
                LuBanLog.logMessage("onLoadFailed");
            }

            @Override
            public void onAdExposure() {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onCloseClick() {

            }

            @Override
            public void onAdActivityClose(String msg) {

            }

            @Override
            public void onReceiveAd() {
                LuBanLog.logMessage("推啊浮标--onReceiveAd-----");
            }

            @Override
            public void onFailedToReceiveAd(int errorCode, String msg) {
                LuBanLog.logMessage("推啊浮标--onFailedToReceiveAd----code-"+errorCode+"---msg--"+msg);
            }
        });
    }

    /**
     * 显示Hive浮标广告
     */
    public static void showHiveBuoy(Parameters parameters,AdData adData) {
        // HiveBuoyView builds the view itself; this method only swaps it into the parent.
        HiveBuoyView hiveBuoy = new HiveBuoyView();
        View view = hiveBuoy.createBuoyView(parameters,adData);

        ViewGroup viewGroup = (ViewGroup) parameters.parentView;
        viewGroup.removeAllViews();
        viewGroup.addView(view);
    }

}
