/*
 * Shared base for the collocation screens: it creates an NfcInit for the activity in onCreate and
 * passes onResume and onPause on to it. Subclasses must call super.onCreate before the first
 * resume, or mNfcInit is still null.
 */
package com.mibedor.operate.activity.collocation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.mibedor.base.BaseActivity;
import com.mibedor.operate.view.webview.nfc.NfcInit;

public class CollocationBaseActivity extends BaseActivity {

    private NfcInit mNfcInit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mNfcInit=new NfcInit(this,null);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitleView() {

    }

    @Override
    protected void click(View v) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Called after the superclass resume, so NFC handling follows the activity's foreground
        // state.
        mNfcInit.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        mNfcInit.onPause();
    }
}
