package com.ss.android.downloadlib.core;

import android.content.Context;

import com.ss.android.download.api.config.DownloadSettings;
import com.ss.android.downloadad.model.DownloadInfo;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;

/** What the ad download helpers use of their host: the app context, the settings and an error monitor. */
public final class DownloadEnv {

    /** Told of errors of the ad download helpers. */
    public interface DownloadMonitor {
        void onException(DownloadInfo info, DownloadException e, int type);
    }

    /** Settings of the ad download layer; none set means version checks are off. */
    public static volatile DownloadSettings downloadSettings;

    /** The default monitor logs the error. */
    public static volatile DownloadMonitor downloadMonitor = new DownloadMonitor() {
        @Override
        public void onException(DownloadInfo info, DownloadException e, int type) {
            DownloadLogger.warn("DownloadEnv", "type " + type + ": " + e);
        }
    };

    private DownloadEnv() {
    }

    public static Context getContext() {
        return DownloadComponentManager.getAppContext();
    }

    public static DownloadSettings getDownloadSettings() {
        return downloadSettings;
    }

    public static DownloadMonitor getDownloadMonitor() {
        return downloadMonitor;
    }
}
