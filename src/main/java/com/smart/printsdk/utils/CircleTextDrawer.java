/*
 * Draws text centred inside a circle on a square ARGB bitmap whose side equals the given diameter.
 * First a binary search picks the largest text size whose bounding-box diagonal stays under 90% of
 * the diameter. Then the circle fill, the circle outline in the text colour and the text are
 * drawn, in that order.
 */
package com.smart.printsdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class CircleTextDrawer {
    /**
     * 创建圆形文字Bitmap
     *
     * @param size      圆形直径（像素）
     * @param text      要显示的文字
     * @param circleColor 圆形背景颜色
     * @param textColor 文字颜色
     * @return 生成的Bitmap
     */
    public static Bitmap createCircleTextBitmap(int size, String text, int circleColor,int  textColor) {
        // 创建Bitmap和Canvas
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The whole square, corners included, is filled with the circle colour first, so against
        // it the filled circle shows only through its text-coloured outline.
        canvas.drawColor(circleColor);

        // 设置圆形画笔
        Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(circleColor);

        // 设置边框画笔
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(textColor);
        borderPaint.setStrokeWidth(Utils.convertDpToPixel(1)); // 1dp边框宽度

        // 设置文字画笔
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 计算最佳文字大小
        float optimalTextSize = calculateOptimalTextSize(size, text, textPaint);
        textPaint.setTextSize(optimalTextSize);

        // 绘制圆形背景
        float center = size / 2f;
        float radius = size / 2f;
        canvas.drawCircle(center, center, radius, circlePaint);

        // 绘制边框
        canvas.drawCircle(center, center, radius, borderPaint);

        // 绘制文字（居中）
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Centres the font's top-to-bottom span on the circle centre. With top at -30 and bottom
        // at 8, the baseline lands 11 px below the centre.
        float baseline = center - (fm.bottom + fm.top) / 2;
        canvas.drawText(text, center, baseline, textPaint);

        return bitmap;
    }

    /**
     * 计算最佳文字大小（确保文字能放入圆形内）
     */
    private static float calculateOptimalTextSize(int size, String text, Paint paint) {
        // Null or empty text gets half the diameter without measuring. Otherwise the search runs
        // between 3 and 80% of the diameter, halving the gap until it is 0.5 or less: a size that
        // fits raises the lower end, and one that does not lowers the upper end. For size 100 the
        // first test is 41.5. If no test fits, 3 is returned. When 0.8 × size minus 3 is already
        // 0.5 or less the loop is skipped, so size 4 returns 3.
        if (text == null || text.isEmpty()) {
            return size * 0.5f;
        }

        // 初始文字大小（圆形直径的80%）
        float maxTextSize = size * 0.8f;
        float minTextSize = 3f;
        float testTextSize = maxTextSize;

        // 二分查找最佳文字大小
        float low = minTextSize;
        float high = maxTextSize;
        Rect bounds = new Rect();

        // 二分查找法优化计算速度
        while (high - low > 0.5f) {
            testTextSize = (low + high) / 2f;
            paint.setTextSize(testTextSize);

            // 获取文字边界
            paint.getTextBounds(text, 0, text.length(), bounds);
            int textWidth = bounds.width();
            int textHeight = bounds.height();

            // 计算文字对角线长度（确保文字在圆形内）
            double diag = Math.sqrt(textWidth * textWidth + textHeight * textHeight);

            // 如果文字对角线小于圆直径的90%，则尝试更大尺寸
            if (diag < size * 0.9) {
                low = testTextSize;
                maxTextSize = testTextSize;
            } else {
                high = testTextSize;
            }
        }

        return Math.min(maxTextSize, low);
    }

}
