/*
 * Shows or hides the soft keyboard for an EditText through the InputMethodManager, which each call
 * fetches from the given context.
 */
package com.galmetra.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * <p>描述：</p>
 * <li>打开或关闭软键盘</li>
 */

public class KeyBoardUtils {
    /**
     * 关闭软键盘
     *
     * @param edittext 输入框
     * @param context  上下文
     */
    public static void hideKeyboard(EditText edittext, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
    }

    /**
     * 打开软键盘
     *
     * @param edittext 输入框
     * @param context  上下文
     */
    public static void showKeyboard(EditText edittext, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edittext, InputMethodManager.SHOW_FORCED);
        // The toggle runs after showSoftInput regardless of its result, since that call's return
        // value is ignored.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

}
