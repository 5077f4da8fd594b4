/*
 * Wraps a BU01 Bluetooth UHF reader behind IRfidBtHelper. connect creates a reader for one
 * address. Once the link is up, it saves the device to history, applies the stored default power
 * and notifies the listener. startScan sets the inventorying flag and posts a runnable on a
 * main-looper handler. Each run issues one singleInventoryWithTid and turns the EPC/TID bytes into
 * hex UHFTAGInfo records, reposting itself 10 ms later while the flag stays set. A failure status
 * or exception ends the loop and reports scanStatus(false).
 */
package com.mibedor.operate.rfid.ali;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.zalratec.ble.BU01_Factory;
import com.zalratec.ble.BU01_Reader;
import com.zalratec.ble.impl.TidEpcReply;
import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.rfid.BtRFIDHelper;

import java.util.ArrayList;
import java.util.List;

public class BtSpriteRFIDUtil implements IRfidBtHelper {
    /**
     * Status 0 is the only value the inventory callback treats as success; of the negative codes
     * below, only DEVICE_BATTERY_LOW and DEVICE_FAILED get their own toast.
     */
    public static final int STATUS_SUCCESS = 0;
    /** Invalid parameter. */
    public static final int INVALID_PARAMETER = -101;
    /** Device has not been opened. */
    public static final int DEVICE_NOT_OPENED = -201;
    /** Device is busy. */
    public static final int DEVICE_BUSY = -202;
    /** Not asking the device. */
    public static final int DEVICE_NOASK = -203;
    /** Device does not support features. */
    public static final int DEVICE_FAILED = -204;
    /** The device's battery is low. */
    public static final int DEVICE_BATTERY_LOW = -205;
    /** The device timed out and did not respond. */
    public static final int COMMUNICATE_TIMEOUT = -301;
    /** Communication error: Device response error. */
    public static final int COMMUNICATE_ERROR = -302;
    /** Communication failed. */
    public static final int COMMUNICATE_FAILED = -303;

    /**
     * May be null; every call site checks it, and onDestroy clears it.
     */
    private IRfidBtHelper.RfidBtListener mRXListener;
    private Context mContext;
    private String remoteBTName = "";
    /**
     * Set to the requested address when a connection opens and to reader.getAddress() when it
     * drops; getBtMac returns it.
     */
    public String remoteBTAdd = "";
    private boolean mIsShoes;
    private Handler mHandler;
    /**
     * Set by disconnect(isActive) before the reader is told to disconnect, read back through
     * isActiveDisconnect(), and reset to false in onDisconnect only when a listener is set.
     */
    private boolean mIsActiveDisconnect = false;

    private BU01_Reader reader;
    /**
     * Loop-continue flag: the callback reposts the runnable only while this is true, so clearing
     * it ends the loop after the pending result.
     */
    private boolean inventorying = false;//是否在循环扫描
    /** True while a singleInventoryWithTid call is waiting for its result. */
    private boolean mInventoryInFlight = false;
    private Runnable inventoryRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                // Set before the request so that startScan does not post a second request while a
                // result is still pending.
                mInventoryInFlight = true;
                reader.singleInventoryWithTid(new BU01_Reader.SingleInventoryWithTidCallback() {
                    @Override
                    public void onResult(int status, List<TidEpcReply> tagData) {
                        mInventoryInFlight = false;
                        if (status == STATUS_SUCCESS) {
                            List<UHFTAGInfo> uhftagInfos = new ArrayList<>();
                            // Each reply becomes one UHFTAGInfo with EPC and TID as uppercase hex
                            // without separators, e.g. bytes {0x30, 0x0A} become "300A"; an empty
                            // reply list still reaches the listener as an empty list.
                            for (TidEpcReply tidEpcReply : tagData) {
                                UHFTAGInfo uhftagInfo = new UHFTAGInfo();
                                uhftagInfo.setEPC(epcBytes2Hex(tidEpcReply.getEpc()));
                                uhftagInfo.setTid(epcBytes2Hex(tidEpcReply.getTid()));
                                uhftagInfos.add(uhftagInfo);
                            }
                            if (null != mRXListener) {
                                mRXListener.onInventoryTagListBT(uhftagInfos);
                            }
                        } else {
                            // Clearing the flag here stops the repost check below; removeCallbacks
                            // drops any run already queued.
                            mHandler.removeCallbacks(inventoryRunnable);
                            inventorying = false;
                            if (status == DEVICE_BATTERY_LOW) {
                                ToastUtil.toasts(mContext, "该蓝牙设备电量低！");
                            } else if (status == DEVICE_FAILED) {
                                ToastUtil.toasts(mContext, "该蓝牙设备不支持此功能");
                            }
                            if (null != mRXListener) {
                                mRXListener.scanStatus(false);
                            }
                        }
                        // Reached after success and failure alike, but after a failure the flag is
                        // already false, so only a successful round with scanning still on
                        // schedules the next one.
                        if (inventorying) {
                            mHandler.postDelayed(inventoryRunnable, 10);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // An exception thrown by the request itself ends the loop the same way as a
                // failure status, but with no toast.
                mInventoryInFlight = false;
                inventorying = false;
                if (null != mRXListener) {
                    mRXListener.scanStatus(false);
                }
            }


        }
    };

    public BtSpriteRFIDUtil(Context context, boolean mIsShoes) {
        // Keeps the application context, so this object does not hold on to the caller's
        // component; the main-looper handler makes every inventory run start on the main thread.
        this.mContext = context.getApplicationContext();
        this.mIsShoes = mIsShoes;
        mHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int connect(String deviceAddress) {
        Log.e("BtSpriteRFIDUtil", "BtSpriteRFIDUtil ==========connect::" + deviceAddress);
        // While a connection attempt is in progress, nothing happens and 0x09 is returned.
        // Otherwise a connected reader is first disconnected as an active disconnect and replaced
        // by a new one. 0x00 only means the attempt started; the outcome arrives through
        // onConnect.
        if (!(reader != null && reader.isConnecting())) {
            if (reader != null && reader.isConnected()) {
                disconnect(true);
            }
            reader = BU01_Factory.bu01ByAddress(mContext, deviceAddress);
            reader.connect(mContext, new BU01_Reader.Callback() {
                @Override
                public void onConnect() {
                    remoteBTName = reader.getName();
                    remoteBTAdd = deviceAddress;
                    if (!TextUtils.isEmpty(remoteBTAdd)) {
                        saveConnectedDevice(remoteBTAdd, remoteBTName);
                    }
                    // The stored gear defaults to 1, which setPower maps to value 20.
                    int defaultPower = PreferenceUtils.getPrefInt(mContext.getApplicationContext(), "BT_RFID_DEFAULT_POWER", 1);
                    setPower(defaultPower);
                    if (mRXListener != null) {
                        mRXListener.onConnect(true);
                    }
                }

                @Override
                public void onDisconnect() {
                    remoteBTName = reader.getName();
                    remoteBTAdd = reader.getAddress();
                    if (mRXListener != null) {
                        mRXListener.onConnect(false);
                        // Placed inside the listener check, so with no listener the active flag
                        // keeps its old value.
                        mIsActiveDisconnect = false;
                    }
                }
            });
        }else{
            return 0x09;
        }
        return 0x00;
    }

    @Override
    public void disconnect(boolean isActive) {
        Log.e("disconnect", "小精灵disconnect=========================");
        mIsActiveDisconnect = isActive;
        if (reader != null) {
            reader.disconnect();
        }
    }

    @Override
    public void startScan() {
        // Does nothing when no reader is connected, and never reports scanStatus(true) itself.
        if (reader != null && reader.isConnected()) {
            inventorying = true;
            // If a result is pending, setting the flag is enough because its callback reposts;
            // removeCallbacks prevents two queued runs.
            if (!mInventoryInFlight) {
                mHandler.removeCallbacks(inventoryRunnable);
                mHandler.post(inventoryRunnable);
            }
        }
    }

    @Override
    public void stopScan() {

        try {
            // Only clears the flag, and only while connected; it neither removes queued runs nor
            // calls scanStatus(false).
            if (reader != null && reader.isConnected()) {
                inventorying = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            inventorying = false;
        }
    }

    @Override
    public void clearData() {

    }

    @Override
    public boolean isConnected() {
        return reader != null && reader.isConnected();
    }

    @Override
    public boolean isConnecting() {
        return reader != null && reader.isConnecting();
    }

    @Override
    public boolean setTidMod() {
        // Reports success without a device call; the inventory always asks for TIDs through
        // singleInventoryWithTid.
        return true;
    }

    @Override
    public void setPower(int power) {
        byte value;
        // Gear to reader value: 0 gives 25, 1 gives 20, 2 gives 16, and any other gear falls
        // through default into case 0 and gives 25.
        switch (power) {
            default:
            case 0:
                value = 25;
                break;
            case 1:
                value = 20;
                break;
            case 2:
                value = 16;
                break;
        }
        try {
            if (reader != null && reader.isConnected()) {
                // The result arrives as onGetParameters(0xFF, 1) for status 0 and (0xFF, 0)
                // otherwise; when the reader is not connected, no callback is made.
                reader.setPower(new BU01_Reader.SetPowerCallback() {
                                    @Override
                                    public void onResult(int status) {
                                        if (mRXListener != null) {
                                            mRXListener.onGetParameters(0xFF, status == 0 ? 1 : 0);
                                        }
                                    }
                                }
                        , value);
            }
        } catch (Exception e) {
            // An exception from the call is reported as a failed power setting.
            e.printStackTrace();
            if (mRXListener != null) {
                mRXListener.onGetParameters(0xFF, 0);
            }
        }
    }

    @Override
    public int getModel() {
        return 0;
    }

    /**
     * 保存最后一次连接的设备
     * @param mac
     * @param name
     */
    private void saveConnectedDevice(String mac, String name) {
        // Delegates to the shared BtRFIDHelper history with the address and the reader's name.
        BtRFIDHelper.getInstance(mContext).cacheHistoryMac(mac, name);
    }

    @Override
    public void onDestroy() {
        try {
            // Cleanup, including dropping the listener, happens only while the reader is
            // connected or connecting.
            if (reader != null && (reader.isConnected() || reader.isConnecting())) {
                // Queued inventory runs are removed before the disconnect so none fires against a
                // closing reader.
                if (inventorying) {
                    mHandler.removeCallbacks(inventoryRunnable);
                    inventorying = false;
                }
                if (reader.isConnected() || reader.isConnecting()) {
                    reader.disconnect();
                }
                mRXListener = null;
                Logger.i("RFID", "===================RFID::onDestroy()");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startRFID(Context context) throws Exception {

    }

    @Override
    public void reStartRFID(Context context) throws Exception {

    }

    @Override
    public void pauseRFID() throws Exception {

    }

    @Override
    public void stopRFID() {

    }

    @Override
    public void setListener(RfidBtListener listener) {
        this.mRXListener = listener;
    }

    @Override
    public void setBeeperMode(int beeperMode) {

    }

    @Override
    public void manualScan() {

    }

    @Override
    public ArrayList<String> parseData(List<String> tagList) {
        // Returns null, so callers must handle a null list.
        return null;
    }

    @Override
    public String parseData(String tag) {
        return null;
    }

    @Override
    public String parseRfidData(String tag) {
        return null;
    }

    @Override
    public boolean isLegalTag(String tag) {
        return false;
    }

    @Override
    public void setRfidGL(int gl) {

    }

    @Override
    public String getBtMac() {
        return remoteBTAdd;
    }

    @Override
    public boolean getScanning() {
        // Always false, whatever the inventorying flag holds.
        return false;
    }

    @Override
    public void writeTagsIsSold(String newTagValue, List<String> accessPwdList, boolean isResell) {

    }

    @Override
    public boolean isActiveDisconnect() {
        return mIsActiveDisconnect;
    }

    /**
     * Check the characters are in which system of number.
     *
     * @return legal hexStr
     */
    public static boolean validateHexStr(String asc) {
        // Spaces are removed first, then odd lengths are rejected, then every character must be
        // 0-9, a-f or A-F. For example, "0A 1b" passes and "ABC" fails. A string with no
        // characters passes, and null throws.
        asc = asc.replace(" ", "");
        if (asc.length() % 2 == 1) //每个字节2个字符
        {
            return false;
        }
        for (char c : asc.toCharArray()) {
            boolean isHex = ((c >= '0' && c <= '9') || (c >= 'a' && c <= 'f') || (c >= 'A' && c <= 'F'));
            if (!isHex)
                return false;
        }
        return true;
    }

    /**
     * Convert hex string to a byte array.
     *
     * @param asc
     * @return byte array
     */
    public static byte[] str2hex(String asc) {
        // Does not validate: an odd length silently drops the last character, and a non-hex pair
        // throws NumberFormatException. For example, "0A FF" gives {0x0A, (byte) 0xFF}.
        asc = asc.replace(" ", "");

        byte[] bs = new byte[asc.length() / 2];
        for (int i = 0; i < bs.length; i++) {
            bs[i] = (byte) (Integer.parseInt(asc.substring(2 * i, 2 * i + 2), 16));
        }
        return bs;
    }

    /**
     * Convert a byte array to printable hex string.
     *
     * @param bs byte array
     * @return string
     */
    private static String hex2str(byte[] bs, String separator) {
        StringBuilder str = new StringBuilder();
        for (int i = 0; i < bs.length; i++) {
            // The separator follows every byte, including the last, e.g. {0x0A, 0xFF} with " "
            // gives "0A FF ".
            str.append(String.format("%02X", bs[i])).append(separator);
        }
        return str.toString();
    }

    /**
     * Convert a byte array to printable hex string. Use space as separator.
     *
     * @param bs byte array
     * @return string
     */
    public static String hex2str(byte[] bs) {
        return hex2str(bs, " ");
    }

    private static String epcBytes2Hex(byte[] epc) {

        StringBuilder sb = new StringBuilder();
        for (int index = 0; index < epc.length; index++) {
            sb.append(String.format("%02X", epc[index]));
        }
        // "%02X" produces no whitespace, so trim leaves the string unchanged.
        return sb.toString().trim();
    }
}
