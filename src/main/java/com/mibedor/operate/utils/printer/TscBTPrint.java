/*
 * Collects TSPL commands for one label in an in-memory buffer and sends them as one write over a
 * Bluetooth RFCOMM socket. A job starts with setPrinterAndDarkStart, which clears the buffer, then
 * setDirection and the drawing methods. It ends with setPrinterEnd, which adds PRINT, writes the
 * buffer and clears it. connectBTPrinter finds the paired printer and opens the socket on a
 * ThreadUtils worker, then calls handlePrintTagShunt on that thread with mSocket already set. Text
 * commands are encoded as GBK, while bitmap data enters the buffer as raw bytes.
 */
package com.mibedor.operate.utils.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.Encoder;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.utils.ThreadUtils;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.UUID;

/**
 * TSC label printer over Bluetooth (SPP). A job is built as TSPL from setPrinterAndDarkStart
 * (SIZE, GAP, DENSITY) and setDirection (DIRECTION, CLS) to setPrinterEnd (PRINT), which sends it
 * to the first paired printer whose name starts with DEVICE_NAME. Positions are in mm, 8 dots per
 * mm; text uses the printer's simplified Chinese font TSS24.BF2 (GBK).
 */
public class TscBTPrint extends BaseThirdBTPrinter {
    /**
     * Paired device name prefix (any case)
     */
    private final static String DEVICE_NAME = "TSC";
    /**
     * The standard Serial Port Profile UUID, used to open an RFCOMM channel to the printer.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final String FONT = "TSS24.BF2";
    private static final int FONT_DOTS = 24;

    private volatile BluetoothSocket mSocket;
    /**
     * Filled by command and write between setPrinterAndDarkStart and setPrinterEnd; only
     * setPrinterEnd sends it.
     */
    private final ByteArrayOutputStream mCommands = new ByteArrayOutputStream();

    public TscBTPrint(Context context) {
        super(context);
    }

    void printBT() {
        connectBTPrinter();
    }

    /**
     * Connects on a worker thread and runs the stored job there; handlePrintTagShunt disconnects
     * at its end.
     */
    void connectBTPrinter() {
        // isConnecting blocks a second connect while one is running. The finally below resets it
        // on every exit, including the early returns.
        if (isConnecting) {
            ToastUtil.toasts(mContext, "蓝牙打印机连接中...");
            return;
        }
        isConnecting = true;
        ThreadUtils.getInstance().excute(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    BluetoothDevice printer = null;
                    if (adapter != null) {
                        for (BluetoothDevice device : adapter.getBondedDevices()) {
                            String name = device.getName();
                            // Case-insensitive prefix test, so names starting "tsc" or "TSC" both
                            // match; the first bonded match wins.
                            if (name != null && name.regionMatches(true, 0, DEVICE_NAME, 0, DEVICE_NAME.length())) {
                                printer = device;
                                break;
                            }
                        }
                    }
                    if (printer == null) {
                        ToastUtil.toastsInThread(mContext, "未配对" + DEVICE_NAME + "蓝牙打印机！", mHandler);
                        return;
                    }
                    ToastUtil.toastsInThread(mContext, "蓝牙打印机连接中...", mHandler);
                    BluetoothSocket socket = null;
                    try {
                        socket = printer.createRfcommSocketToServiceRecord(SPP_UUID);
                        socket.connect();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // The half-open socket is closed, so a failed attempt leaves nothing
                        // connected.
                        if (socket != null) {
                            socket.close();
                        }
                        ToastUtil.toastsInThread(mContext, "连接" + DEVICE_NAME + "蓝牙打印机失败！", mHandler);
                        return;
                    }
                    // mSocket must be set before handlePrintTagShunt runs, because setPrinterEnd
                    // returns false without it.
                    mSocket = socket;
                    mDeviceName = printer.getName();
                    handlePrintTagShunt();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    isConnecting = false;
                }
            }
        });
    }

    @Override
    void disconnectBTPrinter() {
        BluetoothSocket socket = mSocket;
        // Cleared before closing, so setPrinterEnd sees no socket while close runs.
        mSocket = null;
        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * labelHeight in mm; darkness is limited to TSPL's 0..15.
     */
    public boolean setPrinterAndDarkStart(long labelHeight, int dark) {
        // TSPL density runs 0..15, so 20 becomes 15 and -3 becomes 0.
        mDark = Math.max(0, Math.min(15, dark));
        // Clearing here discards leftover commands, so each job starts with SIZE.
        mCommands.reset();
        command("SIZE " + mPaperWidth + " mm," + labelHeight + " mm");
        // Sets a 2 mm gap between labels with no offset.
        command("GAP 2 mm,0 mm");
        command("DENSITY " + mDark);
        return true;
    }

    public boolean setDirection(int direction) {
        command("DIRECTION " + direction);
        // CLS comes after the setup commands and before any drawing, so the label image starts
        // blank.
        command("CLS");
        return true;
    }

    /**
     * Prints the label and sends the job; false when nothing could be sent.
     */
    public boolean setPrinterEnd() {
        // PRINT 1,1 prints one set of one copy. The command is added even when no socket is open.
        command("PRINT 1,1");
        BluetoothSocket socket = mSocket;
        if (socket == null) {
            return false;
        }
        try {
            OutputStream out = socket.getOutputStream();
            out.write(mCommands.toByteArray());
            out.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Reset in finally, so after either a send or a failed write the next job starts
            // empty.
            mCommands.reset();
        }
    }

    public boolean PrintText(double mmX, double mmY, PrinterUtils.FontSizeIF fontSize, boolean isBold, String text) {
        if (isEmpty(text)) return true;
        int mul = fontMul(fontSize);
        text(dot(mmX), dot(mmY), mul, text);
        if (isBold) {
            // Bold is simulated by a second copy one dot to the right.
            text(dot(mmX) + 1, dot(mmY), mul, text);
        }
        return true;
    }

    public boolean PrintCenterTextInCell(double mmX, double mmY, double mmCellWidth, PrinterUtils.FontSizeIF fontSize, String text) {
        if (isEmpty(text)) return true;
        int mul = fontMul(fontSize);
        int textWidth = 0;
        for (int i = 0; i < text.length(); i++) {
            // Width is estimated at 12 dots per ASCII character and 24 for others, times mul.
            // "AB中" at mul 1 is 48 dots, so in a 160-dot cell it starts (160 - 48) / 2 = 56 dots
            // in; wider text starts at the left edge.
            textWidth += (text.charAt(i) < 128 ? FONT_DOTS / 2 : FONT_DOTS) * mul;
        }
        text(dot(mmX) + Math.max(0, (dot(mmCellWidth) - textWidth) / 2), dot(mmY), mul, text);
        return true;
    }

    public boolean Print_HLine(double mmX, double mmY, double mmLength, double mmThick) {
        command("BAR " + dot(mmX) + "," + dot(mmY) + "," + dot(mmLength) + "," + Math.max(1, dot(mmThick)));
        return true;
    }

    public boolean Print_VLine(double mmX, double mmY, double mmLength, double mmThick) {
        command("BAR " + dot(mmX) + "," + dot(mmY) + "," + Math.max(1, dot(mmThick)) + "," + dot(mmLength));
        return true;
    }

    /**
     * QR code about qrWidth mm wide.
     */
    public boolean Print_QRCode(double mmX, double mmY, double qrWidth, String qrContent) {
        if (isEmpty(qrContent)) return true;
        int modules;
        try {
            // Encoding the content with ZXing at the same level M gives the module count, for
            // example 25 for a version 2 code.
            modules = Encoder.encode(qrContent, ErrorCorrectionLevel.M).getMatrix().getWidth();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Dots per module: a 200-dot width over 25 modules gives 8, and the result is never below
        // 1.
        int cell = Math.max(1, dot(qrWidth) / modules);
        // QRCODE fields are position, ECC level M, cell width, A for automatic mode, rotation 0,
        // then the quoted content.
        command("QRCODE " + dot(mmX) + "," + dot(mmY) + ",M," + cell + ",A,0,\"" + quote(qrContent) + "\"");
        return true;
    }

    public boolean PrintCode128(double mmX, double mmY, double mmHeight, PrinterUtils.Code128Type code128Type,
                                boolean showText, String printText) {
        if (isEmpty(printText)) return true;
        // BARCODE fields are position, type 128, height in dots, 1 or 0 for the readable line,
        // rotation 0, narrow and wide bar widths of 2, then the data.
        command("BARCODE " + dot(mmX) + "," + dot(mmY) + ",\"128\"," + dot(mmHeight) + "," + (showText ? 1 : 0)
                + ",0,2,2,\"" + quote(printText) + "\"");
        return true;
    }

    /**
     * The bitmap one pixel per dot (BITMAP, 0 bits print black).
     */
    @Override
    protected boolean PrintBitmap(double mmx, double mmy, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int rowBytes = (width + 7) / 8;
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] data = new byte[rowBytes * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int color = pixels[row * width + col];
                boolean black = Color.alpha(color) >= 128
                        && Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114 < 128000;
                // In TSPL bitmap data a set bit prints white, so bits are set for light or
                // transparent pixels. The remaining bits stay 0 and print black.
                if (!black) {
                    data[row * rowBytes + col / 8] |= (byte) (0x80 >> (col % 8));
                }
            }
            // Padding bits past the image width are set too, so the right edge of each row prints
            // white; a 10-pixel row has 6 of them.
            for (int col = width; col < rowBytes * 8; col++) {
                data[row * rowBytes + col / 8] |= (byte) (0x80 >> (col % 8));
            }
        }
        // Header and data go straight into the buffer instead of through command's GBK text path,
        // because the pixel bytes are binary. Mode 0 overwrites what is already drawn.
        write(("BITMAP " + dot(mmx) + "," + dot(mmy) + "," + rowBytes + "," + height + ",0,").getBytes());
        write(data);
        write("\r\n".getBytes());
        return true;
    }

    private void text(int x, int y, int mul, String text) {
        command("TEXT " + x + "," + y + ",\"" + FONT + "\",0," + mul + "," + mul + ",\"" + quote(getNoNullText(text)) + "\"");
    }

    private int fontMul(PrinterUtils.FontSizeIF fontSize) {
        // The printer font cell is 24 dots, so a font size of 48 gives a multiplier of 2; smaller
        // results fall back to 1.
        return Math.max(1, (int) Math.round(getFontSize(fontSize) / FONT_DOTS));
    }

    private int dot(double mm) {
        return (int) Math.round(mm2dot(mm));
    }

    /** A quote inside TSPL string data is written \["]. */
    private static String quote(String s) {
        // TSPL escapes a double quote inside string data as \["], so 12"A becomes 12\["]A.
        return s.replace("\"", "\\[\"]");
    }

    private void command(String command) {
        try {
            // GBK matches the TSS24.BF2 simplified Chinese font. An encoding failure drops only
            // this command.
            write((command + "\r\n").getBytes("GBK"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void write(byte[] bytes) {
        mCommands.write(bytes, 0, bytes.length);
    }
}
