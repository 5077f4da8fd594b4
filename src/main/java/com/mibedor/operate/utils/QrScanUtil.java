/*
 * Chooses a hardware barcode scanner helper from the device model string and relays its scan
 * results to one QrScanListener, while also listening for an in-app broadcast that carries camera
 * scan text. The constructor runs initModel, which creates at most one of BarcodeScanAUTOIDPAD or
 * BarcodeScanCRUISE, and then registers mScanReceiver. The lifecycle and notification methods
 * forward to whichever helper was created, chosen again by the same model checks. The host must
 * call onDestroy once to unregister the receiver and release the helper.
 */
package com.mibedor.operate.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.mibedor.operate.rfid.HycDjRFIDHelper;

public class QrScanUtil {

    /**
     * These model strings are compared with Build.MODEL ignoring case. The same list is repeated
     * in initModel and in isBarcodeScan, so a new model has to be added to both.
     */
    private static final String PDA_20191028_DJ_CRUISE = "CRUISE";
    private static final String PDA_20200324_DJ_CRUISE1 = "CRUISE1";
    static final String PDA_20191028_CW_C66 = "C66";
    private static final String PDA_20200522_UROVO_DT51 = "DT51";
    private static final String PDA_20210115_UROVO_DT50 = "DT50";
    private static final String PDA_20210122_UROVO_DT50Q = "DT50Q";
    public static final String PDA_20210727_HYD_HDT500 = "HDT500";
    public static final String PDA_20230404_HYC_DJ_CRUISE2N = "CRUISE2N";

    //AUTOID UTouch 设备
    public static final String PDA_20230823_HYC_AUTOID_UTouch = "AUTOID UTouch(C)";
    public static final String PDA_20230823_HYC_AUTOID_UTouch2 = "AUTOID UTouch";
    public static final String PDA_20230823_HYC_AUTOID_UTouch3 = "AUTOID UTouch2";

    static final String PDA_20260430_CW_C66TB = "C66(TB)";

    /**
     * Broadcast action for camera scan text; its payload is read from the "msgContent" extra.
     */
    private static final String QR_TEXT = "qr_text_msg";

    /**
     * This model is matched with case-sensitive equals, unlike the other model strings, and it is
     * checked before them.
     */
    private static final String AUTOIDPAD = "PDT-APAD-P";
    private final String MODEL = Build.MODEL;

    /**
     * Set only when initModel matched one of the listed models or HycDjRFIDHelper.isDjPDA()
     * returned true. It guards every call on mBarcodeScanCRUISE, which stays null otherwise.
     */
    private boolean mIsDjOrCw = false;
    private BarcodeScanCRUISE mBarcodeScanCRUISE;
    private BarcodeScanAUTOIDPAD mBarcodeScanAUTOIDPAD;
    private Context context;
    private QrScanListener qrresultListener;

    /**
     * 回调
     */
    public interface QrScanListener {
        public void onScanResult(String scanResult, String scanCodeType);//扫码结果
        public void onCameraResult(String scanResult);//摄像头扫码结果
    }

    public QrScanUtil(Context context, QrScanListener qrresultListener) {
        this.context = context;
        this.qrresultListener = qrresultListener;
        initModel();
        IntentFilter filter = new IntentFilter();
        filter.addAction(QR_TEXT);
        // On API 33 and above the receiver is registered as not exported, so broadcasts from other
        // apps do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(mScanReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(mScanReceiver, filter);
        }
    }

    private void initModel() {
        if (MODEL.equals(AUTOIDPAD)) {
            mBarcodeScanAUTOIDPAD = new BarcodeScanAUTOIDPAD(context, qrresultListener);
        } else if (MODEL.equalsIgnoreCase(PDA_20191028_DJ_CRUISE)
                || MODEL.equalsIgnoreCase(PDA_20200324_DJ_CRUISE1)
                || MODEL.equalsIgnoreCase(PDA_20191028_CW_C66)
                || MODEL.equalsIgnoreCase(PDA_20260430_CW_C66TB)
                || MODEL.equalsIgnoreCase(PDA_20200522_UROVO_DT51)
                || MODEL.equalsIgnoreCase(PDA_20210115_UROVO_DT50)
                || MODEL.equalsIgnoreCase(PDA_20210122_UROVO_DT50Q)
                || MODEL.equalsIgnoreCase(PDA_20210727_HYD_HDT500)
                || MODEL.equalsIgnoreCase(PDA_20230404_HYC_DJ_CRUISE2N)
                || HycDjRFIDHelper.isDjPDA()) {

            mIsDjOrCw = true;
            // Three models get an explicit action and extra name. For example, Build.MODEL "dt50"
            // matches DT50 ignoring case and gets "android.intent.ACTION_DECODE_DATA" with
            // "barcode_string". All other matched models use the constructor without them.
            if (MODEL.equalsIgnoreCase(PDA_20200522_UROVO_DT51) || MODEL.equalsIgnoreCase(PDA_20210115_UROVO_DT50) || MODEL.equalsIgnoreCase(PDA_20210122_UROVO_DT50Q)) {
                mBarcodeScanCRUISE = new BarcodeScanCRUISE(context, "android.intent.ACTION_DECODE_DATA", "barcode_string", true, qrresultListener);
            } else if (MODEL.equalsIgnoreCase(PDA_20210727_HYD_HDT500)) {
                mBarcodeScanCRUISE = new BarcodeScanCRUISE(context, "com.android.scanner.broadcast", "scandata", true, qrresultListener);
            } else {
                mBarcodeScanCRUISE = new BarcodeScanCRUISE(context, true, qrresultListener);
            }
        }
    }

    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only QR_TEXT is registered, so any other action is ignored. The extra may be null
            // and is passed to onCameraResult unchanged.
            if (intent.getAction() != null) {
                if (intent.getAction().equals(QR_TEXT)) {
                    String barcodeStr = intent.getStringExtra("msgContent");
                    Log.e("QrScanUtil",barcodeStr + "....intent=" + intent.getAction());
                    qrresultListener.onCameraResult(barcodeStr);
                    return;
                }
            }
        }
    };


    public void onStop() {
    }

    /**
     * Devices outside both groups have no helper, so this method and the other forwarding methods
     * do nothing for them.
     */
    public void onPause() {
        if (MODEL.equals(AUTOIDPAD)) {
            mBarcodeScanAUTOIDPAD.onPause();
        } else if (mIsDjOrCw) {
            mBarcodeScanCRUISE.onPause();
        }
    }

    public void onResume() {
        if (MODEL.equals(AUTOIDPAD)) {
            mBarcodeScanAUTOIDPAD.onResume();
        } else if (mIsDjOrCw) {
            mBarcodeScanCRUISE.onResume();
        }
    }

    /**
     * Every branch unregisters mScanReceiver, so this must run exactly once per instance after the
     * constructor has registered it. A second call would make unregisterReceiver throw an
     * IllegalArgumentException.
     */
    public void onDestroy() {
        if (MODEL.equals(AUTOIDPAD)) {
            mBarcodeScanAUTOIDPAD.onDestory();
            //注销广播
            context.unregisterReceiver(mScanReceiver);
        } else if (mIsDjOrCw) {
            mBarcodeScanCRUISE.onDestroy();
            //注销广播
            context.unregisterReceiver(mScanReceiver);
        } else {
            //注销广播
            context.unregisterReceiver(mScanReceiver);
        }
    }

    public void notification(){
        if (MODEL.equals(AUTOIDPAD)) {
            mBarcodeScanAUTOIDPAD.notification();
        }else if (mIsDjOrCw) {
            mBarcodeScanCRUISE.notification();
        }
    }

    /**
     * Only the AUTOIDPAD helper supports this; on any other device the call does nothing.
     */
    public void notificationAlarm(){
        if (MODEL.equals(AUTOIDPAD)) {
            mBarcodeScanAUTOIDPAD.notificationAlarm();
        }
    }

    public void notificationRem(){
        if (MODEL.equals(AUTOIDPAD)) {
            mBarcodeScanAUTOIDPAD.notificationRem();
        }
    }

    /**
     * 是否有扫码
     *
     * @return true:有扫码，false:无扫码
     */
    public static boolean isBarcodeScan() {
        // Static check on Build.MODEL that mirrors the second condition in initModel. It leaves
        // out AUTOIDPAD, so that model reports false.
        if (Build.MODEL.equalsIgnoreCase(PDA_20191028_DJ_CRUISE)
                || Build.MODEL.equalsIgnoreCase(PDA_20200324_DJ_CRUISE1)
                || Build.MODEL.equalsIgnoreCase(PDA_20191028_CW_C66)
                || Build.MODEL.equalsIgnoreCase(PDA_20260430_CW_C66TB)
                || Build.MODEL.equalsIgnoreCase(PDA_20200522_UROVO_DT51)
                || Build.MODEL.equalsIgnoreCase(PDA_20210115_UROVO_DT50)
                || Build.MODEL.equalsIgnoreCase(PDA_20210122_UROVO_DT50Q)
                || Build.MODEL.equalsIgnoreCase(PDA_20210727_HYD_HDT500)
                || Build.MODEL.equalsIgnoreCase(PDA_20230404_HYC_DJ_CRUISE2N)
                || HycDjRFIDHelper.isDjPDA()) {
            return true;
        }
        return false;
    }

}
