package com.bravavik.android.view.video.utils;

public final class ImageUrlUtils {
    /** A loadable image url: scheme-relative urls ("//host/a.png") get https. */
    public static String buildUrl(String url) {
        return url != null && url.startsWith("//") ? "https:" + url : url;
    }
}
