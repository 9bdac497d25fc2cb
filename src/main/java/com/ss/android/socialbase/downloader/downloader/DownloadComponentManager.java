/*
 * Keeps process-wide static references to the download library's parts: the application context,
 * the thread pools, the HTTP GET and HEAD services, the cache, the notifier, the event handler and
 * the listener lists. initComponents runs once. It copies values from a DownloadConfig through
 * setters, most of which ignore null. It then fills any part still null with a default, clamps the
 * thread limit, registers a connectivity receiver and starts the per-process setup. Most getters
 * create their default lazily with a double-checked null test under the class monitor on volatile
 * fields, so callers that skip initComponents still get working objects. The executeGet and
 * executeHead families send requests through the network libraries in the order from
 * getNetLibOrder and fall back from one library to the next.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.socialbase.downloader.aidl.DownloadDetail;
import com.ss.android.socialbase.downloader.aidl.DownloadEventListener;
import com.ss.android.socialbase.downloader.aidl.DownloadProcessListener;
import com.ss.android.socialbase.downloader.aidl.DownloadMonitor;
import com.ss.android.socialbase.downloader.aidl.IDownloadHandler;
import com.ss.android.socialbase.downloader.aidl.SyncCallback;
import com.ss.android.socialbase.downloader.app.AppContextHolder;
import com.ss.android.socialbase.downloader.constants.DownloadConstants;
import com.ss.android.socialbase.downloader.constants.SyncEventType;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.impls.AbsDownloadEngine;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadCache;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadEngine;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadStarter;
import com.ss.android.socialbase.downloader.impls.DefaultEventHandler;
import com.ss.android.socialbase.downloader.impls.DefaultNotifier;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.impls.DownloadServiceStarter;
import com.ss.android.socialbase.downloader.impls.DownloaderHolder;
import com.ss.android.socialbase.downloader.impls.IndependentDownloadConnection;
import com.ss.android.socialbase.downloader.impls.OkHttpConnectionFactory;
import com.ss.android.socialbase.downloader.impls.OkHttpHeadConnectionFactory;
import com.ss.android.socialbase.downloader.impls.TaskKeyGenerator;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.DownloadTask;
import com.ss.android.socialbase.downloader.info.NameValuePair;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.monitor.DownloadErrorReporter;
import com.ss.android.socialbase.downloader.monitor.DownloadEventReporter;
import com.ss.android.socialbase.downloader.monitor.DownloadEventSink;
import com.ss.android.socialbase.downloader.network.DownloadDataSource;
import com.ss.android.socialbase.downloader.network.FileAccessor;
import com.ss.android.socialbase.downloader.network.GetHttpService;
import com.ss.android.socialbase.downloader.network.HeadResponse;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.thread.NamedThreadFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import org.json.JSONObject;

/**
 * Every member is static, so all callers in the process share one set of components and flags.
 */
public class DownloadComponentManager {
    /**
     * addDownloadTask appends to this list under the list's own monitor. getSyncTaskList hands out
     * the list itself, not a copy.
     */
    public static volatile List<DownloadProcessListener> downloadTaskList = new ArrayList();
    /**
     * Turned on by a config with resume enabled or by startMultiProcessService. It is turned back
     * off only when starting the service throws.
     */
    public static volatile boolean multiProcessStarted = false;
    public static volatile OkHttpClient okHttpClient = null;
    public static boolean receiverRegistered = false;
    /**
     * One thread per core plus one, e.g. 4 cores give 5. It also caps maxDownloadThreads in
     * initComponents.
     */
    public static final int cpuThreadCount = Runtime.getRuntime().availableProcessors() + 1;
    /**
     * Twice the cores plus one, e.g. 4 cores give 9 chunk threads.
     */
    public static final int chunkThreadCount = (Runtime.getRuntime().availableProcessors() * 2) + 1;
    /**
     * The mix pool and the db pool use the same size as the cpu pool.
     */
    public static final int mixThreadCount = cpuThreadCount;
    public static final int dbThreadCount = mixThreadCount;
    /**
     * Default of 8192. initComponents replaces it only with a config value above 1024.
     */
    public static int bufferSize = 8192;
    /**
     * dispatchSyncEvent empties this list after each dispatch, so a registered callback hears at
     * most one sync event.
     */
    public static final List<SyncCallback> syncCallbacks = new ArrayList();
    /**
     * notifyDownloadState and notifyDownloadEvent hold this list's monitor while they call
     * listeners, so every callback runs on the notifying thread with the lock held.
     */
    public static final List<DownloadEventListener> downloadListeners = new ArrayList();
    public static boolean componentEnabled = true;
    public static volatile boolean componentInitialized = false;
    public static volatile AlarmManager alarmManager = null;
    public static volatile Context appContext = null;
    public static volatile FileAccessor defaultHeadHttpService;
    public static volatile DownloadServiceDelegate downloadRecordStore;
    public static volatile DownloadServiceDelegate downloadStore;
    public static volatile FileAccessor headHttpService;
    public static volatile GetHttpService httpService;
    /**
     * Recomputed by every setHttpService call. It is true only while an injected GET service is
     * present.
     */
    public static boolean httpServiceReady = false;
    public static volatile GetHttpService defaultGetHttpService = null;
    public static volatile DownloadCallback downloadCallback = null;
    public static volatile ExecutorService cpuExecutor = null;
    public static volatile ExecutorService ioExecutor = null;
    public static volatile ExecutorService mixExecutor = null;
    public static volatile ExecutorService subExecutor = null;
    public static volatile ExecutorService downloadExecutor = null;
    public static volatile ExecutorService chunkExecutor = null;
    public static volatile ExecutorService okHttpExecutor = null;
    public static volatile ExecutorService dbExecutor = null;
    public static volatile TaskStore downloadMonitor;
    public static volatile DownloadReceiver sDownloadReceiver;
    public static volatile IDownloadHandler downloadInfoProvider;
    public static volatile DownloadDao downloadCache;
    public static volatile FileNameResolver fileNameResolver;
    public static volatile AbsDownloadEngine serviceImpl;
    public static volatile DownloadNotifier notifier;
    public static volatile ResponseHandler eventHandler;
    public static volatile ChunkLengthProvider downloadStarter;
    public static volatile DownloadDetail downloadProxy;
    /**
     * Filled from the config's getProgressRatio in initComponents and returned as is by
     * getRetryCount.
     */
    public static int retryCount;
    /**
     * After initComponents it lies between 1 and cpuThreadCount.
     */
    public static int maxDownloadThreads;
    public static DownloadEventReporter logDelegate;
    public static DownloadEventSink downloadLogger;
    public static ProgressCallback downloadSyncHelper;
    public static volatile DownloadMonitor extraSettings;

    public static DownloadEventReporter getLogDelegate() {
        return logDelegate;
    }

    public static void setDownloadSyncHelper(ProgressCallback progressCallback) {
        downloadSyncHelper = progressCallback;
    }

    /**
     * Runs at most once. A later call only logs an error. The steps run in order: apply config
     * values, fill defaults for the parts still null, clamp the thread limit, register the
     * receiver, then set up the process context or stop the local downloader.
     */
    public static synchronized void initComponents(DownloadConfig downloadConfig) {
        synchronized (DownloadComponentManager.class) {
            if (componentInitialized) {
                DownloadLogger.error("DownloadComponentManager", "component has init");
            } else {
                // Captured before the config can turn multi-process mode on. This lets the process
                // check below tell whether this very call switched the mode on.
                boolean hasStarted = multiProcessStarted;
                if (downloadConfig != null) {
                    // The context goes in first. registerConnectivityReceiver below needs it, and
                    // if it stays null the registration throws, the error is caught and printed,
                    // and receiverRegistered stays false.
                    initAppContext(downloadConfig.getAppContext());
                    setDownloadCache(downloadConfig.getDownloadDao());
                    // Config getters map to fields by the setter called, not by their names. For
                    // example getMonitorExecutor feeds the chunk pool, getCallbackExecutor the db
                    // pool and getRetryExecutor the io pool.
                    setFileNameResolver(downloadConfig.getSegmentStore());
                    setDownloadProxy(downloadConfig.getHttpClient());
                    setHttpService(downloadConfig.getProgressListener());
                    setMaxDownloadThreads(downloadConfig.getMaxThreads());
                    setChunkExecutor(downloadConfig.getMonitorExecutor());
                    setHeadHttpService(downloadConfig.getFileAccessor());
                    setDownloadMonitor(downloadConfig.getTaskStore());
                    setCpuExecutor(downloadConfig.getCpuExecutor());
                    setDownloadExecutor(downloadConfig.getIoExecutor());
                    setMixExecutor(downloadConfig.getNetworkExecutor());
                    setIoExecutor(downloadConfig.getRetryExecutor());
                    setSubExecutor(downloadConfig.getDbExecutor());
                    setDbExecutor(downloadConfig.getCallbackExecutor());
                    setDownloadInfoProvider(downloadConfig.getDownloadNotifier());
                    setOkHttpExecutor(downloadConfig.getScheduleExecutor());
                    setNotifier(downloadConfig.getTaskScheduler());
                    if (downloadConfig.getServiceBridge() != null) {
                        downloadCallback = downloadConfig.getServiceBridge();
                    }
                    // The config's getRetryCount is used as the buffer size. For example 512 is
                    // ignored and 8192 stays, while 16384 replaces it.
                    if (downloadConfig.getRetryCount() > 1024) {
                        bufferSize = downloadConfig.getRetryCount();
                    }
                    setEventHandler(downloadConfig.getResponseHandler());
                    // Only sets the flag. No service is started here, unlike
                    // startMultiProcessService.
                    if (downloadConfig.isResumeEnabled()) {
                        multiProcessStarted = true;
                    }
                    retryCount = downloadConfig.getProgressRatio();
                    setExtraSettings(downloadConfig.getDownloadMonitor());
                    setComponentEnabled(downloadConfig.isMultiThreadEnabled());
                }
                // These are the same defaults the lazy getters create, so a later getter returns
                // the instance made here.
                if (downloadCache == null) {
                    downloadCache = new DefaultDownloadCache();
                }
                if (downloadRecordStore == null) {
                    downloadRecordStore = new DownloadServiceStarter();
                }
                if (downloadStore == null) {
                    downloadStore = new IndependentDownloadConnection();
                }
                if (fileNameResolver == null) {
                    fileNameResolver = new TaskKeyGenerator();
                }
                if (serviceImpl == null) {
                    serviceImpl = new DefaultDownloadEngine();
                }
                if (notifier == null) {
                    notifier = new DefaultNotifier();
                }
                if (eventHandler == null) {
                    eventHandler = new DefaultEventHandler();
                }
                if (downloadStarter == null) {
                    downloadStarter = new DefaultDownloadStarter();
                }
                // Clamps the thread limit. With 4 cores, cpuThreadCount is 5, so a configured 0 or
                // 12 becomes 5 and a configured 3 stays 3.
                if (maxDownloadThreads <= 0 || maxDownloadThreads > cpuThreadCount) {
                    maxDownloadThreads = cpuThreadCount;
                }
                // Runs even when downloadConfig is null.
                registerConnectivityReceiver();
                // The else branch runs only when this call turned multi-process mode on (it was
                // off before) and the current process is not the main one. In that case the local
                // downloader stops all its tasks instead of setting up the process context.
                if (!multiProcessStarted || hasStarted || DownloadUtils.isMainProcess()) {
                    // On the main thread, the process-context setup is posted to the download
                    // executor. On any other thread it runs inline.
                    if (DownloadUtils.isMainThread()) {
                        ExecutorService executor = getDownloadExecutor();
                        if (executor != null) {
                            executor.execute(new Runnable() {
                                public void run() {
                                    Context appContext = DownloadComponentManager.getAppContext();
                                    if (appContext != null) {
                                        DownloadUtils.initProcessContext(appContext);
                                    }
                                }
                            });
                        }
                    } else {
                        Context context = getAppContext();
                        if (context != null) {
                            DownloadUtils.initProcessContext(context);
                        }
                    }
                } else {
                    DownloaderHolder.getDownloader(true).stopAll();
                }
                // Set last and inside the class lock, so a concurrent second call waits and then
                // sees the work as done.
                componentInitialized = true;
            }
        }
    }

    /**
     * Null entries are skipped. The int is passed to each listener unchanged.
     */
    public static void notifyDownloadState(DownloadTask downloadTask, int i) {
        synchronized (downloadListeners) {
            for (DownloadEventListener onDownloadState : downloadListeners) {
                if (onDownloadState != null) {
                    onDownloadState.onDownloadState(downloadTask, i);
                }
            }
        }
    }

    /**
     * Like most setters here, null is ignored, so a config field left null keeps the current pool
     * or the lazily made default.
     */
    public static void setCpuExecutor(ExecutorService executorService) {
        if (executorService != null) {
            cpuExecutor = executorService;
        }
    }

    public static void setDownloadExecutor(ExecutorService executorService) {
        if (executorService != null) {
            downloadExecutor = executorService;
        }
    }

    public static void setIoExecutor(ExecutorService executorService) {
        if (executorService != null) {
            ioExecutor = executorService;
        }
    }

    public static void setMixExecutor(ExecutorService executorService) {
        if (executorService != null) {
            mixExecutor = executorService;
        }
    }

    public static void setSubExecutor(ExecutorService executorService) {
        if (executorService != null) {
            subExecutor = executorService;
        }
    }

    public static void setDbExecutor(ExecutorService executorService) {
        if (executorService != null) {
            dbExecutor = executorService;
        }
    }

    public static DownloadEventSink getDownloadLogger() {
        return downloadLogger;
    }

    public static ProgressCallback getDownloadSyncHelper() {
        return downloadSyncHelper;
    }

    /**
     * The receiver object is created once. Registration is tried again on each call until one
     * succeeds, because receiverRegistered is set only after registerReceiver returns. Any failure
     * is printed and swallowed.
     */
    public static void registerConnectivityReceiver() {
        if (sDownloadReceiver == null) {
            sDownloadReceiver = new DownloadReceiver();
        }
        if (!receiverRegistered) {
            try {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                appContext.registerReceiver(sDownloadReceiver, intentFilter);
                receiverRegistered = true;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    public static synchronized boolean isMultiProcessStarted() {
        boolean started;
        synchronized (DownloadComponentManager.class) {
            started = multiProcessStarted;
        }
        return started;
    }

    /**
     * Only the first successful call does anything. The flag is set before startService, so a
     * racing call skips the work. If starting throws, the flag goes back to false and a later call
     * can retry. Outside the main process, the local downloader then stops all its tasks.
     */
    public static synchronized void startMultiProcessService() {
        synchronized (DownloadComponentManager.class) {
            if (!multiProcessStarted) {
                multiProcessStarted = true;
                try {
                    Intent intent = new Intent(getAppContext(), DownloadHandleService.class);
                    intent.setAction("com.ss.android.downloader.action.MULTI_PROCESS_NOTIFY");
                    getAppContext().startService(intent);
                    if (!DownloadUtils.isMainProcess()) {
                        DownloaderHolder.getDownloader(true).stopAll();
                    }
                } catch (Throwable th) {
                    multiProcessStarted = false;
                    th.printStackTrace();
                }
            }
        }
    }

    public static GetHttpService getHttpService() {
        return httpService;
    }

    /**
     * The lock covers only reading the reference. The caller receives the shared list itself.
     */
    public static List<DownloadProcessListener> getSyncTaskList() {
        List<DownloadProcessListener> list;
        synchronized (downloadTaskList) {
            list = downloadTaskList;
        }
        return list;
    }

    /**
     * The field is volatile, and the null check is repeated under the class lock, so two racing
     * threads do not both install a factory.
     */
    public static GetHttpService getDefaultGetHttpService() {
        if (defaultGetHttpService == null) {
            synchronized (DownloadComponentManager.class) {
                if (defaultGetHttpService == null) {
                    defaultGetHttpService = new OkHttpConnectionFactory();
                }
            }
        }
        return defaultGetHttpService;
    }

    public static FileAccessor getHeadHttpService() {
        return headHttpService;
    }

    /**
     * Same lazy pattern as getDefaultGetHttpService, for the built-in HEAD factory.
     */
    public static FileAccessor getDefaultHeadHttpService() {
        if (defaultHeadHttpService == null) {
            synchronized (DownloadComponentManager.class) {
                if (defaultHeadHttpService == null) {
                    defaultHeadHttpService = new OkHttpHeadConnectionFactory();
                }
            }
        }
        return defaultHeadHttpService;
    }

    /**
     * Without a configured io executor, io work shares the lazily created mix pool.
     */
    public static ExecutorService getIoExecutor() {
        return ioExecutor != null ? ioExecutor : getMixExecutor();
    }

    public static synchronized DownloadCallback getDownloadCallback() {
        DownloadCallback callback;
        synchronized (DownloadComponentManager.class) {
            callback = downloadCallback;
        }
        return callback;
    }

    /**
     * Stays null until appContext is set. After that the system alarm service is looked up once
     * and kept.
     */
    public static AlarmManager getAlarmManager() {
        if (alarmManager == null) {
            synchronized (DownloadComponentManager.class) {
                if (alarmManager == null && appContext != null) {
                    alarmManager = (AlarmManager) appContext.getSystemService("alarm");
                }
            }
        }
        return alarmManager;
    }

    /**
     * Fixed pool with core and maximum both equal to cpuThreadCount and an unbounded queue, so
     * extra tasks wait in the queue rather than adding threads.
     */
    public static ExecutorService getCpuExecutor() {
        if (cpuExecutor == null) {
            synchronized (DownloadComponentManager.class) {
                if (cpuExecutor == null) {
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(cpuThreadCount, cpuThreadCount, 15, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("DownloadThreadPool-cpu-fixed", true));
                    try {
                        // This call throws only for a non-positive keep-alive. With 15 seconds it
                        // lets idle core threads end, so an unused pool shrinks to no threads.
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    cpuExecutor = threadPoolExecutor;
                }
            }
        }
        return cpuExecutor;
    }

    /**
     * Falls back to the cpu pool when no download executor was configured. executeDownloadTask and
     * initComponents use this.
     */
    public static ExecutorService getDownloadExecutor() {
        return downloadExecutor != null ? downloadExecutor : getCpuExecutor();
    }

    /**
     * Same construction as the cpu pool, sized mixThreadCount. It is the fallback for both the io
     * and the sub executors.
     */
    public static ExecutorService getMixExecutor() {
        if (mixExecutor == null) {
            synchronized (DownloadComponentManager.class) {
                if (mixExecutor == null) {
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(mixThreadCount, mixThreadCount, 15, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("DownloadThreadPool-mix-fixed", true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    mixExecutor = threadPoolExecutor;
                }
            }
        }
        return mixExecutor;
    }

    /**
     * Without a configured sub executor, sub tasks share the mix pool.
     */
    public static ExecutorService getSubExecutor() {
        return subExecutor != null ? subExecutor : getMixExecutor();
    }

    /**
     * Fixed pool of chunkThreadCount threads, e.g. 9 on 4 cores, with the same queue and timeout
     * rules as the cpu pool.
     */
    public static ExecutorService getChunkExecutor() {
        if (chunkExecutor == null) {
            synchronized (DownloadComponentManager.class) {
                if (chunkExecutor == null) {
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(chunkThreadCount, chunkThreadCount, 15, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("DownloadThreadPool-chunk-fixed", true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    chunkExecutor = threadPoolExecutor;
                }
            }
        }
        return chunkExecutor;
    }

    /**
     * Built once. It uses 30-second connect, read and write timeouts, retries failed connections,
     * follows redirects and speaks HTTP/1.1 only. okHttpExecutor is read only here, so it must be
     * set before the first call to drive the client's dispatcher.
     */
    public static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            synchronized (DownloadComponentManager.class) {
                if (okHttpClient == null) {
                    okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
                    builder.connectTimeout(30000, TimeUnit.MILLISECONDS).readTimeout(30000, TimeUnit.MILLISECONDS).writeTimeout(30000, TimeUnit.MILLISECONDS).retryOnConnectionFailure(true).followRedirects(true).protocols(Collections.singletonList(Protocol.HTTP_1_1));
                    if (okHttpExecutor != null) {
                        builder.dispatcher(new Dispatcher(okHttpExecutor));
                    }
                    okHttpClient = builder.build();
                }
            }
        }
        return okHttpClient;
    }

    /**
     * Fixed pool of dbThreadCount threads. executeDbTask posts main-thread work here.
     */
    public static ExecutorService getDbExecutor() {
        if (dbExecutor == null) {
            synchronized (DownloadComponentManager.class) {
                if (dbExecutor == null) {
                    ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(dbThreadCount, dbThreadCount, 15, TimeUnit.SECONDS, new LinkedBlockingQueue(), new NamedThreadFactory("DownloadThreadPool-db-fixed", true));
                    try {
                        threadPoolExecutor.allowCoreThreadTimeOut(true);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                    dbExecutor = threadPoolExecutor;
                }
            }
        }
        return dbExecutor;
    }

    /**
     * No default is created. This returns null until setDownloadMonitor receives a non-null store.
     */
    public static synchronized TaskStore getDownloadMonitor() {
        TaskStore taskStore;
        synchronized (DownloadComponentManager.class) {
            taskStore = downloadMonitor;
        }
        return taskStore;
    }

    public static DownloadDao getDownloadCache() {
        if (downloadCache == null) {
            synchronized (DownloadComponentManager.class) {
                if (downloadCache == null) {
                    downloadCache = new DefaultDownloadCache();
                }
            }
        }
        return downloadCache;
    }

    public static FileNameResolver getFileNameResolver() {
        if (fileNameResolver == null) {
            synchronized (DownloadComponentManager.class) {
                if (fileNameResolver == null) {
                    fileNameResolver = new TaskKeyGenerator();
                }
            }
        }
        return fileNameResolver;
    }

    public static DownloadServiceDelegate getDownloadRecordStore() {
        if (downloadRecordStore == null) {
            synchronized (DownloadComponentManager.class) {
                if (downloadRecordStore == null) {
                    downloadRecordStore = new DownloadServiceStarter();
                }
            }
        }
        return downloadRecordStore;
    }

    public static DownloadServiceDelegate getDownloadStore() {
        if (downloadStore == null) {
            synchronized (DownloadComponentManager.class) {
                if (downloadStore == null) {
                    downloadStore = new IndependentDownloadConnection();
                }
            }
        }
        return downloadStore;
    }

    public static IDownloadHandler getDownloadInfoProvider() {
        return downloadInfoProvider;
    }

    public static AbsDownloadEngine getServiceImpl() {
        if (serviceImpl == null) {
            synchronized (DownloadComponentManager.class) {
                if (serviceImpl == null) {
                    serviceImpl = new DefaultDownloadEngine();
                }
            }
        }
        return serviceImpl;
    }

    public static int getRetryCount() {
        return retryCount;
    }

    /**
     * Without settings or their JSON, this returns the shared empty constant. Otherwise it returns
     * the settings' JSON after trying to fill the config key from it.
     */
    @NonNull
    public static JSONObject getExtraConfigJson() {
        if (extraSettings == null || extraSettings.getConfigJson() == null) {
            return DownloadConstants.emptyJson;
        }
        JSONObject configJson = extraSettings.getConfigJson();
        loadConfigKey(configJson);
        return configJson;
    }

    public static DownloadNotifier getNotifier() {
        if (notifier == null) {
            synchronized (DownloadComponentManager.class) {
                if (notifier == null) {
                    notifier = new DefaultNotifier();
                }
            }
        }
        return notifier;
    }

    public static DownloadDetail getDownloadProxy() {
        return downloadProxy;
    }

    public static ChunkLengthProvider getDownloadStarter() {
        if (downloadStarter == null) {
            synchronized (DownloadComponentManager.class) {
                if (downloadStarter == null) {
                    downloadStarter = new DefaultDownloadStarter();
                }
            }
        }
        return downloadStarter;
    }

    public static ResponseHandler getEventHandler() {
        if (eventHandler == null) {
            synchronized (DownloadComponentManager.class) {
                if (eventHandler == null) {
                    eventHandler = new DefaultEventHandler();
                }
            }
        }
        return eventHandler;
    }

    public static synchronized Context getAppContext() {
        Context context;
        synchronized (DownloadComponentManager.class) {
            context = appContext;
        }
        return context;
    }

    public static synchronized boolean isHttpServiceReady() {
        boolean ready;
        synchronized (DownloadComponentManager.class) {
            ready = httpServiceReady;
        }
        return ready;
    }

    /**
     * A netLibType of 1 picks the injected HEAD service, which may be null. Any other value picks
     * the lazily built default. A missing service raises DownloadException 1022. With needReport,
     * every outcome is reported with its elapsed time: success with the response, IOException with
     * the exception, and any other throwable with neither.
     */
    public static HeadResponse executeHeadRequest(String url, List<NameValuePair> headers, int netLibType, boolean needReport, DownloadInfo downloadInfo) throws DownloadException, IOException {
        FileAccessor headService = netLibType == 1 ? getHeadHttpService() : getDefaultHeadHttpService();
        if (headService == null) {
            throw new DownloadException(1022, new IOException("httpService not exist, netLib = " + netLibType));
        }
        // The clock is read only when reporting. The 0 is never used otherwise.
        long startMillis = needReport ? System.currentTimeMillis() : 0;
        HeadResponse head;
        try {
            head = headService.createHeadConnection(url, headers);
        } catch (IOException e) {
            if (needReport) {
                DownloadErrorReporter.report(null, url, System.currentTimeMillis() - startMillis, "head", netLibType, e, downloadInfo);
            }
            throw e;
        } catch (Throwable th) {
            if (needReport) {
                DownloadErrorReporter.report(null, url, System.currentTimeMillis() - startMillis, "head", netLibType, null, downloadInfo);
            }
            // The try body throws only IOException or unchecked throwables, so rethrowing th still
            // fits the declared exceptions.
            throw th;
        }
        if (needReport) {
            DownloadErrorReporter.report(head, url, System.currentTimeMillis() - startMillis, "head", netLibType, null, downloadInfo);
        }
        return head;
    }

    /**
     * Same rules as executeHeadRequest for GET. Type 1 picks the injected service, anything else
     * the default factory, and reports carry the tag "get". The id is passed to the service with
     * the URL and headers.
     */
    public static DownloadDataSource executeGetRequest(int id, String url, List<NameValuePair> headers, int netLibType, boolean needReport, DownloadInfo downloadInfo) throws DownloadException, IOException {
        GetHttpService getService = netLibType == 1 ? getHttpService() : getDefaultGetHttpService();
        if (getService == null) {
            throw new DownloadException(1022, new IOException("httpService not exist, netLib = " + netLibType));
        }
        long startMillis = needReport ? System.currentTimeMillis() : 0;
        DownloadDataSource downloadDataSource;
        try {
            downloadDataSource = getService.downloadWithConnection(id, url, headers);
        } catch (IOException e) {
            if (needReport) {
                DownloadErrorReporter.report(null, url, System.currentTimeMillis() - startMillis, "get", netLibType, e, downloadInfo);
            }
            throw e;
        } catch (Throwable th) {
            if (needReport) {
                DownloadErrorReporter.report(null, url, System.currentTimeMillis() - startMillis, "get", netLibType, null, downloadInfo);
            }
            throw th;
        }
        if (needReport) {
            DownloadErrorReporter.report(downloadDataSource, url, System.currentTimeMillis() - startMillis, "get", netLibType, null, downloadInfo);
        }
        return downloadDataSource;
    }

    /**
     * Zero or negative values are ignored and the previous limit stays.
     */
    public static void setMaxDownloadThreads(int maxThreads) {
        if (maxThreads > 0) {
            maxDownloadThreads = maxThreads;
        }
    }

    public static void setOkHttpExecutor(ExecutorService executorService) {
        if (executorService != null) {
            okHttpExecutor = executorService;
        }
    }

    public static void executeDownloadTask(Runnable runnable, boolean runInline) {
        if (runnable != null) {
            // With runInline true the runnable runs inline when already off the main thread. The
            // main thread always hands it to the download executor, and runInline false always
            // uses the executor.
            if (!runInline || DownloadUtils.isMainThread()) {
                getDownloadExecutor().execute(runnable);
            } else {
                runnable.run();
            }
        }
    }

    /**
     * The opposite of executeDownloadTask with runInline true: off the main thread the task always
     * runs inline, and only main-thread calls go to the db pool.
     */
    public static void executeDbTask(Runnable runnable) {
        if (runnable != null) {
            if (!DownloadUtils.isMainThread()) {
                runnable.run();
            } else {
                getDbExecutor().execute(runnable);
            }
        }
    }

    public static synchronized int getBufferSize() {
        int size;
        synchronized (DownloadComponentManager.class) {
            size = bufferSize;
        }
        return size;
    }

    /**
     * Null listeners are not added.
     */
    public static void addDownloadTask(DownloadProcessListener processListener) {
        if (processListener != null) {
            synchronized (downloadTaskList) {
                downloadTaskList.add(processListener);
            }
        }
    }

    /**
     * SYNC_START calls onSyncStart, SYNC_SUCCESS calls onSyncSuccess, and any other type calls
     * nothing. Every path still empties the list afterwards.
     */
    public static void dispatchSyncEvent(SyncEventType syncEventType) {
        synchronized (syncCallbacks) {
            if (syncCallbacks != null) {
                for (SyncCallback syncCallback : syncCallbacks) {
                    if (syncCallback != null) {
                        if (syncEventType == SyncEventType.SYNC_START) {
                            syncCallback.onSyncStart();
                        } else if (syncEventType == SyncEventType.SYNC_SUCCESS) {
                            syncCallback.onSyncSuccess();
                        }
                    }
                }
                // After this a callback must be registered again to hear the next sync.
                syncCallbacks.clear();
            }
        }
    }

    /**
     * Same iteration and locking as notifyDownloadState, but it calls onDownloadEvent.
     */
    public static void notifyDownloadEvent(DownloadTask downloadTask, int i) {
        synchronized (downloadListeners) {
            for (DownloadEventListener onDownloadEvent : downloadListeners) {
                if (onDownloadEvent != null) {
                    onDownloadEvent.onDownloadEvent(downloadTask, i);
                }
            }
        }
    }

    /**
     * Always queues on the download executor, even off the main thread.
     */
    public static void executeTask(Runnable runnable) {
        executeDownloadTask(runnable, false);
    }

    /**
     * Same inline-or-queue rule as executeDownloadTask, but using the cpu pool.
     */
    public static void executeCpuTask(Runnable runnable, boolean runInline) {
        if (runnable != null) {
            if (!runInline || DownloadUtils.isMainThread()) {
                getCpuExecutor().execute(runnable);
            } else {
                runnable.run();
            }
        }
    }

    /**
     * A null argument keeps the previous service. The ready flag is still recomputed, e.g. a null
     * passed before any service was set leaves it false.
     */
    public static void setHttpService(GetHttpService getHttpService) {
        if (getHttpService != null) {
            httpService = getHttpService;
        }
        httpServiceReady = httpService != null;
    }

    public static void setHeadHttpService(FileAccessor fileAccessor) {
        if (fileAccessor != null) {
            headHttpService = fileAccessor;
        }
    }

    public static void setDownloadCache(DownloadDao downloadDao) {
        if (downloadDao != null) {
            downloadCache = downloadDao;
        }
    }

    public static void setFileNameResolver(FileNameResolver resolver) {
        if (resolver != null) {
            fileNameResolver = resolver;
        }
    }

    public static void setExtraSettings(DownloadMonitor monitor) {
        // A config without a monitor loads no config key.
        extraSettings = monitor;
        // Global settings are reloaded on every call, even when the monitor is null.
        DownloadSettings.loadGlobal();
        loadConfigKey(monitor == null ? null : monitor.getConfigJson());
    }

    /**
     * Fills the key only while it is still empty, so the first JSON holding a non-empty value wins
     * and later ones are ignored. If the JSON lacks the entry, optString gives an empty string,
     * the key stays empty and the next call tries again. The upper-case copy is set only from a
     * non-empty key.
     */
    public static void loadConfigKey(JSONObject jSONObject) {
        if (jSONObject != null && TextUtils.isEmpty(DownloadConstants.configKey)) {
            DownloadConstants.configKey = jSONObject.optString("kllk");
            if (!TextUtils.isEmpty(DownloadConstants.configKey)) {
                DownloadConstants.configKeyUpper = DownloadConstants.configKey.toUpperCase();
            }
        }
    }

    public static void setDownloadProxy(DownloadDetail downloadDetail) {
        if (downloadDetail != null) {
            downloadProxy = downloadDetail;
        }
    }

    public static void setComponentEnabled(boolean enabled) {
        componentEnabled = enabled;
    }

    public static boolean isComponentEnabled() {
        return componentEnabled;
    }

    public static void setNotifier(DownloadNotifier downloadNotifier) {
        if (downloadNotifier != null) {
            notifier = downloadNotifier;
        }
    }

    /**
     * The first non-null context wins. The application context derived from it is stored, not the
     * argument, and is mirrored into AppContextHolder. Later calls change nothing.
     */
    public static synchronized void initAppContext(Context context) {
        synchronized (DownloadComponentManager.class) {
            if (context != null) {
                if (appContext == null) {
                    appContext = context.getApplicationContext();
                    AppContextHolder.getInstance().setContext(appContext);
                }
            }
        }
    }

    public static int getDownloadId(DownloadInfo downloadInfo) {
        // A null info counts as 0. Otherwise the id is the resolver's hash of the URL and the save
        // path, and with no resolver the result is 0.
        return downloadInfo == null ? 0 : compareNames(downloadInfo.getUrl(), downloadInfo.getSavePath());
    }

    /**
     * Despite the name, this returns the resolver's generateTaskHash for the URL and save path.
     * getDownloadId routes every id through here.
     */
    public static int compareNames(String url, String savePath) {
        FileNameResolver resolver = getFileNameResolver();
        return resolver == null ? 0 : resolver.generateTaskHash(url, savePath);
    }

    public static void setDownloadLogger(DownloadEventSink downloadEventSink) {
        downloadLogger = downloadEventSink;
    }

    public static void setEventHandler(ResponseHandler responseHandler) {
        if (responseHandler != null) {
            eventHandler = responseHandler;
        }
    }

    /**
     * Passes a retry value of 0 with no reporting. With backup on, that means the injected library
     * first and then the built-in one.
     */
    public static DownloadDataSource executeGet(boolean needDefaultHttpServiceBackUp, int id, String url, List<NameValuePair> headers) throws Exception {
        return executeGetWithRetry(needDefaultHttpServiceBackUp, id, url, headers, 0, false, null);
    }

    public static DownloadDataSource executeGetWithRetry(boolean needDefaultHttpServiceBackUp, int id, String url, List<NameValuePair> headers, int netLibShouldRetry, boolean needReport, DownloadInfo downloadInfo) throws Exception {
        // With needDefaultHttpServiceBackUp false the passed order is ignored and
        // getNetLibOrder(2) is used, so only the injected service (lib 1) is tried. With
        // needDefaultHttpServiceBackUp true the caller's value picks the order; executeGet passes
        // 0, which means lib 1 and then lib 0.
        int[] netLibOrder = getNetLibOrder(needDefaultHttpServiceBackUp ? netLibShouldRetry : 2);
        Exception exc = null;
        // The first non-null result is returned. A null result without an exception moves on to
        // the next library. Only the last exception is kept. Example: lib 1 throws and lib 0
        // returns null, so lib 1's exception is thrown. If every library returns null without
        // throwing, the result is null.
        for (int netLib : netLibOrder) {
            try {
                DownloadDataSource dataSource = executeGetRequest(id, url, headers, netLib, needReport, downloadInfo);
                if (dataSource != null) {
                    return dataSource;
                }
            } catch (Exception e) {
                exc = e;
            }
        }
        if (exc != null) {
            throw exc;
        }
        return null;
    }

    /**
     * Passes 0 to executeHeadWithRetry, so the injected library is tried first and then the
     * built-in one.
     */
    public static HeadResponse executeHead(String url, List<NameValuePair> headers) throws Exception {
        return executeHeadWithRetry(url, headers, 0, false, null);
    }

    // Order in which the network libraries are tried: 1 is the injected service, 0 the built-in one.
    public static int[] getNetLibOrder(int i) {
        // Mapping: 1 gives {0}, 2 gives {1}, 3 gives {0, 1}, and any other value, such as 0, gives
        // {1, 0}.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return new int[]{1, 0};
                }
                return new int[]{0, 1};
            }
            return new int[]{1};
        }
        return new int[]{0};
    }

    /**
     * Unlike the GET variant, there is no backup flag, and the caller's value always picks the
     * order. The fallback and exception rules match executeGetWithRetry.
     */
    public static HeadResponse executeHeadWithRetry(String url, List<NameValuePair> headers, int netLibShouldRetry, boolean needReport, DownloadInfo downloadInfo) throws Exception {
        Exception exc = null;
        for (int netLib : getNetLibOrder(netLibShouldRetry)) {
            try {
                HeadResponse response = executeHeadRequest(url, headers, netLib, needReport, downloadInfo);
                if (response != null) {
                    return response;
                }
            } catch (Exception e) {
                exc = e;
            }
        }
        if (exc != null) {
            throw exc;
        }
        return null;
    }

    /**
     * Null is ignored. When the cache is the default implementation, it is asked to schedule a
     * resume. Inside initComponents this runs before defaults are filled, so a still-null cache
     * fails the instanceof test there and no resume is scheduled by that call.
     */
    public static synchronized void setDownloadMonitor(TaskStore taskStore) {
        synchronized (DownloadComponentManager.class) {
            if (taskStore != null) {
                downloadMonitor = taskStore;
                if (downloadCache instanceof DefaultDownloadCache) {
                    ((DefaultDownloadCache) downloadCache).scheduleResume();
                }
            }
        }
    }

    /**
     * In initComponents this receives the config's getMonitorExecutor value.
     */
    public static void setChunkExecutor(ExecutorService executorService) {
        if (executorService != null) {
            chunkExecutor = executorService;
        }
    }

    /**
     * Assigns only while no provider is set, so the first non-null provider stays for good. A null
     * passed while none is set leaves it null.
     */
    public static void setDownloadInfoProvider(IDownloadHandler iDownloadHandler) {
        if (downloadInfoProvider == null) {
            downloadInfoProvider = iDownloadHandler;
        }
    }
}
