package com.ss.android.socialbase.downloader.aidl;

import org.json.JSONObject;

/** Monitor of a task: keeps the last report as text. */
public interface JsonSink {
    String getMonitorInfo();
    void setMonitorInfo(JSONObject jSONObject);
}
