package com.ss.android.socialbase.downloader.thread;

import android.os.Handler;

import com.ss.android.socialbase.downloader.downloader.ChunkLengthProvider;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.downloader.DownloadNotifier;
import com.ss.android.socialbase.downloader.downloader.DownloadStatusHandler;
import com.ss.android.socialbase.downloader.exception.ChunkAction;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.impls.AbsDownloadEngine;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.DownloadTask;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.network.DownloadDataSource;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

/**
 * Downloads one task: a first GET gives the length, the file is split into chunks (stored, so that a later run
 * resumes them with Range requests), and chunk workers write them into the temp file. Status changes go through
 * the task's DownloadStatusHandler.
 */
public class DownloadRunnable implements Runnable, ChunkLock {
    private static final String TAG = "DownloadRunnable";

    private final DownloadTask task;
    private final DownloadInfo info;
    private final DownloadStatusHandler statusHandler;
    private final DownloadDao dao;
    private final List<ChunkOffsetListener> workers = new CopyOnWriteArrayList<>();
    private final Deque<DownloadChunk> unstarted = new ArrayDeque<>();
    private volatile boolean paused;
    private volatile DownloadException failure;
    private volatile boolean restartFromZero;
    private volatile boolean downgrade;
    private int retriesLeft;

    public DownloadRunnable(DownloadTask task, Handler handler) {
        this.task = task;
        this.info = task.getDownloadInfo();
        this.statusHandler = new DownloadStatusHandler(task, handler);
        this.dao = DownloadComponentManager.getDownloadCache();
        this.retriesLeft = info.getRetryCount();
    }

    public int getDownloadId() {
        return info.getId();
    }

    public DownloadInfo getDownloadInfo() {
        return info;
    }

    /** Stops the workers; the run then reports the pause. */
    public void pause() {
        paused = true;
        for (ChunkOffsetListener worker : workers) {
            worker.pause();
        }
    }

    @Override
    public void run() {
        try {
            // a task started again (after a restart, say) goes on from what the store kept of it
            DownloadInfo stored = dao.queryFailedTask(info.getId());
            if (stored != null && stored != info) {
                info.copyFromCacheData(stored, false);
            }
            // the store's upsert (DownloadInfoStore.removeTask puts the info): the task is kept from now on
            dao.removeTask(info);
            if (stored != null && stored.getStatus() == -3 && completeWithFinishedFile(stored.getName())) {
                return;
            }
            statusHandler.onPrepare();
            while (!paused && downloadOnce()) {
                DownloadLogger.debug(TAG, "start again: " + info.getId());
            }
        } finally {
            AbsDownloadEngine engine = DownloadComponentManager.getServiceImpl();
            if (engine != null) {
                engine.removeRunnable(this);
            }
        }
    }

    /** A finished task asked for again: its whole file is there (under the name it finished with), so it ends so. */
    private boolean completeWithFinishedFile(String finishedName) {
        File file = new File(info.getSavePath(), finishedName);
        if (!file.isFile() || file.length() != info.getTotalBytes()) {
            return false;
        }
        try {
            if (finishedName.equals(info.getName())) {
                statusHandler.onCompleteForFileExist();
            } else {
                statusHandler.onCompleteWithExistTarget(finishedName);
            }
        } catch (DownloadException e) {
            statusHandler.onError(e);
        }
        return true;
    }

    /** One pass over the chunks; true when the task must start again (from zero, or with one chunk). */
    private boolean downloadOnce() {
        failure = null;
        restartFromZero = false;
        downgrade = false;
        statusHandler.onStart();
        DownloadDataSource first = null;
        List<DownloadChunk> chunks;
        try {
            chunks = storedChunks();
            if (chunks == null) {
                first = DownloadComponentManager.executeGet(info.isNeedDefaultHttpServiceBackUp(), info.getId(),
                        info.getConnectionUrl(), DownloadUtils.buildRequestHeaders(info.getExtraHeaders(), null, 0, 0));
                if (first == null || !DownloadUtils.isResponseCodeValid(first.getResponseCode())) {
                    throw new DownloadException(1002, "Http response error, code is : "
                            + (first == null ? "none" : first.getResponseCode()));
                }
                chunks = newChunks(first);
                if (chunks.size() > 1) {
                    first.end();
                    first = null;
                }
            }
        } catch (Throwable t) {
            if (first != null) {
                first.end();
            }
            if (paused) {
                statusHandler.onPaused();
                return false;
            }
            try {
                DownloadUtils.parseException(t, "DownloadRunnable");
            } catch (DownloadException e) {
                if (canRetry(e)) {
                    retriesLeft--;
                    statusHandler.onErrorWithRetry(e, false);
                    return true;
                }
                statusHandler.onError(e);
            }
            return false;
        }
        runWorkers(chunks, first);
        if (info.getStatus() == -4) {
            return false;
        }
        if (paused) {
            statusHandler.onPaused();
            return false;
        }
        if (failure != null) {
            if (restartFromZero || downgrade) {
                info.chunkDowngraded = info.chunkDowngraded || downgrade;
                dao.deleteTaskById(info.getId());
                DownloadUtils.deleteTempFile(info.getTempPath(), info.getTempName());
                info.setCurBytes(0, true);
                return true;
            }
            statusHandler.onError(failure);
            return false;
        }
        statusHandler.onDownloadCompleted();
        return false;
    }

    /** The stored chunks of an earlier run, each unfinished one made into a chunk from its offset on. */
    private List<DownloadChunk> storedChunks() {
        List<DownloadChunk> stored = info.getTotalBytes() > 0 ? dao.queryChunks(info.getId()) : null;
        if (stored == null || stored.isEmpty()) {
            return null;
        }
        List<DownloadChunk> chunks = new ArrayList<>();
        for (DownloadChunk chunk : new ArrayList<>(stored)) {
            long cur = chunk.calculateCurOffset();
            long end = chunk.getEndOffset();
            chunks.add(new DownloadChunk.ChunkBuilder(info.getId()).setChunkIndex(chunk.getChunkIndex())
                    .setStartOffset(cur).setCurOffset(cur).setEndOffset(end).setContentLen(end - cur + 1).build());
        }
        info.setCurBytes(DownloadUtils.getCurBytes(stored), false);
        dao.replaceChunks(info.getId(), chunks);
        return chunks;
    }

    /** Splits the file that the first response announces, and stores the chunks. */
    private List<DownloadChunk> newChunks(DownloadDataSource first) {
        long total = DownloadUtils.getContentLength(first);
        String etag = first.getResponseHeaderField("ETag");
        statusHandler.onFileNameResolved(total, etag, null);
        boolean ranges = "bytes".equalsIgnoreCase(first.getResponseHeaderField("Accept-Ranges"));
        DownloadNotifier counter = task.getRetryHandler() != null ? task.getRetryHandler() : DownloadComponentManager.getNotifier();
        int count = total > 0 && ranges && !info.isChunkDowngraded() ? Math.max(1, counter.getChunkCount(total)) : 1;
        ChunkLengthProvider lengths = task.getTaskRunner() != null ? task.getTaskRunner() : DownloadComponentManager.getDownloadStarter();
        List<DownloadChunk> chunks = new ArrayList<>();
        long start = 0;
        for (int i = 0; i < count; i++) {
            long length = lengths.getChunkLength(i, count);
            if (length <= 0) {
                length = total / count;
            }
            long end = i == count - 1 ? total - 1 : Math.min(total - 1, start + length - 1);
            chunks.add(new DownloadChunk.ChunkBuilder(info.getId()).setChunkIndex(i).setStartOffset(start)
                    .setCurOffset(start).setEndOffset(end).setContentLen(total > 0 ? end - start + 1 : total).build());
            start = end + 1;
        }
        info.setChunkCount(count);
        info.setCurBytes(0, true);
        dao.saveChunks(info.getId(), chunks);
        return chunks;
    }

    private void runWorkers(List<DownloadChunk> chunks, DownloadDataSource first) {
        synchronized (unstarted) {
            unstarted.clear();
            for (DownloadChunk chunk : chunks) {
                if (!chunk.isComplete() || chunk.getChunkContentLen() < 0) {
                    unstarted.add(chunk);
                }
            }
        }
        List<Runnable> runnables = new ArrayList<>();
        DownloadChunk chunk;
        while (runnables.size() < Math.max(1, info.getChunkCount()) && (chunk = getNextChunk(-1)) != null) {
            ChunkOffsetListener worker = runnables.isEmpty() && first != null
                    ? new ChunkOffsetListener(chunk, task, first, this) : new ChunkOffsetListener(chunk, task, this);
            workers.add(worker);
            runnables.add(worker);
        }
        if (paused) {
            if (first != null) {
                first.end();
            }
            return;
        }
        List<Future> futures = com.ss.android.socialbase.downloader.impls.DefaultDownloadEngine.submitAllTasks(runnables);
        for (Future future : futures) {
            try {
                future.get();
            } catch (Exception e) {
                if (failure == null) {
                    failure = new DownloadException(1000, e);
                }
            }
        }
    }

    private void stopOthers() {
        for (ChunkOffsetListener worker : workers) {
            worker.pause();
        }
    }

    // ---- ChunkLock

    @Override
    public boolean onBytesWritten(int bytes) {
        return statusHandler.onProgress(bytes);
    }

    @Override
    public boolean canRetry(DownloadException e) {
        return retriesLeft > 0 && !paused && !DownloadUtils.isFatalError(e);
    }

    @Override
    public DownloadChunk getNextChunk(int chunkIndex) {
        synchronized (unstarted) {
            return failure != null || paused ? null : unstarted.poll();
        }
    }

    @Override
    public void onChunkFailed(DownloadException e) {
        failure = e;
        downgrade = true;
        stopOthers();
    }

    @Override
    public ChunkAction onChunkRetry(DownloadChunk chunk, DownloadException e, long loadedBytes) {
        return onRetry(e, loadedBytes);
    }

    @Override
    public void onChunkRunnableFinished(ChunkOffsetListener worker) {
        workers.remove(worker);
    }

    @Override
    public void onFailed(DownloadException e) {
        if (failure == null) {
            failure = e;
        }
        stopOthers();
    }

    @Override
    public void onFatalError(DownloadException e, boolean restart) {
        failure = e;
        synchronized (this) {
            restartFromZero = restart && retriesLeft-- > 0;
        }
        stopOthers();
    }

    /** A chunk retries: its bytes since the last saved offset are taken off the progress. */
    @Override
    public ChunkAction onRetry(DownloadException e, long loadedBytes) {
        synchronized (this) {
            if (paused || failure != null || retriesLeft <= 0) {
                return ChunkAction.RETURN;
            }
            retriesLeft--;
        }
        if (loadedBytes > 0) {
            info.increaseCurBytes(-loadedBytes);
        }
        statusHandler.onErrorWithRetry(e, false);
        return ChunkAction.CONTINUE;
    }

    @Override
    public void onUnsuccessfulResponse(DownloadDataSource source) {
        try {
            DownloadLogger.warn(TAG, "chunk response code " + source.getResponseCode() + " for task " + info.getId());
        } catch (Exception ignored) {
        }
    }
}
