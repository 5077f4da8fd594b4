// Stand-in for the Dascom printer SDK (not served): links over Wi-Fi or Bluetooth and writes each call as a text line.
package com.dascom.print;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Locale;
import java.util.UUID;

/**
 * A link attempt runs on its own thread and ends with one message to the handler: what = 1,
 * arg1 = state (3 linked, 0 not), data "READDATE" = DSReadStat() ("2" linked, else the error).
 * Coordinates are in inches as given.
 */
public class SmartPrint {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int STATE_NONE = 0;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;

    private final Handler handler;
    private final Link link = new Link();
    private volatile int connectTimeout = 5000;
    private volatile int state = STATE_NONE;
    private volatile String stat = "0";

    public SmartPrint(Activity activity, Handler handler, int mode) {
        this.handler = handler;
    }

    // ---- connection ----

    public void DSLinkWifi(final String target) {
        link.close();
        state = STATE_CONNECTING;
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
                    linked(socket, socket.getOutputStream());
                } catch (IOException | RuntimeException e) {
                    closeQuietly(socket);
                    failed(e);
                }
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
        state = STATE_NONE;
        stat = "0";
    }

    public String DSReadStat() {
        return stat;
    }

    /** 1 when the Bluetooth adapter is on, else 0. */
    public int DSIsLinkedBT() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled() ? 1 : 0;
    }

    public void DSOpenBT(Context context) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && !adapter.isEnabled()) {
            adapter.enable();
        }
    }

    public void DSLinkBT(final String mac) {
        link.close();
        state = STATE_CONNECTING;
        stat = "0";
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothSocket socket = null;
                try {
                    socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
                            .createRfcommSocketToServiceRecord(SPP_UUID);
                    socket.connect();
                    linked(socket, socket.getOutputStream());
                } catch (IOException | RuntimeException e) {
                    closeQuietly(socket);
                    failed(e);
                }
            }
        }).start();
    }

    public int DSGetState() {
        return state;
    }

    public void DSCloseBT() {
        DSCloseWifi();
    }

    private void linked(Closeable connection, OutputStream out) {
        link.open(connection, out);
        stat = "2";
        state = STATE_CONNECTED;
        report();
    }

    private void failed(Exception e) {
        stat = e.getMessage() != null ? e.getMessage() : e.toString();
        state = STATE_NONE;
        report();
    }

    private void report() {
        Message msg = handler.obtainMessage(1, state, 0);
        Bundle data = new Bundle();
        data.putString("READDATE", stat);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    // ---- page and settings ----

    public boolean SetPageLength(double length) {
        return link.write("PAGE_LENGTH %.2f", length);
    }

    public boolean DSSetDirection(int direction) {
        return link.write("DIRECTION %d", direction);
    }

    public void DSSetDPZplPrint(boolean zpl) {
        link.write("ZPL_MODE %b", zpl);
    }

    public void DSSetBarcodeDefaults(int narrow, double ratio) {
        link.write("BARCODE_DEFAULTS narrow=%d ratio=%.1f", narrow, ratio);
    }

    public boolean DSZPLSetCutter(int mode, boolean cut) {
        return link.write("CUTTER mode=%d cut=%b", mode, cut);
    }

    public void DSSetThread(int threshold) {
        link.write("IMAGE_THRESHOLD %d", threshold);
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

    public boolean PrintCode128Auto(int type, int dark, double x, double y, double height, int narrow,
            int wide, boolean showText, boolean rotate, String data) {
        return link.write("BARCODE128 x=%.2f y=%.2f h=%.2f text=%b %s", x, y, height, showText, data);
    }

    public boolean DSPrintCode128Dispersion(int type, int dark, double x, double y, double height,
            int narrow, Typeface font, boolean showText, String data) {
        return link.write("BARCODE128 x=%.2f y=%.2f h=%.2f text=%b %s", x, y, height, showText, data);
    }

    public boolean Print_QRCode(int type, int dark, double x, double y, char level, String data) {
        return link.write("QRCODE x=%.2f y=%.2f level=%c %s", x, y, level, data);
    }

    /** Position and size in millimetres. */
    public boolean DSZPLPrintImageQRCodeMM(double xMm, double yMm, double sizeMm, String data) {
        return link.write("QRCODE x=%.1fmm y=%.1fmm size=%.1fmm %s", xMm, yMm, sizeMm, data);
    }

    public boolean DSZPLPrintTextLine(double x, double y, Typeface font, boolean bold, int size, String text) {
        return link.write("TEXT x=%.2f y=%.2f size=%d bold=%b %s", x, y, size, bold, text);
    }

    public boolean DSZPLPrintCenterTextInCell(int type, double x, double y, double width, Typeface font,
            boolean bold, int size, String text) {
        return link.write("TEXT_CENTER x=%.2f y=%.2f w=%.2f size=%d bold=%b %s", x, y, width, size, bold, text);
    }

    public void DSprintWhite(double x, double y, double size, String text, double width, double height) {
        link.write("TEXT_WHITE x=%.2f y=%.2f size=%.2f w=%.2f h=%.2f %s", x, y, size, width, height, text);
    }

    public boolean DSZPLPrintImage(double x, double y, Bitmap bitmap, double scale) {
        return link.write("IMAGE x=%.2f y=%.2f w=%d h=%d", x, y, bitmap.getWidth(), bitmap.getHeight());
    }

    public boolean DSZPLPrintImageWhite(double x, double y, Bitmap bitmap, double scale) {
        return link.write("IMAGE_WHITE x=%.2f y=%.2f w=%d h=%d", x, y, bitmap.getWidth(), bitmap.getHeight());
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** The open connection; each write sends one UTF-8 line. A failed write closes it. */
    private static class Link {
        private Closeable connection;
        private OutputStream out;

        synchronized void open(Closeable connection, OutputStream out) {
            close();
            this.connection = connection;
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
            closeQuietly(connection);
            connection = null;
            out = null;
        }
    }
}
