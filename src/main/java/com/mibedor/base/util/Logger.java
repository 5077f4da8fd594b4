/*
 * Thin wrapper over android.util.Log. The one-argument forms use the fixed tag "Logger", and the
 * two-argument forms use the caller's tag.
 */
package com.mibedor.base.util;

import android.util.Log;

/**
 * 日志工具
 */
public class Logger {

    private static final String TAG = "Logger";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so logging a null value still
        // prints a line.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String key, String value) {
        // Concatenation also prints a null key or value as "null", for example "id:null".
        Log.i(tag, key + ":" + value);
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
