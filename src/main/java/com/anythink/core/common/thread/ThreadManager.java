/*
 * Sends Runnables to shared executors chosen by a type code, through one process-wide instance
 * created on first use. The constructor builds the single-thread executor and two cached pools at
 * once. The second single-thread executor, the fixed pool and the alternate single-thread executor
 * are built on first use inside the synchronized executeTask. The execute methods wrap each
 * Runnable in a Task stamped with the current epoch second, then route it to the first or second
 * cached pool.
 */
package com.anythink.core.common.thread;

import com.anythink.core.common.util.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadManager {

    public static final int TYPE_SINGLE_LAZY = 4;
    public static final int TYPE_CACHED_SECONDARY = 3;
    public static final int TYPE_FIXED = 5;
    public static final int TYPE_SINGLE = 1;
    public static final int TYPE_SINGLE_ALT = 6;
    public static final int TYPE_CACHED = 2;

    public static ThreadManager instance;
    public ExecutorService cachedPool = null;
    public ExecutorService singlePool = null;
    public ExecutorService secondaryPool = null;
    public ExecutorService singleLazyPool = null;
    public ExecutorService fixedPool = null;

    public ExecutorService singleAltPool = null;

    public ThreadManager() {
        cachedPool = Executors.newCachedThreadPool();
        singlePool = Executors.newSingleThreadExecutor();
        secondaryPool = Executors.newCachedThreadPool();
    }

    /**
     * Synchronized so that concurrent first calls create only one manager; an instance passed to
     * setInstance before the first call is kept.
     */
    public static synchronized ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }

        return instance;
    }

    public final void execute(Runnable runnable) {
        executeDelayed(runnable, 0L);
    }

    public final void executeDelayed(final Runnable runnable, final long delayMillis) {
        // A null runnable is dropped and no task is queued.
        if (runnable != null) {
            Task task = new Task() {
                @Override
                public final void doWork() {
                    try {
                        // The delay is slept on the pool thread, so a delayed task holds a
                        // cached-pool thread while it waits; an interrupt ends the sleep early and
                        // the runnable still runs.
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException e) {
                    }
                    LogUtils.debug("t", "thread-" + getTime());
                    runnable.run();
                }
            };
            // Dividing millis by 1000 gives epoch seconds, e.g. 5123 becomes 5; intValue narrows
            // to int before the value widens back to long.
            task.setTime(Long.valueOf((System.currentTimeMillis() / 1000)).intValue());
            executeTask(task, TYPE_CACHED);

        }
    }

    /**
     * A null runnable is still queued here and fails only when the pool thread calls run.
     */
    public final void executeOnSecondaryPool(final Runnable runnable) {
        Task task = new Task() {
            @Override
            public final void doWork() {
                runnable.run();
            }
        };
        task.setTime(Long.valueOf((System.currentTimeMillis() / 1000)).intValue());
        executeTask(task, TYPE_CACHED_SECONDARY);
    }


    private void executeOnDefault(final Task task) {

        executeTask(task, TYPE_CACHED);

    }

    /**
     * Synchronized so the null checks below create each on-demand executor at most once; an
     * unknown type reaches default and the task never runs.
     */
    public final synchronized void executeTask(Task task, int type) {

        switch (type) {

            case TYPE_SINGLE:
                singlePool.execute(task);
                break;
            case TYPE_CACHED:
                cachedPool.execute(task);
                break;
            case TYPE_CACHED_SECONDARY:
                secondaryPool.execute(task);
                break;
            case TYPE_SINGLE_LAZY:
                if (singleLazyPool == null) {
                    singleLazyPool = Executors.newSingleThreadExecutor();
                }
                singleLazyPool.execute(task);
                break;
            case TYPE_FIXED:
                if (fixedPool == null) {
                    // Only five threads run at once; later tasks wait in the executor's queue.
                    fixedPool = Executors.newFixedThreadPool(5);
                }
                fixedPool.execute(task);
                break;
            case TYPE_SINGLE_ALT:
                if (singleAltPool == null) {
                    singleAltPool = Executors.newSingleThreadExecutor();
                }
                singleAltPool.execute(task);
                break;
            default:
                break;
        }

    }

    public static void setInstance(ThreadManager threadManager) {
        instance = threadManager;
    }

    /**
     * Stops only the single-thread and first cached pools from accepting new tasks; work already
     * queued still runs.
     */
    private void shutdown() {
        singlePool.shutdown();
        cachedPool.shutdown();

    }
}
