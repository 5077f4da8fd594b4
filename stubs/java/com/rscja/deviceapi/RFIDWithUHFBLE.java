// Stand-in for the rscja UHF BLE reader SDK (not served): keeps the scan callback for the host to report devices.
package com.rscja.deviceapi;

import com.rscja.deviceapi.interfaces.ScanBTCallback;

public class RFIDWithUHFBLE {
    private static RFIDWithUHFBLE instance;
    private ScanBTCallback scanCallback;

    public static synchronized RFIDWithUHFBLE getInstance() {
        if (instance == null) {
            instance = new RFIDWithUHFBLE();
        }
        return instance;
    }

    public void startScanBTDevices(ScanBTCallback callback) {
        scanCallback = callback;
    }

    public void stopScanBTDevices() {
        scanCallback = null;
    }

    /** The callback of the running scan, or null: the host reports found devices through it. */
    public ScanBTCallback getScanBTCallback() {
        return scanCallback;
    }
}
