/*
 * Shows a dialog that offers one promoted app and takes the user from download to install to
 * launch. onCreate inflates and binds the views, registers on the event bus and fills the views
 * from spreadApp and the two reward strings. onDetachedFromWindow unregisters from the bus. A tap
 * on the download area launches the app if it is installed, installs an APK already on disk, or
 * starts a download whose listener updates the progress views and installs the APK when done. An
 * AppInstallEvent for the same package closes the dialog.
 */
package com.galmetra.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.squareup.otto.Subscribe;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.bean.SpreadApp;
import com.galmetra.control.BusProvider;
import com.galmetra.control.download.FileDownManager;
import com.galmetra.event.AppInstallEvent;
import com.galmetra.utils.ImageLoaderHelper;
import com.galmetra.utils.PackageUtils;
import com.galmetra.utils.RunUtils;
import com.galmetra.utils.StringUtils;
import com.galmetra.utils.ToastUtils;
import com.galmetra.widget.DivideRelativeLayout;

import java.io.File;

/**
 * app 广告下载的弹窗
 */
public class AppDownLoadDialog extends Dialog {
    /**
     * The progress bar id is resolved through com.daldania.ad.R, unlike the other views, which use
     * the app's own R.
     */
    @BindView(com.daldania.ad.R.id.progressBar)
    public ProgressBar mProgressBar;
    @BindView(R.id.close)
    public ImageView close;
    @BindView(R.id.tv_install_app)
    public TextView mInstall;
    @BindView(R.id.iv_icon_launcher)
    public ImageView mCover;
    @BindView(R.id.tv_app_name)
    public TextView mAppName;
    @BindView(R.id.tv_app_hint)
    public TextView mDesc;
    @BindView(R.id.rl_update_app_info)
    public RelativeLayout rlUpdateAppInfo;
    @BindView(R.id.reward_coin_text)
    public TextView rewardCoinText;
    @BindView(R.id.dl_download)
    public DivideRelativeLayout dlDownload;
    @BindView(R.id.download_reward_coin_text)
    public TextView downloadRewardCoinText;

    /**
     * activity is used for installing and downloading, and through getActivity it is also used
     * inside the download listener.
     */
    public Activity activity;
    public SpreadApp spreadApp;
    public String rewardText;
    public String downloadRewardText;
    public Unbinder unbinder;

    public AppDownLoadDialog(Activity context, SpreadApp spreadApp, String rewardText, String downloadRewardText) {
        super(context, R.style.dialog_Theme);
        this.activity = context;
        this.spreadApp = spreadApp;
        this.rewardText = rewardText;
        this.downloadRewardText = downloadRewardText;
    }

    @Subscribe
    public void onAppInstall(AppInstallEvent appInstallEvent) {
        // Only an event that names exactly spreadApp.pkg closes the dialog. An empty package name
        // or a null spreadApp is ignored.
        if (!TextUtils.isEmpty(appInstallEvent.packageName) && spreadApp != null) {
            if (appInstallEvent.packageName.equals(spreadApp.pkg)) {
                // Any exception from dismiss is caught and printed, so it does not propagate out
                // of this subscriber.
                try {
                    if (isShowing()) {
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_app_download);
        ButterKnife.bind(this);
        // This registration is paired with the unregister in onDetachedFromWindow. Install events
        // reach the dialog only between those two points.
        BusProvider.register(this);
        // The width is 80% of the screen width, truncated to whole pixels: a screen 1080 pixels
        // wide gives 864.
        int screenWidth = (int) (App.getAppResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a null spreadApp the views keep their layout defaults, and tapping the download
        // area does nothing.
        if (spreadApp != null) {
            ImageLoaderHelper.getInstance().loadImage(mCover, spreadApp.image);
            mAppName.setText(spreadApp.title);
            rewardCoinText.setText(StringUtils.toSpannedOrEmpty(rewardText));
            downloadRewardCoinText.setText(StringUtils.toSpannedOrEmpty(downloadRewardText));
            mDesc.setText(StringUtils.toSpannedOrEmpty(spreadApp.description));
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        BusProvider.unregister(this);
    }


    @OnClick({R.id.close, R.id.dl_download})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.dl_download:
                if (spreadApp != null) {
                    // The checks run in order: an installed app is launched, a file already on
                    // disk is installed, and only otherwise does a download start.
                    File apkFile = FileDownManager.getApkFile(spreadApp.url);
                    if (PackageUtils.isPackageInstalled(spreadApp.pkg)) {
                        PackageUtils.launchApp(spreadApp.pkg);
                    } else {
                        if (apkFile.exists()) {
                            PackageUtils.installApk(activity, apkFile);
                        } else {
                            startDownload();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void startDownload() {
        // mInstall and mProgressBar are handed to the listener as the views it updates. The three
        // boolean flags are passed through to FileDownManager.download unchanged.
        FileDownManager.download(activity, spreadApp, true, false, true, createDownloadListener(mInstall, mProgressBar));
        ToastUtils.postToast(App.getFormattedString(R.string.now_downloading));
    }

    private FileDownloadSampleListener createDownloadListener(final TextView statusText, final ProgressBar progressBar) {
        return new FileDownloadSampleListener() {

            @Override
            public void started(BaseDownloadTask task) {
                super.started(task);
                progressBar.setProgress(0);
                statusText.setText("下载(0%)");
            }

            @Override
            public void completed(BaseDownloadTask task) {
                super.completed(task);
                statusText.setText("安装");
                // The static accessors read the dialog's activity and spreadApp from inside the
                // anonymous listener when the download completes.
                FileDownManager.installApk(getActivity(AppDownLoadDialog.this), getSpreadApp(AppDownLoadDialog.this), task.getTargetFilePath());
            }

            @Override
            public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.paused(task, soFarBytes, totalBytes);
                statusText.setText("开始");
            }

            @Override
            public void error(BaseDownloadTask task, Throwable e) {
                super.error(task, e);
                statusText.setText("下载出错");
                // After an error, any file at FileDownManager.getApkPath(spreadApp.url) is deleted
                // inside RunUtils.runSafely, so a partial download is not left on disk.
                RunUtils.runSafely(() -> {
                    String path = FileDownManager.getApkPath(getSpreadApp(AppDownLoadDialog.this).url);
                    File fileName = new File(path);
                    if (fileName.exists()) {
                        fileName.delete();
                    }
                });
            }

            @Override
            public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                super.progress(task, soFarBytes, totalBytes);
                // A total of zero or less would make the ratio meaningless or divide by zero. Such
                // updates are skipped, and the bar keeps its last value.
                if (totalBytes <= 0) {
                    return;
                }
                // The percentage is computed in floating point and truncated to int: 512 of 2048
                // bytes gives 25, shown as 下载(25%).
                int ratio = (int) (soFarBytes * 100.0 / totalBytes);
                progressBar.setProgress(ratio);
                statusText.setText("下载(" + ratio + "%)");
            }
        };
    }

    /**
     * These static accessors give the listener the dialog's current field values at the moment of
     * each call.
     */
    public static Activity getActivity(AppDownLoadDialog dialog) {
        return dialog.activity;
    }

    public static SpreadApp getSpreadApp(AppDownLoadDialog dialog) {
        return dialog.spreadApp;
    }
}
