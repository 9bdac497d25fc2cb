/*
 * Collects every option for one app download as a mutable bean. A caller creates it with a context
 * and package name, then chains the setters, each of which returns this. The download code later
 * reads the values back through the getters. Fields are public, so options without a setter, such
 * as the activity, status listener or notification handler, are assigned directly. Nothing here
 * validates or copies input; the request carries whatever was last stored.
 */
package com.ss.android.socialbase.appdownloader;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.aidl.FileUriProvider;
import com.ss.android.socialbase.downloader.aidl.DownloadDetail;
import com.ss.android.socialbase.downloader.aidl.DownloadParams;
import com.ss.android.socialbase.downloader.aidl.IDownloadEventListener;
import com.ss.android.socialbase.downloader.aidl.IDownloadHandler;
import com.ss.android.socialbase.downloader.aidl.JsonSink;
import com.ss.android.socialbase.downloader.aidl.ProgressFilter;
import com.ss.android.socialbase.downloader.downloader.ChunkLengthProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadNotifier;
import com.ss.android.socialbase.downloader.downloader.ResponseHandler;
import com.ss.android.socialbase.downloader.info.NameValuePair;
import com.ss.android.download.api.notification.NotificationHandler;

import java.util.List;

import org.json.JSONObject;

public class DownloadRequest {
    public String appName;
    public boolean cleanOnStart;
    /**
     * Set by the constructor to the application context of the caller's context, so an Activity
     * passed to the constructor is not kept in this field.
     */
    public Context context;
    public String downloadUrl;
    /**
     * Has no setter, like notificationConfig, taskInfo, cleanOnStart and lastModified, so it is
     * only filled by assigning the public field.
     */
    public IDownloadEventListener downloadConfig;
    public com.ss.android.download.api.config.NotificationConfig notificationConfig;
    public IDownloadHandler storage;
    public JSONObject extraJson;
    public String filePath;
    public boolean wifiOnly;
    public long lastModified;
    public DownloadDetail taskInfo;
    public FileUriProvider retryPolicy;
    public String fileName;
    /**
     * Stored by reference from setPaths, so later changes to the caller's list show up through
     * getPaths.
     */
    public List<String> paths;
    public int retryInterval;
    public boolean retryOnFail;
    public String notifyText;
    public List<NameValuePair> downloadItems;
    public DownloadParams secondaryListener;
    public String extraInfo;
    /**
     * Defaults to the APK MIME type, so a download of any other file kind needs setMimeType to
     * change it.
     */
    public String mimeType = "application/vnd.android.package-archive";
    public boolean allowInstall;
    public ResponseHandler downloadListener;
    public DownloadNotifier downloadCallback;
    public boolean openWhenDone;
    public boolean overwrite;
    public String checksum;
    public long totalBytes;
    /**
     * The default of 5 holds until setMaxRetry replaces it; no range check is made, so 0 or
     * negative values pass through unchanged.
     */
    public int maxRetry = 5;
    public boolean keepFile;
    public int priority;
    /**
     * Starts at 150; setBufferSize overwrites it without any validation.
     */
    public int bufferSize = 150;
    public int maxConnections;
    public ProgressFilter speedMonitor;
    public boolean supportResume;
    /**
     * Starts as ENQUEUE_NONE rather than null, so getEnqueueType returns a value even if the
     * setter is never called, unless null is passed to it.
     */
    public com.ss.android.socialbase.downloader.constants.EnqueueType enqueueType = com.ss.android.socialbase.downloader.constants.EnqueueType.ENQUEUE_NONE;
    public boolean silent;
    public JsonSink statusListener;
    public String title;
    /**
     * Defaults to true, as do showProgress, enableNotify and showDialog; skipDuplicate,
     * needConfirm and mobileAllowed default to false, and the other booleans take Java's false.
     */
    public boolean active = true;
    /**
     * Kept apart from context and never converted with getApplicationContext; no setter exists, so
     * it is assigned directly.
     */
    public Activity activity;
    /**
     * Held as given; no setter exists for it or for statusListener and notificationHandler.
     */
    public ChunkLengthProvider downloader;
    public String packageName;
    public boolean showProgress = true;
    public NotificationHandler notificationHandler;
    public boolean enableNotify = true;
    public DownloadParams primaryListener;
    public boolean skipDuplicate = false;
    public boolean needConfirm = false;
    public boolean showDialog = true;
    public boolean mobileAllowed = false;

    public boolean getActive() {
        return this.active;
    }

    public String getNotifyText() {
        return this.notifyText;
    }

    public boolean getShowDialog() {
        return this.showDialog;
    }

    public boolean getMobileAllowed() {
        return this.mobileAllowed;
    }

    public ChunkLengthProvider getDownloader() {
        return this.downloader;
    }

    public int getMaxConnections() {
        return this.maxConnections;
    }

    public int getBufferSize() {
        return this.bufferSize;
    }

    public boolean getRetryOnFail() {
        return this.retryOnFail;
    }

    public boolean getWifiOnly() {
        return this.wifiOnly;
    }

    public boolean getSupportResume() {
        return this.supportResume;
    }

    public com.ss.android.socialbase.downloader.constants.EnqueueType getEnqueueType() {
        return this.enqueueType;
    }

    public boolean getSilent() {
        return this.silent;
    }

    public JsonSink getStatusListener() {
        return this.statusListener;
    }

    public String getTitle() {
        return this.title;
    }

    public IDownloadEventListener getDownloadConfig() {
        return this.downloadConfig;
    }

    public com.ss.android.download.api.config.NotificationConfig getNotificationConfig() {
        return this.notificationConfig;
    }

    public DownloadDetail getTaskInfo() {
        return this.taskInfo;
    }

    public FileUriProvider getRetryPolicy() {
        return this.retryPolicy;
    }

    public IDownloadHandler getStorage() {
        return this.storage;
    }

    /**
     * Returns the same list object passed to setPaths, or null if it was never set.
     */
    public List<String> getPaths() {
        return this.paths;
    }

    public int getRetryInterval() {
        return this.retryInterval;
    }

    public boolean getCleanOnStart() {
        return this.cleanOnStart;
    }

    public long getLastModified() {
        return this.lastModified;
    }

    public String getFilePath() {
        return this.filePath;
    }

    /**
     * Returns the stored JSONObject itself, so edits by the reader change the object this request
     * holds.
     */
    public JSONObject getExtraJson() {
        return this.extraJson;
    }

    public ProgressFilter getSpeedMonitor() {
        return this.speedMonitor;
    }

    public Activity getActivity() {
        return this.activity;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public Context getContext() {
        return this.context;
    }

    public String getAppName() {
        return this.appName;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public NotificationHandler getNotificationHandler() {
        return this.notificationHandler;
    }

    public boolean getShowProgress() {
        return this.showProgress;
    }

    public List<NameValuePair> getDownloadItems() {
        return this.downloadItems;
    }

    public boolean getEnableNotify() {
        return this.enableNotify;
    }

    public boolean getSkipDuplicate() {
        return this.skipDuplicate;
    }

    public boolean getNeedConfirm() {
        return this.needConfirm;
    }

    public DownloadParams getSecondaryListener() {
        return this.secondaryListener;
    }

    public String getExtraInfo() {
        return this.extraInfo;
    }

    public DownloadParams getPrimaryListener() {
        return this.primaryListener;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public boolean getOpenWhenDone() {
        return this.openWhenDone;
    }

    public boolean getAllowInstall() {
        return this.allowInstall;
    }

    public ResponseHandler getDownloadListener() {
        return this.downloadListener;
    }

    public DownloadNotifier getDownloadCallback() {
        return this.downloadCallback;
    }

    public boolean getOverwrite() {
        return this.overwrite;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public long getTotalBytes() {
        return this.totalBytes;
    }

    public int getMaxRetry() {
        return this.maxRetry;
    }

    public int getPriority() {
        return this.priority;
    }

    public boolean getKeepFile() {
        return this.keepFile;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * Each setter from here on assigns one field and returns this, so calls chain in any order. A
     * later call for the same option overwrites the earlier value.
     */
    public DownloadRequest setShowDialog(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public DownloadRequest setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public DownloadRequest setTitle(String title) {
        this.title = title;
        return this;
    }

    public DownloadRequest setDownloadUrl(@NonNull String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public DownloadRequest setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
        return this;
    }

    public DownloadRequest setAllowInstall(boolean allowInstall) {
        this.allowInstall = allowInstall;
        return this;
    }

    /**
     * Passing null drops the APK default set on the field.
     */
    public DownloadRequest setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public DownloadRequest setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public DownloadRequest setNotifyText(String notifyText) {
        this.notifyText = notifyText;
        return this;
    }

    public DownloadRequest setMobileAllowed(boolean mobileAllowed) {
        this.mobileAllowed = mobileAllowed;
        return this;
    }

    public DownloadRequest setRetryOnFail(boolean retryOnFail) {
        this.retryOnFail = retryOnFail;
        return this;
    }

    public DownloadRequest setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    public DownloadRequest setSilent(boolean silent) {
        this.silent = silent;
        return this;
    }

    public DownloadRequest setActive(boolean active) {
        this.active = active;
        return this;
    }

    public DownloadRequest setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public DownloadRequest setDownloadItems(List<NameValuePair> list) {
        this.downloadItems = list;
        return this;
    }

    public DownloadRequest setSkipDuplicate(boolean skipDuplicate) {
        this.skipDuplicate = skipDuplicate;
        return this;
    }

    public DownloadRequest setNeedConfirm(boolean needConfirm) {
        this.needConfirm = needConfirm;
        return this;
    }

    public DownloadRequest setOpenWhenDone(boolean openWhenDone) {
        this.openWhenDone = openWhenDone;
        return this;
    }

    public DownloadRequest setChecksum(String checksum) {
        this.checksum = checksum;
        return this;
    }

    public DownloadRequest setOverwrite(boolean overwrite) {
        this.overwrite = overwrite;
        return this;
    }

    public DownloadRequest setKeepFile(boolean keepFile) {
        this.keepFile = keepFile;
        return this;
    }

    public DownloadRequest setSupportResume(boolean supportResume) {
        this.supportResume = supportResume;
        return this;
    }

    public DownloadRequest setEnableNotify(boolean enableNotify) {
        this.enableNotify = enableNotify;
        return this;
    }

    public DownloadRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    /**
     * No lower bound: 0 or a negative size is stored as given.
     */
    public DownloadRequest setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
        return this;
    }

    /**
     * maxConnections stays 0 when this is never called.
     */
    public DownloadRequest setMaxConnections(int maxConnections) {
        this.maxConnections = maxConnections;
        return this;
    }

    /**
     * retryInterval stays 0 when this is never called; the value is stored without a range check.
     */
    public DownloadRequest setRetryInterval(int retryInterval) {
        this.retryInterval = retryInterval;
        return this;
    }

    /**
     * Only secondaryListener has a setter; primaryListener, of the same DownloadParams type, is
     * assigned directly.
     */
    public DownloadRequest setSecondaryListener(DownloadParams downloadParams) {
        this.secondaryListener = downloadParams;
        return this;
    }

    public DownloadRequest setPaths(List<String> list) {
        this.paths = list;
        return this;
    }

    public DownloadRequest setDownloadCallback(DownloadNotifier downloadNotifier) {
        this.downloadCallback = downloadNotifier;
        return this;
    }

    public DownloadRequest setDownloadListener(ResponseHandler responseHandler) {
        this.downloadListener = responseHandler;
        return this;
    }

    public DownloadRequest setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        return this;
    }

    public DownloadRequest setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
        return this;
    }

    /**
     * Passing null replaces the ENQUEUE_NONE default with null.
     */
    public DownloadRequest setEnqueueType(com.ss.android.socialbase.downloader.constants.EnqueueType enqueueType) {
        this.enqueueType = enqueueType;
        return this;
    }

    public DownloadRequest setRetryPolicy(FileUriProvider uriProvider) {
        this.retryPolicy = uriProvider;
        return this;
    }

    public DownloadRequest setSpeedMonitor(ProgressFilter progressFilter) {
        this.speedMonitor = progressFilter;
        return this;
    }

    /**
     * Stores the object by reference, with no copy of its contents.
     */
    public DownloadRequest setExtraJson(JSONObject extraJson) {
        this.extraJson = extraJson;
        return this;
    }

    public DownloadRequest setStorage(IDownloadHandler downloadHandler) {
        this.storage = downloadHandler;
        return this;
    }

    /**
     * getApplicationContext is called at once, so a null context throws NullPointerException here;
     * the annotations do not check it. packageName is stored as given.
     */
    public DownloadRequest(@NonNull Context context, @NonNull String packageName) {
        this.context = context.getApplicationContext();
        this.packageName = packageName;
    }
}
