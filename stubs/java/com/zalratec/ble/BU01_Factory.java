// Stand-in for the BU01 reader SDK's missing BU01_Factory: builds the first commit's impl classes.
package com.zalratec.ble;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.zalratec.ble.impl.Bu01ReaderImpl;
import com.zalratec.ble.impl.Bu01ServiceImpl;
import com.zalratec.ble.impl.GattDevice;

public class BU01_Factory {

    public static BU01_Service bu01(Context context, BU01_Service.Callback callback) {
        return new Bu01ServiceImpl(context, callback);
    }

    public static BU01_Reader bu01ByAddress(Context context, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            throw new ReaderException(-1, "Bluetooth is not supported");
        }
        // RSSI is 0: the device comes from an address, not from a scan.
        return new Bu01ReaderImpl(new GattDevice(adapter.getRemoteDevice(address), 0));
    }
}
