package com.mibedor.operate.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Base64 图片工具
 */
public class Base64Utils {

    /**
     * Base64 字符串（可带 "data:image/...;base64," 前缀）转图片；失败返回 null
     */
    public static Bitmap Base64ToBitmap(String base64Str) {
        try {
            int comma = base64Str.indexOf(',');
            if (base64Str.startsWith("data:") && comma >= 0) {
                base64Str = base64Str.substring(comma + 1);
            }
            byte[] bytes = Base64.decode(base64Str, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
