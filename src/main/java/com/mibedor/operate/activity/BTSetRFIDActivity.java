/*
 * Screen for choosing one of three power levels for a Bluetooth RFID reader, coded 0 high, 1
 * middle, 2 low. It reads the stored level from preferences to highlight the current choice and
 * records each tapped choice in mNewPower. On confirm it saves that level under the same
 * preference key and passes it to BtRFIDHelper. Highlighting goes through setPowerBtn, which
 * colors one option as selected and the other two as unselected.
 */
package com.mibedor.operate.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.base.BaseActivity;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.rfid.BtRFIDHelper;
import com.mibedor.operate.view.TitleBarView;

public class BTSetRFIDActivity extends BaseActivity {

    /**
     * The three option views plus cancel and confirm; all five use this activity as their click
     * listener.
     */
    private TextView bt_set_gl_high;
    private TextView bt_set_gl_middle;
    private TextView bt_set_gl_low;
    private TextView bt_set_cancel;
    private TextView bt_set_ok;
    /*原始设置功率*/
    private int mOldPower = 1;
    /*要设置的功率*/
    private int mNewPower = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_set_rfid_layout);

        // Falls back to 1 (middle) when nothing was saved; this is read before initView, which
        // uses it to pick the highlighted option.
        mOldPower = PreferenceUtils.getPrefInt(getApplicationContext(), "BT_RFID_DEFAULT_POWER", 1);

        initTitleView();
        initView();
        hideSoftKeyBoard(this);
    }

    @Override
    protected void initTitleView() {
        TitleBarView titleBar = (TitleBarView) findViewById(R.id.title_bar);
        titleBar.setTitleText("RFID蓝牙设备类型设置");
        titleBar.setBtnLeft(R.drawable.btn_back_bg_black);
        titleBar.setBackgroundColor(-1);
        titleBar.setTitleTextColor(getResources().getColor(R.color.bt_rfid_set_title_text_color));
        titleBar.setBtnLeftOnclickListener(this);
    }

    @Override
    protected void initView() {


        bt_set_gl_high = (TextView) findViewById(R.id.bt_set_gl_high);
        bt_set_gl_middle = (TextView) findViewById(R.id.bt_set_gl_middle);
        bt_set_gl_low = (TextView) findViewById(R.id.bt_set_gl_low);
        bt_set_cancel = (TextView) findViewById(R.id.bt_set_cancel);
        bt_set_ok = (TextView) findViewById(R.id.bt_set_ok);

        bt_set_gl_high.setOnClickListener(this);
        bt_set_gl_middle.setOnClickListener(this);
        bt_set_gl_low.setOnClickListener(this);
        bt_set_cancel.setOnClickListener(this);
        bt_set_ok.setOnClickListener(this);

        // 0: 高, 1: 中, 2: 低
        switch (mOldPower){
            // A stored value outside 0–2 leaves every option in its unselected colors.
            case 0:
                setPowerBtn(bt_set_gl_high);
                break;
            case 2:
                setPowerBtn(bt_set_gl_low);
                break;
            case 1:
                setPowerBtn(bt_set_gl_middle);
                break;
        }
    }

    @Override
    protected void click(View v) {
        switch (v.getId()){
            case R.id.title_btn_left:
                finish();
                break;
            case R.id.bt_set_gl_high:
                setPowerBtn(bt_set_gl_high);
                // Only a tap sets mNewPower, so reopening the screen and confirming without
                // tapping saves nothing, even though the stored level is highlighted.
                mNewPower = 0;
                break;
            case R.id.bt_set_gl_middle:
                setPowerBtn(bt_set_gl_middle);
                mNewPower = 1;
                break;
            case R.id.bt_set_gl_low:
                setPowerBtn(bt_set_gl_low);
                mNewPower = 2;
                break;
            case R.id.bt_set_cancel:
                finish();
                break;
            case R.id.bt_set_ok:

                // The confirm flow runs only when isTheButtonCanClick accepts this view with 1500;
                // otherwise the tap does nothing.
                if(isTheButtonCanClick(v, 1500)){
                    if(mNewPower != -1){
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
                        builder.setTitle("提示");
                        builder.setMessage("是否确定？");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // mNewPower is read when the dialog's confirm is pressed, so it
                                // holds the last tapped level; it is saved first, then applied to
                                // the reader, then the screen closes.
                                PreferenceUtils.setPrefInt(getApplicationContext(),"BT_RFID_DEFAULT_POWER",mNewPower);
                                //设置rfid模块功率
                                BtRFIDHelper.getInstance(BTSetRFIDActivity.this).setPower(mNewPower);
                                finish();
                                // Reports the dialog click to the analytics helper after finish
                                // has been requested.
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        });
                        // A null listener just dismisses the dialog, leaving the screen open with
                        // the current choice.
                        builder.setNegativeButton("取消", null);
                        builder.create().show();
                    }else{//当没有选择功率
                        // No level was tapped, so confirm closes the screen the same way cancel
                        // does.
                        finish();
                    }

                }
                break;
        }
    }

    private void setPowerBtn(TextView mv){
        // Views other than the three options fall through with no color change.
        switch (mv.getId()){
            case R.id.bt_set_gl_high:
                setTextViewColorbyStatus(true,bt_set_gl_high);
                setTextViewColorbyStatus(false,bt_set_gl_middle);
                setTextViewColorbyStatus(false,bt_set_gl_low);
                break;
            case R.id.bt_set_gl_middle:
                setTextViewColorbyStatus(false,bt_set_gl_high);
                setTextViewColorbyStatus(true,bt_set_gl_middle);
                setTextViewColorbyStatus(false,bt_set_gl_low);
                break;
            case R.id.bt_set_gl_low:
                setTextViewColorbyStatus(false,bt_set_gl_high);
                setTextViewColorbyStatus(false,bt_set_gl_middle);
                setTextViewColorbyStatus(true,bt_set_gl_low);
                break;
        }
    }

    private void setTextViewColorbyStatus(boolean isChoose,TextView mTV){
        // A null view is skipped, so a call made before initView has looked up the views changes
        // nothing.
        if(mTV != null){
            if(isChoose){
                mTV.setBackgroundColor(getResources().getColor(R.color.bt_rfid_set_tv_bg_selected_color));
                mTV.setTextColor(getResources().getColor(R.color.bt_rfid_set_tv_text_selected_color));
            }else{
                mTV.setBackgroundColor(getResources().getColor(R.color.bt_rfid_set_tv_bg_uncheck_color));
                mTV.setTextColor(getResources().getColor(R.color.bt_rfid_set_title_text_color));
            }
        }
    }


    /**
     * 将软件盘隐藏
     */
    public static void hideSoftKeyBoard(Activity mActivity) {
        // With a focused view, the keyboard is hidden through that view's window token; with none,
        // the window's soft input mode is set so the keyboard is hidden whenever the window gains
        // focus.
        try {
            if (mActivity.getCurrentFocus() != null) {
                InputMethodManager mInputMethodManager = (InputMethodManager) mActivity
                        .getSystemService(Service.INPUT_METHOD_SERVICE);
                mInputMethodManager.hideSoftInputFromWindow(mActivity
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                mActivity.getWindow()
                        .setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            }
        } catch (Exception e) {
            // Any exception is printed and swallowed, so the caller carries on.
            e.printStackTrace();
        }
    }
}
