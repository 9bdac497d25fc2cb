// Stand-in for the AnyThink China plug-in's APK downloader: downloads the APK into the app's files, broadcasts
// download start/end under the offer's request id, opens the installer, then broadcasts install start. Install success
// comes from the system and is not watched here.
package com.anythink.china.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.anythink.basead.click.ApkBroadcastReceiver;
import com.anythink.core.common.model.AdLoadInfo;
import com.anythink.core.common.model.BaseUnitInfo;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class a {

    private static a instance;
    private final Context context;

    private a(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized a a(Context context) {
        if (instance == null) {
            instance = new a(context);
        }
        return instance;
    }

    /** onStart runs first (the caller registers its receiver there), then the download runs on its own thread. */
    public void a(Context context, AdLoadInfo config, BaseUnitInfo offer, String url, String payload, Runnable onStart) {
        onStart.run();
        String session = offer.getRequestId();
        new Thread(() -> {
            broadcast("action_apk_download_start", session, url);
            File apk = new File(this.context.getFilesDir(), "apk/" + Math.abs(url.hashCode()) + ".apk");
            try {
                apk.getParentFile().mkdirs();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (Exception e) {
                broadcast("action_apk_download_end", session, "fail: " + e.getMessage());
                return;
            }
            broadcast("action_apk_download_end", session, apk.getPath());
            try {
                this.context.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(apk),
                        "application/vnd.android.package-archive").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (RuntimeException ignored) {
            }
            broadcast("action_apk_install_start", session, apk.getPath());
        }).start();
    }

    private void broadcast(String action, String session, String msg) {
        context.sendBroadcast(new Intent(action).putExtra(ApkBroadcastReceiver.EXTRA_SESSION_ID, session).putExtra(ApkBroadcastReceiver.EXTRA_MESSAGE, msg));
    }
}
