/*
 * Downloads an APK from a URL into the "ad" folder of the app's external files directory with
 * okdownload, and opens the system installer on it unless the download is silent. A file counts as
 * already present only if it exists, is non-empty and yields a package name from the package
 * manager. The single instance comes from Holder, so silentDownload, downloading and context are
 * shared by all callers. silentDownload is set on each downloadInternal call and read later by
 * defaultCallback, so a newer call changes how an earlier download finishes.
 */
package com.daldania.common.manager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.daldania.ad.download.DownloadCallBack;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.basecommon.utils.CommonToast;

import java.io.File;

public class AdAppManager {
    public boolean silentDownload;
    /**
     * Set and cleared only on the silent path. A second startSilentDownload call is ignored until
     * the first finishes in any outcome.
     */
    public boolean downloading = false;

    private AdAppManager() {

    }

    public static AdAppManager getInstance() {
        return AdAppManager.Holder.instance;
    }

    /**
     * Taken once, when the single instance is created.
     */
    public Context context = BaseCommonUtil.getContext();

    public void download(String urlString) {
        downloadWithCallback(urlString, null);
    }

    public void startSilentDownload(String urlString) {
        this.startSilentDownload(urlString, null);
    }

    public void startSilentDownload(String urlString, final DownloadCallBack callback) {
        if (downloading || isApkDownloaded(urlString)) {
            return;
        } else {
            downloading = true;
        }
        // The wrapper is always non-null, so silent downloads never use defaultCallback and get
        // neither its install nor its re-enqueue.
        downloadInternal(true, urlString, new DownloadCallBack() {
            @Override
            public void onProgressPercent(int percent) {
                if (callback != null) callback.onProgressPercent(percent);
            }

            @Override
            public void onFinished(long totalLength, @NonNull DownloadTask task) {
                downloading = false;
                if (callback != null) callback.onFinished(totalLength, task);
            }
        });
    }

    public boolean isApkDownloaded(String urlString) {
        // The local file name is the URL's last path segment, so a URL ending in /x/app.apk maps
        // to <external files>/ad/app.apk. Two URLs with the same last segment share one file.
        String name = Uri.parse(urlString).getLastPathSegment();
        String pathName = context.getExternalFilesDir("").getPath() + "/ad/";
        String filePathName = pathName + name;
        File file = new File(filePathName);
        return file.exists() && file.length() > 0
                && isValidApk(context, file.getPath());
    }

    public void downloadWithCallback(String urlString, DownloadCallBack callBack) {
        downloadInternal(false, urlString, callBack);
    }

    private void downloadInternal(boolean isSilent, String urlString, DownloadCallBack callBack) {
        this.silentDownload = isSilent;
        String name = Uri.parse(urlString).getLastPathSegment();
        String pathName = context.getExternalFilesDir("").getPath() + "/ad/";
        String filePathName = pathName + name;
        File file = new File(filePathName);
        // A valid existing file skips the download: a non-silent call installs it straight away,
        // and a silent call does nothing.
        if (file.exists() && file.length() > 0
                && isValidApk(context, file.getPath())) {
            if (!silentDownload) {
                installApk(file);
            }
        } else {
            DownloadTask task = new DownloadTask.Builder(urlString, new File(pathName))
                    .setFilename(name)
                    // the minimal interval millisecond for callback progress
                    .setMinIntervalMillisCallbackProcess(30)
                    // ignore the same task has already completed in the past.
                    .setPassIfAlreadyCompleted(false)
                    .build();
            task.enqueue(callBack == null ? defaultCallback : callBack);
        }
    }

    /**
     * Returns true only when getPackageArchiveInfo parses the file and gives a non-empty package
     * name. Any exception counts as invalid.
     */
    private Boolean isValidApk(Context context, String path) {
        String packageName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                ApplicationInfo appInfo = packageInfo.applicationInfo;
                packageName = appInfo.packageName;
            }
        } catch (Exception e) {

        }
        if (!TextUtils.isEmpty(packageName)) {
            return true;
        }
        return false;
    }

    private void installApk(File file) {
        try {
            CommonLog.logError("-------倒计时结束----installApk--------------" + file.getPath());
            Context context = BaseCommonUtil.getContext();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                //授予临时读取权限
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonLog.logError("===========下载====----===" + e.getMessage());
            CommonToast.showToast("系统安装错误，重试或者去应用市场更新");
        }
    }

    public static class Holder {
        public static AdAppManager instance = new AdAppManager();
    }

    /**
     * Used when downloadWithCallback or download is called with no callback. It reads
     * silentDownload at finish time, not at the time the download started.
     */
    public DownloadCallBack defaultCallback = new DownloadCallBack() {
        @Override
        public void onProgressPercent(int percent) {
        }

        @Override
        public void onFinished(long totalLength, @NonNull DownloadTask task) {
            // The install runs only when okdownload reports completion and the file exists, is
            // non-empty and parses as an APK.
            boolean isComplete = StatusUtil.isCompleted(task);
            File file = task.getFile();
            if (isComplete && file != null && file.exists() && file.length() > 0
                    && isValidApk(context, file.getPath())) {
                if (!silentDownload) {
                    installApk(file);
                }
            } else {
                // A finished file that is no APK would come again the same, so only an unfinished
                // download goes on.
                if (!isComplete && BaseCommonUtil.isNetworkAvailable(context)) {
                    task.enqueue(defaultCallback);
                } else {
                    // A completed file that fails the APK check also lands here, so it gets the
                    // same network message.
                    if (!silentDownload) {
                        CommonToast.showToast("当前网络状态不好，请重试");
                    }
                }
            }
        }
    };
}
