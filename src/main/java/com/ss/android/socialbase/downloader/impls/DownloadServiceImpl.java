/*
 * Implements the download proxy interface by passing calls on to collaborators fetched from
 * DownloadComponentManager: an AbsDownloadEngine for live task state and control, a DownloadDao
 * for stored tasks and chunks, and a DownloadServiceDelegate for the service itself, with the
 * DownloadManager singleton serving a few status calls. Most methods make exactly one call, but
 * the interface method and the method it reaches often carry different names (resumeTask reaches
 * pauseTask, addEventListener reaches removeEventListener), so a change should follow the target
 * call rather than the name. Apart from getTaskHttpClient, which falls back to the component
 * manager's proxy, each engine-backed method returns false, 0 or null, or does nothing, when no
 * engine was obtained. The collaborators and the service-alive setting are read once at
 * construction into final fields.
 */
package com.ss.android.socialbase.downloader.impls;

import android.app.Notification;

import com.ss.android.socialbase.downloader.aidl.DownloadConfig;
import com.ss.android.socialbase.downloader.aidl.FileUriProvider;
import com.ss.android.socialbase.downloader.aidl.DownloadDetail;
import com.ss.android.socialbase.downloader.aidl.DownloadProcessListener;
import com.ss.android.socialbase.downloader.aidl.DownloadParams;
import com.ss.android.socialbase.downloader.constants.DownloadCallback;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.DownloadManager;
import com.ss.android.socialbase.downloader.downloader.IDownloadProxy;
import com.ss.android.socialbase.downloader.downloader.DownloadServiceDelegate;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.DownloadTask;
import com.ss.android.socialbase.downloader.monitor.DownloadErrorReporter;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;
import com.ss.android.socialbase.downloader.ipc.BufferUtils;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;

import java.util.List;

public class DownloadServiceImpl implements IDownloadProxy {
    /**
     * Read once from the "judge_service_alive" setting (default false); while false, isReady
     * reports false whatever the delegate's state.
     */
    public final boolean serviceAlive;
    /**
     * Which delegate is held depends on the constructor flag; methods that use it check it for
     * null first.
     */
    public final DownloadServiceDelegate serviceHandler;
    /**
     * Taken from the component manager when the instance is created; it may be null, which is why
     * the engine-backed methods guard every call.
     */
    public final AbsDownloadEngine downloadCache = DownloadComponentManager.getServiceImpl();
    /**
     * Only getTaskSize and the getTasksBy* queries check this for null; the other DAO-backed
     * methods call it directly.
     */
    public final DownloadDao downloadManager = DownloadComponentManager.getDownloadCache();

    public DownloadServiceImpl() {
        // Defaults to the delegate used when the service does not run in an independent process.
        this(false);
    }

    /**
     * Returns the engine's tryResumeTask result for the id.
     */
    @Override
    public boolean isRunning(int id) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            return absDownloadEngine.tryResumeTask(id);
        }
        return false;
    }

    @Override
    public void setTaskPaused(int id, boolean isDeleteFile) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            absDownloadEngine.cancelTask(id, isDeleteFile);
        }
    }

    @Override
    public DownloadInfo getTask(int id) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            return absDownloadEngine.getTaskInfo(id);
        }
        return null;
    }

    @Override
    public List<DownloadChunk> getChunks(int id) {
        return this.downloadManager.queryChunks(id);
    }

    /**
     * Calls the engine's deleteTaskNotify; checkTask uses this path when its feature flag is off.
     */
    public void updateTaskFlag(int id, boolean isDeleteFile) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            absDownloadEngine.deleteTaskNotify(id, isDeleteFile);
        }
    }

    @Override
    public void retryTask(int taskId) {
        // Passes the task id to the logger as its level; no task is touched.
        DownloadLogger.setLevel(taskId);
    }

    @Override
    public int getTaskStatus(int taskId) {
        return DownloadManager.getInstance().getDownloadState(taskId);
    }

    @Override
    public boolean isTaskCompleted(int id) {
        return this.downloadManager.isTaskCompleted(id);
    }

    @Override
    public void pauseTask(int id) {
        this.downloadManager.deleteTaskById(id);
    }

    @Override
    public DownloadConfig getTaskSetting(int id) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            return absDownloadEngine.getDownloadInfo(id);
        }
        return null;
    }

    @Override
    public boolean isTaskPending(int id) {
        return this.downloadManager.isTaskPaused(id);
    }

    /**
     * Uses the engine's detail when there is one; when there is no engine or it returns null, the
     * component manager's download proxy is returned instead.
     */
    @Override
    public DownloadDetail getTaskHttpClient(int id) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        DownloadDetail taskDetail = absDownloadEngine != null ? absDownloadEngine.getTaskDetail(id) : null;
        return taskDetail == null ? DownloadComponentManager.getDownloadProxy() : taskDetail;
    }

    @Override
    public FileUriProvider getTaskInfo(int id) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            return absDownloadEngine.getTaskStatus(id);
        }
        return null;
    }

    @Override
    public void resumeTask(int id) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            absDownloadEngine.pauseTask(id);
        }
    }

    @Override
    public boolean canRetry(int id) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            return absDownloadEngine.containsTask(id);
        }
        return false;
    }

    @Override
    public void stopTask(int id) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            absDownloadEngine.restartTask(id);
        }
    }

    @Override
    public void removeTask(int id) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            absDownloadEngine.restartFailedTask(id);
        }
    }

    @Override
    public long getTaskSize(int taskId) {
        DownloadDao downloadDao = this.downloadManager;
        if (downloadDao == null) {
            return 0L;
        }
        DownloadInfo taskInfo = downloadDao.queryFailedTask(taskId);
        if (taskInfo == null) {
            return 0L;
        }
        int chunkCount = taskInfo.getChunkCount();
        if (chunkCount <= 1) {
            return taskInfo.getCurBytes();
        }
        // multi-chunk tasks are only summed when every chunk is stored
        List<DownloadChunk> chunks = this.downloadManager.queryChunks(taskId);
        // A null chunk list also gives 0; e.g. a record with 3 chunks but only 2 stored rows
        // returns 0 rather than a partial sum.
        if (chunks != null && chunks.size() == chunkCount) {
            return DownloadUtils.getCurBytes(chunks);
        }
        return 0L;
    }

    @Override
    public int getTaskRetries(int id) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine == null) {
            return 0;
        }
        DownloadInfo taskInfo = absDownloadEngine.getTaskInfo(id);
        if (taskInfo == null) {
            return 0;
        }
        return taskInfo.getStatus();
    }

    @Override
    public boolean isReady() {
        boolean ready = false;
        if (this.serviceAlive) {
            DownloadServiceDelegate downloadServiceDelegate = this.serviceHandler;
            if (downloadServiceDelegate != null && downloadServiceDelegate.isServiceActive()) {
                ready = true;
            }
        }
        return ready;
    }

    public DownloadServiceImpl(boolean independentProcess) {
        // true selects getDownloadStore, false selects getDownloadRecordStore.
        if (!independentProcess) {
            this.serviceHandler = DownloadComponentManager.getDownloadRecordStore();
        } else {
            this.serviceHandler = DownloadComponentManager.getDownloadStore();
        }
        // The setting is read once here, so changes made later are not seen by this instance.
        this.serviceAlive = DownloadSettings.getDefault().isEnabled("judge_service_alive", false);
    }

    @Override
    public void setTaskHidden(int id, boolean z) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            absDownloadEngine.restartTask(id);
        }
    }

    @Override
    public void cancelTasks(List<String> list) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            absDownloadEngine.pauseTasksByUrls(list);
        }
    }

    @Override
    public void startTask(int id, int listenerType, DownloadParams downloadParams, DownloadCallback downloadCallback, boolean needsRetry) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            absDownloadEngine.addListener(id, listenerType, downloadParams, downloadCallback, needsRetry);
        }
    }

    @Override
    public void cancelTask(int id) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            absDownloadEngine.markTaskPaused(id);
        }
    }

    @Override
    public void startAll() {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            absDownloadEngine.pauseAllTasks();
        }
    }

    @Override
    public List<DownloadInfo> getTasksByName(String str) {
        DownloadDao downloadDao = this.downloadManager;
        if (downloadDao != null) {
            return downloadDao.getTasksByName(str);
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getTasksByDir(String str) {
        DownloadDao downloadDao = this.downloadManager;
        if (downloadDao != null) {
            return downloadDao.getTasksByDir(str);
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getTasksByUrl(String mimeType) {
        DownloadDao downloadDao = this.downloadManager;
        if (downloadDao != null) {
            return downloadDao.getTasksByMime(mimeType);
        }
        return null;
    }

    @Override
    public void stopAll() {
    }

    @Override
    public void release() {
        this.downloadManager.clearAll();
    }

    @Override
    public boolean isTaskActive(int id) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            return absDownloadEngine.hasTaskInfo(id);
        }
        return false;
    }

    @Override
    public void removeEventListener(DownloadTask listener) {
        DownloadServiceDelegate downloadServiceDelegate = this.serviceHandler;
        if (downloadServiceDelegate != null) {
            downloadServiceDelegate.addEventListener(listener);
        } else if (listener != null) {
            DownloadErrorReporter.report(listener.getDownloadHandler(), listener.getDownloadInfo(), new DownloadException(1003, "downloadServiceHandler is null"), listener.getDownloadInfo() != null ? listener.getDownloadInfo().getStatus() : 0);
        }
    }

    @Override
    public void enqueueUrls(List<String> list) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            absDownloadEngine.retryFailedTasksByUrls(list);
        }
    }

    @Override
    public DownloadInfo findTaskByPath(String url, String savePath) {
        return getTask(DownloadComponentManager.compareNames(url, savePath));
    }

    @Override
    public boolean isPaused() {
        return DownloadComponentManager.isComponentEnabled();
    }

    @Override
    public void restartTask(int id, int listenerType, DownloadParams downloadParams, DownloadCallback downloadCallback, boolean needsRetry) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            absDownloadEngine.addTaskListener(id, listenerType, downloadParams, downloadCallback, needsRetry);
        }
    }

    @Override
    public List<DownloadInfo> getTasksByUrlKey(String url) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            return absDownloadEngine.queryTaskInfosByUrl(url);
        }
        return null;
    }

    @Override
    public boolean hasActiveTasks() {
        DownloadServiceDelegate downloadServiceDelegate = this.serviceHandler;
        if (downloadServiceDelegate != null) {
            return downloadServiceDelegate.isStarted();
        }
        return false;
    }

    @Override
    public void setTaskResumable(int taskId, boolean policy) {
        DownloadManager.getInstance().setTaskPaused(taskId, policy);
    }

    @Override
    public void setNetworkPolicy(boolean z, boolean keepAlive) {
        DownloadServiceDelegate downloadServiceDelegate = this.serviceHandler;
        if (downloadServiceDelegate != null) {
            downloadServiceDelegate.setKeepAlive(keepAlive);
        }
    }

    @Override
    public List<DownloadInfo> getTasksByKey(String url) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            return absDownloadEngine.getTaskInfosByUrl(url);
        }
        return null;
    }

    @Override
    public void startTaskForced(int id, int listenerType, DownloadParams downloadParams, DownloadCallback downloadCallback, boolean needsRetry, boolean isCallbackNull) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            absDownloadEngine.addTaskListenerInternal(id, listenerType, downloadParams, downloadCallback, needsRetry, isCallbackNull);
        }
    }

    @Override
    public void showNotification(int taskId, Notification notification) {
        DownloadServiceDelegate downloadServiceDelegate = this.serviceHandler;
        if (downloadServiceDelegate != null) {
            downloadServiceDelegate.startForegroundNotification(taskId, notification);
        }
    }

    @Override
    public boolean isTaskExists(DownloadInfo downloadInfo) {
        return this.downloadManager.removeTask(downloadInfo);
    }

    @Override
    public int findTaskId(String url, String savePath) {
        return DownloadComponentManager.compareNames(url, savePath);
    }

    @Override
    public void updateChunks(int id, List<DownloadChunk> list) {
        this.downloadManager.replaceChunks(id, list);
    }

    @Override
    public boolean checkTask(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return false;
        }
        boolean fileMissing = DownloadUtils.isFileMissing(downloadInfo.getStatus(), downloadInfo.getSavePath(), downloadInfo.getName());
        if (fileMissing) {
            // a feature flag decides which handler marks the task
            if (BufferUtils.isFlagEnabled(33554432)) {
                // Takes the restartTask path through setTaskHidden.
                setTaskHidden(downloadInfo.getId(), true);
            } else {
                // Calls the engine's deleteTaskNotify with isDeleteFile set to true.
                updateTaskFlag(downloadInfo.getId(), true);
            }
        }
        return fileMissing;
    }

    @Override
    public boolean isServiceRunning() {
        return this.downloadManager.hasTasks();
    }

    @Override
    public void updateTask(DownloadInfo downloadInfo) {
        this.downloadManager.saveTask(downloadInfo);
    }

    @Override
    public void replaceChunks(int id, List<DownloadChunk> list) {
        this.downloadManager.saveChunks(id, list);
    }

    @Override
    public void updateBytes(int downloadId, int chunkIndex, int progress, long totalBytes) {
        this.downloadManager.updateChunkOffset(downloadId, chunkIndex, progress, totalBytes);
    }

    @Override
    public void updateProgress(int id, int i2, int i3, int i4) {
        this.downloadManager.updateChunkStatus(id, i2, i3, i4);
    }

    @Override
    public void updateTaskSize(int downloadId, int chunkIndex, long offset) {
        this.downloadManager.updateTaskProgress(downloadId, chunkIndex, offset);
    }

    @Override
    public void setTaskPriority(int status, int id) {
        // Listeners receive the second argument first (id, then status). Null entries in the list
        // are skipped, and a null list notifies no one.
        if (DownloadComponentManager.getSyncTaskList() != null) {
            // The list is fetched again here, separately from the null check above, so the
            // iteration runs over whatever the component manager returns at this point.
            for (DownloadProcessListener processListener : DownloadComponentManager.getSyncTaskList()) {
                if (processListener != null) {
                    processListener.onMessage(id, status);
                }
            }
        }
    }

    @Override
    public void updateChunk(DownloadChunk downloadChunk) {
        this.downloadManager.saveChunk(downloadChunk);
    }

    @Override
    public void reportError(DownloadProcessListener processListener) {
        DownloadComponentManager.addDownloadTask(processListener);
    }

    @Override
    public void addEventListener(DownloadTask listener) {
        DownloadServiceDelegate downloadServiceDelegate = this.serviceHandler;
        if (downloadServiceDelegate != null) {
            downloadServiceDelegate.removeEventListener(listener);
        }
    }

    @Override
    public void setTaskOffset(int downloadId, long totalBytes) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            absDownloadEngine.updateTotalBytes(downloadId, totalBytes);
        }
    }

    @Override
    public void setTaskSetting(int downloadId, DownloadConfig downloadConfig) {
        AbsDownloadEngine absDownloadEngine = this.downloadCache;
        if (absDownloadEngine != null) {
            absDownloadEngine.updateTaskInfo(downloadId, downloadConfig);
        }
    }
}
