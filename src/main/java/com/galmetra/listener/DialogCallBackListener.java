package com.galmetra.listener;

import com.galmetra.ui.dialog.CustomDialog;

/**
 * 弹窗回调
 */
public interface DialogCallBackListener {
    /**
     * dialog回调
     *
     * @param customDialog
     * @param value
     */
    void onDialogCallback(CustomDialog customDialog, Object value);
}
