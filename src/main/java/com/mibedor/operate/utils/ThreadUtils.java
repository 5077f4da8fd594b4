/*
 * Holds one lazily created, app-wide cached thread pool. excute runs a Runnable on it, and execuse
 * starts a Task's main-thread and background sequence.
 */
package com.mibedor.operate.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 后台线程池（单例）
 */
public class ThreadUtils {

    private static ThreadUtils instance;

    /**
     * A cached pool reuses idle threads and creates new ones when all are busy, so submitted work
     * is not queued behind other work.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private ThreadUtils() {
    }

    public static synchronized ThreadUtils getInstance() {
        if (instance == null) {
            instance = new ThreadUtils();
        }
        return instance;
    }

    /**
     * 在后台线程执行
     */
    public void excute(Runnable runnable) {
        mExecutor.execute(runnable);
    }

    /**
     * 执行任务：主线程 onstart，后台 doInBackground，主线程 finish
     */
    public void execuse(Task task) {
        task.start(this);
    }
}
