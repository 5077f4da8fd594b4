/*
 * Reads display metrics for the screen width in pixels and converts pixels to density-independent
 * units.
 */
package com.mibedor.base.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class DensityUtil {

    private DisplayMetrics mMetrics;

    private DensityUtil(Context context) {
        mMetrics = context.getResources().getDisplayMetrics();
    }

    public static DensityUtil getInstance(Context context) {
        // Each call builds a new instance with the metrics current at that moment.
        return new DensityUtil(context);
    }

    /**
     * 屏幕宽度（px）
     */
    public int getWindowWidth() {
        return mMetrics.widthPixels;
    }

    /**
     * px 转 dp
     */
    public static int pixelsToDip(Context context, int pixels) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to nearest: 100 px at density 1.5 is 66.67, plus 0.5 gives 67.
        return (int) (pixels / density + 0.5f);
    }
}
