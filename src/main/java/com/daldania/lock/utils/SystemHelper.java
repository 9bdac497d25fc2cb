/*
 * Static helpers that ask ActivityManager, PackageManager and PowerManager about this app's
 * processes, tasks and screen state. The two bring-to-front methods first call isMainProcess and
 * do nothing in any other process. They then scan up to 200 running tasks and move a matching task
 * to the front. A task matches when its top activity's class equals the class of the live
 * LiBaActivity or EmptyActivity instance, so those static instance fields must be set for a match.
 * If no task matches that way, bringAppToFront falls back to any task topped by this package;
 * bringEmptyActivityToFront has no fallback.
 */
package com.daldania.lock.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.text.TextUtils;

import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.lock.activity.LiBaActivity;
import com.daldania.mylock.EmptyActivity;

import java.util.List;

public class SystemHelper {

    //判断某包名的程序是否安装了
    public static boolean isPackageInstalled(Context context, String packageName) {
        // A blank or whitespace-only name returns false without querying. Otherwise the installed
        // list, which with GET_UNINSTALLED_PACKAGES also holds packages uninstalled but with data
        // kept, is scanned for an exact name match.
        if (!"".equals(packageName.trim())) {
            List<PackageInfo> listPack = context.getPackageManager().getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (PackageInfo info : listPack) {
                if (info.packageName.equals(packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isAppInForeground(Context context) {
        //获取手机的activity管理器
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        //获取所有的运行进程
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();

        //判断app是否在运行，并且获取当前app处于的状态，是后台还是前台
        for (ActivityManager.RunningAppProcessInfo process : appProcessInfos) {
            // A process counts only if it has foreground importance and also carries this app's
            // main process name, so a foreground secondary process of the app does not count.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName.equals(context.getApplicationInfo().processName)) {
                //如果是在前台显示
                return true;
            }
        }
        return false;
    }

    public static void bringAppToFront(Context context) {
        CommonLog.logError("通用打印", "setTopApp: 00000000000000");
        // The logged digit strings mark progress: zeros before the process check, ones after it,
        // twos on a lock-activity match and threes on the package fallback.
        if (!SystemHelper.isMainProcess()) {
            return ;
        }
        CommonLog.logError("通用打印", "setTopApp: 11111111111111");
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int count = 200;
        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(count);
        CommonLog.logError("通用", "setTopApp: " + runningTasks.size());
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
            // First pass: look for the task whose top activity is the class of the current
            // LiBaActivity instance; while that instance is null this pass can never match.
            if (LiBaActivity.currentInstance != null) {
                CommonLog.logError("通用打印", "topActivity:" + runningTaskInfo.topActivity.getClassName() + "\n" +
                        "lockClassName:" + LiBaActivity.currentInstance.getClass().getName());
            }
            if (LiBaActivity.currentInstance != null && TextUtils.equals(runningTaskInfo.topActivity.getClassName(), LiBaActivity.currentInstance.getClass().getName())) {
                CommonLog.logError("通用打印", "topActivity: 2222222222222222222");
                am.moveTaskToFront(runningTaskInfo.id, 0);
                am.moveTaskToFront(runningTaskInfo.id, 0);
                am.moveTaskToFront(runningTaskInfo.id, 0);
                am.moveTaskToFront(runningTaskInfo.id, 0);
                return;
            }
        }

        // Fallback pass, reached only when no lock task was found: the first task topped by any
        // activity of this package is moved to the front.
        for (ActivityManager.RunningTaskInfo running : runningTasks) {
            CommonLog.logError("通用打印", "topActivity:" + running.topActivity.getClassName());
            if (running.topActivity.getPackageName().equals(context.getPackageName())) {
                CommonLog.logError("通用打印", "topActivity: 3333333333333333");
                am.moveTaskToFront(running.id, 0);
                am.moveTaskToFront(running.id, 0);
                am.moveTaskToFront(running.id, 0);
                am.moveTaskToFront(running.id, 0);
                return;
            }
        }

    }

    public static void bringEmptyActivityToFront(Context context) {
        CommonLog.logError("通用打印", "setTopApp: 00000000000000");
        if (!SystemHelper.isMainProcess()) {
            return ;
        }
        CommonLog.logError("通用打印", "setTopApp: 11111111111111");
        int count = 200;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(count);
        CommonLog.logError("通用", "setTopApp: " + runningTasks.size());

        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
            String className = runningTaskInfo.topActivity.getClassName();
            CommonLog.logError("通用打印", "topActivity:" + runningTaskInfo.topActivity.getClassName());
            // A match needs EmptyActivity.instance to be set; if no task's top activity has that
            // class, the method returns without moving anything.
            if (EmptyActivity.instance != null && TextUtils.equals(runningTaskInfo.topActivity.getClassName(), EmptyActivity.instance.getClass().getName())) {
                CommonLog.logError("通用打印", "topActivity: 2222222222222222222");
                am.moveTaskToFront(runningTaskInfo.id, 0);
                am.moveTaskToFront(runningTaskInfo.id, 0);
                am.moveTaskToFront(runningTaskInfo.id, 0);
                am.moveTaskToFront(runningTaskInfo.id, 0);
                return;
            }
        }

    }

    public static boolean isLockActivityInBaseTask(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(200);
        for (ActivityManager.RunningTaskInfo runningTaskInfo : runningTasks) {
            ComponentName baseActivity = runningTaskInfo.baseActivity;
            // True when some task's root activity comes from this package and its short class name
            // equals LiBaActivity's full class name; a null baseActivity is skipped.
            if (baseActivity != null && baseActivity.getPackageName().equals(context.getPackageName())
                    && TextUtils.equals(LiBaActivity.class.getName(), runningTaskInfo.baseActivity.getShortClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMainProcess() {
        try {
            int pid = android.os.Process.myPid();
            String process = "";
            ActivityManager mActivityManager = (ActivityManager) BaseCommonUtil.getApplication().getSystemService(Context.ACTIVITY_SERVICE);

            // The name stays empty if no entry has this pid, which then differs from the package
            // name and gives false.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
                if (appProcess.pid == pid) {
                    process = appProcess.processName;
                }
            }

            // An app's default process is named after its package, so only that process passes;
            // processes declared with their own name fail.
            if (TextUtils.equals(BaseCommonUtil.getApplication().getPackageName(), process)) {
                return true;
            } else {
                return false;
            }
        } catch ( Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager is treated as screen off; isInteractive reports whether the
        // device is awake for user interaction.
        return pm != null && pm.isInteractive();
    }
}
