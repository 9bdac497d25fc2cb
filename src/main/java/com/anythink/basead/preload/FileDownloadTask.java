/*
 * Downloads one offer resource URL, hands the stream to OfferLoader for storage, and broadcasts
 * the outcome through LoaderRegistry so every registered loader learns of it. Only the offer's
 * main image reports download events, and retries are queued on a different executor type than
 * first attempts.
 */
package com.anythink.basead.preload;

import com.anythink.basead.click.OfferLoader;
import com.anythink.basead.model.ErrorCodes;
import com.anythink.core.common.event.EventReporter;
import com.anythink.core.common.res.image.ResourceDownloadTask;
import com.anythink.core.common.thread.Task;
import com.anythink.core.common.thread.ThreadManager;

import java.io.InputStream;
import java.util.Map;

public final class FileDownloadTask extends ResourceDownloadTask {

    public String requestId;
    public boolean isRetry;
    public boolean isImageFile;

    public String offerId;

    public int adFormat;

    public FileDownloadTask(String requestId, boolean isRetry, String offerId, String url, boolean isImageFile, int adFormat) {
        super(url);
        this.requestId = requestId;
        this.isRetry = isRetry;
        this.isImageFile = isImageFile;

        this.offerId = offerId;
        this.adFormat = adFormat;
    }

    @Override
    public final boolean saveStream(InputStream inputStream) {
        return OfferLoader.getInstance().saveResource(url, inputStream);
    }

    @Override
    public final void onPrepare() {

    }

    @Override
    public final void onFinish() {
        // Event status "1" marks success and carries the measured download time; onError sends "0"
        // with a zero download time and the error message.
        if (isImageFile) {
            EventReporter.report(requestId, offerId, url, "1", fileSize, null, startTime, downloadTime, adFormat);
        }
        // The broadcast reaches all registered loaders, not only the one that started this task;
        // each drops the URL from its own pending list if present.
        LoaderRegistry.getInstance().notifyFileReady(url);
    }

    @Override
    public final void startTask(Task t) {

        if (isRetry) {
            ThreadManager.getInstance().executeTask(t, ThreadManager.TYPE_SINGLE_ALT);
            return;
        }
        ThreadManager.getInstance().executeTask(t, ThreadManager.TYPE_FIXED);
    }

    @Override
    public final void onError(String errorCode, String errorMsg) {
        if (isImageFile) {
            EventReporter.report(requestId, offerId, url, "0", fileSize, errorMsg, startTime, 0L, adFormat);
        }
        // The raw code and message are wrapped into an ErrorInfo here, which ResourceLoader passes
        // unchanged to its LoadCallback.
        LoaderRegistry.getInstance().notifyFileFailed(url, ErrorCodes.create(errorCode, errorMsg));
    }

    @Override
    public final Map<String, String> getHeaders() {
        return null;
    }
}
