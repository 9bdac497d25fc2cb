/*
 * Runs background work on a fixed pool of three threads, shared statically by every instance, and
 * delayed work on a single-thread scheduler that each instance creates in its constructor.
 * getInstance returns the holder's instance, created when the holder is first used. shutdown stops
 * both pools at once, after which execute and schedule drop new tasks without error.
 */
package com.daldania.basecommon.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 线程管理类
 * 功能：用于管理线程池。
 */

public class ThreadManager {
    public static final ExecutorService threadPool;

    static {
        threadPool = Executors.newFixedThreadPool(3);//最大并发线程数
    }

    /**
     * 执行任务
     */
    public void execute(Runnable runnable) {
        if (!threadPool.isShutdown()) {
            // submit wraps the task in a Future that is discarded, so an exception thrown by the
            // runnable stays in that Future and is not reported.
            threadPool.submit(runnable);
        }
    }

    public void shutdown() {
        if (null != threadPool) {
            // Because threadPool is static, this stops it for every instance, and no code here
            // recreates it.
            threadPool.shutdownNow();
        }
        if (null != scheduledPool) {
            scheduledPool.shutdownNow();
        }
    }

    public ScheduledExecutorService scheduledPool;

    public void schedule(Runnable runnable, int delayTime) {

        if (!scheduledPool.isShutdown()) {
            // delayTime is in milliseconds.
            scheduledPool.schedule(runnable, delayTime, TimeUnit.MILLISECONDS);

        }

    }

    /**
     * 获取线程池
     */
    public ExecutorService getThreadPool() {
        return threadPool;
    }

    public static class Holder {
        public static final ThreadManager INSTANCE = new ThreadManager();

        public static ThreadManager getInstance() {
            return INSTANCE;
        }
    }

    public ThreadManager() {
        scheduledPool = Executors.newSingleThreadScheduledExecutor();
    }

    public static ThreadManager getInstance() {
        return Holder.getInstance();
    }

}
