package com.ss.android.socialbase.downloader.constants;

public enum SyncEventType {
    SYNC_START, SYNC_SUCCESS
}
