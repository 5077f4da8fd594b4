/*
 * Builds ZPL label commands in a string and sends them over a TCP socket to a Zebra printer.
 * Connecting runs on its own thread and reports through the caller's Handler and the mStat field.
 * The label methods only append to zplStr, converting inch positions to dots with dot(). A label
 * starts with PrintText type 2, which writes darkness, ^XA and any stored width and length. It
 * ends with type 3, which sends the whole string and then clears it.
 */
package com.mibedor.operate.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;

import com.mibedor.base.util.Logger;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Client for the Zebra Wi-Fi printer (raw TCP, port 9100). Each call appends ZPL to zplStr;
 * PrintText type 2 opens a label (^XA), type 3 closes it (^XZ) and sends it. Positions and sizes
 * are in inches, font sizes in dots. setTcpAddress connects in the background and then sends
 * message 1 to the handler (DSReadStat "2"), or message 2 when the connection fails.
 */
public class ZebraSmartPrint {

    private static final String TAG = "ZebraSmartPrint";
    private static final int PORT = 9100;
    /** 203.2 dpi, i.e. 8 dots per mm. */
    private static final double DPI = 203.2;
    private static final int BASE_FONT = 24;
    private static final String HEX = "0123456789ABCDEF";

    /** ZPL of the label being built. */
    public String zplStr = "";

    private final Handler mHandler;
    /**
     * Written by the connect thread and read or cleared by others. The methods copy it into a
     * local first, so a concurrent close cannot null it between the check and the use.
     */
    private volatile Socket mSocket;
    /** "0" connecting, "2" connected, "-1" failed. */
    private volatile String mStat = "0";
    /**
     * Width in dots and length in inches are kept so each label opened by PrintText type 2 repeats
     * them. mPageOpen tells the setters whether to emit them at once as well.
     */
    private int mTagWidth;
    private double mPageLength;
    private boolean mPageOpen;

    public ZebraSmartPrint(Activity activity, Handler handler) {
        mHandler = handler;
    }

    /**
     * Connects to ip (or ip:port) in the background, closing any earlier link first.
     */
    public void setTcpAddress(final String address) {
        // Closing first drops any old socket, so send cannot reach the previous printer while the
        // new link is pending.
        ZebraWifiClose();
        mStat = "0";
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String host = address.trim();
                    int port = PORT;
                    // With colon > 0, an address ending in ":6101" connects to port 6101 and a
                    // bare host uses 9100. A non-numeric port throws into the catch below.
                    int colon = host.lastIndexOf(':');
                    if (colon > 0) {
                        port = Integer.parseInt(host.substring(colon + 1));
                        host = host.substring(0, colon);
                    }
                    Socket socket = new Socket();
                    // Waits up to 5000 ms. A timeout or refusal ends in the catch, which sets "-1"
                    // and sends message 2.
                    socket.connect(new InetSocketAddress(host, port), 5000);
                    // The socket is stored before the status turns "2" and message 1 goes out, so
                    // a handler reacting to the message can already send.
                    mSocket = socket;
                    mStat = "2";
                    mHandler.obtainMessage(1).sendToTarget();
                } catch (Exception e) {
                    Logger.e(TAG, "connect " + address + " failed: " + e);
                    mStat = "-1";
                    mHandler.obtainMessage(2).sendToTarget();
                }
            }
        }).start();
    }

    public String DSReadStat() {
        return mStat;
    }

    public boolean DSWifiState() {
        Socket socket = mSocket;
        return socket != null && socket.isConnected() && !socket.isClosed();
    }

    /**
     * Closes the link; true when an open link was closed.
     */
    public boolean DSCloseWifi() {
        Socket socket = mSocket;
        // Cleared before closing, so DSWifiState and send see no socket even while close is still
        // running.
        mSocket = null;
        if (socket == null) {
            return false;
        }
        try {
            socket.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void ZebraWifiClose() {
        DSCloseWifi();
    }

    public void setTagWidth(int dots) {
        mTagWidth = dots;
        // Inside an open label the width also takes effect at once; otherwise it waits for the
        // next type 2.
        if (mPageOpen) {
            zplStr += "^PW" + dots;
        }
    }

    public void SetPageLength(double inch) {
        mPageLength = inch;
        if (mPageOpen) {
            zplStr += "^LL" + dot(inch);
        }
    }

    /**
     * type 2 opens a label at darkness dark, type 3 closes and sends it (the result), any other
     * type prints text at (x, y) with the base font scaled by wScale and hScale.
     */
    public boolean PrintText(int type, int dark, double x, double y, int wScale, int hScale, String text) {
        if (type == 2) {
            // ~SD takes two digits, so darkness is clamped to 0..30 and padded: 5 gives ~SD05 and
            // 40 gives ~SD30. ^CI28 selects UTF-8, matching how send encodes the string.
            zplStr += "~SD" + String.format("%02d", Math.max(0, Math.min(30, dark))) + "^XA^CI28";
            if (mTagWidth > 0) {
                zplStr += "^PW" + mTagWidth;
            }
            if (mPageLength > 0) {
                zplStr += "^LL" + dot(mPageLength);
            }
            mPageOpen = true;
            return true;
        }
        if (type == 3) {
            zplStr += "^XZ";
            mPageOpen = false;
            // zplStr is cleared whatever send returns, so a label that failed to send is not
            // carried into the next one.
            boolean sent = send(zplStr);
            zplStr = "";
            return sent;
        }
        // The 24-dot base font is scaled per axis, so hScale 2 and wScale 1 give ^A0N,48,24 (48
        // dots high, 24 wide). Positions pass through dot(), so x = 0.5 inch becomes 102.
        zplStr += "^FO" + dot(x) + "," + dot(y) + "^A0N," + BASE_FONT * hScale + "," + BASE_FONT * wScale
                + "^FD" + text + "^FS";
        return true;
    }

    public boolean DSSetDirection(int direction) {
        // Zero gives normal orientation (^PON); any other value turns the label upside down
        // (^POI).
        zplStr += direction == 0 ? "^PON" : "^POI";
        return true;
    }

    public void DSSetBarcodeDefaults(int moduleWidth, double ratio) {
        // The ratio is appended as a Java double, so 3 prints as 3.0.
        zplStr += "^BY" + moduleWidth + "," + ratio;
    }

    public boolean DSZPLSetCutter(int qty, boolean enableCutter) {
        // ^MMC cuts after each label and ^MMT selects tear-off; the quantity is not written.
        zplStr += enableCutter ? "^MMC" : "^MMT";
        return true;
    }

    public boolean DSZPLPrintTextLine(double x, double y, Typeface font, boolean bold, int fontSize, String text) {
        String font0 = "^A0N," + fontSize + "," + fontSize + "^FD" + text + "^FS";
        zplStr += "^FO" + dot(x) + "," + dot(y) + font0;
        // Bold is simulated by printing the same field again one dot to the right.
        if (bold) {
            zplStr += "^FO" + (dot(x) + 1) + "," + dot(y) + font0;
        }
        return true;
    }

    public boolean DSZPLPrintCenterTextInCell(int rotate, double x, double y, double width, Typeface font, boolean bold,
                                              int fontSize, String text) {
        // ^FB makes a one-line block dot(width) wide with centred justification, so the printer
        // does the centring.
        zplStr += "^FO" + dot(x) + "," + dot(y) + "^A" + orientation(rotate) + "," + fontSize + "," + fontSize
                + "^FB" + dot(width) + ",1,0,C^FD" + text + "^FS";
        return true;
    }

    public void PrintCenterTextInCell(int rotate, int dark, double x, double y, double width, int wScale, int hScale,
                                      String text) {
        zplStr += "^FO" + dot(x) + "," + dot(y) + "^A" + orientation(rotate) + "," + BASE_FONT * hScale + ","
                + BASE_FONT * wScale + "^FB" + dot(width) + ",1,0,C^FD" + text + "^FS";
    }

    /**
     * Code 128 of the given height; the two int parameters are not used by ZPL (^BY sets the
     * module width).
     */
    public boolean PrintCode128(int rotate, int dark, double x, double y, double height, int unused1, int unused2,
                                boolean showText, boolean textAbove, String content) {
        // ^BC takes orientation, bar height in dots, Y/N for the human-readable line, Y/N for
        // placing it above, and N for no UCC check digit.
        zplStr += "^FO" + dot(x) + "," + dot(y) + "^BC" + orientation(rotate) + "," + dot(height) + ","
                + yn(showText) + "," + yn(textAbove) + ",N^FD" + content + "^FS";
        return true;
    }

    public boolean PrintCode128(int rotate, int dark, double x, double y, double height, int moduleWidth, int unused1,
                                int unused2, boolean showText, boolean textAbove, String content) {
        // ^BY sets the module width for this and later barcodes until it is changed.
        zplStr += "^BY" + moduleWidth;
        return PrintCode128(rotate, dark, x, y, height, unused1, unused2, showText, textAbove, content);
    }

    public void DSPrintCode128Dispersion(int rotate, int dark, double x, double y, double height, int unused,
                                         Typeface font, boolean showText, String content) {
        PrintCode128(rotate, dark, x, y, height, unused, unused, showText, false, content);
    }

    public boolean Print_HLine(int rotate, double x, double y, double length, double thickness) {
        int t = Math.max(1, dot(thickness));
        // ^GB with a border equal to its height fills the box, giving a solid bar t dots thick.
        // The length is raised to at least t, so a zero length still prints a square.
        zplStr += "^FO" + dot(x) + "," + dot(y) + "^GB" + Math.max(t, dot(length)) + "," + t + "," + t + "^FS";
        return true;
    }

    public boolean Print_VLine(int rotate, double x, double y, double length, double thickness) {
        int t = Math.max(1, dot(thickness));
        zplStr += "^FO" + dot(x) + "," + dot(y) + "^GB" + t + "," + Math.max(t, dot(length)) + "," + t + "^FS";
        return true;
    }

    /**
     * White text on a black box of boxWidth x boxHeight at (x, y).
     */
    public void ZebraPrintWhite(double x, double y, double fontHeight, String text, double boxWidth, double boxHeight) {
        // The border thickness equals the box height, so ^GB paints the box solid black.
        int h = Math.max(1, dot(boxHeight));
        zplStr += "^FO" + dot(x) + "," + dot(y) + "^GB" + dot(boxWidth) + "," + h + "," + h + "^FS";
        // ^FR reverses the field over the box, so the text comes out white. The text is moved down
        // by half the spare height: a 0.25 inch box (51 dots) with 0.15 inch text (30 dots) places
        // it 10 dots lower.
        zplStr += "^FO" + dot(x) + "," + (dot(y) + (h - dot(fontHeight)) / 2) + "^FR^A0N," + dot(fontHeight) + ","
                + dot(fontHeight) + "^FB" + dot(boxWidth) + ",1,0,C^FD" + text + "^FS";
    }

    /**
     * The bitmap one pixel per dot, dark pixels black and transparent ones white (^GFA). The last
     * parameter is not used.
     */
    public boolean ZebraZPLPrintImageWhite(double x, double y, Bitmap bitmap, double unused) {
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Each row is padded to whole bytes, so a 10-pixel row uses 2 bytes. The last 6 bits stay
        // 0 and print white.
        int rowBytes = (width + 7) / 8;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        StringBuilder hex = new StringBuilder(rowBytes * height * 2);
        for (int row = 0; row < height; row++) {
            for (int b = 0; b < rowBytes; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int col = b * 8 + bit;
                    if (col < width && isBlack(pixels[row * width + col])) {
                        // The leftmost pixel goes in the high bit, and a set bit prints black.
                        value |= 0x80 >> bit;
                    }
                }
                hex.append(HEX.charAt(value >> 4)).append(HEX.charAt(value & 0xF));
            }
        }
        int total = rowBytes * height;
        // ^GFA takes the total byte count twice (data size and graphic size), then the bytes per
        // row, then the hex data at two characters per byte.
        zplStr += "^FO" + dot(x) + "," + dot(y) + "^GFA," + total + "," + total + "," + rowBytes + ","
                + hex + "^FS";
        return true;
    }

    private boolean send(String zpl) {
        Socket socket = mSocket;
        if (socket == null) {
            return false;
        }
        try {
            OutputStream out = socket.getOutputStream();
            // UTF-8 matches the ^CI28 written when the label was opened.
            out.write(zpl.getBytes("UTF-8"));
            out.flush();
            return true;
        } catch (Exception e) {
            Logger.e(TAG, "send failed: " + e);
            return false;
        }
    }

    private static boolean isBlack(int color) {
        // Pixels under half opacity count as white. The rest are black when their luma, weighted
        // 299/587/114 per thousand, is under 128; pure red scores 299 x 255 = 76245 and prints
        // black.
        if (Color.alpha(color) < 128) {
            return false;
        }
        return Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 < 128000;
    }

    private static int dot(double inch) {
        // Uses 203.2 dots per inch rounded to the nearest dot, so 1 inch gives 203 and 0.5 inch
        // gives 102.
        return (int) Math.round(inch * DPI);
    }

    private static char orientation(int rotate) {
        return "NRIB".charAt(rotate & 3);
    }

    private static String yn(boolean b) {
        return b ? "Y" : "N";
    }
}
