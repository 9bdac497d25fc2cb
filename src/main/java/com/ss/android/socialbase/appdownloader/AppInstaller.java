package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ss.android.socialbase.downloader.aidl.FileUriProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

import java.io.File;

/** Opens the system installer for a finished download. */
public final class AppInstaller {
    public static final String APK_MIME = "application/vnd.android.package-archive";

    private AppInstaller() {
    }

    /** 1 when the installer was started, 0 when the task has no finished file or no installer runs. */
    public static int startInstall(Context context, int downloadId, boolean force) {
        DownloadInfo info = DownloadManager.getInstance().getDownloadInfo(downloadId);
        if (context == null || info == null || info.getStatus() != -3) {
            return 0;
        }
        File file = new File(info.getSavePath(), info.getName());
        if (!file.exists()) {
            return 0;
        }
        String mime = info.getMimeType() == null ? APK_MIME : info.getMimeType();
        FileUriProvider uriProvider = DownloadManager.getInstance().getDownloadRecord(downloadId);
        Uri uri = uriProvider != null ? uriProvider.getFileUri(file.getAbsolutePath(), mime) : null;
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri != null ? uri : Uri.fromFile(file), mime)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return 1;
        } catch (Exception e) {
            return 0;
        }
    }
}
