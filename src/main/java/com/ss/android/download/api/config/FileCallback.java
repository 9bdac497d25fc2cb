/*
 * Single-method callback that receives a finished file's path, name, File handle and a JSON
 * object, and may throw DownloadException.
 */
package com.ss.android.download.api.config;

import java.io.File;

import org.json.JSONObject;

import com.ss.android.socialbase.downloader.exception.DownloadException;

public interface FileCallback {
    void onComplete(String filePath, String fileName, File file, JSONObject jsBridge) throws DownloadException;
}
