/*
 * Wraps the SensorsDataAPI analytics SDK in static calls for an Android app. init checks its
 * arguments, opens a private preferences file, starts the SDK against serverUrl and registers the
 * app and channel ids as super properties. All state is static and shared: login and register set
 * userId and store it under "tracking_uid", and the payment, order and custom-event methods reload
 * it from there when the in-memory value is empty. Every event goes through
 * SensorsDataAPI.sharedInstance(), so init must run first, and logout resets both the SDK identity
 * and the whole preferences file.
 */
package com.zallerio.tracking.sdk;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class Tracking {

    /**
     * Read only inside init, so setServerUrl must be called before init for a new address to be
     * used.
     */
    public static String serverUrl = "http://analytics.example:8788/android";
    public static final String EVENT_ACTIVATE = "activate";
    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_LOGIN = "login";
    public static final String EVENT_ORDER = "order";
    public static final String EVENT_PAYMENT = "payment";

    /**
     * init copies this into configOptions; setLogEnabled also pushes a new value into
     * configOptions once init has created it.
     */
    public static boolean logEnabled = false;
    public static SAConfigOptions configOptions;
    /**
     * Empty means no known account, and the track helpers then try the stored tracking_uid.
     */
    public static String userId = "";

    public static SharedPreferences sharedPreferences;

    /**
     * A null application or an empty appId or channelId throws RuntimeException before any state
     * changes; any exception during SDK setup is only printed, so init returns normally even if
     * the SDK did not start.
     */
    public static void init(Application application, String appId, String channelId) {

        if (application == null) {
            throw new RuntimeException("application Can not be null");
        }

        if (TextUtils.isEmpty(appId)) {
            throw new RuntimeException("appKey Can not be null");
        }

        if (TextUtils.isEmpty(channelId)) {
            throw new RuntimeException("channelId Can not be null");
        }

        // Assigned before the SDK starts, so login and register can store the account even if SDK
        // setup later throws.
        sharedPreferences = application.getSharedPreferences("Tracking_SP", Context.MODE_PRIVATE);

        try {
            configOptions = new SAConfigOptions(serverUrl);

            // Auto-track event type bit flags
            configOptions.setAutoTrackEventType(11)
                    .enableLog(logEnabled)
                    .setFlushBulkSize(30);


            SensorsDataAPI.startWithConfigOptions(application, configOptions);

            // Registered after startWithConfigOptions because registerSuperProperties goes through
            // sharedInstance(), and these two keys are then attached to later events.
            JSONObject properties = new JSONObject();
            properties.put("app_id", appId);
            properties.put("app_channel", channelId);
            registerSuperProperties(properties);
            // Network type bit flags allowed for flushing
            SensorsDataAPI.sharedInstance().setFlushNetworkPolicy(31);
            SensorsDataAPI.sharedInstance().setFlushBulkSize(50);

            SensorsDataAPI.sharedInstance().setMaxCacheSize(24 * 1024 * 1024);
            SensorsDataAPI.sharedInstance().setFlushInterval(15 * 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void logout() {
        // 清除用户信息
        SensorsDataAPI.sharedInstance().logout();
        // clear() empties the whole Tracking_SP file, so later tracking calls find no stored
        // account and send an empty accountId.
        if (null != sharedPreferences) {
            sharedPreferences.edit().clear().apply();
        }
        userId = "";
    }

    public static void setUserId(String userId) {
        Tracking.userId = userId;
    }

    public static void setServerUrl(String serverUrl) {
        Tracking.serverUrl = serverUrl;
    }

    /**
     * The null check covers calls made before init: userId is still set and the login event is
     * still sent, but nothing is stored. register below differs only in the event name.
     */
    public static void login(String accountId) {
        userId = accountId;

        if (null != sharedPreferences) {
            sharedPreferences.edit().putString("tracking_uid", Tracking.userId).apply();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountId", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        track(EVENT_LOGIN, jsonObject);
    }

    public static void register(String accountId) {
        userId = accountId;

        if (null != sharedPreferences) {
            sharedPreferences.edit().putString("tracking_uid", Tracking.userId).apply();
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountId", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        track(EVENT_REGISTER, jsonObject);
    }

    public static void track(String eventName, JSONObject jsonObject) {
        SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean logEnabled) {
        if (null != configOptions) {
            configOptions.enableLog(logEnabled);
        }
        Tracking.logEnabled = logEnabled;
    }

    /**
     * Goes through SensorsDataAutoTrackHelper instead of sharedInstance() and sends no properties.
     */
    public static void trackActivate() {
        SensorsDataAutoTrackHelper.track(EVENT_ACTIVATE, null);
    }

    public static void registerSuperProperties(JSONObject superProperties) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
    }

    public static void trackPayment(String transactionId, String paymentType, String currencyType, String currencyAmount) {
        JSONObject jsonObject = new JSONObject();
        // After a process restart userId is empty again, so the stored tracking_uid is loaded;
        // with nothing stored the default keeps it empty and the event is still sent with
        // accountId "".
        if (TextUtils.isEmpty(userId) && null != sharedPreferences) {
            userId = sharedPreferences.getString("tracking_uid", userId);
        }

        try {
            jsonObject.put("accountId", userId);
            jsonObject.put("transactionId", transactionId);
            jsonObject.put("paymentType", paymentType);
            jsonObject.put("currencyType", currencyType);
            jsonObject.put("currencyAmount", currencyAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track(EVENT_PAYMENT, jsonObject);
    }

    public static void trackEvent(String eventName) {
        trackEventWithProperties(eventName, new JSONObject());

    }

    /**
     * The name is prefixed, so trackEvent("share") sends "event_share". The caller's properties
     * object is changed in place: accountId is added, and any accountId it already held is
     * overwritten.
     */
    public static void trackEventWithProperties(String eventName, JSONObject properties) {
        if (TextUtils.isEmpty(userId) && null != sharedPreferences) {
            userId = sharedPreferences.getString("tracking_uid", userId);
        }

        String prefix = "event_";
        eventName = prefix + eventName;

        try {
            properties.put("accountId", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track(eventName, properties);
    }

    /**
     * The order id is sent under the transactionId key, the same key trackPayment uses. Amounts
     * stay strings exactly as passed.
     */
    public static void trackOrder(String orderId, String currencyType, String currencyAmount) {
        if (TextUtils.isEmpty(userId) && null != sharedPreferences) {
            userId = sharedPreferences.getString("tracking_uid", userId);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("accountId", userId);
            jsonObject.put("transactionId", orderId);
            jsonObject.put("currencyType", currencyType);
            jsonObject.put("currencyAmount", currencyAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track(EVENT_ORDER, jsonObject);
    }
}
