/*
 * Resolves settings by key, preferring a task's own JSON object and falling back to the global
 * extra config from DownloadComponentManager. A task value is used only when the key exists there
 * and disabled_task_keys does not map it to 1. Instances are cached by task id in configCache,
 * with lastConfig as a lock-free one-entry fast path, and bindConfig, getConfig and removeConfig
 * keep both in step. isEnabled resolves bugfix flags from task entries to global entries to the
 * caller's default.
 */
package com.ss.android.socialbase.downloader.settings;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadFacade;
import com.ss.android.socialbase.downloader.ipc.BoundedCache;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadSettings {
    /**
     * Keyed by task id, and every access is synchronized on the cache object itself.
     */
    public static final BoundedCache<Integer, DownloadSettings> configCache = new BoundedCache<>(8, 8);
    /**
     * Its json is null, so every getter on it reads the global config.
     */
    public static final DownloadSettings defaultConfig = new DownloadSettings(null);
    public static boolean taskSettingDisabled;
    public static JSONObject disabledTaskKeys;
    public static Boolean bugfixDefault;
    public static JSONObject bugfixSettings;
    /**
     * The last instance resolved or bound, checked without a lock before the cache is searched.
     */
    public static DownloadSettings lastConfig;

    static {
        loadGlobal();
    }

    public final JSONObject json;
    public final JSONObject bugfix;
    public final Boolean bugfixFlag;
    /**
     * The id most recently bound to this instance; getConfig(id) and removeConfig compare against
     * it.
     */
    public int configId;

    public DownloadSettings(JSONObject json) {
        this.json = json;
        // With {"bugfix":{"default":1}} the flag is TRUE; with no "default" entry, or with
        // "bugfix" or "default" disabled, there is no task-level default.
        if (json != null && !isTaskKeyDisabled("bugfix")) {
            this.bugfix = json.optJSONObject("bugfix");
            this.bugfixFlag = this.bugfix != null
                    && this.bugfix.has("default")
                    && !isTaskKeyDisabled("default")
                    ? Boolean.valueOf(this.bugfix.optInt("default", 0) == 1) : null;
        } else {
            this.bugfix = null;
            this.bugfixFlag = null;
        }
    }

    public static void loadGlobal() {
        JSONObject json = DownloadComponentManager.getExtraConfigJson();
        taskSettingDisabled = json.optInt("disable_task_setting", 0) == 1;
        disabledTaskKeys = json.optJSONObject("disabled_task_keys");
        JSONObject bugfix = json.optJSONObject("bugfix");
        // Unlike the constructor, the global default is not filtered through disabled_task_keys.
        Boolean bugfixDefault = bugfix != null && bugfix.has("default")
                ? Boolean.valueOf(bugfix.optInt("default", 0) == 1) : null;
        bugfixSettings = bugfix;
        DownloadSettings.bugfixDefault = bugfixDefault;
    }

    public String getString(String key) {
        return getString(key, "");
    }

    @NonNull
    public static JSONObject getGlobalJson() {
        return DownloadComponentManager.getExtraConfigJson();
    }

    public static void putBugfixFlag(String key, boolean flag) {
        try {
            if (bugfixSettings == null) {
                bugfixSettings = new JSONObject();
            }
            // Writes into the global bugfix object, so it changes the isEnabled fallback for all
            // instances, and stores 1 or 0 to match the optInt check there.
            bugfixSettings.put(key, flag ? 1 : 0);
        } catch (JSONException ignored) {
        }
    }

    public static boolean isTaskKeyDisabled(String key) {
        return disabledTaskKeys != null && disabledTaskKeys.optInt(key, 0) == 1;
    }

    public JSONArray getJSONArray(String key) {
        // The typed getters share one rule. With task {"x":5} and global {"x":3}, getInt("x")
        // gives 5, and if disabled_task_keys has {"x":1} it gives 3; with task {"x":"abc"},
        // getInt("x",7) gives 7 without consulting the global value.
        if (json != null && json.has(key) && !isTaskKeyDisabled(key)) {
            return json.optJSONArray(key);
        }
        return getGlobalJson().optJSONArray(key);
    }

    public JSONObject getJSONObject(String key) {
        if (json != null && json.has(key) && !isTaskKeyDisabled(key)) {
            return json.optJSONObject(key);
        }
        return getGlobalJson().optJSONObject(key);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public long getLong(String key, long defValue) {
        if (json != null && json.has(key) && !isTaskKeyDisabled(key)) {
            return json.optLong(key, defValue);
        }
        return getGlobalJson().optLong(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        if (json != null && json.has(key) && !isTaskKeyDisabled(key)) {
            return json.optBoolean(key, defValue);
        }
        return getGlobalJson().optBoolean(key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public int getInt(String key, int defValue) {
        if (json != null && json.has(key) && !isTaskKeyDisabled(key)) {
            return json.optInt(key, defValue);
        }
        return getGlobalJson().optInt(key, defValue);
    }

    public double getDouble(String key, double defValue) {
        if (json != null && json.has(key) && !isTaskKeyDisabled(key)) {
            return json.optDouble(key, defValue);
        }
        return getGlobalJson().optDouble(key, defValue);
    }

    public String getString(String key, String defValue) {
        if (json != null && json.has(key) && !isTaskKeyDisabled(key)) {
            return json.optString(key, defValue);
        }
        return getGlobalJson().optString(key, defValue);
    }

    @NonNull
    public static DownloadSettings getConfig(JSONObject json) {
        // Matching is by object identity, not content, and the global object itself counts as
        // having no task config.
        if (json != null && json != getGlobalJson() && !taskSettingDisabled) {
            DownloadSettings last;
            if ((last = lastConfig) != null && last.json == json) {
                return last;
            }
            synchronized (configCache) {
                for (DownloadSettings config : configCache.values()) {
                    if (config.json == json) {
                        return lastConfig = config;
                    }
                }
            }
            // The new instance is not added to configCache; only lastConfig holds it.
            return lastConfig = new DownloadSettings(json);
        }
        return defaultConfig;
    }

    /**
     * Looks up the task's stored info through DownloadFacade and returns the default when there is
     * no context or no info.
     */
    public static DownloadSettings loadConfig(int id) {
        if (taskSettingDisabled) {
            return defaultConfig;
        }
        Context context = DownloadComponentManager.getAppContext();
        if (context != null) {
            DownloadInfo info = DownloadFacade.getInstance(context).getDownloadInfo(id);
            if (info != null) {
                return getConfig(info);
            }
        }
        return defaultConfig;
    }

    public boolean isEnabled(String name) {
        return isEnabled(name, false);
    }

    /**
     * Parses the stored setting string on each call into a new, uncached instance; an empty string
     * or a parse failure gives the default.
     */
    public static DownloadSettings getConfig(DownloadInfo info) {
        if (taskSettingDisabled) {
            return defaultConfig;
        }
        try {
            String downloadSetting = info.getDownloadSettingString();
            if (!TextUtils.isEmpty(downloadSetting)) {
                JSONObject json = new JSONObject(downloadSetting);
                return new DownloadSettings(json);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return defaultConfig;
    }

    public boolean isEnabled(String name, boolean defValue) {
        // Lookup order: the task's bugfix entry, the task's default, the global entry, the global
        // default, then defValue. With task {"default":0} and global {"a":1}, isEnabled("a") is
        // false and the global entry is never reached.
        if (bugfix != null && !isTaskKeyDisabled(name)) {
            if (bugfix.has(name)) {
                return bugfix.optInt(name, defValue ? 1 : 0) == 1;
            } else if (bugfixFlag != null) {
                return bugfixFlag;
            }
        }
        // The global checks are not filtered through disabled_task_keys.
        if (bugfixSettings != null) {
            if (bugfixSettings.has(name)) {
                return bugfixSettings.optInt(name, defValue ? 1 : 0) == 1;
            } else if (bugfixDefault != null) {
                return bugfixDefault;
            }
        }
        return defValue;
    }

    @NonNull
    public static DownloadSettings getDefault() {
        return defaultConfig;
    }

    public static void bindConfig(int id, JSONObject json) {
        if (json != null && json != getGlobalJson() && !taskSettingDisabled) {
            synchronized (configCache) {
                DownloadSettings config;
                // Reuses lastConfig if it wraps this json, otherwise a cached instance with the
                // same json, otherwise a new one, and then caches it under id, so one instance can
                // sit under several ids while configId holds only the latest.
                if ((config = lastConfig) == null || config.json != json) {
                    config = null;
                    for (DownloadSettings c : configCache.values()) {
                        if (c.json == json) {
                            c.configId = id;
                            config = c;
                            break;
                        }
                    }
                    if (config == null) {
                        config = new DownloadSettings(json);
                        config.configId = id;
                    }
                    lastConfig = config;
                } else {
                    config.configId = id;
                }
                configCache.put(id, config);
            }
        }
    }

    public static void removeConfig(int id) {
        // Read once into a local because lastConfig can change on another thread; it is cleared
        // only when bound to this id.
        DownloadSettings last = lastConfig;
        if (last != null && last.configId == id) {
            lastConfig = null;
        }
        synchronized (configCache) {
            configCache.remove(id);
        }
    }

    @NonNull
    public static DownloadSettings getConfig(int id) {
        return getConfig(id, (DownloadInfo) null);
    }

    public static DownloadSettings getConfig(int id, DownloadInfo info) {
        DownloadSettings config;
        if ((config = lastConfig) != null && config.configId == id) {
            return config;
        }
        synchronized (configCache) {
            config = configCache.get(id);
        }
        if (config == null) {
            // When info is given it is parsed directly; otherwise loadConfig fetches it by id.
            config = info == null ? loadConfig(id) : getConfig(info);
            synchronized (configCache) {
                configCache.put(id, config);
            }
        }
        // The result is stamped and cached even when it is defaultConfig, whose shared configId
        // then changes to this id.
        config.configId = id;
        lastConfig = config;
        return config;
    }
}
