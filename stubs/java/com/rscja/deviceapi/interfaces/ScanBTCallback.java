// Stand-in for the rscja UHF BLE reader SDK (not served): Bluetooth scan result callback.
package com.rscja.deviceapi.interfaces;

import android.bluetooth.BluetoothDevice;

public interface ScanBTCallback {
    void getDevices(BluetoothDevice device, int rssi, byte[] scanRecord);
}
