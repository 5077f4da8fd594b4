/*
 * Reads and writes single values in the app's default SharedPreferences, always through the
 * application context. Every setter commits with apply, which updates memory at once and writes to
 * disk in the background. Each getter returns the given default when the key is absent.
 */
package com.mibedor.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences 工具（应用默认配置文件）
 */
public class PreferenceUtils {

    private static SharedPreferences getPrefs(Context context) {
        // The application context avoids holding an activity; every caller gets the same default
        // preference file.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getPrefString(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void setPrefString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        return getPrefs(context).getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getPrefInt(Context context, String key, int defaultValue) {
        // Reading a key stored under another type, such as a string, makes SharedPreferences throw
        // ClassCastException.
        return getPrefs(context).getInt(key, defaultValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public static long getPrefLong(Context context, String key, long defaultValue) {
        return getPrefs(context).getLong(key, defaultValue);
    }

    /**
     * Setter paired with getPrefLong, despite its different name.
     */
    public static void setSettingLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }
}
