/*
 * Simple progress dialog with a message and a progress bar. The message can come from a string
 * resource or plain text and can be replaced later. The views are looked up in onCreate.
 * setMessage before then only stores the text, which onCreate applies. setProgress needs onCreate
 * to have run because progressBar is set there.
 */
package com.galmetra.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.daldania.bingo.R;
import com.galmetra.utils.RunUtils;

public class MyProgressDialog extends Dialog {

    public ProgressBar progressBar;
    public TextView messageView;
    public String message;

    public MyProgressDialog(Context context) {
        // The null literal resolves to the String constructor, so the dialog uses the default
        // theme and starts with a null message.
        this(context, null);
    }

    /**
     * Only this constructor applies the transparent dialog style; the others use the default
     * theme.
     */
    public MyProgressDialog(Context context, @StringRes int message) {
        super(context, R.style.dialog_transparent);
        this.message = context.getString(message);
    }

    public MyProgressDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public void setProgress(int progress) {
        progressBar.setProgress(progress);
    }

    public void setMessage(String message) {
        this.message = message;
        if (messageView != null)
            messageView.setText(message);
    }

    @Override
    public void dismiss() {
        RunUtils.runSafely(() -> {
            MyProgressDialog.super.dismiss();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress);
        // Taps outside the window do not close the dialog.
        this.setCanceledOnTouchOutside(false);
        messageView = (TextView)findViewById(R.id.tv_message);
        progressBar = (ProgressBar) findViewById(com.daldania.ad.R.id.progressBar);
        messageView.setText(message);
    }

    @Override
    public void show() {
        RunUtils.runSafely(() -> {
            MyProgressDialog.super.show();
        });
    }
}
