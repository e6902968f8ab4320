/*
 * Lazily created singleton wrapping one shared thread pool for background tasks. execute hands
 * non-null runnables to it and ignores null.
 */
package com.weltedor.tools.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理类：后台执行耗时任务
 */
public final class ThreadPoolManager {

    private static volatile ThreadPoolManager sInstance;

    private final ExecutorService EXECUTOR;

    private ThreadPoolManager() {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        // Core size is at least 2; for example, 8 processors give 8 core threads. Threads are
        // daemon threads, so they don't keep the process alive, and they all share one name.
        EXECUTOR = new ThreadPoolExecutor(Math.max(2, cpuCount), Math.max(2, cpuCount) * 2,
                30, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, "ThreadPoolManager");
            thread.setDaemon(true);
            return thread;
        });
    }

    /**
     * Double-checked locking on the volatile field.
     */
    public static ThreadPoolManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadPoolManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadPoolManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 执行任务
     */
    public void execute(Runnable runnable) {
        if (runnable != null) {
            EXECUTOR.execute(runnable);
        }
    }
}
