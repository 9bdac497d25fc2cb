/*
 * Static helpers that download a promoted app's apk with FileDownloader, decide from the network
 * state whether to start at once, ask first or send the user to settings, and then launch
 * installation. Every download goes to a path derived from the URL's hash in
 * AppFileManager.downloadDir, which is how the existence checks, the library temp file and
 * deleteFile find the same file. The entry points share one flow: an apk already on disk or a
 * Wi-Fi connection starts the task directly, any other connection shows a confirmation, and no
 * network shows a prompt that opens airplane-mode settings. downloadAndInstall instead drives a
 * progress dialog from the listener callbacks and pauses the task when the user cancels.
 */
package com.galmetra.control.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.daldania.bingo.R;
import com.galmetra.bean.SpreadApp;
import com.galmetra.network.NetUtils;
import com.galmetra.network.action.Action0;
import com.galmetra.preference.AppFileManager;
import com.galmetra.utils.FileUtils;
import com.galmetra.utils.PackageUtils;
import com.galmetra.utils.PromptUtils;
import com.galmetra.utils.RunUtils;

import java.io.File;

public class FileDownManager {

    public static final String TEMP_SUFFIX = ".temp";


    /**
     * 构建下载进度对话框
     *
     * @param activity     活动上下文
     * @param cancelAction 取消下载回调
     */
    public static ProgressDialog createDownloadDialog(Activity activity, Action0 cancelAction) {
        // The returned dialog is not shown yet; callers show it themselves, as downloadAndInstall
        // does once the task has started.
        return buildProgressDialog(activity, cancelAction);
    }

    /**
     * 获得应用临时文件
     *
     * @param url 下载地址
     */
    public static File getTempFile(String url) {
        // Null for a null or empty url, because getTempPath returns null then.
        return !TextUtils.isEmpty(getTempPath(url)) ? new File(getTempPath(url)) : null;
    }

    /**
     * 获得应用临时文件完整路径
     *
     * @param url 下载地址
     */
    public static String getTempPath(String url) {
        // FileDownloader's own temp file beside the apk it downloads to
        return !TextUtils.isEmpty(url) ? FileDownloadUtils.getTempPath(getApkPath(url)) : null;
    }

    public static void pauseDownload(BaseDownloadTask task) {
        // pauseTask ignores a null task, so this may be called before a task has started.
        pauseTask(task);
    }

    public static void downloadApp(Context context, SpreadApp app) {
        // A new listener on each call; on completion it passes the finished file path to
        // installApk, so installation follows the download directly.
        FileDownloadSampleListener downloadListener = new FileDownloadSampleListener() {
            @Override
            public void completed(BaseDownloadTask task) {
                super.completed(task);
                installApk(context, app, task.getTargetFilePath());
            }
        };
        // app.url must be non-empty here, because getApkFile returns null for an empty url and
        // exists() is called on the result.
        boolean apkExist = getApkFile(app.url).exists();
        // An apk already at the URL-derived path skips the network checks and goes straight to the
        // download task.
        if (apkExist) {
            startDownloadTask(context, app, true, true, true, downloadListener);
        } else {
            if (NetUtils.isNetworkAvailable()){
                // Wi-Fi starts at once; any other connection first asks with the mobile-data
                // message and starts only from the dialog's callback.
                if (NetUtils.isWifiConnected(context)) {
                    startDownloadTask(context, app, true, true, true, downloadListener);
                } else {
                    PromptUtils.showAppAlertDialog(context, R.string.mobel_down_info, (dialog, which) -> {
                        startDownloadTask(context, app, true, true, true, downloadListener);
                    });
                }
            } else {
                // With no network, the dialog's action opens airplane-mode settings; a failure to
                // launch it, such as no activity handling that intent, is swallowed.
                PromptUtils.showAppAlertDialog(context, R.string.no_network_info, (dialog, which) -> {
                    try {
                        context.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                    } catch (Exception e) {
                        // ignored
                    }
                });
            }
        }
    }

    /**
     * 下载确认提示框
     *
     * @param context  上下文
     * @param app      广告包信息
     * @param wifiAuto 是否在wifi下自动下载
     * @param install  是否自动安装
     * @param deleteApk 是否安装后删除
     * @param listener 下载回调函数
     */
    public static void showDownloadConfirm(Context context, SpreadApp app, boolean wifiAuto, boolean install, boolean deleteApk,
                                           FileDownloadSampleListener listener) {
        // Shows nothing, and so never starts a download, when the context is not an Activity or
        // the activity is finishing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            new AlertDialog.Builder((Activity) context)
                    .setMessage(R.string.mobel_down_info)
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.confirmation, (dialog, which) -> startDownloadTask(context, app,
                            wifiAuto, install, deleteApk, listener))
                    .show();
        }
    }

    /**
     * 下载（wifi直接下载，非wifi下确认后下载，无网时提示）
     *
     * @param context  上下文
     * @param app      广告包信息
     * @param wifiAuto 是否在wifi下自动下载
     * @param install  是否自动安装
     * @param deleteApk 是否安装后删除
     * @param listener 下载回调函数
     */
    public static void download(Context context, SpreadApp app, boolean wifiAuto, boolean install, boolean deleteApk,
                                FileDownloadSampleListener listener) {
        // Same decision tree as downloadApp, but with the caller's flags and listener; on mobile
        // data it depends on showDownloadConfirm, which needs a live Activity.
        boolean apkExist = getApkFile(app.url).exists();
        if (apkExist) {
            startDownloadTask(context, app, wifiAuto, install, deleteApk, listener);
        } else {
            if (NetUtils.isNetworkAvailable()) {
                if (NetUtils.isWifiConnected(context)) {
                    startDownloadTask(context, app, wifiAuto, install, deleteApk, listener);
                } else {
                    showDownloadConfirm(context, app, wifiAuto, install, deleteApk, listener);
                }
            } else {
                showNoNetworkDialog(context);
            }
        }
    }

    /**
     * 无网情况下的提示框
     *
     * @param context 上下文
     */
    public static void showNoNetworkDialog(Context context) {
        // Unlike showDownloadConfirm, this checks only the context type and not whether the
        // activity is finishing.
        if (context instanceof Activity) {
            new AlertDialog.Builder((Activity) context)
                    .setMessage(R.string.no_network_info)
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.setting, (dialog, which) -> {
                        try {
                            context.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                        } catch (Exception ignored) {
                            // ignored
                        }
                    })
                    .show();
        }
    }

    /**
     * 提示下载（wifi直接下载，非wifi下提示）
     *
     * @param context  上下文
     * @param app      广告包信息
     * @param listener 下载回调函数
     */
    public static void downloadWithPrompt(Context context, SpreadApp app, FileDownloadSampleListener listener) {
        // Same flow as downloadApp, with the caller's listener in place of the auto-install one
        // and all three flags set to true.
        boolean apkExist = getApkFile(app.url).exists();
        if (apkExist) {
            startDownloadTask(context, app, true, true, true, listener);
        } else {
            if (NetUtils.isNetworkAvailable()) {
                if (NetUtils.isWifiConnected(context)) {
                    startDownloadTask(context, app, true, true, true, listener);
                } else {
                    PromptUtils.showAppAlertDialog(context, R.string.mobel_down_info, (dialog, which) -> {
                        startDownloadTask(context, app, true, true, true, listener);
                    });
                }
            } else {
                PromptUtils.showAppAlertDialog(context, R.string.no_network_info, (dialog, which) -> {
                    try {
                        context.startActivity(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
                    } catch (Exception e) {
                        // ignored
                    }
                });
            }
        }
    }

    /**
     * 下载进度对话框
     *
     * @param context      上下文
     * @param cancelAction 取消下载回调
     * @return 进度对话框
     */
    public static ProgressDialog buildProgressDialog(Activity context, Action0 cancelAction) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        // Horizontal, determinate and with a max of 100, so the values it receives are
        // percentages, as computed in downloadAndInstall's progress callback.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Back closes the dialog, but no cancel listener is set, so cancelAction does not run; a
        // touch outside the dialog does nothing.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("文件下载");

        progressDialog.setMax(100);
        progressDialog.setIndeterminate(false);

        // Only the dialog goes away here; the download task itself is not touched.
        progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, "后台下载", (dialogInterface, i) -> {
            dialogInterface.dismiss();
        });
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消下载", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            // Dismisses first, then runs the optional callback; a null cancelAction just closes
            // the dialog.
            if (cancelAction != null) {
                cancelAction.call();
            }
        });
        return progressDialog;
    }

    /**
     * 下载与安装
     *
     * @param activity 活动上下文
     * @param app      广告包信息
     */
    public static void downloadAndInstall(Activity activity, SpreadApp app) {
        startDownloadTask(activity, app, true, false, false, new FileDownloadSampleListener() {

            // Set in started(); until then it is null, so a cancel before the start reaches
            // pauseTask with null and is ignored.
            public BaseDownloadTask task;
            // Built when the listener is constructed, before the task starts; the cancel lambda
            // reads the task field when clicked, not now.
            public ProgressDialog dialog = createDownloadDialog(activity, () -> {
                pauseDownload(task);
            });

            @Override
            public void completed(BaseDownloadTask task) {
                // File access is widened before the installer intent reads the apk; any failure to
                // launch is only printed.
                AppFileManager.grantFullAccess(task.getTargetFilePath());
                dialog.dismiss();
                try {
                    activity.startActivity(PackageUtils.buildInstallIntent(app, task.getTargetFilePath()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // 100.0 makes this double arithmetic; in int math 100 * soFarBytes would overflow
                // once soFarBytes passes 21,474,836. Example: 512 of 2048 bytes gives 25.
                int progress = (int) (100.0 * soFarBytes / totalBytes);
                if (!activity.isDestroyed()) {
                    // Turns the absolute percentage into the delta that incrementProgressBy
                    // expects; a drop such as 30 after 40 gives -10, which is clamped to 0, so the
                    // bar never moves back.
                    int skip = progress - dialog.getProgress();
                    if (skip < 0) {
                        skip = 0;
                    }
                    dialog.incrementProgressBy(skip);
                    // Replaces the default count text with the downloaded and total sizes as
                    // formatted by FileUtils.
                    dialog.setProgressNumberFormat(FileUtils.formatSize(soFarBytes) + "/" + FileUtils.formatSize(totalBytes));
                }
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                // The dialog and the toast are touched only while the activity is alive.
                if (!activity.isDestroyed()) {
                    dialog.dismiss();
                    Toast.makeText(activity, "下载失败", Toast.LENGTH_SHORT).show();
                }
            }

            // Pausing, including through the cancel button, leaves the dialog as it is and reports
            // nothing.
            @Override
            public void paused(BaseDownloadTask task, int soFarBytes,
                               int totalBytes) {
            }

            @Override
            public void started(BaseDownloadTask task) {
                super.started(task);
                // Captures the task so the cancel button can pause it; the dialog is shown only if
                // it is not already showing.
                this.task = task;
                if (!activity.isDestroyed() && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }


    /**
     * 开始下载
     *
     * @param context  上下文
     * @param app      广告包信息
     * @param wifiAuto 自动下载
     * @param install  自动安装
     * @param listener 回调函数
     */
    public static void startDownloadTask(Context context, SpreadApp app, boolean wifiAuto, boolean install, boolean deleteApk,
                                         FileDownloadSampleListener listener) {
        // An empty url does nothing: no task is created and the listener gets no callback.
        if (!TextUtils.isEmpty(app.url)) {
            FileDownloader.getImpl()
                    .create(app.url)
                    .setPath(getApkPath(app.url))
                    .setCallbackProgressTimes(300)
                    .setMinIntervalUpdateSpeed(400)
                    .setAutoRetryTimes(2)
                    .setListener(listener)
                    .start();
        }
    }

    public static void pauseTask(BaseDownloadTask task) {
        if (task != null) {
            FileDownloader.getImpl().pause(task.getId());
        }
    }

    /**
     * 获得应用文件完整路径
     *
     * @param url 下载地址
     */
    public static String getApkPath(String url) {
        // The file name is the URL's String hash: url "a" has hashCode 97 and maps to 97.apk in
        // downloadDir. Negative hashes give names like -5.apk, and URLs with equal hashes share
        // one file.
        return !TextUtils.isEmpty(url) ? new File(AppFileManager.downloadDir, url.hashCode() + ".apk").getAbsolutePath() : null;
    }

    public static File getApkFile(String url) {
        String apkPath = getApkPath(url);
        // Null for a null or empty url; existence is not checked here.
        return !TextUtils.isEmpty(apkPath) ? new File(apkPath) : null;
    }

    public static void installApk(Context context, SpreadApp app, String path) {
        try {
            // Widens file access first so the installer can read the apk; failures to grant access
            // or to start the install are printed and swallowed.
            AppFileManager.grantFullAccess(path);
            context.startActivity(PackageUtils.buildInstallIntent(app, path));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(String url) {
        RunUtils.runSafely(() -> {
            // Removes the library temp file, then the apk; both lookups return null for an empty
            // url, and the null checks cover that.
            File tempFile = getTempFile(url);
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
            File apkFile = getApkFile(url);
            if (apkFile != null) {
                apkFile.delete();
            }
        });
    }
}
