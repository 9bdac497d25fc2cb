/*
 * Creates threads named from a shared prefix and a counter that starts at 1, such as "pool-1" and
 * "pool-2". Each thread is made either a daemon or a non-daemon thread at normal priority.
 */
package com.ss.android.socialbase.downloader.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    public final AtomicInteger threadCount = new AtomicInteger();
    public final String namePrefix;
    public final boolean daemon;
    private static final int DEFAULT_PRIORITY = Thread.NORM_PRIORITY;
    private static final boolean SET_DAEMON = false;

    public NamedThreadFactory(String prefix) {
        this(prefix, SET_DAEMON);
    }

    public NamedThreadFactory(String prefix, boolean daemon) {
        namePrefix = prefix;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // incrementAndGet keeps suffixes unique even with concurrent callers.
        int counter = threadCount.incrementAndGet();
        String threadName = namePrefix + "-" + counter;
        Thread thread = new Thread(runnable, threadName);
        // 配置守护线程标志
        if (!daemon) {
            // A new thread takes its daemon status and priority from the thread that creates it,
            // so non-daemon mode resets both explicitly.
            if (thread.isDaemon()) {
                thread.setDaemon(SET_DAEMON);
            }
            // 设置线程优先级
            if (thread.getPriority() != DEFAULT_PRIORITY) {
                thread.setPriority(DEFAULT_PRIORITY);
            }
        } else {
            thread.setDaemon(true);
        }
        return thread;
    }
}
