package com.ss.android.socialbase.downloader.constants;

/** Kind of a task listener; its ordinal crosses process boundaries as an int. */
public enum DownloadCallback {
    MAIN, SUB, NOTIFICATION
}
