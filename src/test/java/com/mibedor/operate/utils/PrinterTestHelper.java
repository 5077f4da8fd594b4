/*
 * Supplies the printer tests with a sale job and goods labels parsed from fixed JSON, and with
 * fake printers whose received text the tests search. saleJob splits SALE_JSON into the ticket
 * header, lines, payments and cards the drivers take; labels parses LABEL_JSON. WifiPrinter
 * collects every byte sent to a loopback ServerSocket. BtPrinter pairs one device and drains the
 * sockets RecordingBluetoothDevice hands out, so it must exist before the driver under test
 * connects. assertTicket and assertLabel poll a printer's text while idling the main looper, and
 * awaitToast and idleFor give background work time to report.
 */
package com.mibedor.operate.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.operate.bean.CustomerCards;
import com.mibedor.operate.bean.GoodTagBean;
import com.mibedor.operate.bean.OrderPayWayBean;
import com.mibedor.operate.bean.SalePrintDto;
import com.mibedor.operate.bean.SalesDtlBean;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Print jobs as the page sends them, and printers on this machine: a ServerSocket for Wi-Fi, a
 * paired Robolectric Bluetooth device whose sockets are read back for Bluetooth.
 */
public class PrinterTestHelper {

    /**
     * Values written into the JSON below and searched for in the printed text.
     */
    public static final String ORDER_NO = "RS20240501000123";
    public static final String STYLE_1 = "ST1001";
    public static final String STYLE_2 = "ST1002";
    /**
     * Written into SALE_JSON both as numbers and as the payment's amount string.
     */
    public static final String TOTAL = "498.5";
    public static final String BARCODE = "6901234567892";
    public static final String LABEL_STYLE = "ST2001";

    /** printSaleList's gDataStr: one order with two lines and one payment. */
    public static final String SALE_JSON = "{\"orders\":[{\"orderNo\":\"" + ORDER_NO + "\",\"qty\":2,"
            + "\"createTime\":\"2024-05-01 10:00:00\",\"payTime\":\"2024-05-01 10:01:00\",\"reprint\":0,"
            + "\"shopName\":\"一号店\",\"companyName\":\"示例公司\",\"assistantName\":\"张三\",\"vipNo\":\"\","
            + "\"tagPriceAmount\":698.0,\"salePriceAmount\":498.5,\"allAmount\":" + TOTAL + ",\"amount\":" + TOTAL + ","
            + "\"remainAmount\":0,\"baseScore\":0,\"proScore\":0,\"outDate\":\"2024-05-01\",\"businessTypeStr\":\"零售\","
            + "\"orderDtls\":["
            + "{\"itemCode\":\"BL01ITEM0001\",\"styleNo\":\"" + STYLE_1 + "\",\"itemName\":\"男鞋\",\"brandNo\":\"BL01\","
            + "\"colorNo\":\"BK\",\"sizeNo\":\"250\",\"qty\":1,\"tagPrice\":399.0,\"salePrice\":299.5,\"discPrice\":299.5,"
            + "\"settlePrice\":299.5,\"amount\":299.5,\"itemDiscount\":0.75,\"discountCode\":\"A1\"},"
            + "{\"itemCode\":\"BL01ITEM0002\",\"styleNo\":\"" + STYLE_2 + "\",\"itemName\":\"女鞋\",\"brandNo\":\"BL01\","
            + "\"colorNo\":\"RD\",\"sizeNo\":\"230\",\"qty\":1,\"tagPrice\":299.0,\"salePrice\":199.0,\"discPrice\":199.0,"
            + "\"settlePrice\":199.0,\"amount\":199.0,\"itemDiscount\":0.67,\"discountCode\":\"A1\"}],"
            + "\"orderPaywayList\":[{\"payName\":\"现金\",\"amount\":\"" + TOTAL + "\"}]}],"
            + "\"customerCards\":\"[]\"}";

    /** printGoodTagList's key: one goods label. */
    public static final String LABEL_JSON = "[{\"barcode\":\"" + BARCODE + "\",\"itemCode\":\"BL01ITEM0003\","
            + "\"itemName\":\"休闲鞋\",\"styleNo\":\"" + LABEL_STYLE + "\",\"colorName\":\"黑色\",\"sizeNo\":\"240\","
            + "\"mainqdb\":\"牛皮\",\"shopNo\":\"KS01\",\"count\":1}]";

    private static final Gson GSON = new Gson();

    /** The sale ticket job built from SALE_JSON as the page's printSaleList has it built. */
    public static class SaleJob {
        public SalePrintDto dto;
        public List<SalesDtlBean> lines;
        public List<OrderPayWayBean> payWays;
        public List<CustomerCards> cards;
    }

    public static SaleJob saleJob() throws Exception {
        JSONObject data = new JSONObject(SALE_JSON);
        JSONObject order = data.getJSONArray("orders").getJSONObject(0);
        SaleJob job = new SaleJob();
        job.lines = GSON.fromJson(order.getJSONArray("orderDtls").toString(),
                new TypeToken<List<SalesDtlBean>>() {
                }.getType());
        job.payWays = GSON.fromJson(order.getJSONArray("orderPaywayList").toString(),
                new TypeToken<List<OrderPayWayBean>>() {
                }.getType());
        // customerCards holds JSON text, not an array, so it is read as a string and parsed again;
        // "[]" gives an empty list.
        job.cards = GSON.fromJson(data.optString("customerCards"), new TypeToken<List<CustomerCards>>() {
        }.getType());
        // The lines and payments were parsed above before being removed here, so the header is
        // parsed from the order's remaining fields only.
        order.remove("orderDtls");
        order.remove("orderPaywayList");
        job.dto = GSON.fromJson(order.toString(), SalePrintDto.class);
        // The print count comes from reprint, 0 here; optInt also gives 0 when the field is
        // missing.
        job.dto.setprintSum(order.optInt("reprint"));
        return job;
    }

    public static List<GoodTagBean> labels() {
        return GSON.fromJson(LABEL_JSON, new TypeToken<List<GoodTagBean>>() {
        }.getType());
    }

    /** What a printer received so far. */
    public interface Printer {
        String received();
    }

    /**
     * Waits up to 10 s, idling the main looper, until the printer received every part; returns
     * what it received.
     */
    private static String awaitPrinted(Printer printer, String... parts) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        String text = printer.received();
        // Polls every 20 ms, idling the main looper, until all parts have arrived or 10 s pass. On
        // a timeout the partial text is returned and the caller's assertion fails with it.
        while (!containsAll(text, parts) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            text = printer.received();
        }
        return text;
    }

    /** The ticket reached the printer with the order number, both goods codes and the total. */
    public static void assertTicket(Printer printer) throws InterruptedException {
        String text = awaitPrinted(printer, ORDER_NO, STYLE_1, STYLE_2, TOTAL);
        // The received text is the failure message, so a failure shows what did arrive.
        assertTrue(text, containsAll(text, ORDER_NO, STYLE_1, STYLE_2, TOTAL));
    }

    /** The label reached the printer with its barcode and goods code. */
    public static void assertLabel(Printer printer) throws InterruptedException {
        String text = awaitPrinted(printer, BARCODE, LABEL_STYLE);
        assertTrue(text, containsAll(text, BARCODE, LABEL_STYLE));
    }

    private static boolean containsAll(String text, String... parts) {
        for (String part : parts) {
            // Plain substring search; an empty parts list passes.
            if (!text.contains(part)) {
                return false;
            }
        }
        return true;
    }

    /** Puts the device on Wi-Fi, which the Wi-Fi printer drivers check before they link. */
    public static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi entry is marked connected and available.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
    }

    /** Waits up to 10 s, idling the main looper, for the toast; returns the latest toast. */
    public static String awaitToast(String toast) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        // Returns the latest toast even after a timeout, so assertEquals reports the toast that
        // actually showed.
        while (!toast.equals(ShadowToast.getTextOfLatestToast()) && System.currentTimeMillis() < end) {
            idleFor(20);
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Idles the main looper for a while so that background work can report. */
    public static void idleFor(long ms) throws InterruptedException {
        // Counted in wall-clock time: each round idles the looper and sleeps 20 ms so background
        // threads can run and post. A value of 0 or less idles nothing.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A Wi-Fi printer: a ServerSocket on 127.0.0.1 keeping every byte it is sent. */
    public static class WifiPrinter implements Printer, Closeable {
        private final ServerSocket server;
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        public WifiPrinter(int port) throws IOException {
            // Backlog 5, bound to loopback only; port 0 takes a free port, which getPort returns.
            server = new ServerSocket(port, 5, InetAddress.getByName("127.0.0.1"));
            Thread accept = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (true) {
                            // One reader thread per accepted connection; the loop ends when close
                            // makes accept throw.
                            read(server.accept());
                        }
                    } catch (IOException ignored) {
                        // closed
                    }
                }
            });
            // Daemon threads do not keep the JVM running after the tests end.
            accept.setDaemon(true);
            accept.start();
        }

        public int getPort() {
            return server.getLocalPort();
        }

        private void read(final Socket socket) {
            Thread reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] buf = new byte[4096];
                    try {
                        InputStream in = socket.getInputStream();
                        int n;
                        // Reads until the peer closes the stream (-1). All connections append to
                        // the same buffer under its lock, so received sees them all.
                        while ((n = in.read(buf)) > 0) {
                            synchronized (bytes) {
                                bytes.write(buf, 0, n);
                            }
                        }
                        socket.close();
                    } catch (IOException ignored) {
                        // peer gone
                    }
                }
            });
            reader.setDaemon(true);
            reader.start();
        }

        @Override
        public String received() {
            synchronized (bytes) {
                // Decodes everything received so far as UTF-8, on every call.
                return new String(bytes.toByteArray(), Charset.forName("UTF-8"));
            }
        }

        @Override
        public void close() throws IOException {
            server.close();
        }
    }

    /**
     * Gives a new RFCOMM socket on each call, as a device does (the stock shadow hands out one
     * socket for the whole test, dead once closed), and keeps them so a test can read them.
     */
    @Implements(BluetoothDevice.class)
    public static class RecordingBluetoothDevice extends ShadowBluetoothDevice {
        /**
         * Driver threads add sockets while the test thread iterates over them, hence a
         * copy-on-write list; each BtPrinter clears it.
         */
        static final List<BluetoothSocket> SOCKETS = new CopyOnWriteArrayList<BluetoothSocket>();

        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) {
            // A fresh shadowed socket per call, recorded before it is returned.
            BluetoothSocket socket = Shadow.newInstanceOf(BluetoothSocket.class);
            SOCKETS.add(socket);
            return socket;
        }
    }

    /**
     * A paired Bluetooth printer (needs RecordingBluetoothDevice among the test's shadows); it
     * reads what the app wrote to its sockets in the given charset.
     */
    public static class BtPrinter implements Printer {
        private final Charset charset;
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

        public BtPrinter(String name, int deviceClass, String charset) {
            this.charset = Charset.forName(charset);
            // Sockets of an earlier printer are dropped, so received reads only this printer's.
            RecordingBluetoothDevice.SOCKETS.clear();
            // Both Bluetooth permissions are granted before the device is paired.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            shadowOf(adapter).setEnabled(true);
            // One device at a fixed address, bonded, with the given name and class. It becomes the
            // adapter's only bonded device, replacing any earlier one.
            BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
            ShadowBluetoothDevice shadow = shadowOf(device);
            shadow.setName(name);
            shadow.setBondState(BluetoothDevice.BOND_BONDED);
            // BluetoothClass is built from the raw int through its constructor by reflection,
            // outside the public API.
            shadow.setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                    ReflectionHelpers.ClassParameter.from(int.class, deviceClass)));
            shadowOf(adapter).setBondedDevices(Collections.singleton(device));
        }

        /**
         * Waits for the job's last toast, the link's close and the worker's end just after it, so
         * the driver takes the next job.
         */
        public void awaitDone() throws InterruptedException {
            // The finished toast is required first. Toasts are then reset, so a later awaitToast
            // for the same text waits for a new one.
            assertEquals("打印数据发送完成", awaitToast("打印数据发送完成"));
            ShadowToast.reset();
            long end = System.currentTimeMillis() + 10000;
            // Drains the sockets while any is still connected, for up to 10 s. A piped sink has a
            // bounded buffer, so reading keeps the driver's writes from blocking.
            while (anyOpen() && System.currentTimeMillis() < end) {
                received();
                idleFor(20);
            }
            // A further 200 ms lets the driver's worker end after the link closes.
            idleFor(200);
        }

        private boolean anyOpen() {
            for (BluetoothSocket socket : RecordingBluetoothDevice.SOCKETS) {
                if (socket.isConnected()) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public String received() {
            byte[] buf = new byte[4096];
            // Takes whatever each socket's sink holds now, without blocking, and appends it. Sinks
            // are consumed, so the buffer keeps bytes read by earlier calls.
            for (BluetoothSocket socket : RecordingBluetoothDevice.SOCKETS) {
                PipedInputStream sink = shadowOf(socket).getOutputStreamSink();
                try {
                    int n;
                    while ((n = Math.min(sink.available(), buf.length)) > 0) {
                        n = sink.read(buf, 0, n);
                        bytes.write(buf, 0, n);
                    }
                } catch (IOException ignored) {
                    // socket closed
                }
            }
            // Decoded in the printer's charset from all bytes read so far.
            return new String(bytes.toByteArray(), charset);
        }
    }
}
