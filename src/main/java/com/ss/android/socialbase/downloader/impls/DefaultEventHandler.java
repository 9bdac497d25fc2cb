package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.ResponseHandler;
import com.ss.android.socialbase.downloader.network.TaskRecord;

/** The default response handler: lets every byte read through. */
public class DefaultEventHandler implements ResponseHandler {
    @Override
    public int handle(int bytesRead, TaskRecord taskRecord) {
        return bytesRead;
    }
}
