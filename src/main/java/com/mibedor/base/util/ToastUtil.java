/*
 * Shows toasts from any thread by posting to the main looper when the caller is not on it.
 */
package com.mibedor.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast 工具，非主线程调用时转到主线程显示。
 */
public class ToastUtil {

    /**
     * Bound to the main looper when the class is loaded, so posting to it always runs on the main
     * thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void toasts(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void toastL(Context context, String msg) {
        show(context, msg, Toast.LENGTH_LONG);
    }

    /**
     * 通过给定的 Handler 显示 Toast（子线程中使用）
     */
    public static void toastsInThread(final Context context, final String msg, Handler handler) {
        // The toast is shown on whichever thread the given handler's looper runs, so that must be
        // one that can show toasts.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static void show(final Context context, final String msg, final int duration) {
        // On the main thread the toast is shown at once; from any other thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, duration).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, duration).show();
                }
            });
        }
    }
}
