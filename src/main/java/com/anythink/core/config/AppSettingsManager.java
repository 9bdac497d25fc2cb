/*
 * Loads, caches and refreshes the app-level server settings. loadSettings reads the first database
 * row stored for an app key under "AP_SY" and parses it. If there is no usable row it falls back
 * to createDefaultSettings. The result is kept in the static settings field, which every instance
 * shares. requestSettings allows one network fetch at a time. On success, saveSettings stores the
 * reply and the static settings are replaced; the new settings then go to ConfigStore, adapters
 * are started on a background executor, and AdNotifier replays.
 */
package com.anythink.core.config;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.AdError;
import com.anythink.core.common.AdNotifier;
import com.anythink.core.common.ConfigStore;
import com.anythink.core.common.database.Dao;
import com.anythink.core.common.database.Provider;
import com.anythink.core.common.model.AppInfo;
import com.anythink.core.common.request.AppRequest;
import com.anythink.core.common.request.RequestCallback;
import com.anythink.core.common.setting.Constants;
import com.anythink.core.common.setting.SdkManager;
import com.anythink.core.common.util.LogUtils;
import com.anythink.core.common.util.PermissionUtils;
import com.anythink.core.common.util.SpHelper;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppSettingsManager {

    public static final String TAG = "b";

    /**
     * Created lazily by getInstance and reused by every later call.
     */
    public static AppSettingsManager instance;

    public Context context;

    /**
     * True while a request is in flight; requestSettings checks and sets it under the instance
     * lock, and the callbacks clear it.
     */
    public boolean loading;

    /**
     * Null until loadSettings or a successful request assigns it, and shared by all instances.
     */
    public static ServerConfig settings;

    public AppSettingsManager(Context context) {
        this.context = context;
        this.loading = false;
    }

    /**
     * Only the context from the first call is kept; later calls get the same instance whatever
     * context they pass.
     */
    public static AppSettingsManager getInstance(Context context) {
        synchronized (AppSettingsManager.class) {
            if (instance == null) {
                synchronized (AppSettingsManager.class) {
                    if (instance == null) {
                        instance = new AppSettingsManager(context);
                    }
                }
            }

            return instance;
        }
    }

    private Context getContext() {
        return context;
    }

    private void setContext(Context context) {
        this.context = context;
    }

    /**
     * Works only while settings is null; after that the cached value comes back for any appKey. If
     * parsing the stored timestamp throws, the exception is swallowed before settings is assigned,
     * so it stays null and null is returned.
     */
    public final synchronized ServerConfig loadSettings(String appKey) {
        if (settings == null) {
            try {
                // Falls back to the SDK-wide context when the instance was built without one.
                if (context == null) {
                    context = SdkManager.getInstance().getContext();
                }

                List<AppInfo> appInfo = Dao.of(Provider.getInstance(context)).query(appKey, "AP_SY");

                ServerConfig sets = null;
                if (appInfo != null && appInfo.size() > 0) {
                    AppInfo qry = appInfo.get(0);
                    if (qry != null) {
                        sets = ServerConfig.parse(qry.getChannel());
                        if (sets != null) {
                            // The row's region column holds the save time in milliseconds as text,
                            // which saveSettings wrote.
                            sets.setTimestamp(Long.parseLong(qry.getRegion()));
                        }
                    }
                }

                settings = sets;

                // Defaults cover both a missing row and a channel that ServerConfig.parse cannot
                // turn into settings.
                if (sets == null) {
                    settings = createDefaultSettings();
                }
            } catch (Exception ex) {
            }
        }

        return settings;
    }

    /**
     * Timestamp 0 makes these defaults count as expired as soon as cache time is no later than
     * now, so a fetch is triggered.
     */
    public static ServerConfig createDefaultSettings() {
        ServerConfig ret = new ServerConfig();
        ret.valid = true;
        ret.initDefaults();
        ret.setVersion("0");
        ret.setTimestamp(0L);
        ret.resetCounters();
        ret.clearLimits();
        ret.clearCache();
        ret.setRules("");
        ret.clearAdapters();
        ret.clearBlacklist();
        ret.setExtra("");
        ret.resetLimits();
        ret.resetTimeouts();
        ret.resetFlags();
        ret.resetRetry();
        ret.setPackageFilter("[\"com.anythink\"]");
        ret.finishSettings();

        return ret;
    }

    /**
     * Fresh only while timestamp plus cache time is after now; for example, timestamp 1000 and
     * cache time 500 are fresh at 1400 but expired at 1600. Null settings always count as expired.
     */
    public final boolean isSettingsExpired(String appKey) {
        ServerConfig sets = loadSettings(appKey);
        if (sets != null) {
            long elapsed = sets.getCacheTime();
            long now = System.currentTimeMillis();
            if (sets.getTimestamp() + elapsed > now) {
                return false;
            }
        }

        LogUtils.info(TAG, "app Settings timeout or not exists");

        return true;
    }

    public static ServerConfig getSettings() {
        return settings;
    }

    /**
     * A call made while a request is running returns at once. The flag is cleared in onSuccess,
     * onResult and onCancel, but not in onComplete.
     */
    public final synchronized void requestSettings(final String appKey, final String eid) {
        if (loading) {
            return;
        }

        loading = true;

        AppRequest appRequest = new AppRequest(context, appKey, eid);
        appRequest.sendRequest(0, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                loading = false;
                if (object != null) {
                    String eu_info_json = object.toString();
                    // Replaces the cached settings even when loadSettings had filled them from the
                    // database.
                    settings = saveSettings(context, appKey, eu_info_json);

                    if (getSettings() != null) {
                        String appId = getSettings().getAppId();
                        if (!TextUtils.isEmpty(appId)) {
                            // The appId from the server is adopted only when the SDK has no app
                            // key yet.
                            if (TextUtils.isEmpty(SdkManager.getInstance().getAppKey())) {
                                SdkManager.getInstance().setAppKey(appId);
                            }
                        }
                        //save data to ConfigStore;
                        ConfigStore.getInstance(context).save(getSettings());
                        // Returns at once, because adapter start-up runs on the executor.
                        initAdapters(context, getSettings());
                        // The network answers again: send what failed before.
                        AdNotifier.getInstance().replay();
                    }

                } else {
                    LogUtils.error(TAG, "app strg f!");
                }
            }

            @Override
            public void onResult(String retCode, AdError adError) {
                loading = false;
                LogUtils.error(TAG, "app strg f!" + retCode);
            }

            @Override
            public void onCancel() {
                loading = false;
            }

            @Override
            public void onComplete() {
            }
        });

    }

    /**
     * Falls back to 50 * 1024 = 51200 when no settings are loaded or their limit is 0.
     */
    public static long getCacheLimit() {
        if (settings != null && settings.getCacheLimit() != 0) {
            return settings.getCacheLimit();
        }
        return 50 * 1024;
    }

    /**
     * Same lookup as loadSettings, but without caching, defaults or exception handling; returns
     * null when no row exists.
     */
    public static ServerConfig querySettings(Context context, String appKey) {
        List<AppInfo> list = Dao.of(Provider.getInstance(context)).query(appKey, "AP_SY");
        ServerConfig result = null;
        if (list != null && list.size() > 0) {
            AppInfo appInfo = list.get(0);
            if (appInfo != null) {
                result = ServerConfig.parse(appInfo.getChannel());
                if (result != null) {
                    result.setTimestamp(Long.parseLong(appInfo.getRegion()));
                }
            }
        }

        return result;
    }

    public static ServerConfig saveSettings(Context context, String appKey, String data) {
        // Parsed first: a reply that is not settings throws here, before it can replace the
        // stored ones. The timestamp is set to now, the raw reply stored, and the parsed form
        // written to preferences under "EU_INFO".
        ServerConfig settings = ServerConfig.parse(data);
        settings.setTimestamp(System.currentTimeMillis());
        Dao.of(Provider.getInstance(context)).insert(appKey, data, "AP_SY");

        SpHelper.put(context, Constants.SP_NAME, "EU_INFO", settings.toJsonString());

        return settings;
    }

    /**
     * The adapters JSON is an array of objects, each with a "content" string and an "adapter"
     * array of class names. For each named class, its static getInstance is called through
     * reflection, and the result is initialised with parameters parsed from content if it is an
     * ATInitMediation.
     */
    public final void initAdapters(final Context context, final ServerConfig serverConfig) {

        if (serverConfig == null || TextUtils.isEmpty(serverConfig.getAdaptersJson())) {
            return;
        }

        SdkManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray jsonArray = new JSONArray(serverConfig.getAdaptersJson());

                    int len = jsonArray.length();

                    for (int i = 0; i < len; i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        String content = obj.optString("content");
                        // Entries with empty content or no adapter array are skipped.
                        if (TextUtils.isEmpty(content)) {
                            continue;
                        }

                        Map<String, Object> params = PermissionUtils.parseParams(content);

                        JSONArray adapters = obj.optJSONArray("adapter");
                        if (adapters == null) {
                            continue;
                        }
                        int adapterCount = adapters.length();
                        for (int j = 0; j < adapterCount; j++) {
                            String adapter = adapters.getString(j);
                            // A class that fails to load or start is logged, and the remaining
                            // adapters are still tried.
                            try {
                                Method getInstance = Class.forName(adapter).getDeclaredMethod("getInstance");
                                Object mediation = getInstance.invoke(null);
                                if (mediation instanceof ATInitMediation) {
                                    ((ATInitMediation) mediation).init(context, params);
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }

                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
