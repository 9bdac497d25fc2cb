/*
 * Runs one worker that downloads chunks of a download task one after another. run() starts with
 * the given chunk, and downloadChunk either opens an HTTP range connection or reuses a preset one,
 * then hands it to a fresh ChunkDownloader. After each finished chunk, the worker asks the shared
 * ChunkLock for the next chunk by index. Failures are sorted and reported to the ChunkLock, which
 * leads to a fatal stop, a restart, a retry on a new connection, a chunk downgrade or a plain
 * failure; saved offsets go to the DownloadDao. pause() and cancel() may be called from other
 * threads: they set volatile flags that are checked between steps, and they stop the active
 * ChunkDownloader.
 */
package com.ss.android.socialbase.downloader.thread;

import android.annotation.SuppressLint;
import android.os.Process;

import com.ss.android.socialbase.downloader.downloader.ChunkDownloader;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.DownloadDao;
import com.ss.android.socialbase.downloader.exception.ChunkAction;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.DownloadTask;
import com.ss.android.socialbase.downloader.info.NameValuePair;
import com.ss.android.socialbase.downloader.network.DownloadDataSource;
import com.ss.android.socialbase.downloader.ipc.BufferUtils;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;

import java.io.IOException;
import java.util.List;

/**
 * ChunkOffsetListener 是 Android 下载框架中用于管理下载块（DownloadChunk）的线程工作类。
 * 它实现了 Runnable 接口，负责下载分块数据并通过回调更新下载进度。
 * 主要用于多线程下载分块（chunk），支持断点续传和进度监听。
 *
 * 线程安全性：
 * - 该类通过 volatile 变量 paused 和 cancelled 控制线程暂停和取消。
 * 生命周期：
 * - run() 方法执行下载逻辑，直到块下载完成或被暂停/取消。
 * - pause() 和 cancel() 方法可用于停止下载线程。
 */
public class ChunkOffsetListener implements Runnable {

    public static final String TAG = ChunkOffsetListener.class.getSimpleName();

    /**
     * 当前正在下载的块。
     */
    public DownloadChunk currentChunk;

    /**
     * 初始块，用于下载开始时的块。
     */
    public DownloadChunk initialChunk;

    /**
     * 当前下载任务所属的 DownloadTask 组。
     */
    public final DownloadTask chunkGroup;

    /**
     * 当前下载任务的信息对象。
     */
    public DownloadInfo connectionInfo;

    /**
     * 块控制器，用于管理块的下载状态和同步。
     */
    public final ChunkLock chunkController;

    /**
     * 当前下载块的数据源连接。
     */
    public DownloadDataSource chunkConnection;

    /**
     * 是否重用连接，false 表示重新建立新连接。
     */
    public boolean connectionReused = false;

    /**
     * 线程暂停标志，volatile 保证多线程可见性。
     */
    public volatile boolean paused;

    /**
     * 线程取消标志，volatile 保证多线程可见性。
     */
    public volatile boolean cancelled;

    /**
     * 数据库管理器，用于保存和更新下载进度。
     */
    public DownloadDao downloadManager;

    /**
     * 当前块的下载执行器。
     */
    public ChunkDownloader chunkDownloader;

    /**
     * 构造函数，初始化块监听器。
     * @param downloadChunk 要下载的块
     * @param chunkGroup 所属下载任务，可为 null
     * @param chunkLock 当前线程对应的 ChunkLock
     */
    public ChunkOffsetListener(final DownloadChunk downloadChunk, DownloadTask chunkGroup, final ChunkLock chunkLock) {
        // connectionInfo is set only when a task is given. The ChunkLock is the only route this
        // worker uses to get more chunks and to report errors.
        this.initialChunk = downloadChunk;
        this.chunkGroup = chunkGroup;
        if (chunkGroup != null) {
            this.connectionInfo = chunkGroup.getDownloadInfo();
        }
        this.chunkController = chunkLock;
        this.downloadManager = DownloadComponentManager.getDownloadCache();

        // Registers this listener on the first chunk; run() registers it again on every chunk it
        // picks up later.
        initialChunk.setCallback(this);
    }

    /**
     * 初始化块监听器，直接设置数据源连接。
     * @param downloadChunk 要下载的块
     * @param chunkGroup 所属下载任务，可为 null
     * @param chunkConnection 预设的数据源
     * @param chunkLock 当前线程对应的 ChunkLock
     */
    public ChunkOffsetListener(final DownloadChunk downloadChunk, final DownloadTask chunkGroup, final DownloadDataSource chunkConnection, final ChunkLock chunkLock) {
        this(downloadChunk, chunkGroup, chunkLock);
        // With a preset connection, the first attempt in downloadChunk skips its own GET and
        // counts the connection as reused; the connection is ended after that attempt.
        this.chunkConnection = chunkConnection;
    }

    /**
     * 获取当前下载 URL。
     * @return 当前 URL
     */
    private String getUrl() {
        return this.connectionInfo.getConnectionUrl();
    }

    /**
     * 当块下载进度更新时回调。
     * 更新 ChunkDownloader 的范围。
     * @param startOffset 当前偏移量
     * @param endOffset 结束偏移量
     */
    public void onProgress(long startOffset, long endOffset) {
        // Before the first attempt creates a ChunkDownloader there is no range to adjust, so the
        // update is dropped.
        if (chunkDownloader == null) {
            return;
        }
        chunkDownloader.setChunkRange(startOffset, endOffset);
    }

    /**
     * 停止线程下载，设置取消标志并暂停 ChunkDownloader。
     */
    public void cancel() {
        // The flag is set before the downloader is paused, so when download() returns, the stop
        // checks in downloadChunk and run exit instead of retrying or fetching another chunk.
        this.cancelled = true;
        if (chunkDownloader != null) {
            chunkDownloader.pause();
        }
    }

    /**
     * 线程执行方法，执行块下载逻辑。
     * 若当前块下载完成，将自动获取下一个块。
     */
    @SuppressLint("DefaultLocale")
    @Override
    public void run() {
        // Lowers this worker to Android background priority before any network work starts.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        currentChunk = initialChunk;
        try {
            while (true) {
                // Registering again on each pass points chunks handed out by getNextChunk at this
                // worker.
                currentChunk.setCallback(this);
                // A false result means the chunk was stopped before fetching, failed with an error
                // already passed to the ChunkLock, or was told to return by the retry decision; in
                // each case the worker exits.
                if (!downloadChunk(currentChunk)) {
                    currentChunk.setStopped(false);
                    break;
                }
                currentChunk.setStopped(false);
                if (isStopped()) {
                    break;
                }
                // The next chunk is looked up from the index just finished; a null result, or a
                // pause or cancel meanwhile, ends the loop.
                currentChunk = chunkController.getNextChunk(currentChunk.getChunkIndex());
                if (!isStopped() && currentChunk != null) {
                    try {
                        // Short gap between chunks; an interrupt is only printed and the loop
                        // continues.
                        Thread.sleep(50);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                    continue;
                } else {
                    break;
                }
            }
        } finally {
            // currentChunk is null when getNextChunk returned nothing, so its stopped flag is
            // cleared only when a chunk is present.
            if (currentChunk != null) {
                currentChunk.setStopped(false);
            }
            // This sits in finally, so an exception thrown out of downloadChunk still ends the
            // connection and tells the lock that this worker is done.
            releaseChunkConnection();
            // 线程结束时清理资源
            chunkController.onChunkRunnableFinished(this);
        }
    }

    /**
     * 释放 ChunkDownloader 对应的数据源连接。
     */
    private void releaseChunkConnection() {
        // Clearing the field matters: downloadChunk treats any non-null connection as one to
        // reuse, so a stale source would otherwise be used on the next attempt.
        if (chunkConnection != null) {
            chunkConnection.end();
            chunkConnection = null;
        }
    }

    /**
     * 将下载进度保存到 DownloadDao。
     * 若当前块为主块，则更新其第一个子块的进度。
     * @param downloadChunk 当前块
     * @param prevProgress 要保存的偏移量
     */
    private void updateChunkProgress(DownloadChunk downloadChunk, long prevProgress) {
        // For a host chunk, the saved offset belongs to its first sub-chunk; if there is none,
        // only the host's task progress is written. Task progress for a sub-chunk is written only
        // when the chunks before it are complete, while its own offset is stored either way.
        DownloadChunk parentChunk;
        if (downloadChunk.isHostChunk()) {
            parentChunk = downloadChunk.getFirstSubChunk();
        } else {
            parentChunk = downloadChunk;
        }
        if (parentChunk != null) {
            if (parentChunk.isPreviousChunksComplete()) {
                downloadManager.updateTaskProgress(parentChunk.getChunkId(), parentChunk.getHostChunkIndex(), prevProgress);
            }
            parentChunk.setCurOffset(prevProgress);
            downloadManager.updateChunkOffset(
                    parentChunk.getChunkId(),
                    parentChunk.getChunkIndex(),
                    parentChunk.getHostChunkIndex(),
                    prevProgress
            );
        } else if (downloadChunk.isHostChunk()) {
            downloadManager.updateTaskProgress(
                    downloadChunk.getChunkId(),
                    downloadChunk.getChunkIndex(),
                    prevProgress
            );
        }
    }

    /**
     * 执行下载逻辑，处理 HTTP 请求、数据写入和异常处理。
     * 支持块重用和多次尝试连接的机制。
     * @param downloadChunk 当前要下载的块
     * @return 可继续获取下一个块时返回 true，否则返回 false
     */
    private boolean downloadChunk(DownloadChunk downloadChunk) {
        // Per-attempt values: the range end sent in the request, which is later turned into a
        // length to read; the offset the request starts from; and the start offset kept for
        // rolling back progress.
        long connectionTaskContinuousDownloadThreshold = 0;
        long lastCurrentOffset = 0;
        long startOffsetDifference = 0;
        // Each pass is one connection attempt. Only the retryable-error branch loops again; every
        // other outcome returns.
        while (true) {
            boolean isChunkDownloaderStarted = false;
            DownloadChunk effectiveChunk = null;
            // A host chunk whose first sub-chunk has the same index downloads through that
            // sub-chunk, so the offsets and the range come from it. If that sub-chunk is already
            // complete, the chunk counts as done.
            if (downloadChunk.isHostChunk() && downloadChunk.hasChildren()) {
                DownloadChunk firstSubChunk = downloadChunk.getFirstSubChunk();
                if (firstSubChunk != null && firstSubChunk.getChunkIndex() == downloadChunk.getChunkIndex()) {
                    effectiveChunk = firstSubChunk;
                }
            }
            if (effectiveChunk != null && effectiveChunk.isComplete()) {
                return true;
            }

            // The offsets are computed again on every pass, so a retry resumes from the chunk's
            // current position rather than from where the first attempt started.
            if (effectiveChunk != null) {
                startOffsetDifference = effectiveChunk.calculateCurOffset();       // 子块偏移
                lastCurrentOffset = effectiveChunk.calculateCurOffset();       // 子块偏移
                connectionTaskContinuousDownloadThreshold = effectiveChunk.getEndOffset(); // 子块结束偏移量
            } else {
                startOffsetDifference = downloadChunk.calculateCurOffset();       // 普通块偏移
                lastCurrentOffset = downloadChunk.calculateCurOffset();       // 普通块偏移
                connectionTaskContinuousDownloadThreshold = downloadChunk.getEndOffset();          // 普通块结束偏移量
            }
            try {
                try {
                    // 检查是否已停止
                    if (isStopped()) {
                        return false;
                    }

                    // URL和连接管理部分
                    final String url = getUrl();
                    // A connection left from the constructor counts as reused. The finally block
                    // at the end of each attempt clears it, so a retry opens a new one.
                    this.connectionReused = chunkConnection != null;
                    downloadChunk.setReused(connectionReused);
                    try {
                        if (!connectionReused) {
                            // The headers are built from the task's extra headers, its ETag and
                            // this attempt's start and end offsets; a Chunk-Index header and the
                            // task-specific headers are then appended.
                            final List<NameValuePair> headers = DownloadUtils.buildRequestHeaders(
                                    connectionInfo.getExtraHeaders(),
                                    connectionInfo.getETag(),
                                    lastCurrentOffset,
                                    connectionTaskContinuousDownloadThreshold
                            );
                            String chunkIndexStr = String.valueOf(downloadChunk.getChunkIndex());
                            headers.add(new NameValuePair("Chunk-Index", chunkIndexStr));
                            DownloadUtils.addHeadersFromInfo(headers, connectionInfo);
                            chunkConnection = DownloadComponentManager.executeGet(
                                    connectionInfo.isNeedDefaultHttpServiceBackUp(), connectionInfo.getId(), url, headers);
                        }
                    } catch (DownloadException downloadException) {
                        throw downloadException;
                    } catch (Throwable throwable) {
                        // Other exceptions go to parseException, which can rethrow them as a
                        // DownloadException. If it returns normally, the connection stays null and
                        // the check below turns that into error 1022.
                        DownloadUtils.parseException(throwable, "ChunkRunnableConnection");
                    } finally {
                        // 处理响应码逻辑
                        if (chunkConnection != null && chunkController != null) {

                            // Any status outside 200–299, even on a reused connection, is reported
                            // to the lock. A failure to read the status is only printed here,
                            // because the checks below decide whether the attempt fails.
                            int responseCode = 0;
                            try {
                                responseCode = chunkConnection.getResponseCode();
                                if (responseCode < 200 || responseCode >= 300) {
                                    chunkController.onUnsuccessfulResponse(chunkConnection);
                                }
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        }
                    }
                    // 检查是否已停止及连接是否已建立
                    if (isStopped()) {
                        return false;
                    }
                    if (chunkConnection == null) {
                        IOException ioException = new IOException("download can't continue, chunk connection is null");
                        throw new DownloadException(1022, ioException);
                    }
                    // Only new connections have their status checked; a code that
                    // isResponseCodeValid rejects becomes error 1002.
                    if (!connectionReused) {
                        try {
                            int code = chunkConnection.getResponseCode();
                            if (!DownloadUtils.isResponseCodeValid(code)) {
                                String errorMessage = String.format(
                                        "Http response error , code is : %s ",
                                        String.valueOf(code));
                                DownloadException download = new DownloadException(1002, errorMessage);
                                throw download;
                            }

                        } catch (DownloadException downloadException) {
                            throw downloadException;
                        } catch (Throwable throwable) {
                            DownloadUtils.parseException(throwable, "ChunkRunnableGetResponseCode");
                        }
                    }


                    // A new ChunkDownloader is made for each attempt and kept in the field, so
                    // pause, cancel and onProgress act on the transfer that is running now.
                    this.chunkDownloader = new ChunkDownloader(
                            connectionInfo,
                            url,
                            chunkConnection,
                            downloadChunk,
                            chunkController);

                    // For a sub-chunk, the third range argument is the number of bytes to read.
                    // With a start of 1000 and an end of 1999, it becomes 1999 - 1000 + 1 = 1000.
                    // An end of 0, or an end below the start, uses getRetainLength(false) instead.
                    if (effectiveChunk != null) {
                        long retainLength = effectiveChunk.getRetainLength(false);
                        long curOffset = startOffsetDifference;
                        if (connectionTaskContinuousDownloadThreshold == 0 || connectionTaskContinuousDownloadThreshold < curOffset) {
                            connectionTaskContinuousDownloadThreshold = retainLength;
                        } else {
                            connectionTaskContinuousDownloadThreshold = connectionTaskContinuousDownloadThreshold - curOffset + 1;
                        }
                        chunkDownloader.setChunkRange(effectiveChunk.calculateCurOffset(), effectiveChunk.getEndOffset(), connectionTaskContinuousDownloadThreshold);
                    }
                    // Set before download() so the error handling knows bytes may already have
                    // been written and measures and saves progress from the downloader.
                    isChunkDownloaderStarted = true;
                    chunkDownloader.download();
                    return true;
                } catch (DownloadException e) {
                    // Errors that arrive after a pause or cancel count as a normal stop; run()
                    // then sees the stopped state and exits.
                    if (isStopped()) {
                        return true;
                    }
                    // Errors are handled in this order: fatal errors stop the task; retryable
                    // restart errors stop it with a restart; other retryable errors retry this
                    // chunk; everything else fails, trying a chunk downgrade first when that is
                    // allowed.
                    if (DownloadUtils.isFatalError(e)) {
                        chunkController.onFatalError(e, false);
                        return false;
                    } else if (chunkController.canRetry(e)) {
                        if (DownloadUtils.isRestartError(e)) {
                            chunkController.onFatalError(e, true);
                            return false;
                        }
                        long prevLoadedBytes = 0;
                        if (isChunkDownloaderStarted) {
                            if (chunkDownloader == null) {
                                chunkController.onFailed(e);
                                return false;
                            }
                            // With switch 32 on, only the bytes written since the last sync are
                            // counted, and the synced offset is saved. For example, 5000 written
                            // and 4200 synced reports 800 bytes and saves 4200. With the switch
                            // off, progress goes back to this attempt's start offset.
                            if (BufferUtils.isSwitchOn(32)) {
                                prevLoadedBytes = chunkDownloader.getWrittenBytes() - chunkDownloader.getLastSyncedBytes();
                                if (prevLoadedBytes > 0) {
                                    updateChunkProgress(downloadChunk, chunkDownloader.getLastSyncedBytes());
                                } else if (prevLoadedBytes < 0) { // <0  不应该出现，容错处理
                                    prevLoadedBytes = 0;
                                }
                            } else {
                                prevLoadedBytes = chunkDownloader.getWrittenBytes() - startOffsetDifference;
                                updateChunkProgress(downloadChunk, startOffsetDifference);
                            }
                        }
                        ChunkAction chunkAction;
                        // Switch 16 picks a per-chunk retry decision. With either choice, RETURN
                        // ends this worker and any other action reconnects and retries.
                        if (BufferUtils.isSwitchOn(16)) {
                            chunkAction = chunkController.onChunkRetry(downloadChunk, e, prevLoadedBytes);
                        } else {
                            chunkAction = chunkController.onRetry(e, prevLoadedBytes);
                        }
                        if (chunkAction == ChunkAction.RETURN) {
                            return false;
                        }
                        // The reuse flag is cleared and the connection dropped, so the next pass
                        // sends a new range request from the chunk's current offset.
                        downloadChunk.setReused(false);
                        releaseChunkConnection();
                        // 重新建立连接后重试当前块
                        continue;
                    } else {
                        // A chunk downgrade is requested only when it is enabled, has not happened
                        // yet, more than one chunk is in use and the error is a chunk error.
                        if (connectionInfo.isChunkDowngradeRetry() && !connectionInfo.isChunkDowngraded() && connectionInfo.getChunkCount() > 1 && DownloadUtils.isChunkError(e, connectionInfo)) {
                            chunkController.onChunkFailed(e);
                            return false;
                        }
                        chunkController.onFailed(e);
                    }
                    return false;
                } catch (Throwable e) {
                    // Non-download throwables are converted by parseException; if it produces a
                    // DownloadException, that is reported as a plain failure.
                    if (isStopped()) {
                        return true;
                    }
                    try {
                        DownloadUtils.parseException(e, "downloadChunkInner");
                    } catch (DownloadException downloadException) {
                        chunkController.onFailed(downloadException);
                    }
                    return false;
                }
            } finally {
                // Runs after every attempt, whether it succeeded, failed or is about to retry.
                releaseChunkConnection();
            }
        }
    }

    /**
     * 检查线程是否已暂停或被取消
     */
    private boolean isStopped() {
        return paused || cancelled;
    }

    /**
     * 暂停线程下载，设置暂停标志并停止 ChunkDownloader。
     */
    public void pause() {
        // Unlike cancel(), which pauses the downloader, this stops it; both leave isStopped()
        // returning true.
        this.paused = true;
        if (chunkDownloader != null) {
            chunkDownloader.stop();
        }
    }
}
