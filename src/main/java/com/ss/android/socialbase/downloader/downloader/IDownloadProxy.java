/*
 * Declares the task-level control surface of the downloader: starting, pausing, resuming,
 * retrying, cancelling and removing tasks by int id, querying status, size and chunks, updating
 * persisted task and chunk records, and registering event listeners. Most methods take the task id
 * first, and list queries return DownloadInfo records matched by URL, directory, name or key.
 * DownloadConfig here is the aidl type imported above, not the config class in this package, so
 * getTaskSetting and setTaskSetting work with that type.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.app.Notification;

import com.ss.android.socialbase.downloader.aidl.FileUriProvider;
import com.ss.android.socialbase.downloader.aidl.DownloadDetail;
import com.ss.android.socialbase.downloader.aidl.DownloadProcessListener;
import com.ss.android.socialbase.downloader.aidl.DownloadParams;
import com.ss.android.socialbase.downloader.aidl.DownloadConfig;
import com.ss.android.socialbase.downloader.constants.DownloadCallback;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.DownloadTask;

import java.util.List;

/**
 * 下载管理器接口
 */
public interface IDownloadProxy {
    int findTaskId(String url, String dir);
    void addEventListener(DownloadTask listener);
    void startAll();
    /**
     * startTask, restartTask and startTaskForced share the same leading parameters; only
     * startTaskForced adds a separate forced flag after resume.
     */
    void startTask(int id, int n, DownloadParams params, DownloadCallback callback, boolean resume);
    void reportError(DownloadProcessListener listener);
    boolean isServiceRunning();
    void restartTask(int id, int n, DownloadParams params, DownloadCallback callback, boolean resume);
    void updateBytes(int id, int p, int ts, long c);
    void updateProgress(int id, int ts, int ps, int rs);
    void removeTask(int id);
    void setTaskPriority(int id, int p);
    void removeEventListener(DownloadTask listener);
    void startTaskForced(int id, int n, DownloadParams params, DownloadCallback callback, boolean resume, boolean forced);
    int getTaskStatus(int id);
    DownloadConfig getTaskSetting(int id);
    void cancelTask(int id);
    DownloadInfo getTask(int id);
    boolean isTaskCompleted(int id);
    boolean isTaskActive(int id);
    void setTaskPaused(int id, boolean p);
    boolean hasActiveTasks();
    FileUriProvider getTaskInfo(int id);
    void setTaskOffset(int id, long t);
    void setTaskResumable(int id, boolean r);
    void updateTaskSize(int id, int p, long c);
    boolean canRetry(int id);
    void setTaskHidden(int id, boolean h);
    void release();
    List<DownloadInfo> getTasksByUrlKey(String k);
    /**
     * Both network-policy booleans are set in one call that takes no task id.
     */
    void setNetworkPolicy(boolean wifiOnly, boolean disallow);
    int getTaskRetries(int id);
    boolean isTaskPending(int id);
    boolean checkTask(DownloadInfo t);
    long getTaskSize(int id);
    List<DownloadChunk> getChunks(int id);
    boolean isReady();
    DownloadDetail getTaskHttpClient(int t);
    List<DownloadInfo> getTasksByUrl(String dir);
    List<DownloadInfo> getTasksByName(String n);
    void updateTask(DownloadInfo t);
    void updateChunk(DownloadChunk c);
    boolean isPaused();
    void updateChunks(int id, List<DownloadChunk> chunks);
    void setTaskSetting(int id, DownloadConfig s);
    /**
     * Returns a whole DownloadInfo for a URL and save path, while findTaskId returns only an int
     * id for a URL and directory pair.
     */
    DownloadInfo findTaskByPath(String url, String savePath);
    boolean isRunning(int id);
    void stopAll();
    /**
     * cancelTasks and enqueueUrls take lists of strings rather than task ids.
     */
    void cancelTasks(List<String> tasks);
    List<DownloadInfo> getTasksByKey(String k);
    boolean isTaskExists(DownloadInfo t);
    void replaceChunks(int id, List<DownloadChunk> chunks);
    void enqueueUrls(List<String> u);
    void showNotification(int id, Notification e);
    void stopTask(int id);
    List<DownloadInfo> getTasksByDir(String dir);
    void resumeTask(int id);
    void pauseTask(int id);
    void retryTask(int id);
}
