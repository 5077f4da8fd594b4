/*
 * Keeps one lazily created instance bound to the application context and reads the reader model
 * from preferences. For model 0 it builds a BtSpriteRFIDUtil and attaches a listener that turns
 * reader events into broadcasts under BT_RFID_MESSAGE_BROADCAST, told apart by an int "type"
 * extra. Scan results are deduplicated by upper-cased TID in mScanMap, which connect and startScan
 * clear. Recently connected readers are stored as a JSON array in preferences, newest first,
 * capped at five entries. The delegating methods call mHelper directly, so they need a model that
 * created it and an instance not yet released.
 */
package com.mibedor.operate.rfid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.rscja.deviceapi.entity.UHFTAGInfo;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.rfid.ali.BtSpriteRFIDUtil;
import com.mibedor.operate.rfid.ali.IRfidBtHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton around the Bluetooth reader chosen by the stored model (0 when none is
 * stored). Only model 0 creates mHelper.
 */
public class BtRFIDHelper {
    /**
     * Values for the "type" extra; within this class only SCAN_RESULT and CONNECT_STATUS are
     * actually broadcast.
     */
    public static final int RFID_BROADCAST_TYPE_SCAN_RESULT = 0xFF01;  //RFID扫描上来的结果
    public static final int RFID_BROADCAST_TYPE_CONNECT_STATUS = 0xFF02;//蓝牙连接状态
    public static final int RFID_BROADCAST_TYPE_START_SCAN_STATUS = 0xFF03;  //已经开始扫描回调
    public static final int RFID_BROADCAST_TYPE_STOP_SCAN_STATUS = 0xFF04; //结束扫描回调
    public static final int RFID_BROADCAST_TYPE_SET_POWER_STATUS = 0xFF05; //设置功率回调

    /**
     * Preference key written in onConnect with the reader MAC, only after a successful connection.
     */
    public static final String LAST_CONNECTED_BT_RFID_MAC = "LAST_CONNECTED_BT_RFID_MAC";

    /**
     * One action carries both tag results and connection status, so receivers must read the "type"
     * extra to tell them apart.
     */
    public static final String BT_RFID_MESSAGE_BROADCAST = "BT_RFID_MESSAGE_BROADCAST";//RFID发过来的广播标识
    public static final String BT_RFID_CONNECTED_MESSAGE = "BT_RFID_CONNECTED_MESSAGE";

    public static final String BT_RFID_DEFAULT_MODEL = "BT_RFID_DEFAULT_MODEL";//RFID model种类
    public static final String BT_RFID_DEFAULT_POWER = "BT_RFID_DEFAULT_POWER";//RFID power

    /**
     * Holds a JSON array of {"mac","name"} objects, most recent first.
     */
    public static final String BT_RFID_CACHE_HISTORY = "BT_RFID_CACHE_HISTORY"; //RFID缓存历史
    public static final String BT_RFID_CACHE_IS_FIRST_LOGIN = "BT_RFID_CACHE_IS_FIRST_LOGIN"; //是否第一次登陆APP

    public static final String BT_RFID_CACHE_CONNECTING_MAC = "BT_RFID_CACHE_CONNECTING_MAC";
    public static final String BT_RFID_CACHE_CONNECTING_NAME = "BT_RFID_CACHE_CONNECTING_NAME";

    private static BtRFIDHelper mInstance = null;
    private IRfidBtHelper mHelper = null;
    private Context mContext;
    /**
     * Keys are upper-cased TIDs and values are always null; only the key set matters, as a record
     * of tags already broadcast in the current session.
     */
    private volatile Map<String, String> mScanMap = new HashMap<>();
    /**
     * Static but rewritten by every constructor call, so it reflects the model read when the
     * current instance was built.
     */
    private static int MODEL_RFID = -1;

    private BtRFIDHelper(Context context) {
        this.mContext = context;
        // A default of 0 means the Sprite reader is chosen when no model has been stored.
        MODEL_RFID = PreferenceUtils.getPrefInt(context.getApplicationContext(), BT_RFID_DEFAULT_MODEL, 0);
        // 0: Sprite蓝牙RFID
        if (MODEL_RFID == 0) {
            mHelper = new BtSpriteRFIDUtil(context, true);
            // The listener can only be attached once mHelper exists; any other model leaves
            // mHelper null and the listener unset.
            setListener();
        }

    }

    public static BtRFIDHelper getInstance(Context context) {
        if (mInstance == null) {
            // The application context is stored so the singleton never keeps an Activity alive.
            mInstance = new BtRFIDHelper(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * cache mac to save history
     */
    public void cacheHistoryMac(String mac, String name) {
        // Empty or null MACs are ignored and the stored history is left unchanged.
        if (!TextUtils.isEmpty(mac)) {
            String cache = PreferenceUtils.getPrefString(mContext, BT_RFID_CACHE_HISTORY, "");
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("mac", mac);
                jsonObject.put("name", name);
                JSONArray newArray = new JSONArray();
                // The new entry goes first and older entries follow in their order, minus any with
                // the same MAC, so reconnecting to a known reader moves it to the front.
                newArray.put(jsonObject);
                if (!TextUtils.isEmpty(cache)) {
                    JSONArray array = new JSONArray(cache);
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String address = obj.optString("mac", "");
                        if (!address.equals(mac)) {
                            newArray.put(obj);
                        }
                        // Caps the list at five. With stored [A,B,C,D,E], caching F gives
                        // [F,A,B,C,D]; caching C gives [C,A,B,D,E], because C is skipped and E is
                        // added as the fifth.
                        if (newArray.length() >= 5) {
                            break;
                        }
                    }
                }
                PreferenceUtils.setPrefString(mContext, BT_RFID_CACHE_HISTORY, newArray.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * get history mac in cached
     */
    public List<String[]> getCacheHistoryMac() {
        String cache = PreferenceUtils.getPrefString(mContext, BT_RFID_CACHE_HISTORY, "");
        List<String[]> list = new ArrayList<>();
        // Returns an empty list when nothing is cached. Missing fields become empty strings. If
        // parsing fails partway, the entries read before the bad one are still returned.
        if (!TextUtils.isEmpty(cache)) {

            try {
                JSONArray array = new JSONArray(cache);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    String mac = obj.optString("mac", "");
                    String name = obj.optString("name", "");
                    String[] str = {mac, name};
                    list.add(str);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return list;
    }

    /**
     * get last connected BT mac in cached
     */
    public String[] getLastConnectedBT() {
        String[] ss = null;
        String cache = PreferenceUtils.getPrefString(mContext, BT_RFID_CACHE_HISTORY, "");
        if (!TextUtils.isEmpty(cache)) {
            try {
                // Index 0 is the most recent reader because cacheHistoryMac always puts the newest
                // first. An empty array "[]" throws here, so the method returns null, the same as
                // when nothing is cached.
                JSONObject obj = new JSONArray(cache).getJSONObject(0);
                String mac = obj.optString("mac", "");
                String name = obj.optString("name", "");
                ss = new String[]{mac, name};
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ss;
    }

    /**
     * Destroys the reader, clears the dedup set and drops the singleton, so the next getInstance
     * builds a fresh helper and re-reads the stored model.
     */
    public void release() {
        if (mHelper != null) {
            mHelper.onDestroy();
        }
        mScanMap.clear();
        mHelper = null;
        mInstance = null;
    }

    public void connect(String mac) {
        // Clearing the dedup set lets tags seen before this connection be reported again.
        mScanMap.clear();
        mHelper.connect(mac);
    }

    public void disconnect(boolean isActiveDisconnect) {
        mHelper.disconnect(isActiveDisconnect);
    }

    public void startScan() {
        // Each new scan starts with an empty dedup set, so every tag is broadcast once per scan.
        mScanMap.clear();
        mHelper.startScan();
    }

    public void stopScan() {
        mHelper.stopScan();
    }

    public boolean isConnected() {
        return mHelper.isConnected();
    }

    public boolean isConnecting() {
        return mHelper.isConnecting();
    }

    public void setPower(int power) {
        mHelper.setPower(power);
    }

    public int getModel() {
        return mHelper.getModel();
    }

    public String getBtMac() {
        return mHelper.getBtMac();
    }


    public void setListener() {
        mHelper.setListener(new IRfidBtHelper.RfidBtListener() {

            @Override
            public void onGetParameters(int paramKey, int paramValue) {
                switch (paramKey) {
                    // 255: 功率设置结果
                    case 255:
                        // The stored power level defaults to 1. Levels 0, 1 and 2 map to the high,
                        // medium and low labels; any other value keeps the high label.
                        int power = PreferenceUtils.getPrefInt(mContext.getApplicationContext(), BT_RFID_DEFAULT_POWER, 1);
                        String powerModel = "【高】";
                        switch (power) {
                            case 0:
                                powerModel = "【高】";
                                break;
                            case 1:
                                powerModel = "【中】";
                                break;
                            case 2:
                                powerModel = "【低】";
                                break;
                        }
                        // A paramValue of 1 is logged as success and anything else as failure.
                        if (paramValue == 1) {
                            Logger.i("RFID", powerModel + "功率设置成功");
                        } else {
                            Logger.i("RFID", powerModel + "功率设置失败");
                        }
                        break;
                }
            }

            @Override
            public void onInventoryTagListBT(List<UHFTAGInfo> tagList) {

                try {
                    for (UHFTAGInfo info : tagList) {
                        // Case is ignored when deduplicating, so "e2ab" and "E2AB" are broadcast
                        // once. Tags with an empty TID are skipped. An exception stops the rest of
                        // the batch, but keys already added stay in the map.
                        if (!TextUtils.isEmpty(info.getTid()) && !mScanMap.containsKey(info.getTid().toUpperCase())) {
                            mScanMap.put(info.getTid().toUpperCase(), null);

                            JSONObject json = new JSONObject();
                            json.put("tid", info.getTid().toUpperCase());

                            // The payload is a JSON string like {"tid":"E2AB"}, sent in the "tid"
                            // extra.
                            sendBroadCastMessage(RFID_BROADCAST_TYPE_SCAN_RESULT, json.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("RFID", "onInventoryTagList(List<UHFTAGInfo> list)报错:" + e.getMessage());
                }
            }

            @Override
            public void onWriteTag(boolean isSuccess) {

            }

            @Override
            public void setTidMode(boolean isEnalbe) {

            }


            @Override
            public void scanStatus(boolean isScanning) {
                // A report that scanning has ended calls stopScan on the reader; a report that
                // scanning has started is ignored.
                if (!isScanning) {
                    stopScan();
                }
            }

            @Override
            public void onConnect(boolean isSuccess) {
                //扫描头连接状态回调
                Log.e("RFID", "蓝牙rfid连接状态:" + isSuccess);
                try {
                    if (mContext != null) {
                        if (isSuccess) {
                            // The MAC is saved only on success, so a failed attempt never
                            // overwrites the last good reader.
                            PreferenceUtils.setPrefString(mContext, LAST_CONNECTED_BT_RFID_MAC, mHelper.getBtMac());
                        }
                        Intent mIntent = new Intent(BT_RFID_MESSAGE_BROADCAST);
                        // Success travels as the string "1" or "0", not as a boolean. isShowToast
                        // is always the negation of isActiveDisconnect.
                        mIntent.putExtra("isSuccess", isSuccess ? "1" : "0");
                        mIntent.putExtra("isActiveDisconnect", mHelper.isActiveDisconnect());
                        mIntent.putExtra("isShowToast", !mHelper.isActiveDisconnect());
                        mIntent.putExtra("type", RFID_BROADCAST_TYPE_CONNECT_STATUS);
                        mContext.sendBroadcast(mIntent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("RFID", "onConnect(isSuccess)报错:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Uses the same action as the connection broadcast and always puts the payload in the "tid"
     * extra, whatever the type.
     */
    private void sendBroadCastMessage(int type, String json) {
        if (mContext != null) {
            Intent mIntent = new Intent(BT_RFID_MESSAGE_BROADCAST);
            mIntent.putExtra("tid", json);
            mIntent.putExtra("type", type);
            mContext.sendBroadcast(mIntent);
        }
    }

}
