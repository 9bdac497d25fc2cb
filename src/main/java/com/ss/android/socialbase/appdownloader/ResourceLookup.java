/*
 * Resolves resource names to integer ids with Resources.getIdentifier, with one method per
 * resource type. Most methods use the download component's application context and its package
 * name. findAttrId and the two-argument findDrawableId take the package explicitly, and one
 * findStringId overload takes its own context. The lookups catch any exception, print it and
 * return 0, the same value getIdentifier gives for an unknown name, so callers cannot tell a
 * failure from a missing resource.
 */
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

public class ResourceLookup {
    /**
     * getAppContext is called twice, once for Resources and once for the package name; an
     * exception from either is caught and yields 0.
     */
    public static int findLayoutId(String name) {
        try {
            return com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext().getResources().getIdentifier(name, "layout", com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Delegates to the Context overload. The app context is fetched here, outside any try block,
     * so an exception from getAppContext reaches the caller.
     */
    public static int findStringId(String name) {
        return findStringId(com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext(), name);
    }

    /**
     * Supplies the app's package name to the two-argument overload; a failure in either method
     * returns 0.
     */
    public static int findDrawableId(String name) {
        try {
            return findDrawableId(name, com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int findStyleId(String name) {
        try {
            return com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext().getResources().getIdentifier(name, "style", com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int findColorId(String name) {
        try {
            return com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext().getResources().getIdentifier(name, "color", com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static int findViewId(String name) {
        try {
            return com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext().getResources().getIdentifier(name, "id", com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext().getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The package is explicit, so ResourceIds can pass "android" to reach framework attributes.
     */
    public static int findAttrId(String name, String packageName) {
        try {
            return com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext().getResources().getIdentifier(name, "attr", packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Searches the package of the given context rather than that of the download component's
     * context.
     */
    public static int findStringId(Context context, String name) {
        try {
            return context.getResources().getIdentifier(name, "string", context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The package argument picks where the drawable is searched; for example, "android" finds
     * framework icons such as stat_sys_download.
     */
    public static int findDrawableId(String name, String packageName) {
        try {
            return com.ss.android.socialbase.downloader.downloader.DownloadComponentManager.getAppContext().getResources().getIdentifier(name, "drawable", packageName);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
