package com.ss.android.socialbase.downloader.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Knows whether the app shows an activity, from the activity lifecycle, and tells listeners when that changes. */
public class AppContextHolder implements Application.ActivityLifecycleCallbacks {

    /** Told when the app goes to the background or comes back. */
    public interface StatusListener {
        void onAppBackground();

        void onAppForeground();
    }

    private static final AppContextHolder INSTANCE = new AppContextHolder();

    private final List<StatusListener> listeners = new CopyOnWriteArrayList<>();
    private Application application;
    private int startedActivities;

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }

    public synchronized void setContext(Context context) {
        if (application == null && context != null && context.getApplicationContext() instanceof Application) {
            application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(this);
        }
    }

    public void addStatusListener(StatusListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isAppForeground() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            for (StatusListener listener : listeners) {
                listener.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            for (StatusListener listener : listeners) {
                listener.onAppBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
