/*
 * Builds a printer command stream as bytes for one label, converting millimetre inputs to printer
 * dots at 8 per millimetre. SetPageLength clears the byte buffer and prepares a page header. The
 * drawing methods then append GB2312-encoded text commands, or raster data for images, text cells
 * and circle labels. SetPrinterEndAndCut puts the header at the front and appends the cutter and
 * print commands, and getCommands copies the buffer out. The direction from SetDirectionAndBegin
 * chooses rotated text and barcode commands, and the buffer keeps its contents across getCommands
 * until the next SetPageLength.
 */
package com.smart.printsdk.command;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import com.smart.printsdk.utils.CircleTextDrawer;
import com.smart.printsdk.utils.TextToImageWithBorder;
import com.smart.printsdk.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * 打印机命令实现
 */
public class PrinterCommandImpl implements ICommand {
    /**
     * Direction set by SetDirectionAndBegin; PrintText and PrintCode128 treat 1 and 3 as rotated
     * 270, and only PrintText treats 2 as 180.
     */
    private int dir=0;
    /**
     * Accumulated command bytes, appended by the drawing methods and prefixed only by
     * SetPrinterEndAndCut.
     */
    private ArrayList<Byte> buffer = new ArrayList();
    /**
     * Page header prefix from SetPageLength, still missing its copies field; SetPrinterEndAndCut
     * completes it and then empties it.
     */
    private String pageLengthCommand = "";

    /**
     * 根据页面方向开始指令打印
     *
     * @param dir
     * @return true成功。
     */
    @Override
    public boolean SetDirectionAndBegin(int dir) {
        this.dir=dir;
        return true;
    }

    /**
     * 打印结束并切纸
     *
     * @return 是否发送成功
     */
    @Override
    public boolean SetPrinterEndAndCut(int copies) {
        // The header is inserted before all queued drawing commands, so SetPageLength must come
        // first and this call last; with copies 1 and a header of 381 dots the front becomes "! 0
        // 200 200 381 1\r\n".
        addStrToCommandHead(pageLengthCommand + copies + "\r\n");
        addStrToCommand("SET CUTTER " + copies + "\r\n");
        addStrToCommand("PRINT" + "\n\r");
        pageLengthCommand = "";
        return true;
    }

    /**
     * 打印图片
     *
     * @param x      毫米
     * @param y      毫米
     * @param bitmap 图片数据
     * @return 打印图片使用的行数
     */
    @Override
    public int PrintImageWhite(double x, double y, Bitmap bitmap, double width) {
        int lineCount=0;
        int pt_x=(int) (x*8);
        int pt_y=(int) (y*8);
        try {
            // Converts the print width to dots and rounds it up to a multiple of 8: 40.2 mm gives
            // 321 dots, then (321+7)/8*8 = 328.
            int iWidth = ((int) (width * 8.0D) + 7) / 8 * 8;
            // Height keeps the aspect ratio: a 640x480 source at 320 dots wide becomes 240 rows.
            int iHeight = bitmap.getHeight() * iWidth / bitmap.getWidth();
            Bitmap bmpToGray;
            if (bitmap.getWidth() != iWidth) {
                bmpToGray = Utils.toGrayscale(bitmap);
            } else {
                bmpToGray = bitmap;
            }
            Bitmap bmpSource = Utils.resizeImage(bmpToGray, iWidth, iHeight);
            // Only a grayscale copy made here is recycled, never the caller's bitmap.
            if (bmpToGray != bitmap) {
                bmpToGray.recycle();
            }

            // Pixels are thresholded at 127 into black and white before packing.
            Bitmap bmpRaw = Utils.binaryzation(127, bmpSource, false);
            byte[] bmpBuffer = Utils.bitmapToPixelsByte(bmpRaw);
            bmpSource.recycle();
            bmpRaw.recycle();

            int iBmpWidth = iWidth;
            // Row count is derived from the packed length divided by the dot width, and is what
            // this method returns.
            int iBmpHeight = bmpBuffer.length / iBmpWidth;
            lineCount = iBmpHeight;

            // The CG width is in bytes of 8 dots, so 320 dots gives 40. The width is rounded up to
            // whole bytes above, so the division is exact.
            String commandGray = "CG " + iBmpWidth / 8 + " " + iBmpHeight + " " + pt_x + " " + pt_y + " ";
            addStrToCommand(commandGray);
            byte[] data = Utils.pixToEscRastBitImageCmd(bmpBuffer);
            addBytesToBuffer(data);
            addStrToCommand("\r\n");
        } catch (Exception e) {
            // Any failure in scaling or packing makes the method report 0 rows.
            lineCount = 0;
        }
        return lineCount;
    }

    /**
     * 打印图文文本
     *
     * @param density
     * @param x       毫米
     * @param y       毫米
     * @param width   字体大小
     * @param type    0常规。1粗体。2下划线
     * @param text    文本内容
     * @return true成功。false 设置失败
     */
    @Override
    public boolean PrintText(int density, double x, double y, double width, int type, String text) {
        addDensity(density);
        // Types 1, 2 and 3 turn on bold, underline or both; any other type sends no style command.
        if (type == 1) {
            addStrToCommand("SETBOLD 1" + "\r\n");
        } else if (type == 2) {
            addStrToCommand("UNDERLINE ON" + "\r\n");
        } else if (type == 3) {
            //1、2同时进行可以实现粗体加下划线
            addStrToCommand("SETBOLD 1" + "\r\n");
            addStrToCommand("UNDERLINE ON" + "\r\n");
        }

        int pt_x=(int) (x*8d);
        int pt_y=(int) (y*8d);

        String command = "";
        // Directions 1 and 3 both emit TEXT270, 2 emits TEXT180, and anything else plain TEXT;
        // width is truncated to an int for the size field.
        if (dir == 1) {
            command = "TEXT270 0 " + (int)width + " " + pt_x + " " + pt_y + " " + text + "\r\n";
        } else if (dir == 2) {
            command = "TEXT180 0 " + (int)width + " " + pt_x + " " + pt_y + " " + text + "\r\n";
        }else if(dir==3) {
            command = "TEXT270 0 " + (int)width + " " + pt_x + " " + pt_y + " " + text + "\r\n";
        }else {
            command = "TEXT 0 " + (int)width + " " + pt_x + " " + pt_y + " " + text + "\r\n";
        }
        addStrToCommand(command);

        // Styles are switched back off after the text so they do not carry into later commands.
        if (type == 1) {
            addStrToCommand("SETBOLD 0" + "\r\n");
        } else if (type == 2) {
            addStrToCommand("UNDERLINE OFF" + "\r\n");
        } else if (type == 3) {
            //1、2同时进行可以实现粗体加下划线
            addStrToCommand("SETBOLD 0" + "\r\n");
            addStrToCommand("UNDERLINE OFF" + "\r\n");
        }
        return true;
    }

    public boolean PrintCenterTextInCell(int density, double x, double y, double CellWidth, double FontSize, int type, boolean isShowBorder, String text) {
        addDensity(density);
        // The text is rendered to a bitmap whose cell width is CellWidth converted to dots.
        TextToImageWithBorder.TextImageResult textResult = TextToImageWithBorder.createTextImageWithBorder(text, (float)FontSize, type, Color.BLACK, Color.WHITE, Color.BLACK, (float) (CellWidth * 8.0), Utils.convertDpToPixel(3.0F), 0.0F, Bitmap.CompressFormat.PNG, isShowBorder, 100);
        Bitmap bmpSource = textResult.getBitmap();

        // Pixel width over 8 gives millimetres rounded up, which PrintImageWhite multiplies back
        // by 8: a 200-pixel image gives 25 mm, then 200 dots.
        int iWidth = (bmpSource.getWidth() + 7) / 8;

        this.PrintImageWhite(x, y, bmpSource, iWidth);
        // Returns true whatever row count PrintImageWhite reported.
        return true;
    }

    /**
     * 设置页长
     *
     * @param lenMM 页面长度（毫米）
     * @return true成功。
     */
    @Override
    public boolean SetPageLength(double lenMM) {
        // Starting a page discards whatever earlier pages left in the buffer.
        if (!buffer.isEmpty()) {
            buffer.clear();
        }

        // 页长换算为200dpi下的点数
        double pageLength = lenMM / 25.4D - 0.0625D;
        // 50 mm is 1.9685 in, minus 0.0625 gives 1.906 in, times 200 dpi gives 381.2, rounded to
        // 381 dots.
        int leftPageLengthAccout = Utils.toIntExact(Math.round(pageLength * 200.0D));
        // The trailing space leaves room for the copies number appended by SetPrinterEndAndCut.
        pageLengthCommand = "! 0 200 200 " + leftPageLengthAccout + " ";
        return true;
    }

    /**
     * 打印水平实线、虚线
     *
     * @param x          单位：毫米
     * @param y          单位：毫米
     * @param nWidth     线宽长度
     * @param nThickness 线厚
     * @param isShowLine true 虚线 false 实线
     * @return 是否发送成功
     */
    @Override
    public boolean Print_HLine(double x, double y, double nWidth, double nThickness, boolean isShowLine) {
        double nWidth_pt=nWidth*8;
        double pt_x=x*8;
        double pt_y=y*8;
        // Dashed mode draws 10-dot dashes every 20 dots; 10 mm is 80 dots, giving 4 dashes
        // starting at x, x+20, x+40 and x+60.
        if(isShowLine){
            int avgHeight=10;
            int avgSpacing=avgHeight*2;
            // Truncation drops any remainder shorter than a full 20-dot period, so lengths under
            // 2.5 mm draw nothing.
            int spacingAccount=(int) (nWidth_pt/avgSpacing);
            for(int i=0;i<spacingAccount;i++){
                // Thickness is sent as given, without millimetre conversion.
                addStrToCommand("LINE " + (int)pt_x + " " + (int)pt_y + " " + (int)(pt_x + avgHeight) + " " + (int)pt_y + " " + (int)nThickness + "\r\n");
                pt_x=pt_x+avgSpacing;
            }
        }else{
            addStrToCommand("LINE " + (int)pt_x + " " + (int)pt_y + " " + (int)(pt_x + nWidth_pt) + " " + (int)pt_y + " " + (int)nThickness + "\r\n");
        }
        return true;
    }

    /**
     * 打印垂直实线、虚线
     *
     * @param x          单位：毫米
     * @param y          单位：毫米
     * @param nWidth     线宽长度
     * @param nThickness 线厚
     * @param isShowLine true 虚线 false 实线
     * @return 是否发送成功
     */
    @Override
    public boolean Print_VLine(double x, double y, double nWidth, double nThickness, boolean isShowLine) {
        double nWidth_pt=nWidth*8;
        double pt_x=x*8;
        double pt_y=y*8;
        // Same dash pattern as Print_HLine, stepping down the y axis instead.
        if(isShowLine){
            int avgHeight=10;
            int avgSpacing=avgHeight*2;
            int spacingAccount=(int) (nWidth_pt/avgSpacing);
            for(int i=0;i<spacingAccount;i++){
                addStrToCommand("LINE " + (int)pt_x + " " + (int)(pt_y) + " " + (int)pt_x + " " + (int)(pt_y + avgHeight) + " " + (int)nThickness + "\r\n");
                pt_y=pt_y+avgSpacing;
            }
        }else{
            addStrToCommand("LINE " + (int)pt_x + " " + (int)pt_y + " " + (int)pt_x + " " + (int)(pt_y + nWidth_pt) + " " + (int)nThickness + "\r\n");
        }
        return true;
    }

    /**
     * 打印Code128条形码
     *
     * @param density
     * @param x           单位：毫米
     * @param y           单位：毫米
     * @param height      条码高度
     * @param width       字体大小
     * @param type        0常规。1粗体。2下划线
     * @param narrowWidth 窄条宽度
     * @param flagHumanRead         是否显示HumanRead数据
     * @param text        文本内容
     * @return 是否发送成功
     */
    @Override
    public boolean PrintCode128(int density, double x, double y, double height, double width, int type, int narrowWidth, boolean flagHumanRead, String text) {
        addDensity(density);
        double pt_x=x*8;
        double pt_y=y*8;
        double pt_h=height*8;
        // With human-readable text on, types other than 1 to 3 explicitly clear bold and underline
        // before the barcode.
        if (flagHumanRead) {
            if (type == 1) {
                addStrToCommand("SETBOLD 1" + "\r\n");
            } else if (type == 2) {
                addStrToCommand("UNDERLINE ON" + "\r\n");
            } else if (type == 3) {
                //1、2同时进行可以实现粗体加下划线
                addStrToCommand("SETBOLD 1" + "\r\n");
                addStrToCommand("UNDERLINE ON" + "\r\n");
            } else {
                addStrToCommand("SETBOLD 0" + "\r\n");
                addStrToCommand("UNDERLINE OFF" + "\r\n");
            }
            // The text size field takes width truncated to an int for both of its first two
            // values.
            addStrToCommand("BARCODE-TEXT " + (int)width + " " + (int)width + " 5" + "\r\n");
        } else {
            addStrToCommand("BARCODE-TEXT OFF" + "\r\n");
        }

        // Directions 1 and 3 use the vertical barcode command; every other direction uses the
        // horizontal one, so 2 is not rotated here.
        if (dir == 1) {
            addStrToCommand("VBARCODE 128 " + narrowWidth + " 1 " + (int)pt_h + " " + (int)pt_x + " " + (int)pt_y + " " + text + "\r\n");
        } else if (dir == 2) {
            addStrToCommand("BARCODE 128 " + narrowWidth + " 1 " + (int)pt_h + " " + (int)pt_x + " " + (int)pt_y + " " + text + "\r\n");
        } else if(dir==3) {
            addStrToCommand("VBARCODE 128 " + narrowWidth + " 1 " + (int)pt_h + " " + (int)pt_x + " " + (int)pt_y + " " + text + "\r\n");
        } else {
            addStrToCommand("BARCODE 128 " + narrowWidth + " 1 " + (int)pt_h + " " + (int)pt_x + " " + (int)pt_y + " " + text + "\r\n");
        }

        // Only styles turned on above are turned back off afterwards.
        if (flagHumanRead) {
            if (type == 1) {
                addStrToCommand("SETBOLD 0" + "\r\n");
            } else if (type == 2) {
                addStrToCommand("UNDERLINE OFF" + "\r\n");
            } else if (type == 3) {
                //1、2同时进行可以实现粗体加下划线
                addStrToCommand("SETBOLD 0" + "\r\n");
                addStrToCommand("UNDERLINE OFF" + "\r\n");
            }
        }

        return true;
    }

    /**
     * 打印二维码
     *
     * @param density
     * @param x      单位：毫米
     * @param y      单位：毫米
     * @param width 二维码模块大小
     * @param text  二维码数据
     * @return 是否发送成功
     */
    @Override
    public boolean Print_QRCode(int density, double x, double y, double width, String text) {
        addDensity(density);
        double pt_x=x*8;
        double pt_y=y*8;
        // Position is in dots; the module size is passed through as width truncated to an int.
        addStrToCommand("BARCODE QR " + (int)pt_x + " " + (int)pt_y + " M 2 U " + (int)width+"\r\n");
        // The data line and ENDQR must follow the QR header in this order.
        addStrToCommand("MA," + text + "\r\n");
        addStrToCommand("ENDQR\r\n");
        return true;
    }

    /**
     * 打印贝尔图
     *
     * @param density
     * @param x       毫米
     * @param y       毫米
     * @param width   直径
     * @param text    文本内容
     * @return 是否发送成功
     */
    @Override
    public boolean PrintBelle(int density, double x, double y, double width, String text) {
        addDensity(density);
        // The diameter becomes the circle bitmap's size in dots.
        int diameterInPixels = (int)(width*8.0D); // 圆形标签直径
        Bitmap bt=CircleTextDrawer.createCircleTextBitmap(diameterInPixels, text, Color.WHITE, Color.BLACK);

        // Same pixel-to-millimetre round trip as PrintCenterTextInCell before PrintImageWhite.
        int iWidth = (bt.getWidth() + 7) / 8;
        this.PrintImageWhite(x, y, bt, iWidth);
        // Safe to recycle here because PrintImageWhite never recycles the bitmap it receives.
        bt.recycle();
        return true;
    }

    /**
     * Each drawing call re-sends DENSITY, so each element carries its own density.
     */
    private void addDensity(int density) {
        //set Density
        addStrToCommand("DENSITY "+density+"\r\n");
    }

    private void addStrToCommandHead(String command) {
        if (!command.equals("")) {
            try {
                // Command text is encoded as GB2312 for the printer, the same as addStrToCommand.
                byte[] cmdBytes = command.getBytes("GB2312");
                addBytesToBufferHead(cmdBytes);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    private void addStrToCommand(String command) {
        if (!command.equals("")) {
            try {
                byte[] cmdBytes = command.getBytes("GB2312");
                addBytesToBuffer(cmdBytes);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns a copy of the buffer, or null when nothing is queued; the buffer itself is kept.
     */
    public byte[] getCommands() {
        byte[] cmdBytes = null;
        if (!buffer.isEmpty()) {
            cmdBytes = new byte[buffer.size()];

            for (int i = 0; i < buffer.size(); ++i) {
                cmdBytes[i] = buffer.get(i);
            }
        }

        return cmdBytes;
    }

    private void addBytesToBuffer(byte[] cmdData) {
        int currentSize = buffer.size();
        int newSize = currentSize + cmdData.length;
        buffer.ensureCapacity(newSize);

        for (byte b : cmdData) {
            buffer.add(b);
        }
    }

    private void addBytesToBufferHead(byte[] cmdData) {
        int currentSize = buffer.size();
        int newSize = currentSize + cmdData.length;
        Log.i("PrinterCommandImpl", "currentSize=" + currentSize + " ,dataSize=" + cmdData.length + " ,newSize=" + newSize);
        buffer.ensureCapacity(newSize);

        for (int i = 0; i < cmdData.length; ++i) {
            // Inserting each byte at its own index keeps the header bytes in order ahead of the
            // existing content.
            buffer.add(i, cmdData[i]);
        }
        Log.i("PrinterCommandImpl", "newBufferSize=" + buffer.size());
    }

}
