/*
 * Streams one chunk of a download from a data source into the temp file. It starts at the chunk's
 * current offset and stops at the expected chunk length, at end of stream, or on a stop or pause
 * request. download() pulls buffers through a ChunkReader, which may be asynchronous or
 * synchronous, and writes them with a RandomAccessFileWriter. After each write it updates chunk
 * offsets in the cache under syncLock and may flush the file and report progress. stop() and
 * pause() set volatile flags that the loop polls, and they end the data source on the CPU
 * executor. The finally block ends the source, closes the reader and writer, makes a last offset
 * update and flush, and reports I/O metrics; the written length is checked afterwards.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.net.Uri;
import android.os.SystemClock;
import android.text.TextUtils;

import com.ss.android.socialbase.downloader.app.AppContextHolder;
import com.ss.android.socialbase.downloader.buffer.AsyncStreamReader;
import com.ss.android.socialbase.downloader.buffer.BufferChunk;
import com.ss.android.socialbase.downloader.buffer.ChunkReader;
import com.ss.android.socialbase.downloader.buffer.SyncChunkReader;
import com.ss.android.socialbase.downloader.exception.ChunkInterruptedException;
import com.ss.android.socialbase.downloader.exception.ChunkNotActiveException;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.exception.InvalidContentLengthException;
import com.ss.android.socialbase.downloader.impls.DefaultDownloadCache;
import com.ss.android.socialbase.downloader.impls.DownloadInfoStore;
import com.ss.android.socialbase.downloader.impls.DownloaderHolder;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.RandomAccessFileWriter;
import com.ss.android.socialbase.downloader.ipc.BufferUtils;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;
import com.ss.android.socialbase.downloader.cache.NotifyingListener;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.monitor.DownloadEventReporter;
import com.ss.android.socialbase.downloader.monitor.DownloadEventSink;
import com.ss.android.socialbase.downloader.network.DownloadDataSource;
import com.ss.android.socialbase.downloader.network.ExceptionAwareDataSource;
import com.ss.android.socialbase.downloader.network.ResumableDataSource;
import com.ss.android.socialbase.downloader.segment.ChunkLock;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * Holds the state of one chunk transfer; writtenBytes and startOffset are absolute file offsets,
 * so the bytes written in this run are writtenBytes minus startOffset.
 */
public class ChunkDownloader {


    public final DownloadDataSource dataSource;

    public final String url;

    public final DownloadInfo downloadInfo;

    public final DownloadChunk chunk;

    /**
     * Bytes expected in this run: the content length for a host chunk, the retained length
     * otherwise; volatile so a setChunkRange call from another thread is seen by the loop.
     */
    public volatile long chunkLength;

    /**
     * Absolute file offset where the next byte is written; the loop advances it after each write.
     */
    public long writtenBytes;

    //store the startOffset
    public long startOffset;
    /**
     * End offset of the chunk; download() uses it only in the length-mismatch message.
     */
    public volatile long rangeEnd;

    /**
     * writtenBytes as of the last successful flush; shouldUpdateSync measures new bytes against
     * it.
     */
    public volatile long lastSyncedBytes = 0;

    /**
     * Uptime millis of the last progress report; starting at 0 makes the first elapsed time equal
     * the device uptime.
     */
    public volatile long lastSyncTime = 0;

    /**
     * Guards the pause flag and the per-write bookkeeping; onBytesWritten returns true when a
     * flush should be forced.
     */
    public final ChunkLock syncLock;

    public final AppContextHolder networkState;

    public final DownloadSettings settings;

    /**
     * True when the sync_strategy setting is 1; progress is then reported on a timer only,
     * ignoring byte counts and the force flag.
     */
    public final boolean syncEnabled;

    /**
     * Foreground and background report intervals, each at least 500 ms, or 0 when syncEnabled is
     * false.
     */
    public final long syncIntervalFg;

    public final long syncIntervalBg;

    /**
     * Passed to BufferUtils.isFeatureEnabled to decide useLock; the reader buffer size comes from
     * DownloadComponentManager instead.
     */
    private static final int BUFFER_SIZE = 65536;

    /**
     * Set only when the cache is a DefaultDownloadCache, otherwise null.
     */
    public DownloadInfoStore chunkStore;
    public BatchDao statistics;

    /**
     * When true, read, write and flush time are summed in nanoseconds and reported as shares of
     * totalNanos.
     */
    public final boolean monitorRw;
    public long readNanos;
    public long writeNanos;
    public long syncNanos;
    public long totalNanos;
    public boolean usingConcurrentReader;

    /**
     * When true, offset updates inside the lock are skipped once pauseRequested is set.
     */
    public final boolean useLock;

    public volatile boolean pauseRequested;
    public volatile boolean stopRequested;
    public RandomAccessFileWriter fileWriter;

    public DownloadDao listener;

    public static String LOG_TAG = "ResponseHandler";

    /**
     * Last DownloadException thrown out of download(); reportDownloadIo derives the status code
     * and message from it.
     */
    public DownloadException lastException;

    public ChunkDownloader(DownloadInfo downloadInfo, String url, DownloadDataSource dataSource, DownloadChunk chunk, ChunkLock syncLock) {
        this.downloadInfo = downloadInfo;
        this.url = url;
        listener = DownloadComponentManager.getDownloadCache();
        if (listener instanceof DefaultDownloadCache) {
            this.chunkStore = ((DefaultDownloadCache) listener).getDownloadCacheStore();
            this.statistics = ((DefaultDownloadCache) listener).getDelegateCache();
        }
        this.dataSource = dataSource;
        this.chunk = chunk;
        this.syncLock = syncLock;
        // Resumes from the chunk's current offset; startOffset keeps a copy so progress in this
        // run is the difference.
        writtenBytes = chunk.calculateCurOffset();
        startOffset = writtenBytes;
        if (chunk.isHostChunk()) {
            chunkLength = chunk.getChunkContentLen();
        } else {
            chunkLength = chunk.getRetainLength(false);
        }
        rangeEnd = chunk.getEndOffset();

        networkState =  AppContextHolder.getInstance();
        settings = DownloadSettings.getConfig(downloadInfo.getId());
        // Example: sync_interval_ms_fg set to 200 gives syncIntervalFg = max(200, 500) = 500.
        syncEnabled = settings.getInt("sync_strategy", 0) == 1;
        if (syncEnabled) {
            long fg = settings.getInt("sync_interval_ms_fg", 5000);
            long bg = settings.getInt("sync_interval_ms_bg", 1000);
            syncIntervalFg = Math.max(fg, 500);
            syncIntervalBg = Math.max(bg, 500);
        } else {
            syncIntervalFg = 0;
            syncIntervalBg = 0;
        }
        monitorRw = settings.getInt("monitor_rw") == 1;
        useLock = BufferUtils.isFeatureEnabled(BUFFER_SIZE);
    }

    /**
     * Either flag ends the download loop, because both stop and pause stop the transfer.
     */
    private boolean isStopRequested() {
        return stopRequested || pauseRequested;
    }

    /**
     * Sets the flag without taking syncLock, unlike pause(); repeated calls do nothing.
     */
    public void stop() {
        if (stopRequested) return;
        stopRequested = true;
        finishDataSourceAsync();
    }

    /**
     * The flag is set under syncLock, so a write iteration already holding the lock completes its
     * offset update before the pause is seen.
     */
    public void pause() {
        if (pauseRequested) return;
        synchronized (syncLock) {
            pauseRequested = true;
        }
        finishDataSourceAsync();
    }

    /**
     * 异步结束 DataSource，避免阻塞调用者
     */
    private void finishDataSourceAsync() {
        // Ending the source on the CPU executor keeps the caller from blocking; errors are
        // swallowed, and nothing happens when no executor is available.
        if (dataSource == null) {
            return;
        }
        ExecutorService executor = DownloadComponentManager.getCpuExecutor();
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        dataSource.end();
                    } catch (Throwable ignore) {
                    }
                }
            });
        }
    }

    /**
     * Without syncEnabled, a report needs force or both thresholds in shouldUpdateSync. Example:
     * 70 KiB written in 600 ms reports; 70 KiB in 400 ms does not unless forced. With syncEnabled,
     * only elapsed time against the foreground or background interval counts.
     */
    private void maybeReportProgress(boolean force) {
        long now = SystemClock.uptimeMillis();
        long elapsed = now - lastSyncTime;
        if (syncEnabled) {
            long interval = networkState.isAppForeground() ? syncIntervalFg : syncIntervalBg;
            if (elapsed > interval) {
                reportProgress();
                lastSyncTime = now;
            }
            return;
        }

        long delta = writtenBytes - lastSyncedBytes;
        if (force || shouldUpdateSync(delta, elapsed)) {
            reportProgress();
            lastSyncTime = now;
        }
    }

    private boolean shouldUpdateSync(long bytesSinceLastSync, long timeElapsed) {
        // Both limits are strict: exactly 65536 bytes or exactly 500 ms does not trigger a sync.
        return bytesSinceLastSync > 64 * 1024 && timeElapsed > 500;
    }

    /**
     * Runs the read/write loop on the caller's thread and returns early if stop or pause was
     * requested before it began.
     */
    public void download() throws DownloadException {
        if (isStopRequested() || chunk == null) {
            return;
        }

        long contentLength = DownloadUtils.getContentLength(dataSource);
        // A zero length fails at once with code 1004; other values, including unknown ones, go
        // ahead.
        if (contentLength == 0) {
            throw new InvalidContentLengthException(1004, "the content-length is 0");
        }

        // Holds the chunk start offset, which is used only in the mismatch message.
        long originRangeEnd = chunk.getStartOffset();
        long startAt = System.nanoTime();
        boolean measure = monitorRw;

        final boolean isExceptionAware = dataSource instanceof ExceptionAwareDataSource;

        double megabytes;

        ChunkReader dataReader = null;
        try {
            // The flush buffer size setting defaults to -1 and is passed on to the writer factory
            // unchanged.
            fileWriter = DownloadUtils.createOutputWriter(downloadInfo.getTempPath(), downloadInfo.getTempName(), settings.getInt("flush_buffer_size_byte", -1));
            try {
                // Seeking to writtenBytes places resumed data after the bytes already on disk; a
                // seek failure becomes code 1054.
                fileWriter.seekTo(writtenBytes);
            } catch (IOException e) {
                throw new DownloadException(1054, e);
            }
            InputStream inputStream = dataSource.getInputStream();
            if (inputStream == null) {
                throw new DownloadException(1042, new IOException("inputStream is null"));
            }

            downloadInfo.markSpeedStart();
            dataReader = createDataReader(inputStream);
            downloadInfo.setRwConcurrent(usingConcurrentReader);

            long ioAt = 0;
            // The loop ends in one of four ways: return on stop or pause, break at end of stream,
            // break when the chunk is full, or an exception.
            while (true) {
                if (isStopRequested()) {
                    return;
                }
                if (measure) {
                    ioAt = System.nanoTime();
                }
                BufferChunk bufferChunk = dataReader.read();
                if (measure) {
                    readNanos += (System.nanoTime() - ioAt);
                }
                // A length of -1 marks the end of the stream.
                if (bufferChunk.length == -1) {
                    break;
                }

                int remainBufferSize = bufferChunk.length;
                // Trims a buffer that crosses the chunk end. Example: chunkLength 1000, 900
                // already written, buffer of 300; only 1000 - 900 = 100 bytes are written.
                if (!downloadInfo.isIgnoreDataVerify() && chunkLength > writtenBytes - startOffset && chunkLength < writtenBytes - startOffset + bufferChunk.length) {
                    remainBufferSize = (int) (chunkLength - (writtenBytes - startOffset));
                }

                if (measure) {
                    ioAt = System.nanoTime();
                }
                fileWriter.write(bufferChunk.data, 0, remainBufferSize);
                if (measure) {
                    writeNanos += (System.nanoTime() - ioAt);
                }
                // The buffer goes back to the reader only after it is written, because the reader
                // may reuse it.
                dataReader.recycle(bufferChunk);

                writtenBytes += remainBufferSize;

                // Each written block counts toward syncLock's flush timer and updates the
                // persisted chunk offset inside the lock.
                synchronized (syncLock) {
                    if (useLock) {
                        if (!pauseRequested) {
                            boolean timerFlush = syncLock.onBytesWritten(remainBufferSize);
                            notifyListener(chunkStore);
                            maybeReportProgress(timerFlush);
                        }
                    } else {
                        boolean timerFlush = syncLock.onBytesWritten(remainBufferSize);
                        notifyListener(chunkStore);
                        maybeReportProgress(timerFlush);
                    }
                }

                // Checked after every write: a task that left the downloading state, or can no
                // longer start, aborts with a chunk exception.
                if (!downloadInfo.isStatusInDownloadState()) {
                    throw new ChunkNotActiveException();
                }
                if (!downloadInfo.canStartDownload()) {
                    throw new ChunkInterruptedException();
                }
                // Stops once the run has reached chunkLength, unless data verification is off.
                if (!downloadInfo.isIgnoreDataVerify() && chunkLength >= 0 && chunkLength <= writtenBytes - startOffset) {
                    break;
                }
            }
        } catch (DownloadException e) {
            DownloadLogger.warn(LOG_TAG, "handleResponse: BaseException e = " + e);
            // With this setting on, a DownloadException raised after stop or pause ends the method
            // quietly.
            if (settings.isEnabled("ignore_base_ex_on_stop_status") && isStopRequested()) {
                return;
            }
            if (DownloadLogger.isDebugEnabled()) {
                e.printStackTrace();
            }
            // Recorded so that reportDownloadIo, which runs in finally, can report it.
            lastException = e;
            throw e;
        } catch (Throwable ioErr) {
            // The data source first sees the raw error; after a stop or pause the error then ends
            // the method without a rethrow.
            if (isExceptionAware) {
                ((ExceptionAwareDataSource) dataSource).handleException(ioErr);
            }
            DownloadLogger.warn(LOG_TAG, "handleResponse: e = " + ioErr);
            if (isStopRequested()) {
                return;
            }
            if (DownloadLogger.isDebugEnabled()) {
                ioErr.printStackTrace();
            }
            try {
                // Converts the Throwable into a DownloadException, which is recorded and rethrown.
                DownloadUtils.parseException(ioErr, "ResponseHandler");
            } catch (DownloadException parsed) {
                lastException = parsed;
                throw parsed;
            }
        } finally {
            // Runs on every exit, including the early returns inside the loop.
            if (dataSource != null) {
                dataSource.end();
            }
            if (dataReader != null) {
                dataReader.close();
            }
            // Final offset update and flush; skipped under useLock once paused, and the flush is
            // skipped when the writer was never created.
            try {
                if (useLock) {
                    synchronized (syncLock) {
                        if (!pauseRequested) {
                            notifyListener(chunkStore);
                            if (fileWriter != null) reportProgress();
                        }
                    }
                } else {
                    notifyListener(chunkStore);
                    if (fileWriter != null) {
                        reportProgress();
                    }
                }
            } finally {
                // Nested finally, so the writer is closed even if the final report throws.
                DownloadUtils.closeQuietly(new Closeable[]{fileWriter});
            }

            // Size of this run in MiB; 3145728 bytes gives 3.0.
            megabytes = (writtenBytes - startOffset) / (1024.0 * 1024.0);
            totalNanos = System.nanoTime() - startAt;
            reportDownloadIo(megabytes);
        }

        // Reached only on a normal end of the loop. Example: chunkLength 1000 with 900 bytes
        // written throws code 1051.
        if (!downloadInfo.isIgnoreDataVerify()) {
            long downloadChunkContentLen = writtenBytes - startOffset;
            if (downloadChunkContentLen >= 0 && chunkLength >= 0 && chunkLength != downloadChunkContentLen) {
                throw new DownloadException(1051, String.format(
                        "handle data length[%d] != content length[%d] downloadChunkContentLen[%d], range[%d, %d) , current offset[%d] , handle start from %d",
                        downloadChunkContentLen,
                        contentLength,
                        chunkLength,
                        originRangeEnd,
                        rangeEnd, writtenBytes, startOffset));
            }
        }
    }

    public long getLastSyncedBytes() {
        return lastSyncedBytes;
    }

    public long getWrittenBytes() {
        return writtenBytes;
    }

    /**
     * Resets both offsets to the new start, so this run counts from zero again, and replaces the
     * end offset and expected length.
     */
    public void setChunkRange(long startOffset, long endOffset, long contentLen) {
        this.writtenBytes = startOffset;
        this.startOffset = startOffset;
        this.rangeEnd = endOffset;
        this.chunkLength = contentLen;
    }

    /**
     * Changes only the end offset and expected length; progress so far is kept.
     */
    public void setChunkRange(long endOffset, long contentLen) {
        this.rangeEnd = endOffset;
        this.chunkLength = contentLen;
    }

    private void reportProgress() {
        long startTime = monitorRw ? System.nanoTime() : 0;
        boolean flushResult = false;
        try {
            // If the flush fails, nothing is reported and lastSyncedBytes stays put, so later
            // checks try again.
            fileWriter.flushAndSync();
            flushResult = true;
        } catch (Exception e) {
        }

        if (flushResult) {
            downloadInfo.updateSpeedMark(true);
            // With several chunks, the task's total current bytes are reported; with one chunk,
            // this chunk's writtenBytes is reported under its id.
            boolean isMultiWriteThread = (downloadInfo.getChunkCount() > 1);
            IDownloadProxy notifyDownloader = DownloaderHolder.getDownloader(DownloadUtils.isDownloaderProcess());

            if (isMultiWriteThread) {
                notifyListener(statistics);
                if (notifyDownloader != null) {
                    notifyDownloader.isTaskExists(downloadInfo);
                } else {
                    statistics.queryTaskByTime(downloadInfo.getId(), downloadInfo.getCurBytes());
                }
            } else {
                if (notifyDownloader != null) {
                    notifyDownloader.isTaskExists(downloadInfo);
                } else {
                    statistics.queryTaskByTime(chunk.getChunkId(), writtenBytes);
                }
            }
            lastSyncedBytes = writtenBytes;
        }

        if (monitorRw) {
            syncNanos += (System.nanoTime() - startTime);
        }
    }

    private ChunkReader createDataReader(InputStream inputStream) {
        int bufferSize = DownloadComponentManager.getBufferSize();
        // Asynchronous reading requires rw_concurrent set to 1, exactly one chunk, and a total
        // size above 20971520 bytes (20 MiB).
        boolean needCreate = settings.getInt("rw_concurrent", 0) == 1
                && downloadInfo.getChunkCount() == 1
                && downloadInfo.getTotalBytes() > 20 * 1048576;
        if (needCreate) {
            int queueMaxSize = settings.getInt("rw_concurrent_max_buffer_count", 4);
            try {
                ChunkReader chunkReader = new AsyncStreamReader(inputStream, bufferSize, queueMaxSize);
                usingConcurrentReader = true;
                return chunkReader;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        ChunkReader chunkReader = new SyncChunkReader(inputStream, bufferSize);
        usingConcurrentReader = false;
        return chunkReader;
    }

    /**
     * A NotifyingListener sends updates through the downloader proxy and returns when there is
     * none; other listeners are written to directly.
     */
    private void notifyListener(final DownloadDao listener) {
        if (listener == null) return;
        IDownloadProxy downloader = null;
        final boolean isNotifyTaskState = listener instanceof NotifyingListener;
        if (isNotifyTaskState) {
            downloader = DownloaderHolder.getDownloader(DownloadUtils.isDownloaderProcess());
            if (downloader == null) {
                return;
            }
        }
        DownloadChunk downloadChunk = chunk;
        // For a host chunk, the offset is recorded on its first sub-chunk.
        if (chunk.isHostChunk()) {
            downloadChunk = chunk.getFirstSubChunk();
        }
        if (downloadChunk != null) {
            downloadChunk.setCurOffset(writtenBytes);
            if (isNotifyTaskState && downloader != null) {
                downloader.updateBytes(downloadChunk.getChunkId(), downloadChunk.getHostChunkIndex(), downloadChunk.getChunkIndex(), writtenBytes);
            } else {
                listener.updateChunkOffset(downloadChunk.getChunkId(), downloadChunk.getHostChunkIndex(), downloadChunk.getChunkIndex(), writtenBytes);
            }
            // A sub-chunk also moves the host's progress: the host end offset if it lies beyond
            // writtenBytes, else writtenBytes. Example: host end 5000 with 3000 written reports
            // 5000; with 6000 written it reports 6000.
            if (downloadChunk.hasHostChunk()) {
                boolean hasUpdateHostChunkSize = false;
                if (downloadChunk.hasHostEndOffset()) {
                    long hostChunkEndOffset = downloadChunk.getHostChunkEndOffset();
                    if (hostChunkEndOffset > writtenBytes) {
                        if (isNotifyTaskState && downloader != null) {
                            downloader.updateTaskSize(downloadChunk.getChunkId(), downloadChunk.getChunkIndex(), hostChunkEndOffset);
                        } else {
                            listener.updateTaskProgress(downloadChunk.getChunkId(), downloadChunk.getChunkIndex(), hostChunkEndOffset);
                        }
                        hasUpdateHostChunkSize = true;
                    }
                }
                if (!hasUpdateHostChunkSize) {
                    if (isNotifyTaskState && downloader != null) {
                        downloader.updateTaskSize(downloadChunk.getChunkId(), downloadChunk.getChunkIndex(), writtenBytes);
                    } else {
                        listener.updateTaskProgress(downloadChunk.getChunkId(), downloadChunk.getChunkIndex(), writtenBytes);
                    }
                }
            }
        } else if (chunk.isHostChunk()) {
            if (isNotifyTaskState && downloader != null) {
                downloader.updateTaskSize(chunk.getChunkId(), chunk.getChunkIndex(), writtenBytes);
            } else {
                listener.updateTaskProgress(chunk.getChunkId(), chunk.getChunkIndex(), writtenBytes);
            }
        }
    }

    private void reportDownloadIo(double megabytes) {
        // Mode 0 turns the report off; 1 sends it to the event reporter, 2 to the event sink, and
        // 3 to both; a zero duration also skips it.
        int mode = settings.getInt("monitor_download_io");
        if (mode == 0 || totalNanos <= 0) {
            return;
        }

        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String path = uri.getPath();
            String file = uri.getLastPathSegment();
            if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(file)) {
                try {
                    // Removes the last segment from the path, so /a/b/file.apk becomes /a/b/.
                    path = path.substring(0, path.length() - file.length());
                } catch (Throwable e) {
                }
            }

            int error = 0;
            String errorMsg = null;
            // Status is 1 for stopped, 2 for paused, and the error code for a failure, or 1049
            // when the network is down; it is 0 on success.
            if (stopRequested) {
                error = 1;
            } else if (pauseRequested) {
                error = 2;
            } else if (lastException != null) {
                error = DownloadUtils.isNetworkConnected(DownloadComponentManager.getAppContext()) ?
                        lastException.getErrorCode() : 1049;
                errorMsg = lastException.getErrorMessage();
            }

            // 0 when the source is a ResumableDataSource, 1 otherwise.
            int netLib = dataSource != null && dataSource instanceof ResumableDataSource ? 0 : 1;
            double seconds = totalNanos / (double) TimeUnit.SECONDS.toNanos(1);

            JSONObject extra = new JSONObject();
            extra.put("setting_tag", settings.getString("setting_tag"));
            extra.put("url_host", host);
            extra.put("url_path", path);
            extra.put("url_file", file);
            extra.put("net_lib", netLib);
            extra.put("status_code", error);
            if (errorMsg != null) {
                extra.put("err_msg", DownloadUtils.truncate(errorMsg, settings.getInt("exception_msg_length", 500)));
            }
            extra.put("download_sec", seconds);
            extra.put("download_mb", megabytes);
            if (seconds > 0) {
                extra.put("download_speed", megabytes / seconds);
            }
            extra.put("rw_concurrent", usingConcurrentReader ? 1 : 0);
            // Each value is that phase's share of total elapsed time, between 0 and 1 when the
            // phases are fully measured.
            if (monitorRw) {
                extra.put("rw_read_time", readNanos / (double) totalNanos);
                extra.put("rw_write_time", writeNanos / (double) totalNanos);
                extra.put("rw_sync_time", syncNanos / (double) totalNanos);
            }
            extra.put("pkg_name", downloadInfo.getPackageName());
            extra.put("name", downloadInfo.getName());

            if (mode == 1 || mode == 3) {
                DownloadEventReporter delegate = DownloadComponentManager.getLogDelegate();
                if (delegate != null) {
                    delegate.report("download_io", extra);
                }
            }
            if (mode == 2 || mode == 3) {
                DownloadEventSink downloadLogger = DownloadComponentManager.getDownloadLogger();
                if (downloadLogger != null) {
                    downloadLogger.onEvent(downloadInfo, "download_io", extra);
                }
            }
        } catch (Throwable ignore) {
            // Reporting errors are printed and never affect the download result.
            ignore.printStackTrace();
        }
    }
}
