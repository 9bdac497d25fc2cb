// Stand-in for the AnyThink China plug-in's APK download confirmation: a dialog that runs the download on "OK".
package com.anythink.china.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ApkConfirmDialogActivity extends Activity {

    static Runnable pending;

    /** Asks whether to download the named app; onConfirm runs only on "OK". */
    public static void a(Context context, String title, Runnable onConfirm) {
        pending = onConfirm;
        context.startActivity(new Intent(context, ApkConfirmDialogActivity.class)
                .putExtra("title", title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new AlertDialog.Builder(this).setTitle(getIntent().getStringExtra("title")).setMessage("Download?")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    Runnable run = pending;
                    pending = null;
                    if (run != null) {
                        run.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setOnDismissListener(dialog -> finish())
                .show();
    }
}
