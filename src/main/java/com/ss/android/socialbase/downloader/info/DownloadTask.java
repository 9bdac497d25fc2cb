/*
 * Holds one download request: a builder of settings, a set of pluggable handlers, and three groups
 * of listeners keyed by int id. The set*Option methods fill configBuilder and return the task for
 * chaining; startDownload turns the builder into downloadInfo, may install a retry handler, and
 * hands the task to the DownloadManager singleton. Listeners go into the main, sub or notification
 * array, and each array is locked by synchronizing on the array itself. typeTaskMap keeps the
 * latest listener per type, and typeByIdMap records each id's type so that removal by id can also
 * clear that type's entry. copyFrom and mergeFrom carry handlers and listeners over from another
 * task.
 */
package com.ss.android.socialbase.downloader.info;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.DownloadCallback;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.aidl.BooleanProvider;
import com.ss.android.socialbase.downloader.aidl.DownloadConfig;
import com.ss.android.socialbase.downloader.aidl.FileUriProvider;
import com.ss.android.socialbase.downloader.aidl.DownloadDetail;
import com.ss.android.socialbase.downloader.aidl.DownloadParams;
import com.ss.android.socialbase.downloader.aidl.IDownloadEventListener;
import com.ss.android.socialbase.downloader.aidl.IDownloadHandler;
import com.ss.android.socialbase.downloader.aidl.JsonSink;
import com.ss.android.socialbase.downloader.aidl.ProgressFilter;
import com.ss.android.socialbase.downloader.aidl.TaskVerifier;
import com.ss.android.socialbase.downloader.downloader.ChunkLengthProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.DownloadNotifier;
import com.ss.android.socialbase.downloader.downloader.ResponseHandler;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.monitor.DownloadErrorReporter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class DownloadTask {
    /**
     * Null until startDownload builds it or the one-argument constructor supplies it, so the
     * getters that read it check for null first.
     */
    public DownloadInfo downloadInfo;
    public ResponseHandler downloadStatusListener;
    public DownloadNotifier retryHandler;
    public DownloadConfig progressListener;
    public BooleanProvider connectionFactory;
    public IDownloadEventListener sessionHandler;
    public JsonSink downloadHandler;
    public TaskVerifier networkClient;
    public ProgressFilter ioHandler;
    public ChunkLengthProvider taskRunner;
    public DownloadDetail dataProvider;
    public FileUriProvider interceptorChain;
    public IDownloadHandler cacheStore;
    /**
     * Latest listener registered per type; each add overwrites the previous one. As a
     * ConcurrentHashMap it needs no external lock, but it rejects null keys and values.
     */
    public final Map<DownloadCallback, DownloadParams> typeTaskMap = new ConcurrentHashMap<>();
    /**
     * Maps a listener id to the type it was registered under, guarded by its own monitor.
     * removeTask uses it when removing by id to find which typeTaskMap entry to drop.
     */
    public final SparseArray<DownloadCallback> typeByIdMap = new SparseArray<>();
    public boolean allowDuplicate = false;
    /**
     * Every set*Option method writes here, and only startDownload reads it, so options set after
     * startDownload do not reach the current downloadInfo.
     */
    public DownloadInfo.Builder configBuilder = new DownloadInfo.Builder();
    /**
     * The three listener groups, keyed by id (the listener's hashCode for the by-hash adders).
     * Every read or write below synchronizes on the array it touches.
     */
    public final SparseArray<DownloadParams> mainListeners = new SparseArray<>();
    public final SparseArray<DownloadParams> subListeners = new SparseArray<>();
    public final SparseArray<DownloadParams> notificationListeners = new SparseArray<>();

    // Installs a retry handler that always answers 1 when the expected file size is known
    private void applyRetryInterceptor() {
        // A length of zero or less leaves retryHandler as it was. A positive length replaces any
        // handler set earlier through setRetryHandler or copyFrom.
        if (this.downloadInfo.getExpectFileLength() > 0L) {
            this.setRetryHandler(new DownloadNotifier() {
                @Override
                public int getChunkCount(long length) {
                    return 1;
                }
            });
        }

    }

    /**
     * Wraps a DownloadInfo that is already built. configBuilder stays empty, so a later
     * startDownload would overwrite this info with a fresh build.
     */
    public DownloadTask(DownloadInfo downloadInfo) {
        this();
        this.downloadInfo = downloadInfo;
    }

    public ProgressFilter getIoHandler() {
        return this.ioHandler;
    }

    public DownloadInfo getDownloadInfo() {
        return this.downloadInfo;
    }

    /** Set when the task moves between processes: its start then waits a moment. */
    public boolean needDelay;

    public boolean isNeedDelay() {
        return needDelay;
    }

    public void setNeedDelay(boolean needDelay) {
        this.needDelay = needDelay;
    }

    public boolean isAllowDuplicate() {
        return this.allowDuplicate;
    }

    public BooleanProvider getConnectionFactory() {
        return this.connectionFactory;
    }

    public IDownloadEventListener getSessionHandler() {
        return this.sessionHandler;
    }

    public DownloadNotifier getRetryHandler() {
        return this.retryHandler;
    }

    public JsonSink getDownloadHandler() {
        return this.downloadHandler;
    }

    public ChunkLengthProvider getTaskRunner() {
        return this.taskRunner;
    }

    public TaskVerifier getNetworkClient() {
        return this.networkClient;
    }

    public DownloadConfig getProgressListener() {
        return this.progressListener;
    }

    public DownloadDetail getDataProvider() {
        return this.dataProvider;
    }

    public FileUriProvider getInterceptorChain() {
        return this.interceptorChain;
    }

    public DownloadTask() {
    }

    /**
     * Reports the info's canShowNotification flag, and false when no info has been set.
     */
    public boolean isDownloading() {
        return this.downloadInfo != null ? this.downloadInfo.canShowNotification() : false;
    }

    /**
     * Returns the info's id, or 0 when there is no info; notifyListenersOfType passes this value
     * as the task id to DownloadManager.startTask.
     */
    public int getCurrentStatus() {
        return this.downloadInfo == null ? 0 : this.downloadInfo.getId();
    }

    /**
     * Re-registers every main and sub listener of this task through DownloadManager.startTask,
     * leaving notification listeners out. It then reports a DownloadException through
     * DownloadErrorReporter with the code and message given here.
     */
    public void handleSameTaskDownload() {
        DownloadLogger.debug("DownloadTask", "same task just tryDownloading, so add listener in last task instead of tryDownload");
        this.notifyListenersOfType(DownloadCallback.MAIN);
        this.notifyListenersOfType(DownloadCallback.SUB);
        DownloadErrorReporter.report(this.downloadHandler, this.downloadInfo, new DownloadException(1003, "has another same task, add Listener to old task"), 0);
    }

    public IDownloadHandler getCacheStore() {
        return this.cacheStore;
    }

    public ResponseHandler getDownloadStatusListener() {
        return this.downloadStatusListener;
    }

    /**
     * Each option setter below only records its value in configBuilder; nothing reaches
     * downloadInfo until startDownload calls build.
     */
    public DownloadTask setTextOption(String value) {
        this.configBuilder.extra(value);
        return this;
    }

    public void setAllowDuplicate(boolean allowDuplicate) {
        this.allowDuplicate = allowDuplicate;
    }

    public DownloadTask setListOption(List<String> urls) {
        this.configBuilder.backUpUrls(urls);
        return this;
    }

    public DownloadTask setHeaderList(List<NameValuePair> headers) {
        this.configBuilder.extraHeaders(headers);
        return this;
    }

    public DownloadTask setProgressListener(DownloadConfig listener) {
        this.progressListener = listener;
        return this;
    }

    public DownloadTask setJsonOption(JSONObject json) {
        this.configBuilder.downloadSetting(json);
        return this;
    }

    public DownloadTask setCacheStore(IDownloadHandler handler) {
        this.cacheStore = handler;
        return this;
    }

    public DownloadTask setDataProvider(DownloadDetail detail) {
        this.dataProvider = detail;
        return this;
    }

    public DownloadTask setResponseHandler(ResponseHandler handler) {
        this.downloadStatusListener = handler;
        return this;
    }

    public DownloadTask setTaskRunner(ChunkLengthProvider provider) {
        this.taskRunner = provider;
        return this;
    }

    public DownloadTask setIoHandler(ProgressFilter filter) {
        this.ioHandler = filter;
        return this;
    }

    public DownloadTask setInterceptorChain(FileUriProvider config) {
        this.interceptorChain = config;
        return this;
    }

    public DownloadTask setNetworkClient(TaskVerifier verifier) {
        this.networkClient = verifier;
        return this;
    }

    public DownloadTask setConnectionFactory(BooleanProvider provider) {
        this.connectionFactory = provider;
        return this;
    }

    public DownloadTask setSessionHandler(IDownloadEventListener listener) {
        this.sessionHandler = listener;
        return this;
    }

    public DownloadTask setDownloadHandler(JsonSink sink) {
        this.downloadHandler = sink;
        return this;
    }

    /**
     * Same effect as setProgressListener, but without returning the task for chaining.
     */
    public void replaceProgressListener(DownloadConfig listener) {
        this.progressListener = listener;
    }

    /**
     * Replaces this task's handlers and all listener groups with the other task's. typeTaskMap is
     * cleared before the copy, so types present only in this task are dropped. downloadInfo,
     * configBuilder, allowDuplicate and needDelay are not copied.
     */
    public void copyFrom(DownloadTask other) {
        this.downloadStatusListener = other.downloadStatusListener;
        this.retryHandler = other.retryHandler;
        this.typeTaskMap.clear();
        this.typeTaskMap.putAll(other.typeTaskMap);
        // Each group is cleared and refilled under its own lock, so a reader of that array never
        // sees it half-filled.
        synchronized (this.mainListeners) {
            this.mainListeners.clear();
            this.copyArrayInto(other.mainListeners, this.mainListeners);
        }

        synchronized (this.subListeners) {
            this.subListeners.clear();
            this.copyArrayInto(other.subListeners, this.subListeners);
        }

        synchronized (this.notificationListeners) {
            this.notificationListeners.clear();
            this.copyArrayInto(other.notificationListeners, this.notificationListeners);
        }

        this.progressListener = other.progressListener;
        this.connectionFactory = other.connectionFactory;
        this.sessionHandler = other.sessionHandler;
        this.downloadHandler = other.downloadHandler;
        this.networkClient = other.networkClient;
        this.ioHandler = other.ioHandler;
        this.taskRunner = other.taskRunner;
        this.dataProvider = other.dataProvider;
        this.interceptorChain = other.interceptorChain;
        this.cacheStore = other.cacheStore;
    }

    // Adds the other task's listeners; existing per-type entries are kept
    public void mergeFrom(DownloadTask other) {
        Iterator iterator = other.typeTaskMap.entrySet().iterator();

        while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (entry != null && !this.typeTaskMap.containsKey(entry.getKey())) {
                this.typeTaskMap.put((DownloadCallback)entry.getKey(), (DownloadParams)entry.getValue());
            }
        }

        try {
            // In the arrays the other task's ids win: this {1:A, 2:B} merged with other {2:C, 3:D}
            // gives {1:A, 2:C, 3:D}. Groups that are empty in the other task are skipped without
            // taking the lock.
            if (other.mainListeners.size() != 0) {
                synchronized (this.mainListeners) {
                    this.removeMatchingKeys(this.mainListeners, other.mainListeners);
                    this.copyArrayInto(other.mainListeners, this.mainListeners);
                }
            }

            if (other.subListeners.size() != 0) {
                synchronized (this.subListeners) {
                    this.removeMatchingKeys(this.subListeners, other.subListeners);
                    this.copyArrayInto(other.subListeners, this.subListeners);
                }
            }

            if (other.notificationListeners.size() != 0) {
                synchronized (this.notificationListeners) {
                    this.removeMatchingKeys(this.notificationListeners, other.notificationListeners);
                    this.copyArrayInto(other.notificationListeners, this.notificationListeners);
                }
            }
        } catch (Throwable e) {
            // Any failure is printed and swallowed, so groups merged before the failure stay
            // merged.
            e.printStackTrace();
        }

    }

    /**
     * The index is a position, not an id. SparseArray keeps its keys in ascending order, so with
     * keys {5, 9}, index 1 returns the listener under id 9. Unknown types, negative indexes and
     * indexes past the end give null.
     */
    public DownloadParams getTaskAt(DownloadCallback type, int index) {
        SparseArray<DownloadParams> listeners = this.getListenersByType(type);
        if (listeners != null && index >= 0) {
            synchronized(listeners) {
                return index < listeners.size() ? listeners.get(listeners.keyAt(index)) : null;
            }
        } else {
            return null;
        }
    }

    /**
     * With byType set, the listener stored in typeTaskMap for that type takes precedence over the
     * argument, and the first array slot holding that same object is removed. Otherwise the entry
     * under id is removed, and that id's typeTaskMap entry is dropped if typeByIdMap has one. For
     * a type with no array, only the byType map removal applies. A null type throws from
     * ConcurrentHashMap.
     */
    public void removeTask(int id, DownloadParams listener, DownloadCallback type, boolean byType) {
        SparseArray<DownloadParams> listeners = this.getListenersByType(type);
        if (listeners == null) {
            if (byType && this.typeTaskMap.containsKey(type)) {
                this.typeTaskMap.remove(type);
            }

        } else {
            synchronized(listeners) {
                if (byType) {
                    if (this.typeTaskMap.containsKey(type)) {
                        listener = this.typeTaskMap.get(type);
                        this.typeTaskMap.remove(type);
                    }

                    // Nothing to remove when the type had no mapped listener and none was passed
                    // in.
                    if (listener == null) {
                        return;
                    }

                    int index = listeners.indexOfValue(listener);
                    if (index >= 0 && index < listeners.size()) {
                        listeners.removeAt(index);
                    }
                } else {
                    // Removing an absent id is a no-op in SparseArray; the type bookkeeping below
                    // still runs.
                    listeners.remove(id);
                    synchronized(this.typeByIdMap) {
                        DownloadCallback mappedType = this.typeByIdMap.get(id);
                        if (mappedType != null && this.typeTaskMap.containsKey(mappedType)) {
                            this.typeTaskMap.remove(mappedType);
                            this.typeByIdMap.remove(id);
                        }
                    }
                }
            }

        }
    }

    /**
     * A null listener is ignored. With updateTypeMap set, type must not be null because
     * ConcurrentHashMap rejects null keys. The type maps are updated before the array, so for a
     * type with no array only the maps change.
     */
    public void putTaskForType(int id, DownloadParams listener, DownloadCallback type, boolean updateTypeMap) {
        if (listener != null) {
            if (updateTypeMap) {
                if (this.typeTaskMap != null) {
                    this.typeTaskMap.put(type, listener);
                    synchronized(this.typeByIdMap) {
                        this.typeByIdMap.put(id, type);
                    }
                }
            }

            SparseArray<DownloadParams> listeners = this.getListenersByType(type);
            if (listeners == null) {
                return;
            }

            synchronized(listeners) {
                listeners.put(id, listener);
            }

        }
    }

    public DownloadTask setRetryHandler(DownloadNotifier notifier) {
        this.retryHandler = notifier;
        return this;
    }

    /**
     * Returns 0 for a type that has no array.
     */
    public int countByType(DownloadCallback type) {
        SparseArray<DownloadParams> listeners = this.getListenersByType(type);
        if (listeners == null) {
            return 0;
        } else {
            synchronized(listeners) {
                return listeners.size();
            }
        }
    }

    /**
     * Returns the most recently added listener of this type, or null once it has been removed.
     */
    public DownloadParams getTaskByType(DownloadCallback type) {
        return this.typeTaskMap.get(type);
    }

    public DownloadTask addMainListener(DownloadParams listener) {
        // Keying by hashCode means adding the same listener twice takes a single slot.
        return listener == null ? this : this.addMainListenerAt(listener.hashCode(), listener);
    }

    /**
     * Besides the sub array, this makes the listener the current SUB entry in typeTaskMap and
     * records id as SUB, so a later removeTask by id can clear both.
     */
    public DownloadTask addSubListener(int id, DownloadParams listener) {
        if (listener != null) {
            synchronized(this.subListeners) {
                this.subListeners.put(id, listener);
            }

            this.typeTaskMap.put(DownloadCallback.SUB, listener);
            synchronized(this.typeByIdMap) {
                this.typeByIdMap.put(id, DownloadCallback.SUB);
            }
        }

        return this;
    }

    public DownloadTask addMainListenerAt(int id, DownloadParams listener) {
        if (listener != null) {
            synchronized(this.mainListeners) {
                this.mainListeners.put(id, listener);
            }

            this.typeTaskMap.put(DownloadCallback.MAIN, listener);
            synchronized(this.typeByIdMap) {
                this.typeByIdMap.put(id, DownloadCallback.MAIN);
            }
        }

        return this;
    }

    public DownloadTask addSubListenerByHash(DownloadParams listener) {
        // Puts the listener into the notification group, not the sub group, keyed by its hashCode.
        return listener == null ? this : this.addNotificationListener(listener.hashCode(), listener);
    }

    public DownloadTask addNotificationListener(int id, DownloadParams listener) {
        if (listener != null) {
            synchronized(this.notificationListeners) {
                this.notificationListeners.put(id, listener);
            }

            this.typeTaskMap.put(DownloadCallback.NOTIFICATION, listener);
            synchronized(this.typeByIdMap) {
                this.typeByIdMap.put(id, DownloadCallback.NOTIFICATION);
            }
        }

        return this;
    }

    public DownloadTask setNameOption(String value) {
        this.configBuilder.name(value);
        return this;
    }

    public DownloadTask setSavePathOption(String value) {
        this.configBuilder.savePath(value);
        return this;
    }

    public DownloadTask setTitleOption(String value) {
        this.configBuilder.title(value);
        return this;
    }

    public DownloadTask setRetryOption(int value) {
        this.configBuilder.retryCount(value);
        return this;
    }

    public DownloadTask setHttpsOption(boolean value) {
        this.configBuilder.needHttpsToHttpRetry(value);
        return this;
    }

    public DownloadTask setTimeOption(long value) {
        this.configBuilder.throttleNetSpeed(value);
        return this;
    }

    public DownloadTask setSizeOption(long value) {
        this.configBuilder.expectFileLength(value);
        return this;
    }

    public DownloadTask setStatusOption(int value) {
        this.configBuilder.minProgressTimeMsInterval(value);
        return this;
    }

    public DownloadTask setEnqueueOption(EnqueueType value) {
        this.configBuilder.enqueueType(value);
        return this;
    }

    public DownloadTask setUrlOption(String value) {
        this.configBuilder.url(value);
        return this;
    }

    public DownloadTask setIconOption(String value) {
        this.configBuilder.iconUrl(value);
        return this;
    }

    public DownloadTask setMimeOption(String value) {
        this.configBuilder.mimeType(value);
        return this;
    }

    public DownloadTask setEtagOption(String value) {
        // Assigns the builder's md5 field directly rather than calling a builder method.
        this.configBuilder.md5 = value;
        return this;
    }

    public DownloadTask setExecutorOption(int value) {
        this.configBuilder.executorGroup(value);
        return this;
    }

    public DownloadTask setDivisorOption(int value) {
        this.configBuilder.backUpUrlRetryCount(value);
        return this;
    }

    public DownloadTask setCountOption(int value) {
        this.configBuilder.maxProgressCount(value);
        return this;
    }

    public DownloadTask setDelayOption(String value) {
        this.configBuilder.retryDelayTimeArray(value);
        return this;
    }

    public DownloadTask setAuxOption(String value) {
        // Assigns the builder's tempPath field directly.
        this.configBuilder.tempPath = value;
        return this;
    }

    public DownloadTask setFirstOption(boolean value) {
        this.configBuilder.addListenerToSameTask(value);
        return this;
    }

    public DownloadTask setPauseOption(boolean value) {
        this.configBuilder.showNotificationForAutoResumed(value);
        return this;
    }

    public DownloadTask setSuccessOption(boolean value) {
        this.configBuilder.needRetryDelay(value);
        return this;
    }

    public DownloadTask setDefaultOption(boolean value) {
        this.configBuilder.force(value);
        return this;
    }

    public DownloadTask setAsyncOption(boolean value) {
        this.configBuilder.needIndependentProcess(value);
        return this;
    }

    public DownloadTask setWifiOption(boolean value) {
        this.configBuilder.onlyWifi(value);
        return this;
    }

    public DownloadTask setResumeOption(boolean value) {
        this.configBuilder.autoResumed(value);
        return this;
    }

    public DownloadTask setHttpOption(boolean value) {
        this.configBuilder.needDefaultHttpServiceBackUp(value);
        return this;
    }

    public DownloadTask setReuseOption(boolean value) {
        this.configBuilder.needReuseChunkRunnable(value);
        return this;
    }

    public DownloadTask setNotifyOption(boolean value) {
        this.configBuilder.notificationEnable(value);
        return this;
    }

    public DownloadTask setRwOption(boolean value) {
        this.configBuilder.needSdkMonitor(value);
        return this;
    }

    public DownloadTask setNetOption(boolean value) {
        this.configBuilder.chunkDowngradeRetry(value);
        return this;
    }

    /**
     * build must come first because applyRetryInterceptor reads downloadInfo's expected length.
     * The returned id is the new info's id, or 0 when build yields null.
     */
    public int startDownload() {
        this.downloadInfo = this.configBuilder.build();
        this.applyRetryInterceptor();
        DownloadManager.getInstance().tryDownload(this);
        return this.downloadInfo == null ? 0 : this.downloadInfo.getId();
    }

    /**
     * Removes from target every key present in keys. In mergeFrom this runs just before
     * copyArrayInto, which then puts each of those keys back with the other task's value.
     */
    private void removeMatchingKeys(SparseArray target, SparseArray keys) {
        if (target != null && keys != null) {
            int size = keys.size();

            for(int i = 0; i < size; ++i) {
                target.remove(keys.keyAt(i));
            }

        }
    }

    /**
     * Copies entries with their keys, overwriting any equal key in target. Null values are copied
     * as they are, unlike replaceAll.
     */
    private void copyArrayInto(SparseArray source, SparseArray target) {
        if (source != null && target != null) {
            int size = source.size();

            for(int i = 0; i < size; ++i) {
                int key = source.keyAt(i);
                target.put(key, source.get(key));
            }

        }
    }

    /**
     * The caller's array is read without locking it; null values are skipped, so the result can
     * hold fewer entries than source.
     */
    private void replaceAll(SparseArray<DownloadParams> target, SparseArray<DownloadParams> source) {
        target.clear();

        for(int i = 0; i < source.size(); ++i) {
            int key = source.keyAt(i);
            DownloadParams listener = source.get(key);
            if (listener != null) {
                target.put(key, listener);
            }
        }

    }

    /**
     * Replaces the whole group for MAIN, SUB or NOTIFICATION. A null array or any other type
     * changes nothing, and typeTaskMap and typeByIdMap are not touched.
     */
    public void addAllForType(SparseArray<DownloadParams> listeners, DownloadCallback type) {
        if (listeners != null) {
            try {
                if (type == DownloadCallback.MAIN) {
                    synchronized(this.mainListeners) {
                        this.replaceAll(this.mainListeners, listeners);
                    }
                } else if (type == DownloadCallback.SUB) {
                    synchronized(this.subListeners) {
                        this.replaceAll(this.subListeners, listeners);
                    }
                } else if (type == DownloadCallback.NOTIFICATION) {
                    synchronized(this.notificationListeners) {
                        this.replaceAll(this.notificationListeners, listeners);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns null for any type other than the three groups; callers check for that, except
     * notifyListenersOfType, which is only called with MAIN and SUB.
     */
    public SparseArray<DownloadParams> getListenersByType(DownloadCallback type) {
        if (type == DownloadCallback.MAIN) {
            return this.mainListeners;
        } else if (type == DownloadCallback.SUB) {
            return this.subListeners;
        } else {
            return type == DownloadCallback.NOTIFICATION ? this.notificationListeners : null;
        }
    }

    private void notifyListenersOfType(DownloadCallback type) {
        SparseArray<DownloadParams> listeners = this.getListenersByType(type);
        // The array lock is held while each startTask call runs, so adds and removes on this group
        // wait until all listeners have been passed on.
        synchronized(listeners) {
            for(int i = 0; i < listeners.size(); ++i) {
                DownloadParams listener = listeners.get(listeners.keyAt(i));
                if (listener != null) {
                    DownloadManager.getInstance().startTask(this.getCurrentStatus(), listener, type, false);
                }
            }

        }
    }

}
