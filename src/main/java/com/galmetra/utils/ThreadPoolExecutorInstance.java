/*
 * Holds one shared background executor and an RxJava Scheduler built on it. The executor runs
 * tasks one at a time on a single thread and queues up to sixteen more. When the queue is full, it
 * drops the oldest queued task to make room for the new one. getScheduler wraps whatever
 * getExecutor returns on its first call and keeps returning that same scheduler afterwards.
 */
package com.galmetra.utils;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class ThreadPoolExecutorInstance {

    public ThreadPoolExecutor executor;
    public Scheduler scheduler;

    /**
     * The holder's static field is created when the holder class is first used, which the JVM does
     * once.
     */
    public static class SingletonHolder {
        public final static ThreadPoolExecutorInstance instance = new ThreadPoolExecutorInstance();
        public static ThreadPoolExecutorInstance getInstance() {
            return instance;
        }
    }

    public static ThreadPoolExecutorInstance getInstance() {
        return SingletonHolder.getInstance();
    }

    public ThreadPoolExecutor getExecutor() {
        // A shut-down executor is replaced by a new one rather than returned.
        if (executor == null || executor.isShutdown()) {
            executor = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(16),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
            executor.setThreadFactory(new ThreadFactoryWithName("luckpan.executor"));
        }
        return executor;
    }

    public Scheduler getScheduler() {
        if (scheduler == null) {
            scheduler = Schedulers.from(getExecutor());
        }
        return scheduler;
    }

    public static class ThreadFactoryWithName implements ThreadFactory{
        public final String threadName;

        public ThreadFactoryWithName(String name) {
            threadName = name;
        }

        @Override
        public Thread newThread(@NotNull Runnable r) {
            // Every thread gets the same name.
            return new Thread(r, threadName);
        }
    }
}
