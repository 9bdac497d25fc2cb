/*
 * Starts an activity from code that may not be in the foreground, trying several ways in turn.
 * startActivityCompat chooses the path by SDK level: from Android 10 (Q), startActivityByAlarm
 * sets an AlarmManager alarm that fires a PendingIntent 200 ms later, then starts the intent
 * directly, and falls back to startMainActivity if that throws. startMainActivity sends the
 * PendingIntent, tries context.startActivity only if the send threw, and then posts a notification
 * carrying the same PendingIntent. The started activity is expected to call cancelAlarm, which
 * finds the PendingIntent under FROM_ALARM_KEY and cancels the alarm so it does not fire again.
 */
package com.daldania.lock.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Parcelable;

import com.daldania.basecommon.utils.CommonLog;
import com.daldania.lock.manager.LockerNotificationHelper;

/**
 * 后台从后台拉起activity
 */

public class BackGroundOpenUtil {

    /**
     * Extra key under which startActivityByAlarm stores its PendingIntent, so that cancelAlarm can
     * read it back from the started activity's intent.
     */
    public static final String FROM_ALARM_KEY = "key_from_alarm";
    /**
     * 通过alarm从后台拉起activity
     * @param context
     * @param intent
     */

    @SuppressLint("WrongConstant")
    public static void startActivityByAlarm(Context context, Intent intent) {
        logWakeup("startActivityByAlarm ");

        // With request code 200 and FLAG_UPDATE_CURRENT, calls whose intents match share one
        // PendingIntent and its extras are replaced by the newest intent; startMainActivity uses
        // the same request code.
        PendingIntent pendingTaskcontainerIntent = PendingIntent.getActivity(context, 200,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            // RTC_WAKEUP fires 200 ms from now even if the device is asleep, which gives a second
            // launch if the direct start below does not bring the activity up.
            alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 200,
                    pendingTaskcontainerIntent);
        }
        // The PendingIntent was built before these flags and the extra are added, so only the
        // direct start carries them. NEW_TASK is needed when the context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        try {
            intent.putExtra(FROM_ALARM_KEY, pendingTaskcontainerIntent);
            context.startActivity(intent);
        } catch (Throwable e) {
            e.printStackTrace();
            // The fallback gets the intent with the flags and the PendingIntent extra already
            // added.
            startMainActivity(context, intent);
        }
    }

    /**
     * 从后台拉起mainActivity尝试几种方式一次尝试
     * @param context
     * @param intent
     */
    @SuppressLint("WrongConstant")
    public static void startMainActivity(Context context, Intent intent) {
        PendingIntent pendingTaskcontainerIntent = PendingIntent.getActivity(context, 200,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // Becomes false only if send() throws, and only then is the direct start tried.
        boolean isSuccessPI = true;
        try {
            // 方式一：通过PendingIntent拉起
            pendingTaskcontainerIntent.send();
            logWakeup("startMainActivity by pendingIntent");
        } catch (Exception e) {
            isSuccessPI = false;
        }
        if (!isSuccessPI) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // 方式二：使用context启动，作为备份方案。
                context.startActivity(intent);
                logWakeup("startMainActivity by normal");
            }
            catch (Exception e) {
            }
        }
        // 方式三：通知栏点击事件拉起
        LockerNotificationHelper.showNotification(context, pendingTaskcontainerIntent);
    }

    /**
     * Android 10及以上通过alarm拉起，否则直接拉起
     *
     * @param context
     * @param intent
     */

    public static void startActivityCompat(Context context, Intent intent) {
        // Q is Android 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startActivityByAlarm(context, intent);
        } else {
            startMainActivity(context, intent);
        }
    }

    @SuppressLint("WrongConstant")
    public static void cancelAlarm(Activity activity) {
        // Does nothing unless the activity's intent carries a PendingIntent under FROM_ALARM_KEY,
        // as intents started by startActivityByAlarm do.
        if (activity != null) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                Parcelable parcelable = intent.getParcelableExtra(FROM_ALARM_KEY);
                if (parcelable != null && parcelable instanceof PendingIntent) {
                    AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
                    if (alarmManager != null) {
                        try {
                            // Removes the 200 ms alarm, so the activity is not started a second
                            // time once it is already showing.
                            alarmManager.cancel((PendingIntent) parcelable);
                            logWakeup("alarmManager cancel success " + activity.getLocalClassName());
                        } catch (Throwable throwable) {
                            logWakeup("alarmManager cancel error " + throwable);
                        }
                    }
                }
            }
        }
    }

    public static void logWakeup(String content){
        // Every message is logged at error level behind a fixed prefix.
        CommonLog.logError("后台唤醒activity：" + content);
    }

}
