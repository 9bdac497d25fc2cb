package com.ss.android.socialbase.downloader.network;

import java.io.IOException;

/** A HEAD response: status and headers. */
public interface HeadResponse {
    int getResponseCode() throws IOException;

    String getResponseHeaderField(String name);

    void cancel();
}
