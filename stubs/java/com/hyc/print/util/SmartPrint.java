// Stand-in for the HYC label printer SDK (not served): links over Wi-Fi and writes each call as a text line.
package com.hyc.print.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * A link attempt runs on its own thread and ends with one message to the handler: what = 1,
 * arg1 = 3 when linked or 0, data "READDATE" = DSReadStat() ("2" linked, else the error).
 * The target is "ip" or "ip:port" (port 9100 by default). Coordinates are in inches as given.
 */
public class SmartPrint {
    private final Handler handler;
    private final Link link = new Link();
    private volatile int connectTimeout = 5000;
    private volatile String stat = "0";

    public SmartPrint(Activity activity, Handler handler, int mode) {
        this.handler = handler;
    }

    // ---- connection ----

    public void DSLinkWifi(final String target) {
        link.close();
        stat = "0";
        new Thread(new Runnable() {
            @Override
            public void run() {
                int colon = target.lastIndexOf(':');
                String host = colon < 0 ? target : target.substring(0, colon);
                Socket socket = new Socket();
                try {
                    int port = colon < 0 ? 9100 : Integer.parseInt(target.substring(colon + 1).trim());
                    socket.connect(new InetSocketAddress(host.trim(), port), connectTimeout);
                    link.open(socket, socket.getOutputStream());
                    stat = "2";
                } catch (IOException | RuntimeException e) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                    stat = e.getMessage() != null ? e.getMessage() : e.toString();
                }
                Message msg = handler.obtainMessage(1, link.isOpen() ? 3 : 0, 0);
                Bundle data = new Bundle();
                data.putString("READDATE", stat);
                msg.setData(data);
                handler.sendMessage(msg);
            }
        }).start();
    }

    public void DSSetWifiConnectTimeout(int ms) {
        connectTimeout = ms;
    }

    public boolean DSWifiState() {
        return link.isOpen();
    }

    public void DSCloseWifi() {
        link.close();
        stat = "0";
    }

    public String DSReadStat() {
        return stat;
    }

    // ---- page and settings ----

    public boolean SetPageLength(double length) {
        return link.write("PAGE_LENGTH %.2f", length);
    }

    public boolean DSSetDirection(int direction) {
        return link.write("DIRECTION %d", direction);
    }

    public void DSSetBarcodeDefaults(int narrow, double ratio) {
        link.write("BARCODE_DEFAULTS narrow=%d ratio=%.1f", narrow, ratio);
    }

    public boolean DSZPLSetCutter(int mode, boolean cut) {
        return link.write("CUTTER mode=%d cut=%b", mode, cut);
    }

    // ---- drawing ----

    /** Type 2 starts a page, type 3 prints it, other types draw the text. */
    public boolean PrintText(int type, int dark, double x, double y, double xScale, double yScale, String text) {
        if (type == 2) {
            return link.write("PAGE_START dark=%d", dark);
        } else if (type == 3) {
            return link.write("PRINT dark=%d", dark);
        }
        return link.write("TEXT x=%.2f y=%.2f scale=%.1fx%.1f %s", x, y, xScale, yScale, text);
    }

    public boolean PrintCenterTextInCell(int type, int dark, double x, double y, double width,
            double xScale, double yScale, String text) {
        return link.write("TEXT_CENTER x=%.2f y=%.2f w=%.2f scale=%.1fx%.1f %s", x, y, width, xScale, yScale, text);
    }

    public boolean Print_HLine(int type, double x, double y, double length, double width) {
        return link.write("HLINE x=%.2f y=%.2f len=%.2f w=%.2f", x, y, length, width);
    }

    public boolean Print_VLine(int type, double x, double y, double length, double width) {
        return link.write("VLINE x=%.2f y=%.2f len=%.2f w=%.2f", x, y, length, width);
    }

    public boolean PrintCode128(int type, int dark, double x, double y, double height, int narrow,
            int wide, boolean showText, boolean rotate, String data) {
        return link.write("BARCODE128 x=%.2f y=%.2f h=%.2f text=%b %s", x, y, height, showText, data);
    }

    public boolean DSPrintCode128Dispersion(int type, int dark, double x, double y, double height,
            int narrow, Typeface font, boolean showText, String data) {
        return link.write("BARCODE128 x=%.2f y=%.2f h=%.2f text=%b %s", x, y, height, showText, data);
    }

    public boolean DSZPLPrintTextLine(double x, double y, Typeface font, boolean bold, int size, String text) {
        return link.write("TEXT x=%.2f y=%.2f size=%d bold=%b %s", x, y, size, bold, text);
    }

    /** Text wrapped into a box of width x height dots. */
    public void DSZPLPrintTextLines(double x, double y, Typeface font, boolean bold, int size, String text,
            int width, int height) {
        link.write("TEXT_BOX x=%.2f y=%.2f w=%d h=%d size=%d bold=%b %s", x, y, width, height, size, bold, text);
    }

    public boolean DSZPLPrintCenterTextInCell(int type, double x, double y, double width, Typeface font,
            boolean bold, int size, String text) {
        return link.write("TEXT_CENTER x=%.2f y=%.2f w=%.2f size=%d bold=%b %s", x, y, width, size, bold, text);
    }

    public boolean DSZPLDrawGraphics(double x, double y, Bitmap bitmap) {
        return link.write("IMAGE x=%.2f y=%.2f w=%d h=%d", x, y, bitmap.getWidth(), bitmap.getHeight());
    }

    /** The open connection; each write sends one UTF-8 line. A failed write closes it. */
    private static class Link {
        private Socket socket;
        private OutputStream out;

        synchronized void open(Socket socket, OutputStream out) {
            close();
            this.socket = socket;
            this.out = out;
        }

        synchronized boolean isOpen() {
            return out != null;
        }

        synchronized boolean write(String format, Object... args) {
            if (out == null) {
                return false;
            }
            try {
                out.write((String.format(Locale.US, format, args) + "\n").getBytes(Charset.forName("UTF-8")));
                out.flush();
                return true;
            } catch (IOException e) {
                close();
                return false;
            }
        }

        synchronized void close() {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            socket = null;
            out = null;
        }
    }
}
