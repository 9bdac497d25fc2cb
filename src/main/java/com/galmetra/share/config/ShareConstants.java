/*
 * Maps WeChat app ids to their secrets and is seeded with the default pair when the class loads.
 * getWxSecret returns null for an id that was never added.
 */
package com.galmetra.share.config;

import java.util.HashMap;

public class ShareConstants {
    // 微信分享用到的appid secret
    public static final String DEFAULT_WX_ID = "YOUR_WX_APP_ID";
    public static final String DEFAULT_WX_SECRET = "YOUR_WX_APP_SECRET";

    public static HashMap<String, String> wx_key_secret = new HashMap<>();

    static {
        wx_key_secret.put(DEFAULT_WX_ID, DEFAULT_WX_SECRET);
    }

    public static String getWxSecret(String key) {
        return wx_key_secret.get(key);
    }
}
