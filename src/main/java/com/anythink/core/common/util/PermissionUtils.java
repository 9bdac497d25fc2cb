package com.anythink.core.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Permission and resource look-ups, and the JSON-to-map step for adapter params.
 */
public final class PermissionUtils {

    public static boolean hasPermission(String permission, Context context) {
        return context != null && context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** A resource's id by its name and type, in the app's package; 0 when there is none. */
    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The top-level keys of a JSON object; an empty map for text that is not one. */
    public static Map<String, Object> jsonToMap(String json) {
        Map<String, Object> map = new HashMap<>();
        try {
            JSONObject object = new JSONObject(json);
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.opt(key));
            }
        } catch (Exception ignored) {
        }
        return map;
    }

    public static Map<String, Object> parseParams(String json) {
        return jsonToMap(json);
    }
}
