/*
 * Discovers BLE readers and reports each hit to a ScanListener as a GattDevice. The constructor
 * rejects devices without BLE or without an adapter, and switches the adapter on if it is off. On
 * API 21+ scanning uses BluetoothLeScanner and keeps only results that advertise SERVICE_UUID;
 * otherwise the legacy LeScanCallback reports every device it sees. usingLeApi records which API
 * the last scan used, so stopScan stops that same one. setListener should be called before
 * scanning, because hits that arrive with no listener are dropped.
 */
package com.zalratec.ble.impl;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;

import com.zalratec.ble.ReaderException;
import com.zalratec.ble.ReaderScanner;

import java.util.List;
import java.util.UUID;

public class BleScannerImpl implements ReaderScanner {
	private Context context;
	private BluetoothAdapter adapter;
	private ScanListener listener;
	private boolean usingLeApi;
	private static final UUID SERVICE_UUID = UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb");
	// Android 4 Scanner
	private BluetoothAdapter.LeScanCallback leCallback = new BluetoothAdapter.LeScanCallback() {
		@Override
		public void onLeScan(BluetoothDevice device, int rssi,
				byte[] scanRecord) {
			// The legacy path applies no service filter, so every advertising device becomes a
			// GattDevice with its signal strength.
			GattDevice g = new GattDevice(device, rssi);
			if (listener != null) {
				listener.onDeviceFound(g);
			}
		}
	};

	// Android 5 Scanner
	private BluetoothLeScanner leScanner;

	private ScanCallback scanCallback = new ScanCallback() {
		@Override
		public void onBatchScanResults(List<ScanResult> results) {
			super.onBatchScanResults(results);
		}

		@Override
		public void onScanFailed(int errorCode) {
			super.onScanFailed(errorCode);
		}

		@Override
		public void onScanResult(int callbackType, ScanResult result) {
			super.onScanResult(callbackType, result);
			// ScanResult accessors exist only from API 21, and a result without a scan record
			// cannot be matched, so it is ignored.
			if (Build.VERSION.SDK_INT >= 21) {
				if (result.getScanRecord() == null){
					return;
				}
				List<ParcelUuid> lis = result.getScanRecord().getServiceUuids();
				if (lis != null && !lis.isEmpty()) {
					for (ParcelUuid parcelUuid : lis) {
						Log.i("find uuid ", parcelUuid.getUuid().toString());
						// A device is reported once per matching UUID in each result, and repeated
						// advertisements give repeated calls. GattDevice.equals compares the
						// underlying BluetoothDevice, so listeners can drop duplicates.
						if (SERVICE_UUID.equals(parcelUuid.getUuid())) {
							GattDevice g = new GattDevice(result.getDevice(),
									result.getRssi());
							if (listener != null) {
								listener.onDeviceFound(g);
							}
						}
					}
				}
			}
		}
	};

	/**
	 * Throws ReaderException -1 when BLE or the adapter is absent, or the API 21 scanner is absent
	 * while the adapter is on; otherwise scanForBU01BleReader looks the scanner up again.
	 */
	@TargetApi(21)
	public BleScannerImpl(Context context) {
		this.context = context;
		if (!context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE)) {
			throw new ReaderException(-1,
					"BLE is not supported");
		}
		BluetoothManager manager = (BluetoothManager) context
				.getSystemService(Context.BLUETOOTH_SERVICE);
		adapter = manager.getAdapter();

		if (adapter == null) {
			throw new ReaderException(-1,
					"Bluetooth is not supported");
		}

		// enable() returns before the adapter is actually on, which is why a null scanner with a
		// still-disabled adapter is tolerated below.
		if (!adapter.isEnabled()) {
			adapter.enable();
		}

		if (Build.VERSION.SDK_INT >= 21) {
			leScanner = adapter.getBluetoothLeScanner();
			if (leScanner == null && adapter.isEnabled()) {
				throw new ReaderException(-1,
						"Bluetooth Scanner is not found");
			}
		}
	}

	BluetoothAdapter getAdapter() {
		return adapter;
	}

	public void setListener(ScanListener listener) {
		this.listener = listener;
	}

	@TargetApi(21)
	public void scanForBU01BleReader() {
		if (Build.VERSION.SDK_INT >= 21) {
			// The lookup is retried here because the constructor may have run before the adapter
			// finished turning on.
			if (leScanner == null) {
				leScanner = adapter.getBluetoothLeScanner();
				if (leScanner == null) {
					throw new ReaderException(-1,
							"Bluetooth Scanner is not found");
				}
			}
			usingLeApi = true;
			ScanSettings scanSettings = new ScanSettings.Builder()
					.setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
			// A null filter list lets the stack deliver all devices; the UUID match happens in
			// onScanResult.
			leScanner.startScan(null, scanSettings, scanCallback);
		} else {
			adapter.startLeScan(leCallback);
		}
	} 
	/**
	 * Runs a legacy scan with no UUID filter on any API level; clearing usingLeApi makes stopScan
	 * call stopLeScan.
	 */
	public void scanForBle() {
		usingLeApi = false;
		adapter.startLeScan(leCallback);
	}

	@Override
	public void scanForBleReader() {
		scanForBU01BleReader();
	}

	@Override
	@TargetApi(21)
	public void stopScan() {
		// Stops with the API that started the scan, so a scan started by scanForBle is stopped
		// through stopLeScan even on API 21+.
		if (Build.VERSION.SDK_INT >= 21 && usingLeApi) {
			leScanner.stopScan(scanCallback);
		} else {
			adapter.stopLeScan(leCallback);
		}
	}
}
