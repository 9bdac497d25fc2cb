/*
 * Keeps process-wide registries for preloaded ad objects, keyed by ad position plus source id,
 * along with each position's ad type, aggregation list, loaded flag and network ad info. Loaders
 * call putPreLoad, which stores the aggregation list, the object, a load time and the type in one
 * step. Display code then reads the object back through findPreLoad, getPreLoadObject or a typed
 * getter. It is dropped later with removePreLoad or removePreLoadByKey, which also clear the
 * position's type. Every map is a static HashMap shared by all callers, so an entry stays until
 * something removes or overwrites it.
 */
package com.daldania.ad.helper;

import android.os.SystemClock;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Aggregation;
import com.daldania.ad.model.NetAdInfo;
import com.daldania.ad.model.Parameters;
import com.daldania.basecommon.utils.CommonLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 预加载工具类
 */
public class PreLoadHelper {

    // 预加载的广告对象
    public static Map<String, Object> preLoadObjects = new HashMap();
    // 广告加载时间
    public static Map<String, Long> loadTimes = new HashMap();
    // 网络广告信息
    public static Map<Integer, NetAdInfo> netAdInfos = new HashMap();
    // 各个广告位的广告类型
    public static Map<Integer, Integer> adTypes = new HashMap();
    // 各个广告位的聚合列表
    public static Map<Integer, List<Aggregation>> aggregations = new HashMap();
    //记录广告是否加载完成
    public static Map<Integer, Boolean> loadedFlags = new HashMap();

    /**
     * 广告是否加载完成
     * @param key
     * @return
     */
    public static boolean isLoaded(int key) {
        // A position that was never flagged reads false instead of null; setLoaded overwrites the
        // flag and clearLoaded removes it, so the position reads false again.
        if (loadedFlags.containsKey(key)) {
            return loadedFlags.get(key);
        }
        return false;
    }

    /**
     * 广告加载完成记录
     * @param params
     * @param adData
     * @param isLoaded
     */
    public static void setLoaded(Parameters params, AdData adData, boolean isLoaded) {
        // Only the position is used as key and adData is not read, so flags set for different
        // sources at one position overwrite each other.
        loadedFlags.put(params.position, isLoaded);
    }

    /**
     * 移除网络广告信息
     * @param position
     */
    public static void removeNetAdInfo(int position) {
        netAdInfos.remove(position);
    }

    /**
     * 清除广告位的加载标识
     * @param params
     * @param adData
     */
    public static void clearLoaded(Parameters params, AdData adData) {
        // After removal, isLoaded returns false for this position.
        if (loadedFlags.containsKey(params.position)) {
            loadedFlags.remove(params.position);
        }
    }

    /**
     * 是否禁用预加载，目前始终返回 false
     * @param position
     * @return
     */
    public static boolean isPreLoadDisabled(int position) {
        return false;
    }

    /**
     * 是否阻止预加载，目前始终返回 false
     * @param position
     * @return
     */
    public static boolean isPreLoadBlocked(int position) {
        return false;
    }

    /**
     * 移除预加载的广告
     * @param params
     * @param adInfo
     */
    public static void removePreLoad(Parameters params, AdData adInfo) {
        // The key is the decimal position followed directly by sid, the same form putPreLoad
        // writes; for example, position 5 and sid "abc" give "5abc". The type is removed for the
        // whole position, not just for this sid.
        String key = "" + params.position + adInfo.sid;
        preLoadObjects.remove(key);
        adTypes.remove(params.position);
    }

    /**
     * 移除预加载的广告
     * @param pos
     * @param sid
     */
    public static void removePreLoadByKey(int pos, String sid) {
        // Builds the same key form as removePreLoad, for callers that hold only the position and
        // sid.
        String key = "" + pos + sid;
        preLoadObjects.remove(key);
        adTypes.remove(pos);
    }

    /**
     * 移除广告位的广告类型
     * @param pos
     */
    public static void removeAdType(int pos) {
        adTypes.remove(pos);
    }

    /**
     * 获取广告位的标识
     * @param pos
     * @return
     */
    public static int getAdType(int pos) {
        // The position must already have a stored type (check hasAdType first); a missing entry
        // returns null, and unboxing that to int throws NullPointerException.
        return adTypes.get(pos);
    }

    /**
     * 是否有广告类型
     * @param pos
     * @return
     */
    public static boolean hasAdType(int pos) {
        // The size check is only a shortcut; the result equals containsKey on its own.
        if (adTypes.size() == 0) {
            return false;
        }
        return adTypes.containsKey(pos);
    }

    /**
     * 存储广告渲染对象
     */
    public static void putPreLoad(int adType,Parameters params, AdData adInfo, Object ad, List<Aggregation> aggregation) {

        // Overwrites any earlier aggregation list, object and type for the same position. The load
        // time is keyed by sid alone, so one sid used at two positions shares a single timestamp.
        putAggregations(params.position, aggregation);
        String key = "" + params.position + adInfo.sid;
        preLoadObjects.put(key, ad);
        // elapsedRealtime counts from boot and ignores wall-clock changes, so ages computed from
        // loadTimes hold even if the device time is changed.
        long now = SystemClock.elapsedRealtime();
        loadTimes.put(adInfo.sid, now);
        adTypes.put(params.position, adType);
    }

    /**
     * 获取预加载的广告对象
     * @param pos
     * @param sid
     * @return
     */
    public static Object getPreLoadObject(int pos, String sid) {

        String key = "" + pos + sid;
        // A missing key and a key stored with a null object both give null.
        if (null != preLoadObjects && preLoadObjects.containsKey(key)) {
            return preLoadObjects.get(key);
        }
        return null;
    }

    /**
     * 获取封装的广告信息
     * @param pos
     * @return
     */
    public static NetAdInfo getNetAdInfo(int pos) {
        if (netAdInfos.containsKey(pos)) {
            return netAdInfos.get(pos);
        }
        return null;
    }

    /**
     * Banner广告
     *
     * @param pos
     * @param sid
     * @return
     */
    public static UnifiedBannerView getBannerView(int pos, String sid) {
        // Each typed getter fetches the shared object and returns it only if it is an instance of
        // the requested SDK class, so a missing entry or a different type gives null instead of a
        // ClassCastException.
        Object obj = getPreLoadObject(pos, sid);
        if (obj instanceof UnifiedBannerView) {
            return (UnifiedBannerView) obj;
        }
        return null;
    }

    /**
     * 获取广点通插屏广告
     *
     * @param pos
     * @param sid
     * @return
     */
    public static UnifiedInterstitialAD getUnifiedInterstitialAd(int pos, String sid) {
        Object obj = getPreLoadObject(pos, sid);
        if (obj instanceof UnifiedInterstitialAD) {
            return (UnifiedInterstitialAD) obj;
        }
        return null;
    }

    /**
     * 获取广点通插屏广告
     *
     * @param pos
     * @param sid
     * @return
     */
    public static UnifiedInterstitialAD getGdtInterstitialAd(int pos, String sid) {
        // Same lookup and type test as getUnifiedInterstitialAd.
        Object obj = getPreLoadObject(pos, sid);
        if (obj instanceof UnifiedInterstitialAD) {
            return (UnifiedInterstitialAD) obj;
        }
        return null;
    }

    /**
     * 获取快手全屏视频广告
     *
     * @param pos
     * @param sid
     * @return
     */
    public static KsFullScreenVideoAd getKsFullScreenVideoAd(int pos, String sid) {
        Object obj = getPreLoadObject(pos, sid);
        if (obj instanceof KsFullScreenVideoAd) {
            return (KsFullScreenVideoAd) obj;
        }
        return null;
    }

    /**
     * 获取广点通激励视频
     *
     * @param pos
     * @param sid
     * @return
     */
    public static RewardVideoAD getGdtRewardVideoAd(int pos, String sid) {
        Object obj = getPreLoadObject(pos, sid);
        if (obj instanceof RewardVideoAD) {
            return (RewardVideoAD) obj;
        }
        return null;
    }


    /**
     * 获取csj的插屏视频广告
     *
     * @param pos
     * @param sid
     * @return
     */
    public static TTFullScreenVideoAd getCsjFullScreenVideoAd(int pos, String sid) {
        Object obj = getPreLoadObject(pos, sid);
        if (obj instanceof TTFullScreenVideoAd) {
            return (TTFullScreenVideoAd) obj;
        }
        return null;
    }

    /**
     * 获取csj激励视频广告
     *
     * @param pos
     * @param sid
     * @return
     */
    public static TTRewardVideoAd getCsjRewardVideoAd(int pos, String sid) {
        Object obj = getPreLoadObject(pos, sid);
        if (obj instanceof TTRewardVideoAd) {
            return (TTRewardVideoAd) obj;
        }
        return null;
    }

    /**
     * 获取穿山甲模板渲染广告
     *
     * @param pos
     * @param sid
     * @return
     */
    public static TTNativeExpressAd getNativeExpressAd(int pos, String sid) {
        Object obj = getPreLoadObject(pos, sid);
        if (obj instanceof TTNativeExpressAd) {
            return (TTNativeExpressAd) obj;
        }
        return null;
    }

    /**
     * 获取快手激励视频广告
     *
     * @param pos
     * @param sid
     * @return
     */
    public static KsRewardVideoAd getKsRewardVideoAd(int pos, String sid) {
        Object obj = getPreLoadObject(pos, sid);
        if (obj instanceof KsRewardVideoAd) {
            return (KsRewardVideoAd) obj;
        }
        return null;
    }


    /**
     * 存储网络广告信息
     *
     * @param pos
     * @param adInfo
     */
    public static void putNetAdInfo(int pos, NetAdInfo adInfo) {
        netAdInfos.put(pos, adInfo);
    }


    /**
     * 查询广告是否在预加载列表中
     *
     * @param adInfo
     * @return
     */
    public static Object findPreLoad(Parameters params, AdData adInfo) {

        String key = "" + params.position + adInfo.sid;
        // Logs the composed key at error level on every lookup; apart from that it behaves like
        // getPreLoadObject, with the position taken from params.
        CommonLog.logError("通用打印", "---findPreLoad--key----" + key);
        if (null != preLoadObjects && preLoadObjects.containsKey(key)) {
            return preLoadObjects.get(key);
        }
        return null;
    }


    /**
     * 保存广告聚合列表
     *
     * @param pos
     * @param aggregationList
     */
    public static void putAggregations(int pos, List<Aggregation> aggregationList) {
        // Replaces the whole list for the position; a null list is stored as given, and
        // getAggregations then returns null for it.
        aggregations.put(pos, aggregationList);
    }

    /**
     * 获取聚合列表
     *
     * @param pos
     * @return
     */
    public static List<Aggregation> getAggregations(int pos) {
        // Returns null for a position with no stored list.
        if (aggregations.size() > 0 && aggregations.containsKey(pos)) {
            return aggregations.get(pos);
        }
        return null;
    }

}
