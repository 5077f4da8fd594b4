/*
 * A frame layout hosting a ZBar QR scanner that scans continuously and broadcasts each decoded
 * text. The host calls onStart to open the camera and begin spotting, and onResume to restart
 * spotting. Detaching from the window stops the camera. Each successful scan is logged and
 * broadcast at most once every three seconds, and spotting is restarted.
 */
package com.mibedor.operate.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.mibedor.base.util.Logger;
import com.mibedor.operate.R;

/**
 * 嵌在网页上的扫码控件，连续扫码，结果以qr_text_msg广播(msgContent)发送
 */
public class ZBarScanView extends FrameLayout implements QRCodeView.Delegate {

    private static final String TAG = "ZBarScanView";
    private QRCodeView mQRCodeView;
    /**
     * Time of the last broadcast in milliseconds; it starts at 0, so the first result always goes
     * out.
     */
    private long lastTime;

    public ZBarScanView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.activity_zbqrcode, this, true);
        mQRCodeView = (ZBarView) findViewById(R.id.zbarview);
        mQRCodeView.setDelegate(this);
    }

    public void onStart() {
        mQRCodeView.startCamera();
        mQRCodeView.startSpot();
    }

    public void onResume() {
        mQRCodeView.startSpot();
    }

    /**
     * The camera is released before the view leaves its window.
     */
    @Override
    protected void onDetachedFromWindow() {
        mQRCodeView.stopCamera();
        super.onDetachedFromWindow();
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Logger.i(TAG, "result:" + result);
        // 3秒内只发送一次
        if (System.currentTimeMillis() - lastTime > 3000) {
            lastTime = System.currentTimeMillis();
            Intent intent = new Intent("qr_text_msg");
            intent.putExtra("msgContent", result);
            getContext().sendBroadcast(intent);
        }
        // Restarted after every result, whether sent or throttled, so scanning continues.
        mQRCodeView.startSpot();
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        Logger.e(TAG, "打开相机出错");
    }
}
