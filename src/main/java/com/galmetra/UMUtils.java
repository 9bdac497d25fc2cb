/*
 * Wraps Umeng MobclickAgent calls with the application context. Plain, labelled and map events are
 * also echoed to Logcat at debug level. recordResume and recordPause forward page lifecycle to the
 * agent with the caller's context. trackAdEvent turns an ad position and a numeric type into one
 * of the splash ad events without logging.
 */
package com.galmetra;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.galmetra.bean.ad.AdPosition;
import com.galmetra.control.Logcat;

import java.util.HashMap;

public class UMUtils {

    public final static String LOG_FORMAT = "UMUtils  %s";

    /**
     * 流式自定义事件
     */
    public static void trackEvent(String event){
        MobclickAgent.onEvent(App.getAppContext(), event);
        Logcat.d(LOG_FORMAT, "---------------->>>  onEventID: " + event
                + " <<<----------------");
    }

    /**
     * 流式自定义事件
     */
    public static void trackEventWithLabel(String event , String label){
        // A null label is sent and logged as an empty string instead of null.
        if (label == null) {
            label = "";
        }
        MobclickAgent.onEvent(App.getAppContext(), event, label);
        Logcat.d(LOG_FORMAT, "---------------->>>  onEventID: " + event
                + " Label: " + label + "  <<<----------------");
    }

    /**
     * 流式自定义事件
     */
    public static void trackEventWithMap(String event , HashMap<String, String> value){
        // The map is handed to the agent as given. The log line names only the event type, not the
        // event or its contents.
        MobclickAgent.onEvent(App.getAppContext(), event, value);
        Logcat.d(LOG_FORMAT, "---------------->>>  onEvent Map  <<<----------------");
    }

    public static void recordResume(Context context) {
        MobclickAgent.onResume(context);
        Logcat.d(LOG_FORMAT, "---------------->>>  onResume  <<<----------------");
    }

    public static void recordPause(Context context) {
        MobclickAgent.onPause(context);
        Logcat.d(LOG_FORMAT, "---------------->>>  onPause  <<<----------------");
    }

    /**
     * 追投放广告统计
     * @param adPosition 广告数据
     * @param type 0-请求广告 1-展示广告 2-点击广告
     */
    public static void trackAdEvent (AdPosition adPosition, int type) {
        // A null position records nothing.
        if (adPosition == null) {
            return;
        }

        // The three keys channel, appid and position carry the position's fields for every ad
        // event type.
        HashMap<String, String> map = new HashMap<>();
        map.put("channel", adPosition.channel);
        map.put("appid", adPosition.appId);
        map.put("position", adPosition.positionId);

        // Any type other than 0, 1 or 2 builds the map but sends no event.
        if (type == 0) {    // 请求广告
            MobclickAgent.onEvent(App.getAppContext(), UMKeys.SPLASH_AD_REQUEST, map);
        } else if (type == 1) { // 展示广告
            MobclickAgent.onEvent(App.getAppContext(), UMKeys.SPLASH_AD_SHOW, map);
        } else if (type == 2) { // 点击广告
            MobclickAgent.onEvent(App.getAppContext(), UMKeys.SPLASH_AD_CLICK, map);
        }
    }
}
