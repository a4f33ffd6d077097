/*
 * Runs submitted background tasks one at a time, in the order they were submitted, on one worker
 * thread shared through a lazily created singleton.
 */
package com.welmeria.system.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description：后台任务执行（照片压缩保存等），任务按提交顺序在一个后台线程执行
 */
public class AsyncExecuter {

    private static AsyncExecuter instance;
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    private AsyncExecuter() {
    }

    /**
     * Synchronized so that two threads calling at once cannot create two executors and lose the
     * ordering.
     */
    public static synchronized AsyncExecuter getInstance() {
        if (instance == null) {
            instance = new AsyncExecuter();
        }
        return instance;
    }

    public void execute(Runnable runnable) {
        // Returns at once; a task that throws ends only that task, and the executor gets a new
        // thread for later tasks.
        executor.execute(runnable);
    }
}
