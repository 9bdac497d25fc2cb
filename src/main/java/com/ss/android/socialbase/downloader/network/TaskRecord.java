package com.ss.android.socialbase.downloader.network;

/** A task's record as a response handler sees it. */
public interface TaskRecord {
}
