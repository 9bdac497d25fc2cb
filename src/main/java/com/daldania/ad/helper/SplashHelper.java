/*
 * Runs the splash-ad waterfall. loadSplashAggregation resets the shared index, takes the data of
 * the first type-3 aggregation as splashAds, and requests entry 0 through loadSplashByPid, which
 * picks the SDK by pid. Each failure callback advances splashIndex and requests the next entry;
 * the caller's onSplashError fires once the index passes the end, and success is forwarded
 * unchanged. splashIndex and splashAds are static and shared, so a new loadSplashAggregation
 * restarts any chain in progress from index 0. loadDefaultSplash starts the same flow from the
 * local config.
 */
package com.daldania.ad.helper;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.baidu.mobads.SplashAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.qq.e.ads.splash.SplashAD;
import com.daldania.ad.callback.BaiduSplashCallBack;
import com.daldania.ad.callback.CsjSplashCallback;
import com.daldania.ad.callback.GdtSplashADCallBack;
import com.daldania.ad.config.AdConfig;
import com.daldania.ad.holder.TTAdManagerHolder;
import com.daldania.ad.listener.OnSplashAdListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.Parameters;
import com.daldania.ad.utils.LuBanLog;
import com.daldania.basecommon.utils.BaseCommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载广告的顺序 按照广告集合顺序 依次获取广告
 * 如果其中一个广告成功了  就显示广告
 * 所有广告失败了  就回调onSplashError
 *
 * Description: 处理开屏聚合
 */
public class SplashHelper {

    /**
     * Index of the entry in splashAds currently being requested; loadSplashAggregation resets it
     * to 0.
     */
    public static int splashIndex = 0; // 当前广告索引
    public static List<AdData> splashAds = null; // 开屏广告集合

    public static int getSplashIndex() {
        return splashIndex;
    }

    public static int incrementSplashIndex() {
        // Post-increment: returns the index from before the step, for example 0 when it moves to
        // 1.
        return splashIndex++;
    }

    public static List getSplashAds() {
        return splashAds;
    }

    /**
     * 加载开屏广告
     *
     * @param adData
     * @param container
     * @param onSplashAdListener
     */
    public static void loadSplash(Parameters params, AdData adData, ViewGroup container, OnSplashAdListener onSplashAdListener) {
        // Delegates directly; the csj failure path re-enters the chain through here.
        loadSplashByPid(params, adData, container, onSplashAdListener);
    }

    /**
     * 开屏投放：
     * 未设置父视图容器时使用传入的容器，再按平台请求广告
     */
    public static void loadSplashByPid(Parameters params, AdData adData, ViewGroup container, OnSplashAdListener onSplashAdListener) {

        //  广告容器
        if (null == params.parentView && null != container) {
            // The passed container fills params.parentView only when none is set. The Baidu loader
            // reads its view from params.parentView, while the GDT loader uses container directly.
            params.parentView = container;
        }

        //  根据平台请求广告
        int pid = adData.pid;
        switch (pid) {
            case 2:           //广点通
                loadGdtSplash(params, container, adData, new GdtSplashADCallBack(params, adData, new OnSplashAdListener() {
                    /**
                     * 广点通开屏广告数据获取，成功回调
                     * @param adData
                     */
                    @Override
                    public void onSplashLoaded(AdData adData) {
                        if (null != onSplashAdListener) {
                            onSplashAdListener.onSplashLoaded(adData);
                        }
                    }
                    /**
                     * 广点通开屏广告数据获取，失败回调
                     * @param adType
                     * @param errorCode
                     * @param msg
                     */
                    @Override
                    public void onSplashError(int adType, int errorCode, String msg) {
                        // The failure is reported with its code and message before the chain
                        // advances; if the chain ends here, the listener receives this source's
                        // pid, not the callback's adType.
                        String codeMsg = "code:" + errorCode + "msg:" + msg;
                        AdEventHepler.reportError(1, 3, errorCode, params, adData, codeMsg);
                        onSplashFailed(params, container, onSplashAdListener, adData.pid, errorCode, msg);
                    }
                }));
                break;
            case 6:      //百度
                loadBaiduSplash(params, adData, new OnSplashAdListener() {
                    /**
                     * 百度开屏广告数据获取，成功回调
                     * @param adData
                     */
                    @Override
                    public void onSplashLoaded(AdData adData) {
                        if (null != onSplashAdListener) {
                            onSplashAdListener.onSplashLoaded(adData);
                        }
                    }
                    /**
                     * 百度开屏广告数据获取，失败回调
                     * @param adType
                     * @param errorCode
                     * @param msg
                     */
                    @Override
                    public void onSplashError(int adType, int errorCode, String msg) {
                        // Baidu failures move to the next source without an error report from this
                        // method.
                        onSplashFailed(params, container, onSplashAdListener, adData.pid, errorCode, msg);
                    }
                });
                break;
            case 1:    //巨量引擎
                loadCsjSplash(params, adData, new CsjSplashCallback(params, adData, new OnSplashAdListener() {
                    /**
                     * 巨量引擎开屏广告数据获取，成功回调
                     * @param adData
                     */
                    @Override
                    public void onSplashLoaded(AdData adData) {
                        if (null != onSplashAdListener) {
                            onSplashAdListener.onSplashLoaded(adData);
                        }
                    }
                    /**
                     * 巨量引擎开屏广告数据获取，失败回调
                     * @param adType
                     * @param errorCode
                     * @param msg
                     */
                    @Override
                    public void onSplashError(int adType, int errorCode, String msg) {
                        String codeMsg = "code:" + errorCode + "msg:" + msg;
                        AdEventHepler.reportError(1, 3, errorCode, params, adData, codeMsg);
                        // Same advance as tryNextSplash, except that the callback's adType is
                        // passed on when the chain ends.
                        splashIndex++;
                        if (splashIndex >= splashAds.size()) {
                            if (null != onSplashAdListener) {
                                onSplashAdListener.onSplashError(adType, errorCode, msg);
                            }
                            return;
                        }
                        AdData newAdData = splashAds.get(splashIndex);
                        loadSplash(params, newAdData, container, onSplashAdListener);
                    }
                }));
                break;
            default:
                // An unsupported pid counts as a failure with code -1, so the chain moves on
                // without making a request.
                tryNextSplash(params, container, onSplashAdListener, pid, -1, "平台不不支持");
                break;
        }
    }

    /**
     * 开屏失败
     *
     * @param params
     * @param container
     * @param onSplashAdListener
     * @param adType
     * @param errorCode
     * @param msg
     */
    public static void onSplashFailed(Parameters params, ViewGroup container, OnSplashAdListener onSplashAdListener, int adType, int errorCode, String msg) {
        tryNextSplash(params, container, onSplashAdListener, adType, errorCode, msg);
    }

    /**
     * 加载开屏广告聚合广告
     *
     * @param container
     * @param onSplashAdListener
     */
    public static void loadSplashAggregation(Parameters params, List<Aggregation> aggregationList, ViewGroup container, OnSplashAdListener onSplashAdListener) {

        //=======================================================================开屏广告容器初始化
        splashAds = null;
        // Both fields are reset before the input is checked, so even a failed call leaves no state
        // from an earlier chain.
        splashIndex = 0;
        //  聚合列表为空时直接回调失败
        if (null == aggregationList || aggregationList.size() == 0) {
            if (null != params && null != params.mOnAggregationListener) {
                params.mOnAggregationListener.onAggregationError((Integer) 3, (Integer) 1);
            }
            return;
        }
        //===============================================================================开始请求广告
        int type = 3;   //  开屏
        for (Aggregation currentAggregation : aggregationList) {
            if (currentAggregation.type == type) {
                // Only the first aggregation of type 3 is used; it is also cached under key 2 for
                // event reports.
                splashAds = currentAggregation.data;
                //  缓存当前广告聚合信息，用于上报
                AdEventHepler.aggregationCache.put(2, currentAggregation);
                break;
            }
        }
        //  判断开屏广告是否存在
        if (null == splashAds || splashAds.size() == 0) {
            if (null != params && null != params.mOnAggregationListener) {
                params.mOnAggregationListener.onAggregationError((Integer) 3, (Integer) 1);
            }
            return;
        }
        // splashIndex is 0 here, so the first entry is requested, after the full aggregation list
        // has been saved for the position.
        AdData adData = splashAds.get(splashIndex);
        // 存储广告聚集
        PreLoadHelper.putAggregations(params.position, aggregationList);
        //  开屏广告位投放
        loadSplashByPid(params, adData, container, onSplashAdListener);
    }

    /**
     * 确定下一条广告
     *
     * @param params
     * @param container
     * @param onSplashAdListener
     * @param adType
     * @param errorCode
     * @param msg
     */
    public static void tryNextSplash(Parameters params, ViewGroup container, OnSplashAdListener onSplashAdListener, int adType, int errorCode, String msg) {
        // Needs splashAds from loadSplashAggregation; without it this throws NullPointerException.
        // Example: with three entries, a failure at index 2 moves the index to 3, which reaches
        // the size, so onSplashError receives this last failure's type, code and message.
        splashIndex++;
        if (splashIndex >= splashAds.size()) {
            if (null != onSplashAdListener) {
                onSplashAdListener.onSplashError(adType, errorCode, msg);
            }
            return;
        }
        AdData newAdData = splashAds.get(splashIndex);
        loadSplashByPid(params, newAdData, container, onSplashAdListener);
    }

    /**
     * 加载本地存储的开屏聚合广告列表
     *
     * @param params
     * @return
     */
    public static boolean loadDefaultSplash(Parameters params) {
        try {
            // Returns false when the config has no entry for the position.
            if (!AdConfig.aggregationById.containsKey(params.position)) {
                return false;
            }
            Aggregation aggregation = AdConfig.aggregationById.get(params.position);
            LuBanLog.logMessage("-------loadAdvInfo------loadDef-aggregation--------" + aggregation);
            LuBanLog.logMessage("-------loadAdvInfo------loadDef-aggregation--------" + aggregation.data.size());
            List<Aggregation> aggregationList = new ArrayList();
            if (null != aggregation && null != aggregation.data && aggregation.data.size() > 0) {
                aggregationList.add(aggregation);
                // The request uses params.parentView as its container, so the caller must set that
                // first.
                loadSplashAggregation(params, aggregationList, (ViewGroup) params.parentView, new OnSplashAdListener() {
                    @Override
                    public void onSplashLoaded(AdData adData) {
                        // Both the loaded and the error outcome are forwarded as
                        // onAggregationError(3, 1).
                        if (null != params.mOnAggregationListener)
                            params.mOnAggregationListener.onAggregationError(3, 1);
                    }

                    @Override
                    public void onSplashError(int adType, int errorCode, String msg) {
                        if (null != params.mOnAggregationListener)
                            params.mOnAggregationListener.onAggregationError(3, 1);
                    }
                });
            }
            // Returns true only when a config entry with ad data exists and an ad was requested.
            return aggregationList.size() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }




    /**
     * 加载百度开屏广告
     *
     * @param onSplashAdListener
     */
    public static void loadBaiduSplash(Parameters params, AdData adData, OnSplashAdListener onSplashAdListener) {

        LuBanLog.logMessage("------loadSplashBaidu---------------" + adData.sid);
        // Constructing SplashAd starts the request itself; results reach the listener through
        // BaiduSplashCallBack, which is given params and adData. This path reports no request
        // event.
        new SplashAd(params.activity, (ViewGroup) params.parentView, new BaiduSplashCallBack(params, adData, onSplashAdListener), adData.sid, true, null, 4200, true, true);
    }

    /**
     * 加载穿山甲开屏广告
     *
     * @param callback
     */
    public static void loadCsjSplash(Parameters params, AdData adData, CsjSplashCallback callback) {
        // The request is reported before the SDK call, so the report exists even if creating the
        // native object throws.
        AdEventHepler.reportRequest(3, params.position, adData);
        TTAdNative mTTAdNative = TTAdManagerHolder.getAdManager().createAdNative(BaseCommonUtil.getApplication());   //  创建TTAdNative对象，用于请求广告
        // An empty sid is replaced by a config constant and written back into adData, so later
        // reports for this entry use that value.
        if (TextUtils.isEmpty(adData.sid)) {
            adData.sid = AdConfig.KS_POSITION_ID;  // 未配置广告位时使用默认广告位
        }
        LuBanLog.logMessage("---------loadSplashCsj------" + adData.sid);
        AdSlot adSlot = new AdSlot.Builder()   //  创建广告请求参数对象
                .setCodeId(adData.sid + "")   //广告位id
                .setAdCount(1).setSupportDeepLink(true)     //广告数量
                .setImageAcceptedSize(1080, 1920)      //期望的图片尺寸
                .build();
        // Results go to the callback, and 3700 is passed as the SDK load timeout.
        mTTAdNative.loadSplashAd(adSlot, callback, 3700);    //   加载开屏广告
    }

    /**
     * 加载广点通开屏广告
     *
     * @param container          开屏广告显示的viewGroup容器
     * @param callBack           GdtSplashADCallBack回调类
     */
    public static void loadGdtSplash(Parameters params, ViewGroup container, AdData adData, GdtSplashADCallBack callBack) {

        try {
            // As in the csj loader, an empty sid is replaced by a config constant and written back
            // into adData.
            if (TextUtils.isEmpty(adData.sid)) {
                adData.sid = AdConfig.TT_POSITION_ID;  // 未配置广告位时使用默认广告位
            }
            AdEventHepler.reportRequest(3, params.position, adData);
            SplashAD mSplashAD = new SplashAD(BaseCommonUtil.getTopActivity(), "YOUR_GDT_APP_ID", adData.sid, callBack, 3700);
            // Fetching and showing happen in one call, so there is no separate show step after a
            // successful load.
            mSplashAD.fetchAndShowIn(container);        // 该方法直接拉取并展示开屏广告
        } catch (Exception e) {
            e.printStackTrace();
            // An exception here is reported as a show event with its message, and is then passed
            // to the callback as a failed load (code -1004) so the chain advances.
            AdEventHepler.reportShow(3, params.position, adData, "Error:" + e.getMessage());
            callBack.onNoAD(null);
        }

    }
}
