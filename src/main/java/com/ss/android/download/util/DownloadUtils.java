/*
 * Static helpers: one reads a JSON value as a long with 0 as the fallback, the other combines a
 * settings switch with a type string.
 */
package com.ss.android.download.util;

import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import org.json.JSONObject;

public class DownloadUtils {


    public static long parseLongOrZero(JSONObject jsonObject, String key) {
        if (jsonObject == null) return 0L;
        // A missing key gives an empty string, which fails parsing just like "12.5" or an
        // out-of-range number, so all of these return 0, while "42" returns 42.
        String str = jsonObject.optString(key);
        try {
            return Long.valueOf(str);
        } catch (NumberFormatException e) {
            //ignored
            return 0L;
        }
    }

    public static boolean isPatchMimeEnabled(DownloadSettings settings, String mimeType) {
        if (settings != null) {
            // Null settings, or any setting value other than 1, falls through to false.
            int enabled = settings.getInt("apk_update_handler_enable", 1);
            if (enabled == 1) {
                return "application/ttpatch".equals(mimeType);
            }
        }
        return false;
    }
}
