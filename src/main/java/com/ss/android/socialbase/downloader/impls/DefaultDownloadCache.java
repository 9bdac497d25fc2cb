/*
 * Serves download task and chunk lookups from an in-memory DownloadInfoStore and sends changes on
 * to a BatchDao delegate, or to an IDownloadProxy when the library runs in an independent process
 * and a proxy is returned. The constructor picks the delegate and then calls startSync, which
 * passes the store's info and chunk collections to the delegate's saveBatch. When that batch
 * completes, syncSuccess is set, threads waiting in isOpen are woken, and a delayed main-looper
 * message starts a single resume of unfinished tasks on the CPU executor. Query methods read the
 * store and then push the result outward through persistTask or replaceChunks; write methods
 * update the store in some cases and forward the change.
 */
package com.ss.android.socialbase.downloader.impls;

import android.database.sqlite.SQLiteException;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.constants.SyncEventType;
import com.ss.android.socialbase.downloader.cache.NotifyingListener;
import com.ss.android.socialbase.downloader.cache.ResponseCallback;
import com.ss.android.socialbase.downloader.cache.SqlDownloadCacheWrapper;
import com.ss.android.socialbase.downloader.downloader.BatchDao;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.downloader.TaskStore;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;
import com.ss.android.socialbase.downloader.thread.DownloadHandler;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements DownloadDao by keeping task records in an in-memory DownloadInfoStore and mirroring
 * writes to a delegate BatchDao. In independent-process mode, writes go to the IDownloadProxy
 * from DownloaderHolder when one is returned, and fall back to the delegate when it is null.
 */
public class DefaultDownloadCache implements DownloadDao {

    /**
     * Backend for outward writes whenever no proxy is used; the SqlDownloadCacheWrapper failure
     * callback can replace it with a NotifyingListener after construction.
     */
    public BatchDao delegateCache;
    /**
     * Becomes true once the startup batch sync reports completion; volatile so hasTasks and isOpen
     * can read it without locking, while the wait/notify handshake uses this object's monitor.
     */
    public volatile boolean syncSuccess;
    /**
     * Set by the first resumeUnCompleteTasks call that gets past the sync check, so a later
     * message cannot resume tasks a second time.
     */
    public volatile boolean resumed;

    /**
     * Runs on the main looper. Message 1, posted by scheduleResume, moves the resume scan onto the
     * CPU executor so the main thread does not walk the task store; exceptions from the scan are
     * printed, not rethrown.
     */
    public DownloadHandler.MessageCallback handlerCallback = new DownloadHandler.MessageCallback() {
        @Override
        public void handleMessage(Message message) {
            if  (message.what == 1) {
                DownloadComponentManager.getCpuExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            resumeUnCompleteTasks();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    };

    public DownloadHandler handler = null;

    /**
     * Source of every query result; its info and chunk collections are also the objects handed to
     * the delegate when the sync starts.
     */
    public final DownloadInfoStore downloadCacheStore = new DownloadInfoStore();

    public DefaultDownloadCache() {
        // With fix_sigbus_downloader_db enabled, the downloader process gets a NotifyingListener
        // and other processes get a SqlDownloadCacheWrapper that falls back to a NotifyingListener
        // on failure; with it disabled every process uses a NotifyingListener.
        if (DownloadSettings.getDefault().isEnabled("fix_sigbus_downloader_db")) {
            if (DownloadUtils.isDownloaderProcess()) {
                delegateCache = new NotifyingListener();
            } else {
                SqlDownloadCacheWrapper cacheWrapper = new SqlDownloadCacheWrapper();
                cacheWrapper.setListener(new SqlDownloadCacheWrapper.Callback() {
                    @Override
                    public void onFailure() {
                        delegateCache = new NotifyingListener();
                        Log.e("DefaultDownloadCache", "rebind error,use backup sqlDownloadCache");
                    }
                });
                delegateCache = cacheWrapper;
            }
        } else {
            delegateCache = new NotifyingListener();
        }

        syncSuccess = false;
        // The handler must exist before startSync, because the sync completion callback calls
        // scheduleResume, which posts through it.
        handler = new DownloadHandler(Looper.getMainLooper(), handlerCallback);
        startSync();
    }

    /**
     * Sets the flag while holding the monitor and wakes every thread blocked in isOpen's wait.
     */
    private void onSyncSuccess() {
        synchronized (this) {
            syncSuccess = true;
            notifyAll();
        }
    }

    public BatchDao getDelegateCache() {
        return delegateCache;
    }

    public void startSync() {
        DownloadComponentManager.dispatchSyncEvent(SyncEventType.SYNC_START);
        // The completion callback sets syncSuccess before scheduling the resume, so the delayed
        // resumeUnCompleteTasks passes its sync check; SYNC_SUCCESS is dispatched last.
        delegateCache.saveBatch(downloadCacheStore.getDownloadInfos(), downloadCacheStore.getChunkLists(), new ResponseCallback() {
            @Override
            public void onComplete() {
                onSyncSuccess();
                scheduleResume();
                DownloadComponentManager.dispatchSyncEvent(SyncEventType.SYNC_SUCCESS);
            }
        });
    }

    /**
     * Delay choice: 4000 ms when task_resume_delay is enabled, otherwise 1000 ms on API 23 and
     * later and 5000 ms below that. For example, on API 21 with the setting off, the resume runs 5
     * s after the sync completes.
     */
    public void scheduleResume() {
        long interval;
        if (DownloadSettings.getDefault().isEnabled("task_resume_delay")) {
            interval = 4000L;
        } else if (Build.VERSION.SDK_INT >= 23) {
            interval = 1000L;
        } else {
            interval = 5000L;
        }
        Message msg = handler.obtainMessage(1);
        handler.sendMessageDelayed(msg, interval);
    }

    /**
     * Hands unfinished tasks back to the TaskStore at most once per instance. resumed is set
     * before the process check, so in a non-downloader process the first call only marks the work
     * as done. A task qualifies when its id is nonzero, its mime type is in the monitor's task
     * names, and its real status is not -2 unless isPauseReserveOnWifi is true. Each chosen info
     * has its network-resumed notification turned off.
     */
    public void resumeUnCompleteTasks() {
        if (!syncSuccess) {
            return;
        }
        if (resumed) {
            DownloadLogger.debug("DefaultDownloadCache", "resumeUnCompleteTask: has resumed, return!!!");
            return;
        }
        resumed = true;

        if (!DownloadUtils.isDownloaderProcess()) {
            return;
        }
        TaskStore downloadMonitor = DownloadComponentManager.getDownloadMonitor();
        if (downloadMonitor == null) {
            return;
        }

        List<String> taskTagNames = downloadMonitor.getTaskNames();
        if (taskTagNames == null || taskTagNames.isEmpty()) {
            return;
        }

        SparseArray<DownloadInfo> idCache = downloadCacheStore.getDownloadInfos();
        if (idCache == null) {
            return;
        }

        List<DownloadInfo> resumeTaskList = new ArrayList<DownloadInfo>();
        // Iterates by index under the array's own monitor; the keyAt and get pairs stay consistent
        // only while nothing changes the array during the loop.
        synchronized (idCache) {
            int size = idCache.size();
            for (int i = 0; i < size; i++) {
                int id = idCache.keyAt(i);
                if (id != 0) {
                    DownloadInfo info = idCache.get(id);
                    if (info != null && info.getMimeType() != null && taskTagNames.contains(info.getMimeType())
                            && (info.getRealStatus() != -2 || info.isPauseReserveOnWifi())) {
                        info.setShowNotificationForNetworkResumed(false);
                        resumeTaskList.add(info);
                    }
                }
            }
        }

        if (!resumeTaskList.isEmpty()) {
            // Passes the collected infos to storeTasks with the value 1; storeTasks is not called
            // when no task matched.
            downloadMonitor.storeTasks(resumeTaskList, 1);
        }
    }

    @Override
    public List<DownloadInfo> getTasksByUrl(String url) {
        return downloadCacheStore.getTasksByUrl(url);
    }

    @Override
    public DownloadInfo queryFailedTask(int id) {
        return downloadCacheStore.queryFailedTask(id);
    }

    @Override
    public boolean hasTasks() {
        // Reports only whether the startup sync has finished, not whether the store holds any
        // task.
        return syncSuccess;
    }

    /**
     * Blocks the caller for at most 5 s while waiting for the sync. The unlocked read is a fast
     * path, and the check is repeated under the lock so a notifyAll sent between the two reads is
     * not missed. A timeout or interrupt ends the wait, and the current flag is returned, which
     * can still be false.
     */
    @Override
    public boolean isOpen() {
        if (syncSuccess) {
            return true;
        }
        synchronized (this) {
            if (!syncSuccess) {
                DownloadLogger.warn("DefaultDownloadCache", "ensureDownloadCacheSyncSuccess: waiting start!!!!");
                try {
                    wait(5000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                DownloadLogger.warn("DefaultDownloadCache", "ensureDownloadCacheSyncSuccess: waiting end!!!!");
            }
        }
        return syncSuccess;
    }

    @Override
    public boolean isTaskCompleted(int id) {
        // The proxy or delegate call is made for its effect only, and an SQLiteException it throws
        // is printed and swallowed; the answer always comes from the in-memory store.
        try {
            if (DownloadUtils.needIndependentProcess()) {
                IDownloadProxy downloader = DownloaderHolder.getDownloader(true);
                if (downloader != null) {
                    downloader.isTaskCompleted(id);
                } else {
                    delegateCache.isTaskCompleted(id);
                }
            } else {
                delegateCache.isTaskCompleted(id);
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        return downloadCacheStore.isTaskCompleted(id);
    }

    @Override
    public boolean isTaskPaused(int id) {
        // Same pattern as isTaskCompleted, using the proxy's isTaskPending or the delegate's
        // isTaskPaused, with the store deciding the result; exceptions from these calls are not
        // caught here.
        if (DownloadUtils.needIndependentProcess()) {
            IDownloadProxy downloader = DownloaderHolder.getDownloader(true);
            if (downloader != null) {
                downloader.isTaskPending(id);
            } else {
                delegateCache.isTaskPaused(id);
            }
        } else {
            delegateCache.isTaskPaused(id);
        }
        return downloadCacheStore.isTaskPaused(id);
    }

    @Override
    public void updateChunk(DownloadChunk downloadChunk) {
        // Only forwards the chunk outward; unlike saveChunk, this does not write to the in-memory
        // store.
        if (DownloadUtils.needIndependentProcess()) {
            IDownloadProxy downloader = DownloaderHolder.getDownloader(true);
            if (downloader != null) {
                downloader.updateChunk(downloadChunk);
            } else {
                delegateCache.saveChunk(downloadChunk);
            }
        } else {
            delegateCache.saveChunk(downloadChunk);
        }
    }

    @Override
    public void updateTaskProgress(int id, int chunkCount, long curBytes) {
        // The store is updated before forwarding, so later queries in this process see the new
        // byte count even if the outward call throws.
        downloadCacheStore.updateTaskProgress(id, chunkCount, curBytes);
        if (DownloadUtils.needIndependentProcess()) {
            IDownloadProxy downloader = DownloaderHolder.getDownloader(true);
            if (downloader != null) {
                downloader.updateTaskSize(id, chunkCount, curBytes);
            } else {
                delegateCache.updateTaskProgress(id, chunkCount, curBytes);
            }
        } else {
            delegateCache.updateTaskProgress(id, chunkCount, curBytes);
        }
    }

    @Override
    public List<DownloadInfo> getTasksByName(String fileName) {
        return downloadCacheStore.getTasksByName(fileName);
    }

    @Override
    public List<DownloadInfo> getTasksByDir(String dir) {
        return downloadCacheStore.getTasksByDir(dir);
    }

    public DownloadInfoStore getDownloadCacheStore() {
        return downloadCacheStore;
    }

    @Override
    public DownloadInfo queryCompletedTask(int id) {
        DownloadInfo downloadInfo = downloadCacheStore.queryCompletedTask(id);
        refreshCache(downloadInfo);
        return downloadInfo;
    }

    @Override
    public void clearAll() {
        // Clears memory first, then calls the proxy's release or the delegate's clearAll; an
        // SQLiteException from the store step is printed and does not stop the outward clear.
        try {
            downloadCacheStore.clearAll();
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        if (DownloadUtils.needIndependentProcess()) {
            IDownloadProxy downloader = DownloaderHolder.getDownloader(true);
            if (downloader != null) {
                downloader.release();
            } else {
                delegateCache.clearAll();
            }
        } else {
            delegateCache.clearAll();
        }
    }

    @Override
    public List<DownloadChunk> queryChunks(int id) {
        return downloadCacheStore.queryChunks(id);
    }

    @Override
    public DownloadInfo queryTask(int id) {
        DownloadInfo downloadInfo = downloadCacheStore.queryTask(id);
        refreshCache(downloadInfo);
        return downloadInfo;
    }

    @Override
    public DownloadInfo queryPendingTask(int id, long curBytes) {
        DownloadInfo downloadInfo = downloadCacheStore.queryPendingTask(id, curBytes);
        // replaceChunks with null republishes this id's task and its currently stored chunks
        // outward.
        replaceChunks(id, null);
        return downloadInfo;
    }

    @Override
    public DownloadInfo queryPausedTask(int id) {
        DownloadInfo downloadInfo = downloadCacheStore.queryPausedTask(id);
        refreshCache(downloadInfo);
        return downloadInfo;
    }

    @Override
    public void saveChunk(DownloadChunk downloadChunk) {
        downloadCacheStore.saveChunk(downloadChunk);
        if (DownloadUtils.needIndependentProcess()) {
            IDownloadProxy downloader = DownloaderHolder.getDownloader(true);
            if (downloader != null) {
                downloader.updateChunk(downloadChunk);
            } else {
                delegateCache.saveChunk(downloadChunk);
            }
        } else {
            delegateCache.saveChunk(downloadChunk);
        }
    }

    /**
     * Shared by most query methods; sends the returned info outward through persistTask with
     * checkExists set.
     */
    private void refreshCache(DownloadInfo downloadInfo) {
        persistTask(downloadInfo, true);
    }

    @Override
    public DownloadInfo queryTaskById(int id) {
        DownloadInfo downloadInfo = downloadCacheStore.queryTaskById(id);
        refreshCache(downloadInfo);
        return downloadInfo;
    }

    @Override
    public DownloadInfo queryTaskByStatus(int id, int curBytes) {
        DownloadInfo downloadInfo = downloadCacheStore.queryTaskByStatus(id, curBytes);
        refreshCache(downloadInfo);
        return downloadInfo;
    }

    @Override
    public void replaceChunks(int id, List<DownloadChunk> downloadChunks) {
        // Looks up the task with queryFailedTask and pushes it through removeTask, which updates
        // the store and calls refreshCache. With a null list it takes the chunks stored for the
        // id, then sends the list to the proxy or the delegate. Any exception is printed and
        // swallowed, so callers never see a failure from this method.
        try {
            DownloadInfo downloadInfo = downloadCacheStore.queryFailedTask(id);
            removeTask(downloadInfo);
            if (downloadChunks == null) {
                downloadChunks = downloadCacheStore.queryChunks(id);
            }
            if (DownloadUtils.needIndependentProcess()) {
                IDownloadProxy downloader = DownloaderHolder.getDownloader(true);
                if (downloader != null) {
                    downloader.replaceChunks(id, downloadChunks);
                } else {
                    delegateCache.replaceChunks(id, downloadChunks);
                }
            } else {
                delegateCache.replaceChunks(id, downloadChunks);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean removeTask(DownloadInfo downloadInfo) {
        // A null info returns false and leaves the store and delegate untouched; otherwise the
        // store's result is returned after refreshCache has forwarded the info.
        if (downloadInfo == null) {
            return false;
        }
        boolean removeTask = downloadCacheStore.removeTask(downloadInfo);
        refreshCache(downloadInfo);
        return removeTask;
    }

    @Override
    public DownloadInfo queryTaskByLength(int id, long curBytes) {
        DownloadInfo downloadInfo = downloadCacheStore.queryTaskByLength(id, curBytes);
        replaceChunks(id, null);
        return downloadInfo;
    }

    @Override
    public List<DownloadInfo> getTasksByMime(String mime) {
        return downloadCacheStore.getTasksByMime(mime);
    }

    @Override
    public void updateChunkOffset(int id, int chunkCount, int index, long offset) {
        // Offset writes go only outward, to the proxy's updateBytes or to the delegate; the
        // in-memory chunks are not changed here.
        if (DownloadUtils.needIndependentProcess()) {
            IDownloadProxy downloader = DownloaderHolder.getDownloader(true);
            if (downloader != null) {
                downloader.updateBytes(id, chunkCount, index, offset);
            } else {
                delegateCache.updateChunkOffset(id, chunkCount, index, offset);
            }
        } else {
            delegateCache.updateChunkOffset(id, chunkCount, index, offset);
        }
    }

    @Override
    public DownloadInfo insertTask(int id, long chunkCount, String saveDir, String name) {
        DownloadInfo downloadInfo = downloadCacheStore.insertTask(id, chunkCount, saveDir, name);
        refreshCache(downloadInfo);
        return downloadInfo;
    }

    @Override
    public void deleteTaskById(int id) {
        // Removes the task from memory first; in independent-process mode with a proxy, the
        // outward call is the proxy's pauseTask.
        downloadCacheStore.deleteTaskById(id);
        if (DownloadUtils.needIndependentProcess()) {
            IDownloadProxy downloader = DownloaderHolder.getDownloader(true);
            if (downloader != null) {
                downloader.pauseTask(id);
            } else {
                delegateCache.deleteTaskById(id);
            }
        } else {
            delegateCache.deleteTaskById(id);
        }
    }

    @Override
    public DownloadInfo queryTaskByTime(int id, long curBytes) {
        DownloadInfo downloadInfo = downloadCacheStore.queryTaskByTime(id, curBytes);
        // checkExists is false, so in independent-process mode nothing is forwarded; otherwise the
        // info goes to the delegate's removeTask.
        persistTask(downloadInfo, false);
        return downloadInfo;
    }

    @Override
    public void updateChunkStatus(int id, int chunkCount, int chunkId, int status) {
        if (DownloadUtils.needIndependentProcess()) {
            IDownloadProxy downloader = DownloaderHolder.getDownloader(true);
            if (downloader != null) {
                downloader.updateProgress(id, chunkCount, chunkId, status);
            } else {
                delegateCache.updateChunkStatus(id, chunkCount, chunkId, status);
            }
        } else {
            delegateCache.updateChunkStatus(id, chunkCount, chunkId, status);
        }
    }

    // In independent-process mode the task is only forwarded when checkExists is set;
    // otherwise it is always written to the delegate cache.
    private void persistTask(DownloadInfo downloadInfo, boolean checkExists) {
        // Null results from store lookups stop here, so callers can pass a lookup result straight
        // in.
        if (downloadInfo == null) {
            return;
        }
        if (DownloadUtils.needIndependentProcess()) {
            if (checkExists) {
                IDownloadProxy downloader = DownloaderHolder.getDownloader(true);
                if (downloader != null) {
                    downloader.isTaskExists(downloadInfo);
                } else {
                    delegateCache.removeTask(downloadInfo);
                }
            }
        } else {
            delegateCache.removeTask(downloadInfo);
        }
    }

    @Override
    public DownloadInfo queryTaskAfter(int id, long curBytes) {
        DownloadInfo downloadInfo = downloadCacheStore.queryTaskAfter(id, curBytes);
        replaceChunks(id, null);
        return downloadInfo;

    }

    @Override
    public void saveTask(DownloadInfo downloadInfo) {
        // Only the in-memory store changes, through its removeTask; nothing is forwarded to the
        // proxy or the delegate.
        if (downloadInfo == null) {
            return;
        }
        downloadCacheStore.removeTask(downloadInfo);
    }

    @Override
    public void saveChunks(int id, List<DownloadChunk> downloadChunks) {
        // A null or empty list is ignored. Otherwise the chunks go into memory and, only when
        // shouldWriteChunksToDb allows it, to the delegate as a full replacement; this method has
        // no proxy path.
        if (downloadChunks == null
                || downloadChunks.size() == 0) {
            return;
        }
        downloadCacheStore.saveChunks(id, downloadChunks);
        if (DownloadUtils.shouldWriteChunksToDb()) {
            delegateCache.replaceChunks(id, downloadChunks);
        }
    }
}
