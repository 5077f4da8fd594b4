/*
 * Contract for starting and stopping a reader scan, with found devices reported through
 * ScanListener.onDeviceFound.
 */
package com.zalratec.ble;

public interface ReaderScanner {
	interface ScanListener {
		void onDeviceFound(BleDevice device2);
	}

	void scanForBleReader();
	
	void stopScan();
}
