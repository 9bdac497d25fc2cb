/*
 * Holds the Application, the debug flag and one shared lifecycle tracker. init has to run first so
 * the tracker receives lifecycle callbacks, and getApplication falls back to reading the
 * Application from ActivityThread by reflection when init has not run. Also offers a network check
 * and two-decimal number formatting.
 */
package com.daldania.basecommon.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.hjq.toast.ToastUtils;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class BaseCommonUtil {

    public static Application application;
    public static boolean debugEnabled; // 是否打印日志
    public static ActivityLifecycleImpl activityLifecycleImpl = new ActivityLifecycleImpl();

    /**
     * 初始化方法
     * @param instance 全局单例
     * @param isDebug 是否打印日志
     */
    public static void init(Application instance, boolean isDebug) {
        application = instance;
        debugEnabled = isDebug;
        // This registration is what fills the tracker's activity list; without it, getTopActivity
        // relies only on its reflective lookup.
        application.registerActivityLifecycleCallbacks(activityLifecycleImpl);
        // 初始化ToastUtils
        ToastUtils.init(instance);
    }

    /**
     * 获取Application Context
     * @return Application Context
     */
    public static Application getApplication() {
        // Filled lazily on first access when init was not called, and the value found by
        // reflection is cached in the static field.
        if (application == null) {
            application = getApplicationByReflection();
        }
        return application;
    }

    /**
     * 通过反射获取当前应用Application
     * @return Application
     */
    public static Context getContext() {
        return getApplication();
    }

    /**
     * Throws NullPointerException instead of returning null, both when the reflected application
     * is null and when one of the caught reflection exceptions occurs.
     */
    public static Application getApplicationByReflection() {
        try {
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Object thread = atClass.getMethod("currentActivityThread").invoke(null);
            Object app = atClass.getMethod("getApplication").invoke(thread);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }

    /**
     * 获取顶部Activity
     * @return Activity
     */
    public static Activity getTopActivity() {
        return activityLifecycleImpl.getTopActivity();
    }

    /**
     * 判断当前是否有网络连接
     * @param content 上下文
     * @return true 有网络 false 无网络
     */
    public static boolean isNetworkAvailable(Context content) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) content
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network gives false, and any exception, such as one from a null context,
            // is caught and also gives false.
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                return info.isAvailable();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Rounds to two decimals and drops a zero fraction. Example: 3.0 gives "3", 2.5 gives "2.5"
     * and 1.234 gives "1.23".
     */
    public static String formatNumber(double number) {
        BigDecimal bd = new BigDecimal(number);
        bd = bd.setScale(2, RoundingMode.HALF_DOWN);
        double roundedValue = bd.doubleValue();
        // A value equal to its rounded long prints without a decimal point.
        if (Math.round(roundedValue) - roundedValue == 0) {
            return String.valueOf((long) roundedValue); // 整数
        } else {
            return String.valueOf(roundedValue); // 小数
        }
    }

    /**
     * 获取调试状态
     * @return 是否调试
     */
    public boolean isDebug() {
        return debugEnabled;
    }
}
