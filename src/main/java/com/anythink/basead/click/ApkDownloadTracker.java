package com.anythink.basead.click;

import android.content.Context;
import android.content.IntentFilter;

import com.anythink.basead.model.ExtendedStatus;
import com.anythink.core.common.model.BaseUnitInfo;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Maps request ids to unit info and keeps one receiver registered while any entry is tracked.
 */
public final class ApkDownloadTracker {

    public Context context;

    public ConcurrentHashMap<String, BaseUnitInfo> trackedUnits;

    public ApkBroadcastReceiver receiver;

    public static ApkDownloadTracker instance;

    /**
     * This is a lazy singleton, so the first caller's context is kept and later contexts are
     * ignored.
     */
    public static synchronized ApkDownloadTracker getInstance(Context context) {
        if (instance == null) {
            instance = new ApkDownloadTracker(context);
        }
        return instance;
    }

    public ApkDownloadTracker(Context context) {
        this.context = context;
        trackedUnits = new ConcurrentHashMap<>();
    }

    // listens for apk download / install broadcasts
    public final void registerReceiver() {

        // With no context, nothing can be registered.
        if (context == null) {
            return;
        }
        // Registration happens only once, so a second call while registered does nothing.
        if (receiver == null) {
            receiver = new ApkBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_apk_download_start");
            filter.addAction("action_apk_download_end");
            filter.addAction("action_apk_install_start");
            filter.addAction("action_apk_install_successful");
            context.registerReceiver(receiver, filter);
        }

    }

    private void unregisterReceiver() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            // The field is cleared after unregistering so that a later call registers again.
            receiver = null;
        }
    }

    /**
     * Unknown session ids are ignored. Events 18, 19 and 20 keep the entry for later events.
     */
    public final void onDownloadStart(String sessionid, String msg) {
        BaseUnitInfo baseUnitInfo = trackedUnits.get(sessionid);
        if (baseUnitInfo != null) {
            ExtendedStatus status = new ExtendedStatus("", "");
            status.extra = msg;
            OfferTracker.track(OfferTracker.APK_DOWNLOAD_START, baseUnitInfo, status);
        }
    }

    public final void onDownloadEnd(String sessionid, String msg) {
        BaseUnitInfo baseUnitInfo = trackedUnits.get(sessionid);
        if (baseUnitInfo != null) {
            ExtendedStatus status = new ExtendedStatus("", "");
            status.extra = msg;
            OfferTracker.track(OfferTracker.APK_DOWNLOAD_END, baseUnitInfo, status);
        }
    }

    public final void onInstallStart(String sessionid, String msg) {
        BaseUnitInfo baseUnitInfo = trackedUnits.get(sessionid);
        if (baseUnitInfo != null) {
            ExtendedStatus status = new ExtendedStatus("", "");
            status.extra = msg;
            OfferTracker.track(OfferTracker.APK_INSTALL_START, baseUnitInfo, status);
        }
    }

    public final void onInstallSuccessful(String sessionid, String msg) {
        // This uses remove rather than get because event 21 ends tracking for this session.
        BaseUnitInfo baseUnitInfo = trackedUnits.remove(sessionid);
        if (baseUnitInfo != null) {
            ExtendedStatus status = new ExtendedStatus("", "");
            status.extra = msg;
            OfferTracker.track(OfferTracker.APK_INSTALL_SUCCESSFUL, baseUnitInfo, status);
        }
        // Once no session remains, the receiver is unregistered.
        if (trackedUnits.size() == 0 && receiver != null) {
            unregisterReceiver();
        }
    }

    public final void track(String requestId, BaseUnitInfo unitInfo) {
        // A repeated id replaces the earlier unit info.
        trackedUnits.put(requestId, unitInfo);
    }
}
