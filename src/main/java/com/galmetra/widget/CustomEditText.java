/*
 * An EditText that handles the back key before the input method does: it hides the soft keyboard
 * and notifies an optional HideDialog callback.
 */
package com.galmetra.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class CustomEditText extends EditText {
    public HideDialog hideDialog;
    public Context context;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release acts; returning false lets the back event continue to its usual
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            ((InputMethodManager) (context.getSystemService(Context.INPUT_METHOD_SERVICE))).hideSoftInputFromWindow(getWindowToken(), 0);
            if (hideDialog != null)
                hideDialog.onHide();
        }
        return false;
    }

    /**
     * 设置隐藏回调
     *
     * @param hideDialog 按返回键收起键盘时的回调
     */
    public void setHideDialog(HideDialog hideDialog) {
        this.hideDialog = hideDialog;
    }

    /**
     * 隐藏回调
     */
    public interface HideDialog {
        void onHide();
    }
}
