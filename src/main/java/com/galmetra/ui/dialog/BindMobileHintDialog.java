/*
 * Shows a hint asking the user to bind a mobile number, with the app name formatted into the
 * message. It offers two choices: one only closes the dialog, and the other closes it and then
 * runs the Action0 given to the constructor. ButterKnife injects the views in onCreate, and both
 * show and dismiss go through RunUtils.runSafely.
 */
package com.galmetra.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daldania.bingo.R;
import com.galmetra.App;
import com.galmetra.network.action.Action0;
import com.galmetra.utils.RunUtils;

public class BindMobileHintDialog extends Dialog {

    @BindView(R.id.bind_mobile_hint)
    public TextView bindMobileHint;

    /**
     * May be null; in that case the bind button only dismisses the dialog.
     */
    public Action0 logoutAction;

    public BindMobileHintDialog(Activity context, Action0 logout) {
        super(context, R.style.dialog_Theme);
        logoutAction = logout;
    }

    @Override
    public void dismiss() {
        RunUtils.runSafely(() -> {
            BindMobileHintDialog.super.dismiss();
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_bind_mobile_hint);
        ButterKnife.bind(this);
        // Nested formatting: the app_name string from another module's R class fills the
        // placeholder in bindMobileHint.
        bindMobileHint.setText(App.getFormattedString(R.string.bindMobileHint,
                App.getFormattedString(com.qq.e.R.string.app_name)));
        // The window is 80% of the display width, and its height wraps the content. For example, a
        // 1080 px wide display gives 864 px. This must come after setContentView so that it
        // applies to the inflated window.
        int width = (int) (App.getAppResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @OnClick(R.id.no_need)
    public void onNotLogoutClicked() {
        dismiss();
    }

    @OnClick(R.id.to_bind)
    public void onLogoutClicked() {
        // The dialog is dismissed before the action runs, so it is already closing even if the
        // action throws.
        dismiss();
        if (logoutAction != null) logoutAction.call();
    }

    @Override
    public void show() {
        RunUtils.runSafely(() -> {
            BindMobileHintDialog.super.show();
        });
    }
}
