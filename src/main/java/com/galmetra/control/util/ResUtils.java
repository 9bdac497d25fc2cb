/*
 * Resolves resource ids by name and type within the app's own package, so callers can look up
 * drawables, strings, layouts and other types from strings. Every typed helper delegates to
 * getResIdentifier. It uses the package name and Resources, which are cached in static fields on
 * first use from the application context.
 */
package com.galmetra.control.util;

import android.content.Context;
import android.content.res.Resources;

import com.galmetra.App;

public class ResUtils {

    public static String packageName;
    /**
     * Read once at class initialisation; every lookup, along with the cached package name and
     * Resources, comes from this context.
     */
    public static Context appContext = App.getAppContext();
    public static Resources resources;


    //图片
    public static int getDrawableIdentifier(String resName) {
        // Returns 0 when no resource of that name and type exists, as Resources.getIdentifier
        // does; getDrawableRes gives the same result.
        return ResUtils.getResIdentifier(resName, "drawable");
    }

    //字符串
    public static int getStringRes(String resName) {
        return ResUtils.getResIdentifier(resName, "string");
    }

    public static int getLayoutIdentifier(String resName) {
        return ResUtils.getResIdentifier(resName, "layout");
    }

    public static int getResIdentifier(String resName, String resType) {
        if (resources != null) {
            // Uses the cached Resources when set; otherwise getResources fills the cache first.
            return resources.getIdentifier(resName, resType, getPackageName());
        }
        return getResources().getIdentifier(resName, resType, getPackageName());
    }

    public static String getPackageName() {
        if (packageName == null) {
            packageName = appContext.getPackageName();
        }
        return packageName;
    }

    public static Resources getResources() {
        if (resources == null) {
            resources = appContext.getResources();
        }
        return resources;
    }


    public static int getColorRes(String resName) {
        return ResUtils.getResIdentifier(resName, "color");
    }


    public static int getArrayRes(String resName) {
        return ResUtils.getResIdentifier(resName, "array");
    }


    public static int getMenuRes(String resName) {
        return ResUtils.getResIdentifier(resName, "menu");
    }


    public static int getDrawableRes(String resName) {
        return ResUtils.getResIdentifier(resName, "drawable");
    }


    public static int getLayoutRes(String resName) {
        return ResUtils.getResIdentifier(resName, "layout");
    }


    public static int getStyleRes(String resName) {
        return ResUtils.getResIdentifier(resName, "style");
    }

    public static int getRawRes(String resName) {
        return ResUtils.getResIdentifier(resName, "raw");
    }


    public static int getIntegerRes(String resName) {
        return ResUtils.getResIdentifier(resName, "integer");
    }


    public static int getAnimRes(String resName) {
        return ResUtils.getResIdentifier(resName, "anim");
    }

    public static int getViewId(String resName) {
        // getIdRes looks up the same "id" type and returns the same value.
        return ResUtils.getResIdentifier(resName, "id");
    }

    public static int getIdRes(String resName) {
        return ResUtils.getResIdentifier(resName, "id");
    }

    public static int getAttrRes(String resName) {
        return ResUtils.getResIdentifier(resName, "attr");
    }

    public static int getColor(int resId) {
        // Resolves the color value itself, not its id, from the app context.
        return appContext.getResources().getColor(resId);
    }

    public static String getFormattedString(int resId, Object... args) {
        // Fills the string resource's format specifiers with args.
        return appContext.getString(resId, args);
    }

    public static int getResId(String resName, String resType) {
        return ResUtils.getResIdentifier(resName, resType);
    }

}
