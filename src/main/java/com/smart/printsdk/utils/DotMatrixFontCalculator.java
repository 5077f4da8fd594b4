/*
 * Estimates the printed size of text from font codes. A static table maps each code to a pixel
 * cell width and height; unknown codes fall back to a square cell or a 12 by 12 cell. Width is
 * either the character count times the cell width, or a sum of per-character widths that treat
 * spaces, narrow letters and wide letters differently. Line wrapping, the widest of several lines
 * and the number of characters that fit all build on these widths, and calculatePhysicalSize
 * converts the pixel results to millimetres for a given dpi.
 */
package com.smart.printsdk.utils;

import java.util.HashMap;
import java.util.Map;

public class DotMatrixFontCalculator {
    /**
     * 子字体配置类
     */
    public static class FontConfig {
        public int fontSize;
        public int fontWidth;
        public int fontHeight;

        public FontConfig(int fontSize, int fontWidth, int fontHeight) {
            this.fontSize = fontSize;
            this.fontWidth = fontWidth;
            this.fontHeight = fontHeight;
        }
    }

    // 预定义常用子字体配置
    private static final Map<Integer, FontConfig> FONT_CONFIGS = new HashMap<>();

    static {
        // 常用字体大小定义
        FONT_CONFIGS.put(0, new FontConfig(0, 12, 12));
        FONT_CONFIGS.put(1, new FontConfig(1, 20, 12));
        FONT_CONFIGS.put(2, new FontConfig(2, 20, 20));
        FONT_CONFIGS.put(3, new FontConfig(3, 32, 20));
        FONT_CONFIGS.put(4, new FontConfig(4, 36, 20));
        FONT_CONFIGS.put(5, new FontConfig(5, 32, 36));

        // 特殊字体
        FONT_CONFIGS.put(26, new FontConfig(26, 8, 16));
        FONT_CONFIGS.put(40, new FontConfig(40, 8, 16));
        FONT_CONFIGS.put(48, new FontConfig(48, 8, 16));
    }

    /**
     * 获取字体配置
     *
     * @param fontSize 字体大小代码
     * @return 字体配置对象
     */
    public static FontConfig getFontConfig(int fontSize) {
        // Table hits return the shared instances, so changing their public fields alters every
        // later lookup. Unknown codes get a new object: square above 12 (code 16 gives 16×16) and
        // 12×12 otherwise (code 7). Codes 26, 40 and 48 are in the table, so they get 8×16 even
        // though they are above 12.
        if (FONT_CONFIGS.containsKey(fontSize)) {
            return FONT_CONFIGS.get(fontSize);
        } else if (fontSize > 12) {
            return new FontConfig(fontSize, fontSize, fontSize);
        } else {
            return new FontConfig(fontSize, 12, 12); // 默认字体
        }
    }

    /**
     * 计算文本在指定字体下的显示宽度（单行）
     *
     * @param text       要显示的文本
     * @param fontSize   字体大小代码
     * @param fixedWidth 是否使用固定宽度字体
     * @return 文本显示宽度（像素）
     */
    public static int calculateTextWidth(String text, int fontSize, boolean fixedWidth) {
        FontConfig config = getFontConfig(fontSize);
        if (fixedWidth) {
            // Fixed pitch multiplies the character count by the cell width, so "AB" under code 3
            // is 2 × 32 = 64.
            return text.length() * config.fontWidth;
        } else {
            return calculateProportionalWidth(text, config);
        }
    }

    /**
     * 计算比例字体宽度
     */
    private static int calculateProportionalWidth(String text, FontConfig config) {
        int totalWidth = 0;
        for (char c : text.toCharArray()) {
            totalWidth += getCharWidth(c, config);
        }
        return totalWidth;
    }

    /**
     * 计算单个字符宽度
     */
    private static int getCharWidth(char c, FontConfig config) {
        if (c == ' ') {
            return config.fontWidth / 3; // 空格宽度为字体宽度的1/3
        } else if (c == 'i' || c == 'l' || c == 'I' || c == '1') {
            return config.fontWidth / 2; // 窄字符宽度为字体宽度的1/2
        } else if (c == 'm' || c == 'w' || c == 'M' || c == 'W') {
            return (int) (config.fontWidth * 1.5); // 宽字符宽度为字体宽度的1.5倍
        } else if (c >= 0x4E00 && c <= 0x9FFF) { // 中文字符范围
            // The CJK block gets the same full cell width as every other remaining character.
            return config.fontWidth ;
        } else {
            return config.fontWidth;
        }
    }

    /**
     * 计算多行文本在指定字体下的最大显示宽度
     *
     * @param text       要显示的文本
     * @param fontSize   字体大小代码
     * @param fixedWidth 是否使用固定宽度字体
     * @return 文本显示最大宽度（像素）
     */
    public static int calculateMultiLineTextWidth(String text, int fontSize, boolean fixedWidth) {
        if (text == null || text.isEmpty()) {
            return 0;
        }

        int maxWidth = 0;
        // split drops trailing empty strings, so "a\n\n" measures only "a", while blank lines in
        // the middle count as width 0.
        String[] lines = text.split("\n");
        for (String line : lines) {
            int lineWidth = calculateTextWidth(line, fontSize, fixedWidth);
            if (lineWidth > maxWidth) {
                maxWidth = lineWidth;
            }
        }
        return maxWidth;
    }

    /**
     * 计算在最大宽度限制下能显示的字符数
     *
     * @param text       要显示的文本
     * @param maxWidth   最大宽度（像素）
     * @param fontSize   字体大小代码
     * @param fixedWidth 是否使用固定宽度字体
     * @return 可显示的字符数
     */
    public static int calculateMaxChars(String text, int maxWidth, int fontSize, boolean fixedWidth) {
        FontConfig config = getFontConfig(fontSize);
        if (fixedWidth) {
            // Fixed mode ignores the text and does not cap the result at its length; 100 px with a
            // 12-pixel cell always gives 8.
            return maxWidth / config.fontWidth;
        } else {
            int charCount = 0;
            int currentWidth = 0;
            // Counts a greedy prefix: it stops at the first character that would overflow, and
            // later, narrower characters are not tried.
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                int charWidth = getCharWidth(c, config);
                if (currentWidth + charWidth > maxWidth) {
                    break;
                }
                currentWidth += charWidth;
                charCount++;
            }
            return charCount;
        }
    }

    /**
     * 计算文本在指定字体和宽度限制下的显示高度
     *
     * @param text      要显示的文本
     * @param fontSize  字体大小代码
     * @param lineWidth 最大行宽度（像素）
     * @return 文本显示高度（像素）
     */
    public static int calculateTextHeight(String text, int fontSize, int lineWidth) {
        if (text == null || text.isEmpty()) {
            return 0;
        }

        FontConfig config = getFontConfig(fontSize);

        // 如果文本宽度小于最大宽度，则显示为单行
        int singleLineWidth = calculateTextWidth(text, fontSize, true);
        // The one-line test uses fixed-pitch widths; only when that exceeds lineWidth are lines
        // counted with per-character widths.
        if (singleLineWidth <= lineWidth) {
            return config.fontHeight;
        }

        // 计算需要的行数
        int lineCount = calculateLineCount(text, fontSize, lineWidth);
        return config.fontHeight * lineCount;
    }

    /**
     * 计算文本在指定宽度限制下需要的行数
     */
    private static int calculateLineCount(String text, int fontSize, int lineWidth) {
        // Wraps greedily by character: a character that would overflow starts a new line holding
        // just that character. With a 12-pixel cell and lineWidth 50, four letters fit per line
        // (48 px), so "abcdefgh" needs 2 lines.
        FontConfig config = getFontConfig(fontSize);
        int lineCount = 1;
        int currentLineWidth = 0;

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            int charWidth = getCharWidth(c, config);
            if (currentLineWidth + charWidth > lineWidth) {
                // 换行
                lineCount++;
                currentLineWidth = charWidth;
            } else {
                currentLineWidth += charWidth;
            }
        }

        return lineCount;
    }

    /**
     * Uses the same values and fallbacks as the table and getFontConfig, but always returns a new
     * object, so callers may change it without affecting other lookups.
     */
    public static FontConfig getFontSizeInfo(int fontSize) {
        int actualFontWidth;
        int actualFontHeight;

        if (fontSize == 0) {
            actualFontWidth = 12;
            actualFontHeight = 12;
        } else if (fontSize == 1) {
            actualFontWidth = 20;
            actualFontHeight = 12;
        } else if (fontSize == 2) {
            actualFontWidth = 20;
            actualFontHeight = 20;
        } else if (fontSize == 3) {
            actualFontWidth = 32;
            actualFontHeight = 20;
        } else if (fontSize == 4) {
            actualFontWidth = 36;
            actualFontHeight = 20;
        } else if (fontSize == 5) {
            actualFontWidth = 32;
            actualFontHeight = 36;
        } else if (fontSize == 26) {
            actualFontWidth = 8;
            actualFontHeight = 16;
        } else if (fontSize == 40) {
            actualFontWidth = 8;
            actualFontHeight = 16;
        } else if (fontSize == 48) {
            actualFontWidth = 8;
            actualFontHeight = 16;
        } else if (fontSize > 12) {
            actualFontWidth = fontSize;
            actualFontHeight = fontSize;
        } else {
            actualFontWidth = 12;
            actualFontHeight = 12;
        }


        return new DotMatrixFontCalculator.FontConfig(fontSize,actualFontWidth, actualFontHeight);
    }


    /**
     * 计算文本内容的物理尺寸
     *
     * @param text        要测量的文本
     * @param fontSize    字体大小代码
     * @param dpi         打印机分辨率（dpi）
     * @param maxWidth    最大宽度限制（像素，null表示无限制）
     * @return 包含宽度和高度的物理尺寸对象
     */
    public static PhysicalSize calculatePhysicalSize(
            String text,
            int fontSize,
            int dpi,
            Integer maxWidth)
    {
        // 获取字体配置
        FontConfig config = getFontSizeInfo(fontSize);

        // 计算像素尺寸
        int widthPixels;
        int heightPixels;

        // With a limit, the width is capped at maxWidth and the height may span several lines;
        // without one, the text is taken as a single fixed-pitch line one cell high.
        if (maxWidth != null) {
            // 有宽度限制的情况
            widthPixels = Math.min(
                    calculateTextWidth(text, fontSize, true),
                    maxWidth
            );
            heightPixels = calculateTextHeight(text, fontSize, maxWidth);
        } else {
            // 无宽度限制，自适应内容
            widthPixels = calculateTextWidth(text, fontSize, true);
            heightPixels = config.fontHeight;
        }

        // 转换为毫米
        float widthMm = widthPixels * (25.4f / dpi);
        float heightMm = heightPixels * (25.4f / dpi);

        // Converts pixels at 25.4 mm per inch. "ABCD" under code 2 at 203 dpi is 80 px, about 10.0
        // mm wide, and 20 px, about 2.5 mm high.
        return new PhysicalSize(widthMm, heightMm);
    }

    /**
     * 物理尺寸结果类
     */
    public static class PhysicalSize {
        public float widthMm;
        public float heightMm;

        public PhysicalSize(float widthMm, float heightMm) {
            this.widthMm = widthMm;
            this.heightMm = heightMm;
        }

        @Override
        public String toString() {
            return String.format("宽度: %.1fmm, 高度: %.1fmm", widthMm, heightMm);
        }
    }

}
