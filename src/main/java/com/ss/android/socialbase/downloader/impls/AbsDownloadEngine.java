/*
 * Keeps every download task in one of five id-keyed SparseArrays (running, paused, failed, retry,
 * finished) and moves it between them as status messages arrive. Requests such as scheduleTask,
 * restartTask, tryResumeTask and the bulk resume methods lead to enqueueTask, which removes the id
 * from the other arrays, filters a repeat start within 50 ms, puts the task in runningTasks and
 * hands it to the subclass through storeTask. Tasks with an enqueue type first pass through
 * waitQueue, and advanceQueue starts the next one when a task leaves the running state.
 * handleMessage, the callback given to mainHandler, notifies listeners and then calls
 * onStatusChanged; cancel and delete requests clear alarms and notifications, then delete files
 * and records on a CPU-task thread. Locking mixes the instance monitor, the class monitor and
 * per-array monitors.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.aidl.DownloadConfig;
import com.ss.android.socialbase.downloader.aidl.FileUriProvider;
import com.ss.android.socialbase.downloader.aidl.DownloadDetail;
import com.ss.android.socialbase.downloader.aidl.DownloadParams;
import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.DownloadCallback;
import com.ss.android.socialbase.downloader.constants.EnqueueType;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.constants.StatusUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.DownloadFacade;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusHandler;
import com.ss.android.socialbase.downloader.downloader.ProgressCallback;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.DownloadTask;
import com.ss.android.socialbase.downloader.ipc.BufferUtils;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;
import com.ss.android.socialbase.downloader.ipc.ListenerNotifier;
import com.ss.android.socialbase.downloader.ipc.SynchronizedMap;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.monitor.DownloadErrorReporter;
import com.ss.android.socialbase.downloader.notification.NotificationHelper;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.thread.DownloadHandler;
import com.ss.android.socialbase.downloader.thread.DownloadRunnable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 抽象的下载引擎。
 */
public abstract class AbsDownloadEngine implements DownloadHandler.MessageCallback {

    /**
     * 正在执行下载逻辑的所有任务
     */
    public final SparseArray<DownloadTask> runningTasks = new SparseArray<>();

    /**
     * onStatusChanged fills this on status -6 or -3; enqueueTask, deleteTask and cleanTask remove
     * entries from it.
     */
    public final SparseArray<DownloadTask> pausedTasks = new SparseArray<>();

    /**
     * onStatusChanged fills this on status -1 or -7, keeping an entry that is already present;
     * restartFailedTask looks here before retryTasks, and retryFailedTasksByUrls walks it.
     */
    public final SparseArray<DownloadTask> failedTasks = new SparseArray<>();

    /**
     * onStatusChanged fills this on status 7; tryResumeTask re-enqueues an entry here while its
     * info is waiting on a retry delay.
     */
    public final SparseArray<DownloadTask> retryTasks = new SparseArray<>();

    /**
     * onStatusChanged fills this on status 8 without removing the id from runningTasks, so a
     * finished task can sit in both arrays; tryRetryTask reads only this array.
     */
    public final SparseArray<DownloadTask> finishedTasks = new SparseArray<>();

    /**
     * 添加listener时还没有开始下载的任务，开始下载时合并到新任务中
     */
    public final SynchronizedMap<Integer, DownloadTask> tempTasks = new SynchronizedMap<>();

    /**
     * 记录每一个任务最新一次的开始时间，用于过滤50毫秒内重复的下载
     */
    public final SparseArray<Long> lastStartTimes = new SparseArray<>();

    /**
     * 排队下载的任务队列
     */
    public final LinkedBlockingDeque<DownloadTask> waitQueue = new LinkedBlockingDeque<>();

    /**
     * Built on the main looper with this engine as its message callback; it is also used to post
     * notification cancels and listener callbacks, and is handed to each DownloadStatusHandler.
     */
    public final DownloadHandler mainHandler = new DownloadHandler(Looper.getMainLooper(), this);

    /**
     * Fetched once when the engine is constructed; queryFailedTask on it is the lookup for stored
     * DownloadInfo used across this class.
     */
    public final DownloadDao infoStore = DownloadComponentManager.getDownloadCache();

    // 供匿名内部类调用删除逻辑
    public static void callDeleteTask(AbsDownloadEngine engine, int id, final boolean isDeleteFile) {
        // Runs the private, instance-synchronized deleteTask for the id, so the deletion holds the
        // engine monitor on whatever thread calls this.
        final int id_f = id;
        engine.deleteTask(id_f, isDeleteFile);
    }

    // 供匿名内部类调用清理逻辑
    public static void callCleanTask(AbsDownloadEngine engine, int id, final boolean isDeleteFile) {
        // Runs cleanTask for the id; cleanTask itself takes no engine lock.
        final int id_f = id;
        engine.cleanTask(id_f, isDeleteFile);
    }

    /**
     * Checks running, failed, paused, retry and finished in that order and returns the first hit
     * or null; since a finished task can still be in runningTasks, the running entry wins. It
     * takes no lock itself: addTaskListener and addTaskListenerInternal hold the instance monitor,
     * cancelTask does not.
     */
    private DownloadTask findTask(int downloadId) {
        DownloadTask downloadTask = runningTasks.get(downloadId);
        if (downloadTask == null) {
            downloadTask = failedTasks.get(downloadId);
            if (downloadTask == null) {
                downloadTask = pausedTasks.get(downloadId);
                if (downloadTask == null) {
                    downloadTask = retryTasks.get(downloadId);
                    if (downloadTask == null) {
                        downloadTask = finishedTasks.get(downloadId);
                    }
                }
            }
        }
        return downloadTask;
    }

    /**
     * onStatusChanged calls this after a task fails, is canceled, finishes, reaches -3 or enters
     * delayed retry. It drops the queue head when its getCurrentStatus value equals the given id,
     * then starts the new head through enqueueTask while leaving it in the queue. Example: queue
     * [A(5), B(9)] and advanceQueue(5) polls A and enqueues B; B stays at the head until
     * advanceQueue(9) removes it.
     */
    private void advanceQueue(int newStreamTaskId) {
        // This check is outside the lock and only saves locking; emptiness is checked again under
        // the lock after the poll.
        if (waitQueue.isEmpty()) {
            return;
        }
        // Holding the waitQueue monitor keeps enqueueInWaitQueue from changing the head between
        // getFirst, poll and the start of the next task.
        synchronized (waitQueue) {
            DownloadTask head = waitQueue.getFirst();
            if (head != null && head.getCurrentStatus() == newStreamTaskId) {
                waitQueue.poll();
            }
            if (waitQueue.isEmpty()) {
                return;
            }
            DownloadTask waitingDownloadTask = waitQueue.getFirst();
            if (waitingDownloadTask != null) {
                enqueueTask(waitingDownloadTask, true);
            }
        }
    }

    /**
     * Searches running, paused, failed, retry, finished (an order different from findTask) and
     * returns that task's getProgressListener, or null when the id is in none of them.
     */
    public synchronized DownloadConfig getDownloadInfo(int id) {
        DownloadTask downloadTask = runningTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getProgressListener();
        }
        downloadTask = pausedTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getProgressListener();
        }
        downloadTask = failedTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getProgressListener();
        }
        downloadTask = retryTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getProgressListener();
        }
        downloadTask = finishedTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getProgressListener();
        }
        return null;
    }

    /**
     * Same flow as removeTask but ends in cleanTask, which also deletes the stored record by id.
     * The alarm is cancelled on the caller's thread, the notification on the main thread, and the
     * file and record work runs as a CPU task after loadTaskInfo(id), whose result is not used.
     */
    public void deleteTaskNotify(final int id, final boolean isDeleteFile) {
        DownloadInfo downloadInfo = infoStore.queryFailedTask(id);
        if (downloadInfo != null) {
            cancelWakeupAlarm(downloadInfo);
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                NotificationHelper.getInstance().cancelNotification(id);
            }
        });
        DownloadComponentManager.executeCpuTask(new Runnable() {

            @Override
            public void run() {
                loadTaskInfo(id);
                callCleanTask(AbsDownloadEngine.this, id, isDeleteFile);
            }
        }, true);
    }

    /**
     * Stored info from infoStore takes priority; only when it is null does this fall back to
     * runningTasks under that array's lock. Paused, failed, retry and finished arrays are not
     * consulted.
     */
    public DownloadInfo getTaskInfo(int id) {
        DownloadInfo downloadInfo = infoStore.queryFailedTask(id);
        if (downloadInfo == null) {
            synchronized (runningTasks) {
                DownloadTask downloadTask = runningTasks.get(id);
                if (downloadTask != null) {
                    downloadInfo = downloadTask.getDownloadInfo();
                }
            }
        }
        return downloadInfo;
    }

    /**
     * A running task is rescheduled directly; any other id goes to restartFailedTask, whose result
     * is ignored, so this always returns true.
     */
    public synchronized boolean restartTask(int id) {
        DownloadTask downloadTask = runningTasks.get(id);
        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                downloadInfo.setShowNotificationForNetworkResumed(false);
            }
            scheduleTask(downloadTask);
        } else {
            restartFailedTask(id);
        }
        return true;
    }

    /**
     * Returns false without changing anything when the stored status is 11. Otherwise it cancels
     * any wakeup alarm and pauses: with no stored info or stored status 1, a running task gets
     * onPaused through a new DownloadStatusHandler and true is returned; another active stored
     * status is set to -2 and true is returned; all other cases return false.
     */
    public boolean pauseTask(int id) {
        DownloadLogger.debug("AbsDownloadEngine", "pause id");
        DownloadInfo downloadInfo = infoStore.queryFailedTask(id);
        if (downloadInfo != null && downloadInfo.getStatus() == 11) {
            return false;
        }
        // Runs for every id that passes the status-11 check, before the state checks below, so it
        // happens even when this method then returns false.
        removeTaskInfo(id);
        if (downloadInfo == null) {
            synchronized (runningTasks) {
                DownloadTask downloadTask = runningTasks.get(id);
                if (downloadTask != null) {
                    DownloadStatusHandler downloadStatusHandler = new DownloadStatusHandler(downloadTask, mainHandler);
                    downloadStatusHandler.onPaused();
                    return true;
                }
            }
        } else {
            // cancelWakeupAlarm can rewrite status 7 (or a pending retry delay) to 5 before the
            // checks below read it, so a task in delayed retry is judged by status 5 here.
            cancelWakeupAlarm(downloadInfo);
            if (downloadInfo.getStatus() == 1) {
                synchronized (runningTasks) {
                    DownloadTask downloadTask = runningTasks.get(id);
                    if (downloadTask != null) {
                        DownloadStatusHandler downloadStatusHandler = new DownloadStatusHandler(downloadTask, mainHandler);
                        downloadStatusHandler.onPaused();
                        return true;
                    }
                }
            } else if (StatusUtils.isActiveStatus(downloadInfo.getStatus())) {
                // Only the info's status changes here; no handler is created and nothing is posted
                // to listeners.
                downloadInfo.setStatus(-2);
                return true;
            }
        }
        return false;
    }

    public synchronized boolean restartFailedTask(int id) {
        // failedTasks is checked before retryTasks; the task stays in its array until enqueueTask
        // removes it during scheduling.
        DownloadTask downloadTask = failedTasks.get(id);
        if (downloadTask == null) {
            downloadTask = retryTasks.get(id);
        }
        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                downloadInfo.setShowNotificationForNetworkResumed(false);
            }
            scheduleTask(downloadTask);
            return true;
        }
        return false;
    }

    /**
     * Same search order as getDownloadInfo, returning the task's getDataProvider or null.
     */
    public synchronized DownloadDetail getTaskDetail(int id) {
        DownloadTask downloadTask = runningTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getDataProvider();
        }
        downloadTask = pausedTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getDataProvider();
        }
        downloadTask = failedTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getDataProvider();
        }
        downloadTask = retryTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getDataProvider();
        }
        downloadTask = finishedTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getDataProvider();
        }
        return null;
    }

    /**
     * Same search order as getDownloadInfo, returning the task's getInterceptorChain as the
     * FileUriProvider, or null.
     */
    public synchronized FileUriProvider getTaskStatus(int id) {
        DownloadTask downloadTask = runningTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getInterceptorChain();
        }
        downloadTask = pausedTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getInterceptorChain();
        }
        downloadTask = failedTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getInterceptorChain();
        }
        downloadTask = retryTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getInterceptorChain();
        }
        downloadTask = finishedTasks.get(id);
        if (downloadTask != null) {
            return downloadTask.getInterceptorChain();
        }
        return null;
    }

    /**
     * 返回true表示在延迟重试的任务中找到了该任务。
     */
    public synchronized boolean tryResumeTask(int id) {
        // A retry entry with non-null info makes this return true whether or not it is
        // re-enqueued; it is enqueued only while isRetryDelayWaiting, and with false so
        // enqueueTask keeps the alarm. A retry entry with null info falls through to the store
        // lookup below.
        DownloadTask downloadTask = retryTasks.get(id);
        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                if (downloadInfo.isRetryDelayWaiting()) {
                    enqueueTask(downloadTask, false);
                }
                return true;
            }
        }
        // A stored info still waiting on a retry delay is wrapped in a new DownloadTask and
        // started, yet the method still returns false because no retry entry was found.
        DownloadInfo downloadInfo = infoStore.queryFailedTask(id);
        if (downloadInfo != null && downloadInfo.isRetryDelayWaiting()) {
            enqueueTask(new DownloadTask(downloadInfo), false);
        }
        return false;
    }

    /**
     * Only finishedTasks is searched; the task is rescheduled only while its info is
     * async-waiting, in which case enqueueTask marks it ASYNC_HANDLE_RESTART. True whenever a
     * finished entry with info exists.
     */
    public synchronized boolean tryRetryTask(int id) {
        DownloadTask downloadTask = finishedTasks.get(id);
        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                if (downloadInfo.isAsyncWaiting()) {
                    scheduleTask(downloadTask);
                }
                return true;
            }
        }
        return false;
    }

    public synchronized boolean containsTask(int id) {
        // Id 0 never counts, and only the running and failed arrays are checked, so paused, retry
        // and finished ids return false.
        return id != 0 && ((runningTasks != null && runningTasks.get(id) != null) || (failedTasks != null && failedTasks.get(id) != null));
    }

    /**
     * Sets needPostProgress on a running task's info and reschedules it through scheduleTask; ids
     * not in runningTasks, or with null info, are left alone.
     */
    public synchronized void markTaskPaused(int id) {
        DownloadTask downloadTask = runningTasks.get(id);
        if (downloadTask != null) {
            DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
            if (downloadInfo != null) {
                downloadInfo.needPostProgress = true;
                scheduleTask(downloadTask);
            }
        }
    }

    /**
     * Called on the CPU-task thread before deleteTask or cleanTask; this class does not use the
     * returned runnable.
     */
    public abstract DownloadRunnable loadTaskInfo(int downloadId);

    /**
     * pauseAllTasks returns early when this gives null.
     */
    public abstract List<Integer> getTaskIds();

    /**
     * updateTotalBytes calls this with the new total after updating the stored expected length.
     */
    public abstract void onBytesChanged(int id, long addedBytes);

    /**
     * A true result makes enqueueTask reject a non-async start as a duplicate, makes
     * enqueueInWaitQueue ignore a task matching the queue head, and stops addTaskListenerInternal
     * from posting an immediate result callback.
     */
    public abstract boolean hasTaskInfo(int downloadId);

    /**
     * pauseTask calls this for every id it does not reject on status 11.
     */
    public abstract void removeTaskInfo(int downloadId);

    /**
     * Last step of enqueueTask once the task is in runningTasks and its start time is recorded;
     * each path that registers a task ends here.
     */
    public abstract void storeTask(int id, DownloadTask task);

    public abstract void removeRunnable(DownloadRunnable task);

    @Override
    public void handleMessage(Message message) {
        int id = message.arg1;
        Object object = message.obj;
        DownloadException catchException = null;
        if (object instanceof Exception) {
            catchException = (DownloadException) object;
        }

        // Uses the class monitor, not the instance one, so it serializes with any other code
        // locking the class; onStatusChanged then takes the instance monitor too. Ids not in
        // runningTasks are dropped, and listeners are told before the task is moved to its new
        // array.
        synchronized (AbsDownloadEngine.class) {
            DownloadTask task = runningTasks.get(id);
            if (task == null) {
                return;
            }
            dispatchTaskEvent(message.what, catchException, task);
            onStatusChanged(id, message.what);
        }
    }

    /**
     * Shared start path for every scheduling route. It rejects null tasks, null info and invalid
     * URLs, optionally cancels the wakeup alarm, clears the id from failed, paused, retry and
     * finished, rejects an id the subclass still holds unless async-waiting, merges parked
     * listeners, then registers the task in runningTasks and calls storeTask unless a same-id
     * start within 50 ms is still active.
     */
    private void enqueueTask(DownloadTask task, boolean cancelTaskInfo) {
        if (task == null) {
            return;
        }
        DownloadInfo downloadInfo = task.getDownloadInfo();
        if (downloadInfo == null) {
            return;
        }
        // An invalid URL is reported with error 1003 and the method stops, so the id stays in
        // whatever array it was in.
        if (downloadInfo.isUrlInvalid()) {
            DownloadException downloadException = new DownloadException(1003, "downloadInfo is Invalid, url is " + downloadInfo.getUrl() +
                " name is " + downloadInfo.getName() + " savePath is " + downloadInfo.getSavePath());
            DownloadErrorReporter.report(task.getDownloadHandler(), downloadInfo, downloadException, downloadInfo != null ? downloadInfo.getStatus() : 0);
            return;
        }
        final int id = downloadInfo.getId();
        // tryResumeTask passes false; cancelWakeupAlarm may reset a status of 7 to 5 as a side
        // effect.
        if (cancelTaskInfo) {
            // 取消定时恢复的alarm
            cancelWakeupAlarm(downloadInfo);
        }
        // Each array is cleared under its own monitor, so the id is out of all four before it is
        // put into runningTasks below.
        synchronized (failedTasks) {
            if (failedTasks.get(id) != null) {
                failedTasks.remove(id);
            }
        }
        synchronized (pausedTasks) {
            if (pausedTasks.get(id) != null) {
                pausedTasks.remove(id);
            }
        }
        synchronized (retryTasks) {
            if (retryTasks.get(id) != null) {
                retryTasks.remove(id);
            }
        }
        synchronized (finishedTasks) {
            if (finishedTasks.get(id) != null) {
                finishedTasks.remove(id);
            }
        }
        // With flag 512 and the subclass still holding the id, the running entry copies from the
        // new task, or the new task becomes the running entry, before the duplicate rejection just
        // below returns.
        if (BufferUtils.isFlagEnabled(512) && hasTaskInfo(id)) {
            synchronized (runningTasks) {
                DownloadTask queryTask = runningTasks.get(id);
                if (queryTask != null) {
                    queryTask.copyFrom(task);
                } else {
                    runningTasks.put(id, task);
                }
            }
        }
        // A download the subclass already holds is rejected with error 1003 unless it is
        // async-waiting; when HTTPS can be swapped for HTTP, handleSameTaskDownload runs on the
        // new task first.
        if (hasTaskInfo(id) && !downloadInfo.isAsyncWaiting()) {
            DownloadLogger.debug("AbsDownloadEngine", "another task with same id is downloading when tryDownload");
            if (downloadInfo.canReplaceHttpsWithHttp()) {
                task.handleSameTaskDownload();
            }
            DownloadException downloadException = new DownloadException(1003,
                "downloadInfo is isDownloading and addListenerToSameTask is false");
            DownloadErrorReporter.report(task.getDownloadHandler(), downloadInfo, downloadException, downloadInfo != null ? downloadInfo.getStatus() : 0);
            return;
        }
        // Async-waiting tasks pass the duplicate check and are marked as restarting.
        if (downloadInfo.isAsyncWaiting()) {
            downloadInfo.setAsyncHandleStatus(AsyncHandleStatus.ASYNC_HANDLE_RESTART);
        }
        // With flag 32768, listeners that addTaskListenerInternal parked in tempTasks before the
        // task existed are merged into this task, and the temp entry is dropped.
        if (BufferUtils.isFlagEnabled(32768)) {
            DownloadTask tempTask;
            synchronized (tempTasks) {
                tempTask = tempTasks.remove(id);
            }
            if (tempTask != null) {
                task.mergeFrom(tempTask);
            }
        }
        // The timestamp read, the check and the puts share the runningTasks lock, so two
        // concurrent starts of one id see each other's time.
        synchronized (runningTasks) {
            long lastStartTime = 0;
            Long tempTime = lastStartTimes.get(id);
            if (tempTime != null) {
                lastStartTime = tempTime;
            }
            long currentTime = SystemClock.uptimeMillis();
            // Example: last start at uptime 1000 ms and now 1030 ms gives 30 < 50, so the same-id
            // checks run; at 1060 ms the difference is 60 and the task simply replaces the entry.
            // An id with no recorded start uses 0, so the difference is the whole current uptime.
            if (currentTime - lastStartTime < 50) {
                boolean canAddListener = false;
                int oldTaskStatus = 0;
                DownloadTask queryTask = runningTasks.get(id);
                if (queryTask != null) {
                    DownloadInfo queryInfo = queryTask.getDownloadInfo();
                    if (queryInfo != null) {
                        oldTaskStatus = queryInfo.getStatus();
                        // Attaching is considered only when an entry for the id is running and its
                        // status is active; otherwise the new task is registered normally below.
                        canAddListener = StatusUtils.isActiveStatus(oldTaskStatus);
                    }
                }
                if (canAddListener) {
                    DownloadLogger.debug("AbsDownloadEngine", "can add listener, oldTaskStatus is :" + oldTaskStatus);
                    // Of the active statuses, only 1 attaches to the existing download.
                    if (oldTaskStatus >= 0 && oldTaskStatus < 2) {
                        task.handleSameTaskDownload();
                    } else if (downloadInfo.canReplaceHttpsWithHttp()) {
                        task.handleSameTaskDownload();
                    } else {
                        // Another active status with no HTTP fallback is reported with error 1003,
                        // yet the new task still replaces the running entry, gets a new timestamp
                        // and is passed to storeTask.
                        DownloadException downloadException = new DownloadException(1003,
                            "has another same task within 50 milliseconds and addListenerToSameTask is false");
                        DownloadErrorReporter.report(task.getDownloadHandler(), downloadInfo, downloadException, downloadInfo != null ? downloadInfo.getStatus() : 0);
                        runningTasks.put(id, task);
                        lastStartTimes.put(id, currentTime);
                        storeTask(id, task);
                    }
                } else {
                    // Inside the window but with no active running entry, the task is registered
                    // as a fresh start.
                    runningTasks.put(id, task);
                    lastStartTimes.put(id, currentTime);
                    storeTask(id, task);
                }
            } else {
                // Outside the 50 ms window the task is registered with no check of the current
                // running entry.
                runningTasks.put(id, task);
                lastStartTimes.put(id, currentTime);
                storeTask(id, task);
            }
        }
    }

    /**
     * scheduleTask sends tasks here when their enqueue type is not NONE. Queue entries are matched
     * by getCurrentStatus, and only the head is started; the rest wait until advanceQueue reaches
     * them. The put calls go to a deque created without a capacity bound, so they do not wait for
     * space.
     */
    private void enqueueInWaitQueue(DownloadTask task) {
        if (task == null) {
            return;
        }
        DownloadInfo info = task.getDownloadInfo();
        if (info == null) {
            return;
        }
        try {
            synchronized (waitQueue) {
                // The first task into an empty queue starts at once and also becomes the head, so
                // advanceQueue can remove it when it ends.
                if (waitQueue.isEmpty()) {
                    enqueueTask(task, true);
                    waitQueue.put(task);
                } else {
                    // Tail mode ignores a task matching the head when the subclass still holds it.
                    // Otherwise the first queued entry with the same value is removed, the task is
                    // appended, and onPrepare is sent; it is not started here.
                    if (info.getEnqueueType() == EnqueueType.ENQUEUE_TAIL) {
                        if (waitQueue.getFirst().getCurrentStatus() == task.getCurrentStatus()) {
                            if (hasTaskInfo(task.getCurrentStatus())) {
                                return;
                            }
                        }
                        Iterator<DownloadTask> iterator = waitQueue.iterator();
                        while (iterator.hasNext()) {
                            DownloadTask item = iterator.next();
                            if (item != null && item.getCurrentStatus() == task.getCurrentStatus()) {
                                iterator.remove();
                                break;
                            }
                        }
                        waitQueue.put(task);
                        DownloadStatusHandler taskStatusHandler = new DownloadStatusHandler(task, mainHandler);
                        taskStatusHandler.onPrepare();
                    } else {
                        // Other modes preempt the head. Example: queue [A] and a new B gives
                        // pauseTask(A), B started, queue [B, A]; when B ends, advanceQueue polls B
                        // and starts A again.
                        DownloadTask newStreamTask = waitQueue.getFirst();
                        if (newStreamTask.getCurrentStatus() == task.getCurrentStatus()) {
                            if (hasTaskInfo(task.getCurrentStatus())) {
                                return;
                            }
                        }
                        pauseTask(newStreamTask.getCurrentStatus());
                        enqueueTask(task, true);
                        // When the task matches the head it is already in the queue, so it is only
                        // started, not inserted again.
                        if (newStreamTask.getCurrentStatus() != task.getCurrentStatus()) {
                            waitQueue.putFirst(task);
                        }
                    }
                }
            }
        } catch (InterruptedException e) {
            // 忽略中断
        }
    }

    /**
     * Runs under the instance monitor on the CPU-task thread started by removeTask. It deletes
     * files, resets the stored info, calls infoStore.isTaskPaused, reports status -4, and clears
     * the failed, paused and temp entries and the per-task settings. Entries in retryTasks and
     * finishedTasks are left as they are. Any Throwable is printed, so the background run never
     * throws.
     */
    private synchronized void deleteTask(final int id, final boolean isDeleteFile) {
        try {
            DownloadInfo downloadInfo = infoStore.queryFailedTask(id);
            if (downloadInfo != null) {
                // True removes the download through DownloadUtils.deleteFile; false removes only
                // the temp file at the info's temp path and name.
                if (isDeleteFile) {
                    DownloadUtils.deleteFile(downloadInfo);
                } else {
                    DownloadUtils.deleteTempFile(downloadInfo.getTempPath(), downloadInfo.getTempName());
                }
                downloadInfo.resetAll();
            }
            try {
                // A SQLiteException from the store is printed and cleanup continues with the
                // in-memory state.
                infoStore.isTaskPaused(id);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            // Sending -4 through onStatusChanged drops the id from runningTasks and lets the next
            // queued task start.
            onStatusChanged(id, -4);
            if (failedTasks.get(id) != null) {
                failedTasks.remove(id);
            }
            if (pausedTasks.get(id) != null) {
                pausedTasks.remove(id);
            }
            synchronized (tempTasks) {
                tempTasks.remove(id);
            }
            DownloadSettings.removeConfig(id);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the CPU-task thread from deleteTaskNotify without the instance monitor. Unlike
     * deleteTask it passes isDeleteFile to deleteFile, deletes the stored record by id and removes
     * the info, and never calls onStatusChanged, so runningTasks and waitQueue are not touched.
     * Throwables are printed, not rethrown.
     */
    private void cleanTask(final int id, final boolean isDeleteFile) {
        try {
            DownloadInfo downloadInfo = infoStore.queryFailedTask(id);
            if (downloadInfo != null) {
                DownloadUtils.deleteFile(downloadInfo, isDeleteFile);
                downloadInfo.resetAll();
            }
            try {
                infoStore.deleteTaskById(id);
                infoStore.removeTask(downloadInfo);
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
            if (failedTasks.get(id) != null) {
                failedTasks.remove(id);
            }
            if (pausedTasks.get(id) != null) {
                pausedTasks.remove(id);
            }
            synchronized (tempTasks) {
                tempTasks.remove(id);
            }
            DownloadSettings.removeConfig(id);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the network is down. Each running task whose mime type is in the list and
     * which canAutoResume is marked auto-resumed and reserve-wifi, rescheduled, then shown as
     * network-resumed, and the notifier gets onProgress(info, 5, 2). Exceptions, including one
     * from a null list, are printed and end the loop.
     */
    public synchronized void pauseTasksByUrls(List<String> mimeTypes) {
        try {
            boolean isNetworkAvailable = DownloadUtils.isNetworkAvailable(DownloadComponentManager.getAppContext());
            if (!isNetworkAvailable) {
                return;
            }
            for (int i = 0; i < runningTasks.size(); i++) {
                final int key = runningTasks.keyAt(i);
                final DownloadTask task = runningTasks.get(key);
                if (task == null) {
                    continue;
                }
                final DownloadInfo downloadInfo = task.getDownloadInfo();
                if (downloadInfo == null || downloadInfo.getMimeType() == null) {
                    continue;
                }
                if (mimeTypes.contains(downloadInfo.getMimeType()) && canAutoResume(downloadInfo)) {
                    downloadInfo.setAutoResumed(true);
                    downloadInfo.setDownloadFromReserveWifi(true);
                    scheduleTask(task);
                    // Set after scheduleTask because scheduleTask clears this flag first; the
                    // other order would leave it false.
                    downloadInfo.setShowNotificationForNetworkResumed(true);
                    ProgressCallback listener = DownloadFacade.getInstance(DownloadComponentManager.getAppContext()).getDownloadNotifier();
                    if (listener != null) {
                        listener.onProgress(downloadInfo, 5, 2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the info is set to download on reserve wifi and isPauseReserveOnWifi is true;
     * null info or a non-reserve task gives false.
     */
    private boolean canAutoResume(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }

        if (downloadInfo.isDownloadOnReserveWifi()) {
            return downloadInfo.isPauseReserveOnWifi();
        }

        return false;
    }

    public void pauseAllTasks() {
        // Runs pauseTask for every id the subclass reports and ignores each result, including the
        // false from a status-11 task.
        List<Integer> downloadIds = getTaskIds();
        if (downloadIds == null) {
            return;
        }
        for (Integer id : downloadIds) {
            pauseTask(id);
        }
    }

    /**
     * The alarm is cancelled on the caller's thread, the notification is cancelled on the main
     * thread, and the file deletion runs as a CPU task after loadTaskInfo(id); cancelTask ends
     * here.
     */
    public void removeTask(final int id, final boolean isDeleteFile) {
        DownloadInfo downloadInfo = infoStore.queryFailedTask(id);
        if (downloadInfo != null) {
            cancelWakeupAlarm(downloadInfo);
        }
        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                NotificationHelper.getInstance().cancelNotification(id);
            }
        });

        DownloadComponentManager.executeCpuTask(new Runnable() {

            @Override
            public void run() {
                loadTaskInfo(id);
                callDeleteTask(AbsDownloadEngine.this, id, isDeleteFile);
            }
        }, true);
    }

    public synchronized void addListener(int id, int listenerType, DownloadParams downloadParams, DownloadCallback downloadListener, boolean needsRetry) {
        // Passing true lets a listener added to a finished or failed task receive onSuccess or
        // onFailed at once.
        addTaskListenerInternal(id, listenerType, downloadParams, downloadListener, needsRetry,
            true);
    }

    /**
     * Returns null for a null or empty argument, otherwise a possibly empty list. Ids come from
     * getTaskIds, info from getTaskInfo (store first, then runningTasks), and an info is kept when
     * its getMimeType equals the argument.
     */
    public List<DownloadInfo> getTaskInfosByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        List<Integer> downloadIds = getTaskIds();
        Iterator<Integer> iterator = downloadIds.iterator();
        List<DownloadInfo> downloadInfos = new ArrayList<>();
        while (iterator.hasNext()) {
            Integer item = iterator.next();
            DownloadInfo downloadInfo = getTaskInfo(item);
            if (downloadInfo != null && (url.equals(downloadInfo.getMimeType()))) {
                downloadInfos.add(downloadInfo);
            }
        }
        return downloadInfos;
    }

    /**
     * The stored expected length is updated only when stored info exists, but onBytesChanged is
     * called in every case.
     */
    public void updateTotalBytes(final int downloadId, final long totalBytes) {
        DownloadInfo downloadInfo = infoStore.queryFailedTask(downloadId);
        if (downloadInfo != null) {
            downloadInfo.setExpectFileLength(totalBytes);
        }
        onBytesChanged(downloadId, totalBytes);
    }

    /**
     * Common entry for restart, retry and resume. It clears the network-resumed flag, then sends
     * tasks with an enqueue type through waitQueue and starts the rest directly, cancelling any
     * wakeup alarm.
     */
    public void scheduleTask(DownloadTask downloadTask) {
        if (downloadTask == null) {
            return;
        }
        DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
        if (downloadInfo == null) {
            return;
        }
        downloadInfo.setShowNotificationForNetworkResumed(false);
        if (downloadInfo.getEnqueueType() != EnqueueType.ENQUEUE_NONE) {
            enqueueInWaitQueue(downloadTask);
        } else {
            enqueueTask(downloadTask, true);
        }
    }

    /**
     * Stored records win: the running scan happens only when the store returns null or an empty
     * list. The scan matches getUrl exactly; null is returned only for an empty argument.
     */
    public List<DownloadInfo> queryTaskInfosByUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        List<DownloadInfo> downloadInfos = infoStore.getTasksByUrl(url);
        if (downloadInfos != null && !downloadInfos.isEmpty()) {
            return downloadInfos;
        }
        synchronized (runningTasks) {
            downloadInfos = new ArrayList<>();
            int taskCount = runningTasks.size();
            for (int i = 0; i < taskCount; i++) {
                DownloadTask downloadTask = runningTasks.valueAt(i);
                if (downloadTask == null) {
                    continue;
                }
                if (downloadTask.getDownloadInfo() == null) {
                    continue;
                }
                if (url.equals(downloadTask.getDownloadInfo().getUrl())) {
                    downloadInfos.add(downloadTask.getDownloadInfo());
                }
            }
        }
        return downloadInfos;
    }

    /**
     * Not synchronized. Running tasks, or with flag 65536 any task findTask locates, get
     * onCanceled and a -4 notification posted to main listeners, and to notification listeners
     * when the info allows notifications. Stored info is set to -4, always under flag 65536 and
     * otherwise only from an active status. removeTask then deletes the files, and true is always
     * returned.
     */
    public boolean cancelTask(final int id, boolean isDeleteFile) {
        DownloadTask downloadTask = runningTasks.get(id);
        if (downloadTask == null) {
            if (BufferUtils.isFlagEnabled(65536)) {
                downloadTask = findTask(id);
            }
        }
        if (downloadTask != null) {
            new DownloadStatusHandler(downloadTask, mainHandler).onCanceled();
            final DownloadInfo info = downloadTask.getDownloadInfo();
            // The listener arrays and info are captured now, so the posted runnable still reaches
            // them after removeTask drops the task; each array is locked while it is notified.
            final SparseArray<DownloadParams> mainListeners = downloadTask.getListenersByType(DownloadCallback.MAIN);
            final SparseArray<DownloadParams> notificationListeners = downloadTask.getListenersByType(DownloadCallback.NOTIFICATION);
            mainHandler.post(new Runnable() {

                @Override
                public void run() {
                    if (mainListeners != null) {
                        synchronized (mainListeners) {
                            ListenerNotifier.notifyListeners(-4, mainListeners, true, info, null);
                        }
                    }
                    if (info != null && info.canShowNotification()) {
                        if (notificationListeners != null) {
                            synchronized (notificationListeners) {
                                ListenerNotifier.notifyListeners(-4, notificationListeners, true, info, null);
                            }
                        }
                    }
                }
            });
        }
        DownloadInfo downloadInfo = infoStore.queryFailedTask(id);
        if (BufferUtils.isFlagEnabled(65536)) {
            if (downloadInfo != null) {
                downloadInfo.setStatus(-4);
            }
        } else {
            if (downloadInfo != null) {
                if (StatusUtils.isActiveStatus(downloadInfo.getStatus())) {
                    downloadInfo.setStatus(-4);
                }
            }
        }
        removeTask(id, isDeleteFile);
        return true;
    }

    /**
     * Acts only for status 7 or a pending retry delay: it resets the status to 5 and the delay to
     * NONE, then cancels the alarm through a PendingIntent with the wakeup action,
     * DownloadHandleService and the task id as request code. AlarmManager.cancel matches alarms by
     * an equal intent, and extras are not compared. Any Throwable is printed.
     */
    private void cancelWakeupAlarm(DownloadInfo info) {
        try {
            if (info != null) {
                if (info.getStatus() == 7 || info.getRetryDelayStatus() != RetryDelayStatus.DELAY_RETRY_NONE) {
                    info.setStatus(5);
                    info.setRetryDelayStatus(RetryDelayStatus.DELAY_RETRY_NONE);
                    AlarmManager am = DownloadComponentManager.getAlarmManager();
                    Intent intent = new Intent("com.ss.android.downloader.action.DOWNLOAD_WAKEUP");
                    intent.putExtra("extra_download_id", info.getId());
                    intent.setClass(DownloadComponentManager.getAppContext(), DownloadHandleService.class);
                    PendingIntent pi = PendingIntent.getService(DownloadComponentManager.getAppContext()
                        , info.getId(),
                        intent, PendingIntent.FLAG_ONE_SHOT);
                    am.cancel(pi);
                    DownloadLogger.debug("AbsDownloadEngine", "cancelAlarm");
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Only a running task's progress listener is replaced; ids in other arrays are ignored.
     */
    public void updateTaskInfo(int downloadInfoId, DownloadConfig progressListener) {
        synchronized (runningTasks) {
            DownloadTask task = runningTasks.get(downloadInfoId);
            if (task != null) {
                task.replaceProgressListener(progressListener);
            }
        }
    }

    /**
     * Retries failed tasks whose mime type is in the list. Without flag 1048576 the network counts
     * as available; with it, wifi-only tasks wait for a live network. Example: a wifi-only task
     * with the flag set and no network is skipped, while a task that is not wifi-only is
     * rescheduled anyway.
     */
    public synchronized void retryFailedTasksByUrls(List<String> mimeTypes) {
        try {
            boolean isNetworkAvailable = true;
            if (BufferUtils.isFlagEnabled(1048576)) {
                isNetworkAvailable = DownloadUtils.isNetworkAvailable(DownloadComponentManager.getAppContext());
            }
            // The walk goes backwards because scheduleTask can remove the current key from
            // failedTasks; removal shifts only higher indices, which have already been visited.
            for (int i = failedTasks.size() - 1; i >= 0; i--) {
                final int key = failedTasks.keyAt(i);
                final DownloadTask task = failedTasks.get(key);
                if (task == null) {
                    continue;
                }
                final DownloadInfo downloadInfo = task.getDownloadInfo();
                if (downloadInfo == null || downloadInfo.getMimeType() == null) {
                    continue;
                }
                if (mimeTypes.contains(downloadInfo.getMimeType())) {
                    if (!downloadInfo.isOnlyWifi() || isNetworkAvailable) {
                        downloadInfo.setAutoResumed(true);
                        downloadInfo.setDownloadFromReserveWifi(true);
                        scheduleTask(task);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks in the five arrays, then tempTasks, and passes the arguments to that task's
     * removeTask; an unknown id is ignored.
     */
    public synchronized void addTaskListener(int id, int listenerType, DownloadParams downloadParams, DownloadCallback downloadListener, boolean needsRetry) {
        DownloadTask task = findTask(id);
        if (task == null) {
            task = tempTasks.get(id);
        }
        if (task != null) {
            task.removeTask(listenerType, downloadParams, downloadListener, needsRetry);
        }
    }

    public synchronized void addTaskListenerInternal(final int id, int listenerType, final DownloadParams downloadParams, DownloadCallback downloadListener, boolean needsRetry,
                                                     boolean isCallbackNull) {
        // A known task gets the listener; when isCallbackNull is true, info exists and the
        // subclass no longer holds the id, a MAIN listener, or a NOTIFICATION listener on an info
        // that allows notifications, gets a posted onSuccess for status -3 or onFailed with error
        // 1000 for status -1. Other statuses get no immediate callback.
        DownloadTask task = findTask(id);
        if (task != null) {
            task.putTaskForType(listenerType, downloadParams, downloadListener, needsRetry);
            final DownloadInfo info = task.getDownloadInfo();
            if (isCallbackNull && info != null) {
                if (hasTaskInfo(id)) {
                    return;
                }
                if (downloadListener == DownloadCallback.MAIN || downloadListener == DownloadCallback.NOTIFICATION) {
                    boolean canCallback = true;
                    if (downloadListener == DownloadCallback.NOTIFICATION) {
                        canCallback = info.canShowNotification();
                    }
                    if (canCallback) {
                        mainHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                if (info != null && downloadParams != null) {
                                    if (info.getStatus() == -3) {
                                        downloadParams.onSuccess(info);
                                    } else if (info.getStatus() == -1) {
                                        downloadParams.onFailed(info, new DownloadException(1000, "尝试为failed的任务add listener"));
                                    }
                                }
                            }
                        });
                    }
                }
            }
        } else if (BufferUtils.isFlagEnabled(32768)) {
            // With flag 32768 and no known task, the listener is parked on a DownloadTask built
            // from stored info in tempTasks, for enqueueTask to merge later; a missing record or
            // status -3 parks nothing.
            DownloadInfo downloadInfo = infoStore.queryFailedTask(id);
            if (downloadInfo == null || downloadInfo.getStatus() == -3) {
                return;
            }
            DownloadTask tempTask = tempTasks.get(id);
            if (tempTask == null) {
                tempTask = new DownloadTask(downloadInfo);
                synchronized (tempTasks) {
                    tempTasks.put(id, tempTask);
                }
            }
            tempTask.putTaskForType(listenerType, downloadParams, downloadListener, needsRetry);
        }
    }

    /**
     * 通知任务的listener
     */
    private void dispatchTaskEvent(final int eventType, final DownloadException baseException, DownloadTask task) {
        // Runs on the caller's thread inside handleMessage; main listeners are always told, while
        // notification listeners get the task's isDownloading value as the flag argument.
        if (task != null) {
            final DownloadInfo info = task.getDownloadInfo();
            final SparseArray<DownloadParams> mainListeners = task.getListenersByType(DownloadCallback.MAIN);
            final SparseArray<DownloadParams> notificationListeners = task.getListenersByType(DownloadCallback.NOTIFICATION);
            final boolean isDownloading = task.isDownloading();
            ListenerNotifier.notifyListeners(eventType, mainListeners, true, info, baseException);
            ListenerNotifier.notifyListeners(eventType, notificationListeners, isDownloading, info, baseException);
        }
    }

    // 根据任务的新状态把任务移到对应的列表
    public synchronized void onStatusChanged(int tId, int tStatus) {
        // -1 and -7 go to failedTasks, -6 and -3 to pausedTasks, 7 to retryTasks, each removed
        // from runningTasks; -4 is only removed; 8 is added to finishedTasks but stays running.
        // Every case except -6 then calls advanceQueue, and any other status changes nothing.
        switch (tStatus) {
            case -1:
            case -7:
                DownloadTask newStreamTask = runningTasks.get(tId);
                if (newStreamTask != null) {
                    if (failedTasks.get(tId) == null) {
                        failedTasks.put(tId, newStreamTask);
                    }
                    runningTasks.remove(tId);
                }
                advanceQueue(tId);
                break;
            case -6:
                newStreamTask = runningTasks.get(tId);
                // put stores whatever runningTasks holds, including null for an id that is not
                // running; pausedTasks.get then returns null, the same as a missing entry.
                pausedTasks.put(tId, newStreamTask);
                runningTasks.remove(tId);
                break;
            case -4:
                runningTasks.remove(tId);
                advanceQueue(tId);
                break;
            case 8:
                newStreamTask = runningTasks.get(tId);
                if (newStreamTask != null) {
                    if (finishedTasks.get(tId) == null) {
                        finishedTasks.put(tId, newStreamTask);
                    }
                }
                advanceQueue(tId);
                break;
            case -3:
                newStreamTask = runningTasks.get(tId);
                pausedTasks.put(tId, newStreamTask);
                runningTasks.remove(tId);
                advanceQueue(tId);
                break;
            case 7:
                newStreamTask = runningTasks.get(tId);
                if (newStreamTask != null) {
                    if (retryTasks.get(tId) == null) {
                        retryTasks.put(tId, newStreamTask);
                    }
                    runningTasks.remove(tId);
                }
                advanceQueue(tId);
                break;
        }
    }
}
