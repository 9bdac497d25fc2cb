/*
 * Tracks activities through the Application lifecycle callbacks. It keeps a static list whose last
 * element is the top activity, and counts started against stopped activities to detect moves
 * between foreground and background. Start and stop callbacks adjust the counters. Resume moves
 * the activity to the top and, after a background period, reports the seconds away and notifies
 * app-status listeners. Destroy removes the activity, fires its destroy listeners and clears
 * input-method references to its window. The finishing helpers and a reflective top-activity
 * lookup read and edit the same list.
 */
package com.daldania.basecommon.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

/**
 * 完整的Activity生命周期管理实现
 * <p>监听所有Activity生命周期事件</p>
 * <p>管理应用前后台状态切换</p>
 * <p>提供Activity栈管理、应用状态监听和页面销毁监听功能</p>
 */
public class ActivityLifecycleImpl implements Application.ActivityLifecycleCallbacks {

    /**
     * Static, so every instance shares this one list, and the last element is treated as the top.
     * Entries are added by moveActivityToTop and removed on destroy or by the finishing helpers.
     */
    public static final LinkedList<Activity> activityStack = new LinkedList<>();
    /**
     * Keyed by the caller's tag, so registering again with an equal tag replaces the earlier
     * listener.
     */
    public final Map<Object, OnAppStatusChangedListener> appStatusListeners = new HashMap<>();
    /**
     * Each activity maps to its own set of destroy listeners, and the entry is removed once those
     * listeners have run.
     */
    public final Map<Activity, Set<OnActivityDestroyedListener>> destroyListeners = new HashMap<>();

    /**
     * Set when the visible count drops to zero in onActivityStopped and cleared by the next
     * onActivityResumed, which is where the foreground notification is sent.
     */
    public boolean isBackground = false;
    public boolean homeKeyPressed;
    public OnActivityLifecycleListener lifecycleListener;
    /**
     * Started minus stopped activities, leaving out the stop and restart that a configuration
     * change causes.
     */
    public int visibleActivityCount = 0;
    /**
     * Goes to -1 when an activity stops for a configuration change, and the recreated activity's
     * onActivityStarted brings it back to 0 instead of counting as visible. A rotation therefore
     * neither lowers nor raises visibleActivityCount.
     */
    public int configChangedCount = 0;
    /**
     * Elapsed-realtime milliseconds at the moment the app went to background; onActivityResumed
     * subtracts it to get the time away.
     */
    public long backgroundStartTime;
    public OnAdvShowListener advShowListener;

    /**
     * 关闭所有activity
     */
    public void finishAllActivities() {
        try{
            for (Activity activity : activityStack) {
                if(!activity.isFinishing()){
                    activity.finish();
                }
            }
            // Emptied at once rather than leaving each entry for its onActivityDestroyed to
            // remove.
            activityStack.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void finishAllActivitiesExcept(String clsName){
        try{
            for (Activity activity : activityStack) {
                if(!activity.isFinishing()){
                    String firstClsName = activity.getClass().getSimpleName();
                    // Matches on the simple class name only, so every activity whose simple name
                    // equals clsName is kept, whatever its package.
                    if(!firstClsName.equals(clsName)){
                        activity.finish();
                    }
                }
            }
            // The whole list is cleared, including the kept activity; it is tracked again only
            // when a later lifecycle callback moves it back in.
            activityStack.clear();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 移动Activity到栈顶
     *
     * @param activity 需要移动到栈顶的Activity
     */
    private void moveActivityToTop(Activity activity) {
        // Equality lookup keeps each activity in the list at most once: an existing entry below
        // the top is moved to the end, and a new one is appended. Example: [A, B, C] with B
        // resumed becomes [A, C, B], and resuming C again leaves the list unchanged.
        if (activityStack.contains(activity)) {
            if (!activityStack.getLast().equals(activity)) {
                activityStack.remove(activity);
                activityStack.addLast(activity);
            }
        } else {
            activityStack.addLast(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        moveActivityToTop(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The activity leaves the list first, so getTopActivity no longer returns it. Its destroy
        // listeners run next, and its views are then released from the input method manager.
        activityStack.remove(activity);
        notifyActivityDestroyed(activity);
        fixInputMethodManagerLeak(activity);
    }

    /**
     * Reads four private InputMethodManager fields by reflection and sets to null each one holding
     * a View whose root is this activity's decor root view. Each field is tried in its own try
     * block, so a field absent on a platform version skips only that field.
     */
    public static void fixInputMethodManagerLeak(Activity destActivity) {
        try {
            if (destActivity == null) {
                return;
            }
            InputMethodManager imm =
                    (InputMethodManager) destActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm == null) {
                return;
            }
            String[] arr = new String[]{"mLastSrvView", "mCurRootView", "mServedView", "mNextServedView"};
            Field f;
            for (String param : arr) {
                try {
                    f = InputMethodManager.class.getDeclaredField(param);
                    if (f == null) {
                        continue;
                    }
                    if (!f.isAccessible()) {
                        f.setAccessible(true);
                    }
                    Object obj_get = f.get(imm);
                    if (obj_get instanceof View) {
                        View iv = (View) obj_get;
                        // Root views are compared by identity, so only views from this activity's
                        // window are cleared and views of other windows stay.
                        if (iv.getRootView() == destActivity.getWindow().getDecorView().getRootView()) {
                            f.set(imm, null);
                        }
                    }
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (lifecycleListener != null) {
            lifecycleListener.onActivityResumed(activity);
        }
        // Resume always moves the activity to the top, even when onActivityStarted skipped that
        // step because the app was in background.
        moveActivityToTop(activity);
        // The first resume after going to background reports the time away in whole seconds,
        // truncated. Example: background began at 10,000 ms and resume comes at 75,500 ms, so
        // 65,500 ms is passed as 65.
        if (isBackground) {
            isBackground = false;
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long backShow = elapsedRealtime - backgroundStartTime;
            //切入前台显示
            if (advShowListener != null) {
                advShowListener.onAdvShow(activity, (int) (backShow / 1000));
            }
            notifyAppStatusChanged(true);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // While in background a start does not reorder the list; the resume that follows does it.
        if (!isBackground) {
            moveActivityToTop(activity);
        }
        if (configChangedCount < 0) {
            ++configChangedCount;
        } else {
            ++visibleActivityCount;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A stop during a configuration change only lowers configChangedCount, so the app is not
        // reported as going to background.
        if (activity.isChangingConfigurations()) {
            --configChangedCount;
        } else {
            --visibleActivityCount;
            // Uses <= so a count that has fallen below zero still marks the app as in background.
            if (visibleActivityCount <= 0) {
                isBackground = true;
                backgroundStartTime = SystemClock.elapsedRealtime();
                notifyAppStatusChanged(false);
            }
        }
        if (lifecycleListener != null) {
            lifecycleListener.onActivityStopped(activity);
        }
    }

    /**
     * 设置广告显示监听器
     *
     * @param advShowListener 广告显示监听器
     */
    public void setAdvShowListener(OnAdvShowListener advShowListener) {
        this.advShowListener = advShowListener;
    }

    public void setOnActivityLifecycleListener(OnActivityLifecycleListener lifecycleListener) {
        this.lifecycleListener = lifecycleListener;
    }

    /**
     * 广告显示监听器接口
     */
    public interface OnAdvShowListener {
        void onAdvShow(Activity activity, int timeout);
    }

    /**
     * Activity 生命周期监听
     */
    public interface OnActivityLifecycleListener {
        void onActivityResumed(Activity activity);

        void onActivityStopped(Activity activity);
    }

    /**
     * 根据简单类名销毁Activity
     */
    public void finishActivityByName(String activityName) {
        try{
            // An explicit iterator lets matching entries be removed inside the loop without a
            // ConcurrentModificationException. An activity that is already finishing stays in the
            // list until onActivityDestroyed removes it.
            Iterator<Activity> iterator = activityStack.iterator();
            while (iterator.hasNext()) {
                Activity activity = iterator.next();
                if(!activity.isFinishing()){
                    String clsName = activity.getClass().getSimpleName();
                    if(clsName.equals(activityName)){
                        activity.finish();
                        iterator.remove();
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * 获取顶端的Activity
     *
     * @return 顶端的Activity实例
     */
    public Activity getTopActivity() {
        // The tracked list is used whenever it has entries. Reflection runs only when the list is
        // empty, and any activity it finds is added so that later calls use the list.
        if (!activityStack.isEmpty()) {
            Activity activity = activityStack.getLast();
            if (activity != null) {
                return activity;
            }
        }
        //栈为空时通过反射获取
        Activity topActivityByReflect = getTopActivityFromSystem();
        if (topActivityByReflect != null) {
            moveActivityToTop(topActivityByReflect);
        }
        return topActivityByReflect;
    }

    /**
     * 注册应用状态监听
     *
     * @param tag      监听标识
     * @param listener 应用状态监听器
     */
    public void addAppStatusChangedListener(Object tag, OnAppStatusChangedListener listener) {
        appStatusListeners.put(tag, listener);
    }

    /**
     * 移除应用状态监听
     *
     * @param tag 监听标识
     */
    public void removeAppStatusChangedListener(Object tag) {
        appStatusListeners.remove(tag);
    }

    /**
     * 移除Activity销毁监听
     *
     * @param activity 目标Activity
     */
    public void removeOnActivityDestroyedListeners(Activity activity) {
        if (activity == null) return;
        destroyListeners.remove(activity);
    }

    /**
     * 添加Activity销毁监听
     *
     * @param activity 目标Activity
     * @param listener Activity销毁监听器
     */
    public void addOnActivityDestroyedListener(Activity activity, OnActivityDestroyedListener listener) {
        // A null activity or listener is ignored, and the same listener added twice for one
        // activity is stored once.
        if (activity == null || listener == null) return;
        Set<OnActivityDestroyedListener> listeners;
        if (!destroyListeners.containsKey(activity)) {
            listeners = new HashSet<>();
            destroyListeners.put(activity, listeners);
        } else {
            listeners = destroyListeners.get(activity);
            if (listeners.contains(listener)) {
                return;
            }
        }
        listeners.add(listener);
    }

    /**
     * 通知应用状态变化
     *
     * @param isForeground 是否切换到前台
     */
    private void notifyAppStatusChanged(boolean isForeground) {
        if (appStatusListeners.isEmpty()) return;
        // Listeners are called in HashMap iteration order, which is not the order they were
        // registered in.
        for (OnAppStatusChangedListener callback : appStatusListeners.values()) {
            if (callback == null) return;
            if (isForeground) callback.onForeground();
            else callback.onBackground();
        }
    }

    /**
     * 通知Activity销毁，并移除
     *
     * @param activity 目标Activity
     */
    private void notifyActivityDestroyed(Activity activity) {
        Iterator<Map.Entry<Activity, Set<OnActivityDestroyedListener>>> iterator =
                destroyListeners.entrySet().iterator();
        Map.Entry<Activity, Set<OnActivityDestroyedListener>> activityListener;
        while (iterator.hasNext()) {
            activityListener = iterator.next();
            // Keys are compared by identity. The entry is removed after its listeners run, so each
            // listener fires at most once per destroyed activity.
            if (activityListener.getKey() == activity) {
                Set<OnActivityDestroyedListener> destroyedListeners = activityListener.getValue();
                for (OnActivityDestroyedListener destroyedListener : destroyedListeners) {
                    destroyedListener.onActivityDestroyed(activity);
                }
                iterator.remove();
            }
        }
    }

    /**
     * 通过反射获取系统维护的Activity列表
     *
     * @return 顶端的Activity
     */
    private Activity getTopActivityFromSystem() {
        // Reads ActivityThread's private activity map by reflection and returns the activity of
        // the first record, in the map's iteration order, whose paused flag is false. It returns
        // null when no record is unpaused or when one of the caught reflection exceptions is
        // thrown.
        Activity topActivity = null;
        try {
            //获取activity thread 实例
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method currentActivityThreadMethod = atClass.getMethod("currentActivityThread");
            Object currentActivityThreadObject = currentActivityThreadMethod.invoke(null);

            //获取activity thread 内所有的 activity record
            Field mActivityListField = atClass.getDeclaredField("mActivityList");
            mActivityListField.setAccessible(true);
            Map<?, ?> mActivityListObj = (Map<?, ?>) mActivityListField.get(currentActivityThreadObject);
            if (mActivityListObj == null) return null;

            //遍历上述record，找到激活状态的activity
            for (Object activityRecord : mActivityListObj.values()) {

                //找到是否paused = false
                Class<?> activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {

                    //取出activity record内的activity对象
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    topActivity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return topActivity;
    }

    /**
     * 应用状态变化监听接口
     */
    public interface OnAppStatusChangedListener {
        void onForeground();

        void onBackground();
    }

    /**
     * Activity销毁监听接口
     */
    public interface OnActivityDestroyedListener {
        void onActivityDestroyed(Activity activity);
    }
}
