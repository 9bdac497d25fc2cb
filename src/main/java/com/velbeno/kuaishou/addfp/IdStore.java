package com.velbeno.kuaishou.addfp;

import android.content.Context;
import android.text.TextUtils;

import com.velbeno.kuaishou.addfp.android.storage.CacheStore;
import com.velbeno.kuaishou.addfp.android.storage.DeviceInfo;

import org.json.JSONObject;

import java.util.Map;

/** Reads a stored id: this app's own cache, or the id history that apps on the device share. */
public final class IdStore {
    private static final IdStore instance = new IdStore();

    public static IdStore getInstance() {
        return instance;
    }

    /** The id kept under key; with ownFirst, this app's cached id is used when it has one. */
    public String getValue(Context context, String key, boolean ownFirst) {
        try {
            if (ownFirst) {
                Map own = (Map) CacheStore.getInstance(context).loadCache().second;
                if (own != null && !TextUtils.isEmpty((String) own.get("cache_e"))) {
                    return (String) own.get("cache_e");
                }
            }
            String history = DeviceInfo.buildInfoJson(context);
            return TextUtils.isEmpty(history) ? "" : new JSONObject(history).optString(key, "");
        } catch (Throwable e) {
            return "";
        }
    }
}
