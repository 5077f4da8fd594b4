package com.mibedor.operate.rfid;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * RFID读写器接口，结果通过RXListener回调
 */
public interface IRFIDHelper {

    void startRFID(Context context) throws Exception;

    void reStartRFID(Context context) throws Exception;

    void pauseRFID() throws Exception;

    void stopRFID();

    void setListener(RXListener listener);

    void setBeeperMode(int mode);

    void manualScan();

    ArrayList<String> parseData(List<String> tagList);

    String parseData(String tag);

    String parseRfidData(String tag);

    boolean isLegalTag(String tag);

    void startScan();

    void stopScan();

    void writeTagsIsSold(String oldEpc, List<String> psList, boolean isSold);

    String getBtMac();

    boolean getScanning();

    interface RXListener {
        void onInventoryTag(String json);

        void onInventoryTagList(List<String> tags);

        void onInventoryTagList(ArrayList<HashMap<String, String>> tagList);

        void onInventoryTagBtTag(HashMap<String, String> tagList);

        void onInventoryTagEnd();

        void scanStatus(boolean isStartScan);

        void onConnect(boolean isConnect);

        void onGetParameters(int paraKey, int paraValue);

        void onWriteTag(boolean isSuccess);
    }
}
