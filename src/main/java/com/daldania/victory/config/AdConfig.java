/*
 * Holds process-wide ad state in static fields: listeners keyed by position, and last-show
 * timestamps keyed by string, which drive the elapsed-time and recently-shown checks. A key built
 * from a panId and an index is the two joined as text, so panId "p" with index 3 uses the same
 * entry as a direct lookup of "p3". The class also maps numeric ad source and ad format codes to
 * display names, and picks a forced ad type from parameters.
 */
package com.daldania.victory.config;

import android.os.Handler;
import android.os.Looper;

import com.daldania.ad.helper.PreLoadHelper;
import com.daldania.ad.listener.OnAggregationListener;
import com.daldania.ad.model.Parameters;

import java.util.HashMap;
import java.util.Map;

public class AdConfig {
    public static final String adAppId = "YOUR_AD_APP_ID";

    /**
     * The handler is tied to the looper of whichever thread first initializes this class.
     */
    public static Handler handler = new Handler(Looper.myLooper());

    /**
     * Map<position, OnAggregationListener>
     */
    public static Map<Integer, OnAggregationListener> aggregationListeners = new HashMap<>();
    public static Map<String, Long> lastShowTimes = new HashMap<>();

    public static void recordTime(String key,long lastShowTime){
        lastShowTimes.put(key, lastShowTime);
    }

    /**
     * 移除与panId对应的时间
     */
    public static void removeTimeForIndex(String panId,int index){
        removeTime(panId+index);
    }

    /**
     * 移除与key对应的时间
     */
    public static void removeTime(String key){
        lastShowTimes.remove(key);
    }

    /**
     * 返回与panId对应的时间差
     */
    public static long getElapsedSeconds(String panId,int index){
        // This also records the current time as the new last-show time for that key, as
        // updateElapsedSeconds does.
        return updateElapsedSeconds(panId+index);
    }
    public static OnAggregationListener getListener(int position) {
        // Null means no listener was registered for this position; putListener never stores a null
        // value.
        if (aggregationListeners.containsKey(position)) {
            return aggregationListeners.get(position);
        }
        return null;
    }

    /**
     * 与key对应的时间差（秒），并记录当前时间
     */
    public static long updateElapsedSeconds(String key){
        long currentTime = System.currentTimeMillis();
        long lastShowTime;
        long elapsedSeconds = 0;
        // The first call for a key returns 0. Example: a stored 10000 ms and a current 16500 ms
        // give 6500 / 1000 = 6 seconds, truncated toward zero.
        if (lastShowTimes.containsKey(key)) {
            lastShowTime = lastShowTimes.get(key);
            elapsedSeconds = (currentTime - lastShowTime) / 1000;
        }
        // The time is recorded on every call, so each call measures from the previous call, not
        // from an explicit show.
        recordTime(key, currentTime);
        return elapsedSeconds;
    }

    public static int resolveForceAdType(Parameters parameters, int initAdType) {
        int forceAdType = 0;
        // Each non-zero result needs forceAdTypeArrays to be non-null, and 2 also needs
        // PreLoadHelper to report the position. Any other combination, such as initAdType 1, gives
        // 0.
        if (PreLoadHelper.hasAdType(parameters.position) && parameters.forceAdTypeArrays != null && initAdType == 2) {
            forceAdType = 2;
        } else if (parameters.forceAdTypeArrays != null && initAdType == 4) {
            forceAdType = 4;
        } else if (parameters.forceAdTypeArrays != null && initAdType == 7) {
            forceAdType = 7;
        }
        return forceAdType;
    }

    public static void putListener(int position, OnAggregationListener onAggregationListener) {
        if (onAggregationListener != null) {
            aggregationListeners.put(position, onAggregationListener);
        }
    }

    public static String getSourceName(int initAdType) {
        String sourceName = "";
        switch (initAdType) {
            case 6:
                sourceName = "百度";
                break;
            case 2:
                sourceName = "广点通";
                break;
            case 1:
                sourceName = "穿山甲";
                break;
            case 3:
                sourceName = "快手";
                break;
            case 4:
                sourceName = "推啊";
                break;
            default:
                // Unknown codes fall back to the number as text, so 9 yields "9".
                sourceName = sourceName + initAdType;
                break;
        }
        return sourceName;
    }

    public static String getAdTypeName(int adType){
        String sourceName = "";
        switch (adType) {
            case 3:
                sourceName = "开屏";
                break;
            case 4:
                sourceName = "插屏";
                break;
            case 2:
                sourceName = "信息流";
                break;
            case 7:
                sourceName = "全屏视频";
                break;
            default:
                sourceName = sourceName + adType;
                break;
        }
        return sourceName;
    }

    public static boolean isRecentlyShown(String adName) {
        boolean hasPrevious = lastShowTimes.containsKey(adName);
        long elapsedSeconds = updateElapsedSeconds(adName);
        boolean shown = false;
        // Recent means under 6 whole seconds since a previous call, gaps under one second
        // included. A hit clears the key, so the next call starts fresh and returns false.
        if (hasPrevious && elapsedSeconds < 6) {
            removeTime(adName);
            shown = true;
        }
        return shown;
    }
}
