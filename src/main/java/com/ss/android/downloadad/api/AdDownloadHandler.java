/*
 * Declares the three hooks an ad download flow calls. One handles a download event for an id and
 * name. One shows a dialog built from a config, info and status. One handles a deep link URI using
 * the same three models.
 */
package com.ss.android.downloadad.api;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;

import com.ss.android.download.core.model.DownloadConfig;
import com.ss.android.download.core.model.DownloadEvent;
import com.ss.android.download.core.model.DownloadInfo;
import com.ss.android.download.core.model.DownloadStatus;

public interface AdDownloadHandler {


    boolean handleDownloadEvent(Context context, long id, String name, DownloadEvent event, int promptActionId);

    /**
     * The id here is a String, while handleDownloadEvent takes a long id.
     */
    Dialog showDownloadDialog(Context context, String id, boolean inflateDownloadArea,
                              DownloadConfig downloadConfig, DownloadInfo downloadInfo, DownloadStatus downloadStatus, DownloadEvent downloadEvent,int status);

    boolean handleDeepLink(Context context, Uri uri, DownloadConfig downloadConfig,
                           DownloadInfo downloadInfo, DownloadStatus downloadStatus);

}
