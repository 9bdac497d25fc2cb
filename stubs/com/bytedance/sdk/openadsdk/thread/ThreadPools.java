// Stand-in for the Pangle (CSJ) SDK's shared thread pool.
package com.bytedance.sdk.openadsdk.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() { return EXECUTOR; }
}
