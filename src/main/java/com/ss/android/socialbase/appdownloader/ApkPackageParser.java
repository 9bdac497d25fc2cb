package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.ss.android.socialbase.downloader.info.DownloadInfo;

import java.io.File;

/** Reads the package info of a downloaded APK. */
public final class ApkPackageParser {
    private ApkPackageParser() {
    }

    /** The package info of the file savePath/name of a task, or null when it is no readable APK. */
    public static PackageInfo getPackageInfo(Context context, DownloadInfo info, String savePath, String name) {
        if (context == null || savePath == null || name == null) {
            return null;
        }
        File file = new File(savePath, name);
        return file.exists() ? context.getPackageManager().getPackageArchiveInfo(file.getAbsolutePath(), 0) : null;
    }
}
