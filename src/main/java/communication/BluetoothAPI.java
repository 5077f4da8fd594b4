/*
 * Manages one RFCOMM connection to a Bluetooth printer through a lazily created singleton that
 * holds the adapter, the chosen device and the socket. getBondedDevices lists paired printers,
 * openDevice connects by MAC address and replaces any earlier socket, and writeBuffer and
 * readBuffer then use that socket's streams, so they need a prior successful openDevice.
 * closeDevice drops the device and closes the socket. Results come back as int codes, except that
 * writeBuffer lets IOException reach the caller.
 */
package communication;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;

public class BluetoothAPI {
    /**
     * Largest chunk passed to one OutputStream.write call in writeBuffer.
     */
    public static final int WRITEBYTEMAX = 4096;
    /**
     * Status codes from openDevice and closeDevice; ERR_PROCESSING is also the starting value when
     * no step succeeds.
     */
    public static final int POS_SUCCESS = 1000;
    public static final int POS_FAIL = 1002;
    public static final int ERR_PROCESSING = 1001;
    /**
     * Returned by getState when there is no adapter; same value as BluetoothAdapter.STATE_OFF.
     */
    public static final int STATE_OFF = 10;
    /**
     * 06 << 8 = 0x600 (1536), matched against getMajorDeviceClass(); it equals the platform's
     * imaging major device class.
     */
    public static final int DEVICECLASS = 06 << 8;
    /**
     * Service record UUID used to create the RFCOMM socket in openDevice.
     */
    private static final UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Returned by readBuffer when more bytes are available than the caller's array can hold.
     */
    public static final int PARA_ERR_BUFFERLENSHORT = -5;

    private static BluetoothAPI bluetoothManager;
    private BluetoothAdapter btAdapter;
    private BluetoothSocket btSocket;
    private BluetoothDevice btDevice;

    /**
     * getDefaultAdapter returns null when the hardware has no Bluetooth, which is why later
     * methods check btAdapter.
     */
    BluetoothAPI() {
        this.btAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * Synchronized so concurrent first calls cannot create two instances.
     */
    public static synchronized BluetoothAPI getInstance() {
        if (bluetoothManager == null) {
            bluetoothManager = new BluetoothAPI();
        }
        return bluetoothManager;
    }

    /**
     * Appends each matching paired device to device[0] as "name|address@" and returns how many
     * were appended; a device matches only if it is in the imaging major class and its name
     * contains one of two model strings.
     */
    public int getBondedDevices(String[] device) {
        int nNum = 0;
        Set<BluetoothDevice> btDeviceNum = btAdapter.getBondedDevices();
        if (!btDeviceNum.isEmpty()) {
            Iterator<BluetoothDevice> iterator = btDeviceNum.iterator();
            while (iterator.hasNext()) {
                BluetoothDevice bluetoothDevice = iterator.next();
                BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();
                if (bluetoothClass.getMajorDeviceClass() == DEVICECLASS) {
                    if (bluetoothDevice.getName().contains("BTP-P32") || bluetoothDevice.getName().contains("BTP-P33LB")) {
                        device[0] = device[0] + bluetoothDevice.getName() + "|" +
                                bluetoothDevice.getAddress() + "@";
                        nNum++;
                    }
                }
            }
        }
        return nNum;
    }

    public int openDevice(String macAddress) {
        int result = ERR_PROCESSING;
        if (btAdapter != null) {
            // An invalid address skips every step and leaves ERR_PROCESSING.
            if (BluetoothAdapter.checkBluetoothAddress(macAddress)) {
                btDevice = btAdapter.getRemoteDevice(macAddress);
                // Only a name containing the second model string is connected; any other valid
                // device yields POS_FAIL and the socket is left untouched.
                if (btDevice.getName().contains("BTP-P33LB")) {
                    try {
                        // An earlier socket is closed before being replaced, so only one
                        // connection is held.
                        if (btSocket != null) {
                            try {
                                btSocket.close();
                            } catch (IOException ignored) {
                            }
                        }
                        btSocket = btDevice.createRfcommSocketToServiceRecord(uuid);
                        // connect() blocks until the link is made or throws; on failure the new
                        // socket is closed and ERR_PROCESSING is returned.
                        btSocket.connect();
                        result = POS_SUCCESS;
                    } catch (Exception e) {
                        Log.e("snbc OpenDevice", "OpenDevice fail" + e);
                        if (btSocket != null) {
                            try {
                                btSocket.close();
                            } catch (IOException ignored) {
                            }
                        }
                    }
                } else {
                    result = POS_FAIL;
                }
            }
        }

        return result;
    }

    public int closeDevice() {
        int result = ERR_PROCESSING;
        // The device is cleared before closing, so it is forgotten even when close fails.
        if (btDevice != null) {
            btDevice = null;
        }

        try {
            // With no socket open this still reports POS_SUCCESS.
            if (null != btSocket) {
                btSocket.close();
            }
            result = POS_SUCCESS;
        } catch (IOException e) {
            result = ERR_PROCESSING;
            Log.e("snbc CloseDevice", "CloseDevice fail" + e);
        }

        return result;
    }

    public int getState() {
        int result = STATE_OFF;

        if (btAdapter != null) {
            result = btAdapter.getState();
        }

        return result;
    }

    /**
     * Sends the whole array and returns its length, splitting arrays longer than WRITEBYTEMAX into
     * full chunks plus a remainder; for example, 10000 bytes give modeLen 2 and resLen 1808, so
     * three writes of 4096, 4096 and 1808.
     */
    public int writeBuffer(byte[] writeBuffer) throws IOException {
        int result = 0;
        OutputStream outputStream = btSocket.getOutputStream();
        if (null != outputStream) {
            int nBytesToWrite = writeBuffer.length;
            // Works on a copy, so the caller's array is only read.
            byte[] desBuf = new byte[nBytesToWrite];
            Arrays.fill(desBuf, (byte) 0);
            System.arraycopy(writeBuffer, 0, desBuf, 0, nBytesToWrite);
            int offset = 0;
            if (desBuf.length > WRITEBYTEMAX) {
                byte[] tempBuf = new byte[WRITEBYTEMAX];
                Arrays.fill(tempBuf, (byte) 0);

                int modeLen = desBuf.length / WRITEBYTEMAX;
                int resLen = desBuf.length % WRITEBYTEMAX;

                for (int count = 0; count < modeLen; count++) {
                    System.arraycopy(desBuf, count * WRITEBYTEMAX + offset, tempBuf, 0, WRITEBYTEMAX);
                    outputStream.write(tempBuf);
                }

                // The remainder gets an exact-size array so no padding bytes are sent.
                if (resLen != 0) {
                    byte[] resBuf = new byte[resLen];
                    for (int i = 0; i < resLen; i++) {
                        resBuf[i] = desBuf[modeLen * WRITEBYTEMAX + offset + i];
                    }
                    outputStream.write(resBuf);
                }
            } else {
                outputStream.write(desBuf);
            }
            result = writeBuffer.length;
        }

        return result;
    }

    public int readBuffer(byte[] data) {
        int dataLen;
        if (null == data) {
            dataLen = 0;
        } else {
            try {
                // Only already buffered bytes are considered; when available() reports 0, read is
                // skipped and 0 means no data yet.
                dataLen = btSocket.getInputStream().available();
                // If the array cannot hold everything available, nothing is read; for example, 300
                // available bytes with a 256-byte array return -5.
                if (dataLen > data.length) {
                    dataLen = PARA_ERR_BUFFERLENSHORT;
                } else if (dataLen > 0) {
                    // Returns the count actually read, which may be below the available count.
                    dataLen = btSocket.getInputStream().read(data);
                }
            } catch (IOException e) {
                // Read errors are logged and reported as 0, the same as no data.
                dataLen = 0;
                Log.e("snbc ReadBuffer", "ReadBuffer fail" + e);
            }
        }

        return dataLen;
    }
}
