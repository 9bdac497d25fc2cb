/*
 * Runs download tasks as DownloadRunnables kept in a shared DownloadTaskQueue and provides static
 * helpers that run a task's chunk work on the component manager's chunk executor. storeTask wraps
 * each task with the engine's main handler and queues it, and lookups, byte updates and removals
 * all go through the same queue. submitAllTasks submits chunks and returns their futures;
 * pollUnstartedTask then pulls one still-queued future back out of the executor so the caller can
 * run that work itself.
 */
package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.constants.StatusUtils;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.DownloadTask;
import com.ss.android.socialbase.downloader.thread.DownloadRunnable;
import com.ss.android.socialbase.downloader.thread.DownloadTaskQueue;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class DefaultDownloadEngine extends AbsDownloadEngine {
    /**
     * Static, so all instances share one queue, and each constructor replaces it with an empty
     * one.
     */
    public static DownloadTaskQueue taskQueue;

    public DefaultDownloadEngine() {
        taskQueue = new DownloadTaskQueue();
    }

    /**
     * Blocks until every callable has finished, as ExecutorService.invokeAll does; does nothing
     * when no executor is available.
     */
    public static void invokeAllTasks(List<Callable<Object>> allChunks) throws InterruptedException {
        ExecutorService chunkExecutor = DownloadComponentManager.getChunkExecutor();
        if (chunkExecutor != null) {
            chunkExecutor.invokeAll(allChunks);
        }
    }

    public static List<Future> submitAllTasks(List<Runnable> allChunks) {
        ExecutorService chunkExecutor = DownloadComponentManager.getChunkExecutor();
        List<Future> futures = new ArrayList<Future>(allChunks.size());
        for (Runnable chunk : allChunks) {
            Future future = chunkExecutor.submit(chunk);
            futures.add(future);
        }
        return futures;
    }

    /**
     * Works only with a ThreadPoolExecutor, since only that type exposes its work queue. Other
     * executors, a null or empty list, or an empty queue all give null. Example: with three
     * futures where the pool has already started the first two, the third is removed from the
     * queue and from the list and then returned, leaving two futures. Because it is no longer
     * queued, the pool will not run it. Any error is logged and results in null.
     */
    public static Runnable pollUnstartedTask(List<Future> futures) {
        Runnable unstartedTask = null;
        if (futures != null && !futures.isEmpty()) {
            try {
                ExecutorService chunkExecutor = DownloadComponentManager.getChunkExecutor();
                if (chunkExecutor instanceof ThreadPoolExecutor) {
                    BlockingQueue<Runnable> decodeQueue = ((ThreadPoolExecutor) chunkExecutor).getQueue();
                    if (decodeQueue != null && !decodeQueue.isEmpty()) {
                        // Take the first future that is still waiting in the executor queue
                        for (Future future : futures) {
                            // submit queues the same FutureTask it returns, and that object is
                            // itself a Runnable, so removing the future from the queue removes the
                            // queued work.
                            if (future instanceof Runnable && decodeQueue.remove(future)) {
                                unstartedTask = (Runnable) future;
                                break;
                            }
                        }
                        if (unstartedTask != null) {
                            futures.remove(unstartedTask);
                        }
                        return unstartedTask;
                    }
                }
            } catch (Throwable throwable) {
                DownloadLogger.warn("DefaultDownloadEngine", "getUnstartedTask() error: " + throwable.toString());
            }
        }
        return null;
    }

    @Override
    public boolean hasTaskInfo(int downloadId) {
        if (taskQueue == null) {
            return false;
        }
        if (!taskQueue.containsTask(downloadId)) {
            return false;
        }

        DownloadInfo info = getTaskInfo(downloadId);

        if (info == null) {
            return false;
        }
        if (!StatusUtils.isDownloading(info.getStatus())) {
            removeTaskInfo(downloadId);
            return false;
        }
        return true;
    }

    @Override
    public void removeTaskInfo(int downloadId){
        if (taskQueue == null) {
            return;
        }
        taskQueue.removeTask(downloadId);
    }

    @Override
    public DownloadRunnable loadTaskInfo(int downloadId) {
        if (taskQueue == null) {
            return null;
        }
        return taskQueue.getRunnable(downloadId);
    }

    @Override
    public void removeRunnable(DownloadRunnable downloadRunnable) {
        if (taskQueue == null) {
            return;
        }
        taskQueue.removeRunnable(downloadRunnable);
    }

    @Override
    public void storeTask(int downloadId, DownloadTask task) {
        if (task == null) {
            return;
        }
        DownloadLogger.debug("DownloadTask", "start doDownload for task : " + downloadId);
        // mainHandler comes from AbsDownloadEngine and is passed to every runnable created here.
        DownloadRunnable runnable = new DownloadRunnable(task, mainHandler);
        taskQueue.addRunnable(runnable);
    }

    @Override
    public List<Integer> getTaskIds(){
        return taskQueue.getTaskIds();
    }

    @Override
    public void onBytesChanged(int downloadId, long curBytes) {
        if (taskQueue == null) {
            return;
        }
        taskQueue.onBytesChanged(downloadId, curBytes);
    }
}
