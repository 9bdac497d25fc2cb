/*
 * Callback that receives a finished download's task, item and options. Go by the parameter types:
 * eventListener holds the DownloadItem and downloadSetup holds the DownloadOptions.
 */
package com.ss.android.download.api.config;

import com.ss.android.download.api.model.DownloadItem;
import com.ss.android.download.api.model.DownloadOptions;
import com.ss.android.download.api.model.DownloadTask;

public interface DownloadCompleteCallback {
    /**
     * 下载结束回调
     *
     * @param downloadInfo  DownloadTask对象
     * @param eventListener DownloadItem对象
     * @param downloadSetup DownloadOptions对象
     */
    void onDownloadComplete(DownloadTask downloadInfo,
                                   DownloadItem eventListener, DownloadOptions downloadSetup);
}
