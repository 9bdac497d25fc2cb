package com.ss.android.socialbase.downloader.monitor;

import com.ss.android.socialbase.downloader.aidl.JsonSink;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.network.DownloadDataSource;
import com.ss.android.socialbase.downloader.network.HeadResponse;

import org.json.JSONException;
import org.json.JSONObject;

/** Writes task status reports to a task's monitor and request timings to the engine's event sink. */
public final class DownloadErrorReporter {
    private DownloadErrorReporter() {
    }

    /** Tells the task's monitor of a status (and its error, if any). */
    public static void report(JsonSink monitor, DownloadInfo info, DownloadException e, int status) {
        if (monitor == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("status", status);
            if (info != null) {
                json.put("id", info.getId());
                json.put("url", info.getUrl());
                json.put("cur_bytes", info.getCurBytes());
                json.put("total_bytes", info.getTotalBytes());
            }
            if (e != null) {
                json.put("error_code", e.getErrorCode());
                json.put("error_msg", e.getErrorMessage());
            }
            monitor.setMonitorInfo(json);
        } catch (JSONException ignored) {
        }
    }

    /** Reports one HEAD or GET request: its status, time and error. */
    public static void report(Object response, String url, long costMs, String method, int netLib, Exception error,
                              DownloadInfo info) {
        DownloadEventSink sink = DownloadComponentManager.getDownloadLogger();
        if (sink == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("url", url);
            json.put("cost_ms", costMs);
            json.put("method", method);
            json.put("net_lib", netLib);
            if (response instanceof HeadResponse) {
                json.put("status_code", ((HeadResponse) response).getResponseCode());
            } else if (response instanceof DownloadDataSource) {
                json.put("status_code", ((DownloadDataSource) response).getResponseCode());
            }
            if (error != null) {
                json.put("error", error.toString());
            }
            sink.onEvent(info, "download_net_" + method, json);
        } catch (Exception ignored) {
        }
    }
}
