/*
 * Runs a unit of work off the main thread and reports back through a Handler bound to the main
 * looper. start posts to the main thread, which calls onstart and then hands doInBackground to the
 * ThreadUtils pool. From the worker, transfer posts results to doInUI, a thrown Exception is
 * posted to onErray, and finish is posted last. All posts go to one looper in order, so results
 * and errors posted before finish are delivered before it.
 */
package com.mibedor.operate.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 后台任务，由 ThreadUtils.execuse 执行。onstart、doInUI、onErray、finish 在主线程调用，
 * doInBackground 在后台线程调用；doInBackground 抛出的异常交给 onErray。
 */
public abstract class Task {

    protected Context mContext;

    /**
     * Bound to the main looper at construction, so a Task may be created on any thread and still
     * get its callbacks on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public Task(Context context) {
        mContext = context;
    }

    /**
     * doInBackground 之前调用
     */
    public void onstart() {
    }

    public abstract void doInBackground();

    /**
     * transfer 传来的结果
     */
    public abstract void doInUI(Object obj, Integer what);

    public void onErray(Object obj, Integer what) {
    }

    /**
     * 任务结束后调用
     */
    public void finish() {
    }

    /**
     * 在后台线程中调用，把结果交给主线程的 doInUI
     */
    public void transfer(final Object obj, final Integer what) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                doInUI(obj, what);
            }
        });
    }

    void start(final ThreadUtils threadUtils) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // onstart runs on the main thread before the background work is queued, so it can
                // set up state that doInBackground relies on.
                onstart();
                threadUtils.excute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            doInBackground();
                        } catch (final Exception e) {
                            e.printStackTrace();
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    onErray(e, null);
                                }
                            });
                        }
                        // Posted after doInBackground returns or fails, from the same thread as
                        // any earlier posts, so finish runs after them.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                });
            }
        });
    }
}
