package com.anythink.core.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app settings that the settings server sends (type "AP_SY"): report hosts and URLs, batch and
 * send limits, consent and crash switches, and the adapters to start. Parsed from and written to
 * its JSON form; a key that the JSON lacks keeps its default.
 */
public class ServerConfig {

    public boolean valid;
    private JSONObject json = new JSONObject();
    private long timestamp;

    public static ServerConfig parse(String data) {
        try {
            ServerConfig config = new ServerConfig();
            config.initDefaults();
            JSONObject in = new JSONObject(data);
            for (java.util.Iterator<String> keys = in.keys(); keys.hasNext(); ) {
                String key = keys.next();
                config.json.put(key, in.get(key));
            }
            config.valid = true;
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    public String toJsonString() {
        return json.toString();
    }

    private void set(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /** The defaults of every limit and switch. */
    public void initDefaults() {
        resetCounters();
        resetLimits();
        resetTimeouts();
        resetFlags();
        resetRetry();
        set("da_type", 0);
    }

    public void setVersion(String version) { set("version", version); }
    public void setRules(String rules) { set("rules", rules); }
    public void setExtra(String extra) { set("extra", extra); }
    public void setPackageFilter(String filter) { set("pkg_filter", filter); }
    public void resetCounters() { set("send_threshold", 5); set("batch_size", 1); }
    public void clearLimits() { set("cache_limit", 0); }
    public void clearCache() { set("cache_time", 0); }
    public void clearAdapters() { set("adapters", ""); }
    public void clearBlacklist() { set("blacklist", ""); }
    public void resetLimits() { set("upload_level", 0); set("level_switch", 0); }
    public void resetTimeouts() { set("send_interval", 30 * 60 * 1000L); set("flush_interval", 0L); }
    public void resetFlags() { set("eu_flag", 0); set("consent_report", 0); set("crash_sw", 1); set("consent_check", 0); }
    public void resetRetry() { set("tcp_rate", ""); }
    /** Marks settings made here rather than sent by the server. */
    public void finishSettings() { set("default", 1); }

    public boolean isDefaultConfig() { return json.optInt("default") == 1; }

    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }

    public String getAppId() { return json.optString("app_id"); }
    public String getAdaptersJson() { return json.optString("adapters"); }
    public String getConfigJson() { return json.optString("config"); }
    public String getAbTestId() { return json.optString("abtest_id"); }
    public long getCacheTime() { return json.optLong("cache_time"); }
    public long getCacheLimit() { return json.optLong("cache_limit"); }
    public int getBatchSize() { return json.optInt("batch_size"); }
    public long getFlushInterval() { return json.optLong("flush_interval"); }
    public int getSendThreshold() { return json.optInt("send_threshold"); }
    public long getSendIntervalMillis() { return json.optLong("send_interval"); }
    public int getDaType() { return json.optInt("da_type"); }
    public String getTcpRate() { return json.optString("tcp_rate"); }
    public String getHost() { return json.optString("tcp_host"); }
    public int getPort() { return json.optInt("tcp_port"); }
    public String getDaUrl() { return json.optString("da_url"); }
    public String getTkUrl() { return json.optString("tk_url"); }
    public String getTrackerUrl() { return json.optString("tracker_url"); }
    public int getEuFlag() { return json.optInt("eu_flag"); }
    public int getConsentReportFlag() { return json.optInt("consent_report"); }
    public int getServerLevelSwitch() { return json.optInt("level_switch"); }
    public int getServerUploadLevel() { return json.optInt("upload_level"); }
    public int getCrashSwitch() { return json.optInt("crash_sw"); }
    public String getCrashFilter() { return json.optString("crash_filter"); }

    /** Whether a load first checks the user's consent (from the current settings). */
    public static boolean isConsentCheckEnabled() {
        ServerConfig settings = AppSettingsManager.settings;
        return settings != null && settings.json.optInt("consent_check") == 1;
    }

    /** One of the SDK's fixed API URLs, on the host that the settings' "api_host" names when they name one. */
    public static String apiUrl(String url) {
        ServerConfig settings = AppSettingsManager.settings;
        String host = settings == null ? "" : settings.json.optString("api_host");
        return host.isEmpty() ? url : host + url.substring(url.indexOf("/v1/"));
    }

    /** The ad server URLs: bid (userId), request (apiKey), tracking (serverUrl), open api (secretKey). */
    public com.anythink.core.common.model.ServerConfig getServerConfig() {
        com.anythink.core.common.model.ServerConfig urls = new com.anythink.core.common.model.ServerConfig();
        urls.setUserId(json.optString("bid_url"));
        urls.setApiKey(json.optString("req_url"));
        urls.setServerUrl(json.optString("track_url"));
        urls.setSecretKey(json.optString("open_api_url"));
        return urls;
    }
}
