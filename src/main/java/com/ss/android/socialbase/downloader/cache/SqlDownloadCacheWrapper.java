/*
 * Gives the download engine its BatchDao storage by binding to SqlDownloadCacheService and
 * forwarding each call over the SqlDownloadCache binder interface. The constructor starts the
 * bind. onServiceConnected stores the proxy, then on the CPU executor it pushes any load callback
 * parked by saveChunk, opens bindLatch and links a death recipient. saveBatch waits on that latch
 * before it loads. When the binder dies, bindMainProcess may schedule a throttled rebind;
 * otherwise rebindTask reports failure to the Callback listener. The forwarding methods return
 * null or false, or do nothing, while service is null or when the remote call throws
 * RemoteException.
 */
package com.ss.android.socialbase.downloader.cache;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.SparseArray;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.downloader.downloader.BatchDao;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.SqlDownloadCacheService;
import com.ss.android.socialbase.downloader.info.DownloadChunk;
import com.ss.android.socialbase.downloader.info.DownloadInfo;
import com.ss.android.socialbase.downloader.ipc.DownloadUtils;
import com.ss.android.socialbase.downloader.logger.DownloadLogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class SqlDownloadCacheWrapper implements ServiceConnection, BatchDao {
    /**
     * Static, so the rebind limit is shared by every wrapper in the process. bindMainProcess
     * refuses once this exceeds 5, which allows at most six scheduled rebinds.
     */
    public static int bindCount;
    /**
     * Static flag set by onServiceConnected and cleared on disconnect or binder death. rebindTask
     * and bindMainProcess read it to decide whether a failure report or a rebind is still needed.
     */
    public static boolean connected;
    /**
     * Time in milliseconds of the last scheduled rebind, shared across the process. A rebind
     * requested less than 15000 ms after it is refused.
     */
    public static long lastBindTime;
    /**
     * Created with a count of 1 and opened in the finally block of the post-connection task. Once
     * it is open, later awaits return at once, so only the first connection is ever waited for.
     */
    public CountDownLatch bindLatch = new CountDownLatch(1);
    /**
     * Main-looper handler that runs both the delayed rebind and the delayed failure check, so both
     * run on the main thread.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Told when pushing the load callback fails and when a lost binder is not rebound. Every use
     * checks it for null.
     */
    public Callback listener;

    @Nullable
    public SqlDownloadCache service;
    /**
     * Load callback registered while no service was connected. The post-connection task hands it
     * to the service under the wrapper's lock.
     */
    public SqlCacheCallback pendingCallback = null;

    public interface Callback {

        void onFailure();
    }


    /**
     * Binding starts at construction with this object as the connection, so calls made before
     * onServiceConnected fall into the null-service defaults.
     */
    public SqlDownloadCacheWrapper() {
        SqlDownloadCacheService.bindService(DownloadComponentManager.getAppContext(), this);
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder binder) {
        // connected is set and any pending rebindTask removed first, so a reconnection within 2000
        // ms of a binder death suppresses the failure report.
        connected = true;
        mainHandler.removeCallbacks(rebindTask);
        // If the conversion fails, only a trace is printed and service keeps its old value. The
        // task below skips the callback push when service is null.
        try {
            service = SqlDownloadCache.Stub.asInterface(binder);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        // The rest of the work runs on the CPU executor. Its Future is kept in pendingTask so that
        // a saveBatch that times out can cancel it.
        pendingTask = DownloadComponentManager.getCpuExecutor().submit(new Runnable() {
            @Override
            public void run() {
                // Locks the same monitor as saveChunk(SqlCacheCallback), so a callback parked
                // there cannot slip between that method's null-service check and this push.
                synchronized (SqlDownloadCacheWrapper.this) {
                    try {
                        if (pendingCallback != null && service != null) {
                            service.setLoadCallback(pendingCallback);
                        }
                    } catch (Throwable throwable) {
                        DownloadLogger.error("SqlDownloadCacheAidlWra", "onServiceConnected fail", throwable);
                        if (listener != null) {
                            listener.onFailure();
                        }
                    } finally {
                        // Counted down in finally, so a saveBatch waiting on the latch proceeds
                        // even when the push throws.
                        bindLatch.countDown();
                        try {
                            // On death, connected is cleared and a rebind is tried. If none is
                            // scheduled and a listener exists, rebindTask runs 2000 ms later. An
                            // error from linkToDeath is ignored, which leaves that binder with no
                            // death handling.
                            binder.linkToDeath(new IBinder.DeathRecipient() {
                                @Override
                                public void binderDied() {
                                    connected = false;
                                    if (!bindMainProcess() && listener != null) {
                                        mainHandler.postDelayed(rebindTask, 2000);
                                    }
                                }
                            }, 0);
                        } catch (Throwable throwable) {
                            //ignore
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // Clearing service makes every forwarding method return its default. No rebind starts
        // here; rebinds are only started from the death recipient.
        service = null;
        connected = false;
    }

    /**
     * Delayed failure check. It calls onFailure only if the wrapper is still disconnected when the
     * check runs and a listener is set.
     */
    public Runnable rebindTask = new Runnable() {
        @Override
        public void run() {
            if (!connected && listener != null) {
                listener.onFailure();
            }
        }
    };

    /**
     * Either posts a bind 1000 ms later and returns true, or returns false with nothing scheduled.
     * For example, a death at t=0 with bindCount 0 passes, leaving bindCount 1 and lastBindTime 0.
     * A second death at t=10000 fails the 15000 ms check, so the caller posts rebindTask instead.
     */
    private boolean bindMainProcess() {

        // On API level 26 and above no rebind is tried from here, so a binder death with a
        // listener set always leads to the delayed failure check.
        if (Build.VERSION.SDK_INT >= 26) {
            return false;
        }
        if (connected) {
            return false;
        }
        // The test is strictly greater than 5, so counts 0 through 5 pass and the seventh request
        // in a process is refused.
        if (bindCount > 5) {
            DownloadLogger.warn("SqlDownloadCacheAidlWra", "bindMainProcess: bind too many times!!! ");
            return false;
        }
        long current = System.currentTimeMillis();
        if (current - lastBindTime < 15000) {
            DownloadLogger.warn("SqlDownloadCacheAidlWra", "bindMainProcess: time too short since last bind!!! ");
            return false;
        }
        bindCount++;
        lastBindTime = current;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SqlDownloadCacheService.bindService(DownloadComponentManager.getAppContext(), SqlDownloadCacheWrapper.this);
            }
        }, 1000);
        return true;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * Runs on the CPU executor. It registers a one-shot load callback, waits up to 5000 ms for the
     * first connection, then calls release. The callback copies the returned maps into infos and
     * segments, calls onComplete and unregisters itself by passing null.
     */
    @Override
    public void saveBatch(final SparseArray<DownloadInfo> infos,
                          final SparseArray<List<DownloadChunk>> segments,
                          final ResponseCallback callback) {
        DownloadComponentManager.getCpuExecutor().submit(new Runnable() {
            @Override
            public void run() {
                saveChunk(new SqlCacheCallback.Callback() {
                    @Override
                    public void onLoaded(Map infoMap, Map segmentMap) {
                        DownloadUtils.mapToSparseArray(infos, infoMap);
                        DownloadUtils.mapToSparseArray(segments, segmentMap);
                        callback.onComplete();
                        saveChunk((SqlCacheCallback) null);
                    }
                });
                // Stays false if await throws, so only a real timeout cancels the task and forces
                // onComplete.
                boolean cancelled = false;
                try {
                    //wait for the service connection
                    cancelled = !bindLatch.await(5000, TimeUnit.MILLISECONDS);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                // After a timeout the post-connection task is cancelled with interruption. The
                // field is read into a local because onServiceConnected can replace it.
                if (cancelled) {
                    Future pendingTask = SqlDownloadCacheWrapper.this.pendingTask;
                    if (pendingTask != null) {
                        pendingTask.cancel(true);
                    }
                }
                // Called whether or not the wait timed out. It forwards to the remote clearAll
                // when a service is present.
                release();
                // After a timeout onComplete is called directly here, because the service-side
                // load callback may never fire.
                if (cancelled && callback != null) {
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Same shape as the forwarding methods below: a null service or a RemoteException yields null,
     * false or nothing, and the exception is only printed.
     */
    @Override
    public List<DownloadInfo> getTasksByUrl(String url) {
        try {
            if (service != null) {
                return service.listInfosByUrl(url);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Hands a load callback to the service when connected; otherwise it is parked in
     * pendingCallback for onServiceConnected to push. A later call replaces a parked callback, and
     * passing null clears it.
     */
    public void saveChunk(SqlCacheCallback sqlCacheCallback) {
        synchronized (this) {
            if (service != null) {
                try {
                    service.setLoadCallback(sqlCacheCallback);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                pendingCallback = sqlCacheCallback;
            }
        }
    }

    @Override
    public List<DownloadInfo> getTasksByDir(String domain) {
        try {
            if (service != null) {
                return service.queryInfoByDomain(domain);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadInfo> getTasksByName(String tag) {
        try {
            if (service != null) {
                return service.queryInfoByTag(tag);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls the remote clearAll. This class's own clearAll method calls the remote reset instead.
     */
    public void release() {
        try {
            if (service != null) {
                service.clearAll();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveChunks(int downloadId, List<DownloadChunk> chunkList) {
        try {
            if (service != null) {
                service.insertSegments(downloadId, chunkList);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the id to the remote removeSegments only.
     */
    @Override
    public void deleteTaskById(int downloadId) {
        try {
            if (service != null) {
                service.removeSegments(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void replaceChunks(int downloadId, List<DownloadChunk> chunkList) {
        try {
            if (service != null) {
                service.replaceSegments(downloadId, chunkList);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    @Override
    public DownloadInfo queryTaskByLength(int downloadId, long createTime) {
        try {
            if (service != null) {
                return service.findInfo(downloadId, createTime);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void saveTask(DownloadInfo downloadInfo) {
        try {
            if (service != null) {
                service.insertInfo(downloadInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateChunk(DownloadChunk chunk) {
        try {
            if (service != null) {
                service.updateSegment(chunk);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateTaskProgress(int id, int index, long current) {
        try {
            if (service != null) {
                service.updateProgress(id, index, current);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateChunkStatus(int id, int index, int childIndex, int value) {
        try {
            if (service != null) {
                service.updateSegmentRange(id, index, childIndex, value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateChunkOffset(int id, int index, int childIndex, long value) {
        try {
            if (service != null) {
                service.updateSegmentProgress(id, index, childIndex, value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void saveChunk(DownloadChunk downloadChunk) {
        try {
            if (service != null) {
                service.insertSegment(downloadChunk);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public DownloadInfo queryTaskByTime(int downloadId, long createTime) {
        try {
            if (service != null) {
                return service.getInfoByTaskIdAndTime(downloadId, createTime);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The argument goes to the remote listInfosByStatus.
     */
    @Override
    public List<DownloadInfo> getTasksByMime(String status) {
        try {
            if (service != null) {
                return service.listInfosByStatus(status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadInfo queryTaskById(int downloadId) {
        try {
            if (service != null) {
                return service.loadInfo(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public DownloadInfo queryTaskByStatus(int downloadId, int value) {
        try {
            if (service != null) {
                return service.queryLatestInfo(downloadId, value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadInfo insertTask(int downloadId, long value, String path, String name) {
        try {
            if (service != null) {
                return service.queryInfoByKeys(downloadId, value, path, name);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadInfo queryPendingTask(int downloadId, long createTime) {
        try {
            if (service != null) {
                return service.queryInfoAtTime(downloadId, createTime);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadInfo queryFailedTask(int downloadId) {
        try {
            if (service != null) {
                return service.getInfo(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<DownloadChunk> queryChunks(int downloadId) {
        try {
            if (service != null) {
                return service.listSegments(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns the result of the remote removeInfo, or false when disconnected.
     */
    @Override
    public boolean isTaskCompleted(int downloadId) {
        try {
            if (service != null) {
                return service.removeInfo(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean hasTasks() {
        try {
            if (service != null) {
                return service.hasAnyTasks();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports the remote hasPendingTasks, whereas hasTasks reports hasAnyTasks.
     */
    @Override
    public boolean isOpen() {
        try {
            if (service != null) {
                return service.hasPendingTasks();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the result of the remote clearInfo.
     */
    @Override
    public boolean isTaskPaused(int downloadId) {
        try {
            if (service != null) {
                return service.clearInfo(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void clearAll() {
        try {
            if (service != null) {
                service.reset();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public DownloadInfo queryCompletedTask(int flag) {
        try {
            if (service != null) {
                return service.queryInfoByFlag(flag);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadInfo queryTask(int downloadId) {
        try {
            if (service != null) {
                return service.queryInfo(downloadId);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadInfo queryPausedTask(int status) {
        try {
            if (service != null) {
                return service.queryInfoByStatus(status);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public DownloadInfo queryTaskAfter(int downloadId, long range) {
        try {
            if (service != null) {
                return service.queryInfoByRange(downloadId, range);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * False is returned both on a remote false and on a missing service or RemoteException, so
     * callers cannot tell these cases apart.
     */
    @Override
    public boolean removeTask(DownloadInfo downloadInfo) {
        try {
            if (service != null) {
                return service.deleteInfo(downloadInfo);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Future of the latest post-connection task. It is overwritten on each connection and read by
     * saveBatch to cancel after a timeout.
     */
    public Future<?> pendingTask;
}
