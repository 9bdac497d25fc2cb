/*
 * Runs a waterfall of interstitial ad sources for one aggregation of type 4. loadAggregation or
 * tryLoadInsertScreen picks the entry list and resets cpIndex, then loadByPid sends each AdData by
 * pid to a TTNativeExpressAd load (1), a UnifiedInterstitialAD load (2), or an Ad or FoxTbScreen
 * load chosen by render_type (4). A failed load calls retryLoad and then loadNextAd, which moves
 * cpIndex forward until the list runs out and the caller gets onAggregationError(4, null). All
 * state is static: the list, the index, and one live instance per ad type, so overlapping loads
 * share and overwrite it. When params.isPred is set, a loaded ad is stored in PreLoadHelper
 * instead of shown, and a later real request shows a stored ad that is younger than
 * PRELOAD_VALID_TIME minutes.
 */
package com.daldania.ad.helper;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bravavik.android.nativead.Ad;
import com.bravavik.android.nativead.AdCallBack;
import com.bravavik.android.view.FoxTbScreen;
import com.bravavik.android.view.interfaces.FoxListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.daldania.ad.LuBanAdSDK;
import com.daldania.ad.config.AdConfig;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 插屏广告
 */
public class InsertScreenHelper {
    public static final String TAG = "InsertScreenHelper";
    /**
     * Holds the most recent TTNativeExpressAd, set from onNativeExpressAdLoad and cleared by
     * destroyAds.
     */
    public static TTNativeExpressAd pangolinAd;
    /**
     * Holds the waterfall entries of the current type-4 aggregation, assigned only by
     * loadAggregation; cpIndex indexes into it.
     */
    public static List<AdData> adDataList;

    public static List<AdData> cachedAdDataList;

    /**
     * Index of the entry being tried. loadAggregation sets it to 0 and loadNextAd advances it
     * before each fallback.
     */
    public static int cpIndex = 0;

    /**
     * Holds the full list given to loadAggregation, which is handed to PreLoadHelper.putPreLoad
     * whenever an ad is stored in preload mode.
     */
    public static List<Aggregation> aggregationList;


    /**
     * Holds the Ad used for pid 4 with render_type 2. loadInsertAd replaces it, and its close and
     * failure callbacks set it back to null.
     */
    public static Ad insertAd;
    /**
     * Holds the last UnifiedInterstitialAD, either looked up in the preload cache or newly built
     * by loadGdtInterstitial.
     */
    public static UnifiedInterstitialAD gdtInterstitialAd;
    /**
     * Holds the Parameters of the latest loadGdtInterstitial call; onADClosed reads it through
     * getParameters rather than its captured params.
     */
    public static Parameters parameters;
    public static FoxTbScreen foxScreen;

    /**
     * Each ad has its own try block, so an exception from one teardown does not stop the others
     * from being released. A field is set to null only after its destroy returns normally. The
     * interstitial is closed before it is destroyed.
     */
    public static void destroyAds() {
        try {
            if (foxScreen != null) {
                foxScreen.destroy();
                foxScreen = null;
            }
        } catch (Exception e){

        }
        try {
            if (insertAd != null) {
                insertAd.destroy();
                insertAd = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (pangolinAd != null) {
                pangolinAd.destroy();
                pangolinAd = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            if (gdtInterstitialAd != null) {
                gdtInterstitialAd.close();
                gdtInterstitialAd.destroy();
                gdtInterstitialAd = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public static Ad getInsertAd(){
        return insertAd;
    }

    public static TTNativeExpressAd getPangolinAd(){
        return pangolinAd;
    }

    public static List getAggregationList(){
        return aggregationList;
    }

    public static UnifiedInterstitialAD getGdtInterstitialAd(){
        return gdtInterstitialAd;
    }

    public static Parameters getParameters(){
        return parameters;
    }

    //预加载有效时间
    public static final int PRELOAD_VALID_TIME = 45;



    /**
     * Any earlier insertAd is destroyed first, so at most one instance is held. Callbacks are
     * registered in init before loadAd is called. A failure destroys and clears the instance, then
     * moves the waterfall to the next entry. A close only releases the instance.
     */
    public static void loadInsertAd(final  Parameters params, final  AdData data) {
        if (insertAd != null) {
            insertAd.destroy();
            insertAd = null;
        }
        // An empty sid is overwritten inside the AdData itself, so later reads of data.sid also
        // see the default.
        if (TextUtils.isEmpty(data.sid)) {
            data.sid = "334412";
        }
        insertAd = new Ad("YOUR_APP_KEY", data.sid, "", "");
        insertAd.init(BaseCommonUtil.getTopActivity(), null, 2, new AdCallBack() {
            @Override
            public void onActivityClose() {
                try {
                    // Releases whatever instance the static field holds when the callback runs,
                    // which is the current one unless a newer loadInsertAd has replaced it.
                    getInsertAd().destroy();
                    setInsertAd(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailedToReceiveAd(int errCode, String message) {
                try {
                    getInsertAd().destroy();
                    setInsertAd(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Cleanup comes first, so the next entry starts with insertAd already null.
                retryLoad(params);
            }

            @Override
            public void onReceiveAd() {
                // Receipt is reported as a fill; the exposure is reported on activity show.
                AdEventHepler.reportFill(4,params.position,data);
            }

            @Override
            public void onRewardShow() {
            }

            @Override
            public void onRewardClose() {

            }

            @Override
            public void onPrizeShow() {

            }

            @Override
            public void onPrizeClose() {

            }

            @Override
            public void onActivityShow() {
                // The success signal onAggregationResult(4) and the AdEventHepler report are both
                // skipped when no listener is set.
                if (params != null && params.mOnAggregationListener != null){
                    params.mOnAggregationListener.onAggregationResult(4);
                    AdEventHepler.reportClose(4,params.position,data);
                }
            }

        });
        insertAd.loadAd(BaseCommonUtil.getTopActivity(), false);

    }
    /**
     * True from loadInsertAd until a close, a failure or destroyAds clears the field.
     */
    public static boolean hasInsertAd() {
        return insertAd != null;
    }

    /**
     * Used by the Ad callbacks to clear the field, mostly with null. Returns the value just
     * stored.
     */
    public static Ad setInsertAd(Ad bannerAd){
        insertAd = bannerAd;
        return insertAd;
    }

    /**
     * 加载下一个广告
     */
    public static void loadNextAd(Parameters params) {
        // The increment comes before the bounds check. With three entries, a failure at index 2
        // makes cpIndex 3, which equals the size, so the waterfall ends with onAggregationError(4,
        // null). adDataList must already be set by loadAggregation.
        cpIndex++;
        LuBanLog.logMessage("插屏渲染失败------size----" + adDataList.size() + "---" + "cpIndex--" + cpIndex);
        if (cpIndex >= adDataList.size()) {
            if(params != null && params.mOnAggregationListener != null){
                params.mOnAggregationListener.onAggregationError(4, null);
            }
            return;
        }
        // loadByPid can call back into this method for an unsupported pid, so several unusable
        // entries in a row are skipped in one call chain.
        AdData adData = adDataList.get(cpIndex);
        loadByPid(params,adData);
    }

    /**
     * 根据广告位id，缓存读取广告位数据
     *
     * @param params
     * @return
     */
    public static boolean tryLoadInsertScreen(Parameters params){
        // Returns true only when a cached aggregation for params.position has at least one entry
        // and a load was started. It returns false when none is cached, when the data is empty, or
        // when an exception is thrown. True means loading began, not that an ad was shown.
        try {
            if (!AdConfig.aggregationById.containsKey(params.position)) {
                return false;
            }
            Aggregation aggregation = AdConfig.aggregationById.get(params.position);
            List<Aggregation> aggregationLists = new ArrayList<>();
            if(aggregation != null && aggregation.data != null && aggregation.data.size() > 0){
                // The cached aggregation is wrapped in a one-item list. loadAggregation still
                // requires type 4; otherwise it reports an error while this method still returns
                // true.
                aggregationLists.add(aggregation);
                loadAggregation(params, aggregationLists);
                return true;
            }
            return false;
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Handles pid 4 entries, where render_type picks the FoxTbScreen view (1) or the Ad view (2).
     */
    public static void loadByRenderType(Parameters params,AdData adData){
        // In preload mode, pid 4 entries load nothing and no listener callback is made. A
        // render_type other than 1 or 2 is skipped by moving on to the next entry.
        if(params.isPred){
            return;
        }
        switch (adData.render_type){
            case 1:
                loadFoxScreen(params,adData);
                break;
            case 2:
                loadInsertAd(params,adData);
                break;
            default:
                loadNextAd(params);
                break;
        }
    }

    /**
     * The previous FoxTbScreen is destroyed and a new one is built on the top activity, with its
     * listener set before loadAd. Only onFailedToReceiveAd moves the waterfall on; onLoadFailed
     * does nothing. A close click ends the request with onAggregationError(4, null).
     */
    public static void loadFoxScreen(Parameters params, AdData data){
        if (foxScreen != null) {
            foxScreen.destroy();
            foxScreen = null;
        }
        foxScreen = new FoxTbScreen(BaseCommonUtil.getTopActivity());
        foxScreen.setAdListener(new FoxListener() {
            @Override
            public void onLoadFailed() {
            }

            @Override
            public void onAdExposure() {
                AdEventHepler.reportClose(4,params.position,data);
            }

            @Override
            public void onAdClick() {
                AdEventHepler.reportClick(4,params.position,data);
            }

            @Override
            public void onCloseClick() {
                if(params != null && params.mOnAggregationListener != null){
                    params.mOnAggregationListener.onAggregationError(4, null);
                }
            }

            @Override
            public void onAdActivityClose(String ids) {

            }

            @Override
            public void onReceiveAd() {
                AdEventHepler.reportFill(4,params.position,data);
            }

            @Override
            public void onFailedToReceiveAd(int errCode, String message) {
                retryLoad(params);
            }
        });
        // A default sid is used when data.sid is empty. Otherwise it goes through
        // Integer.parseInt, so a non-numeric sid throws NumberFormatException out of this method
        // before loadAd is called.
        int sid = 341511;
        if (!TextUtils.isEmpty(data.sid)) {
            sid = Integer.parseInt(data.sid);
        }
        foxScreen.loadAd(sid);

    }

    /**
     * Each SDK load-failure callback in this class goes through here to reach the next waterfall
     * entry.
     */
    public static void retryLoad(Parameters params) {
        loadNextAd(params);
    }

    /**
     * Stores the ad loaded by onNativeExpressAdLoad and returns it.
     */
    public static TTNativeExpressAd setPangolinAd(TTNativeExpressAd ttNativeExpressAd) {
        pangolinAd = ttNativeExpressAd;
        return pangolinAd;
    }

    /**
     * 渲染穿山甲广告
     */
    public static void renderPangolinAd(TTNativeExpressAd ttNativeExpressAd, Parameters params, AdData adData) {

        showPangolinAd(ttNativeExpressAd, params,  adData);
    }

    /**
     * Shows a freshly received UnifiedInterstitialAD at once; the preload cache is not touched on
     * this path.
     */
    public static void renderGdtAd(UnifiedInterstitialAD unifiedInterstitialAD, Parameters params, AdData adData) {
        showGdtInterstitial(unifiedInterstitialAD, params, adData);
    }


    /**
     * Entry point of the waterfall. Only the first aggregation with type 4 is used, so a later
     * type-4 item is ignored. A null or empty list, no type-4 item, or empty data each end at once
     * with onAggregationError(4, null).
     */
    public static void loadAggregation(Parameters params, List<Aggregation> aggregations) {
        if (aggregations == null || aggregations.size() == 0){
            if (params != null && params.mOnAggregationListener != null) {
                params.mOnAggregationListener.onAggregationError(4, null);
            }
            return;
        }
        Aggregation aggregation = null;
        for (Aggregation aggregationItem : aggregations) {
            if (aggregationItem.type == 4) {
                aggregation = aggregationItem;
                break;
            }

        }
        if (aggregation == null || aggregation.data == null || aggregation.data.size() == 0) {
            if (params != null && params.mOnAggregationListener != null) {
                params.mOnAggregationListener.onAggregationError(4, null);
            }
            return;
        }
        // Static state is assigned only after the checks pass, so a rejected call leaves the
        // previous list and index as they were.
        aggregationList = aggregations;
        adDataList = aggregation.data;
        cpIndex = 0;
        final AdData adData = adDataList.get(0);

        LuBanLog.logMessage("---loadInsertScreen---");
        loadByPid(params, adData);
    }

    /**
     * Synchronized on the InsertScreenHelper class, so two threads cannot run this method at once.
     * The other static methods that share the same fields are not synchronized.
     */
    public static synchronized void loadPangolinAd(Parameters params, final AdData adData){
        // An empty sid is replaced by AdConfig.TT_REWARD_POSITION_ID, written into adData so the
        // cache lookup and later reports use it.
        if(TextUtils.isEmpty(adData.sid)){
            adData.sid = AdConfig.TT_REWARD_POSITION_ID;
        }
        TTNativeExpressAd ttNativeExpressAd = PreLoadHelper.getNativeExpressAd(params.position,adData.sid);
        // A cached ad is used only if one exists for position and sid and PreLoadHelper.loadTimes
        // shows it was loaded within the last 45 minutes. A real request removes it from the cache
        // and shows it. A preload request finds it already stored, so it ends with
        // onAggregationError(4, null) without asking for a new ad.
        if(TimeUtils.isWithinMinutes(PreLoadHelper.loadTimes,adData.sid,PRELOAD_VALID_TIME) && ttNativeExpressAd != null){
            LuBanLog.logMessage("预加载成功-loadInserScreenPangolin--" + params.isPred);
            if (!params.isPred) {
                PreLoadHelper.removePreLoad(params,adData);
                showPangolinAd(ttNativeExpressAd,params,adData);
                return;
            }
            if (params != null && params.mOnAggregationListener != null) {
                params.mOnAggregationListener.onAggregationError(4, null);
            }
            return;
        }

        // 请求
        AdEventHepler.reportRequest(4,params.position,adData);

        LuBanLog.logMessage("loadInserScreenPangolin--" + params.isPred);

        // Asks for a new ad. onError reports with category 1 and moves to the next entry.
        AdConfigHelper.loadCsjInteractionExpressAd(adData.sid, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                if(params != null){
                    AdEventHepler.reportError(1,4,code,params,adData,"code:" + code +"msg:" + msg);
                }
                retryLoad(params);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result ends the request with an error instead of trying the next entry,
                // unlike onError.
                if (ads == null || ads.isEmpty()) {
                    if (params != null && params.mOnAggregationListener != null) {
                        params.mOnAggregationListener.onAggregationError(4, null);
                    }
                    return;
                }
                // Only the first ad in the list is kept.
                setPangolinAd(ads.get(0));
                if (getPangolinAd() !=  null){
                    AdEventHepler.reportFill(4,params.position,adData);

                    // In preload mode the ad is stored with the aggregation list, and the listener
                    // gets onAggregationError(4, null) to end the preload. Nothing is shown.
                    if(params != null && params.isPred){
                        PreLoadHelper.putPreLoad(4,params,adData,getPangolinAd(),getAggregationList());
                        OnAggregationListener onAggregationListener = params.mOnAggregationListener;
                        if (onAggregationListener != null) {
                            onAggregationListener.onAggregationError(4,null);
                        }
                        return;
                    }

                    renderPangolinAd(getPangolinAd(), params,adData);
                }else {
                    if (params != null && params.mOnAggregationListener != null) {
                        params.mOnAggregationListener.onAggregationError(4, null);
                    }
                }

            }
        });

    }

    /**
     * Routes an entry by pid: 1 goes to loadPangolinAd, 2 to loadGdtInterstitial, 4 to
     * loadByRenderType. Any other pid moves to the next entry.
     */
    public static void loadByPid(Parameters params,AdData adData){
        switch (adData.pid) {
            case 1:
                loadPangolinAd(params,adData);
                break;
            case 2:
                loadGdtInterstitial(params,adData);
                break;
            case 4:
                loadByRenderType(params,adData);
                break;
            default:
                loadNextAd(params);
                break;
        }
    }

    /**
     * Same as getInsertAd; used by the orientation and back-key handlers.
     */
    public static Ad currentInsertAd() {
        return insertAd;
    }

    /**
     * When dispatchIntercept returns true, the method returns without showing the ad, calling the
     * listener or moving the waterfall. Otherwise the interaction listener is attached before
     * render(), so the render callbacks reach it. On an exception the cache entry is dropped, the
     * next entry is loaded, the failure is reported with the exception message, and the ad is
     * destroyed.
     */
    public static void showPangolinAd(TTNativeExpressAd ttNativeExpressAd, Parameters params,AdData adData) {


        //插屏渲染前判断是否拦截
        boolean isForceIntercept  = AdEventHepler.dispatchIntercept(4,params.position,adData);


        LuBanLog.logMessage("=========是否强制拦截渲染=====isForceIntercept===1==" + isForceIntercept);
        if(isForceIntercept){
            return;
        }

        LuBanLog.logMessage("=========是否强制拦截渲染=====isForceIntercept===2==" + isForceIntercept);


        try{

            // Attaches the listener and reports the impression before render() starts.
            showPangolinInteraction(ttNativeExpressAd, params, adData);
            ttNativeExpressAd.render();

            // Removes the cache entry whether the ad came from the cache or from a fresh load.
            PreLoadHelper.removePreLoadByKey(params.position,adData.sid);
        }catch (Exception e){
            e.printStackTrace();
            PreLoadHelper.removePreLoadByKey(params.position,adData.sid);
            // The next entry starts loading before the failure is reported and before this ad is
            // destroyed.
            loadNextAd(params);

            String what = "渲染失败";
            if(e != null){
                what += e.getMessage();
            }
            AdEventHepler.reportShow(4,params.position,adData,what);

            LuBanLog.logMessage("插屏渲染失败");

            if(ttNativeExpressAd != null){
                ttNativeExpressAd.destroy();
            }
        }

    }

    /**
     * 加载广点通插屏广告
     *
     * @param params
     * @param adData
     */
    public static void loadGdtInterstitial(Parameters params, AdData adData) {
        // params is stored in the static field first, so onADClosed from any earlier instance now
        // reaches this caller's listener.
        parameters = params;
        String sid = adData.sid;
        if (TextUtils.isEmpty(sid)) {
            sid = "3081419042573500";
        }
        // gdtInterstitialAd is overwritten by the cache lookup, which may give null, before the
        // check. A cached ad is used only if it was loaded within 45 minutes and isValid() returns
        // true. A real request shows it and then removes it from the cache.
        gdtInterstitialAd = PreLoadHelper.getGdtInterstitialAd(params.position,adData.sid);
        //检查预加载广告是否有效
        if (TimeUtils.isWithinMinutes(PreLoadHelper.loadTimes, adData.sid,InsertScreenHelper.PRELOAD_VALID_TIME) && gdtInterstitialAd != null && gdtInterstitialAd.isValid()) {
            LuBanLog.logMessage("预加载成功---preLoadInsertScreenGdt-" + parameters.isPred);
            if (!parameters.isPred) {
                showGdtInterstitial(gdtInterstitialAd, parameters, adData);
                PreLoadHelper.removePreLoadByKey(parameters.position,adData.sid);
                return;
            }
            final OnAggregationListener onAggregationListener = params.mOnAggregationListener;
            if(onAggregationListener != null){
                onAggregationListener.onAggregationError(4,null);
            }
            return;
        }

        //请求
        AdEventHepler.reportRequest(4,params.position,adData);

        // A lambda cannot refer to the instance built in the same expression, so the listener
        // reads it from this one-item array. Each listener stays tied to its own ad even after a
        // later call replaces gdtInterstitialAd.
        final UnifiedInterstitialAD[] adHolder = new UnifiedInterstitialAD[1];
        gdtInterstitialAd = adHolder[0] = new UnifiedInterstitialAD(BaseCommonUtil.getTopActivity(), "YOUR_GDT_APP_ID", sid, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {

                // Reports the fill. A real request then renders at once; a preload request stores
                // the ad and ends with onAggregationError(4, null).
                AdEventHepler.reportFill(4,params.position,adData);

                if(!params.isPred){
                    renderGdtAd(adHolder[0],params,adData);
                }else {
                    PreLoadHelper.putPreLoad(4,params,adData,adHolder[0],getAggregationList());
                    OnAggregationListener onAggregationListener = params.mOnAggregationListener;
                    if (onAggregationListener != null) {
                        onAggregationListener.onAggregationError(4,null);
                    }
                }

            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onNoAD(AdError error) {
                // Error details are reported only when both params and error are present. The
                // waterfall moves on either way.
                if (params != null && error != null) {

                    AdEventHepler.reportError(1,4,error.getErrorCode(),params,adData,"code:" + error.getErrorCode() +"msg:" + error.getErrorMsg());
                }
                retryLoad(params);
            }

            @Override
            public void onADOpened() {

                // On open, the AdEventHepler report runs first, then the listener's onAdClick is
                // called if a listener is set.
                AdEventHepler.reportClose(4,params.position,adData);

                if (params != null && params.mOnAggregationListener != null) {
                    params.mOnAggregationListener.onAdClick(4, params,adData);
                }
            }

            @Override
            public void onADExposure() {

            }

            @Override
            public void onADClicked() {
                AdEventHepler.reportClick(4,params.position,adData);
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClosed() {
                // Reads the static parameters rather than the captured params, so the close goes
                // to the listener of the most recent loadGdtInterstitial call, passing 1 as the
                // second argument like the other dismiss paths.
                LuBanLog.logMessage("---广点通关闭---onADClosed---------" + getParameters());
                if(getParameters() != null && getParameters().mOnAggregationListener != null){
                    getParameters().mOnAggregationListener.onAggregationError(4,1);
                }
            }
        });
        gdtInterstitialAd.loadAD();
    }

    /**
     * Reports the impression, then shows the ad on the top activity. A media listener is added
     * after show() only when getAdPatternType() is 2. A video error and a closed video page both
     * end with onAggregationError(4, 1). Removing the cache entry is left to the caller.
     */
    public static void showGdtInterstitial(UnifiedInterstitialAD interstitialAD, final Parameters params, final AdData adData) {

        AdEventHepler.reportImpression(4,params.position,adData);
        interstitialAD.show(BaseCommonUtil.getTopActivity());
        if (interstitialAD.getAdPatternType() == 2) {
            interstitialAD.setMediaListener(new UnifiedInterstitialMediaListener() {
                @Override
                public void onVideoInit() {

                }

                @Override
                public void onVideoLoading() {
                    AdEventHepler.reportClose(4,params.position,adData);

                }

                @Override
                public void onVideoReady(long duration) {

                }

                @Override
                public void onVideoStart() {

                }

                @Override
                public void onVideoPause() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError(AdError error) {
                    if (params != null && params.mOnAggregationListener != null) {
                        params.mOnAggregationListener.onAggregationError(4, 1);
                    }
                }

                @Override
                public void onVideoPageOpen() {

                }

                @Override
                public void onVideoPageClose() {
                    if (params != null && params.mOnAggregationListener != null) {
                        params.mOnAggregationListener.onAggregationError(4, 1);
                    }
                }
            });
        }
    }

    /**
     * 展示穿山甲插屏广告
     *
     * @param ttNativeExpressAd
     * @param parameters
     */
    public static void showPangolinInteraction(final TTNativeExpressAd ttNativeExpressAd, Parameters parameters, final AdData adData) {

        // The impression report and onAdShow run before the interaction listener is set and before
        // render(), so they happen even if rendering later fails.
        AdEventHepler.reportImpression(4,parameters.position,adData);

        if (parameters != null && parameters.mOnAggregationListener != null) {
            parameters.mOnAggregationListener.onAdShow(4, parameters,adData);
        }


        ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                AdEventHepler.reportClick(4,parameters.position,adData);

            }

            @Override
            public void onAdDismiss() {
                // A dismissed ad ends the request with onAggregationError(4, 1) and does not try
                // the next entry.
                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onAggregationError(4,1);
                }
            }

            @Override
            public void onAdShow(View view, int type) {
                // On display: the view is passed to LuBanAdSDK.updateScreenY, the listener's
                // onAdClick is called, and the cache entry for position and sid is removed.
                AdEventHepler.reportClose(4,parameters.position,adData);
                LuBanAdSDK.updateScreenY(view);
                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onAdClick(4, parameters,adData);
                }

                //移除预加载
                PreLoadHelper.removePreLoadByKey(parameters.position,adData.sid);
            }

            @Override
            public void onRenderFail(View view, String message, int code) {

                // A render failure is reported with category 2 and ends the request with
                // onAggregationError(4, 1), without trying the next entry.
                String msg = "code:" + code +"msg:" + message;

                AdEventHepler.reportShow(2,parameters.position,adData,msg);

                if (parameters != null && parameters.mOnAggregationListener != null) {
                    parameters.mOnAggregationListener.onAggregationError(4,1);
                }
                Log.e("加载插屏", "-onRenderFail----code-" + code + "---msg-" + message);

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // After a successful render, a real request shows the ad on the top activity,
                // while a preload request stores the rendered ad in PreLoadHelper.
                if(!parameters.isPred){
                    ttNativeExpressAd.showInteractionExpressAd(BaseCommonUtil.getTopActivity());
                }else {
                    PreLoadHelper.putPreLoad(4,parameters,adData,ttNativeExpressAd,getAggregationList());
                }

            }
        });
        // A download listener is attached only when getInteractionType() is 4. Its callbacks do
        // nothing.
        if (ttNativeExpressAd.getInteractionType() != 4) {
            return;
        }
        ttNativeExpressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    /**
     * Passes the new orientation to the current Ad. Exceptions are caught and printed so a resize
     * failure does not reach the caller.
     */
    public static void onConfigurationChanged(@NonNull Configuration newConfig) {
        try {
            if (currentInsertAd() != null) {
                // 通知当前横竖屏变化
                currentInsertAd().resetAdSize(newConfig.orientation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a Boolean object so that null can mean no Ad is held, which is different from the
     * true or false that Ad.onKeyBack returns.
     */
    public static Boolean onKeyBack2(int keyCode, KeyEvent event) {
        if (currentInsertAd() != null) {
            return currentInsertAd().onKeyBack(keyCode, event);
        }
        return null;
    }

    public static void release() {
    }
}
