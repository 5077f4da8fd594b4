/*
 * Loads a local image scaled down by a power-of-two sample size so that its long side is at most
 * MAX_SIZE pixels.
 */
package com.mibedor.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 图片工具
 */
public class BitmapUtil {

    private static final int MAX_SIZE = 1024;

    /**
     * 按采样率读取本地图片，长边不超过 MAX_SIZE；文件不存在或无法解码时返回 null
     */
    public static Bitmap compressBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // A missing or undecodable file leaves the size at zero or below, so null is returned.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        // Integer division: 4000x3000 gives 4000, 2000, then 1000 at sample size 4, which ends the
        // loop and yields about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIZE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }
}
