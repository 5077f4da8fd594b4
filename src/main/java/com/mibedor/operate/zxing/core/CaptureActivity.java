/*
 * Scan screen built on ZBarScanActivity: getLayoutId supplies activity_capture, and onCreate then
 * writes the caller's qr_text extra into that layout's text view.
 */
package com.mibedor.operate.zxing.core;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.mibedor.operate.R;
import com.mibedor.operate.activity.ZBarScanActivity;

/**
 * 扫码页面，显示调用方传入的提示文字(qr_text)
 */
public class CaptureActivity extends ZBarScanActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String qrText = getIntent().getStringExtra("qr_text");
        // A missing or empty extra keeps the layout's own text.
        if (!TextUtils.isEmpty(qrText)) {
            ((TextView) findViewById(R.id.qr_text)).setText(qrText);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture;
    }
}
