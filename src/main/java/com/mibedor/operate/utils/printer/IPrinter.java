/*
 * Declares the operations of one print job in double coordinates: text, text centred in a cell,
 * lines, QR and Code128 codes, cutter type and direction. Sizes and barcode types use
 * PrinterUtils.FontSizeIF and PrinterUtils.Code128Type, and every method returns a boolean.
 */
package com.mibedor.operate.utils.printer;

/**
 * Argument order differs: PrintText and PrintCenterTextInCell take left before top, while
 * Print_HLine and Print_VLine take top before left.
 */
public interface IPrinter {
    /** *//*
    * 系统一次打印任务
    *需要优先   setPrinterAndDarkStart   and  setPrinterEnd
    * */

    /** *//*
    * 开始打印任务并设置浓度
    * */
    boolean setPrinterAndDarkStart(long printer_model,int dark);

    /** *//*
    * 结束打印任务
    * */
    boolean setPrinterEnd();


    /***
    * 获取文字大小
    *
    * */
    double getFontSize(PrinterUtils.FontSizeIF type);

    /**
    *文字打印方案1
    *
    * **/
    boolean PrintText(double left, double top,PrinterUtils.FontSizeIF FontSize, boolean isBold, String text );

    /**
    * 列中 文字打印方案1
    *
    * **/
    boolean PrintCenterTextInCell(double left, double top, double width, PrinterUtils.FontSizeIF FontSize, String text);

    /**
    * 画横线
    * 
    * 
    * **/
    boolean Print_HLine(double top, double left, double len, double thickness);
    /**
    * 画竖线
    * 
    * 
    * **/
    boolean Print_VLine(double top, double left, double width, double thickness);
    /**
    * 画二维码
    * 
    * 
    * **/
    boolean Print_QRCode(double start_x, double start_y, double width, String info);

    /**
    *画条码
    * 
    * **/
    boolean PrintCode128(double left, double top, double moule, PrinterUtils.Code128Type type, boolean widthRatial, String code);

    /**
    *设置截切类型
    * **/
    boolean SetCutter(int type,boolean reprint);



    /**
    * 设置打印方向
    *
    * **/
    boolean setDirection(int dir);


}
