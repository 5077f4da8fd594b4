/*
 * Scanner that wraps each found device as a Bu01ReaderImpl and passes it to the callback given to
 * the constructor. connectReader instead builds a reader straight from a known address, without
 * scanning.
 */
package com.zalratec.ble.impl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.zalratec.ble.BU01_Reader;
import com.zalratec.ble.BU01_Service;
import com.zalratec.ble.BleDevice;
import com.zalratec.ble.ReaderException;

public class Bu01ServiceImpl extends BleScannerImpl implements BU01_Service{

    public Bu01ServiceImpl(Context context, BU01_Service.Callback callback) {
        super(context);
        setListener(new ScanListener() {
            @Override
            public void onDeviceFound(BleDevice devie) {
                callback.onDiscoverBleReader(new Bu01ReaderImpl(devie));
            }
        });
    }

    public BU01_Reader connectReader(String declaredAddress) {
        BluetoothAdapter adapter = getAdapter();
        // getRemoteDevice throws IllegalArgumentException for a malformed address.
        BluetoothDevice device = adapter.getRemoteDevice(declaredAddress);
        if(device == null) {
            throw new ReaderException(-2, "Bluetooth is not found");
        }
        // No scan result exists here, so the signal strength is recorded as 0.
        return new Bu01ReaderImpl(new GattDevice(device, 0));
    }
}
