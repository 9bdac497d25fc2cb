/*
 * Static helpers over Android's PackageManager and ActivityManager. They build and start APK
 * install intents through a FileProvider, launch apps by package name, open system settings pages,
 * read version and process details, and kill or restart processes. The package name, version code
 * and version name are returned as fixed constants rather than read from the package manager.
 * Several helpers use App.getAppContext() instead of a passed context.
 */
package com.galmetra.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;

import com.galmetra.App;
import com.galmetra.activity.LauncherActivity;
import com.galmetra.bean.SpreadApp;

import java.io.File;
import java.util.List;

public class PackageUtils {
    public PackageUtils() {
    }

    /**
     * Starts the system installer for an APK. Nothing happens when context is null or the file is
     * missing, and a null file throws at file.exists(). API 24 and up get a FileProvider content
     * URI; older versions get a plain file URI.
     */
    public static void installApk(Context context, File file) {
        if (context != null) {
            if (file.exists()) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setType("application/vnd.android.package-archive");
                Uri uri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The authority must match a FileProvider declared in the manifest, and the
                    // file must sit under one of its configured paths; otherwise getUriForFile
                    // throws IllegalArgumentException.
                    uri = FileProvider.getUriForFile(App.getAppContext(), "com.daldania.bingo.fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }

                intent.addFlags(3);
                intent.addFlags(268435456);
                // setDataAndType replaces the type set earlier and sets the URI with it; setData
                // or setType alone would each clear the other.
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        }

    }

    /**
     * Returns null when the app's own package cannot be found; the exception is only printed.
     */
    public static ApplicationInfo getCurrentAppInfo() {
        ApplicationInfo applicationInfo = null;

        try {
            Context context = App.getAppContext();
            PackageManager packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 128);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return applicationInfo;
    }

    /**
     * Returns a fixed number; the installed package's version code is not read.
     */
    public static int getVersionCode() {
        return 110;
    }

    /**
     * Returns a fixed string; the installed package's version name is not read.
     */
    public static String getAppVersionName() {
        return "1.1.0";
    }

    /**
     * isAppInForeground compares against this fixed name, and openAppDetailsSettings opens it,
     * regardless of the context's actual package.
     */
    public static String getAppPackageName() {
        return "com.daldania.bingo";
    }

    /**
     * 获取 android 版本url uri
     * @param packageName
     * @return
     */
    public static Uri getMarketUri(String packageName) {
        // There is no null check, so a null packageName yields the text null as the id.
        return Uri.parse("market://details?id=" + packageName);
    }

    /**
     * 启动包
     */
    public static void launchApp(String packageName) {
        Context context = App.getAppContext();
        if (context != null) {
            PackageManager pm = context.getPackageManager();
            Intent launchIntent = null;
            try {
                // Returns null for a package that is not installed or has no launcher activity;
                // nothing is started then.
                launchIntent = pm.getLaunchIntentForPackage(packageName);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            if (launchIntent != null) {
                // The application context is not an Activity, so the new-task flag is required to
                // start an activity from it.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(launchIntent);
            }
        }
    }

    /**
     * 设置打开无线
     */
    public static void openWirelessSettings(Context context) {
        if (context != null) {
            // Any exception, such as no activity handling the action, is swallowed and the call
            // does nothing.
            try {
                Intent settingsIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                context.startActivity(settingsIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 判断应用是否在前台运行
     *
     * @return true:前台运行,false:后台运行
     */
    public static boolean isAppInForeground() {
        // Only the single most recent task is requested. True means its base activity belongs to
        // the fixed package name; entries with an empty package name are skipped.
        ActivityManager am = (ActivityManager) App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        //获取当前前台activity.
        List<ActivityManager.RunningTaskInfo> infoList = am.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo info : infoList) {
            if (info == null)
                continue;
            if (TextUtils.isEmpty(info.baseActivity.getPackageName()))
                continue;
            if (info.baseActivity.getPackageName().equals(getAppPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置跳转
     */
    public static void openSettings(Context context) {
        if (context != null) {
            try {
                // Behaves like openWirelessSettings, but for the general settings screen.
                Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                context.startActivity(settingsIntent);
            } catch (Exception e) {
            }
        }
    }

    /**
     * 杀死远程进程
     */
    public static void killRemoteWebProcess() {
        // findRemoteWebPid returns 0 when the process is not running or the lookup fails, so the
        // pid > 0 test skips the kill in those cases.
        int pid = findRemoteWebPid(App.getAppContext());
        if (pid > 0) {
            android.os.Process.killProcess(pid);
        }

    }

    /**
     * 重启app
     */
    public static void restartApp() {
        // The launcher start is requested before the current process is killed, so the kill must
        // stay last. finishAll first closes the activities tracked by the app's own
        // ActivityManager class, not Android's.
        Context context = App.getAppContext();
        com.galmetra.ActivityManager.getInstance().finishAll();
        Intent intent = new Intent(App.getAppContext(), LauncherActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 通过包名返回版本名称
     */
    public static String getVersionName(String packageName) {
        // Returns empty text for an empty name, a missing context or an uninstalled package.
        Context context = App.getAppContext();
        if (TextUtils.isEmpty(packageName) || context == null) {
            return "";
        }
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            return pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 打开本应用的详情设置页
     */
    public static void openAppDetailsSettings(final Context context) {
        // Opens the details page for the fixed package name rather than the context's package;
        // context must be non-null.
        Intent localIntent = new Intent();
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri localUri = Uri.fromParts("package", PackageUtils
                .getAppPackageName(), null);
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setData(localUri);
        context.startActivity(localIntent);
    }

    /**
     * 打开允许安装未知来源应用的设置页
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void openUnknownSourcesSettings(final Context context) {
        RunUtils.runSafely(new Runnable() {
            @Override
            public void run() {
                // Unlike openAppDetailsSettings, this uses the context's own package name.
                Uri uri = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 多进程app 判断是否为app 主进程
     * @param context
     * @return
     */
    public static boolean isMainProcess(Context context) {
        // Only the main process carries exactly the package name; a secondary process is named
        // package:suffix, like the :remoteWeb one that findRemoteWebPid looks for. A null name
        // from getProcessName, when the pid is not listed, also gives false.
        if (!context.getPackageName().equals(getProcessName(context, android.os.Process.myPid()))) {
            return false;
        }
        return true;
    }

    /**
     * 判断包是否安装
     */
    public static boolean isPackageInstalled(String packageName) {
        Context context = App.getAppContext();
        boolean installed = false;
        if (!TextUtils.isEmpty(packageName) && context != null) {
            try {
                // Only whether an ApplicationInfo comes back matters; NameNotFoundException means
                // the package is not installed.
                if (context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_SIGNATURES) != null) {
                    installed = true;
                }
            } catch (PackageManager.NameNotFoundException ex) {
                installed = false;
            }
        }
        return installed;
    }

    /**
     * 构建安装意图 通过apk文件
     */
    public static Intent buildInstallIntent(SpreadApp spreadApp, String apkPath) {
        // Returns null for an empty path. Unlike installApk, the file's existence is not checked;
        // the URI choice and grant flags are the same as there.
        Intent intent = null;
        if (!TextUtils.isEmpty(apkPath)) {
            File file = new File(apkPath);
            intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.addCategory("android.intent.category.DEFAULT");
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(App.getAppContext(), "com.daldania.bingo.fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * 获取栈顶 package name
     */
    public static String getTopActivityPackage(int index) {
        ActivityManager mActivityManager = (ActivityManager) App.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Requests index + 1 tasks and reads the one at index, so index 2 asks for three tasks and
        // returns the third one's base package. index must be below the number of tasks returned,
        // since the list is only checked for emptiness.
        List<ActivityManager.RunningTaskInfo> forgeTaskList = mActivityManager.getRunningTasks(index + 1);
        if (forgeTaskList == null || forgeTaskList.isEmpty())
            return null;
        ActivityManager.RunningTaskInfo mTaskInfo = forgeTaskList.get(index);
        if (mTaskInfo == null)
            return null;
        ComponentName mComponentName = mTaskInfo.baseActivity;
        if (mComponentName == null)
            return null;
        return mComponentName.getPackageName();
    }

    /**
     * 获取 进程名
     * @param context 上下文
     * @param pid     进程id
     * @return 进程名
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes in order for the pid; returns null when the list is null or
        // the pid is not found.
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 启动或跳转到package
     */
    public static void openPackageOrToast(Context context, String packageName, String fallbackMessage) {
        if (context == null) {
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // resolveActivity confirms that an activity can take the intent. Otherwise a toast is
        // posted only when fallbackMessage is non-empty; with an empty one nothing happens.
        if (intent != null && intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else if (!TextUtils.isEmpty(fallbackMessage)) {
            ToastUtils.postToast(fallbackMessage);
        }
    }

    /**
     * 获取 remoteWeb 进程id
     * @param context
     * @return
     */
    public static int findRemoteWebPid(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> apps = am.getRunningAppProcesses();
            if (apps == null) {
                return 0;
            }
            for (ActivityManager.RunningAppProcessInfo app : apps) {
                // Matches on the exact process name. Any exception is swallowed and treated like
                // not found, giving 0.
                if ("com.daldania.bingo:remoteWeb".equals(app.processName)) {
                    return app.pid;
                }
            }
        } catch (Exception e) {
            // nothing todo
        }
        return 0;
    }

}
