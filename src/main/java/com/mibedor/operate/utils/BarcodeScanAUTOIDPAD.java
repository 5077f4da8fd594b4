package com.mibedor.operate.utils;

import android.content.Context;

import com.mibedor.operate.R;

/**
 * PDT-APAD-P 平板的扫描头：同 BarcodeScanCRUISE 的广播方式，另有报警音和提醒音。
 */
public class BarcodeScanAUTOIDPAD extends BarcodeScanCRUISE {

    public BarcodeScanAUTOIDPAD(Context context, QrScanUtil.QrScanListener listener) {
        super(context, true, listener);
    }

    public void onDestory() {
        onDestroy();
    }

    public void notificationAlarm() {
        play(R.raw.alarm_sound);
    }

    public void notificationRem() {
        play(R.raw.rem_sound);
    }
}
