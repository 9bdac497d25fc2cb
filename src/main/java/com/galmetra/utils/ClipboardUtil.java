package com.galmetra.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.daldania.bingo.R;
import com.galmetra.App;

/** Copies text to the clipboard. */
public class ClipboardUtil {

    public static void copyText(String text) {
        ClipboardManager manager = (ClipboardManager) App.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /** Copies and shows {@code toast}, or the "copied" text when it is null. */
    public static void copyTextAndNotify(String text, String toast) {
        copyText(text);
        ToastUtils.showToast(toast != null ? toast : App.getFormattedString(R.string.str_copy_suc));
    }

    public static void copyTextShowToast(String text, boolean showToast) {
        copyText(text);
        if (showToast) {
            ToastUtils.showToast(App.getFormattedString(R.string.str_copy_suc));
        }
    }
}
