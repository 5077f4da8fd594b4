/*
 * Runs the device registration screen, where the user enters a phone number, a user number and an
 * SMS verification code. Each field is checked when it loses focus and again on submit, and each
 * check sets the field's text colour and error hint. Tapping the code row starts a 60-second
 * countdown and requests a code. Submitting sends the code with device details read from
 * preferences and Build. If the server answers errorCode 2, a dialog offers to rebind the account
 * to this device through autoDeviceAuthHttps. Both success paths set result 0xFF02 and finish the
 * activity.
 */
package com.mibedor.operate.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.base.BaseActivity;
import com.mibedor.base.util.NetUtil;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.R;
import com.mibedor.operate.http.HttpEngine;
import com.mibedor.operate.http.HttpListener;
import com.mibedor.operate.utils.CountDownTimer;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {

    private EditText mEtPhone,mEtUserNo,mEtYzm;
    private TextView mTvPhoneHint,mTvUserNoHint,mTvYzm,mTvYzmHint;
    private Button sure_btn,cannel_btn;
    /**
     * Read from the "isHttpss" preference with a default of true; SetActivity.saveSetting writes
     * the same key.
     */
    private boolean isHttps;
    private LinearLayout mLlYzm;
    /**
     * The countdown currently driving the code row. It is replaced on every code request and
     * cancelled in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private boolean mIsRegistering = false;
    /**
     * Held weakly so the dialog does not keep the activity reachable. showNetProgress creates it
     * and cancelNetProgress dismisses it.
     */
    private WeakReference<ProgressDialog> mProgress;
    /**
     * Null when the launching intent has no "loginName" extra. It is sent as loginName in both the
     * registration and the auto-auth request.
     */
    private String mLoginName;
    /**
     * Time of the last accepted submit. Its initial value of 0 lets the first click through.
     */
    private long mRegisterClickTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Touching outside the window does not finish the activity, so the form can only be left
        // through the cancel button or a result.
        setFinishOnTouchOutside(false);
        initView();
        setListener();
        // Read only when a request is built, so assigning it after the listeners are set is early
        // enough.
        mLoginName = getIntent().getStringExtra("loginName");
    }

    @Override
    protected void initTitleView() {
    }

    @Override
    protected void initView() {
        isHttps = PreferenceUtils.getPrefBoolean(this, "isHttpss", true);
        cannel_btn = (Button) findViewById(R.id.cannel_btn);
        sure_btn = (Button) findViewById(R.id.sure_btn);

        mEtPhone = (EditText) findViewById(R.id.dialog_login_et_phone);
        mTvPhoneHint = (TextView) findViewById(R.id.dialog_login_et_phone_hint);
        mTvYzm = (TextView) findViewById(R.id.dialog_login_tv_get);
        mLlYzm = (LinearLayout) findViewById(R.id.login_register_ll_yzm);
        mEtUserNo = (EditText) findViewById(R.id.dialog_login_et_user_no);
        mTvUserNoHint = (TextView) findViewById(R.id.dialog_login_et_user_no_hint);
        mEtYzm = (EditText) findViewById(R.id.dialog_login_et_check);
        mTvYzmHint = (TextView) findViewById(R.id.ogin_register_ll_hint);
        // Every hint starts hidden and is shown only by setTextViewStatus when a check fails.
        mTvPhoneHint.setVisibility(View.GONE);
        mTvUserNoHint.setVisibility(View.GONE);
        mTvYzmHint.setVisibility(View.GONE);
    }

    @Override
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.sure_btn:
                // && stops at the first failing check, so a bad phone leaves the other hints
                // unchanged. The network check comes last, so its toast appears only when all
                // fields pass.
                if(checkPhone(false) && checkUserNo(false) &&
                        checkYzm(false) && checkHasNet()){
                    long currentTime = System.currentTimeMillis();
                    // Worked case: an accepted click at 10000 ms and another at 11500 ms differ by
                    // 1500, which is under 2000, so the second is dropped. A dropped click does
                    // not update mRegisterClickTime, so the window always counts from the last
                    // accepted click.
                    if(currentTime - mRegisterClickTime < 2000){
                        return;
                    }
                    mRegisterClickTime = currentTime;
                    registerHttps();
                }
                break;
            case R.id.cannel_btn:
                finish();
                break;
            case R.id.login_register_ll_yzm:
                // The network is checked first here. The code field is not required, since the
                // code is what is being requested.
                if(checkHasNet() && checkPhone(false) && checkUserNo(false)){
                    // Cancelling first stops two timers from writing to the same TextView.
                    if (mCountDownTimerUtils != null) {
                        mCountDownTimerUtils.cancel();
                    }
                    // Counts down 60000 ms in 1000 ms ticks. It starts before the request is sent
                    // and runs whatever the request's outcome.
                    mCountDownTimerUtils = new CountDownTimerUtils(mTvYzm, 60000, 1000);
                    mCountDownTimerUtils.start();
                    getYzm();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the code request through getYzmHttps whichever value isHttps holds.
     */
    private void getYzm() {
        if(isHttps){
            getYzmHttps();
        }else {
            getYzmHttps();
        }
    }

    /**
     * Shows a toast as well as returning false, so callers only need to stop.
     */
    private boolean checkHasNet(){
        if (NetUtil.isNetworkAvailable(getApplicationContext())) {
            return true;
        }else {
            ToastUtil.toasts(getApplicationContext(), "无网络连接");
            return  false;
        }
    }

    /**
     * When hasFocus is true, no validation runs and the field is marked valid, which clears an
     * earlier error. Otherwise the text must be non-empty, start with "1" and be exactly 11
     * characters long. For example, "13800000000" passes, "23800000000" fails on the prefix and
     * "1380000000" fails on its length of 10.
     */
    private boolean checkPhone(boolean hasFocus){
        boolean isTrue = true;
        if (!hasFocus) {
            String phone = mEtPhone.getText().toString();
            if (!TextUtils.isEmpty(phone)) {
                if(!(phone.startsWith("1") && (phone.length() == 11))){
                    isTrue = false;
                }
            }else {
                isTrue = false;
            }
        }

        // This runs even when validation was skipped, which is how focusing or typing removes a
        // stale error.
        setTextViewStatus(mEtPhone,mTvPhoneHint,isTrue);
        return isTrue;
    }

    /**
     * With hasFocus false, any non-empty text passes.
     */
    private boolean checkUserNo(boolean hasFocus){
        boolean isTrue = true;
        if (!hasFocus) {
            String phone = mEtUserNo.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                isTrue = false;
            }
        }
        setTextViewStatus(mEtUserNo,mTvUserNoHint,isTrue);
        return isTrue;
    }

    /**
     * Same rule as checkUserNo, applied to the verification code field.
     */
    private boolean checkYzm(boolean hasFocus){
        boolean isTrue = true;
        if (!hasFocus) {
            String phone = mEtYzm.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                isTrue = false;
            }
        }

        setTextViewStatus(mEtYzm,mTvYzmHint,isTrue);
        return isTrue;
    }

    /**
     * 是否提示绑定有误
     */
    private void setTextViewStatus(EditText etView,TextView tvView,boolean istrue){
        // An invalid field gets red text and a visible hint. A valid one gets dark grey text and a
        // hidden hint.
        if (!istrue) {
            etView.setTextColor(Color.parseColor("#F50909"));
            tvView.setVisibility(View.VISIBLE);
        } else {
            etView.setTextColor(Color.parseColor("#333333"));
            tvView.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        // The activity itself is registered as the click listener, and click sorts events by view
        // id.
        sure_btn.setOnClickListener(this);
        cannel_btn.setOnClickListener(this);
        mLlYzm.setOnClickListener(this);
        // The type tells the shared listener code which check to run for this field.
        setEditViewListener(mEtPhone,EditViewType.phone);
        setEditViewListener(mEtUserNo,EditViewType.userNo);
        setEditViewListener(mEtYzm,EditViewType.yzm);
    }

    private void setEditViewListener(EditText etView ,final EditViewType type) {
        // Losing focus (hasFocus false) validates the field; gaining focus clears its error state.
        etView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                switch (type){
                    case phone:
                        checkPhone(hasFocus);
                        break;
                    case userNo:
                        checkUserNo(hasFocus);
                        break;
                    case yzm:
                        checkYzm(hasFocus);
                        break;
                    default:break;
                }
            }
        });
        // Every edit calls the check with true, which only clears the error. The value is
        // validated again only on blur or on submit.
        etView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                switch (type){
                    case phone:
                        checkPhone(true);
                        break;
                    case userNo:
                        checkUserNo(true);
                        break;
                    case yzm:
                        checkYzm(true);
                        break;
                    default:break;
                }
            }
        });
    }

    private enum EditViewType{
        phone,userNo,yzm
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending ticks from updating views after the activity is destroyed.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
    }

    /**
     * An inner class, so it can reach the activity's mLlYzm row and block it while the countdown
     * runs.
     */
    public class CountDownTimerUtils extends CountDownTimer {
        private TextView mTextView;
        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            mTextView = textView;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates. For example, 59999 ms left gives 59, so the label shows
            // 59s.
            mTextView.setText("验证码(" + millisUntilFinished / 1000 + "s)");
            // Disabling the row on every tick blocks repeated code requests until onFinish.
            mLlYzm.setClickable(false);
        }

        @Override
        public void onFinish() {
            mTextView.setText("获取验证码");
            // Restores the label and lets the row request a new code.
            mLlYzm.setClickable(true);
        }
    }
    private void getYzmHttps() {
        // The stored device id is required. An empty value or the literal string "null" stops the
        // method before any dialog or request.
        String deviceId = PreferenceUtils.getPrefString(getApplicationContext(), "UniqueID_New_2020", "");
        if(TextUtils.isEmpty(deviceId) || deviceId.equals("null")){
            ToastUtil.toasts(getApplicationContext(), "获取设备号失败");
            return;
        }
        // Both callbacks dismiss this dialog, so it does not stay open after the request.
        startProgressDialog();
        HashMap<String,Object> params = new HashMap<>();
        params.put("devCode", deviceId);
        params.put("hrMobilePhone", mEtPhone.getText().toString().trim());
        params.put("hrAssistantNo", mEtUserNo.getText().toString().trim());

        HttpEngine.getInstance(this).getMobileYzm(params, new HttpListener<JSONObject>() {
            @Override
            public void fail(String retString) {
                showToast(retString);
                dismissProgressDialog();
            }
            @Override
            public void success(JSONObject responseObj) {
                dismissProgressDialog();
                // Success here depends on the response having a "data" object, not on errorCode.
                // Otherwise the server's errorMessage is shown, or a fixed text when isNull
                // reports it as empty.
                JSONObject datajson = responseObj.optJSONObject("data");
                String errorMessage = responseObj.optString("errorMessage");
                if (datajson != null) {
                    ToastUtil.toasts(getApplicationContext(), "验证码发送成功");
                } else {
                    if (!isNull(errorMessage)) {
                        ToastUtil.toasts(getApplicationContext(), errorMessage);
                    } else {
                        ToastUtil.toasts(getApplicationContext(), "验证码数据解析失败");
                    }
                }
            }
        });
    }

    private void registerHttps() {
        String deviceId = PreferenceUtils.getPrefString(getApplicationContext(), "UniqueID_New_2020", "");
        if(TextUtils.isEmpty(deviceId) || deviceId.equals("null")){
            ToastUtil.toasts(getApplicationContext(), "获取设备号异常");
            return;
        }
        // Falls back to "Android " plus the model. For example, model "X1" gives "Android X1".
        String devNo = PreferenceUtils.getPrefString(getApplicationContext(), "imei", "");
        if(TextUtils.isEmpty(devNo) || devNo.equals("null")){
            devNo = "Android "+ Build.MODEL;
        }
        startProgressDialog();
        mIsRegistering = true;
        // 1 is the default, 2 is for large or extra-large screens and 3 is for the three listed
        // model strings. The screen check runs first, so a large-screen device of a listed model
        // still gets 2.
        int dataResource = 1;
        if(isPad(this)){
            dataResource = 2;
        }else if(Build.MODEL.equals("CRUISE") || Build.MODEL.equals("CRUISE1") || Build.MODEL.equals("CRUISE2N")){
            dataResource = 3;
        }
        // RELEASE "13" becomes "Android 13". A RELEASE that already contains "Android" is used as
        // is, so the prefix is never doubled.
        String devOs = "Android " + android.os.Build.VERSION.RELEASE;
        if(android.os.Build.VERSION.RELEASE.contains("Android")){
            devOs = android.os.Build.VERSION.RELEASE;
        }
        HashMap<String,Object> params = new HashMap<>();
        params.put("devCode", deviceId);
        params.put("devType", 0);
        params.put("devName", devNo);
        params.put("hrMobilePhone", mEtPhone.getText().toString().trim());
        params.put("hrAssistantNo", mEtUserNo.getText().toString().trim());
        params.put("dataResource", dataResource);
        // The code is sent untrimmed, unlike the phone and user number.
        params.put("authCode", mEtYzm.getText().toString());
        params.put("devModel", Build.MODEL);
        params.put("devOs", devOs);
        params.put("loginName", mLoginName);

        HttpEngine.getInstance(this).registerUserMobile(params, new HttpListener<JSONObject>() {

            @Override
            public void fail(String retString) {
                showToast(retString);
                mIsRegistering = false;
                dismissProgressDialog();
            }

            @Override
            public void success(JSONObject responseObj) {
                dismissProgressDialog();
                mIsRegistering = false;
                responseObj.optJSONObject("data");
                String errorMessage = responseObj.optString("errorMessage");
                int errorCode = responseObj.optInt("errorCode");
                // optInt returns 0 when errorCode is missing or not numeric, so such a response
                // also counts as success.
                if(errorCode == 0){
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.toasts(getApplicationContext(), errorMessage);
                    } else {
                        ToastUtil.toasts(getApplicationContext(), "认证发送成功");
                    }
                    // The caller gets 0xFF02 from both this path and the auto-auth path.
                    setResult(0Xff02);
                    RegisterActivity.this.finish();
                }else if (2 == errorCode) {
                    showAutoDeviceAuthDialog();
                } else {
                    if (!isNull(errorMessage)) {
                        ToastUtil.toasts(getApplicationContext(), errorMessage);
                    } else {
                        ToastUtil.toasts(getApplicationContext(), "设备信息数据解析失败");
                    }
                }
            }

        });
    }
    private void showNetProgress() {
        // The dialog is built only while no reference exists. Later calls show whatever the weak
        // reference still holds.
        if (null == mProgress) {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(true);
            progressDialog.setIndeterminate(false);
            progressDialog.setMessage("请稍侯...");
            mProgress = new WeakReference<>(progressDialog);
        }

        ProgressDialog progressDialog = mProgress.get();
        if (null != progressDialog){
            progressDialog.show();
        }
    }

    public void cancelNetProgress() {
        if (null != mProgress){
            ProgressDialog progressDialog = mProgress.get();
            if (null != progressDialog)
            {
                // Any exception from dismissing, such as a window that is already gone, is logged
                // rather than thrown.
                try {
                    if (progressDialog.isShowing())
                    {
                        progressDialog.dismiss();
                    }
                } catch (Exception e) {
                    Log.w(TAG, "Ignoring exception while dismissing dialog: " + e.toString());
                }
            }
        }
    }

    /**
     * Keeps only the screen-size bits of screenLayout. The size constants rise from SMALL (1)
     * through NORMAL (2) and LARGE (3) to XLARGE (4), so >= LARGE matches both LARGE and XLARGE.
     */
    public static boolean isPad(Context context){
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE; // 判断是否为pad
    }

    /**
     * 显示自动设备认证弹出框
     *
     */
    private void showAutoDeviceAuthDialog() {
        // Choosing the negative button closes the whole registration screen, not just the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("提示");
        builder.setMessage(R.string.tips_mobile_binded);
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                RegisterActivity.this.finish();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        //是的话，自动解绑之前设备，绑定新设备
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            // The flag belongs to this listener, so repeated taps on this dialog send only one
            // request. A dialog shown for a later code-2 response gets its own fresh flag.
            private boolean mClickTime =false;
            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                if(!mClickTime){
                    mClickTime =  true;
                    autoDeviceAuthHttps();
                }
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        // Back and outside touches are ignored, so one of the two buttons must be chosen.
        builder.setCancelable(false);
        builder.create().show();

    }

    /**
     * Uses the same device checks and parameters as registerHttps, but without authCode and with
     * accountType "2".
     */
    private void autoDeviceAuthHttps() {
        String deviceId = PreferenceUtils.getPrefString(getApplicationContext(), "UniqueID_New_2020", "");
        if(TextUtils.isEmpty(deviceId) || deviceId.equals("null")){
            ToastUtil.toasts(getApplicationContext(), "获取设备号异常");
            return;
        }
        String devNo = PreferenceUtils.getPrefString(getApplicationContext(), "imei", "");
        if(TextUtils.isEmpty(devNo) || devNo.equals("null")){
            devNo = "Android "+ Build.MODEL;
        }
        startProgressDialog();
        mIsRegistering = true;
        int dataResource = 1;
        if(isPad(this)){
            dataResource = 2;
        }else if(Build.MODEL.equals("CRUISE") || Build.MODEL.equals("CRUISE1") || Build.MODEL.equals("CRUISE2N")){
            dataResource = 3;
        }
        String devOs = "Android " + android.os.Build.VERSION.RELEASE;
        if(android.os.Build.VERSION.RELEASE.contains("Android")){
            devOs = android.os.Build.VERSION.RELEASE;
        }
        HashMap<String,Object> params = new HashMap<>();
        params.put("devCode", deviceId);
        params.put("devType", 0);
        params.put("devName", devNo);
        params.put("hrMobilePhone", mEtPhone.getText().toString().trim());
        params.put("hrAssistantNo", mEtUserNo.getText().toString().trim());
        params.put("dataResource", dataResource);
        params.put("devModel", Build.MODEL);
        params.put("devOs", devOs);
        params.put("loginName", mLoginName);
        // accountType is sent as a String, while devType and dataResource are sent as ints.
        params.put("accountType", "2");
        HttpEngine.getInstance(this).autoDeviceAuth(params, new HttpListener<JSONObject>() {

            @Override
            public void fail(String retString) {
                showToast(retString);
                mIsRegistering = false;
                dismissProgressDialog();
            }

            @Override
            public void success(JSONObject responseObj) {
                dismissProgressDialog();
                mIsRegistering = false;
                String errorMessage = responseObj.optString("errorMessage");
                int errorCode = responseObj.optInt("errorCode");
                // Any nonzero or non-numeric errorCode ends here, and the activity stays open so
                // the user can try again.
                if(errorCode == 0){
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ToastUtil.toasts(getApplicationContext(), errorMessage);
                    } else {
                        ToastUtil.toasts(getApplicationContext(), "解绑并绑定新设备成功");
                    }
                    setResult(0Xff02);
                    RegisterActivity.this.finish();
                } else {
                    if (!isNull(errorMessage)) {
                        ToastUtil.toasts(getApplicationContext(), errorMessage);
                    } else {
                        ToastUtil.toasts(getApplicationContext(), "解绑异常，数据解析失败");
                    }
                }
            }

        });
    }

}
