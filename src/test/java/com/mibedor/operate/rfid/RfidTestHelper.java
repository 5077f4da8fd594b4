/*
 * Gives the RFID tests the web shell, the page inside it, readers of the bridge's last script, and
 * a fake BU01 reader on Robolectric's Bluetooth shadows. The page helpers find the first DWebView
 * in the shell's views and parse dsbridge handle scripts with PAGE_CALL. Bu01Reader advertises to
 * the running BLE scans and waits for the app's next GATT connection. It then takes the app's
 * place as GATT callback, forwarding the connection, discovery, descriptor, MTU and write events.
 * It answers each characteristic write with frames built by frame and hex, notified in 20-byte
 * pieces. A connection must be awaited before it is accepted, answered, dropped or checked for
 * close, since those steps use the GATT and callback found then.
 */
package com.mibedor.operate.rfid;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.mibedor.operate.view.webview.dsbridge.DSWebActivity;
import com.zalratec.ble.impl.Crc16;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import wendu.dsbridge.DWebView;

/** Shared steps of the RFID tests: the web shell a page runs in, and a BU01 reader on Robolectric's GATT. */
final class RfidTestHelper {

    /**
     * Group 1 is the call number; group 2 is everything after the first comma up to the last
     * parenthesis. For example, "window._dsbridgeHandle(3,"getRfid",[..])" gives 3 and
     * "getRfid",[..]. The whole script must match.
     */
    private static final Pattern PAGE_CALL = Pattern.compile("window\\._dsbridgeHandle\\((\\d+),(.*)\\)");

    private RfidTestHelper() {
    }

    /** The main web shell on a page, as LoginActivity opens it. */
    static ActivityController<DSWebActivity> startShell() {
        Bundle extras = new Bundle();
        extras.putString(DSWebActivity.KEY_WEB_URL, "http://127.0.0.1/index.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DSWebActivity.class).putExtras(extras);
        // setup takes the activity through its start-up lifecycle, so the page's web view is in
        // place on return.
        return Robolectric.buildActivity(DSWebActivity.class, intent).setup();
    }

    static DWebView page(DSWebActivity shell) {
        return find((ViewGroup) shell.getWindow().getDecorView());
    }

    /**
     * Depth-first over the view tree in child order; returns the first DWebView found, or null
     * when there is none.
     */
    private static DWebView find(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof DWebView) {
                return (DWebView) child;
            }
            if (child instanceof ViewGroup) {
                DWebView found = find((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static String lastScript(DWebView page) {
        // The last script the page evaluated, which may be a bridge answer or a call into the
        // page.
        return shadowOf(page).getLastEvaluatedJavascript();
    }

    /** Count of native calls into the page so far (the bridge numbers them). */
    static int pageCalls(DWebView page) {
        // String.valueOf turns a null script into "null", which does not match. So no script
        // counts as 0, and so does an answer script.
        Matcher m = PAGE_CALL.matcher(String.valueOf(lastScript(page)));
        return m.matches() ? Integer.parseInt(m.group(1)) : 0;
    }

    /** The last native call into the page, as `handler,[args]`. */
    static String lastPageCall(DWebView page) {
        Matcher m = PAGE_CALL.matcher(String.valueOf(lastScript(page)));
        // null when the last script is not a call into the page, such as a bridge answer.
        return m.matches() ? m.group(2) : null;
    }

    static void idle() {
        // Runs the tasks already due on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Moves the main looper's clock on by millis, running the tasks that fall due on the way.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** One frame as the reader sends it (FrameParser's layout, CRC over type..tail). */
    private static byte[] frame(int type, int cmd, byte[] data) {
        // Layout: 0xBB, type, command, two-byte big-endian data length, data, 0x7E, two-byte CRC.
        // That is eight bytes besides the data, so a 1-byte payload gives a 9-byte frame.
        byte[] out = new byte[data.length + 8];
        out[0] = (byte) 0xBB;
        out[1] = (byte) type;
        out[2] = (byte) cmd;
        out[3] = (byte) (data.length >> 8);
        out[4] = (byte) data.length;
        System.arraycopy(data, 0, out, 5, data.length);
        out[out.length - 3] = 0x7E;
        // The CRC goes high byte first into the last two bytes.
        short crc = Crc16.crc16Range(out, 1, out.length - 3);
        out[out.length - 2] = (byte) (crc >> 8);
        out[out.length - 1] = (byte) crc;
        return out;
    }

    static byte[] hex(String s) {
        // Two hex digits per byte, upper or lower case, so "1A85" gives 0x1A, 0x85. An odd last
        // digit is dropped, and a non-hex digit throws NumberFormatException.
        byte[] b = new byte[s.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }
        return b;
    }

    /**
     * A BU01 reader: advertises its service, takes the app's GATT connection and answers the
     * commands the app writes (inventory 0x22, set power 0xB6) with notification frames.
     */
    static final class Bu01Reader extends BluetoothGattCallback {
        /**
         * UUIDs on the Bluetooth base UUID. CCC is the standard Client Characteristic
         * Configuration descriptor, which the app writes to turn notifications on.
         */
        private static final UUID SERVICE = UUID.fromString("0000FFB0-0000-1000-8000-00805f9b34fb");
        private static final UUID CMD_LINE = UUID.fromString("0000FFB1-0000-1000-8000-00805f9b34fb");
        private static final UUID DATA_LINE = UUID.fromString("0000FFB2-0000-1000-8000-00805f9b34fb");
        private static final UUID CCC = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

        final BluetoothDevice device;
        /** Tags in the field, as EPC and TID hex. */
        final List<String[]> tags = new ArrayList<String[]>();
        /** Command codes the app has written, in order. */
        final List<Integer> commands = new ArrayList<Integer>();
        /** Status byte ending each inventory (0 = success). */
        int inventoryStatus = 0;
        /** Last power (dBm) set by the app, or -1. */
        int power = -1;

        /**
         * Number of GATT connections the device already had. awaitConnect takes the one at this
         * index and moves the index on, so each call waits for a newer connection.
         */
        private int gatts;
        private BluetoothGatt gatt;
        /**
         * The app's own callback, taken from the shadow in accept; the overridden events are
         * passed on to it.
         */
        private BluetoothGattCallback app;
        /**
         * CMD_LINE, the characteristic every reply is notified on.
         */
        private BluetoothGattCharacteristic notifier;

        Bu01Reader(String mac, String name) {
            device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
            shadowOf(device).setName(name);
            gatts = shadowOf(device).getBluetoothGatts().size();
        }

        /** Sends one advertisement to the running BLE scans: the BU01 service or another (battery). */
        static void advertise(BluetoothDevice device, boolean bu01Service) {
            // One advertising structure: length 3, type 0x03 (complete list of 16-bit service
            // UUIDs), then the UUID low byte first. That is 0xFFB0 for the BU01 service, or 0x180F
            // for battery.
            byte[] adv = {3, 0x03, (byte) (bu01Service ? 0xB0 : 0x0F), (byte) (bu01Service ? 0xFF : 0x18)};
            // parseFromBytes is reached by reflection because it lies outside the public API.
            ScanRecord record = ReflectionHelpers.callStaticMethod(ScanRecord.class, "parseFromBytes",
                    ClassParameter.from(byte[].class, adv));
            ScanResult result = new ScanResult(device, record, -50, 0);
            BluetoothLeScanner scanner = BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner();
            // Every scan callback registered on the scanner gets the same result.
            for (ScanCallback callback : shadowOf(scanner).getScanCallbacks()) {
                callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }
        }

        /** Waits (up to 10 s) for the app to open a new GATT connection, then accepts it. */
        void acceptConnection() throws InterruptedException {
            awaitConnect();
            accept();
        }

        /** Waits (up to 10 s) for the app to open a new GATT connection. */
        void awaitConnect() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            // Polls every 20 ms, idling the main looper so the app's posted work can open the
            // connection, until a new GATT appears or 10 s pass. After a timeout, the get below
            // throws IndexOutOfBoundsException.
            while (shadowOf(device).getBluetoothGatts().size() == gatts && System.currentTimeMillis() < end) {
                idle();
                Thread.sleep(20);
            }
            gatt = shadowOf(device).getBluetoothGatts().get(gatts++);
        }

        /** Accepts the connection: service discovery, notifications and MTU as the reader answers them. */
        void accept() {
            ShadowBluetoothGatt shadow = shadowOf(gatt);
            app = shadow.getGattCallback();
            // The callback is swapped before the link is reported up, so every later shadow
            // callback for this GATT comes here first and is forwarded.
            shadow.setGattCallback(this);
            BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
            // Replies go out on CMD_LINE, which only notifies; DATA_LINE takes the app's writes
            // and also notifies.
            notifier = characteristic(CMD_LINE, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
            service.addCharacteristic(notifier);
            service.addCharacteristic(characteristic(DATA_LINE,
                    BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_NOTIFY));
            shadow.addDiscoverableService(service);
            // Reported straight to the app; idle then runs whatever the app posts in reply.
            app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
            idle();
        }

        /** Waits (up to 10 s) for the app to open a new GATT connection, then refuses it. */
        void refuseConnection() throws InterruptedException {
            awaitConnect();
            // No callback is swapped here: the app's callback gets a failure status with the link
            // down.
            shadowOf(gatt).getGattCallback().onConnectionStateChange(gatt, 133, BluetoothProfile.STATE_DISCONNECTED);
            idle();
        }

        /** The link drops on the reader's side. */
        void dropConnection() {
            // Uses the callback and GATT stored by accept, so the connection must have been
            // accepted first.
            app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED);
            idle();
        }

        private static BluetoothGattCharacteristic characteristic(UUID uuid, int properties) {
            BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid, properties,
                    BluetoothGattCharacteristic.PERMISSION_WRITE);
            // Each characteristic carries a CCC descriptor, so the app's notification setup has a
            // descriptor to write.
            c.addDescriptor(new BluetoothGattDescriptor(CCC, BluetoothGattDescriptor.PERMISSION_WRITE));
            return c;
        }

        /**
         * How often a command code was written; for example, count(0x22) gives the number of
         * inventories.
         */
        int count(int command) {
            int n = 0;
            for (Integer c : commands) {
                if (c == command) {
                    n++;
                }
            }
            return n;
        }

        /** Replies to a command as one byte stream, sent in notifications of up to 20 bytes. */
        private void answer(byte[] command) {
            // The command byte sits at index 2 of the written frame. Every code is recorded,
            // including ones this reader does not answer.
            int cmd = command[2] & 0xFF;
            commands.add(cmd);
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            if (cmd == 0x22) {
                for (String[] tag : tags) {
                    byte[] epc = hex(tag[0]);
                    byte[] tid = hex(tag[1]);
                    byte[] data = new byte[2 + epc.length + tid.length];
                    // Tag data starts with the EPC length in 16-bit words shifted left by 3, then
                    // a zero byte. A 12-byte EPC gives 6 << 3 = 0x30. The EPC and TID bytes
                    // follow.
                    data[0] = (byte) ((epc.length / 2) << 3);
                    System.arraycopy(epc, 0, data, 2, epc.length);
                    System.arraycopy(tid, 0, data, 2 + epc.length, tid.length);
                    // One type-0x02 frame per tag, of data length + 8 bytes: a 12-byte EPC with an
                    // 8-byte TID gives 22 data bytes and a 30-byte frame.
                    reply.write(frame(0x02, 0x22, data), 0, data.length + 8);
                }
                // A type-0x03 frame holding inventoryStatus ends every inventory, also when there
                // are no tags.
                reply.write(frame(0x03, 0x22, new byte[]{(byte) inventoryStatus}), 0, 9);
            } else if (cmd == 0xB6) {
                // The command's first data byte is taken as the power; read as a signed byte,
                // values above 127 come out negative.
                power = command[5];
                // Acknowledged with a type-0x01 frame holding 0.
                reply.write(frame(0x01, 0xB6, new byte[]{0}), 0, 9);
            }
            byte[] bytes = reply.toByteArray();
            // The reply is cut into 20-byte notifications, the last one shorter, so 39 bytes go as
            // 20 and 19. Any other command gives an empty reply and no notification.
            for (int i = 0; i < bytes.length; i += 20) {
                // The value is set before each callback because the app reads it from the
                // characteristic it is handed.
                notifier.setValue(Arrays.copyOfRange(bytes, i, Math.min(i + 20, bytes.length)));
                app.onCharacteristicChanged(gatt, notifier);
            }
        }

        boolean closed() {
            // Needs a connection from awaitConnect; true once the app has closed that GATT.
            return shadowOf(gatt).isClosed();
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            app.onDescriptorWrite(g, descriptor, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            // The write result is forwarded first, then answered on the same thread, so the
            // notifications arrive after the app's write callback.
            app.onCharacteristicWrite(g, characteristic, status);
            answer(characteristic.getValue());
        }
    }
}
