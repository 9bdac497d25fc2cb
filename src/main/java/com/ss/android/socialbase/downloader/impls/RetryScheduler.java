package com.ss.android.socialbase.downloader.impls;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.info.DownloadInfo;

import java.util.LinkedHashSet;
import java.util.Set;

/** Failed tasks that wait for the next working connection; any task that connects restarts them. */
public final class RetryScheduler {
    private static final RetryScheduler INSTANCE = new RetryScheduler();

    private final Set<Integer> pending = new LinkedHashSet<>();

    public static RetryScheduler getInstance() {
        return INSTANCE;
    }

    public synchronized void scheduleRetry(DownloadInfo info) {
        if (info != null) {
            pending.add(info.getId());
        }
    }

    public void flushPending() {
        Integer[] ids;
        synchronized (this) {
            ids = pending.toArray(new Integer[0]);
            pending.clear();
        }
        AbsDownloadEngine engine = DownloadComponentManager.getServiceImpl();
        for (Integer id : ids) {
            engine.restartFailedTask(id);
        }
    }
}
