package com.mibedor.operate.rfid.ali;

import android.content.Context;
import android.text.TextUtils;

import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.rfid.IParseTag;
import com.mibedor.operate.rfid.IRFIDHelper;
import com.mibedor.operate.rfid.MyParseTag;

import java.util.ArrayList;
import java.util.List;

/**
 * Chainway蓝牙RFID读写器（BT_RFID_DEFAULT_MODEL为1），单例。<br>
 * The com.rscja stand-in offers only the device search (used by BtRfidSetDialog), no reader
 * session, so a connect is reported as failed and scan, power and write do nothing.
 */
public class BtAliRFIDUtil implements IRFIDHelper, IRfidBtHelper {

    private static BtAliRFIDUtil mInstance;
    private Context mContext;
    private boolean mIsShoes;
    private RXListener mRXListener;
    private RfidBtListener mBtListener;
    private String mBtMac = "";
    private boolean mIsActiveDisconnect = false;
    private IParseTag parseTag = new MyParseTag();

    private BtAliRFIDUtil(Context context) {
        this.mContext = context.getApplicationContext();
    }

    public static synchronized BtAliRFIDUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new BtAliRFIDUtil(context);
        }
        return mInstance;
    }

    public void setIsShoes(boolean isShoes) {
        this.mIsShoes = isShoes;
    }

    /**
     * 连接登录时选择的设备(rfid_bt_mac)
     */
    @Override
    public void startRFID(Context context) throws Exception {
        connect(PreferenceUtils.getPrefString(mContext, "rfid_bt_mac", ""));
    }

    @Override
    public int connect(String address) {
        Logger.i("RFID", "BtAliRFIDUtil connect:" + address);
        mBtMac = TextUtils.isEmpty(address) ? "" : address;
        if (mRXListener != null) {
            mRXListener.onConnect(false);
        }
        if (mBtListener != null) {
            mBtListener.onConnect(false);
        }
        return 0x00;
    }

    @Override
    public void disconnect(boolean isActiveDisconnect) {
        mIsActiveDisconnect = isActiveDisconnect;
    }

    @Override
    public void reStartRFID(Context context) throws Exception {
    }

    @Override
    public void pauseRFID() throws Exception {
    }

    @Override
    public void stopRFID() {
        onDestroy();
    }

    @Override
    public void onDestroy() {
        mRXListener = null;
        mBtListener = null;
    }

    @Override
    public void setListener(RXListener listener) {
        this.mRXListener = listener;
    }

    @Override
    public void setListener(RfidBtListener listener) {
        this.mBtListener = listener;
    }

    @Override
    public void startScan() {
    }

    @Override
    public void stopScan() {
    }

    @Override
    public void clearData() {
    }

    @Override
    public void setBeeperMode(int mode) {
    }

    @Override
    public void manualScan() {
    }

    @Override
    public boolean isConnected() {
        return false;
    }

    @Override
    public boolean isConnecting() {
        return false;
    }

    @Override
    public int getModel() {
        return 1;
    }

    @Override
    public boolean setTidMod() {
        return true;
    }

    @Override
    public ArrayList<String> parseData(List<String> tagList) {
        ArrayList<String> result = new ArrayList<String>();
        if (tagList != null) {
            for (String tag : tagList) {
                if (tag != null) {
                    result.add(parseTag.parseData(tag));
                }
            }
        }
        return result;
    }

    @Override
    public String parseData(String tag) {
        return tag != null ? parseTag.parseData(tag) : null;
    }

    @Override
    public String parseRfidData(String tag) {
        return parseTag.parseRfidData(tag);
    }

    @Override
    public boolean isLegalTag(String tag) {
        return !TextUtils.isEmpty(tag) && tag.replace(" ", "").trim().length() == 32;
    }

    @Override
    public void setRfidGL(int gear) {
    }

    @Override
    public void setPower(int gear) {
    }

    @Override
    public String getBtMac() {
        return mBtMac;
    }

    @Override
    public boolean getScanning() {
        return false;
    }

    @Override
    public void writeTagsIsSold(String oldEpc, List<String> psList, boolean isSold) {
        if (mRXListener != null) {
            mRXListener.onWriteTag(false);
        }
    }

    @Override
    public boolean isActiveDisconnect() {
        return mIsActiveDisconnect;
    }
}
