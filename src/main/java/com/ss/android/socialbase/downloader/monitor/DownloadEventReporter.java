package com.ss.android.socialbase.downloader.monitor;

import org.json.JSONObject;

/** Receives the engine's named events with their data. */
public interface DownloadEventReporter {
    void report(String event, JSONObject data);
}
