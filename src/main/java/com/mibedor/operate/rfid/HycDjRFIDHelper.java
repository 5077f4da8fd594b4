/*
 * Drives a built-in UHF reader through UHFService as an eagerly created singleton behind
 * IRFIDHelper. startRFID opens the device, sets power and registers a read callback that sends
 * each 32-character EPC through parseRfidData to RXListener.onInventoryTag, then reports the open
 * result with onConnect, so setListener must be called first to receive it. startScan and stopScan
 * toggle inventory, tracked by mInventoryStart. writeTagsIsSold rewrites one flag digit of an EPC,
 * trying each supplied password in turn until a write succeeds or the list runs out.
 */
package com.mibedor.operate.rfid;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.seuic.uhf.EPC;
import com.seuic.uhf.IReadTagsListener;
import com.seuic.uhf.UHFService;
import com.mibedor.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * RFID功能处理类<br>
 * 单例
 */
public class HycDjRFIDHelper implements IRFIDHelper {

    /**
     * Created when the class loads; getInstance only returns it.
     */
    private static HycDjRFIDHelper rfidHelper = new HycDjRFIDHelper();
    private UHFService mDevice;
    private boolean mInventoryStart = false;
    /**
     * All parseData and parseRfidData calls delegate to this parser.
     */
    private IParseTag parseTag = new MyParseTag(); // 解析Tag
    private Thread mInventoryThread;
    private RXListener mRXListener;

    /**
     * The EPC, remaining passwords and target flag are shared between writeTagsIsSold and the
     * retry calls inside writeTagIsSold.
     */
    private volatile String mCurrentEPC;
    private volatile List<String> mPasswordList;
    private volatile boolean mIsSold;

    private HycDjRFIDHelper() {
    }

    public static HycDjRFIDHelper getInstance() {
        return rfidHelper;
    }

    /**
     * True when Build.MODEL matches one of three fixed model strings, ignoring case.
     */
    public static boolean isDjPDA() {
        return (android.os.Build.MODEL
                .equalsIgnoreCase("AUTOID UTouch")
                || android.os.Build.MODEL
                .equalsIgnoreCase("AUTOID UTouch(C)")
                || Build.MODEL.equalsIgnoreCase("AUTOID UTouch2"));
    }

    @Override
    public void startRFID(Context mContext) throws Exception {
        initDevice(mContext);
    }

    @Override
    public void reStartRFID(Context mContext) throws Exception {
    }

    @Override
    public void pauseRFID() throws Exception {
    }

    @Override
    public void stopRFID() {
        // Closes the device only if it is open; exceptions from close are swallowed.
        release();
    }

    /**
     * 释放
     */
    private void release() {
        try {
            if (mDevice != null && mDevice.isOpen()) {
                mDevice.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setListener(RXListener listener) {
        this.mRXListener = listener;
    }

    @Override
    public void setBeeperMode(int mode) {
    }

    @Override
    public void manualScan() {

    }

    @Override
    public ArrayList<String> parseData(List<String> tagList) {
        // Null entries are skipped, so the result can be shorter than the input. A null or empty
        // input yields an empty list.
        ArrayList<String> result = new ArrayList<String>();
        if (tagList != null && tagList.size() > 0) {
            int size = tagList.size();
            for (int i = 0; i < size; i++) {
                if (tagList.get(i) != null && parseTag != null) {
                    result.add(parseTag.parseData(tagList.get(i)));
                }
            }
        }
        return result;
    }

    @Override
    public String parseData(String tag) {
        return tag != null && parseTag != null ? parseTag.parseData(tag) : null;
    }

    @Override
    public String parseRfidData(String tag) {
        return parseTag != null ? parseTag.parseRfidData(tag) : null;
    }

    @Override
    public boolean isLegalTag(String tag) {
        // Spaces are removed before counting, so "E200 1234 ..." passes when its non-space
        // characters number exactly 32.
        return !TextUtils.isEmpty(tag) && tag.replace(" ", "").trim().length() == 32;
    }

    private void clearList() {
    }

    @Override
    public void startScan() {
        // Requires startRFID to have set mDevice first.
        boolean isOpen = mDevice.isOpen();
        if (isOpen) {
            clearList();
            if (mInventoryThread != null && mInventoryThread.isAlive()) {
                System.out.println("Thread not null");
            }else{
                if (!mDevice.inventoryStart()) {
                    System.out.println("RfidInventoryStart fail.");
                } else {
                    System.out.println("===============RfidInventoryStart success.");
                    // The flag tells stopScan there is an inventory to stop; if it is false,
                    // stopScan does nothing.
                    mInventoryStart = true;
                }
            }
        }
    }

    @Override
    public void stopScan() {
        if (mInventoryStart) {
            // The flag is cleared before stopping, so repeated stopScan calls become no-ops even
            // if inventoryStop reports failure.
            mInventoryStart = false;
            if (mInventoryThread != null) {
                mInventoryThread.interrupt();
                mInventoryThread = null;
            }

            boolean isOpen = mDevice.isOpen();
            if (isOpen) {
                if (!mDevice.inventoryStop()) {
                    System.out.println("RfidInventoryStop fail.");
                } else {
                    System.out.println("===============Rfid Inventory Stop success.");
                }
            }
        }
    }

    @Override
    public void writeTagsIsSold(String oldEpc, List<String> psList, final boolean isSold) {
        try {
            // Saved so the retry path can reuse the same EPC and flag.
            mCurrentEPC = oldEpc;
            mPasswordList = psList;
            mIsSold = isSold;
            Log.e("RFID", "密码数量:" + psList.size());
            // The first password is taken off the caller's own list, since mPasswordList is the
            // same object. A null, empty or unmodifiable list throws, and the catch reports
            // onWriteTag(false).
            String pw = mPasswordList.get(0);
            mPasswordList.remove(0);

            writeTagIsSold(oldEpc, isSold, pw);
        } catch (Exception ex) {
            ex.printStackTrace();
            if (mRXListener != null) {
                mRXListener.onWriteTag(false);
            }
        }
    }

    /**
     * 写标签销售位，失败时依次尝试剩余密码
     *
     * @param oldEpc 原EPC
     * @param isSold 是否已售
     * @param password 访问密码
     */
    private void writeTagIsSold(String oldEpc, boolean isSold, String password) {
        try {
            StringBuffer writeEpc = new StringBuffer(oldEpc);
            if (isSold) {// "未售"改"已售"
                // Only the hex digit at index 24 (the 25th character) changes: it becomes '8' for
                // sold and '0' for unsold, and every other digit is kept.
                writeEpc = writeEpc.replace(24, 25, "8");
            } else {// "已售"改"未售"
                writeEpc = writeEpc.replace(24, 25, "0");
            }

            // The old EPC, password and new EPC are all converted from hex to bytes. The length
            // argument is oldEpc.length()/2, which is 16 for a 32-character EPC.
            boolean isSuccess = mDevice.writeTagData(getHexByteArray(oldEpc), getHexByteArray(password), 0x01, 4, oldEpc.length() / 2, getHexByteArray(writeEpc.toString()));

            if (isSuccess) {
                Log.e("RFID", "原:" + oldEpc + "  后:" + writeEpc);
                if (mRXListener != null) {
                    mRXListener.onWriteTag(true);
                }
            } else {
                Log.e("RFID", "RFID标签销售位改写失败!原:" + oldEpc + "  后:" + writeEpc + ", mPasswordList.size()=" + mPasswordList.size());
                // Each failure uses up one more password. With three passwords, a failure on the
                // first tries the second, then the third, and only after the last fails is
                // onWriteTag(false) sent, once.
                if (mPasswordList.size() >= 1) {
                    String pw = mPasswordList.get(0);
                    mPasswordList.remove(0);
                    writeTagIsSold(mCurrentEPC, mIsSold, pw);
                } else if (mRXListener != null) {
                    mRXListener.onWriteTag(false);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            if (mRXListener != null) {
                mRXListener.onWriteTag(false);
            }
        }
    }

    // 十六进制字符串转字节数组
    private static byte[] getHexByteArray(String hexString) {
        // Two hex characters make one byte, and an odd trailing character is ignored, so "A1F"
        // gives the single byte 0xA1. Upper-casing lets lowercase digits match the lookup in
        // charToByte. An empty string returns null.
        byte[] buffer = new byte[(hexString.length() / 2)];
        if (TextUtils.isEmpty(hexString)) {
            buffer = null;
        } else {
            String s = hexString.toUpperCase();
            final int nLen = s.length() / 2;
            final char[] hexChars = s.toCharArray();
            for (int i = 0; i < nLen; i++) {
                int pos = i * 2;
                buffer[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
            }
        }
        return buffer;
    }

    private static byte charToByte(char c) {
        // A digit's position in the lookup string is its value, so 'B' gives 11.
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    @Override
    public String getBtMac() {
        return null;
    }

    @Override
    public boolean getScanning() {
        return false;
    }

    private void initDevice(Context context) {
        // If no service is available, a toast is shown and the method returns without calling
        // onConnect.
        mDevice = UHFService.getInstance(context);
        if (mDevice == null) {
            ToastUtil.toasts(context.getApplicationContext(), "RFID连接异常");
            return;
        }

        boolean ret = mDevice.open();
        if (ret) {
            try {
                // Short pauses separate opening the device, setting power and registering the read
                // listener.
                Thread.sleep(30);
                boolean isSuccess = mDevice.setPower(15);
                if (!isSuccess) {
                    ToastUtil.toasts(context.getApplicationContext(), "设置功率失败!");
                }
                Thread.sleep(30);
                mDevice.registerReadTags(new IReadTagsListener() {
                    @Override
                    public void tagsRead(List<EPC> list) {
                        for (EPC epc : list) {
                            Log.e("RFID", "epc:" + epc.getId() + ", count:" + epc.count + ", rssi:" + epc.rssi);
                            // Only reads with a positive count and a 32-character ID are
                            // forwarded, and empty parse results are dropped.
                            if (epc.count > 0 && !TextUtils.isEmpty(epc.getId()) && epc.getId().length() == 32) {
                                if (mRXListener != null) {
                                    String json = parseRfidData(epc.getId());
                                    if (!TextUtils.isEmpty(json)) {
                                        mRXListener.onInventoryTag(json);
                                    }
                                }
                            }
                        }
                    }
                });
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // onConnect carries the result of open(), so it reports true even when setting power
        // failed.
        if (mRXListener != null) {
            mRXListener.onConnect(ret);
        }

    }

}
