package com.ss.android.socialbase.downloader.aidl;

import org.json.JSONObject;

/** Gives the remote settings as JSON. */
public interface DownloadMonitor {
    JSONObject getConfigJson();
}
