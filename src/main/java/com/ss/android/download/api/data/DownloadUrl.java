/*
 * Plain holder for a url string, exposed both as a field and through a getter.
 */
package com.ss.android.download.api.data;

public class DownloadUrl {
    public String url;

    public String getUrl() {
        return url;
    }
}
