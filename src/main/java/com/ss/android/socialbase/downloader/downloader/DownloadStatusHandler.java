/*
 * Turns lifecycle events of one DownloadTask into status changes. Most on* methods update the
 * DownloadInfo, write a record through DownloadDao and then reach updateStatus. updateStatus reads
 * the task's info, listeners and handlers again, stores the new status and tells SUB listeners
 * directly. It then either posts a Handler message for MAIN and notification listeners or reports
 * straight to the download engine. Progress is throttled by pendingBytes, lastNotifyTime and the
 * thresholds that onFileNameResolved sets. Completion passes through a rename, an optional
 * post-processor and a final -3 dispatch; errors store the failure and may schedule a retry.
 */
package com.ss.android.socialbase.downloader.downloader;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteFullException;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;

import com.ss.android.socialbase.downloader.aidl.DownloadParams;
import com.ss.android.socialbase.downloader.aidl.FileSaveCallback;
import com.ss.android.socialbase.downloader.aidl.IDownloadEventListener;
import com.ss.android.socialbase.downloader.aidl.IDownloadHandler;
import com.ss.android.socialbase.downloader.aidl.JsonArrayReceiver;
import com.ss.android.socialbase.downloader.aidl.JsonSink;
import com.ss.android.socialbase.downloader.constants.AsyncHandleStatus;
import com.ss.android.socialbase.downloader.constants.ByteInvalidRetryStatus;
import com.ss.android.socialbase.downloader.constants.RetryDelayStatus;
import com.ss.android.socialbase.downloader.constants.DownloadCallback;
import com.ss.android.socialbase.downloader.constants.StatusUtils;
import com.ss.android.socialbase.downloader.exception.ChunkInterruptedException;
import com.ss.android.socialbase.downloader.exception.DownloadException;
import com.ss.android.socialbase.downloader.exception.InvalidContentLengthException;
import com.ss.android.socialbase.downloader.impls.AbsDownloadEngine;
import com.ss.android.socialbase.downloader.impls.RetryScheduler;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.info.DownloadTask;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;
import com.ss.android.socialbase.downloader.ipc.ListenerNotifier;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;
import com.ss.android.socialbase.downloader.monitor.DownloadErrorReporter;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 下载状态回调处理器
 * <p>
 * 负责管理下载过程中状态变更时的一系列响应操作，包括但不限于：
 * <ul>
 *   <li>状态变更时的监听器回调通知</li>
 *   <li>下载数据持久化操作（进度、状态等）</li>
 *   <li>下载完成后的文件重命名及后处理操作</li>
 *   <li>错误处理和重试调度</li>
 * </ul>
 *
 * <b>主要交互路径</b>
 * <pre>{@code
 * ┌─────────────────────────────────────────────────────────────┐
 * │  下载流程 → DownloadStatusHandler → 监听器/数据库/重试调度  │
 * └─────────────────────────────────────────────────────────────┘
 * }</pre>
 *
 * @see DownloadTask
 * @see DownloadInfo
 * @see IDownloadEventListener
 */
public class DownloadStatusHandler {

    /**
     * 日志标签
     */
    public static final String LOG_TAG = "e";

    /**
     * 当前任务的下载信息，由 {@link #loadTaskFields()} 从下载任务中读取
     *
     * @see DownloadInfo
     */
    public DownloadInfo downloadInfo;

    /**
     * MAIN 类型的监听器
     */
    public SparseArray<DownloadParams> mainListeners;

    /**
     * NOTIFICATION 类型的监听器
     */
    public SparseArray<DownloadParams> notificationListeners;

    /**
     * SUB 类型的监听器，每次状态变更时都会被通知
     */
    public SparseArray<DownloadParams> subListeners;

    /**
     * 下载任务对象引用，用于读取下载信息、监听器和处理器
     *
     * @see DownloadTask
     */
    public DownloadTask downloadTask;

    /**
     * 需通知的状态发生时回调的事件监听器
     */
    public IDownloadEventListener downloadInterceptor;

    /**
     * 任务的处理器，可指定额外需要通知的状态，并参与错误上报和文件重命名
     */
    public JsonSink chunkStrategy;

    /**
     * 用于投递状态消息的Handler
     */
    public final Handler callbackHandler;

    /**
     * 下载数据持久化接口
     *
     * @see DownloadDao
     */
    public final DownloadDao downloadDao;

    /**
     * 进度通知的字节阈值，由总字节数计算得到
     */
    public long minProgressBytes;
    
    /**
     * 进度通知的最小时间间隔（毫秒）
     */
    public int minProgressIntervalMs;
    
    /**
     * 文件信息解析完成后尚未收到进度的标志
     * <p>
     * 首次收到进度时会将状态置为运行中。
     * </p>
     */
    public boolean hasProgressed = false;
    
    /**
     * 上次进度通知时间
     */
    public volatile long lastNotifyTime = 0;
    
    /**
     * 自上次进度通知以来累计的字节数
     */
    public final AtomicLong pendingBytes = new AtomicLong();
    
    /**
     * 是否已发送第一次进度通知
     * <p>
     * 确保下载启动时能立即通知进度。
     * </p>
     */
    public boolean firstProgressDone = false;
    
    /**
     * 对应配置项 fix_start_with_file_exist_update_error
     */
    public final boolean fixStartWithFileExist;

    /**
     * 构造函数，使用指定的下载任务和Handler创建状态处理器
     * <p>
     * 初始化过程包括：
     * <ol>
     *   <li>保存下载任务引用</li>
     *   <li>加载任务字段（下载信息、监听器等）</li>
     *   <li>保存用于投递状态消息的Handler</li>
     *   <li>获取下载数据库实例</li>
     *   <li>读取 fix_start_with_file_exist_update_error 配置</li>
     * </ol>
     * </p>
     *
     * @param downloadTask 下载任务
     * @param handler      用于投递状态消息的Handler
     */
    public DownloadStatusHandler(DownloadTask downloadTask, Handler handler) {
        // The task is stored before loadTaskFields, because that method reads everything from it.
        this.downloadTask = downloadTask;
        loadTaskFields();
        this.callbackHandler = handler;
        // The DAO is taken once and kept final; every record write in this class goes through this
        // instance.
        this.downloadDao = DownloadComponentManager.getDownloadCache();
        DownloadInfo downloadInfo = downloadTask.getDownloadInfo();
        // A null info leaves the flag false. Otherwise the per-id setting decides which order of
        // steps the two file-exist completion methods follow.
        fixStartWithFileExist = downloadInfo != null &&
                DownloadSettings.getConfig(downloadInfo.getId()).isEnabled("fix_start_with_file_exist_update_error");
    }

    /**
     * 完成文件保存操作（含后处理）
     * <p>
     * 文件重命名成功后调用。
     * 此方法会：
     * <ol>
     *   <li>执行后处理器（如果存在），失败时走错误处理</li>
     *   <li>清除首次成功标志</li>
     *   <li>通知下载完成状态</li>
     *   <li>更新数据库记录</li>
     * </ol>
     * </p>
     */
    private void saveFileAsTargetName() {
        // The outer catch turns any unexpected Throwable from the post-processing, the -3 dispatch
        // or the DAO calls into error 1008 with the context onCompleted.
        try {
            DownloadLogger.debug(LOG_TAG, "saveFileAsTargetName onSuccess");
            try {
                // If the post-processor fails, the method stops here: onError runs, and neither
                // the -3 dispatch nor the record writes happen.
                runPostProcessor();
            } catch (DownloadException e) {
                onError(e);
                return;
            }
            // Cleared before the -3 dispatch, so the info handed to listeners already has it
            // false.
            downloadInfo.setFirstSuccess(false);
            dispatchStatus(-3, null);
            // The record writes happen only after -3 has been dispatched; the first one also
            // receives the total byte count.
            downloadDao.queryPendingTask(downloadInfo.getId(), downloadInfo.getTotalBytes());
            downloadDao.deleteTaskById(downloadInfo.getId());
        } catch (Throwable e) {
            onError(new DownloadException(1008,
                    DownloadUtils.buildErrorMessage(e, "onCompleted")));
        }
    }

    /**
     * 执行下载文件的后处理器
     * <p>
     * 如果配置了缓存存储处理器且可以处理当前下载，
     * 则分发状态 11，并在处理前后更新数据库记录。
     * </p>
     *
     * @throws DownloadException 当后处理过程中发生错误时抛出
     */
    private void runPostProcessor() throws DownloadException {
        // A task with no cache store skips post-processing, and the method returns normally.
        IDownloadHandler cacheStore = downloadTask.getCacheStore();

        if (cacheStore != null) {
            try {
                // When canHandle returns false, nothing is dispatched or written.
                if (cacheStore.canHandle(downloadInfo)) {
                    // Status 11 goes through updateStatus with queueing allowed, so observers get
                    // it before handle runs.
                    updateStatus(11, null, true);
                    downloadDao.removeTask(downloadInfo);
                    cacheStore.handle(downloadInfo);
                    downloadDao.removeTask(downloadInfo);
                }
            } catch (DownloadException e) {
                // A DownloadException passes through unchanged and keeps its code. Any other
                // Throwable, including a runtime exception from canHandle or handle, is wrapped as
                // code 1071.
                throw e;
            } catch (Throwable e) {
                throw new DownloadException(1071, e);
            }
        }
    }

    /**
     * 处理下载暂停事件
     * <p>
     * 当下载被暂停时调用，更新下载状态为已暂停并分发该状态。
     * </p>
     */
    public void onPaused() {
        // The status is set on the info before the DAO write, so the info is already -2 when the
        // write runs.
        downloadInfo.setStatus(-2);
        try {
            // A SQLiteException from the write is printed and swallowed, so the -2 dispatch below
            // still runs.
            downloadDao.queryTaskAfter(downloadInfo.getId(), downloadInfo.getCurBytes());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        dispatchStatus(-2, null);
    }

    /**
     * 处理延迟重试事件
     * <p>
     * 当下载需要延迟重试时调用，更新下载状态并分发该状态。
     * </p>
     */
    public void onRetryDelayed() {
        downloadInfo.setStatus(-7);
        // As in onPaused, a database failure does not stop the -7 dispatch.
        try {
            downloadDao.queryPausedTask(downloadInfo.getId());
        } catch (SQLiteException e) {
            e.printStackTrace();
        }
        dispatchStatus(-7, null);
    }

    /**
     * 目标文件已存在时完成下载
     * <p>
     * 流程：
     * <ol>
     *   <li>执行后处理器</li>
     *   <li>分发已下载状态</li>
     *   <li>更新数据库记录</li>
     * </ol>
     * 开启 fix_start_with_file_exist_update_error 时还会额外更新一次任务记录。
     * </p>
     *
     * @throws DownloadException 当后处理过程中发生错误时抛出
     */
    public void onCompleteForFileExist() throws DownloadException {
        // Both branches run the post-processor first, so its DownloadException reaches the caller
        // before any -3 dispatch or record write. The only difference is the extra removeTask at
        // the end when the setting is on.
        if (fixStartWithFileExist) {
            runPostProcessor();
            DownloadLogger.debug(LOG_TAG, "onCompleteForFileExist");
            dispatchStatus(-3, null);
            downloadDao.queryPendingTask(downloadInfo.getId(), downloadInfo.getTotalBytes());
            downloadDao.deleteTaskById(downloadInfo.getId());
            downloadDao.removeTask(downloadInfo);
        } else {
            runPostProcessor();
            DownloadLogger.debug(LOG_TAG, "onCompleteForFileExist");
            dispatchStatus(-3, null);
            downloadDao.queryPendingTask(downloadInfo.getId(), downloadInfo.getTotalBytes());
            downloadDao.deleteTaskById(downloadInfo.getId());
        }
    }

    /**
     * 处理等待状态事件
     * <p>
     * 当下载任务进入等待状态时调用，只通知下载引擎，不通知监听器。
     * </p>
     */
    public void onWaiting() {
        // Status 8 is set directly rather than through updateStatus, so no listener, interceptor
        // or error reporter sees it. Only the engine is told, and only when one is registered;
        // with none, the info still changes.
        downloadInfo.setStatus(8);
        downloadInfo.setAsyncHandleStatus(AsyncHandleStatus.ASYNC_HANDLE_WAITING);
        AbsDownloadEngine downloadCache = DownloadComponentManager.getServiceImpl();
        if(downloadCache!=null){
            downloadCache.onStatusChanged(downloadInfo.getId(),8);
        }
    }
    
    /**
     * 外部状态分发
     * <p>
     * 供内部类等调用的状态分发接口。
     * </p>
     *
     * @param status 要分发的状态
     * @param exception 下载异常对象（可为null）
     */
    public static void setStatusFrom(DownloadStatusHandler handler, int status, DownloadException exception) {
        // Always allows queueing, since dispatchStatus passes true for interQueue.
        handler.dispatchStatus(status, exception);
    }

    /**
     * 处理下载完成事件
     * <p>
     * 先校验已下载字节数和总字节数，校验失败时触发错误处理；
     * 否则执行文件重命名操作，重命名成功则进一步执行完成处理，
     * 重命名失败则触发错误处理。
     * </p>
     */
    public void onDownloadCompleted() {
        // The checks below run in a fixed order, and each failure returns right after onError, so
        // only the first failing check is reported.
        downloadInfo.setFirstDownload(false);
        // With data verification on, a mismatch fails with 1027. For example, curBytes 900 against
        // totalBytes 1000 stops here; with verification off, the same numbers go on to the next
        // check.
        if (!downloadInfo.isIgnoreDataVerify() && downloadInfo.getCurBytes() != downloadInfo.getTotalBytes()) {
            DownloadLogger.debug(LOG_TAG, downloadInfo.getErrorBytesLog());
            onError(new InvalidContentLengthException(1027,
                    "current bytes is not equals to total bytes, bytes changed with process : " + downloadInfo.getByteInvalidRetryStatus()));
            return;
        }
        // This check applies even when verification is ignored: a curBytes of zero or less always
        // fails with 1026.
        if (downloadInfo.getCurBytes() <= 0) {
            DownloadLogger.debug(LOG_TAG, downloadInfo.getErrorBytesLog());
            onError(new InvalidContentLengthException(1026,
                    "curBytes is 0, bytes changed with process : " + downloadInfo.getByteInvalidRetryStatus()));
            return;
        }
        if(!downloadInfo.isIgnoreDataVerify()) {
            if (downloadInfo.getTotalBytes() <= 0) {
                DownloadLogger.debug(LOG_TAG, downloadInfo.getErrorBytesLog());
                onError(new InvalidContentLengthException(1044,
                        "TotalBytes is 0, bytes changed with process : " + downloadInfo.getByteInvalidRetryStatus()));
                return;
            }
        }
        DownloadLogger.debug(LOG_TAG, downloadInfo.getName()+" onCompleted start save file as target name");
        // The task's handler replaces the field's value whenever a task exists; the field's value
        // is used only when downloadTask is null.
        JsonSink downloadCacheStore = chunkStrategy;

        if (downloadTask != null) {
            downloadCacheStore = downloadTask.getDownloadHandler();
        }

        // Downloads that support partial content pass the handler to renameToTarget, and the
        // others use the overload without it. Both callbacks act the same way: failure goes to
        // onError, success to saveFileAsTargetName.
        if (downloadInfo.isSupportPartial()) {
            DownloadUtils.renameToTarget(downloadInfo, downloadCacheStore, new FileSaveCallback() {
                @Override
                public void onFailed(DownloadException e) {
                    // The logged message is empty when e is null, and e is still handed to
                    // onError.
                    DownloadLogger.debug(getTag(), "saveFileAsTargetName onFailed : " + (e != null ? e.getErrorMessage() : ""));
                    onError(e);
                }

                @Override
                public void onSuccess() {
                    saveFileAsTargetName();
                }
            });
        } else {
            DownloadUtils.renameToTarget(downloadInfo, new FileSaveCallback() {
                @Override
                public void onFailed(DownloadException e) {
                    DownloadLogger.debug(getTag(), "saveFileAsTargetName onFailed : " + (e != null ? e.getErrorMessage() : ""));
                    onError(e);
                }

                @Override
                public void onSuccess() {
                    saveFileAsTargetName();
                }
            });
        }
    }

    /**
     * 处理下载取消事件
     * <p>
     * 分发取消状态，只通知 SUB 类型的监听器。
     * </p>
     */
    public void onCanceled() {
        // updateStatus returns right after the SUB notification for -4, so no Handler message or
        // engine call follows. The interceptor and error reporter may still see it, depending on
        // StatusUtils.isNotifyStatus and the handler's monitor codes.
        dispatchStatus(-4, null);
    }

    /**
     * 处理下载启动事件
     * <p>
     * 需要异步处理时只同步重试状态；否则分发状态 2，
     * 如果 {@link DownloadInfo#isFileMissing()} 为真则先分发状态 6。
     * </p>
     */
    public void onStart() {
        // A pending delayed retry or restart only moves its waiting markers to downloading and
        // returns, with no record write or dispatch.
        if (downloadInfo.isDelayOrRestartPending()) {
            downloadInfo.updateWaitingStatusesToDownloading();
            return;
        }
        downloadDao.queryTask(downloadInfo.getId());
        // Status 6 is dispatched before 2. updateStatus stores 6 as 2, so the info ends at 2
        // either way, and only observers can tell the two events apart.
        if (downloadInfo.isFileMissing()) {
            updateStatus(6, null, true);
        }
        updateStatus(2, null, true);
    }

    /**
     * 处理下载准备事件
     * <p>
     * 当下载准备就绪时调用，更新状态为准备中，并在线程池中分发该状态。
     * </p>
     */
    public void onPrepare() {
        // Skipped for a pending delay or restart, so status 1 is neither set nor dispatched.
        if (downloadInfo.isDelayOrRestartPending()) {
            return;
        }
        // The status is set right away so callers read 1 at once; the record write and dispatch
        // happen later on the CPU executor.
        downloadInfo.setStatus(1);
        postCompletionTask();
    }
    
    /**
     * 提交任务到线程池
     * <p>
     * 在线程池中更新数据库记录并分发状态 1，不阻塞调用方。
     * </p>
     */
    private void postCompletionTask() {
        // With no executor, neither the record write nor the status 1 dispatch happens, and the
        // info still holds 1.
        Executor executor = DownloadComponentManager.getCpuExecutor();
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on an executor thread, so this dispatch can interleave with events
                    // raised on the download thread after onPrepare returns.
                    DownloadStatusHandler.getDownloadDao(DownloadStatusHandler.this).queryCompletedTask(DownloadStatusHandler.getDownloadInfo(DownloadStatusHandler.this).getId());
                    // 通过外部类的静态方法分发状态
                    DownloadStatusHandler.setStatusFrom(DownloadStatusHandler.this, 1, null);
                }
            });
        }
    }

    /**
     * 处理下载错误事件
     * <p>
     * 当下载过程中发生错误时调用，清除首次下载标志并执行错误处理逻辑。
     * </p>
     *
     * @param e 下载异常对象，包含错误详情
     */
    public void onError(DownloadException e) {
        // Unlike the retry variants, this path leaves pendingBytes as it is.
        downloadInfo.setFirstDownload(false);
        handleError(e);
    }

    /**
     * 处理下载错误事件，并决定是否需要重试
     * <p>
     * 清除首次下载标志和待处理字节数，再分发状态 7（需要重试）或 5。
     * </p>
     *
     * @param e 下载异常对象，包含错误详情
     * @param needsRetry 是否需要重试下载
     */
    public void onErrorWithRetry(DownloadException e, boolean needsRetry) {
        downloadInfo.setFirstDownload(false);
        // Clearing pendingBytes drops bytes not yet reported, so the next progress threshold
        // counts from zero.
        pendingBytes.set(0);
        onFailed(e, needsRetry);
    }

    /**
     * 处理带错误信息的重试事件
     * <p>
     * 清除首次下载标志和待处理字节数，再分发状态 10（needsRetry 为真）或 9。
     * </p>
     *
     * @param chunk 下载分块，未使用
     * @param e 下载异常对象，包含错误详情
     * @param needsRetry 决定分发的状态
     */
    public void onRetryWithError(DownloadChunk chunk, DownloadException e, boolean needsRetry) {
        downloadInfo.setFirstDownload(false);
        pendingBytes.set(0);
        downloadDao.queryTaskById(downloadInfo.getId());
        // The chunk argument is never read. Neither this method nor onFailed stores the exception
        // on the info, converts network errors or schedules a retry; only handleError does those
        // steps.
        updateStatus(needsRetry ? 10 : 9, e, true);
    }

    /**
     * 处理下载失败事件
     * <p>
     * 由 onErrorWithRetry 调用的内部方法，分发状态 7 或 5。
     * </p>
     *
     * @param exception 下载异常对象，包含错误详情
     * @param needsRetry 是否需要重试下载
     */
    private void onFailed(DownloadException exception, boolean needsRetry) {
        downloadDao.queryTaskById(downloadInfo.getId());
        dispatchStatus(needsRetry ? 7 : 5, exception);
    }

    /**
     * 处理下载进度更新事件
     * <p>
     * 当下载进度更新时调用，累加待处理字节数并检测是否需要通知进度。
     * 返回true表示需要通知监听器进度更新。
     * </p>
     *
     * @param readSize 此次读取的字节数
     */
    public boolean onProgress(long readSize) {
        // 使用原子操作累加字节数
        pendingBytes.addAndGet(readSize);
        // Both the pending counter and the info's running total grow by readSize before any check,
        // so a suppressed notification still leaves curBytes correct.
        downloadInfo.increaseCurBytes(readSize);
        // 检查是否需要通知进度
        long now = SystemClock.uptimeMillis();
        // shouldNotifyProgress runs first and may reset pendingBytes and lastNotifyTime;
        // checkBytesChanged then decides what to dispatch.
        return checkBytesChanged(now, shouldNotifyProgress(now));
    }
    
    /**
     * 判断是否需要通知进度更新
     * <p>
     * 第一次进度会立即通知；之后只有累计字节数达到 minProgressBytes
     * 或距上次通知达到 minProgressIntervalMs 时才会通知。
     * </p>
     *
     * @param now 当前时间戳（毫秒）
     */
    private boolean shouldNotifyProgress(long now) {
        // The first call notifies without touching pendingBytes or lastNotifyTime. On the second
        // call lastNotifyTime is still 0, so elapsed equals the whole uptime value.
        if (!firstProgressDone) {
            firstProgressDone = true;
            return true;
        }
        long elapsed = now - lastNotifyTime;
        // Example with minProgressBytes 100000 and minProgressIntervalMs 500: 60000 bytes after
        // 200 ms are held back. Another 50000 bytes make 110000, which notifies and resets the
        // count and the time. Then 10000 bytes arriving 600 ms later notify on time alone. Before
        // onFileNameResolved both thresholds are 0, so every call passes.
        if ((pendingBytes.get() >= minProgressBytes || elapsed >= minProgressIntervalMs)) {
            lastNotifyTime = now;
            pendingBytes.set(0); // 重置字节计数，准备存储新一轮的字节修改
            return true;
        }
        return false;
    }

    /**
     * 检查下载是否已到达总字节数，并在必要时分发进度状态
     * <p>
     * 已下载字节数等于总字节数时只更新数据库记录并返回false；
     * 否则分发运行中状态。
     * </p>
     *
     * @param now 当前时间戳（未使用）
     * @param needNotifyProgress 是否需要通知进度
     */
    private boolean checkBytesChanged(long now, boolean needNotifyProgress) {
        long downloadedBytes = downloadInfo.getCurBytes();
        long totalBytes = downloadInfo.getTotalBytes();
        // When the count equals the total exactly, no status 4 is dispatched; only the record is
        // written and false is returned. With a total of 1000, curBytes 1000 stops here, while 999
        // or 1001 dispatches.
        if (downloadedBytes == totalBytes) {
            try {
                downloadDao.queryTaskByTime(downloadInfo.getId(), downloadInfo.getCurBytes());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return false;
        }
        // 首次开始进度回复
        if (hasProgressed) {
            // hasProgressed is set by onFileNameResolved, so the first progress after the file
            // info arrives stores status 4 on the info before the dispatch.
            hasProgressed = false;
            downloadInfo.setStatus(4);
        }
        boolean needInQueue = downloadInfo.isNeedPostProgress();
        // Status 4 is always dispatched here. A Handler message is allowed only when the info asks
        // for progress to be posted and the throttle passed; otherwise updateStatus reports to the
        // engine instead.
        updateStatus(4, null, needInQueue && needNotifyProgress);
        // The return value reflects only the throttle, not whether a message was posted.
        return needNotifyProgress;
    }

    /**
     * 处理文件信息解析完成事件
     * <p>
     * 获取到总字节数、etag 和文件名后调用，更新下载信息并计算进度通知的阈值。
     * </p>
     */
    public void onFileNameResolved(long totalBytes, String etag, String fileName) {
        downloadInfo.setTotalBytes(totalBytes);
        downloadInfo.setETag(etag);
        // A resolved name fills in only an empty name; an existing name is kept.
        if (!TextUtils.isEmpty(fileName) && TextUtils.isEmpty(downloadInfo.getName())) {
            downloadInfo.setName(fileName);
        }
        try {
            // A failed insert is printed and ignored, so the dispatch and threshold setup still
            // happen.
            downloadDao.insertTask(downloadInfo.getId(), totalBytes, etag, fileName);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        dispatchStatus(3, null);
        // The thresholds come from the info for this total, and hasProgressed makes the next
        // checkBytesChanged set status 4 directly.
        minProgressBytes = downloadInfo.getProgressSliceBytes(totalBytes);
        minProgressIntervalMs = downloadInfo.getMinProgressTimeMsInterval();
        hasProgressed = true;
        // Runs after each resolution, whether or not this task had a retry waiting.
        RetryScheduler.getInstance().flushPending();
    }

    /**
     * 目标文件已存在时完成下载
     * <p>
     * 将下载信息改为已存在的目标文件名，执行后处理器并分发已下载状态。
     * </p>
     *
     * @param targetName 目标文件名
     */
    public void onCompleteWithExistTarget(String targetName) throws DownloadException {
        DownloadLogger.debug(LOG_TAG, "onCompleteForFileExist existTargetFileName is " + targetName + " but curName is " + downloadInfo.getName());
        // With the setting on, removeTask sees the info after the rename, the post-processor and
        // the -3 dispatch; with it off, removeTask sees the info before the rename. In both orders
        // a post-processor DownloadException leaves the rename done and -3 undispatched.
        if (fixStartWithFileExist) {
            DownloadUtils.renameToTarget(downloadInfo, targetName);
            runPostProcessor();
            dispatchStatus(-3, null);
            downloadDao.removeTask(downloadInfo);
        } else {
            downloadDao.removeTask(downloadInfo);
            DownloadUtils.renameToTarget(downloadInfo, targetName);
            runPostProcessor();
            dispatchStatus(-3, null);
        }
    }

    /**
     * 错误处理：更新数据库记录，转换网络错误，分发失败或暂停状态，并按配置调度重试
     */
    private void handleError(DownloadException exception) {
        // A null exception takes the first branch. When the cause is SQLiteFullException, the
        // byte-count write is skipped and only isTaskCompleted is tried. A SQLiteException from
        // the byte-count write also falls back to isTaskCompleted, and a failure of that fallback
        // is printed and ignored.
        if (exception == null || exception.getCause() == null || !(exception.getCause() instanceof SQLiteFullException)) {
            try {
                downloadDao.queryTaskByLength(downloadInfo.getId(), downloadInfo.getCurBytes());
            } catch (SQLiteException e) {
                try {
                    downloadDao.isTaskCompleted(downloadInfo.getId());
                } catch (SQLiteException fallbackException) {
                    fallbackException.printStackTrace();
                }
            }
        } else {
            try {
                downloadDao.isTaskCompleted(downloadInfo.getId());
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
        // 无网络时转换为对应的网络错误
        DownloadException e = checkNetworkError(exception);
        // The converted exception is the one stored, so later readers see 1013 or 1049 instead of
        // the original network error.
        downloadInfo.setFailedException(e);
        // A ChunkInterruptedException is reported as -2, the code onPaused uses, instead of -1.
        boolean interrupted = e instanceof ChunkInterruptedException;
        dispatchStatus(interrupted ? -2 : -1, e);
        // Retry scheduling comes after the dispatch and is read per download id; a value of 0 or a
        // missing key skips it.
        if (DownloadSettings.getConfig(downloadInfo.getId()).getInt("retry_schedule", 0) > 0) {
            RetryScheduler.getInstance().scheduleRetry(downloadInfo);
        }
    }

    /**
     * 检查无网络异常
     * <p>
     * 开启 download_failed_check_net 且为网络异常、当前无网络时，
     * 返回错误码为 1013（仅WiFi）或 1049 的新异常。
     * </p>
     *
     * @param exception 原始异常
     * @return 转换后的异常，无需转换时返回原异常
     */
    private DownloadException checkNetworkError(DownloadException exception) {
        int checkNetEnable = DownloadSettings.getConfig(downloadInfo.getId()).getInt("download_failed_check_net", 0);
        // Only the value 1 turns the check on; any other value, or an exception that is not a
        // network one, returns the original unchanged.
        if (checkNetEnable != 1 || !DownloadUtils.isNetworkException(exception)) {
            return exception;
        }
        Context context = DownloadComponentManager.getAppContext();
        // With no stored app context, or with the network available, the original exception is
        // kept.
        if (context != null) {
            boolean netAvailable = DownloadUtils.isNetworkAvailable(context);
            if (!netAvailable) {
                int code = downloadInfo.isOnlyWifi() ? 1013 : 1049;
                // Only the new code and the original message are passed to the new exception.
                exception = new DownloadException(code, exception.getErrorMessage());
                return exception;
            }
        }
        return exception;
    }

    /**
     * 分发状态变更
     * <p>
     * 允许通过Handler投递状态消息。
     * </p>
     *
     * @param status 状态码
     * @param e      异常对象（如果有）
     */
    private void dispatchStatus(int status, DownloadException e) {
        updateStatus(status, e, true);
    }

    /**
     * The single point all status changes go through: observers are told in a fixed order, the
     * status is stored and the delivery channel is chosen. Passing false for interQueue forces the
     * engine path instead of the Handler.
     */
    private void updateStatus(int status, DownloadException e, boolean interQueue) {
        int oldStatus = downloadInfo.getStatus();
        // After -3 a late status 4 is dropped: nothing is stored and no one is told.
        if (oldStatus == -3 && status == 4) {
            return;
        }
        // Fields are read again on each call, so listeners added to the task after construction
        // are seen.
        loadTaskFields();
        //刷新速度 时间
        if (status != 4 && StatusUtils.shouldResetSpeed(status)) {
            // Status 4 never resets the speed mark. Other statuses reset it only when StatusUtils
            // says so, and the download time is updated only inside that case.
            downloadInfo.updateSpeedMark(false);
            if (StatusUtils.shouldUpdateTime(status)) {
                downloadInfo.updateDownloadTime();
            }
        }

        //自定义需通知的状态
        boolean isNotifyCode = false;
        // Monitor codes let the handler widen which statuses reach the interceptor and the error
        // reporter; a null or empty array adds none.
        if (chunkStrategy != null && chunkStrategy instanceof JsonArrayReceiver) {
            int resultCode[] = ((JsonArrayReceiver) chunkStrategy).getMonitorCodes();
            if (resultCode != null && resultCode.length > 0) {
                for (int i = 0; i < resultCode.length; i++) {
                    if (status == resultCode[i]) {
                        isNotifyCode = true;
                        break;
                    }
                }
            }
        }

        if (StatusUtils.isNotifyStatus(status) || isNotifyCode) {
            try {
                // Interceptor exceptions are swallowed, so the status update and the listener
                // calls below still run.
                if (downloadInterceptor != null) {
                    downloadInterceptor.onDownloadEvent(downloadInfo, e, status);
                }
            } catch (Throwable ignored) {
            }
            DownloadErrorReporter.report(chunkStrategy, downloadInfo, e, status);
        }
        // Statuses 6 and -6 reach observers under their own codes but are stored as 2 and -3.
        if (status == 6) {
            downloadInfo.setStatus(2);
        } else if (status == -6) {
            downloadInfo.setStatus(-3);
        } else {
            downloadInfo.setStatus(status);
        }
        // 之前已完成或失败时，将进行中的重试/异步处理状态标记为已结束
        if (oldStatus == -3 || oldStatus == -1) {
            // Only when the previous status was -3 or -1: any delayed-retry, async-handle or
            // byte-invalid-retry marker still in its downloading state is moved to downloaded.
            if (downloadInfo.getRetryDelayStatus() == RetryDelayStatus.DELAY_RETRY_DOWNLOADING) {
                downloadInfo.setRetryDelayStatus(RetryDelayStatus.DELAY_RETRY_DOWNLOADED);
            }
            if (downloadInfo.getAsyncHandleStatus() == AsyncHandleStatus.ASYNC_HANDLE_DOWNLOADING) {
                downloadInfo.setAsyncHandleStatus(AsyncHandleStatus.ASYNC_HANDLE_DOWNLOADED);
            }
            if (downloadInfo.getByteInvalidRetryStatus() == ByteInvalidRetryStatus.BYTE_INVALID_RETRY_STATUS_DOWNLOADING) {
                downloadInfo.setByteInvalidRetryStatus(ByteInvalidRetryStatus.BYTE_INVALID_RETRY_STATUS_DOWNLOADED);
            }
        }

        // SUB listeners are told on the caller's thread for each status that gets past the -3/4
        // check, before the -4 early return.
        ListenerNotifier.notifyListeners(status, subListeners, true, downloadInfo, e);
        if (status == -4) {
            return;
        }
        // A Handler message is sent only when queueing is allowed, a Handler exists and there is a
        // MAIN listener, or a NOTIFICATION listener while the info allows a notification. The
        // message carries the status as what, the id as arg1 and the exception as obj. Otherwise
        // the engine is told directly, if one is registered.
        if ((interQueue && (mainListeners != null && mainListeners.size() > 0 ||
                (notificationListeners != null && notificationListeners.size() > 0 && downloadInfo.canShowNotification())))
                && callbackHandler != null) {
            callbackHandler.obtainMessage(status, downloadInfo.getId(), 0, e).sendToTarget();
        } else {
            AbsDownloadEngine downloadCache = DownloadComponentManager.getServiceImpl();
            if(downloadCache!=null){
                downloadCache.onStatusChanged(downloadInfo.getId(),status);
            }
        }
    }
    
    /**
     * 获取日志标签
     *
     * @return 日志标签字符串
     */
    public static String getTag() {
        return LOG_TAG;
    }
    
    /**
     * 获取下载信息对象
     *
     * @return 当前下载信息对象
     */
    public static DownloadInfo getDownloadInfo(DownloadStatusHandler handler) {
        return handler.downloadInfo;
    }
    
    /**
     * 获取下载数据访问对象
     *
     * @return 下载数据访问对象
     */
    public static DownloadDao getDownloadDao(DownloadStatusHandler handler) {
        return handler.downloadDao;
    }
    
    /**
     * 完成文件保存操作（供外部类调用的包装）
     */
    public static void finishSave(DownloadStatusHandler handler) {
        // Lets code outside the class run the same completion path as the rename success callback.
        handler.saveFileAsTargetName();
    }

    /**
     * 从下载任务中重新读取下载信息、监听器和处理器
     */
    private void loadTaskFields() {
        DownloadTask task = downloadTask;
        // With a null task, all fields keep their previous values, so updateStatus goes on using
        // the values it read last.
        if (task != null) {
            downloadInfo = task.getDownloadInfo();
            mainListeners = task.getListenersByType(DownloadCallback.MAIN);
            notificationListeners = task.getListenersByType(DownloadCallback.NOTIFICATION);
            subListeners = task.getListenersByType(DownloadCallback.SUB);
            downloadInterceptor = task.getSessionHandler();
            chunkStrategy = task.getDownloadHandler();
        }
    }
}
