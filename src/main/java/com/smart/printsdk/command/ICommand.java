package com.smart.printsdk.command;

import android.graphics.Bitmap;

/**
 * 打印机指令集接口
 *
 */
public interface ICommand{
    /**
     * 根据页面方向开始指令打印
     *
     * @param dir
     * @return true成功。
     */
    boolean SetDirectionAndBegin(int dir);

    /**
     * 设置页长
     *
     * @param lenMM 页面长度（毫米）
     * @return 是否发送成功
     */
    boolean SetPageLength(double lenMM);

    /**
     * 打印结束并切纸
     *
     * @return 是否发送成功
     */
    boolean SetPrinterEndAndCut(int copies);

    /**
     * 打印图片
     *
     * @param x 单位毫米
     * @param y 单位毫米
     * @param bitmap 图片数据
     * @param width 图片打印宽度（毫米）
     * @return 打印图片使用的行数
     */
    int PrintImageWhite(double x, double y, Bitmap bitmap, double width);

    /**
     * 打印图文文本
     *
     * @param density
     * @param x 毫米
     * @param y 毫米
     * @param width 字体大小
     * @param type 0常规。1粗体。2下划线
     * @param text 文本内容
     * @return  true成功。false 设置失败
     */
    boolean PrintText(int density, double x, double y, double width, int type, String text);
    /**
     * Draws text centred in a cell CellWidth millimetres wide, with FontSize and type as in
     * PrintText. The implementation renders the text, and a border when isShowBorder is true, into
     * a bitmap and prints it as an image. Centring and border therefore come from the rendered
     * image, not from the printer. It returns true even if the image step fails.
     */
    boolean PrintCenterTextInCell(int density, double x, double y, double CellWidth, double FontSize, int type, boolean isShowBorder, String text);

    /**
     * 打印贝尔图
     *
     * @param density
     * @param x 毫米
     * @param y 毫米
     * @param width 直径
     * @param text 文本内容
     * @return  是否发送成功
     */
    boolean PrintBelle(int density, double x, double y, double width, String text);

    /**
     * 打印Code128条形码
     *
     * @param density
     * @param x 单位：毫米
     * @param y 单位：毫米
     * @param height 条码高度
     * @param width 字体大小
     * @param type 0常规。1粗体。2下划线
     * @param narrowWidth 窄条宽度
     * @param flagHumanRead 是否显示HumanRead数据
     * @param text 文本内容
     * @return 是否发送成功
     */
    boolean PrintCode128(int density,double x, double y, double height, double width, int type, int narrowWidth, boolean flagHumanRead, String text);

    /**
     * 打印二维码
     *
     * @param density
     * @param x 单位：毫米
     * @param y 单位：毫米
     * @param width 二维码模块大小
     * @param text   二维码数据
     * @return 是否发送成功
     */
    boolean Print_QRCode(int density, double x,double y, double width, String text);

    /**
     * 打印水平实线、虚线
     *
     * @param x 单位：毫米
     * @param y 单位：毫米
     * @param nWidth 线宽长度
     * @param nThickness 线厚
     * @param isShowLine true 虚线 false 实线
     * @return 是否发送成功
     */
    boolean Print_HLine(double x,double y, double nWidth,double nThickness, boolean isShowLine );

    /**
     * 打印垂直实线、虚线
     *
     * @param x 单位：毫米
     * @param y 单位：毫米
     * @param nWidth 线宽长度
     * @param nThickness 线厚
     * @param isShowLine true 虚线 false 实线
     * @return 是否发送成功
     */
    boolean Print_VLine(double x,double y, double nWidth,double nThickness, boolean isShowLine);
}
