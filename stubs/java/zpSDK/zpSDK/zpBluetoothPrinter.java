// Stand-in for the zpSDK Bluetooth label printer SDK (not served): RFCOMM link, each call written as a text line.
package zpSDK.zpSDK;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

public class zpBluetoothPrinter {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothSocket socket;
    private OutputStream out;

    public zpBluetoothPrinter(Context context) {
    }

    /** Opens an RFCOMM link to the address; false when that fails. */
    public synchronized boolean connect(String mac) {
        disconnect();
        BluetoothSocket s = null;
        try {
            s = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).createRfcommSocketToServiceRecord(SPP_UUID);
            s.connect();
            out = s.getOutputStream();
            socket = s;
            return true;
        } catch (IOException | RuntimeException e) {
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
            return false;
        }
    }

    public synchronized void disconnect() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        out = null;
    }

    public void pageSetup(int width, int height, int speed) {
        write("PAGE_START w=" + width + " h=" + height + " speed=" + speed);
    }

    public void drawLine(int thickness, int x0, int y0, int x1, int y1, boolean full) {
        write("LINE x0=" + x0 + " y0=" + y0 + " x1=" + x1 + " y1=" + y1 + " w=" + thickness);
    }

    public void drawBox(int lineWidth, int x0, int y0, int x1, int y1) {
        write("BOX x0=" + x0 + " y0=" + y0 + " x1=" + x1 + " y1=" + y1 + " w=" + lineWidth);
    }

    public void drawBarCode(int x, int y, String data, int width, boolean showText, int type, int height) {
        write("BARCODE x=" + x + " y=" + y + " type=" + type + " w=" + width + " h=" + height
                + " text=" + showText + " " + data);
    }

    public void drawQrCode(int x, int y, String data, int scale, int version, int level) {
        write("QRCODE x=" + x + " y=" + y + " scale=" + scale + " level=" + level + " " + data);
    }

    /**
     * Only a line with the bitmap's size goes out, no pixel data, and the width and height
     * arguments are ignored; the SDK prints the image itself.
     */
    public void drawGraphic(int x, int y, int width, int height, Bitmap bitmap) {
        write("IMAGE x=" + x + " y=" + y + " w=" + bitmap.getWidth() + " h=" + bitmap.getHeight());
    }

    public void drawText(int x, int y, String text, int size, int rotate, int bold, boolean reverse, boolean underline) {
        write("TEXT x=" + x + " y=" + y + " size=" + size + " rotate=" + rotate + " bold=" + (bold != 0) + " " + text);
    }

    public void drawText(int x, int y, int width, int height, String text, int size, int rotate, int bold,
            boolean reverse, boolean underline) {
        write("TEXT_BOX x=" + x + " y=" + y + " w=" + width + " h=" + height + " size=" + size
                + " rotate=" + rotate + " bold=" + (bold != 0) + " " + text);
    }

    public void print(int skip, int rotate) {
        write("PRINT");
    }

    /** Sends one UTF-8 line; a failed write closes the link. */
    private synchronized void write(String line) {
        if (out == null) {
            return;
        }
        try {
            // Each call goes out as a readable UTF-8 text line rather than as the SDK's printer
            // command bytes.
            out.write((line + "\n").getBytes(Charset.forName("UTF-8")));
            out.flush();
        } catch (IOException e) {
            disconnect();
        }
    }
}
