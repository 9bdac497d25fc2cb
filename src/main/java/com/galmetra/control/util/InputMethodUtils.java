/*
 * Shows and hides the soft keyboard for a view, activity or context through InputMethodManager.
 * setImeVisibility posts the show to the view's message queue. On hide, it cancels a pending show
 * through the shared static runnable and then hides after a 500 ms delay on the main thread.
 * showSoftInputCompat tries a hidden manager method by reflection and falls back to the public
 * showSoftInput.
 */
package com.galmetra.control.util;

import android.app.Activity;
import android.content.Context;
import android.os.ResultReceiver;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.galmetra.control.Logcat;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public class InputMethodUtils {

    /**
     * Recreated on each show and kept static, so it holds the view from the latest show. Hiding must pass
     * this same instance to removeCallbacks to cancel a show still pending.
     */
    public static Runnable showImeRunnable;

    public static void setImeVisibility(View view, boolean visible) {
        if (view == null) {
            return;
        }
        // A new runnable is made for each show, or on a first hide, so that removeCallbacks has an
        // instance to pass.
        if (visible || showImeRunnable == null) {
            showImeRunnable = () -> {
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    showSoftInputCompat(view, imm, 0);
                }
            };
        }

        if (visible) {
            // Posting runs the show on the view's UI thread after the work already queued there.
            view.post(showImeRunnable);
        } else {
            view.removeCallbacks(showImeRunnable);

            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // The hide waits 500 ms and runs on the main thread, where it clears focus first
                // and then hides with HIDE_NOT_ALWAYS, so a keyboard shown with SHOW_FORCED stays
                // up.
                Observable.timer(500, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(aLong -> {
                            view.clearFocus();
                            boolean hide = imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            Logcat.log("setImeVisibility %b", hide);
                        });

            }
        }
    }

    public static void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInputCompat(View view, InputMethodManager imm, int flags) {

        //反射调用隐藏的 showSoftInputUnchecked，失败时退回 showSoftInput
        try {
            // The hidden method takes the flags and a null ResultReceiver; any exception,
            // including a missing method, goes to showSoftInput with the same flags.
            Method method = imm.getClass().getMethod("showSoftInputUnchecked", int.class, ResultReceiver.class);
            method.setAccessible(true);
            method.invoke(imm, flags, null);
        } catch (Exception e) {
            imm.showSoftInput(view, flags);
        }
    }

    public static void hideSoftInput(@NonNull final Context context,
                                     @NonNull final View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard however it was shown.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void toggleSoftInput(final Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Shows the keyboard when it is hidden and hides it when it is shown.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideSoftInputFromActivity(Activity act) {
        // The focused view supplies the window token, so nothing happens when the activity has no
        // focused view.
        if (act != null && act.getCurrentFocus() != null) {
            InputMethodManager inputmanger =
                    (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
