/*
 * Login callback for CustomDialog: on success it opens the wallet web page through the dialog's
 * activity and posts a toast, and on failure it does nothing.
 */
package com.galmetra.ui.dialog;

import com.galmetra.activity.MoreActivity;
import com.galmetra.listener.LoginListener;
import com.galmetra.network.NetWorkConfig;
import com.galmetra.utils.ToastUtils;

public class CustomDialog$11 implements LoginListener {
    /**
     * The outer dialog, used only to reach its activity through CustomDialog.getActivity.
     */
    public final CustomDialog this$0;

    public CustomDialog$11(CustomDialog customDialog) {
        this$0 = customDialog;
    }

    @Override
    public void onResult(boolean z) {
        if (z) {
            MoreActivity.openWebViewPage(CustomDialog.getActivity(this.this$0), "", NetWorkConfig.walletUrl);
            ToastUtils.postToast("登录成功");
        }
    }
}
