/*
 * Classifies URLs by plain substring tests: whether they ask for preloading through "preloading=1"
 * and whether they point at an activity index page. For URLs that ask for preloading,
 * preloadIfNeeded also starts FoxBrowserLayout's preloading. All methods are static and keep no
 * state beyond the Robust redirect field.
 */
package com.bravavik.android.view.util;

import com.bravavik.android.base.util.StringUtils;
import com.bravavik.android.view.FoxBrowserLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLDecoder;

public class UrlUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 如果是预加载的地址，则预加载
     */
    public static void preloadIfNeeded(String title, String url) {
        if (PatchProxy.proxy(new Object[]{title, url}, null, changeQuickRedirect, true, 2400,
                new Class[]{String.class, String.class}, void.class).isSupported) {
            return;
        }
        // A plain substring test, so the flag counts wherever it appears in the URL; note that
        // preLoadUrl takes url first and title second.
        if (!StringUtils.isEmpty(url) && url.contains("preloading=1")) {
            FoxBrowserLayout.preLoadUrl(url, title);
        }
    }


    /**
     * 是否可预加载
     */
    public static boolean isPreloadUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2403,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        try {
            if (!StringUtils.isEmpty(url)) {
                // Same substring rule as preloadIfNeeded; an empty url or an exception gives
                // false.
                return url.contains("preloading=1");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 是否是活动地址
     */
    public static boolean isActivityIndexUrl(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 2402,
                new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }

        try {
            if (!StringUtils.isEmpty(url)) {
                try {
                    // Decoding first lets encoded URLs match too, for example
                    // "activity%2Findex%3Fid%3D5" becomes "activity/index?id=5"; if decoding
                    // throws, the raw url is tested instead.
                    url = URLDecoder.decode(url, "UTF-8");
                } catch (Exception e) {
                    // do nothing
                }
                return url.contains("activity/index?");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}
