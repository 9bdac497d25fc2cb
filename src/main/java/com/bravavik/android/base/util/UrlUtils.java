package com.bravavik.android.base.util;

import java.net.URLEncoder;

public final class UrlUtils {
    /** The url as one UTF-8 form-encoded value, or "" when it can't be encoded. */
    public static String encodeUrl(String url) {
        try {
            return URLEncoder.encode(url, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
