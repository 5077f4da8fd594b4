// Stand-in for the YHC large-image Bluetooth printer SDK (not served): RFCOMM link, each call written as a text line.
package YHC;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

public class zpBluetoothPrinterbigmig {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothSocket socket;
    private OutputStream out;

    public zpBluetoothPrinterbigmig(Context context) {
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

    public void drawGraphic(int x, int y, int width, int height, Bitmap bitmap) {
        write("IMAGE x=" + x + " y=" + y + " w=" + bitmap.getWidth() + " h=" + bitmap.getHeight());
    }

    /** Sends one UTF-8 line; a failed write closes the link. */
    private synchronized void write(String line) {
        if (out == null) {
            return;
        }
        try {
            out.write((line + "\n").getBytes(Charset.forName("UTF-8")));
            out.flush();
        } catch (IOException e) {
            disconnect();
        }
    }
}
