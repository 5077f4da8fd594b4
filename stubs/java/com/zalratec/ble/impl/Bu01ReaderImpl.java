// Stand-in for the BU01 reader SDK's missing impl.Bu01ReaderImpl: commands as frames over a BleDevice.
package com.zalratec.ble.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalratec.ble.BU01_Reader;
import com.zalratec.ble.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Commands go out as type 0x00 frames. Inventory (0x22) is answered by one notice frame (type
 * 0x02) per tag, data = PC(2) + EPC (PC bits 15-11 give its length in words) + TID, and ends with
 * a type 0x03 frame. Set power (0xB6, data = dBm) is answered by a type 0x01 frame. The first
 * data byte of an end or answer frame is the status: 0 is success, n is reported as -(200 + n).
 * One command at a time; callbacks run on the main looper.
 */
public class Bu01ReaderImpl implements BU01_Reader {
    static final byte TYPE_COMMAND = 0x00;
    static final byte TYPE_ANSWER = 0x01;
    static final byte TYPE_NOTICE = 0x02;
    static final byte TYPE_END = 0x03;
    static final byte CMD_INVENTORY = 0x22;
    static final byte CMD_SET_POWER = (byte) 0xB6;

    static final int DEVICE_NOT_OPENED = -201;
    static final int DEVICE_BUSY = -202;
    static final int COMMUNICATE_TIMEOUT = -301;
    static final int COMMUNICATE_ERROR = -302;
    private static final int REPLY_TIMEOUT_MS = 3000;

    private final BleDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private FrameParser parser = new FrameParser(false);
    private boolean connected;
    private boolean connecting;

    private byte pendingCmd;
    private SingleInventoryWithTidCallback inventoryCallback;
    private SetPowerCallback powerCallback;
    private List<TidEpcReply> tags;

    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            finish(COMMUNICATE_TIMEOUT);
        }
    };

    public Bu01ReaderImpl(BleDevice device) {
        this.device = device;
    }

    @Override
    public void connect(Context context, final Callback callback) {
        connecting = true;
        device.connect(context, new BleDevice.DeviceCallback() {
            @Override
            public void onConnected() {
                connecting = false;
                connected = true;
                callback.onConnect();
            }

            @Override
            public void onDisconnected() {
                connecting = false;
                connected = false;
                finish(DEVICE_NOT_OPENED);
                callback.onDisconnect();
            }

            @Override
            public void onData(byte[] data) {
                onReceived(data);
            }
        });
    }

    @Override
    public void disconnect() {
        device.disconnect();
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public boolean isConnecting() {
        return connecting;
    }

    @Override
    public String getName() {
        return device.getName();
    }

    @Override
    public String getAddress() {
        return device.getAddress();
    }

    @Override
    public int getRssi() {
        return device.getRssi();
    }

    @Override
    public void singleInventoryWithTid(SingleInventoryWithTidCallback callback) {
        int status = checkReady();
        if (status != 0) {
            callback.onResult(status, new ArrayList<TidEpcReply>());
            return;
        }
        inventoryCallback = callback;
        tags = new ArrayList<TidEpcReply>();
        send(CMD_INVENTORY, new byte[0]);
    }

    @Override
    public void setPower(SetPowerCallback callback, int power) {
        int status = checkReady();
        if (status != 0) {
            callback.onResult(status);
            return;
        }
        powerCallback = callback;
        send(CMD_SET_POWER, new byte[] {(byte) power});
    }

    private int checkReady() {
        if (!connected) {
            return DEVICE_NOT_OPENED;
        }
        return inventoryCallback != null || powerCallback != null ? DEVICE_BUSY : 0;
    }

    private void send(byte cmd, byte[] data) {
        pendingCmd = cmd;
        parser = new FrameParser(false);
        handler.postDelayed(timeoutRunnable, REPLY_TIMEOUT_MS);
        device.send(new Frame(TYPE_COMMAND, cmd, data).toBytes());
    }

    private void onReceived(byte[] data) {
        int r = parser.feed(data);
        while (r == FrameParser.FRAME_OK || r == FrameParser.FRAME_MORE || r == FrameParser.FRAME_PARTIAL) {
            onFrame(parser.takeFrame());
            r = parser.feed(new byte[0]);
        }
        if (r < 0) {
            parser = new FrameParser(false);
            finish(COMMUNICATE_ERROR);
        }
    }

    private void onFrame(Frame frame) {
        if (frame.cmd != pendingCmd) {
            return;
        }
        if (frame.type == TYPE_NOTICE && tags != null) {
            TidEpcReply tag = parseTag(frame.data);
            if (tag == null) {
                finish(COMMUNICATE_ERROR);
            } else {
                tags.add(tag);
            }
        } else if (frame.type == TYPE_END || frame.type == TYPE_ANSWER) {
            int status = frame.data.length == 0 ? 0 : frame.data[0] & 0xFF;
            finish(status == 0 ? 0 : -(200 + status));
        }
    }

    private static TidEpcReply parseTag(byte[] data) {
        if (data.length < 2) {
            return null;
        }
        int epcLength = ((data[0] & 0xFF) >> 3) * 2;
        if (data.length < 2 + epcLength) {
            return null;
        }
        byte[] epc = new byte[epcLength];
        System.arraycopy(data, 2, epc, 0, epcLength);
        byte[] tid = new byte[data.length - 2 - epcLength];
        System.arraycopy(data, 2 + epcLength, tid, 0, tid.length);
        return new TidEpcReply(epc, tid);
    }

    /** Ends the command in flight, if any, with the given status. */
    private void finish(int status) {
        handler.removeCallbacks(timeoutRunnable);
        SingleInventoryWithTidCallback inventory = inventoryCallback;
        SetPowerCallback power = powerCallback;
        List<TidEpcReply> found = tags;
        inventoryCallback = null;
        powerCallback = null;
        tags = null;
        if (inventory != null) {
            inventory.onResult(status, status == 0 ? found : new ArrayList<TidEpcReply>());
        } else if (power != null) {
            power.onResult(status);
        }
    }
}
