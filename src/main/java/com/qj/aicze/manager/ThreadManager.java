/*
 * One shared instance holds one cached pool, which starts threads as tasks arrive and reuses idle
 * ones; execute and getExecutor both hand work to that same pool.
 */
package com.qj.aicze.manager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background thread pool.
 */
public class ThreadManager {
    private static final ThreadManager INSTANCE = new ThreadManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public static ExecutorService getExecutor() {
        return INSTANCE.executor;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
