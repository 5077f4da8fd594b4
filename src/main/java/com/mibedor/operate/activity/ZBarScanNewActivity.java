/*
 * Reuses the scan page with its own layout, adding a "type" extra and a manual-add button. When
 * type is 0, a scan behaves as in the parent and closes the page. Any other type keeps the camera
 * open and sends results at most once per 3 seconds.
 */
package com.mibedor.operate.activity;

import android.os.Bundle;
import android.view.View;

import com.mibedor.operate.R;

/**
 * 新扫码页面：type为0时扫到即返回并关闭，否则连续扫码；"手动添加"返回ll_zbar_search
 */
public class ZBarScanNewActivity extends ZBarScanActivity implements View.OnClickListener {

    private int type;
    /**
     * Starts at 0, so the first scan is always sent. For example, hits at 0 s, 1 s and 3.5 s send
     * only the first and the last.
     */
    private long lastTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 0);
        findViewById(R.id.ll_zbar_search).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zbar_scan_new;
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        if (type == 0) {
            super.onScanQRCodeSuccess(result);
            return;
        }
        // 连续扫码，3秒内只发送一次
        if (System.currentTimeMillis() - lastTime > 3000) {
            lastTime = System.currentTimeMillis();
            sendResult(result);
        }
        // Restarted after every hit, sent or dropped, because spotting has to be restarted before
        // the next code is read.
        mQRCodeView.startSpot();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_zbar_search) {
            // This fixed text goes through the same channel as a scanned code, so receivers have
            // to check for it.
            sendResult("ll_zbar_search");
            finish();
        }
    }
}
