package com.ss.android.download.api.model;

/** A download as the api layer hands it on. */
public interface DownloadTask {

}
