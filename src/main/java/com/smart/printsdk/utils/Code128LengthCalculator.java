/*
 * Estimates the width of a Code128 barcode by counting modules: a quiet zone on each side, a start
 * symbol, one 11-module symbol per input character, a check symbol and a stop symbol. The counts
 * go into an immutable BarcodeDimension, which derives the total width from the narrow bar width
 * and adds a suggested height. A separate helper converts pixels to millimetres for a given dpi.
 */
package com.smart.printsdk.utils;

import android.annotation.SuppressLint;

/**
 * Code128 条码长度计算工具类
 *
 * <p>用于计算 Code128 条码在不同条件下的物理尺寸
 */
public class Code128LengthCalculator {

    /**
     * 计算 Code128 条码长度
     *
     * @param barcodeData 条码数据字符串
     * @param narrowBarWidth 窄条宽度（单位：像素）
     * @param wideNarrowRatio 宽窄比
     * @return 条码尺寸信息对象
     */
    public static BarcodeDimension calculateLength(
            String barcodeData,
            double narrowBarWidth,
            double wideNarrowRatio) {

        if (barcodeData == null || barcodeData.isEmpty()) {
            throw new IllegalArgumentException("条码数据不能为空");
        }
        if (narrowBarWidth <= 0) {
            throw new IllegalArgumentException("窄条宽度必须大于 0");
        }

        // Code128 核心参数
        final int QUIET_ZONE_MODULES = 10;  // 左右各 10 个模块
        final int START_CHAR_MODULES = 11;  // 起始符 11 模块
        final int STOP_CHAR_MODULES = 13;   // 终止符 13 模块
        final int CHAR_MODULES = 11;        // 每个字符 11 模块
        final int CHECK_CHAR_MODULES = 11;  // 校验符 11 模块

        // 计算数据模块数
        int totalDataModules = barcodeData.length() * CHAR_MODULES;

        // Every character of the string counts as 11 data modules whatever its content, so "ABC"
        // gives 33.
        return new BarcodeDimension(
                QUIET_ZONE_MODULES,
                START_CHAR_MODULES,
                totalDataModules,
                CHECK_CHAR_MODULES,
                STOP_CHAR_MODULES,
                narrowBarWidth,
                wideNarrowRatio
        );
    }

    /**
     * 根据 DPI 计算物理尺寸（mm）
     *
     * @param widthPixels 像素宽度
     * @param dpi 打印分辨率（dots per inch）
     * @return 物理宽度（mm）
     */
    public static double calculatePhysicalWidth(double widthPixels, int dpi) {
        // The division by dpi is done in floating point: 176 px at 203 dpi gives about 22.02 mm,
        // and a dpi of 0 gives Infinity or NaN rather than an exception.
        return (widthPixels / dpi) * 25.4;
    }

    /**
     * 条码尺寸信息类
     */
    public static class BarcodeDimension {
        public final int quietZoneModules;
        public final int startModules;
        public final int dataModules;
        public final int checkModules;
        public final int stopModules;
        public final int totalModules;
        public final double narrowWidth;
        public final double wideRatio;
        public final double totalWidth;
        public final double totalHeight;

        public BarcodeDimension(
                int quietZone, int start, int data,
                int check, int stop,
                double narrow, double ratio) {
            this.quietZoneModules = quietZone;
            this.startModules = start;
            this.dataModules = data;
            this.checkModules = check;
            this.stopModules = stop;
            // 计算总模块数
            this.totalModules = quietZone * 2 + start + data + check + stop;
            // totalModules counts both quiet zones, so the fixed part is 20 + 11 + 11 + 13 = 55
            // modules, and "ABC" reaches 88.
            this.narrowWidth = narrow;
            // The ratio is only stored and printed; the width treats every module as one narrow
            // width, so 88 modules at 2 px give 176 px. The height is 15% of the width with a
            // floor of 24: 176 px gives 26.4, and any width under 160 px gives 24.
            this.wideRatio = ratio;
            // 计算总物理宽度
            this.totalWidth = totalModules * narrow;
            // 计算推荐高度（经验值）
            this.totalHeight = Math.max(totalWidth * 0.15, 24.0);
        }

        @SuppressLint("DefaultLocale")
        @Override
        public String toString() {
            // Dividing the data modules by 11 recovers the character count for the report.
            return String.format(
                    "Code128 条码尺寸计算结果：\n" +
                            "  静区模块: %d × 2 = %d\n" +
                            "  起始符: %d 模块\n" +
                            "  数据符: %d 模块 (%d 字符)\n" +
                            "  校验符: %d 模块\n" +
                            "  终止符: %d 模块\n" +
                            "  总模块数: %d\n" +
                            "  窄条宽度: %.2f px\n" +
                            "  宽窄比: %.1f:1\n" +
                            "  总宽度: %.2f px\n" +
                            "  建议高度: %.2f px",
                    quietZoneModules, quietZoneModules * 2,
                    startModules,
                    dataModules, dataModules / 11,
                    checkModules,
                    stopModules,
                    totalModules,
                    narrowWidth,
                    wideRatio,
                    totalWidth,
                    totalHeight
            );
        }
    }
}
