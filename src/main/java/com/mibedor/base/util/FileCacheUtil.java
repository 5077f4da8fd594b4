/*
 * Returns the path of a cache directory on external storage, creating it when missing.
 */
package com.mibedor.base.util;

import android.os.Environment;

import java.io.File;

/**
 * 文件缓存目录
 */
public class FileCacheUtil {

    /**
     * 外部存储上的缓存目录（sd 卡/operate/cache）；没有挂载外部存储时返回空串
     */
    public static String getFileCacheDir() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Callers get an empty string, not null, when external storage is unavailable.
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "operate" + File.separator + "cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
