/*
 * Holds the downloader's settings and collaborators in one mutable object: the application Context
 * fixed at construction, feature flags, counts, a persistence DAO and several ExecutorService
 * pools. Fields are public, so callers may assign them directly, and a handful also have chainable
 * setters. Getters return whatever was last assigned, with no defaults beyond the two field
 * initializers, so an unset reference reads as null and an unset int as zero. createTask passes
 * this instance itself, not a copy, to each new DownloadFacade.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.aidl.DownloadDetail;
import com.ss.android.socialbase.downloader.aidl.DownloadMonitor;
import com.ss.android.socialbase.downloader.aidl.IDownloadHandler;
import com.ss.android.socialbase.downloader.network.FileAccessor;
import com.ss.android.socialbase.downloader.network.GetHttpService;

import java.util.concurrent.ExecutorService;

/**
 * 下载配置类
 */
public class DownloadConfig {

    /**
     * Final, so the Context given to the constructor cannot be replaced; every other field is
     * public and can be reassigned at any time.
     */
    public final Context appContext;
    /**
     * Multi-threaded downloading stays on unless this is cleared by direct assignment, since there
     * is no setter for it; isMultiThreadEnabled reads it back.
     */
    public boolean multiThreadEnabled = true;
    /**
     * Both counts stay at zero until assigned, and neither has a setter, so they are set only by
     * writing the field directly.
     */
    public int maxThreads;
    public int retryCount;
    public DownloadDao downloadDao;
    public FileNameResolver segmentStore;
    public ExecutorService networkExecutor;
    public ResponseHandler responseHandler;
    public GetHttpService progressListener;
    /**
     * Default returned by getProgressRatio until setProgressRatio or a direct write replaces it;
     * neither path checks the range of the new value.
     */
    public int progressRatioThreshold = 1056964095;
    public TaskStore taskStore;
    public FileAccessor fileAccessor;
    public DownloadNotifier taskScheduler;
    public ExecutorService cpuExecutor;
    public ExecutorService ioExecutor;
    public ExecutorService retryExecutor;
    public ExecutorService dbExecutor;
    public ExecutorService callbackExecutor;
    public IDownloadHandler downloadNotifier;
    public DownloadDetail httpClient;
    public ServiceBridge serviceBridge;
    /**
     * Read by isResumeEnabled; it stays false unless assigned directly, as no setter exists for
     * it.
     */
    public boolean resumeEnabledFlag;
    public ExecutorService scheduleExecutor;
    public ExecutorService monitorExecutor;
    public DownloadMonitor downloadMonitor;

    /**
     * Stores the Context only; every other field keeps its Java default or its initializer until
     * set.
     */
    public DownloadConfig(Context context) {
        appContext = context;
    }

    public ExecutorService getNetworkExecutor() {
        return networkExecutor;
    }

    /**
     * Setters like this one return the same instance, so several of them can be chained right
     * after construction.
     */
    public DownloadConfig setResponseHandler(ResponseHandler handler) {
        this.responseHandler = handler;
        return this;
    }

    public DownloadDao getDownloadDao() {
        return downloadDao;
    }

    public FileNameResolver getSegmentStore() {
        return segmentStore;
    }

    public GetHttpService getProgressListener() {
        return progressListener;
    }

    public TaskStore getTaskStore() {
        return taskStore;
    }

    public FileAccessor getFileAccessor() {
        return fileAccessor;
    }

    public ExecutorService getCpuExecutor() {
        return cpuExecutor;
    }

    public ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    public ExecutorService getRetryExecutor() {
        return retryExecutor;
    }

    public ExecutorService getDbExecutor() {
        return dbExecutor;
    }

    public ExecutorService getCallbackExecutor() {
        return callbackExecutor;
    }

    public ExecutorService getScheduleExecutor() {
        return scheduleExecutor;
    }

    public ExecutorService getMonitorExecutor() {
        return monitorExecutor;
    }

    public IDownloadHandler getDownloadNotifier() {
        return downloadNotifier;
    }

    public int getMaxThreads() {
        return maxThreads;
    }

    public ResponseHandler getResponseHandler() {
        return responseHandler;
    }

    public DownloadNotifier getTaskScheduler() {
        return taskScheduler;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public DownloadDetail getHttpClient() {
        return httpClient;
    }

    public ServiceBridge getServiceBridge() {
        return serviceBridge;
    }

    public boolean isResumeEnabled() {
        return resumeEnabledFlag;
    }

    /**
     * Returns the raw int with no conversion, so callers read exactly what setProgressRatio or a
     * direct write stored.
     */
    public int getProgressRatio() {
        return progressRatioThreshold;
    }

    public boolean isMultiThreadEnabled() {
        return multiThreadEnabled;
    }

    /**
     * Each call builds a new DownloadFacade from this config instance; nothing here caches or
     * reuses an earlier one.
     */
    public DownloadFacade createTask() {
        return new DownloadFacade(this);
    }

    public DownloadMonitor getDownloadMonitor() {
        return downloadMonitor;
    }

    public DownloadConfig setProgressListener(GetHttpService listener) {
        progressListener = listener;
        return this;
    }

    public DownloadConfig setProgressRatio(int ratio) {
        progressRatioThreshold = ratio;
        return this;
    }

    public DownloadConfig setDownloadNotifier(IDownloadHandler notifier) {
        downloadNotifier = notifier;
        return this;
    }

    public DownloadConfig setHttpClient(DownloadDetail client) {
        httpClient = client;
        return this;
    }

    public DownloadConfig setDownloadMonitor(DownloadMonitor monitor) {
        downloadMonitor = monitor;
        return this;
    }

    public Context getAppContext() {
        return appContext;
    }
}
