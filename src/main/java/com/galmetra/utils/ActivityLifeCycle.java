/*
 * Tracks whether the app is in the foreground, adds up daily usage time, and decides when a return
 * to MainActivity should go through LauncherActivity again. A counter of started activities rises
 * on start and falls on stop; when it reaches zero the app counts as in the background. The next
 * start arms pendingForeground, and a resume with the screen on confirms it. Each foreground
 * stretch is measured from startTime and added to a per-day total in SP2Util.
 */
package com.galmetra.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;

import com.orhanobut.logger.Logger;
import com.daldania.common.tracking.UnionTracking;
import com.galmetra.activity.LauncherActivity;
import com.galmetra.activity.MainActivity;
import com.galmetra.control.util.DateUtils;
import com.galmetra.network.ApiClient;
import com.galmetra.network.RxActionSubscriber;
import com.galmetra.network.RxSchedulers;

import java.util.Calendar;
import java.util.Date;

public class ActivityLifeCycle implements Application.ActivityLifecycleCallbacks {
    public final String TAG = "ActivityLifeCycle";

    /**
     * Set when the app goes to the background from MainActivity. Cleared when MainActivity is
     * destroyed or when the splash check runs.
     */
    public boolean shouldShowSplash;
    public String lastActivityName;
    public int startedCount = 0;
    public boolean configChanging = false;

    public boolean pendingForeground = false;
    public boolean isForeground = false;
    public long reduceTime = 0;
    public String pausedActivityName;
    public int pausedActivityHash;
    public long pauseTime;
    public long startTime = 0;
    public long runTime = 0;

    private String getActivityName(Activity activity) {
        return activity.getClass().getCanonicalName();
    }

    /**
     * A gap is counted only when the callback is for the same instance that last paused, matched
     * by class name and hashCode. For example, a pause at t followed by a resume at t+2500 adds
     * 2500 ms, while t+800 adds nothing. The pause record is always cleared, so each pause is
     * counted at most once.
     */
    private void updateReduceTime(Activity activity) {
        if (getActivityName(activity).equals(pausedActivityName) &&
                activity.hashCode() == pausedActivityHash) {
            long now = System.currentTimeMillis();
            if (now - pauseTime > 1000) {
                reduceTime += (now - pauseTime);
            }
        }
        pausedActivityHash = -1;
        pausedActivityName = null;
        pauseTime = 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Logger.t(TAG).d("onActivityCreated" + getActivityName(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger.t(TAG).d("onActivityDestroyed" + getActivityName(activity));
        RunUtils.runSafely(() -> {
            // Destroying MainActivity cancels a pending splash, so a freshly created MainActivity
            // does not trigger it.
            if (MainActivity.class.getName().equals((activity.getClass().getName()))) {
                shouldShowSplash = false;
            }

            lastActivityName = activity.getClass().getName();
        });
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.t(TAG).d("onActivityPaused" + getActivityName(activity));
        pausedActivityName = getActivityName(activity);
        pausedActivityHash = activity.hashCode();
        pauseTime = System.currentTimeMillis();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        UnionTracking.trackThrottledHeartbeat();

        Logger.t(TAG).d("onActivityResumed" + getActivityName(activity));
        lastActiveTime = System.currentTimeMillis();
        updateReduceTime(activity);

        // If the screen is not interactive, pendingForeground stays set and the next resume checks
        // again.
        if (pendingForeground && isScreenOn(activity)) {
            isForeground = true;
            Logger.d("switch to foreground");
        }
        if (isForeground) {
            pendingForeground = false;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Logger.t(TAG).d("onActivitySaveInstanceState" + getActivityName(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {

        Logger.t(TAG).d("onActivityStarted " + getActivityName(activity) + " " + startedCount);

        // When another activity starts while the app is already in the foreground, the segment
        // since startTime is saved now and a new one begins, so usage is credited in pieces.
        if (startedCount != 0 && isForeground) {
            runTime = System.currentTimeMillis() - startTime;
            lastActiveTime = System.currentTimeMillis();
            saveUseTime(activity, runTime);
        } else {
            pendingForeground = true;
        }

        startTime = System.currentTimeMillis();

        // Pairs with the early return in onActivityStopped: a recreated activity neither
        // decremented nor increments the counter, and it skips the splash check.
        if (configChanging) {
            configChanging = false;
            return;
        }
        startedCount++;

        RunUtils.runSafely(() -> {
            long leaveTime = SP2Util.getLong("LEAVE_TIME", 0L);
            // ss is the number of seconds since the last recorded stop. LEAVE_APP_CHECK defaults
            // to 180, so a return after 200 seconds opens LauncherActivity with WAKE_APP, while
            // one after 100 seconds does not. The flag is consumed either way.
            long ss = (System.currentTimeMillis() - leaveTime) / 1000;
            int showSp = SP2Util.getInt("LEAVE_APP_CHECK", 180);

            boolean infoShown = MainActivity.class.getName().equals((activity.getClass().getName()));


            if (shouldShowSplash && infoShown) {
                shouldShowSplash = false;//播放开屏后，就不再播放
                if (ss > showSp) {
                    try {
                        Intent splashIntent = new Intent(activity, LauncherActivity.class);
                        splashIntent.putExtra("WAKE_APP", true);
                        splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(splashIntent);
                    } catch (Exception e) {
                        Logger.e(e, "registerActivityLifecycle startSplashActivity");
                    }
                }
            }
        });
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Logger.t(TAG).d("onActivityStopped" + getActivityName(activity));
        updateReduceTime(activity);

        // This return comes before the decrement and before LEAVE_TIME is written.
        if (activity.isChangingConfigurations()) {
            configChanging = true;
            return;
        }
        startedCount--;

        if (0 == startedCount) {
            // 切换到后台
            isForeground = false;
            Logger.t(TAG).d("switch to background (reduce time[" + reduceTime + "])");
            // If the segment began before today's midnight, only the part since midnight counts. A
            // start at 23:50 with a stop at 00:10 credits 10 minutes to today's key.
            if (getTodayStartMillis() > startTime) {
                runTime = System.currentTimeMillis() - getTodayStartMillis();
            } else {
                runTime = System.currentTimeMillis() - startTime;
            }
            saveUseTime(activity, runTime);

            lastActiveTime = System.currentTimeMillis();
            Logger.t(TAG).d("run time  :" + runTime);

        }

        // 记录离开时间

        RunUtils.runSafely(() -> {
            // Written on every stop that is not a configuration change, including switches between
            // activities.
            SP2Util.putLong("LEAVE_TIME", System.currentTimeMillis());
            if (0 == startedCount && MainActivity.class.getName().equals((activity.getClass().getName()))) {
                shouldShowSplash = true;
            }
            lastActivityName = activity.getClass().getName();
        });

    }

    @SuppressWarnings("deprecation")
    private boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            return pm.isInteractive();
        } else {
            return pm.isScreenOn();
        }
    }

    private long getTodayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // Hour, minute and second are zeroed, and dividing then multiplying by 1000 drops the
        // remaining milliseconds, which gives local midnight.
        return calendar.getTimeInMillis() / 1000 * 1000;
    }

    public static long lastActiveTime = 0;

    public String todayTotalTimeKey = DateUtils.getTodayYmd() + "-app_use_time_total_2";
    public String lastUploadTimeKey = DateUtils.getTodayYmd() + "-app_use_time_end_total_2";

    /**
     * The keys are rebuilt from the current date on each call, because the field values are fixed
     * at construction and would still name an earlier day after midnight. A report is sent once
     * the total exceeds the last reported total by more than 180000 ms. For example, a total of
     * 400000 with a last report of 100000 sends 400 seconds. Only a successful report updates
     * uploadKey, which was captured for the day that was reported.
     */
    private void saveUseTime(Context context, long time) {
        todayTotalTimeKey = DateUtils.getTodayYmd() + "-app_use_time_total_2";
        lastUploadTimeKey = DateUtils.getTodayYmd() + "-app_use_time_end_total_2";
        final String uploadKey = lastUploadTimeKey;
        long useTime = SP2Util.getLong(todayTotalTimeKey, 0L);

        Logger.t(TAG).d("today :" + todayTotalTimeKey + "     time : " + useTime);

        long totalTime = useTime + time;
        Logger.t(TAG).d("today totalTime:" + totalTime);
        SP2Util.putLong(todayTotalTimeKey, totalTime);

        if ((totalTime - SP2Util.getLong(lastUploadTimeKey, 0L)) > 1000 * 60 * 3) {
            ApiClient.Companion.createService().reportPlayTime(totalTime / 1000)
                    .compose(RxSchedulers.mainThreadTransformer())
                    .subscribe(new RxActionSubscriber(baseModel -> {
                        SP2Util.putLong(uploadKey, totalTime);
                    }));
        }
    }
}
