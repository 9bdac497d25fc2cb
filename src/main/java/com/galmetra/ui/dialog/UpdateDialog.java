/*
 * Shows an app-update prompt built from a Version and, when the download button is pressed,
 * fetches the APK with FileDownloader and launches its install intent. The constructor only stores
 * the activity and version. onCreate inflates the layout, binds the views and sizes the window,
 * then fills in the texts and applies the forced-update rules from getIs_coerce. download() hands
 * over to a DownloadDialog once the task starts, feeds it percentages, and when the task completes
 * starts the install activity from the stored activity.
 */
package com.galmetra.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.bean.SpreadApp;
import com.galmetra.bean.Version;
import com.galmetra.control.download.FileDownManager;
import com.galmetra.preference.AppFileManager;
import com.galmetra.utils.PackageUtils;
import com.galmetra.utils.RunUtils;
import com.galmetra.utils.StringUtils;

import java.io.File;

public class UpdateDialog extends Dialog {

    public static final String TAG = UpdateDialog.class.getSimpleName();

    /**
     * Kept apart from the Dialog's own context so the download completion callback can start the
     * install activity from it.
     */
    public Activity mActivity;

    @BindView(R.id.tv_title)
    public TextView mTitleTextView;

    @BindView(R.id.tv_update_content)
    public TextView mUpdateContentTextView;

    @BindView(R.id.tv_version)
    public TextView mVersionTextView;

    @BindView(R.id.tv_close)
    public TextView mTextViewClose;

    @BindView(R.id.tv_app_size)
    public TextView mTextViewAppSize;

    @BindView(R.id.tv_download)
    public TextView mDownloadTextView;

    @BindView(R.id.update_bg)
    public ImageView update_bg;

    public Version mVersion;

    public UpdateDialog(Activity activity, Version version) {
        super(activity, R.style.dialog_Theme);
        this.mActivity = activity;
        this.mVersion = version;

    }

    /**
     * Used inside the anonymous download listener, where the dialog has to be reached as
     * UpdateDialog.this.
     */
    public static Activity getActivity(UpdateDialog dialog) {
        return dialog.mActivity;
    }

    @OnClick(R.id.tv_close)
    public void close() {
        //如果强制更新 close按钮不可用
        dismiss();
    }

    @OnClick(R.id.tv_download)
    public void download() {

        final SpreadApp spreadApp = new SpreadApp();
        // The id comes from String.hashCode of the URL, so the same URL always gives the same id,
        // and that id can be negative.
        spreadApp.id = mVersion.getUrl().hashCode();
        spreadApp.url = mVersion.getUrl();

        // The temp location comes from FileDownManager.getTempFile, while the task below writes to
        // getApkPath; only the temp file is cleared here.
        File file = FileDownManager.getTempFile(mVersion.getUrl());
        if (file.exists()) {
            file.delete();
        }

        //显示下载进度
        final DownloadDialog downloadDialog = new DownloadDialog(mActivity, mVersion.getUrl());
        // Task settings: up to 300 progress callbacks, a 400 ms minimum interval between speed
        // updates, and two automatic retries.
        FileDownloader.getImpl().create(spreadApp.url)
                .setPath(FileDownManager.getApkPath(spreadApp.url))
                .setCallbackProgressTimes(300)
                .setMinIntervalUpdateSpeed(400)
                .setAutoRetryTimes(2)
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    public void started(BaseDownloadTask task) {
                        super.started(task);
                        // This prompt closes only once the download has actually started, so the
                        // progress dialog replaces it rather than stacking on top of it.
                        dismiss();
                        downloadDialog.show();
                    }

                    // The multiplication is done in double so soFarBytes * 100 cannot overflow
                    // int. For example, 512 of 2048 bytes gives 25.
                    @Override
                    public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        //下载进度
                        downloadDialog.updateProgress((int) ((soFarBytes * 100d) / totalBytes));
                    }

                    @Override
                    public void completed(BaseDownloadTask task) {
                        downloadDialog.dismiss();

                        try {
                            // The file's access is widened before the install intent is built. A
                            // failure in any of these three steps is only printed, and no install
                            // screen opens.
                            AppFileManager.grantFullAccess(task.getPath());
                            Intent intent = PackageUtils.buildInstallIntent(spreadApp, task.getPath());
                            getActivity(UpdateDialog.this).startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    public void error(BaseDownloadTask task, Throwable e) {
                    }
                }).start();
    }

    private void adjustWindowSize() {
        // The cast assumes update_bg sits in a FrameLayout. A wrong parent type or a missing
        // window ends in the catch, and the default size is kept.
        try {
            Window window = getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // The width is 3/4 plus 1/12 of the screen, which is 5/6. On a 1080 px screen that is
            // 810 + 90 = 900 px, and the background height becomes 900 * 287 / 550 = 469 after
            // integer division.
            lp.width = (int) (App.screenWidth * 3f / 4f + App.screenWidth / 12f);
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

            // 背景图按 550:287 的宽高比缩放
            ViewGroup.LayoutParams params = update_bg.getLayoutParams();
            ((FrameLayout.LayoutParams) params).height = lp.width * 287 / 550;

            window.setAttributes(lp);
            window.setBackgroundDrawable(new ColorDrawable(App.getColorValue(android.R.color.transparent)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.fragment_update_dialog);
        // Binding must come after setContentView. adjustWindowSize must come after binding because
        // it reads update_bg.
        ButterKnife.bind(this);

        adjustWindowSize();

        // When the APK for this URL is already on disk, only the button label changes; a click
        // still runs download().
        if (FileDownManager.getApkFile(mVersion.getUrl()).exists()) {
            mDownloadTextView.setText("立即安装");
        }

        // A forced update blocks cancelling by back press or outside touch and hides the close
        // button, which leaves download as the only action. INVISIBLE keeps the button's layout
        // space.
        this.setCancelable(mVersion.getIs_coerce() ? false : true);
        this.setCanceledOnTouchOutside(mVersion.getIs_coerce() ? false : true);

        mTextViewClose.setVisibility(mVersion.getIs_coerce() ? View.INVISIBLE : View.VISIBLE);

        mTitleTextView.setText(StringUtils.nullToEmpty(mVersion.getTitle()));
        mVersionTextView.setText("V" + mVersion.getApp_version());
        mUpdateContentTextView.setText(Html.fromHtml(StringUtils.nullToEmpty(mVersion.getDescription())));
        mTextViewAppSize.setText("安装包大小：" + mVersion.getApk_size());

    }

    /**
     * dismiss and show both go through RunUtils.runSafely. This includes the dismiss issued from
     * the download listener's started callback.
     */
    @Override
    public void dismiss() {
        RunUtils.runSafely(super::dismiss);
    }

    @Override
    public void show() {
        RunUtils.runSafely(super::show);
    }

}
