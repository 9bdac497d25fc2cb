/*
 * Mutable description of one download: source url, target path and file name, plus an optional tag
 * and size. Either pass the three strings to the constructor, or use the empty constructor and the
 * setters.
 */
package com.ss.android.download.api.data;

public class DownloadRequest {

    /**
     * Stays 0 until setSize is called, because neither constructor sets it.
     */
    public long size;
    public String url;
    public String filePath;
    public String fileName;
    public String tag;

    public DownloadRequest(String url, String filePath, String fileName) {
        this.url = url;
        this.filePath = filePath;
        this.fileName = fileName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public DownloadRequest() {
    }

    public void setSize(long size) {
        this.size = size;
    }
}
