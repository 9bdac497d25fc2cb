package com.ss.android.socialbase.downloader.aidl;

import android.net.Uri;

/** Gives the content Uri of a finished file. */
public interface FileUriProvider {
    Uri getFileUri(String path, String mimeType);
}
