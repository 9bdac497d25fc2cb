/*
 * Reports screen and window size in pixels. The static helpers read the current display metrics on
 * each call, while an instance keeps a snapshot of width, height and density that updateMetrics
 * refreshes. The status bar height is looked up by reflection on the platform's internal dimension
 * resources.
 */
package com.daldania.basecommon.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import java.lang.reflect.Field;

/**
 * 屏幕工具类
 */
public class ScreenUtils {
    public int screenWidth = 0;
    public int screenHeight = 0;
    public float density = 0;

    /**
     * 获取状态栏的高度
     * @return
     */
    public static int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = -1;
        // Reads the resource id of status_bar_height from the internal R$dimen class, then
        // resolves it to pixels through the application's resources. Any failure along the way
        // leaves the result at -1.
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = BaseCommonUtil.getApplication().getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    public ScreenUtils(Context context) {
        updateMetrics(context);
    }

    /**
     * Overwrites all three fields from the context's resources. Call it again after a
     * configuration change such as rotation, because the fields never update themselves.
     */
    public void updateMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        this.screenWidth = dm.widthPixels;
        this.screenHeight = dm.heightPixels;
        this.density = dm.density;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取Activity的宽度
     * @param context
     * @return
     */
    public static int getActivityWidth(Activity context) {
        // Fills the metrics from the activity's default display through its WindowManager, unlike
        // getScreenWidth, which reads the resources' metrics.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

}
