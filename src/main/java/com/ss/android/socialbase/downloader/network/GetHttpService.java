package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.info.NameValuePair;

import java.io.IOException;
import java.util.List;

/** Sends a GET for a task. */
public interface GetHttpService {
    DownloadDataSource downloadWithConnection(int id, String url, List<NameValuePair> headers) throws IOException;
}
