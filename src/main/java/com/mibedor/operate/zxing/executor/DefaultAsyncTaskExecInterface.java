/*
 * Runs each AsyncTask on the shared THREAD_POOL_EXECUTOR, so tasks may run in parallel rather than
 * one after another.
 */
package com.mibedor.operate.zxing.executor;

import android.os.AsyncTask;

/**
 * 在线程池中执行AsyncTask
 */
public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

    @Override
    public <T> void execute(AsyncTask<T, ?, ?> task, T... args) {
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
    }
}
