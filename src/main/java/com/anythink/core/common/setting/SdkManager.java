package com.anythink.core.common.setting;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.anythink.core.api.IATChinaSDKHandler;
import com.anythink.core.common.thread.ThreadManager;
import com.anythink.core.common.util.Md5Utils;
import com.anythink.core.common.util.SpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The SDK's process-wide state: the app's ids and context, the session ids, and the threads that
 * work is posted to.
 */
public final class SdkManager {

    public static final String SDK_VERSION = "UA_5.7.5";

    private static SdkManager instance;

    private Context context;
    private String appId;
    private String appKey;
    private String bkId;
    private String deviceId;
    private String channel;
    private String subChannel;
    private boolean debugMode;
    private IATChinaSDKHandler chinaSdkHandler;
    private Map<String, Object> customParams;
    private Map<String, Object> customDeviceInfo;
    private final String psId = UUID.randomUUID().toString();
    private final String upId = UUID.randomUUID().toString();
    private final Map<String, String> sessionIds = new HashMap<>();
    private final List<String> disabledFields = new ArrayList<>();
    private final List<String> displayedOffers = new ArrayList<>();
    private final List<String> ecpOffers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /** Starts the SDK for an app: keeps the application context and the app's id and key. */
    public void init(Context context, String appId, String appKey) {
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.appKey = appKey;
    }

    public Context getContext() {
        return context;
    }

    public String getAppId() {
        return appId;
    }

    public String getPlacementId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getBkId() {
        return bkId;
    }

    public void setBkId(String bkId) {
        this.bkId = bkId;
    }

    /** A new backup id, from the md5 of a fresh UUID. */
    public String createBkId() {
        return Md5Utils.md5(UUID.randomUUID().toString());
    }

    public String generateBkId() {
        return createBkId();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public IATChinaSDKHandler getChinaSdkHandler() {
        return chinaSdkHandler;
    }

    public Map<String, Object> getCustomParams() {
        return customParams;
    }

    public Map<String, Object> getCustomDeviceInfo() {
        return customDeviceInfo;
    }

    /** Ids of own offers shown in this process. */
    public List<String> getDisplayManagerVersion() {
        return displayedOffers;
    }

    /** When the SDK first started on this install (ms), kept in its preferences. */
    public long getFirstInitTime() {
        long first = SpHelper.getLong(context, Constants.SP_NAME, "first_init_time", 0L);
        if (first == 0L) {
            first = System.currentTimeMillis();
            SpHelper.putLong(context, Constants.SP_NAME, "first_init_time", first);
        }
        return first;
    }

    public int getDaysFromFirstInit() {
        return (int) ((System.currentTimeMillis() - getFirstInitTime()) / (24L * 60 * 60 * 1000));
    }

    /** Ids of own offers with an eCPM, sent with placement requests. */
    public List<String> getEcpOfferList() {
        return ecpOffers;
    }

    public String getPsId() {
        return psId;
    }

    public String getPsid() {
        return psId;
    }

    public String getUpid() {
        return upId;
    }

    /** The sy_id is kept in the SDK's preferences, made once per install. */
    public String getSyId() {
        if (context == null) {
            return "";
        }
        String id = SpHelper.getString(context, Constants.SP_NAME, "sy_id", "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            SpHelper.putString(context, Constants.SP_NAME, "sy_id", id);
        }
        return id;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }

    /** One session id per placement for the life of the process. */
    public synchronized String getSessionId(String placementId) {
        String id = sessionIds.get(placementId);
        if (id == null) {
            id = Md5Utils.md5(psId + placementId);
            sessionIds.put(placementId, id);
        }
        return id;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public boolean isFieldDisabled(String field) {
        return disabledFields.contains(field);
    }

    public void log(String tag, String message) {
        if (debugMode) {
            Log.i(tag, message);
        }
    }

    public void execute(Runnable runnable) {
        ThreadManager.getInstance().execute(runnable);
    }

    public void postTask(Runnable runnable) {
        ThreadManager.getInstance().execute(runnable);
    }

    public void postRunnable(Runnable runnable) {
        ThreadManager.getInstance().execute(runnable);
    }

    /** Runs on the main thread. */
    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void removeCallbacks(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
