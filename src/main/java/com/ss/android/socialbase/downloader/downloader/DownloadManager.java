/*
 * Routes download operations for each task id to one of two proxies from DownloaderHolder: the
 * main-process proxy (getDownloader(false)) or the sub-process proxy (getDownloader(true)). The
 * choice rests on a per-id state. getNetLibType asks the sub-process proxy while its service runs
 * and otherwise reads the local downloadStates map, and getDownloadHandler maps a value of 1 to
 * the sub-process proxy. resolveDownloadHandler picks the process for a new task, copies its info
 * and chunks across when the recorded process differs, and records the choice through
 * setTaskPaused; tryDownload then uses that proxy. Queries that span both processes merge or
 * concatenate the lists from both proxies.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.aidl.DownloadDetail;
import com.ss.android.socialbase.downloader.aidl.DownloadParams;
import com.ss.android.socialbase.downloader.aidl.FileUriProvider;
import com.ss.android.socialbase.downloader.aidl.DownloadStatusListener;
import com.ss.android.socialbase.downloader.aidl.DownloadConfig;
import com.ss.android.socialbase.downloader.constants.DownloadCallback;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.impls.DownloadHandleService;
import com.ss.android.socialbase.downloader.impls.DownloaderHolder;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.DownloadTask;
import com.ss.android.socialbase.downloader.ipc.BufferUtils;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;
import com.ss.android.socialbase.downloader.monitor.DownloadErrorReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * 在主进程下载器与子进程下载器之间分发调用的类.
 */
public class DownloadManager {

    /**
     * Lazily created by getInstance; volatile so the double-checked locking there never publishes
     * a half-built object to another thread.
     */
    public static volatile DownloadManager instance;
    /**
     * Maps task id to the process last recorded for it, true meaning the sub process;
     * getDownloadState reads it back as -1, 1 or 0. Reads and writes go through methods
     * synchronized on this instance.
     */
    public volatile SparseArray<Boolean> downloadStates = new SparseArray<>();
    /**
     * Bound to the main looper, so the delayed work posted by tryDownload runs on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * notifyListeners locks this list while iterating, so code that adds or removes entries should
     * hold the same lock to avoid changing it during notification.
     */
    public volatile List<DownloadStatusListener> listeners = new ArrayList<>();

    /**
     * The unsynchronized check keeps later calls lock-free, and the second check inside the lock
     * stops two racing threads from each creating an instance.
     */
    public static DownloadManager getInstance() {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * Asks the proxy chosen by getDownloadHandler for isTaskActive; false when no proxy is
     * returned.
     */
    public boolean isDownloading(int id) {
        IDownloadProxy downloadHandler = getDownloadHandler(id);
        if (downloadHandler == null) {
            return false;
        }
        return downloadHandler.isTaskActive(id);
    }

    /**
     * Calls onNotify on each non-null listener while holding the list's monitor, so a slow
     * listener blocks other callers of this method.
     */
    public void notifyListeners () {
        synchronized (listeners) {
            for (DownloadStatusListener listener : listeners) {
                if (listener != null) {
                    listener.onNotify();
                }
            }
        }
    }


    /**
     * True stands for the sub process, which getDownloadState turns into 1 and getDownloadHandler
     * uses to route the id there.
     */
    public synchronized void setDownloadState(int id, boolean state) {
        downloadStates.put(id, state);
    }

    /**
     * Forwards the id to resumeTask on the proxy selected for it and does nothing when none is
     * found. The single-call forwarders below follow the same pattern, returning false, 0 or null
     * when the proxy is missing.
     */
    public void pauseTask(int id) {
        IDownloadProxy downloadHandler = getDownloadHandler(id);
        if (downloadHandler == null) {
            return;
        }
        downloadHandler.resumeTask(id);
    }

    /**
     * Forwards the id to the proxy's stopTask.
     */
    public void cancelTask(int id) {
        IDownloadProxy downloadHandler = getDownloadHandler(id);
        if (downloadHandler == null) {
            return;
        }
        downloadHandler.stopTask(id);
    }

    /**
     * Returns the proxy's canRetry result for the id.
     */
    public boolean isDownloadCompleted(int id) {
        IDownloadProxy downloadHandler = getDownloadHandler(id);
        if (downloadHandler == null) {
            return false;
        }
        return downloadHandler.canRetry(id);
    }

    /**
     * Forwards the id to the proxy's removeTask.
     */
    public void restartTask(int id) {
        IDownloadProxy downloadHandler = getDownloadHandler(id);
        if (downloadHandler == null) {
            return;
        }
        downloadHandler.removeTask(id);
    }

    /**
     * Returns the proxy's getTaskRetries value, or 0 when there is no proxy.
     */
    public int getTaskStatus(int downloaderId) {
        IDownloadProxy downloadHandler = getDownloadHandler(downloaderId);
        if (downloadHandler == null) {
            return 0;
        }
        return downloadHandler.getTaskRetries(downloaderId);
    }

    public DownloadInfo getDownloadInfo(int id) {
        IDownloadProxy downloadHandler = getDownloadHandler(id);
        if (downloadHandler == null) {
            return null;
        }
        return downloadHandler.getTask(id);
    }

    public DownloadConfig getDownloadConfig(int id) {
        IDownloadProxy downloadHandler = getDownloadHandler(id);
        if (downloadHandler == null) {
            return null;
        }
        return downloadHandler.getTaskSetting(id);
    }

    public DownloadDetail getDownloadExtra(int id) {
        IDownloadProxy downloadHandler = getDownloadHandler(id);
        if (downloadHandler == null) {
            return null;
        }
        return downloadHandler.getTaskHttpClient(id);
    }

    /**
     * Id 0 is ignored before any state is written.
     */
    public void startDownload(int id) {
        if (id == 0) {
            return;
        }

        // Marks the id as owned by the sub process before the proxy is fetched, so
        // getDownloadHandler routes later calls for it there even if this proxy turns out to be
        // null.
        setDownloadState(id, true);

        IDownloadProxy downloadHandler = DownloaderHolder.getDownloader(true);
        if (downloadHandler == null) {
            return;
        }

        // Calls stopAll on the sub-process proxy; the id itself is not passed on.
        downloadHandler.stopAll();
    }

    public boolean hasPendingTask(int id) {
        IDownloadProxy downloadHandler = getDownloadHandler(id);
        if (downloadHandler == null) {
            return false;
        }
        return downloadHandler.isRunning(id);
    }

    public FileUriProvider getDownloadRecord(int id) {
        IDownloadProxy downloadHandler = getDownloadHandler(id);
        if (downloadHandler == null) {
            return null;
        }
        return downloadHandler.getTaskInfo(id);
    }

    /**
     * Returns -1 when the id was never recorded, 1 when it was recorded true (sub process), and 0
     * when it was recorded false. Example: after setDownloadState(7, true), id 7 gives 1 and id 8
     * gives -1.
     */
    public synchronized int getDownloadState(int id) {
        if (downloadStates.get(id) == null) {
            return -1;
        }
        return downloadStates.get(id) ? 1 : 0;
    }

    /**
     * Forwards to setTaskHidden on the proxy chosen for the id.
     */
    public void setTaskFlag(int id, boolean main) {
        IDownloadProxy downloadHandler = getDownloadHandler(id);
        if (downloadHandler == null) {
            return;
        }
        downloadHandler.setTaskHidden(id, main);
    }

    /**
     * Collects tasks matching the url from both proxies, treating a missing proxy as no result,
     * then merges them with mergeInfoLists.
     */
    public List<DownloadInfo> getInfosByUrl(String url) {
        SparseArray<DownloadInfo> orderInfoMap = new SparseArray<>();
        IDownloadProxy mainDownloader = DownloaderHolder.getDownloader(false);
        List<DownloadInfo> mainInfos = mainDownloader != null ? mainDownloader.getTasksByKey(url) : null;

        IDownloadProxy subDownloader = DownloaderHolder.getDownloader(true);
        List<DownloadInfo> subInfos = subDownloader != null ? subDownloader.getTasksByKey(url) : null;
        return mergeInfoLists(mainInfos, subInfos, orderInfoMap);
    }

    /**
     * Chooses the proxy for a new task. When the id was last recorded in the other process, it
     * first carries the task's state across. Returns null if the task or its info is null.
     * Example: a task needing an independent process gets process 1. If getNetLibType reports 0,
     * crossProcess is true, and in the main process the main proxy's resumeTask runs and its
     * chunks are copied to the sub proxy. Then setTaskPaused(id, true) records 1 for later calls.
     */
    private IDownloadProxy resolveDownloadHandler(DownloadTask downloadTask) {

        if (downloadTask == null) {
            return null;
        }

        DownloadInfo info = downloadTask.getDownloadInfo();

        if (info == null) {
            return null;
        }

        // 1 stands for the sub process, 0 for the main process
        int process = info.isNeedIndependentProcess() ? 1 : 0;
        // The downloader process, and any process other than the main one, uses the sub-process
        // proxy whatever the task asks for.
        if (DownloadUtils.isDownloaderProcess() || !DownloadUtils.isMainProcess()) {
            process = 1;
        }
        // A value of -1 means nothing is recorded for the id, which keeps crossProcess false so
        // nothing is copied.
        int taskOldProcess = getNetLibType(info.getId());

        // Copying is needed only when a previous process is known and differs from the chosen one.
        final boolean crossProcess = taskOldProcess >= 0 && taskOldProcess != process;
        if (crossProcess) {
            try {

                // move the task from the sub process to the main process
                if (taskOldProcess == 1) {

                    // pause in sub process
                    if (DownloadUtils.isMainProcess()) {
                        // Calls resumeTask on the sub-process proxy, then reads that proxy's info
                        // for the id so the main proxy receives the sub process's copy.
                        DownloaderHolder.getDownloader(true)
                                .resumeTask(info.getId());
                        final DownloadInfo downloadInfo = DownloaderHolder.getDownloader(true)
                                .getTask(info.getId());


                        //add to main process
                        if (downloadInfo != null) {
                            // Skipped when the sub proxy returned no info for the id.
                            DownloaderHolder.getDownloader(false)
                                    .updateTask(downloadInfo);
                        }

                        //add chunks
                        final int count = downloadInfo != null ? downloadInfo.getChunkCount() : info.getChunkCount();
                        // Chunks are copied only when the task has more than one; the count falls
                        // back to the task's own info when the sub proxy had none.
                        if (count > 1) {
                            List<DownloadChunk> chunkList = DownloaderHolder.getDownloader(true)
                                    .getChunks(info.getId());
                            if (chunkList != null) {
                                // The list goes through DownloadUtils.copyChunkList before the
                                // other proxy's updateChunks receives it.
                                chunkList = DownloadUtils.copyChunkList(chunkList);
                                DownloaderHolder.getDownloader(false)
                                        .updateChunks(info.getId(), chunkList);
                            }
                        }
                    }
                } else { // move the task to the sub process
                    // Only the main process calls both proxies directly. From other processes the
                    // task is delayed instead, and its priority is set in the sub process.
                    if (DownloadUtils.isMainProcess()) {
                        DownloaderHolder.getDownloader(false)
                                .resumeTask(info.getId());

                        List<DownloadChunk> chunkList = DownloaderHolder.getDownloader(false)
                                .getChunks(info.getId());
                        if (chunkList != null) {
                            chunkList = DownloadUtils.copyChunkList(chunkList);
                            DownloaderHolder.getDownloader(true)
                                    .updateChunks(info.getId(), chunkList);
                        }
                    } else {
                        // This flag makes tryDownload post its call 500 ms later instead of
                        // running it at once.
                        downloadTask.setNeedDelay(true);
                        DownloaderHolder.getDownloader(true)
                                .setTaskPriority(1, info.getId());
                    }
                }
            } catch (Throwable throwable) {
                // ignored, the task is still handed to the chosen process
            }
        }

        // Records the chosen process for the id before returning, so getDownloadHandler and
        // getNetLibType agree with the proxy returned here.
        setTaskPaused(info.getId(), process == 1);

        // True selects the sub-process proxy, false the main one.
        return DownloaderHolder.getDownloader(process == 1);
    }

    /**
     * Uses the sub-process proxy only when the recorded state is 1 and the caller is not the
     * downloader process itself. States 0 and -1 select the main proxy.
     */
    public IDownloadProxy getDownloadHandler(int id) {
        return DownloaderHolder.getDownloader(
                getNetLibType(id) == 1
                        && !DownloadUtils.isDownloaderProcess());
    }

    /**
     * Stores the flag locally and mirrors it into the sub process with setTaskResumable while that
     * service runs. From a process that is neither main nor downloader, and before multi-process
     * start, it also sends a PROCESS_NOTIFY intent with the id to DownloadHandleService. Failures
     * starting that service are printed and swallowed.
     */
    public void setTaskPaused(int id, boolean flag) {
        setDownloadState(id, flag);
        if (!DownloadUtils.isDownloaderProcess()) {
            if (DownloaderHolder.getDownloader(true)
                    .isServiceRunning()) {
                DownloaderHolder.getDownloader(true)
                        .setTaskResumable(id, flag);
            }
        }

        if (!DownloadComponentManager.isMultiProcessStarted() && !DownloadUtils.isDownloaderProcess()
                && !DownloadUtils.isMainProcess()) { // outside the main process, notify DownloadHandleService
            try {
                // The action string and the "extra_download_id" extra are what
                // DownloadHandleService is sent, so changing either here changes what that service
                // receives.
                Intent intent = new Intent(DownloadComponentManager.getAppContext(), DownloadHandleService.class);
                intent.setAction("com.ss.android.downloader.action.PROCESS_NOTIFY");
                intent.putExtra("extra_download_id", id);
                DownloadComponentManager.getAppContext().startService(intent);
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
    }


    /**
     * In the main process, setTaskPaused goes to both proxies, in an order set by a BufferUtils
     * flag. Elsewhere, only the proxy from getDownloadHandler gets it, followed by
     * setTaskPriority(2, id) on the sub-process proxy.
     */
    public void dispatchFlagToProcesses(int id, boolean main) {
        if (DownloadUtils.isMainProcess()) {
            // When the flag is enabled the sub-process proxy is updated first, otherwise the main
            // proxy is; a null proxy is skipped in both orders.
            if (BufferUtils.isFlagEnabled(8388608)) {
                IDownloadProxy downloadHandler = DownloaderHolder.getDownloader(true);
                if (downloadHandler != null) {
                    downloadHandler.setTaskPaused(id, main);
                }

                downloadHandler = DownloaderHolder.getDownloader(false);
                if (downloadHandler != null) {
                    downloadHandler.setTaskPaused(id, main);
                }
            } else {
                IDownloadProxy downloadHandler = DownloaderHolder.getDownloader(false);
                if (downloadHandler != null) {
                    downloadHandler.setTaskPaused(id, main);
                }

                downloadHandler = DownloaderHolder.getDownloader(true);
                if (downloadHandler != null) {
                    downloadHandler.setTaskPaused(id, main);
                }
            }
        } else {
            IDownloadProxy downloadHandler = getDownloadHandler(id);
            if (downloadHandler != null) {
                downloadHandler.setTaskPaused(id, main);
            }
            DownloaderHolder.getDownloader(true)
                    .setTaskPriority(2, id);
        }
    }

    /**
     * Returns the process owning the id. Outside the downloader process this is the sub-process
     * proxy's getTaskStatus while its service runs; otherwise it is the local -1/0/1 value from
     * getDownloadState.
     */
    public int getNetLibType(int id) {

        // ask the sub process while it is connected
        if (!DownloadUtils.isDownloaderProcess()) {

            if (DownloaderHolder.getDownloader(true)
                    .isServiceRunning()) {
                return DownloaderHolder.getDownloader(true)
                        .getTaskStatus(id);
            }
        }

        return getDownloadState(id);
    }

    /**
     * Derives the id by passing both strings to DownloadComponentManager.compareNames.
     */
    public int getDownloadId(String packageName, String url) {
        return DownloadComponentManager.compareNames(packageName, url);
    }

    /**
     * Concatenates both proxies' results for the argument without removing duplicate ids, unlike
     * mergeInfoLists. Returns null only when both are null.
     */
    public List<DownloadInfo> getDownloadInfoList(String status) {
        List<DownloadInfo> infos = DownloaderHolder.getDownloader(false)
                .getTasksByUrl(status);
        List<DownloadInfo> subInfos = DownloaderHolder.getDownloader(true)
                .getTasksByUrl(status);
        if (infos == null && subInfos == null) {
            return null;
        } else if (infos != null && subInfos != null) {
            // A new list is built so the main proxy's list is not modified when the sub-process
            // entries are appended.
            List<DownloadInfo> mainInfos = new ArrayList<>(infos);
            mainInfos.addAll(subInfos);
            return mainInfos;
        }
        // When one side is null, the other proxy's list is returned as it came rather than copied.
        return infos == null ? subInfos : infos;
    }

    /**
     * Same merge as getInfosByUrl, but it queries getTasksByDir with the save path.
     */
    public List<DownloadInfo> getInfosByPath(final String savePath) {
        SparseArray<DownloadInfo> orderInfoMap = new SparseArray<>();
        IDownloadProxy mainDownloader = DownloaderHolder.getDownloader(false);
        List<DownloadInfo> mainInfos = mainDownloader != null ? mainDownloader.getTasksByDir(savePath) : null;

        IDownloadProxy subDownloader = DownloaderHolder.getDownloader(true);
        List<DownloadInfo> subInfos = subDownloader != null ? subDownloader.getTasksByDir(savePath) : null;
        return mergeInfoLists(mainInfos, subInfos, orderInfoMap);
    }

    /**
     * Removes duplicate ids, and main-process entries win because the main list is inserted first
     * and later items with a known id are skipped. Output follows ascending id order, not input
     * order. Example: main ids [5, 2] and sub ids [2, 9] yield [2, 5, 9], with id 2 taken from the
     * main list. Null lists and null items are skipped. Every caller passes a fresh empty map.
     */
    private List<DownloadInfo> mergeInfoLists(final List<DownloadInfo> mainInfos,
                                              final List<DownloadInfo> subInfos, SparseArray<DownloadInfo> orderInfoMap) {
        List<DownloadInfo> infoList = new ArrayList<>();
        if (mainInfos != null) {
            for (DownloadInfo item : mainInfos) {
                if (item != null && orderInfoMap.get(item.getId())
                        == null) { // we may get the same item from main process and non-main process
                    orderInfoMap.put(item.getId(), item);
                }
            }
        }
        if (subInfos != null) {
            for (DownloadInfo item : subInfos) {
                if (item != null && orderInfoMap.get(item.getId())
                        == null) { // we may get the same item from main process and non-main process
                    orderInfoMap.put(item.getId(), item);
                }
            }
        }
        // SparseArray.keyAt walks keys in ascending order, which fixes the output order.
        for (int i = 0; i < orderInfoMap.size(); i++) {
            infoList.add(orderInfoMap.get(orderInfoMap.keyAt(i)));
        }

        return infoList;
    }

    /**
     * Calls startAll on each available proxy, main first.
     */
    public void stopAllTasks() {
        IDownloadProxy mainDownloader = DownloaderHolder.getDownloader(false);
        if (mainDownloader != null) {
            mainDownloader.startAll();
        }
        IDownloadProxy subDownloader = DownloaderHolder.getDownloader(true);
        if (subDownloader != null) {
            subDownloader.startAll();
        }
    }

    /**
     * Derives the id from the name and path with getDownloadId, then asks the proxy routed for
     * that id.
     */
    public DownloadInfo getDownloadInfoByNames(String name,
                                               String savePath) {
        int id = getDownloadId(name, savePath);
        IDownloadProxy downloadHandler = getDownloadHandler(id);
        if (downloadHandler == null) {
            return null;
        }

        return downloadHandler.getTask(id);
    }

    /**
     * Same merge as getInfosByUrl, but it queries getTasksByName.
     */
    public List<DownloadInfo> getInfosByName(String name) {
        SparseArray<DownloadInfo> orderInfoMap = new SparseArray<>();
        IDownloadProxy mainDownloader = DownloaderHolder.getDownloader(false);
        List<DownloadInfo> mainInfos = mainDownloader != null ? mainDownloader.getTasksByName(name) : null;

        IDownloadProxy downloader = DownloaderHolder.getDownloader(true);
        List<DownloadInfo> subInfos = downloader != null ? downloader.getTasksByName(name) : null;
        return mergeInfoLists(mainInfos, subInfos, orderInfoMap);
    }

    /**
     * Passes the list to cancelTasks on the main proxy and then the sub proxy, skipping either if
     * it is null.
     */
    public void pauseTasks(List<String> urs) {
        IDownloadProxy mainDownloader = DownloaderHolder.getDownloader(false);
        if (mainDownloader != null) {
            mainDownloader.cancelTasks(urs);
        }
        IDownloadProxy downloader = DownloaderHolder.getDownloader(true);
        if (downloader != null) {
            downloader.cancelTasks(urs);
        }
    }

    /**
     * Forwards to the proxy's restartTask. A null param is sent with hash 0; otherwise its
     * hashCode is passed alongside it.
     */
    public void enqueueTask(int id, DownloadParams param, DownloadCallback listener, boolean async) {
        IDownloadProxy downloadHandler = getDownloadHandler(id);
        if (downloadHandler == null) {
            return;
        }
        downloadHandler.restartTask(id, param == null ? 0 : param.hashCode(), param,
                listener, async);
    }

    /**
     * Passes the list to enqueueUrls on both proxies, main first, skipping a null one.
     */
    public void resumeTasks(List<String> tasks) {
        IDownloadProxy mainDownloader = DownloaderHolder.getDownloader(false);
        if (mainDownloader != null) {
            mainDownloader.enqueueUrls(tasks);
        }
        IDownloadProxy subDownloader = DownloaderHolder.getDownloader(true);
        if (subDownloader != null) {
            subDownloader.enqueueUrls(tasks);
        }
    }

    /**
     * Forwards to startTaskForced with param.hashCode() as the second argument, so param must be
     * non-null.
     */
    public void startTaskWithMode(final int id,
                                  final DownloadParams param,
                                  final DownloadCallback listener,
                                  final boolean retry,
                                  final boolean streamMode) {
        IDownloadProxy downloadHandler = getDownloadHandler(id);
        if (downloadHandler == null) {
            return;
        }
        downloadHandler.startTaskForced(id, param.hashCode(), param, listener, retry, streamMode);
    }

    /**
     * Returns the proxy's isTaskExists answer for the info; false for null info or no proxy.
     */
    public boolean addTask(DownloadInfo info) {
        if (info == null) {
            return false;
        }
        IDownloadProxy downloadHandler = getDownloadHandler(info.getId());
        if (downloadHandler == null) {
            return false;
        }
        return downloadHandler.isTaskExists(info);
    }

    /**
     * Forwards to the proxy's startTask with params.hashCode(), so params must be non-null.
     */
    public void startTask(int id, DownloadParams params, DownloadCallback
            callback, boolean retry) {
        IDownloadProxy downloadHandler = getDownloadHandler(id);
        if (downloadHandler == null) {
            return;
        }
        downloadHandler.startTask(id, params.hashCode(), params, callback, retry);
    }

    /**
     * Resolves the process for the task, which may copy its state across, then calls
     * removeEventListener on that proxy. When no proxy results, a non-null task is reported as
     * error 1003 with its info's status, or 0 when it has no info.
     */
    public void tryDownload(final DownloadTask downloadTask) {
        final IDownloadProxy downloadHandler = resolveDownloadHandler(downloadTask);
        if (downloadHandler == null) {
            if (downloadTask != null) {
                DownloadErrorReporter.report(downloadTask.getDownloadHandler(),
                        downloadTask.getDownloadInfo(), new DownloadException(1003,
                                "tryDownload but getDownloadHandler failed"), downloadTask
                                .getDownloadInfo() != null
                                ? downloadTask.getDownloadInfo().getStatus() : 0);
            }
            return;
        }

        // resolveDownloadHandler sets this flag when a non-main process moves a task to the sub
        // process. The 500 ms post runs on the main thread through mainHandler and keeps the task
        // referenced until then.
        if (downloadTask.isNeedDelay()) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    downloadHandler.removeEventListener(downloadTask);
                }
            }, 500L);
        } else {
            downloadHandler.removeEventListener(downloadTask);
        }
    }
}
