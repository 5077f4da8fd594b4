package com.mibedor.operate.rfid.ali;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mibedor.operate.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备选择：列出已配对（showHistoryConnectedList为true时）和搜索到的设备，
 * 选中后以BluetoothDevice.EXTRA_DEVICE返回设备地址
 */
public class DeviceListActivity extends Activity {

    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mDevicesAdapter;
    private List<String> mAddresses = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        setResult(RESULT_CANCELED);

        mDevicesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findViewById(R.id.device_list);
        listView.setAdapter(mDevicesAdapter);
        listView.setOnItemClickListener(mDeviceClickListener);

        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter == null) {
            finish();
            return;
        }
        if (getIntent().getBooleanExtra("showHistoryConnectedList", false)) {
            for (BluetoothDevice device : mBtAdapter.getBondedDevices()) {
                addDevice(device);
            }
        }
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mReceiver, filter);
        mBtAdapter.startDiscovery();
    }

    @Override
    protected void onDestroy() {
        if (mBtAdapter != null) {
            mBtAdapter.cancelDiscovery();
            unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    private void addDevice(BluetoothDevice device) {
        if (!mAddresses.contains(device.getAddress())) {
            mAddresses.add(device.getAddress());
            mDevicesAdapter.add(device.getName() + "\n" + device.getAddress());
        }
    }

    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            mBtAdapter.cancelDiscovery();
            Intent intent = new Intent();
            intent.putExtra(BluetoothDevice.EXTRA_DEVICE, mAddresses.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {
                    addDevice(device);
                }
            }
        }
    };
}
