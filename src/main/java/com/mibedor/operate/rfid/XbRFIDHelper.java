package com.mibedor.operate.rfid;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.seuic.uhf.EPC;
import com.seuic.uhf.IReadTagsListener;
import com.seuic.uhf.UHFService;
import com.mibedor.base.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * PDA内置UHF读写器（型号"PDA"，也是平板的默认读写器）<br>
 * 单例
 */
public class XbRFIDHelper implements IRFIDHelper {

    private static XbRFIDHelper rfidHelper = new XbRFIDHelper();
    private UHFService mDevice;
    private boolean mInventoryStart = false;
    private IParseTag parseTag = new MyParseTag(); // 解析Tag
    private RXListener mRXListener;

    protected XbRFIDHelper() {
    }

    public static XbRFIDHelper getInstance() {
        return rfidHelper;
    }

    @Override
    public void startRFID(Context context) throws Exception {
        mDevice = UHFService.getInstance(context);
        boolean ret = mDevice.open();
        if (ret) {
            if (!mDevice.setPower(15)) {
                ToastUtil.toasts(context.getApplicationContext(), "设置功率失败!");
            }
            mDevice.registerReadTags(new IReadTagsListener() {
                @Override
                public void tagsRead(List<EPC> list) {
                    for (EPC epc : list) {
                        if (epc.count > 0 && isLegalTag(epc.getId()) && mRXListener != null) {
                            mRXListener.onInventoryTag(parseRfidData(epc.getId()));
                        }
                    }
                }
            });
        }
        if (mRXListener != null) {
            mRXListener.onConnect(ret);
        }
    }

    @Override
    public void reStartRFID(Context context) throws Exception {
    }

    @Override
    public void pauseRFID() throws Exception {
    }

    @Override
    public void stopRFID() {
        if (mDevice != null && mDevice.isOpen()) {
            mDevice.close();
        }
        mInventoryStart = false;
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
    public void startScan() {
        if (mDevice != null && mDevice.isOpen() && !mInventoryStart) {
            mInventoryStart = mDevice.inventoryStart();
        }
    }

    @Override
    public void stopScan() {
        if (mInventoryStart) {
            mInventoryStart = false;
            if (mDevice.isOpen()) {
                mDevice.inventoryStop();
            }
        }
    }

    /**
     * 改写销售位（EPC第25位：8已售，0未售），依次尝试密码列表
     */
    @Override
    public void writeTagsIsSold(String oldEpc, List<String> psList, boolean isSold) {
        String newEpc = new StringBuffer(oldEpc).replace(24, 25, isSold ? "8" : "0").toString();
        boolean isSuccess = false;
        if (mDevice != null && psList != null) {
            try {
                for (String pw : psList) {
                    if (mDevice.writeTagData(getHexByteArray(oldEpc), getHexByteArray(pw), 0x01, 4, oldEpc.length() / 2, getHexByteArray(newEpc))) {
                        isSuccess = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e("RFID", "改写销售位" + (isSuccess ? "成功" : "失败") + "！原:" + oldEpc + "  后:" + newEpc);
        if (mRXListener != null) {
            mRXListener.onWriteTag(isSuccess);
        }
    }

    // 十六进制字符串转字节数组
    private static byte[] getHexByteArray(String hexString) {
        String s = hexString.toUpperCase();
        byte[] buffer = new byte[s.length() / 2];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) ("0123456789ABCDEF".indexOf(s.charAt(2 * i)) << 4 | "0123456789ABCDEF".indexOf(s.charAt(2 * i + 1)));
        }
        return buffer;
    }

    @Override
    public String getBtMac() {
        return null;
    }

    @Override
    public boolean getScanning() {
        return mInventoryStart;
    }
}
