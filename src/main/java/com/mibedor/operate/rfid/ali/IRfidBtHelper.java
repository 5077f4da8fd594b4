/*
 * Sets out the contract between the app and a Bluetooth RFID reader: connection control, scan
 * start and stop, power and mode settings, and tag parsing. Results come back asynchronously
 * through RfidBtListener, for tag lists, scan state, connection changes and parameter results.
 */
package com.mibedor.operate.rfid.ali;

import android.content.Context;

import com.rscja.deviceapi.entity.UHFTAGInfo;

import java.util.ArrayList;
import java.util.List;

public interface IRfidBtHelper {

	int MUTE = 0x00;
	int MANY_LABLE_ONE_SOUND = 1;
	int ONE_LABLE_ONE_SOUND = 2;

	void startRFID(Context context) throws Exception;

	void reStartRFID(Context context) throws Exception;

	void pauseRFID() throws Exception;

	void stopRFID();

	void setListener(RfidBtListener mRXListener);

	int connect(String address);

	/**
	 * The flag passed here is reported back by isActiveDisconnect().
	 */
	void disconnect(boolean isActiveDisconnect);

	void startScan();

	void stopScan();

	void clearData();

	void setBeeperMode(int i);

	void manualScan();

	boolean isConnected();
	
	boolean isConnecting();

	/**
	 * 获得设备连接类型
	 */
	int getModel();

	/**
	 * 设置设备连接类型
	 */
	boolean setTidMod();

	ArrayList<String> parseData(List<String> dataList);

	String parseData(String qrcode);

	String parseRfidData(String rfid);

	boolean isLegalTag(String rfidTag);

	void setRfidGL(int gear);

	void setPower(int gear);

	void onDestroy();

	String getBtMac();

	/**
	 * Callbacks for results of the calls above; BtSpriteRFIDUtil reports a power setting as
	 * onGetParameters(0xFF, 1 or 0).
	 */
	interface RfidBtListener {
		void onInventoryTagListBT(List<UHFTAGInfo> epcs);

		void scanStatus(boolean isScanning);

		void onConnect(boolean isConnect);

		void setTidMode(boolean isOk);

		void onGetParameters(int i, int isSuccess);

		void onWriteTag(boolean isSuccess);
	}

	boolean getScanning();

	void writeTagsIsSold(String newTag, List<String> epcLis, boolean isSold);

	boolean isActiveDisconnect();
}
