package com.ss.android.download.core.model;

/** An event of an ad download. */
public interface DownloadEvent {

}
