/*
 * Connects this process to the download service that runs in its own process, and forwards work to
 * it through an AIDL proxy. Callers use tryDownload or setRemoteValue. While the proxy is null,
 * tasks wait in the inherited pendingTasks map, the value waits in pendingRemoteValue, and a bind
 * is started. When onServiceConnected delivers the binder, the waiting value and tasks are sent
 * on. Below API 26, in the main process, a death recipient rebinds after the remote process dies
 * and then resumes matching tasks on the CPU executor.
 */
package com.ss.android.socialbase.downloader.impls;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.settings.DownloadConfig;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceBase;
import com.ss.android.socialbase.downloader.downloader.IDownloadProcessService;
import com.ss.android.socialbase.downloader.downloader.IndependentProcessDownloadService;
import com.ss.android.socialbase.downloader.downloader.ServiceBinderCallback;
import com.ss.android.socialbase.downloader.downloader.TaskStore;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.DownloadTask;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.ipc.BinderBridge;
import com.ss.android.socialbase.downloader.ipc.BufferUtils;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;

import java.util.ArrayList;
import java.util.List;

public class IndependentDownloadConnection extends DownloadServiceBase implements ServiceConnection {

    public static final String TAG = IndependentDownloadConnection.class.getSimpleName();
    /**
     * Static, so it is shared by every instance in the process. It counts restarts scheduled by
     * the death recipient, which stops scheduling once the count reaches 5.
     */
    public static int restartCount = 0;
    /**
     * Wall-clock milliseconds of the last scheduled restart. It starts at 0, so the first death
     * always passes the 15 s gap check.
     */
    public static long lastRestartTime = 0;
    public Handler mainHandler;
    /**
     * -1 means no value is waiting. Any other value set while unbound is sent once the proxy
     * arrives.
     */
    public int pendingRemoteValue = -1;

    /**
     * The last connection passed to bindService, stored even when it is null. It is only read for
     * logging in binderDied.
     */
    public ServiceConnection serviceConnection;

    public IndependentDownloadConnection() {
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static long setLastRestartTime(long time) {
        lastRestartTime = time;
        return time;
    }

    /**
     * Null until onServiceConnected, and null again after a disconnect or a binding death. Every
     * forwarding method branches on it.
     */
    public IDownloadProcessService aidlService;
    public ServiceBinderCallback serviceBinderCallback;

    @Override
    public void setRemoteValue(int value) {
        // While unbound only the latest value is kept, overwriting any earlier one. A
        // RemoteException drops the value after printing it.
        IDownloadProcessService iDownloadProcessService = this.aidlService;
        if (iDownloadProcessService == null) {
            this.pendingRemoteValue = value;
        } else {
            try {
                iDownloadProcessService.setRemoteValue(value);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void ensureBound() {
        // Binding is asynchronous, so the proxy stays null until onServiceConnected. A second call
        // made before then issues another bind.
        if (this.aidlService == null) {
            bindService(DownloadComponentManager.getAppContext(), this);
        }
    }

    /**
     * The anonymous callbacks below reach instance state through static accessors like this one.
     */
    public static Handler getMainHandler(IndependentDownloadConnection downloadConnection) {
        return downloadConnection.mainHandler;
    }

    public static void resumeTasks(IndependentDownloadConnection downloadConnection) {
        downloadConnection.resumeDownloaderProcessTaskForDied();
    }

    public static int getRestartCount() {
        return restartCount;
    }

    public static int incrementRestartCount() {
        // Post-increment, so it returns the count from before adding one.
        return restartCount++;
    }

    public static long getLastRestartTime() {
        return lastRestartTime;
    }

    private void resumeDownloaderProcessTaskForDied() {
        TaskStore taskStore;
        DownloadLogger.debug(TAG, "resumeDownloaderProcessTaskForDied: ");
        // If the app context, DownloadConfig.mimeType or the download monitor is missing, nothing
        // happens. Otherwise, tasks listed under that value that need the independent process and
        // have real status -5 go to the task store with argument 1.
        if (DownloadComponentManager.getAppContext() == null || TextUtils.isEmpty(DownloadConfig.mimeType) || (taskStore = DownloadComponentManager.getDownloadMonitor()) == null) {
            return;
        }
        IDownloadProxy downloader = DownloaderHolder.getDownloader(true);
        if (downloader != null) {
            List<DownloadInfo> tasksByMime = downloader.getTasksByUrl(DownloadConfig.mimeType);
            if (tasksByMime == null || tasksByMime.isEmpty()) {
                return;
            }
            List arrayList = new ArrayList();
            for (DownloadInfo downloadInfo : tasksByMime) {
                if (downloadInfo != null && downloadInfo.isNeedIndependentProcess() && downloadInfo.getRealStatus() == -5) {
                    arrayList.add(downloadInfo);
                }
            }
            if (!arrayList.isEmpty()) {
                DownloadLogger.debug(TAG, "resumeDownloaderProcessTaskForDied: resume size =" + arrayList.size());
                taskStore.storeTasks(arrayList, 1);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // bindService adds this extra in the main process. When it is true, the matching bugfix
        // flag is persisted here before a new binder is returned.
        if (intent != null && intent.getBooleanExtra("fix_downloader_db_sigbus", false)) {
            Log.w(TAG, "downloader process sync database on main process!");
            DownloadSettings.putBugfixFlag("fix_sigbus_downloader_db", true);
        }
        DownloadLogger.debug(TAG, "onBind IndependentDownloadBinder");
        return new DownloadProcessBinder();
    }


    @Override
    public void onBindingDied(ComponentName componentName) {
        // Only the proxy and the callback are touched; isServiceBound keeps its value.
        this.aidlService = null;
        ServiceBinderCallback callback = this.serviceBinderCallback;
        if (callback != null) {
            callback.onServiceDisconnected();
        }
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        DownloadLogger.debug(TAG, "onServiceConnected ");
        this.aidlService = IDownloadProcessService.Stub.asInterface(iBinder);
        DownloadComponentManager.getAppContext();
        // The death watch is set up only below API 26, when flag 512 is set and this is the main
        // process.
        if (Build.VERSION.SDK_INT < 26) {
            if (BufferUtils.isFlagSet(512) && DownloadUtils.isMainProcess()) {
                try {
                    iBinder.linkToDeath(new IBinder.DeathRecipient() {
                        @Override
                        public void binderDied() {
                            DownloadLogger.warn(getTag(), "binderDied: mServiceConnection = " + getServiceConnection(IndependentDownloadConnection.this));
                            // Restart the downloader process at most 5 times, at least 15 seconds apart
                            if (getRestartCount() < 5 && System.currentTimeMillis() - getLastRestartTime() > 15000) {
                                // Example: after restarts at 0 s and 10 s, a death at 20 s is
                                // ignored because only 10 s have passed. A death at 26 s schedules
                                // a rebind 1 s later.
                                getMainHandler(IndependentDownloadConnection.this).postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        DownloadLogger.debug(getTag(), "run: restart downloader process !!");
                                        // Marks the next onServiceConnected to resume tasks once
                                        // the new process is up.
                                        setNeedResumeTasks(IndependentDownloadConnection.this, true);
                                        try {
                                            IndependentDownloadConnection.this.bindService(DownloadComponentManager.getAppContext(), IndependentDownloadConnection.this);
                                        } catch (Throwable e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }, 1000);
                                // Count and time are recorded when the death is seen, not when the
                                // delayed rebind runs.
                                incrementRestartCount();
                                setLastRestartTime(System.currentTimeMillis());
                            }
                        }
                    }, 0);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Set only by a death-triggered rebind. The resume waits 1 s and runs off the main
                // thread on the CPU executor. Clearing the flag keeps later reconnects from
                // resuming again.
                if (this.needResumeTasks) {
                    this.mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DownloadComponentManager.getCpuExecutor().execute(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        resumeTasks(IndependentDownloadConnection.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }, 1000);
                    this.needResumeTasks = false;
                }
            }
        }
        // The callback learns of the binder before the waiting work is sent.
        ServiceBinderCallback callback = this.serviceBinderCallback;
        if (callback != null) {
            callback.onServiceBound(iBinder);
        }
        DownloadLogger.debug(TAG, "onServiceConnected aidlService!=null" + (this.aidlService != null) + " pendingTasks.size:" + pendingTasks.size());
        if (this.aidlService != null) {
            DownloadManager.getInstance().notifyListeners();
            isServiceBound = true;
            isBinding = false;
            // pendingRemoteValue is not reset after sending, so each later connection sends it
            // again.
            int pendingValue = this.pendingRemoteValue;
            if (pendingValue != -1) {
                try {
                    this.aidlService.setRemoteValue(pendingValue);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // The queue is copied and emptied under its lock, then each task is sent. A task whose
            // send throws goes back under the same key for a later flush.
            synchronized (pendingTasks) {
                if (this.aidlService != null) {
                    SparseArray clone = pendingTasks.clone();
                    pendingTasks.clear();
                    for (int i = 0; i < clone.size(); i++) {
                        DownloadTask downloadTask = (DownloadTask) clone.get(clone.keyAt(i));
                        if (downloadTask != null) {
                            try {
                                this.aidlService.tryDownload(BinderBridge.wrapDownloadInfo(downloadTask));
                            } catch (RemoteException e) {
                                e.printStackTrace();
                                pendingTasks.put(clone.keyAt(i), downloadTask);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void tryDownloadLocally(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        // getCurrentStatus serves as the task key here, as in the pendingTasks lookups. The task
        // is marked paused in DownloadManager and then scheduled on the in-process engine. Nothing
        // is scheduled when no engine exists.
        DownloadManager.getInstance().setTaskPaused(downloadTask.getCurrentStatus(), true);
        AbsDownloadEngine serviceImpl = DownloadComponentManager.getServiceImpl();
        if (serviceImpl != null) {
            serviceImpl.scheduleTask(downloadTask);
        }
    }

    @Override
    public void bindService(Context context, ServiceConnection serviceConnection) {
        try {
            DownloadLogger.debug(TAG, "bindService");
            Intent intent = new Intent(context, IndependentProcessDownloadService.class);
            // In the main process, the current fix_sigbus_downloader_db setting travels as an
            // extra that onBind reads in the service process.
            if (DownloadUtils.isMainProcess()) {
                intent.putExtra("fix_downloader_db_sigbus", DownloadSettings.getDefault().isEnabled("fix_sigbus_downloader_db"));
            }
            if (serviceConnection != null) {
                // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if needed. With a
                // null connection only startService runs.
                context.bindService(intent, serviceConnection, 1);
            }
            this.serviceConnection = serviceConnection;
            // Because the service is started as well as bound, it keeps running after unbinding.
            context.startService(intent);
        } catch (Throwable th) {
            // Any failure, including one from startService, is printed and swallowed, and
            // aidlService is left unchanged.
            th.printStackTrace();
        }
    }

    @Override
    public void tryDownload(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        DownloadLogger.debug(TAG, "tryDownload aidlService == null:" + (this.aidlService == null));
        // While unbound, the task waits in pendingTasks and onServiceConnected sends it.
        if (this.aidlService == null) {
            addPendingTask(downloadTask);
            bindService(DownloadComponentManager.getAppContext(), this);
            return;
        }
        // A queued copy under the same key is removed before the direct send, so the flush below
        // does not send it twice. The unlocked check skips the lock when nothing is queued.
        if (pendingTasks.get(downloadTask.getCurrentStatus()) != null) {
            synchronized (pendingTasks) {
                if (pendingTasks.get(downloadTask.getCurrentStatus()) != null) {
                    pendingTasks.remove(downloadTask.getCurrentStatus());
                }
            }
        }
        try {
            // A RemoteException here only prints; the task is not queued for a retry.
            this.aidlService.tryDownload(BinderBridge.wrapDownloadInfo(downloadTask));
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // The queue is emptied either way. The loop that resends queued tasks, putting failures
        // back, runs only when getServiceImpl returns an engine.
        synchronized (pendingTasks) {
            SparseArray clone = pendingTasks.clone();
            pendingTasks.clear();
            if (DownloadComponentManager.getServiceImpl() != null) {
                for (int i = 0; i < clone.size(); i++) {
                    DownloadTask queuedTask = (DownloadTask) clone.get(clone.keyAt(i));
                    if (queuedTask != null) {
                        try {
                            this.aidlService.tryDownload(BinderBridge.wrapDownloadInfo(queuedTask));
                        } catch (RemoteException e) {
                            e.printStackTrace();
                            pendingTasks.put(clone.keyAt(i), queuedTask);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setServiceBinderCallback(ServiceBinderCallback serviceBinderCallback) {
        this.serviceBinderCallback = serviceBinderCallback;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        DownloadLogger.debug(TAG, "onServiceDisconnected ");
        // Clearing the proxy and the bound flag makes the next tryDownload queue its task and bind
        // again.
        this.aidlService = null;
        isServiceBound = false;
        ServiceBinderCallback callback = this.serviceBinderCallback;
        if (callback != null) {
            callback.onServiceDisconnected();
        }
    }

    /**
     * Set by the death recipient before rebinding, and cleared by onServiceConnected once the
     * resume is posted.
     */
    public boolean needResumeTasks;

    public static ServiceConnection getServiceConnection(IndependentDownloadConnection downloadConnection) {
        return downloadConnection.serviceConnection;
    }

    /**
     * Returns its argument, so callers can use the assignment as an expression.
     */
    public static boolean setNeedResumeTasks(IndependentDownloadConnection downloadConnection, boolean needResumeTasks) {
        downloadConnection.needResumeTasks = needResumeTasks;
        return needResumeTasks;
    }

    public static String getTag() {
        return TAG;
    }
}
