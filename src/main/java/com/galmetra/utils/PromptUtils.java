/*
 * Builds and shows AlertDialogs from string resources. There is a general two-button prompt, with
 * overloads that fill in the title or a negative button that only dismisses, plus fixed-layout
 * review, app-alert and no-network prompts. Each method returns silently on a null context, and
 * its build-and-show step runs inside RunUtils.runSafely. In non-debug builds an exception there
 * is logged instead of thrown, while in debug mode it reaches the caller. No dialog is returned,
 * so only the button listeners can act on it after it is shown.
 */
package com.galmetra.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.StringRes;

import com.daldania.bingo.R;
import com.galmetra.App;

public class PromptUtils {

    public static final String TAG = "PromptManager";

    /**
     * Full form that the other showAlertDialog overloads delegate to. Both listeners are handed
     * straight to the builder, so a null listener is passed on as null.
     */
    public static void showAlertDialog(final Context context, final @StringRes  int title, final @StringRes int msg,
                                       final @StringRes int negativeText, final @StringRes  int positiveBtnTextRes,
                                       final DialogInterface.OnClickListener positiveBtnClickListener, final DialogInterface.OnClickListener negativeBtnClickListener) {
        if (context == null) {
            return;
        }
        RunUtils.runSafely(()->{
            // A destroyed Activity can no longer host a dialog window, so the method returns early
            // instead of showing. Contexts that are not Activities skip this check.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                    .setNegativeButton(negativeText, negativeBtnClickListener)
                    .setPositiveButton(positiveBtnTextRes, positiveBtnClickListener)
                    .create();
            alertDialog.show();
        });
    }

    public static void showAlertDialog(final Context context, final @StringRes  int msg,
                                       final @StringRes int negativeText, final @StringRes  int positiveBtnTextRes,
                                       final DialogInterface.OnClickListener positiveBtnClickListener, final DialogInterface.OnClickListener negativeBtnClickListener) {
        // Fills the title slot with the R.string.empty resource, so callers only supply the
        // message and the buttons.
        showAlertDialog(context, R.string.empty, msg, negativeText, positiveBtnTextRes, positiveBtnClickListener, negativeBtnClickListener);
    }

    public static void showAlertDialog(final Context context, final @StringRes  int msg,
                                       final @StringRes int negativeText, final @StringRes  int positiveBtnTextRes,
                                       final DialogInterface.OnClickListener positiveBtnClickListener) {
        // The default negative action only dismisses; the lambda receives the dialog and the id of
        // the clicked button.
        showAlertDialog(context, msg, negativeText, positiveBtnTextRes, positiveBtnClickListener, (d, now) -> {
            d.dismiss();
        });
    }

    public static void showReviewDialog(final Context context, final @StringRes int msg, final DialogInterface.OnClickListener positiveBtnClickListener) {
        if (context == null) {
            return;
        }
        RunUtils.runSafely(()->{
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            // Title and both button labels are fixed resources, so only the message and the
            // positive action come from the caller. Cancel only dismisses the dialog.
            AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle(R.string.app_review_alert)
                    .setMessage(msg)
                    .setNegativeButton(R.string.review_cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.review_ok, positiveBtnClickListener)
                    .create();
            alertDialog.show();
        });
    }

    public static void showAppAlertDialog(final Context context, final @StringRes int msg, final DialogInterface.OnClickListener positiveBtnClickListener) {
        if (context == null) {
            return;
        }
        RunUtils.runSafely(()->{
            if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                return;
            }
            AlertDialog alertDialog = new AlertDialog.Builder(context)
                    .setTitle(App.getFormattedString(R.string.app_alert, App.getFormattedString(com.qq.e.R.string.app_name)))
                    .setMessage(msg)
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss())
                    .setPositiveButton(R.string.ok, positiveBtnClickListener)
                    .create();
            alertDialog.show();
        });
    }
    public static void showNoNetworkDialog(final Context context, final DialogInterface.OnClickListener clickListener) {
        if (context == null) {
            return;
        }
        // Settings, the positive button, opens system settings through PackageUtils.openSettings.
        // Retry, the negative button, runs the caller's listener.
        RunUtils.runSafely(()-> new AlertDialog.Builder(context).setMessage(R.string.no_network_info)
                .setPositiveButton(R.string.setting, (dialog, which) -> {
                    PackageUtils.openSettings(context);
                }).setNegativeButton(R.string.repeat_try, clickListener).show());
    }
}
