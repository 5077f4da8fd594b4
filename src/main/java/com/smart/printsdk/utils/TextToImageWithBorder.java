/*
 * Renders one line of text centred in a cell of the given width. The cell height comes from the
 * measured text bounds plus padding and border, and an optional rounded background and border can
 * be drawn. The bitmap is then compressed in the requested format and quality, and both the bitmap
 * and the encoded bytes are returned together in a TextImageResult.
 */
package com.smart.printsdk.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;

import java.io.ByteArrayOutputStream;

public class TextToImageWithBorder {

    /**
     * 创建带边框的文字图片（支持横向垂直居中）
     *
     * @param text 要显示的文字
     * @param fontSize 字体大小 (px)
     * @param fontType 字体类型 1，粗体；2，下划线；3，粗体+下划线
     * @param textColor 文字颜色
     * @param backgroundColor 背景颜色
     * @param borderColor 边框颜色
     * @param cellWidth 指定的单元格宽度
     * @param padding 内边距 (px)
     * @param cornerRadius 圆角半径
     * @param format 图片格式
     * @param isShowBorder 是否边框
     * @param quality 图片质量
     * @return TextImageResult 包含Bitmap对象和byte数组
     */
    public static TextImageResult createTextImageWithBorder(
            String text,
            float fontSize,
            int fontType,
            int textColor,
            int backgroundColor,
            int borderColor,
            float cellWidth,
            float padding,
            float cornerRadius,
            Bitmap.CompressFormat format,
            boolean isShowBorder,
            int quality) {

        // 边框宽度
        float borderWidth = Utils.convertDpToPixel(1);


        // 初始化画笔
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextSize(fontSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStrokeWidth( Utils.convertDpToPixel(1));
        // setFlags replaces every flag, including the anti-alias flag from the constructor.
        // The style flags are therefore combined with the current flags, so anti-aliasing is kept.
        if(fontType==1){
            //加粗
            textPaint.setFlags(textPaint.getFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        }else if(fontType==2){
            //下划线
            textPaint.setFlags(textPaint.getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }else if (fontType==3){
            textPaint.setFlags(textPaint.getFlags() | Paint.FAKE_BOLD_TEXT_FLAG | Paint.UNDERLINE_TEXT_FLAG);
        }

        // 测量文字尺寸
        Rect textBounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float textWidth = textBounds.width();
        float textHeight = textBounds.height();

        // 计算实际单元格尺寸（使用传入的单元格宽度）
        float cellHeight = textHeight + padding * 2 + borderWidth * 2;

        // 创建位图
        Bitmap bitmap = Bitmap.createBitmap((int)cellWidth, (int)cellHeight,Bitmap.Config.ARGB_8888);
        // Both cell sizes are truncated to int for the bitmap. With a text height of 30, padding
        // of 4 and a 3-pixel border, the height is 30 + 8 + 6 = 44. A cellWidth below 1 yields
        // width 0, which createBitmap rejects with an exception.
        Canvas canvas = new Canvas(bitmap);

        Paint bgPaint= new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(backgroundColor);
        bgPaint.setStyle(Paint.Style.FILL);

        // With a border, the background is a rounded rectangle inset by half the border width, so
        // the area outside the rounded corners stays transparent; without one, the whole bitmap is
        // filled.
        if(isShowBorder){
            RectF backgroundRect = new RectF(
                    borderWidth / 2,
                    borderWidth / 2,
                    cellWidth - borderWidth / 2,
                    cellHeight - borderWidth / 2
            );
            canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, bgPaint);
        }else
            canvas.drawColor(backgroundColor);

        // 设置边框画笔
        Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(borderColor);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        // The stroke follows the same inset rectangle. A stroke spreads half its width to each
        // side, so its outer edge lands exactly on the bitmap edge and is not clipped.
        if(isShowBorder) {
            // 绘制圆角边框矩形
            RectF rect = new RectF(
                    borderWidth / 2,
                    borderWidth / 2,
                    cellWidth - borderWidth / 2,
                    cellHeight - borderWidth / 2
            );
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, borderPaint);
        }

        // 绘制居中文字
        float x = cellWidth /2;
        // ascent is negative, so this moves the baseline below the middle to centre the glyphs:
        // with ascent -28 and descent 7, y is cellHeight / 2 + 10.5. Text wider than cellWidth is
        // cut off on both sides, because it is centred at x.
        float y =cellHeight /2- ((textPaint.descent() + textPaint.ascent()) / 2) ;
        canvas.drawText(text, x, y, textPaint);

        // 转换为byte数组
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Lossy formats such as JPEG apply quality, while PNG ignores it.
        bitmap.compress(format, quality, stream);
        byte[] imageBytes = stream.toByteArray();

        // 关闭流（虽然这里不会产生异常，但良好习惯）
        try {
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new TextImageResult(bitmap, imageBytes);
    }

    /**
     * 结果封装类
     */
    public static class TextImageResult {
        /**
         * Both references are kept as given, and getImageBytes returns this same array, so changes
         * a caller makes to it show in later calls.
         */
        private final Bitmap bitmap;
        private final byte[] imageBytes;

        public TextImageResult(Bitmap bitmap, byte[] imageBytes) {
            this.bitmap = bitmap;
            this.imageBytes = imageBytes;
        }

        /**
         * 获取Bitmap对象
         */
        public Bitmap getBitmap() {
            return bitmap;
        }

        /**
         * 获取图片byte数组
         */
        public byte[] getImageBytes() {
            return imageBytes;
        }
    }
}
