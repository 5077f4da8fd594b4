package com.zalratec.ble;

import android.content.Context;

/**
 * A link to one BLE reader: connect starts the connection, send writes raw bytes, and events
 * arrive through DeviceCallback.
 */
public interface BleDevice {
	interface DeviceCallback {
		void onConnected();

		void onDisconnected();

		void onData(byte[] data);
	}

	String getName();

	/**
	 * Connect to the bluetooth device asynchronously.
	 * 
	 * @param context
	 *            Android Context
	 * @param callback
	 *            callback for device events.
	 */
	void connect(Context context, DeviceCallback callback);

	void send(byte[] data);

	String getAddress();

	int getRssi();

	/**
	 * Disconnect from the device and close it. It is OK to call this on an
	 * already closed device.
	 */
	void disconnect();
}
