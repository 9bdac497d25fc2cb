package com.anythink.basead.click;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the APK download and install broadcasts and hands each to ApkDownloadTracker under the offer's
 * session (request) id: download start 18, end 19, install start 20, install done 21.
 */
public final class ApkBroadcastReceiver extends BroadcastReceiver {

    public static final String EXTRA_SESSION_ID = "extra_session_id";
    public static final String EXTRA_MESSAGE = "extra_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String sessionId = intent.getStringExtra(EXTRA_SESSION_ID);
        String msg = intent.getStringExtra(EXTRA_MESSAGE);
        ApkDownloadTracker tracker = ApkDownloadTracker.getInstance(context.getApplicationContext());
        if ("action_apk_download_start".equals(action)) {
            tracker.onDownloadStart(sessionId, msg);
        } else if ("action_apk_download_end".equals(action)) {
            tracker.onDownloadEnd(sessionId, msg);
        } else if ("action_apk_install_start".equals(action)) {
            tracker.onInstallStart(sessionId, msg);
        } else if ("action_apk_install_successful".equals(action)) {
            tracker.onInstallSuccessful(sessionId, msg);
        }
    }
}
