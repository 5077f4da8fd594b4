package com.mibedor.operate.zxing.executor;

import android.os.AsyncTask;

/**
 * 执行AsyncTask接口
 */
public interface AsyncTaskExecInterface {
    /**
     * Executes an async task
     *
     * @param task AsyncTask to execute
     * @param args Arguments passed into task
     * @param <T>  Argument type
     */
    <T> void execute(AsyncTask<T, ?, ?> task, T... args);
}
