package com.galmetra.control.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 像素 工具类
 */
public class DensityUtils {

    /**
     * Float to int rounding offset
     */
    public static final float DENSITY_ROUND_OFFSET = 0.5f;

    /**
     * Shared across calls and overwritten by refreshDisplayMetrics. Every getter refreshes it
     * first from the Context it is given, so values follow that context.
     */
    public static DisplayMetrics displayMetrics;

    /**
     * Convert dimension value from dp to px.
     *
     * @param resources A Context object.
     * @param dp        Dimension value in dp.
     * @return Dimension value in px.
     */
    public static int dp2px(Context resources, float dp) {
        // Adding 0.5 before the cast rounds to nearest for positive values. For example, 3dp at
        // density 1.5 is 4.5, which gives 5px.
        return (int) (dp * getDensity(resources) + DENSITY_ROUND_OFFSET);
    }

    /**
     * Convert dimension value from px to dp.
     *
     * @param resources A Context object.
     * @param px        Dimension value in px.
     * @return Dimension value in dp.
     */
    public static int px2dp(Context resources, float px) {
        return (int) (px / getDensity(resources) + DENSITY_ROUND_OFFSET);
    }

    /**
     * Get the value of screen height.
     *
     * @param context A Context object.
     * @return Value of screen height(Unit:pixel)
     */
    public static int getScreenHeight(Context context) {
        refreshDisplayMetrics(context);
        return displayMetrics.heightPixels;
    }

    /**
     * Get the value of screen width.
     *
     * @param context A Context object.
     * @return Value of screen width(Unit:pixel)
     */
    public static int getScreenWidth(Context context) {
        refreshDisplayMetrics(context);
        return displayMetrics.widthPixels;
    }

    /**
     * Check whether the screen is landscape.
     *
     * @param context An Context object.
     */
    public static boolean isLandscape(Context context) {
        // A square or undefined orientation makes both isLandscape and isPortrait return false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public synchronized static void refreshDisplayMetrics(Context context) {
        displayMetrics = context.getResources().getDisplayMetrics();
    }

    public static boolean isPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Get density.
     *
     * @return Value of the density.
     */
    public static float getDensity(Context context) {
        refreshDisplayMetrics(context);
        return displayMetrics.density;
    }

    /**
     * Get the densityDpi value.
     *
     * @return Value of the densityDpi.
     */
    public static int getDensityDpi(Context context) {
        refreshDisplayMetrics(context);
        return displayMetrics.densityDpi;
    }
}
