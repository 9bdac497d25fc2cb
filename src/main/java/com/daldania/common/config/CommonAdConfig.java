/*
 * Static ad helpers that share two process-wide maps. listeners holds one aggregation listener per
 * position, and lastShowTimes holds the last recorded time in milliseconds per string key. The
 * time helpers both read and rewrite that map, so each interval query also restarts the clock for
 * its key. isRepeatedClose uses this to flag a second call within 6 seconds. The name helpers turn
 * ad platform and style codes into display labels and fall back to the number as text.
 */
package com.daldania.common.config;

import com.daldania.ad.helper.AdConfigHelper;
import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.model.AdData;
import com.daldania.ad.model.Parameters;
import com.daldania.basecommon.utils.CommonLog;

import java.util.HashMap;
import java.util.Map;

public class CommonAdConfig {

    public static Map<Integer, OnAggregationListener> listeners = new HashMap<>();
    public static Map<String, Long> lastShowTimes = new HashMap<>();

    /**
     * 根据预加载状态和广告样式确定强制渲染的广告类型，不满足条件时返回0
     */
    public static int resolveAdType(Parameters parameters, int position) {
        boolean isCachePosition = PreLoadHelper.hasAdType(parameters.position);
        CommonLog.logError( "预加载成功-----isCachePosition----" + isCachePosition);
        int adType = 0;
        // Feed needs the preload cache for parameters.position, while insert-screen and
        // full-screen video only need a non-null forceAdTypeArrays. For example, position
        // TYPE_INSERT_SCREEN with arrays set gives TYPE_INSERT_SCREEN even without cache, and any
        // other position gives 0.
        if (isCachePosition && parameters.forceAdTypeArrays != null && position == AdConfigHelper.TYPE_FEED) { //信息流
            adType = AdConfigHelper.TYPE_FEED;
        }else if (parameters.forceAdTypeArrays != null && position == AdConfigHelper.TYPE_INSERT_SCREEN) { //插屏
            adType = AdConfigHelper.TYPE_INSERT_SCREEN;
        }else if (parameters.forceAdTypeArrays != null && position == AdConfigHelper.TYPE_FULL_SCREEN_VIDEO) { //全屏视频
            adType = AdConfigHelper.TYPE_FULL_SCREEN_VIDEO;
        }

        return adType;
    }

    public static void putListener(int position, OnAggregationListener listener) {
        // A null listener is ignored, which leaves any listener already stored for that position.
        if (listener != null) {
            listeners.put(position, listener);
        }
    }

    public static OnAggregationListener getListener(int position) {
        if (listeners.containsKey(position)) {
            return listeners.get(position);
        }
        return null;
    }

    public static String getAdTypeName(int adType) {
        String name = adType + "";
        switch (adType) {
            case AdData.PID_CSJ:
                name = "穿山甲";
                break;
            case AdData.PID_GDT:
                name = "广点通";
                break;
            case AdData.PID_KUAISHOU:
                name = "快手";
                break;
            case AdData.PID_TUIA:
                name = "推啊";
                break;
            case AdData.PID_OWN:
                break;
            case AdData.PID_BAIDU:
                name = "百度";
                break;
        }
        return name;
    }

    public static String getAdStyleName(int adStyle) {
        String name = adStyle + "";
        switch (adStyle) {
            case AdConfigHelper.TYPE_FEED:
                name = "信息流";
                break;
            case AdConfigHelper.TYPE_SPLASH:
                name = "开屏";
                break;
            case AdConfigHelper.TYPE_INSERT_SCREEN:
                name = "插屏";
                break;
            case AdConfigHelper.TYPE_FULL_SCREEN_VIDEO:
                name = "全屏视频";
                break;
        }
        return name;
    }

    public static void clearShowTime(String requestIdx, int position) {
        // The key is plain string concatenation, e.g. "req" and 2 give "req2", the same key
        // getShowInterval builds.
        String key = requestIdx + position;
        removeShowTime(key);
    }

    public static void removeShowTime(String key) {
        lastShowTimes.remove(key);
    }

    public static long getShowInterval(String requestIdx, int position) {
        String key = requestIdx + position;
        return getElapsedSeconds(key);
    }

    public static long getElapsedSeconds(String key) {
        // The first call for a key returns 0; later calls return whole seconds since the previous
        // call, truncated, e.g. stored 10,000 ms and now 16,500 ms give 6. Either way, now is
        // stored.
        long now = System.currentTimeMillis();
        long currentShowTime = 0;
        if (lastShowTimes.containsKey(key)) {
            long oldTime = lastShowTimes.get(key);
            currentShowTime = (now - oldTime) / 1000;
        }
        putShowTime(key, now);
        return currentShowTime;
    }

    public static void putShowTime(String key, long time) {
        lastShowTimes.put(key, time);
    }

    /**
     * 距上次调用不足6秒时视为重复，清除记录并返回true
     */
    public static boolean isRepeatedClose(String requestIdx) {
        // Read before getElapsedSeconds, because that call stores the key and would make every
        // call look like a repeat.
        boolean hasPrevious = lastShowTimes.containsKey(requestIdx);
        long currentShowTime = getElapsedSeconds(requestIdx);
        CommonLog.logError("====曝光回调=closeFinish==onCreate====currentShowTime===" + currentShowTime);
        // The first call is not a repeat; any later call within 6 seconds is, including gaps under
        // 1 second that give 0 after integer division.
        boolean isTwiceOnCreate = hasPrevious && currentShowTime < 6;
        if (isTwiceOnCreate) {
            CommonLog.logError("====曝光回调=重启了两次，要干掉===" + requestIdx);
            // Removing the key makes the next call count as a first call again, e.g. calls at 0 s
            // and 3 s return true, and a third at 4 s returns false.
            removeShowTime(requestIdx);
            return true;
        }
        return false;
    }
}
