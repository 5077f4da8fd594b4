/*
 * Wraps Android's default BluetoothAdapter and two printer SDK objects behind one shared instance.
 * mBluetoothPrinter handles page drawing and printing, and mBluetoothPrinterbigmig only connects,
 * draws large graphics and closes. Callers get the instance from getBleAdapter and connect with an
 * address. SetPageLength then sends pageSetup, the Print and DSZPL methods forward drawing calls,
 * StartPrintln calls print(0, 0), and Close disconnects. Each connect method first drops its own
 * earlier link, then cancels discovery and switches Bluetooth on through prepareConnect. The DSZPL
 * text methods turn pixel font sizes into printer size levels.
 */
package com.mibedor.operate.utils.printer;

import YHC.zpBluetoothPrinterbigmig;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;

import java.util.concurrent.atomic.AtomicBoolean;

import zpSDK.zpSDK.zpBluetoothPrinter;

public class BleAdapter {
    /**
     * Single shared instance, volatile so that the double-checked locking in getBleAdapter hands
     * other threads a fully constructed object.
     */
    private static volatile BleAdapter INSTANCE;
    private Context mContext;
    /** *//*打印核心类***/
    private zpBluetoothPrinter mBluetoothPrinter;
    private zpBluetoothPrinterbigmig mBluetoothPrinterbigmig;
    /** *//*蓝牙适配器***/
    private BluetoothAdapter btAdapter;
    private boolean openState;
    /**
     * Separate link flags for the two printer objects; connect and connectBigImage each read and
     * reset only their own.
     */
    private AtomicBoolean isConnected;
    private AtomicBoolean isBigImageConnected;

    public BleAdapter(Context context) {
        mContext=context;
        mBluetoothPrinter = new zpBluetoothPrinter(context);
        mBluetoothPrinterbigmig=new zpBluetoothPrinterbigmig(context);
        // getDefaultAdapter returns null on hardware without Bluetooth; getBluetoothAdapter
        // retries that lookup, while the other methods use the field as stored.
        btAdapter= BluetoothAdapter.getDefaultAdapter();
        isConnected=new AtomicBoolean(false);
        isBigImageConnected=new AtomicBoolean(false);
    }

    /** *//*****
     * 由于蓝牙打印机中的蓝牙设备不是很稳定
     * 所以采用单例防止每次去创建新的对象去操作蓝牙
     * *
     * */
    public static BleAdapter getBleAdapter(Context context) {
        // The first caller's context builds the instance and is kept; contexts passed on later
        // calls are ignored.
        if (INSTANCE == null) {
            synchronized (BleAdapter.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BleAdapter(context);
                }
            }
        }
        return INSTANCE;
    }

    /** *//*
    * 蓝牙初始化并打开蓝牙***/
    public boolean OpenBle()
    {
        // Either branch ends with openState true, so the method returns true whenever it returns;
        // enable() only asks the system to turn the radio on and returns before it is on.
        openState=false;
        if (btAdapter.isEnabled()) {
            openState=true;
        }
        else
        {
            if(!btAdapter.isEnabled ())
            {
                btAdapter.enable();
                openState=true;
            }
        }
        return openState;
    }
    public BluetoothAdapter getBluetoothAdapter(){
        if (btAdapter==null) {
            btAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        return btAdapter;
    }
    /** *//*获取蓝牙名称*/
    public String GetAdapter()
    {
        // Gives null instead of throwing when no adapter was found.
        return btAdapter == null ? null : btAdapter.getName();
    }
    /**断开连接***/
    public boolean Close()
    {
        // Only disconnects mBluetoothPrinter and always returns true; isConnected is reset by
        // connect, not here.
        mBluetoothPrinter.disconnect();
        return true;
    }
    public boolean closeBigImage(){
        mBluetoothPrinterbigmig.disconnect();
        return true;
    }
    private boolean prepareConnect() {
        // A running discovery scan is cancelled before connecting because scanning competes with
        // the connection for the radio; the result is whatever OpenBle returns.
        if (btAdapter.isDiscovering())
            btAdapter.cancelDiscovery();
        return OpenBle();
    }
    /*****
     *
     * 设备连接
     *
     *
     * ***/
    public synchronized boolean connect(String address){
        boolean connectStatus=false;
        // Dropping any earlier link first keeps at most one connection on the printer object; a
        // failed new attempt leaves isConnected false.
        if (isConnected.get()) {
            Close();
            isConnected.set(false);
        }
        boolean isInitBlutooth=prepareConnect();
        if (isInitBlutooth) {
            connectStatus = mBluetoothPrinter.connect(address);
            if (connectStatus) {
                isConnected.set(true);
            }
        }
        return connectStatus;
    }

    /***
     * 推送大图的链接
     *
     *
     * **/
    public boolean connectBigImage(String address){
        // Same sequence as connect, but it uses mBluetoothPrinterbigmig and isBigImageConnected.
        boolean bigImageBlueStatus=false;
        if(isBigImageConnected.get()){
            closeBigImage();
            isBigImageConnected.set(false);
        }
        boolean isInitBlutooth=prepareConnect();
        if (isInitBlutooth) {
            bigImageBlueStatus = mBluetoothPrinterbigmig.connect(address);
            if (bigImageBlueStatus) {
                isBigImageConnected.set(true);
            }
        }
        return bigImageBlueStatus;
    }

    /** *//*打印队列结束+设置页的纸长度*/
    public void SetPageLength(int length)
    {
        // Passes the fixed value 576 as the first pageSetup argument and 5 as the speed; the
        // two-argument overload lets the caller choose the speed.
        mBluetoothPrinter.pageSetup(576, length, 5);
    }

    /** *//*设置速度
     * g_Speed 速度
     * row_w 右边就该为纸宽
     * row_h 下面为纸长度
     * */
    public void SetPageLength(int length, int speed)
    {
        mBluetoothPrinter.pageSetup(576, length, speed);
    }

    /** *//*打印横线*/
    public void Print_HLine(int command, int start_x, int start_y, int len, int thickness)
    {
        // Draws from (start_x, start_y) to (start_x + len, start_y); for example, x 20 with len
        // 100 ends at x 120 on the same row.
        mBluetoothPrinter.drawLine(thickness, start_x, start_y, start_x+len, start_y, false);
    }

    /** *//*打印竖线*/
    public void Print_VLine(int start_x, int start_y, int len, int thickness)
    {
        // Like Print_HLine, but len extends y; for example, y 50 with len 30 ends at y 80.
        mBluetoothPrinter.drawLine(thickness, start_x, start_y, start_x, start_y+len, false);
    }

    /** *//*打印Code128码
     * 右边的数字为 宽高
     * */
    public void PrintCode128(int start_x, int start_y, String content, int Width, boolean isBarTextShow, int CodeType, int Height)
    {
        mBluetoothPrinter.drawBarCode(start_x, start_y, content, Width, isBarTextShow, CodeType, Height);
    }

    /** *//*打印二维码*/
    public void PrintlnQRcode(int x, int y, String Code, int Scale, int Symbol, int level)
    {
        mBluetoothPrinter.drawQrCode(x, y, Code, Scale, Symbol, level);
    }

    /** *//*打印图片  不必先加载*/
    public void printImage(int xStart, int yStart, Bitmap bitmap) {
        // Sizes come from the bitmap itself. printBigImage instead takes explicit sizes and sends
        // them to the other printer object.
        int nWidth = bitmap.getWidth();
        int nHeight = bitmap.getHeight();
        mBluetoothPrinter.drawGraphic(xStart, yStart, nWidth, nHeight, bitmap);
    }
    public void printBigImage(int xStart, int yStart,int nWidth,int nHeight, Bitmap bitmap) {
        mBluetoothPrinterbigmig.drawGraphic(xStart, yStart, nWidth, nHeight, bitmap);
    }

    /** *//*打印矩形*/
    public void printRectangle(int start_x,int start_y,int end_x,int end_y,int linewidth)
    {
        mBluetoothPrinter.drawBox(linewidth,start_x, start_y,end_x,end_y);
    }

    /**
     * 在指定位置打印一个带小人的标题
     */
    public void PrintBelle(int x, int y, String title,Bitmap rawBitmap)
    {
        // The graphic is passed with width and height 0, and the title is drawn 17 to the right of
        // and 13 below its corner at size 25.
        mBluetoothPrinter.drawGraphic(x, y, 0, 0, rawBitmap);
        mBluetoothPrinter.drawText(x + 17, y + 13, title, 25,0, 0, false, false);
    }
    /****
     * 数科软件采用的打印文字方法
     * ===begin===
     */
    /**数科打印一行***/
    public void DSZPLPrintTextLine(int start_x, int start_y, Typeface font,boolean bold, int FontSize, String value)
    {
        // Maps pixel font sizes to levels: 16→1, 20→2, 24→3, 28→4, 32→5, 40→6, and any other
        // value, such as 18, gets 3. The argument after the size is 0, where the seven-argument
        // overload passes orientation.
        int boldInt=bold?1:0;
        int realFontSize;
        switch (FontSize) {
            case 16:
                realFontSize=1;
                break;
            case 20:
                realFontSize=2;
                break;
            case 24:
                realFontSize=3;
                break;
            case 28:
                realFontSize=4;
                break;
            case 32:
                realFontSize=5;
                break;
            case 40:
                realFontSize=6;
                break;
            default:
                realFontSize=3;
                break;
        }
        mBluetoothPrinter.drawText(start_x, start_y,value,realFontSize, 0, boldInt,false ,false);
    }

    /***自动换行打印内容*/
    public void DSZPLPrintTextAutoNextLine(int start_x, int start_y, Typeface font, boolean bold,int FontSize, String value, int width, int height)
    {
        int boldInt=bold?1:0;
        int realFontSize;
        // Here 40 maps to level 6, as in the single-line method.
        switch (FontSize) {
            case 16:
                realFontSize=1;
                break;
            case 20:
                realFontSize=2;
                break;
            case 24:
                realFontSize=3;
                break;
            case 28:
                realFontSize=4;
                break;
            case 32:
                realFontSize=5;
                break;
            case 40:
                realFontSize=6;
                break;
            default:
                realFontSize=3;
                break;
        }
        // Same size mapping as the single-line method; width and height go to the drawText
        // overload that takes them.
        mBluetoothPrinter.drawText(start_x, start_y, width, height, value, realFontSize, 0, boldInt, false, false);
    }


    /**
     * Passes orientation in the position where the six-argument version passes 0.
     */
    public void DSZPLPrintTextLine(int start_x, int start_y, Typeface font, boolean bold, int FontSize, String value, int orientation)
    {
        int boldInt=bold?1:0;
        int realFontSize;
        // Here 40 is not listed, so it falls back to level 3.
        switch (FontSize) {
            case 16:
                realFontSize=1;
                break;
            case 20:
                realFontSize=2;
                break;
            case 24:
                realFontSize=3;
                break;
            case 28:
                realFontSize=4;
                break;
            case 32:
                realFontSize=5;
                break;
            default:
                realFontSize=3;
                break;
        }
        mBluetoothPrinter.drawText(start_x, start_y,value,realFontSize, orientation, boldInt,false ,false);
    }
    /*****
     * ==end===
     * 数科软件采用的打印文字方法***/

    /***开始打印***/
    public  boolean StartPrintln(){
        // Always returns true; it is meant to follow SetPageLength and the drawing calls for the
        // page.
        mBluetoothPrinter.print(0, 0);
        return true;
    }



    /***
     *
     * 数科软件采用的在列中打印文字
     *
     * ***/
    public boolean DSZPLPrintCenterTextInCell(int start_x , int start_y , int width , Typeface font, boolean bold, int FontSize, String value )
    {
        boolean result = false;
        // Centres by half the spare width using integer division. For example, start_x 10, width
        // 200 and an estimated text_width of 47 give 10 + 153 / 2 = 86. Text wider than the cell
        // makes new_x fall left of start_x. The text is drawn through the six-argument
        // DSZPLPrintTextLine, so 40 maps to level 6.
        int text_width=countTextLength(value);
        int new_x = start_x + (width - text_width)/2 ;
        DSZPLPrintTextLine(new_x, start_y, null, bold, FontSize, value);
        return result;
    }

    /***
     * 数科软件采用的计算文字长度算法
     * 本程序使用此方法计算文字长度
     *
     * ***/
    private int countTextLength(String text){
        // Digits and ASCII letters each cost 1.25 per character plus 0.5 per gap. Other characters
        // cost 3 each plus 0.5 per full three (integer division). Spaces, already counted as
        // other, add 2 more each. For "AB12": digits give round(2.5 + 0.5) = 3, letters give 3,
        // total 6, scaled by 7.87 to 47. Math.round returns a long here, and the compound +=
        // narrows it back to int.
        int sumLen=0;
        int otherLanguageCharNum=0;
        int szCharNum=0;
        int zmCharNum=0;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch >= '0' && ch <= '9') { //数字
                szCharNum++;
            } else if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z')) { //字母
                zmCharNum++;
            } else { //汉字 及其他特殊字符
                otherLanguageCharNum++;
            }
        }
        if (szCharNum > 0) {
            sumLen += Math.round(szCharNum * 1.25 + (szCharNum - 1) * 0.5);//字符间距0.5， 偏移量1.25
        }
        if (zmCharNum > 0) {
            sumLen += Math.round(zmCharNum * 1.25 + (zmCharNum - 1) * 0.5);
        }
        if (otherLanguageCharNum > 0) {
            sumLen +=  Math.round(otherLanguageCharNum * 3 + otherLanguageCharNum / 3 * 0.5);
        }
        int spacelen =countSpaceNum(text);
        if (spacelen>0) {
            sumLen+=2*spacelen;
        }

        return (int) Math.round(sumLen * 7.87);
    }

    private int countSpaceNum(String str) {
        // Counts only the plain space character, not tabs or other whitespace.
        int sum=0,i;
        int len=str.length();
        for(i=0;i<len;i++)
            if(str.charAt(i)==' ')
                sum++;
        return sum;
    }

    public zpBluetoothPrinter getmBluetoothPrinter() {
        return mBluetoothPrinter;
    }

    /**
     * Replaces the drawing printer object without touching isConnected.
     */
    public void setmBluetoothPrinter(zpBluetoothPrinter mBluetoothPrinter) {
        this.mBluetoothPrinter = mBluetoothPrinter;
    }
}
