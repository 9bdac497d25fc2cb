/*
 * Starts a download from a required task. The context, options and item may be null, as their
 * annotations state. Two start overloads exist, and the second one adds a func string.
 */
package com.ss.android.download.api.config;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ss.android.download.api.model.DownloadItem;
import com.ss.android.download.api.model.DownloadOptions;
import com.ss.android.download.api.model.DownloadTask;

/**
 * Handles the download task.
 */

public interface DownloadHandler {

    /**
     * 开始下载
     *
     * @param context          Context
     * @param downloadInfo     DownloadTask对象
     * @param downloadSetup    DownloadOptions对象
     * @param downloadListener DownloadItem对象
     */
    void start(@Nullable Context context, @NonNull DownloadTask downloadInfo,
                      @Nullable DownloadOptions downloadSetup,
                      @Nullable DownloadItem downloadListener);

    /**
     * Overload of start that takes an extra func string, which carries no nullability annotation.
     */
    void start(@Nullable Context context, @NonNull DownloadTask downloadInfo,
                        @Nullable DownloadOptions downloadSetup,
                        @Nullable DownloadItem downloadListener, String func);
}
