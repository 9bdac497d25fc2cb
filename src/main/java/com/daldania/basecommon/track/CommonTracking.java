package com.daldania.basecommon.track;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * 事件追踪配置中心
 * 统一管理神策数据分析和友盟事件统计配置与方法
 */

public class CommonTracking {

    /**
     * 神策数据分析事件记录接口
     */
    public interface SensorsDataAPI {
        /**
         * 记录事件
         * @param eventName 事件名称
         * @param jsonObject 事件属性
         */
        void track(String eventName, JSONObject jsonObject);
    }

    /**
     * 友盟事件记录接口
     */
    public interface OnEventUmeng {
        /**
         * 记录带参数的事件
         * @param context 上下文
         * @param eventId 事件ID
         * @param params 参数映射表
         */
        void recordEventWithParams(Context context, String eventId, Map<String, Object> params);
        /**
         * 记录简单事件
         * @param eventId 事件ID
         */
        void recordSimpleEvent(String eventId);
        /**
         * 记录事件
         * @param context 上下文
         * @param eventId 事件ID
         */
        void recordEvent(Context context, String eventId);
    }

    /**
     * Stays null until a setter supplies an implementation. Every Sensors track call checks it, so
     * events sent before that are dropped, not queued.
     */
    public static SensorsDataAPI sensorsDataApi;
    /**
     * Shared by all three Umeng methods; each one does nothing while this is null.
     */
    public static OnEventUmeng umengEventListener;

    /**
     * 触发神策事件
     * @param eventName 事件名称
     * @param properties 事件属性
     */
    public static void trackSensorsEvent(String eventName, JSONObject properties) {
        if (sensorsDataApi != null) {
            sensorsDataApi.track(eventName, properties);
        }
    }

    /**
     * 记录带参数的友盟事件
     * @param context 上下文
     * @param eventId 事件ID
     * @param params 参数映射表
     */
    public static void trackUmengEventWithParams(Context context, String eventId, Map<String, Object> params) {
        if (umengEventListener != null) {
            umengEventListener.recordEventWithParams(context, eventId, params);
        }
    }

    /**
     * 记录简单友盟事件
     * @param eventId 事件ID
     */
    public static void trackUmengEvent(String eventId) {
        if (umengEventListener != null) {
            umengEventListener.recordSimpleEvent(eventId);
        }
    }

    /**
     * 记录带上下文的友盟事件
     * @param context 上下文
     * @param eventId 事件ID
     */
    public static void trackUmengEventWithContext(Context context, String eventId) {
        if (umengEventListener != null) {
            umengEventListener.recordEvent(context, eventId);
        }
    }

    /**
     * 设置神策数据分析接口
     * @param api SensorsDataAPI实例
     */
    public static void setSensorsDataApi(SensorsDataAPI api) {
        // A null argument is ignored, so once set, the implementation can only be replaced and
        // never cleared.
        if (api != null) {
            sensorsDataApi = api;
        }
    }

    /**
     * 设置友盟事件监听器
     * @param eventListener OnEventUmeng实例
     */
    public static void setUmengEventListener(OnEventUmeng eventListener) {
        // Same rule as the Sensors setter: null is ignored and the current listener is kept.
        if (eventListener != null) {
            umengEventListener = eventListener;
        }
    }
}
