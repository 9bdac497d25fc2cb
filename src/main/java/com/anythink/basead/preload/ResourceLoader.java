package com.anythink.basead.preload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.basead.c.ErrorCodes;
import com.anythink.basead.c.ErrorInfo;
import com.anythink.core.common.model.AdRequest2;
import com.anythink.core.common.model.BaseUnitInfo;
import com.anythink.core.common.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Makes sure every resource URL of one offer is in the cache, downloading the missing ones, then
 * reports the outcome through LoadCallback.
 */
public class ResourceLoader implements LoaderRegistry.ResourceCallback {

    public static final String TAG = "a";

    public String offerId;

    public LoadCallback listener;

    public List<String> pendingFiles;

    public Handler timeoutHandler;

    public AtomicBoolean loaded = new AtomicBoolean(false);

    public String requestId;
    public boolean isRetry;

    public int timeoutMillis;

    public ResourceLoader(String requestId, boolean isRetry, int timeoutMillis) {
        this.requestId = requestId;
        this.isRetry = isRetry;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * A null URL list fails with 30003. An empty list succeeds at once, without registering or
     * starting the timeout.
     */
    public final void load(final BaseUnitInfo unitInfo, AdRequest2 adRequest, LoadCallback listener) {
        this.offerId = unitInfo.getRequestId();
        this.listener = listener;

        List<String> fullResources = unitInfo.collectUrls(adRequest);

        if (fullResources == null) {
            notifyFailure(ErrorCodes.create("30003", "Incomplete resource allocation!"));
            return;
        }

        int totalCount = fullResources.size();
        if (totalCount == 0) {
            notifySuccess();
            return;
        }

        pendingFiles = new ArrayList<>(totalCount);

        // Files already in the cache are dropped here, so only missing ones are waited for.
        for (int i = 0; i < totalCount; i++) {
            String remoteFile = fullResources.get(i);

            if (TextUtils.isEmpty(remoteFile) || ResourceFileHelper.isFileReady(remoteFile)) {
                // this file already exist or the url is empty, don't add to pending download list
            } else {
                pendingFiles.add(remoteFile);
            }
        }

        int pendingSize = pendingFiles.size();
        if (pendingSize == 0) {

            LogUtils.debug(TAG, "Offer(" + offerId + "), all files have already exist");
            notifySuccess();
            return;
        }

        // Download missing resources
        // register to receive the download results
        LoaderRegistry.getInstance().addLoader(this);

        // Registration comes before any download starts, so a download that finishes quickly still
        // reaches onFileReady. The timeout fails the whole load if files are still pending after
        // timeoutMillis.
        startTimeout();

        // Holds the same lock as onFileReady, so another thread cannot shrink pendingFiles while
        // it is being walked.
        synchronized (this) {
            List<String> toLoad = new ArrayList<>(pendingFiles);
            for (int i = 0; i < pendingSize; i++) {

                String url = toLoad.get(i);

                if (TextUtils.isEmpty(url)) {
                    // ignore empty urls
                    continue;
                }

                // A URL another loader is already downloading is not started again. This loader
                // waits for that download's broadcast through the registry.
                if (ResourceFileHelper.isLoading(url)) {

                    LogUtils.debug(TAG, "file is loading -> " + url);
                    // already being downloaded, nothing to start
                } else {
                    // The file was cached after the first check, so it is broadcast and this
                    // loader and every other waiting loader drop it.
                    if (ResourceFileHelper.isFileReady(url)) {

                        LogUtils.debug(TAG, "file exist -> " + url);
                        // file is downloaded, prepare next one
                        ResourceFileHelper.setState(url, ResourceFileHelper.STATE_READY);
                        LoaderRegistry.getInstance().notifyFileReady(url);
                    } else {
                        // mark the file as loading and download it
                        ResourceFileHelper.setState(url, ResourceFileHelper.STATE_LOADING);
                        LogUtils.debug(TAG, "file not exist -> " + url);
                        // Only the offer's image URL is flagged as an image download, which
                        // decides whether download events are reported.
                        boolean isImageFile = TextUtils.equals(url, unitInfo.getImageUrl());

                        FileDownloadTask fileDownloadTask = new FileDownloadTask(requestId, isRetry, unitInfo.getRequestId(), url, isImageFile, unitInfo.getAdFormat());
                        fileDownloadTask.start();
                    }
                }
            }
        }
    }

    /**
     * Files this loader never asked for are ignored by remove. The loaded check keeps success from
     * firing after a timeout or failure.
     */
    @Override
    public final void onFileReady(final String file) {
        synchronized (this) {
            ResourceFileHelper.setState(file, ResourceFileHelper.STATE_READY);

            if (pendingFiles != null) {
                pendingFiles.remove(file);

                if (pendingFiles.size() == 0) {
                    if (!loaded.get()) {
                        notifySuccess();
                    }
                }
            }
        }
    }

    /**
     * Resetting the state lets a later load start this URL again. A failure the registry
     * broadcasts fails this loader only when it concerns one of its pending files.
     */
    @Override
    public final void onFileFailed(String file, ErrorInfo errorInfo) {
        ResourceFileHelper.setState(file, ResourceFileHelper.STATE_READY);
        synchronized (this) {
            if (pendingFiles == null || !pendingFiles.contains(file)) {
                return;
            }
        }
        notifyFailure(errorInfo);
    }

    /**
     * loaded is set before the callback, so the pending timeout and later file events skip.
     * release then unregisters and cancels the timeout.
     */
    private void notifySuccess() {
        if (!loaded.compareAndSet(false, true)) {
            return;
        }
        if (listener != null) {
            LogUtils.debug(TAG, "Offer load success, OfferId -> " + offerId);
            listener.onSuccess();
        }
        release();
    }

    private void notifyFailure(ErrorInfo errorInfo) {
        if (!loaded.compareAndSet(false, true)) {
            return;
        }
        if (listener != null) {
            LogUtils.debug(TAG, "Offer load failed, OfferId -> " + offerId);
            listener.onFailure(errorInfo);
        }
        release();
    }

    /**
     * Runs on the main looper. The null check keeps each loader to one pending timeout.
     */
    private void startTimeout() {
        if (timeoutHandler == null) {
            timeoutHandler = new Handler(Looper.getMainLooper());
            timeoutHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!loaded.get()) {
                        notifyFailure(ErrorCodes.create("20001", "Load timeout!"));
                    }
                }
            }, timeoutMillis);
        }
    }

    private void release() {
        LoaderRegistry.getInstance().removeLoader(this);

        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacksAndMessages(null);
            timeoutHandler = null;
        }
    }

    public interface LoadCallback {

        void onSuccess();

        void onFailure(ErrorInfo errorInfo);
    }
}
