/*
 * Lets the user pick a Bluetooth UHF RFID reader, either from readers found by a fresh scan or
 * from a history list loaded from BtRFIDHelper, and hands the chosen address and name to a
 * MyOnclickListener that does the connecting. onCreate wires the close and clear buttons and tries
 * to switch Bluetooth on. onStart registers mConnectReceiver and calls init, which fills both
 * lists and, after 500 ms, starts a scan chosen by the BT_RFID_DEFAULT_MODEL preference. Scan
 * callbacks feed addDevice, which adds each address once. Connect-status broadcasts update the
 * isConnected and isConnecting flags that the click listeners read, reload the history and close
 * the dialog once connected; onStop unregisters the receiver and stops the BU01 scan.
 */
package com.mibedor.operate.rfid.ali;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zalratec.ble.BU01_Factory;
import com.zalratec.ble.BU01_Reader;
import com.zalratec.ble.BU01_Service;
import com.rscja.deviceapi.RFIDWithUHFBLE;
import com.rscja.deviceapi.interfaces.ScanBTCallback;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.R;
import com.mibedor.operate.rfid.BtRFIDHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BtRfidSetDialog extends Dialog {

	/**
	 * Read only by scanLeDevice, which schedules the RFIDWithUHFBLE scan stop after this many
	 * milliseconds.
	 */
	private static final long SCAN_PERIOD = 10 * 1000; //扫描持续时间
	/**
	 * Bound to the looper of the thread that builds the dialog; it carries the delayed scan stop,
	 * and onStop removes notifyRunnable from it.
	 */
	private Handler mHandler = new Handler();
	private boolean mScanning; //是否正在扫描
	private List<MyDevice> deviceList;
	private DeviceAdapter deviceAdapter;
	private List<MyDevice> historyDeviceList;
	private DeviceAdapter historyDeviceAdapter;
	private MyOnclickListener mMyOnclickListener;
	private TextView btNameTv;
	private TextView btMacTv;
	/**
	 * Set true through setIsConnedtedMac or a connect-status broadcast with isSuccess "1"; init
	 * and getView combine it with mConnectedMac to mark the connected reader.
	 */
	private boolean isConnected; //有无已连接的设备
	/**
	 * Keyed by the upper-cased address and overwritten on each sighting, so it holds the latest
	 * reading per device.
	 */
	private Map<String, Integer> devRssiValues; //用于保存扫描到的蓝牙的信号信息
	private String mConnectedMac; //已经连接的蓝牙设备的mac地址
	private String mConnectedName; //已经连接的蓝牙设备名称
	private boolean isConnecting = false; //是否正在连接
	private ProgressBar mProgressBar;
	/**
	 * Shared singleton from getInstance; it runs the scan for a non-zero model and is told to stop
	 * scanning whenever a list item is clicked.
	 */
	RFIDWithUHFBLE uhf = RFIDWithUHFBLE.getInstance();
	/**
	 * Once posted, it refreshes the scan list and reposts itself every 1000 ms until onStop
	 * removes it.
	 */
	private Runnable notifyRunnable = new Runnable() {
		@Override
		public void run() {
			if(deviceAdapter != null) {
				deviceAdapter.notifyDataSetChanged();
			}
			mHandler.postDelayed(this, 1000);
		}
	};
	/**
	 * Null until spriteScanDevice builds it; onStop checks for null before stopping its scan.
	 */
	private volatile BU01_Service service;
	
	public BtRfidSetDialog(Context context) {
		super(context, R.style.BtDialog);
	}

	public BtRfidSetDialog(Context context, int theme) {
		super(context, theme);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		long startTime = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bt_rfid_set_dialog_layout);
		// With outside touches and back both ignored, the dialog closes only through bt_close,
		// which also broadcasts the connection state.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		// initView must run before init, because init and mConnectReceiver use the mProgressBar
		// that initView looks up.
		initView();
		try { //防止有的设备未开启蓝牙功能
			BluetoothManager manager = (BluetoothManager) getContext().getSystemService(Context.BLUETOOTH_SERVICE);
			if(manager != null) {
				BluetoothAdapter bluetoothAdapter = manager.getAdapter();
				if(bluetoothAdapter != null) {
					if(!bluetoothAdapter.isEnabled()) {
						// enable() only requests that the adapter switch on, so the scan that init
						// starts 500 ms later can begin before Bluetooth is ready.
						bluetoothAdapter.enable();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		//注册广播用于，如果建立连接了，那么更新已连接的蓝牙设备列表及界面显示
		IntentFilter filter = new IntentFilter();
		filter.addAction("BT_RFID_MESSAGE_BROADCAST");
		// Paired with the unregister in onStop, so the receiver listens only while the dialog is
		// started.
		getContext().registerReceiver(mConnectReceiver, filter);
		// init rebuilds the lists and adapters on each start, so a restart drops earlier scan
		// results and begins a new scan.
		init();
	}

	@Override
	protected void onStop() {
		Logger.w("RFID", "====================Dialog::onStop()");
		// The try blocks keep onStop from throwing if unregistering or stopping the scan fails.
		try {
			getContext().unregisterReceiver(mConnectReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			mHandler.removeCallbacks(notifyRunnable);
			if(service != null) {
				// Only the BU01 scan is stopped here; an RFIDWithUHFBLE scan ends through its
				// delayed stop or an item click.
				service.stopScan();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onStop();
	}

	private void init() {
		final ListView newDevicesListView = (ListView) findViewById(R.id.bt_search_lv);
		final ListView historyDevicesListView = (ListView) findViewById(R.id.bt_history_lv);
		btNameTv = (TextView) findViewById(R.id.bt_set_dialog_current_name);
		btMacTv = (TextView) findViewById(R.id.bt_set_dialog_current_mac);
		devRssiValues = new HashMap<String, Integer>();
		//新扫描的设备
		deviceList = new ArrayList<MyDevice>();
		deviceAdapter = new DeviceAdapter(getContext(), deviceList);
		newDevicesListView.setAdapter(deviceAdapter);
		//历史连接蓝牙
		historyDeviceList = new ArrayList<MyDevice>();
		long startTime2 = System.currentTimeMillis();
		// Each entry is read as index 0 for the address and index 1 for the name.
		List<String[]> list = BtRFIDHelper.getInstance(getContext()).getCacheHistoryMac();
		Logger.i("RFID", "=========================对话框getCacheHistoryMac()耗时：" + (System.currentTimeMillis() - startTime2) + "ms");
		for (String[] address : list) {
			MyDevice device = new MyDevice(address[0], address[1]);
			// mConnectedMac holds a value here only if setIsConnedtedMac ran before the dialog
			// started; the matching history entry then supplies the name shown in the header.
			if(isConnected && !TextUtils.isEmpty(mConnectedMac) 
					&& mConnectedMac.equals(address[0])) {
				mConnectedName = address[1];
			}
			historyDeviceList.add(device);
		}
		// While the helper reports a connect in progress, the address and name saved by
		// cacheConnectingInfo replace the values found above and the spinner shows, so a dialog
		// reopened mid-connect shows its target.
		boolean connecting = BtRFIDHelper.getInstance(getContext()).isConnecting();
		if(connecting) {
			getCacheConnectingInfo();
			mProgressBar.setVisibility(View.VISIBLE);
		}
		btNameTv.setText(mConnectedName);
		btMacTv.setText(mConnectedMac);
		historyDeviceAdapter = new DeviceAdapter(getContext(), historyDeviceList);
		historyDevicesListView.setAdapter(historyDeviceAdapter);
		newDevicesListView.setOnItemClickListener(mDeviceClickListener);
		historyDevicesListView.setOnItemClickListener(mHisstoryDeviceClickListener);
		// The scan starts 500 ms after the lists are built. Model 0, which is also the default
		// when the preference is missing, uses the BU01 scan; any other value uses the
		// RFIDWithUHFBLE scan.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				int model = PreferenceUtils.getPrefInt(getContext().getApplicationContext(), "BT_RFID_DEFAULT_MODEL", 0);
				//默认蓝牙版本
				if(model == 0) {
					spriteScanDevice();
				} else { //阿里蓝牙RFID
					scanLeDevice(true);
				}
			}
		}, 500);
	}
	
	//对话框宽度铺满屏幕
	@Override
	public void show() {
		super.show();
	    // Adjusted after super.show(), once the window exists, so the full width and zero decor
	    // padding apply to the shown window.
	    WindowManager.LayoutParams params = getWindow().getAttributes();
	    params.width = WindowManager.LayoutParams.MATCH_PARENT;
	    getWindow().getDecorView().setPadding(0, 0, 0, 0);
	    getWindow().setAttributes(params);
	}
	
	/**
	 * Meant to be called before the dialog starts, so init can mark the connected reader. Passing
	 * false clears the address and name but leaves isConnected as it was.
	 */
	public void setIsConnedtedMac(String mac, boolean isConnected) {
		if(isConnected) {
			this.isConnected = isConnected;
			this.mConnectedMac = mac;
		} else {
			this.mConnectedMac = "";
			this.mConnectedName = "";
		}
	}
	
	/**
	 * Updates the header and persists it, so a dialog opened later during the same connect can
	 * restore it through getCacheConnectingInfo.
	 */
	private void setCurrentViewText(String address, String name) {
		this.mConnectedMac = address;
		this.mConnectedName = name;
		btNameTv.setText(mConnectedName);
		btMacTv.setText(mConnectedMac);
		cacheConnectingInfo();
	}
	
	private void cacheConnectingInfo() {
		PreferenceUtils.setPrefString(getContext().getApplicationContext(), 
				"BT_RFID_CACHE_CONNECTING_MAC", mConnectedMac);
		PreferenceUtils.setPrefString(getContext().getApplicationContext(), 
				"BT_RFID_CACHE_CONNECTING_NAME", mConnectedName);
	}
	
	/**
	 * Both fields become empty strings when nothing has been cached.
	 */
	private void getCacheConnectingInfo() {
		 mConnectedMac = PreferenceUtils.getPrefString(getContext().getApplicationContext(), 
				"BT_RFID_CACHE_CONNECTING_MAC", "");
		 mConnectedName = PreferenceUtils.getPrefString(getContext().getApplicationContext(), 
				"BT_RFID_CACHE_CONNECTING_NAME", "");
	}

	private AdapterView.OnItemClickListener mDeviceClickListener = 
			new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// isConnecting blocks a second connect until a connect-status broadcast arrives without
					// isActiveDisconnect.
					if(isConnecting) {
						ToastUtil.toasts(getContext().getApplicationContext(), "蓝牙连接中...");
					} else {
						MyDevice device = deviceList.get(position);
						//停止扫描蓝牙
						uhf.stopScanBTDevices();
						String address = device.getAddress().trim();
						String name = device.getName();
						if(TextUtils.isEmpty(address)) {
							ToastUtil.toasts(getContext().getApplicationContext(), "无效的蓝牙地址");
							return;
						} else {
							// mConnectedMac is set as soon as a connect starts, so this check
							// blocks a second click on the reader shown in the header as well as
							// on one already connected.
							if(address.equals(mConnectedMac)) {
								ToastUtil.toasts(getContext().getApplicationContext(), "该蓝牙设备已连接!");
								return;
							} else {
								isConnecting = true;
								// The header and cache change before the outcome is known; a later
								// "0" broadcast resets both to empty.
								setCurrentViewText(address, name);
								mProgressBar.setVisibility(View.VISIBLE);
								mMyOnclickListener.onYesClick(view, address, device.getName());
							}
						}
					}
				}
			};
			
	/**
	 * Same flow as mDeviceClickListener, but reads the device from historyDeviceList.
	 */
	private AdapterView.OnItemClickListener mHisstoryDeviceClickListener = 
			new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if(isConnecting) {
						ToastUtil.toasts(getContext().getApplicationContext(), "蓝牙连接中...");
					} else {
						MyDevice device = historyDeviceList.get(position);
						//停止扫描蓝牙
						uhf.stopScanBTDevices();
						String address = device.getAddress().trim();
						String name = device.getName();
						if(TextUtils.isEmpty(address)) {
							ToastUtil.toasts(getContext().getApplicationContext(), "无效的蓝牙地址");
							return;
						} else {
							if(address.equals(mConnectedMac)) {
								ToastUtil.toasts(getContext().getApplicationContext(), "该蓝牙设备已连接!");
								return;
							} else {
								isConnecting = true;
								setCurrentViewText(address, name);
								mProgressBar.setVisibility(View.VISIBLE);
								mMyOnclickListener.onYesClick(view, address, device.getName());
							}
						}
					}
				}
			};

	/**
	 * Schedules the stop first, then starts the RFIDWithUHFBLE scan; every call starts a scan
	 * regardless of the argument.
	 */
	private void scanLeDevice(boolean enable) {
		// 指定时间后停止扫描。
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mScanning = false;
				uhf.stopScanBTDevices();
			}
		}, SCAN_PERIOD);
		mScanning = true;
		uhf.startScanBTDevices(new ScanBTCallback() {
			@Override
			public void getDevices(BluetoothDevice bluetoothDevice, int rssi, byte[] bytes) {
				// Results go through addDevice, which applies the name rule for this model.
				MyDevice device = new MyDevice(bluetoothDevice.getAddress(), 
						bluetoothDevice.getName());
				addDevice(device, rssi);
			}
		});
	}
	
	private void spriteScanDevice() {
		mScanning = true;
		try {
			// BU01_Factory builds the service with a discovery callback, and scanForBU01BleReader
			// then starts the scan; an exception from either is only printed and leaves mScanning
			// true.
			service = BU01_Factory.bu01(getContext(), new BU01_Service.Callback() {
				@Override
				public void onDiscoverBleReader(BU01_Reader reader) {
					MyDevice device = new MyDevice(reader.getAddress(), 
							reader.getName());
					addDevice(device, reader.getRssi());
				}
			});
			service.scanForBU01BleReader();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Records the latest RSSI for every sighting, but lists a device only once per address and
	 * only when it has a name.
	 */
	private void addDevice(MyDevice device, int rssi) {
		boolean deviceFound = false;
		for (MyDevice listDev : deviceList) {
			if (listDev.getAddress().equals(device.getAddress())) {
				deviceFound = true;
				break;
			}
		}
		devRssiValues.put(device.getAddress(), rssi);
		int model = PreferenceUtils.getPrefInt(getContext().getApplicationContext(), 
				"BT_RFID_DEFAULT_MODEL", 0);
		if(!deviceFound && !TextUtils.isEmpty(device.name)) {
			if(model == 0) {
				deviceList.add(device);
			} else { //只显示名称为去掉冒号的mac地址的设备
				// Example: MyDevice upper-cases "aa:bb:cc:dd:ee:ff" to "AA:BB:CC:DD:EE:FF", so
				// only a device named "AABBCCDDEEFF" is listed.
				String macPrefix = device.getAddress().replace(":", "").trim().toUpperCase();
				if(device.name.equals(macPrefix)) {
					deviceList.add(device);
				}
			}
		}
		// This also runs for a new address that the name rules kept out of the list.
		if(!deviceFound) {
			deviceAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Both lists use this adapter, and it reads the list it was given directly, so whoever changes
	 * that list must call notifyDataSetChanged.
	 */
	class DeviceAdapter extends BaseAdapter {
		Context context;
		List<MyDevice> devices;
		LayoutInflater inflater;

		public DeviceAdapter(Context context, List<MyDevice> devices) {
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.devices = devices;
		}

		@Override
		public int getCount() {
			return devices.size();
		}

		@Override
		public Object getItem(int position) {
			return devices.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("DefaultLocale")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewGroup vg;
			// Recycled rows are reused; every view touched below is set on each call, so no state
			// carries over from an earlier row.
			if (convertView != null) {
				vg = (ViewGroup) convertView;
			} else {
				vg = (ViewGroup) inflater.inflate(R.layout.ali_device_element, null);
			}

			MyDevice device = devices.get(position);
			TextView tvadd = ((TextView) vg.findViewById(R.id.address));
			TextView tvname = ((TextView) vg.findViewById(R.id.name));
			TextView tvpaired = (TextView) vg.findViewById(R.id.paired);
			TextView tvrssi = (TextView) vg.findViewById(R.id.rssi);
			//标记已连接的设备
			if(device.getAddress().equals(mConnectedMac) && isConnected) {
				tvrssi.setText("已连接");
				tvrssi.setTextColor(Color.BLACK);
				tvrssi.setVisibility(View.VISIBLE);
			} else {
				tvrssi.setVisibility(View.GONE);
			}
			tvname.setText(device.getName());
			tvname.setTextColor(Color.BLACK);
			tvadd.setText(device.getAddress());
			tvadd.setTextColor(Color.BLACK);
			tvpaired.setVisibility(View.GONE);

			return vg;
		}
	}

	// 设备信息
	class MyDevice {
		private String address;
		private String name;
		private int bondState;

		public MyDevice() {}

		public MyDevice(String address, String name) {
			// Non-empty values are upper-cased and trimmed so addresses from scans, history and
			// the header compare equal; null or empty values are kept as given.
			this.address = !TextUtils.isEmpty(address) ? address.toUpperCase().trim() : address;
			this.name = !TextUtils.isEmpty(name) ? name.toUpperCase().trim() : name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getBondState() {
			return bondState;
		}

		public void setBondState(int bondState) {
			this.bondState = bondState;
		}
		
	}

	private void initView() {
		findViewById(R.id.bt_set_dialog_clear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears only the list on screen; the next dialog start or success broadcast
				// reloads it from the helper.
				historyDeviceList.clear();
				historyDeviceAdapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.bt_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// This sends the same connect-status broadcast that mConnectReceiver handles. Flag "1"
				// means connected, "2" means still connecting and "0" means neither.
				Intent mIntent = new Intent("BT_RFID_MESSAGE_BROADCAST"); 
				String flag = "0";
				if(BtRFIDHelper.getInstance(getContext()).isConnected()) {
					flag = "1";
				} else {
					if(BtRFIDHelper.getInstance(getContext()).isConnecting()) {
						flag = "2";
					}
				}
				mIntent.putExtra("isSuccess", flag);
				mIntent.putExtra("isShowToast", false);
				mIntent.putExtra("type", BtRFIDHelper.RFID_BROADCAST_TYPE_CONNECT_STATUS);
				getContext().sendBroadcast(mIntent);
				BtRfidSetDialog.this.dismiss();
			}
		});
		//连接进度
		mProgressBar = (ProgressBar) findViewById(R.id.bt_set_dialog_connecting_progress);
		mProgressBar.setVisibility(View.GONE);
	}
	
	/**
	 * Must be set before the user taps a device, because both click listeners call it without a
	 * null check.
	 */
	public void setMyOnclickListener(MyOnclickListener myOnclickListener) {
		this.mMyOnclickListener = myOnclickListener;
	}
	
	public interface MyOnclickListener {
		/**
		 * msg carries the trimmed, upper-cased address of the chosen device.
		 */
		void onYesClick(View v, String msg, String deviceName);
	}
	
	private BroadcastReceiver mConnectReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores any intent other than the action registered in onStart.
			if(intent == null || intent.getAction() == null 
					|| !intent.getAction().equals("BT_RFID_MESSAGE_BROADCAST")) {
				return;
			}
			Logger.i("RFID", "====================dialog::mConnectReceiver()");
			// Types other than RFID_BROADCAST_TYPE_CONNECT_STATUS reach default and are ignored.
			int type = intent.getIntExtra("type", -1);
			switch (type) {
				//连接状态变化
				case BtRFIDHelper.RFID_BROADCAST_TYPE_CONNECT_STATUS:
					String isSuccess = intent.getStringExtra("isSuccess");
					boolean isActiveDisconnect = intent.getBooleanExtra("isActiveDisconnect", false);
					// Every status broadcast resets isConnected: "1" sets it, while "0", "2" or a
					// missing value clear it.
					isConnected = TextUtils.equals(isSuccess, "1");
					// A broadcast marked isActiveDisconnect leaves the connecting flag, spinner
					// and header as they are; any other broadcast ends the pending connect, and a
					// "0" result also empties the header and its cache.
					if(!isActiveDisconnect) {
						isConnecting = false;
						mProgressBar.setVisibility(View.GONE);
						if(TextUtils.equals(isSuccess, "0")) {
							setCurrentViewText("", "");
						}
					}
					// On success the history is reloaded from the helper, and the header fields
					// take the cached entry whose address equals mConnectedMac.
					if(isConnected) {
						if(historyDeviceList == null) {
							historyDeviceList = new ArrayList<MyDevice>();
						} else {
							historyDeviceList.clear();
						}
						List<String[]> list = BtRFIDHelper.getInstance(getContext()).getCacheHistoryMac();
						for (String[] address : list) {
							MyDevice device = new MyDevice(address[0], address[1]);
							if(isConnected && !TextUtils.isEmpty(mConnectedMac) 
									&& mConnectedMac.equals(address[0])) {
								mConnectedName = address[1];
								mConnectedMac = address[0];
							}
							historyDeviceList.add(device);
						}
					}
					if(historyDeviceAdapter != null) {
						historyDeviceAdapter.notifyDataSetChanged();
					}
					// A successful connection closes the dialog; isShowing avoids dismissing it
					// when it is already hidden.
					if(isConnected && isShowing()) {
						dismiss();
					}
				break;
				default:
				break;
			}
		}
	};

}
