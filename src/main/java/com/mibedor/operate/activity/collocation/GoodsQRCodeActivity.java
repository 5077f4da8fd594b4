/*
 * Shows a square QR code for the goods code passed in the intent. It closes itself after a
 * 60-second countdown, or sooner when the code is tapped. onCreate sizes the layout, draws the
 * code and posts the first one-second tick. run then lowers the counter, updates the label and
 * posts itself again until the counter reaches zero.
 */
package com.mibedor.operate.activity.collocation;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.base.util.DensityUtil;
import com.mibedor.operate.R;
import com.mibedor.operate.utils.QRCodeUtil;

public class GoodsQRCodeActivity extends CollocationBaseActivity implements Runnable {


    private static final int CLOSE_TIME = 60;
    private Handler mHandler = new Handler();

    private RelativeLayout main_rl;
    private TextView time_tv;
    /**
     * Seconds left, counted down from CLOSE_TIME by one on each tick.
     */
    private int currentTime = CLOSE_TIME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_qrcode);

        main_rl = findViewById(R.id.main_rl);
        time_tv = findViewById(R.id.time_tv);
        time_tv.setText(CLOSE_TIME + "秒后自动关闭");

        // 根据窗口尺寸，设置二维码图片宽度
        int imageWidth = (int) (DensityUtil.getInstance(this).getWindowWidth() * 0.4);
        // The side is 40% of the window width. For example, a 1080 px wide window gives a 432 ×
        // 432 px square, used for both the layout and the bitmap.
        ViewGroup.LayoutParams params = main_rl.getLayoutParams();
        params.width = imageWidth;
        params.height = imageWidth;
        // 生成二维码
        String goodsCode = getIntent().getStringExtra("goodsCode");
        Bitmap mbit = QRCodeUtil.generateCodeBitmap(goodsCode, imageWidth, imageWidth);
        BitmapDrawable db = new BitmapDrawable(mbit);
        findViewById(R.id.main_rl).setBackground(db);

        main_rl.setOnClickListener(this);
        mHandler.postDelayed(this, 1000);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initTitleView() {

    }

    @Override
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.main_rl:
                // Removing the pending tick keeps run from firing after the activity is finished.
                mHandler.removeCallbacks(this);
                finish();
                break;
        }
    }

    @Override
    public void run() {
        currentTime--;
        // The 60th tick, about 60 seconds after onCreate, finishes without posting again, so the
        // loop ends.
        if (currentTime == 0) {
            finish();
        } else {
            time_tv.setText(currentTime + "秒后自动关闭");
            mHandler.postDelayed(this, 1000);
        }
    }
}
