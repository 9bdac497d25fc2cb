/*
 * Dialog that shows download progress, with a retry button that opens the stored URL through a
 * VIEW intent and a close button. onCreate inflates the layout, binds the views with ButterKnife
 * and then sizes the window; onStart applies the same sizing again. Callers report progress
 * through updateProgress, which needs onCreate to have run because the bound views are null before
 * then.
 */
package com.galmetra.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.utils.RunUtils;

public class DownloadDialog extends Dialog {

    public static final String TAG = DownloadDialog.class.getSimpleName();

    @BindView(R.id.update_progress)
    public ProgressBar mUpdateProgressBar;

    @BindView(R.id.tv_progress)
    public TextView mProgressTextView;

    @BindView(R.id.update_bg)
    public ImageView update_bg;

    /**
     * Handed to Uri.parse on each retry.
     */
    public String url;
    public Activity activity;


    public DownloadDialog(Activity context,String url) {
        super(context, R.style.dialog_Theme);
        this.activity = context;
        this.url = url;
    }

    private void adjustLayout() {
        try {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            // The width is 3/4 + 1/12 = 10/12 of App.screenWidth. For example, 1080 gives 810 + 90
            // = 900 px.
            int width = (int) (App.screenWidth * 3f/ 4+  App.screenWidth / 12f );
            attributes.width = width;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            FrameLayout.LayoutParams bgLayoutParams = (FrameLayout.LayoutParams) update_bg.getLayoutParams();
            // Keeps the background image height at 287/550 of the width using integer arithmetic:
            // 900 * 287 / 550 = 469. The layout params object is changed in place.
            bgLayoutParams.height = width * 287/550;
            getWindow().setAttributes(attributes);
            // The transparent window background leaves only the layout's own drawing visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(App.getColorValue(android.R.color.transparent)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateProgress(int progress) {
        mUpdateProgressBar.setProgress(progress);
        // The value is shown as given, for example 42 becomes "42%". No range check is made here.
        mProgressTextView.setText(progress + "%");
    }


    @OnClick(R.id.tv_close)
    public void close() {
        dismiss();
    }

    @Override
    public void dismiss() {
        RunUtils.runSafely(() -> {
            DownloadDialog.super.dismiss();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_download_dialog);
        ButterKnife.bind(this);
        adjustLayout();
    }

    /**
     * Sizing is applied again on every start, not only the first creation.
     */
    @Override
    public void onStart() {
        super.onStart();
        adjustLayout();
    }

    @OnClick(R.id.tv_retry)
    public void retry() {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // NEW_TASK is set on the intent. If activity is null nothing is launched. Errors such
            // as no app handling the URI are caught and printed.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (activity != null) {
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        RunUtils.runSafely(() -> {
            DownloadDialog.super.show();
        });
    }
}
