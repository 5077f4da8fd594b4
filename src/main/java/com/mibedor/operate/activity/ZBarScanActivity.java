/*
 * Runs a camera scan for QR and bar codes through a ZBar-backed QRCodeView and passes each decoded
 * text on. onCreate reads the caller's extras and registers this activity as the view's delegate.
 * The camera is opened and spotting started in onStart, closed in onStop and the view released in
 * onDestroy, so it runs only while the page is visible. A hit goes through the overridable
 * sendResult and then closes the page; a camera failure shows a dialog whose confirm and cancel
 * both go to FinishListener.
 */
package com.mibedor.operate.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.mibedor.base.util.Logger;
import com.mibedor.operate.R;
import com.mibedor.operate.activity.collocation.SearchActivity;
import com.mibedor.operate.zxing.core.FinishListener;

/**
 * 二维码/条形码扫描页面<br>
 * flag为4(搭配搜索)时以"result"返回结果，否则发送qr_text_msg广播(msgContent)
 */
public class ZBarScanActivity extends Activity implements QRCodeView.Delegate {

    protected static final String QR_TEXT = "qr_text_msg";
    /**
     * Taken from the runtime class, so subclasses log under their own name.
     */
    protected final String TAG = getClass().getSimpleName();
    protected QRCodeView mQRCodeView;
    private int flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // A missing extra gives 0, which takes the broadcast branch of sendResult.
        flag = getIntent().getIntExtra("flag", 0);
        mQRCodeView = (ZBarView) findViewById(R.id.zbarview);
        mQRCodeView.setDelegate(this);
    }

    /**
     * Subclasses may return another layout, but it must still hold R.id.zbarview, which onCreate
     * casts to ZBarView.
     */
    protected int getLayoutId() {
        return R.layout.activity_zbqrcode;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mQRCodeView.startCamera();
        mQRCodeView.startSpot();
    }

    @Override
    protected void onStop() {
        mQRCodeView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mQRCodeView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.i(TAG, "result:" + result);
        // sendResult runs before finish(), because a result set with setResult only reaches a
        // startActivityForResult caller if it is set before the activity finishes.
        sendResult(result);
        finish();
    }

    /**
     * 返回扫码结果
     */
    protected void sendResult(String result) {
        if (flag == SearchActivity.DAPEI_SEARCH_SCAN_FLAG) {
            Intent intent = new Intent();
            intent.putExtra("result", result);
            setResult(RESULT_OK, intent);
        } else {
            Intent intent = new Intent(QR_TEXT);
            intent.putExtra("msgContent", result);
            // Goes to any receiver registered for this action, whether or not the page was started
            // for a result.
            sendBroadcast(intent);
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Logger.e(TAG, "打开相机出错");
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.confirm, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }
}
