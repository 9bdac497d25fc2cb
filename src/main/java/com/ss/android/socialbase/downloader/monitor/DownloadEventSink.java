package com.ss.android.socialbase.downloader.monitor;

import com.ss.android.socialbase.downloader.info.DownloadInfo;

import org.json.JSONObject;

/** Receives the engine's named events of one task. */
public interface DownloadEventSink {
    void onEvent(DownloadInfo info, String event, JSONObject data);
}
