package com.ss.android.socialbase.downloader.network;

import com.ss.android.socialbase.downloader.info.NameValuePair;

import java.io.IOException;
import java.util.List;

/** Sends a HEAD request. */
public interface FileAccessor {
    HeadResponse createHeadConnection(String url, List<NameValuePair> headers) throws IOException;
}
