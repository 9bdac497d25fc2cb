package com.ss.android.download.api.model;

/** Options of a download. */
public interface DownloadOptions {

}
