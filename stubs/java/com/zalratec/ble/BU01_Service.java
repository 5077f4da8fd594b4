// Stand-in for the BU01 reader SDK's missing BU01_Service (Bu01ServiceImpl implements it).
package com.zalratec.ble;

public interface BU01_Service {
    interface Callback {
        void onDiscoverBleReader(BU01_Reader reader);
    }

    void scanForBU01BleReader();

    void stopScan();
}
