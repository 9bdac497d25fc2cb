package com.ss.android.socialbase.downloader.downloader;

/** Gives the id of a task from its url and save path. */
public interface FileNameResolver {
    int generateTaskHash(String url, String savePath);
}
