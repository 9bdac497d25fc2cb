package com.ss.android.socialbase.downloader.thread;

import android.util.SparseArray;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.util.ArrayList;
import java.util.List;

/** The running downloads by task id; each runs on the engine's download executor. */
public class DownloadTaskQueue {
    private final SparseArray<DownloadRunnable> runnables = new SparseArray<>();

    public void addRunnable(DownloadRunnable runnable) {
        synchronized (runnables) {
            runnables.put(runnable.getDownloadId(), runnable);
        }
        DownloadComponentManager.getDownloadExecutor().execute(runnable);
    }

    public boolean containsTask(int id) {
        synchronized (runnables) {
            return runnables.get(id) != null;
        }
    }

    public DownloadRunnable getRunnable(int id) {
        synchronized (runnables) {
            return runnables.get(id);
        }
    }

    public List<Integer> getTaskIds() {
        List<Integer> ids = new ArrayList<>();
        synchronized (runnables) {
            for (int i = 0; i < runnables.size(); i++) {
                ids.add(runnables.keyAt(i));
            }
        }
        return ids;
    }

    /** The expected size of a running task changed. */
    public void onBytesChanged(int id, long totalBytes) {
        DownloadRunnable runnable = getRunnable(id);
        if (runnable != null) {
            runnable.getDownloadInfo().setExpectFileLength(totalBytes);
        }
    }

    /** A finished download leaves the queue. */
    public void removeRunnable(DownloadRunnable runnable) {
        synchronized (runnables) {
            if (runnables.get(runnable.getDownloadId()) == runnable) {
                runnables.remove(runnable.getDownloadId());
            }
        }
    }

    /** Stops the download of a task (pause) and takes it out of the queue. */
    public void removeTask(int id) {
        DownloadRunnable runnable;
        synchronized (runnables) {
            runnable = runnables.get(id);
            runnables.remove(id);
        }
        if (runnable != null) {
            runnable.pause();
        }
    }
}
