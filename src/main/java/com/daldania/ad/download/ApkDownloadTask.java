/*
 * Fetches an APK from a URL into an "ad" folder under the app's external files directory with
 * OkDownload, then opens the system installer on it. Both download methods first look for an
 * already saved file and install it directly if it parses as an APK; otherwise they enqueue a
 * download. The built-in callback turns progress into button text sent through
 * BeeHelper.logInfoUpdate. When a download finishes, it installs a valid file, re-enqueues an
 * unfinished download if the network is up, or asks the user to retry. The overload that takes a
 * callback leaves progress and completion to the caller.
 */
package com.daldania.ad.download;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.daldania.ad.hive.BeeHelper;
import com.daldania.ad.model.BeeInfo;
import com.daldania.basecommon.utils.BaseCommonUtil;
import com.daldania.basecommon.utils.CommonLog;
import com.daldania.basecommon.utils.CommonToast;

import java.io.File;

public class ApkDownloadTask {
    public Context context;
    public String url;

    public ApkDownloadTask(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    /**
     * The same callback instance is passed again on re-enqueue, so later attempts report through
     * these same handlers.
     */
    public DownloadCallBack callback = new DownloadCallBack() {

        @Override
        public void onProgressPercent(int percent) {
            CommonLog.logError("=----------------下载-------------progress-----="+percent);
            // Each update sends a fresh BeeInfo with only the button text set; for example,
            // percent 42 gives "正在下载42%".
            BeeInfo beeInfo = new BeeInfo();
            beeInfo.btn_xxtext = "正在下载"+percent+"%";
            BeeHelper.logInfoUpdate(beeInfo);
        }

        @Override
        public void onFinished(long totalLength, DownloadTask task) {
            CommonLog.logError("=----------------下载-------------progress-----=");
            //下载完成继续启动APK
            boolean result = StatusUtil.isCompleted(task);
            BeeInfo beeInfo = new BeeInfo();
            File filepath = task.getFile();
            // Install needs all four conditions; a completed but empty or unparsable file falls to
            // the else branch.
            if (result && filepath!=null && filepath.exists() && filepath.length()>0 && isApkValid(context, filepath.getPath())) {
                beeInfo.btn_xxtext = "开始安装";
                installApk(filepath);
            } else {
                // A finished file that is no APK would come again the same, so only an unfinished
                // download goes on.
                if (!result && BaseCommonUtil.isNetworkAvailable(context)) {
                    // The task is enqueued again with this callback, so progress and this finish
                    // logic run again for the next attempt.
                    beeInfo.btn_xxtext = "继续下载";
                    task.enqueue(callback);
                } else {
                    // Reached when the download completed but the file is invalid, or when it is
                    // unfinished and no network is available.
                    beeInfo.btn_xxtext = "点击重试";
                    CommonToast.showToast("当前网络状态不好，请重试");
                }
            }
            // One update per finish, carrying whichever button text the branch above chose.
            BeeHelper.logInfoUpdate(beeInfo);
        }
    };

    public void download() {
        // The saved file name is the URL's last path segment; for example, ".../dl/app.apk" gives
        // "app.apk" and the query string is left out.
        String file = Uri.parse(url).getLastPathSegment();
        String downurl = BaseCommonUtil.getApplication().getExternalFilesDir("").getPath()
                +"/ad/";
        String path = downurl+file;
        File filepath = new File(path);
        // A file left over from an earlier run is reused only if it parses as an APK; a partial
        // file fails the parse and is downloaded again.
        if (filepath.exists() && filepath.length()>0 && isApkValid(context, filepath.getPath())) {
            installApk(filepath);
        } else {
            // The builder takes the folder and the file name separately, so the result lands at
            // the same path checked above.
            DownloadTask downloadTask = new DownloadTask.Builder(url, new File(downurl))
                    .setFilename(file)
                    // the minimal interval millisecond for callback progress
                    .setMinIntervalMillisCallbackProcess(30)
                    // do re-download even if the task has already been completed in the past.
                    .setPassIfAlreadyCompleted(false)
                    .build();
            downloadTask.enqueue(callback);
        }
    }

    /**
     * Same path logic as download(), but completion handling is the caller's; this class installs
     * only the pre-existing valid file.
     */
    public void download(final DownloadCallBack downloadCallBack) {
        String file = Uri.parse(url).getLastPathSegment();
        String downurl = BaseCommonUtil.getApplication().getExternalFilesDir("").getPath()
                +"/ad/";
        String path = downurl+file;
        File filepath = new File(path);
        if (filepath.exists() && filepath.length()>0 && isApkValid(context, filepath.getPath())) {
            installApk(filepath);
        } else {
            DownloadTask downloadTask = new DownloadTask.Builder(url, new File(downurl))
                    .setFilename(file)
                    // the minimal interval millisecond for callback progress
                    .setMinIntervalMillisCallbackProcess(30)
                    // do re-download even if the task has already been completed in the past.
                    .setPassIfAlreadyCompleted(false)
                    .build();
            downloadTask.enqueue(downloadCallBack);
        }
    }

    /**
     * 判断apk文件是否有效，
     * <p>
     * 此方法依赖于Context对象
     *
     * @param absPath apk文件绝对路径
     * @return true 有效 ，false 无效
     */
    private Boolean isApkValid(Context context, String absPath) {
        // Starting from an empty name means any exception or unparsable archive makes the method
        // return false.
        String pkgName = "";
        try {
            PackageManager manager = context.getPackageManager();
            // getPackageArchiveInfo returns null when the file cannot be parsed as a package.
            PackageInfo info = manager.getPackageArchiveInfo(absPath,
                    PackageManager.GET_ACTIVITIES);
            if (info != null) {
                ApplicationInfo appInfo = info.applicationInfo;
                pkgName = appInfo.packageName; // 得到安装包包名
            }
        } catch (Exception e) {
        }
        return !TextUtils.isEmpty(pkgName);
    }

    private void installApk(File file) {
        try {
            CommonLog.logError(
                    "-------倒计时结束----installApk--------------"+file.getPath());
            // The application context is used, so the intent needs FLAG_ACTIVITY_NEW_TASK because
            // it is started outside an activity.
            Context context = BaseCommonUtil.getApplication();

            if (Build.VERSION.SDK_INT >= 24) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri contentUri = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                context.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // Any failure, such as no activity handling the intent, ends in a toast rather than a
            // crash.
            e.printStackTrace();
            CommonLog.logError("===========下载====----==="+e.getMessage());
            CommonToast.showToast("系统安装错误，重试或者去应用市场更新");
        }
    }

}
