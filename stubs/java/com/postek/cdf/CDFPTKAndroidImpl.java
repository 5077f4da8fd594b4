// Stand-in for the Postek CDF printer SDK (not served): links over Wi-Fi and writes each call as a text line.
package com.postek.cdf;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.Charset;

/**
 * PTK_ConnectWiFi links on its own thread and then sends the handler what = 1 with arg1 = 0 when
 * linked, or 1 when not.
 */
public class CDFPTKAndroidImpl {
    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final Handler handler;
    private Socket socket;
    private OutputStream out;

    public CDFPTKAndroidImpl(Context context, Handler handler) {
        this.handler = handler;
    }

    public void PTK_ConnectWiFi(final String ip, final int port) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Socket s = new Socket();
                boolean ok;
                try {
                    s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT_MS);
                    open(s, s.getOutputStream());
                    ok = true;
                } catch (IOException | RuntimeException e) {
                    try {
                        s.close();
                    } catch (IOException ignored) {
                    }
                    ok = false;
                }
                handler.obtainMessage(1, ok ? 0 : 1, 0).sendToTarget();
            }
        }).start();
    }

    public synchronized void PTK_CloseConnectWiFi() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        socket = null;
        out = null;
    }

    public boolean PTK_SetLabelHeight(int height, int gap, int offset, boolean mark) {
        return write("LABEL_HEIGHT h=" + height + " gap=" + gap + " offset=" + offset + " mark=" + mark);
    }

    public boolean PTK_PcxGraphicsDownload(String name, byte[] pcx) {
        return write("IMAGE_DOWNLOAD name=" + name + " bytes=" + pcx.length);
    }

    public boolean PTK_DrawPcxGraphics(int x, int y, String name) {
        return write("IMAGE x=" + x + " y=" + y + " name=" + name);
    }

    public boolean PTK_PrintLabel(int sets, int copies) {
        return write("PRINT sets=" + sets + " copies=" + copies);
    }

    public boolean PTK_PcxGraphicsDel(String name) {
        return write("IMAGE_DELETE name=" + name);
    }

    private synchronized void open(Socket socket, OutputStream out) {
        PTK_CloseConnectWiFi();
        this.socket = socket;
        this.out = out;
    }

    /** Sends one UTF-8 line; a failed write closes the link. */
    private synchronized boolean write(String line) {
        if (out == null) {
            return false;
        }
        try {
            out.write((line + "\n").getBytes(Charset.forName("UTF-8")));
            out.flush();
            return true;
        } catch (IOException e) {
            PTK_CloseConnectWiFi();
            return false;
        }
    }
}
