/*
 * Shows the tips image for one collocation, with shopping buttons for its shoe and, when it has
 * one, its bag. The image path is built under the collocation directory from the collocation's
 * tips picture name. Each button passes its product code to handleIconClick. That method uses the
 * deviceType preference to choose between opening a web page and showing a QR code screen.
 */
package com.mibedor.operate.activity.collocation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.bean.collocation.CollocationMainDto;
import com.mibedor.operate.utils.collocation.FileUtils;
import com.mibedor.operate.view.collocation.RemoteImageView;

public class TipsActivity extends CollocationBaseActivity {

    private static final String TAG = "TipsActivity";
    /**
     * Read in onCreate. A value of 0 opens a web page and 1 shows a QR code.
     */
    private int deviceType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tips);
        RemoteImageView imageView = (RemoteImageView) findViewById(R.id.imageView);
        final CollocationMainDto collocation = (CollocationMainDto) getIntent().getSerializableExtra("collocation");
        String imagePath = "collocation-tips/" + collocation.getTipsPic();
        imageView.setImageUri(FileUtils.getCollocationDir(getApplicationContext()) + imagePath);

        //配色有组合包
        if (!TextUtils.isEmpty(collocation.getBagCode()) && !collocation.getBagCode().equals("1") && !collocation.getBagCode().equals("null")) {
            // Reached only when the bag code is not empty, not "1" and not the text "null".
            // Otherwise the bag button keeps the visibility set in the layout.
            ImageButton bagAddImageButton = (ImageButton) findViewById(R.id.bag_shopcart_ib);
            bagAddImageButton.setVisibility(View.VISIBLE);
            bagAddImageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Log.i(TAG, "bagProductNo:" + collocation.getBagCode());
                    handleIconClick(collocation.getBagCode());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        //主推鞋款，必存在
        ImageButton shoeAddImageButton = (ImageButton) findViewById(R.id.shoe_shopcart_ib);
        shoeAddImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                Log.i(TAG, "shoeProductNo:" + collocation.getShoeCode());
                handleIconClick(collocation.getShoeCode());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // This is set after the listeners are attached. Clicks arrive only after onCreate returns,
        // so handleIconClick sees the stored value.
        deviceType = PreferenceUtils.getPrefInt(this,"deviceType",0);
    }

    /**
     * 直接跳转或生成二维码
     * @param code
     */
    private void handleIconClick(String code){
        // Any other device type does nothing on click.
        switch (deviceType){
            case 0:
                FileUtils.gotoWebActivity(this, code);
                break;
            case 1:
                Intent mIntent = new Intent(this, GoodsQRCodeActivity.class);
                mIntent.putExtra("goodsCode", code);
                startActivity(mIntent);
                break;
        }
    }

    public void backAction(View view) {
        finish();
    }
}
