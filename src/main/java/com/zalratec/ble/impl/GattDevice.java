/*
 * Drives one BLE peripheral over GATT. connect opens the link and arms a 31-second timeout, and
 * every gattCallback event except the MTU change is posted to the main looper, where the setup
 * chain runs. The chain is service discovery, lookup of the service and two characteristics,
 * notification on the command characteristic, then notification on the data characteristic, then
 * requestMtu, which cancels the timeout and reports onConnected. send splits outgoing bytes into
 * chunks written one at a time, each write completion starting the next. Every failure along the
 * way ends in disconnect, which closes the link and posts onDisconnected.
 */
package com.zalratec.ble.impl;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zalratec.ble.BleDevice;
import com.zalratec.ble.util.HexUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class GattDevice implements BleDevice {
	private static final UUID SERVICE_UUID = UUID
			.fromString("0000FFB0-0000-1000-8000-00805f9b34fb");
	private static final UUID CMD_CHAR_UUID = UUID
			.fromString("0000FFB1-0000-1000-8000-00805f9b34fb");
	private static final UUID DATA_CHAR_UUID = UUID
			.fromString("0000FFB2-0000-1000-8000-00805f9b34fb");
	private static final UUID CCC_DESCRIPTOR_UUID = UUID
			.fromString("00002902-0000-1000-8000-00805f9b34fb");

	/**
	 * 158 is requested as the MTU, and largeMtu is set only when the peer grants exactly this
	 * value.
	 */
	private static final int MTU_SIZE = 158;
	private static final int CONNECT_TIMEOUT_MS = 31000;

	private BluetoothDevice device;
	private BluetoothGatt gatt;
	private BluetoothGattService service;

	private BluetoothGattCharacteristic cmdCharacteristic;
	private BluetoothGattCharacteristic dataCharacteristic;
	private DeviceCallback callback;
	private Handler handler;
	private int rssi;
	/**
	 * Holds the chunks of the latest send still waiting to be written. writing is true while a
	 * write is in flight, so send starts the queue only when idle.
	 */
	private List<byte[]> pendingChunks;
	private boolean largeMtu = false;
	private boolean writing = false;

	public GattDevice(BluetoothDevice device, int rssi) {
		this.device = device;
		this.rssi = rssi;
		this.handler = new Handler(Looper.getMainLooper());
		this.pendingChunks = new ArrayList<byte[]>();
	}

	/**
	 * Each missing piece stops setup through logAndFail. On success nothing more happens here,
	 * because the next step runs when the descriptor write completes.
	 */
	private void handleServicesDiscovered(int status) {
		if (status != BluetoothGatt.GATT_SUCCESS) {
			handleError();
		} else {
			service = gatt.getService(SERVICE_UUID);
			if (service == null) {
				logAndFail("ACS Service cannot be found");
				return;
			}
			
			cmdCharacteristic = service.getCharacteristic(CMD_CHAR_UUID);
			if (cmdCharacteristic == null) {
				logAndFail("CMD LINE Characteristic cannot be found");
				return;
			}
			
			dataCharacteristic = service.getCharacteristic(DATA_CHAR_UUID);
			if (dataCharacteristic == null) {
				logAndFail("DATA LINE Characteristic cannot be found");
				return;
			}
			
			if (!enableNotification(cmdCharacteristic)) {
				logAndFail("CMD LINE Characteristic set notification failed");
				return;
			}
		}
	}

	private void handleConnectionStateChange(int status, int newState) {
		if (status != BluetoothGatt.GATT_SUCCESS) {
			// A failed status and a plain disconnect both go through disconnect(), so the callback
			// hears onDisconnected once.
			handleError();
		} else if (newState == BluetoothGatt.STATE_CONNECTED) {
			// when connected, start examine this device.
			gatt.discoverServices();
		} else if (newState == BluetoothGatt.STATE_DISCONNECTED) {
			// when disconnected, notify the disconnection event.
			handleError();
		}
	}

	private void handleDescriptorWrite(BluetoothGattDescriptor descriptor,
			int status) {
		if (status != BluetoothGatt.GATT_SUCCESS) {
			handleError();
		} else {
			// The two descriptor writes are chained through this callback so they never overlap.
			// Completion for the command characteristic starts the data one, and completion for
			// the data one finishes setup.
			if (descriptor.getCharacteristic().getUuid()
					.equals(CMD_CHAR_UUID)) {
				enableNotification(dataCharacteristic);
			} else if (descriptor.getCharacteristic().getUuid()
					.equals(DATA_CHAR_UUID)) {
				requestMtu();
			}
		}
	}

	private void logAndFail(String msg, Object... args) {
		Log.w("ble", String.format(msg, args));
		disconnect();
	}

	private void onCharacteristicWritten(byte[] value, int status) {
		Log.i("ble", "onCharacteristicWrite: "+" ->> " + HexUtil.toHex(value));
		writeNextChunk();
	}

	private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

		@Override
		public void onCharacteristicChanged(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic) {
			// The value is read on the callback thread before posting, so the main-thread handler
			// receives the bytes of this notification.
			final byte[] data = characteristic.getValue();
			handler.post(new Runnable() {

				@Override
				public void run() {
					onDataReceived(data);
				}

			});
		}

		@Override
		public void onCharacteristicWrite(BluetoothGatt gatt,
				BluetoothGattCharacteristic characteristic, final int status) {
			final byte[] value = characteristic.getValue();
			handler.post(new Runnable() {

				@Override
				public void run() {
					onCharacteristicWritten(value, status);
				}
			});
		}

		@Override
		public void onConnectionStateChange(BluetoothGatt gatt, final int status,
				final int newState) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					handleConnectionStateChange(status, newState);
				}
			});
		}

		@Override
		public void onDescriptorWrite(BluetoothGatt gatt,
				final BluetoothGattDescriptor descriptor, final int status) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					handleDescriptorWrite(descriptor, status);
				}
			});
		}

        @Override
        public void onMtuChanged(final BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            // This runs on the callback thread, not through the handler. Any other granted MTU
            // leaves the 20-byte chunk size in use.
            if (mtu == MTU_SIZE) {
                largeMtu = true;
            }
        }

        @Override
		public void onServicesDiscovered(BluetoothGatt gatt, final int status) {
			handler.post(new Runnable() {

				@Override
				public void run() {
					handleServicesDiscovered(status);
				}
			});
		}
	};

	private boolean enableNotification(BluetoothGattCharacteristic charact) {
		gatt.setCharacteristicNotification(charact, true);
		BluetoothGattDescriptor descriptor = charact
				.getDescriptor(CCC_DESCRIPTOR_UUID);
		// Writing ENABLE_NOTIFICATION_VALUE to the client configuration descriptor lets the peer
		// push notifications; the return value tells whether the write was started.
		descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
		return gatt.writeDescriptor(descriptor);
	}

	private void onDataReceived(byte[] value) {
		Log.i("ble", "onCharacteristicChange: "+"<<- " + HexUtil.toHex(value));
		callback.onData(value);
	}

	/**
	 * Called after each completed write: it clears writing, takes the oldest chunk, and marks
	 * writing only if the stack accepted the write. A rejected write therefore leaves the rest of
	 * the queue waiting for the next send.
	 */
	private void writeNextChunk() {
		writing = false;
		if (pendingChunks.size() > 0) {
			byte[] chunk = pendingChunks.get(0);
			pendingChunks.remove(0);
			dataCharacteristic.setValue(chunk);
			if (gatt != null) {
				writing = gatt.writeCharacteristic(dataCharacteristic);
			}
		}
	}

	/**
	 * Final setup step: the link is usable now, so onConnected fires before the MTU request. Sends
	 * made in the meantime use 20-byte chunks until onMtuChanged reports 158.
	 */
	private void requestMtu() {
		handler.removeCallbacks(timeoutRunnable);
		callback.onConnected();
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            gatt.requestMtu(MTU_SIZE);
        }
	}

	private Runnable timeoutRunnable = new Runnable() {

		@Override
		public void run() {
			disconnect();
		}
	};

	private void handleError() {
		disconnect();
	}

	@Override
	public String getName() {
		return device.getName();
	}

	@Override
	public synchronized void connect(Context context, final DeviceCallback callback) {
		// A second call while a link exists keeps the first callback but still arms another
		// timeout; removeCallbacks in requestMtu clears them all.
		if (gatt == null) {
			this.callback = callback;
			writing = false;
			gatt = device.connectGatt(context, false, gattCallback);
		}
		handler.postDelayed(timeoutRunnable, CONNECT_TIMEOUT_MS);
	}

	@Override
	public void send(byte[] data) {
		// Clearing drops any chunks of an earlier send that were not yet written.
		pendingChunks.clear();
		// 20 bytes fit the default 23-byte MTU and 155 fit the 158-byte MTU, with 3 bytes going to
		// the ATT header. For example, 50 bytes at the default MTU become chunks of 20, 20 and 10.
		int chunkSize = largeMtu?(MTU_SIZE-3):20;
		for (int i = 0; i < data.length; i += chunkSize) {
			byte[] t = new byte[Math.min(chunkSize, data.length - i)];
			System.arraycopy(data, i, t, 0, t.length);
			pendingChunks.add(t);
		}
		if (!writing) {
			writeNextChunk();
		}
	}

	@Override
	public String getAddress() {
		return device.getAddress();
	}

	@Override
	public int getRssi() {
		return rssi;
	}

	@Override
	public synchronized void disconnect() {
		// onDisconnected is posted only when a link was open, so repeated calls notify at most
		// once.
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
			gatt = null;
			handler.post(new Runnable() {

				@Override
				public void run() {
					callback.onDisconnected();
				}
			});
		}
	}

	@Override
	public boolean equals(Object o) {
		// Identity follows the wrapped BluetoothDevice, matching hashCode, so the same peripheral
		// found twice compares equal.
		if (o instanceof GattDevice) {
			GattDevice other = (GattDevice) o;
			return other.device.equals(device);
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return device.hashCode();
	}

	@Override
	public String toString() {
		return device.getAddress() + " - " + device.getName();
	}
}
