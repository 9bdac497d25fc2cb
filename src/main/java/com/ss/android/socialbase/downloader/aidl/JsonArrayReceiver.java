package com.ss.android.socialbase.downloader.aidl;

/** Monitor of a task that also names the extra statuses to report. */
public interface JsonArrayReceiver extends JsonSink {
    int[] getMonitorCodes();
}
