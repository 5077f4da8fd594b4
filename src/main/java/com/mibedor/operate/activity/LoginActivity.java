/*
 * Runs the login screen. A user can sign in with a shop account and password, or with a phone
 * number using an SMS code or a saved sign-on token. After a successful login the screen stores
 * the returned shop, user and ticket-printing settings in preferences and opens a web page
 * activity. onCreate restores the last login mode, starts the update check, and fetches a list of
 * device models that can switch the mode. It also requests runtime permissions before creating the
 * device code and starting analytics. The shop-account, SMS, token and per-shop requests all need
 * a device code from getUniqueID, and their login responses end in handlerLoginSuccess.
 */
package com.mibedor.operate.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.AppOpsManagerCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.mibedor.base.BaseActivity;
import com.mibedor.base.util.AsyncHttpUtil;
import com.mibedor.base.util.FileCacheUtil;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.NetUtil;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.SystemUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.MyApplication;
import com.mibedor.operate.R;
import com.mibedor.operate.activity.collocation.CollocationMainActivity;
import com.mibedor.operate.bean.AssetsInfo;
import com.mibedor.operate.bean.DeviceInFo;
import com.mibedor.operate.bean.PickerScrollBean;
import com.mibedor.operate.bean.UserMainBean;
import com.mibedor.operate.constant.UrlConstants;
import com.mibedor.operate.db.User.IUserDao;
import com.mibedor.operate.db.User.UserDao;
import com.mibedor.operate.http.DownloadListener;
import com.mibedor.operate.http.HttpEngine;
import com.mibedor.operate.http.HttpListener;
import com.mibedor.operate.rfid.HycDjRFIDHelper;
import com.mibedor.operate.rfid.ali.DeviceListActivity;
import com.mibedor.operate.utils.CheckUpdateUtil;
import com.mibedor.operate.utils.CountDownTimer;
import com.mibedor.operate.utils.FileUtils;
import com.mibedor.operate.utils.GsonImpl;
import com.mibedor.operate.utils.printer.PrinterSetUtils;
import com.mibedor.operate.view.CommonPopWindow;
import com.mibedor.operate.view.PickerScrollView2;
import com.mibedor.operate.view.webview.WebActivity;
import com.mibedor.operate.view.webview.dsbridge.DSWebActivity;
import com.mibedor.operate.view.webview.nfc.NfcCallBack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, NfcCallBack, CommonPopWindow.ViewClickListener {

    private static final String TAG = "LoginActivity";
    public IUserDao dao;
    /**
     * Set from checkNetworkFlag in the login response by saveShopInfo and passed to the web page
     * under the same key. It stays false until a successful login sets it.
     */
    private boolean isOpenNetwork = false; // 开启检测网络
    private Button mLogin;
    /**
     * Reloaded from the isHttpss preference (default true) by loginByDeviceID and getDeviceMsg.
     * getDeviceMsg uses it to choose between the HttpEngine request and the AsyncHttpUtil request.
     * handlerLoginSuccess writes the preference back to true when a null response arrives while
     * this is false.
     */
    private boolean isHttps = true;
    private LinearLayout dapeiView;
    private EditText maccountEdit;
    private EditText mPasswordEdit;
    private TextView DeviceNumber;
    private Button setButton;
    private TextView versionTextView;
    private TextView AppversionTextView;
    /**
     * Intent extra read in onCreate. When the screen was opened by another app, the web launch
     * methods append it to the URL together with source=2.
     */
    private String itemCode;//rfid信息

    /**
     * True when the launching intent carried isApkSkip. In that case the stored shop credentials
     * log in straight from onCreate, and the target URL gets a source query parameter.
     */
    private boolean isApkSkip = false;//是否由其他应用跳转过来登录
    private String username;
    private String password;
    /**
     * Fallback store for the device code on external storage. getUniqueID reads it when the
     * preference is empty. The local derivation and getUniqueIDHttp both write it together with
     * the preference.
     */
    public static final String Unique_id_file_path = Environment.getExternalStorageDirectory() + File.separator + "operate" + File.separator + "operate.txt";
    private boolean isTestDevBySB = false;//是否测试设备
    /**
     * Set by handlerLoginSuccess when the server's resourcesVersion differs from a non-empty
     * stored one, or when mIsLayoutChanged is true. It is sent to the web page under the extra key
     * resourcesVersion.
     */
    private boolean mIsNeedClearWebViewCache = false; //是否需要清除WebViewCache--资源版本号或者是新老版本不同则清除
    private boolean mIsLayoutChanged = false;
    /**
     * Chosen by saveShopInfo: the server's opeLoginUrl when non-empty, otherwise a default index
     * page path. handlerLoginSuccess builds the bridge-version-0 URL from it.
     */
    private String opeLoginUrl;//用户返回的登陆地址
    /**
     * handlerLoginSuccess assigns 1 before routing. The new-layout branch is therefore taken, and
     * both web launchers put web_show_screen true.
     */
    private int mmp_is_new_layout_flag;//是否是新版本布局
    /**
     * Current login mode. SHOP sends account and password, PHONE sends phone plus SMS captcha, and
     * TOKEN sends phone plus the stored ssoToken and employee code. handlerLoginSuccess saves 0
     * for SHOP and 1 for the others so that onCreate can restore the mode.
     */
    private LoginType mLoginType = LoginType.SHOP;//登录类型，默认是门店账号登录

    private EditText mPhoneEt;//手机号
    private EditText mYzmEt;//验证码
    private TextView mYzmButtonTv;
    private TextView mChangeLoginTypeTv;//点击切换登录类型的控件
    /**
     * Filled from the ownerShop array in a successful getLoginToken response.
     * setAddressSelectorPopup logs in directly when it holds one entry and opens the picker when
     * it holds several.
     */
    private List<PickerScrollBean> mShopList = new ArrayList<>();//门店列表
    /**
     * Replaced by the list parsed in getCompanyModelList. The decision about the login mode reads
     * the cached JSON string, not this field.
     */
    private List<String> mPhoneModelList = new ArrayList<>();

    public static final String SHOW_HISTORY_CONNECTED_LIST = "showHistoryConnectedList";
    /**
     * Request codes matched in onActivityResult. A successful device pick stores the returned
     * Bluetooth device address as rfid_bt_mac.
     */
    private static final int REQUEST_SELECT_DEVICE = 7833753;
    private static final int REQUEST_ENABLE_BT = 7833752;
    public BluetoothAdapter mBtAdapter = null;
    /**
     * Countdown for the resend-code button. getYzmHttps cancels any previous instance before
     * creating a new one, so two timers never write to the same button.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Holds the request map built by loginByMobile, or a new map for shop logins.
     * autoDeviceAuthHttps edits whichever map is present in place before sending it.
     */
    private HashMap<String, Object> mAutoDeviceAuthParams;//自助设备认证后重新登录入参
    /**
     * Only obtained on API 23 and above. addAlias checks the same version before using it, and
     * addAlias runs only after onCreate.
     */
    private PushAgent mPushAgent;//友盟推送

    /**
     * 请求回调
     */
    private AsyncHttpUtil.JsonHttpHandler handler = new AsyncHttpUtil.JsonHttpHandler() {
        @Override
        public void start() {
            if (!NetUtil.isNetworkAvailable(getApplicationContext())) {
                showToast("网络不可用，请检查网络");
            } else {
                startProgressDialog();
            }
        }

        @Override
        public void success(JSONObject response) {
            int errorCode = response.optInt("errorCode");
            handlerLoginSuccess(response);
            if (-2 != errorCode)
                downLoadLogo(1);
        }

        @Override
        public void success(JSONArray response) {

        }

        @Override
        public void finish() {

        }

        @Override
        public void fail(Throwable error) {
            if (error.getCause() != null && !isHttps) {
                if (error.getCause().getMessage().contains("https")) {
                    // 不是https，但是用了https线路
                    PreferenceUtils.setPrefBoolean(getApplicationContext(), "isHttpss", true);
                    showToast("系统网络异常,请重新登录!");
                    dismissProgressDialog();
                    return;
                }
            }

            showToast(error.getMessage());
            dismissProgressDialog();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // A push agent below API 23 is never created, and cleanAlias and umengEnable fetch their
        // own instance instead of using this field.
        if (Build.VERSION.SDK_INT >= 23) {
            //初始化友盟推送
            mPushAgent = PushAgent.getInstance(this);
        }
        // 0 means shop-account mode and any other value means phone mode, as written by
        // handlerLoginSuccess after the last successful login.
        int loginType = PreferenceUtils.getPrefInt(getApplicationContext(), "LOGIN_BY_PHONE_OR_SHOP_NO", 0);
        // initView must run before setListener and setLoginTypeView, because both dereference the
        // view fields it assigns.
        initView();
        initDao();
        setListener();
        //由其他应用跳转过来时会自动登录
        Intent intent = getIntent();
        isApkSkip = intent.getBooleanExtra("isApkSkip", false);
        itemCode = intent.getStringExtra("itemCode");
        // In shop mode the saved credentials fill the fields and, only when launched from another
        // app, log in at once. In phone mode a stored ssoToken selects TOKEN, so the user is not
        // asked for an SMS code again.
        if (loginType == 0) {
            mLoginType = LoginType.SHOP;
            usePreferenceNameAndPasswordToLogin();
            setLoginTypeView(mLoginType);
        } else {
            String token = PreferenceUtils.getPrefString(getApplicationContext(), "LOGIN_BY_PHONE_TOKEN", "");
            if (TextUtils.isEmpty(token)) {
                mLoginType = LoginType.PHONE;
            } else {
                mLoginType = LoginType.TOKEN;
            }
            setLoginTypeView(mLoginType);
        }

        //更新包
        boolean isTianJi = PreferenceUtils.getPrefBoolean(getApplicationContext(), "IS_TIAN_JI_APK", false);
        if (!isTianJi) {
            new CheckUpdateUtil(this).checkUpdate(UrlConstants.getUrl(this, "app/checkVersion"));
        }

        //获取既往设备型号库
        getCompanyModelList();

        PreferenceUtils.setPrefBoolean(getApplicationContext(), "BT_RFID_CACHE_IS_FIRST_LOGIN", true);
        //去登录/获取设备信息
        if (checkPermission()) {
            requestPermissionFile();
        } else {
            // If no device code is cached or derivable, the server is asked for one, which is
            // stored for later logins.
            if (TextUtils.isEmpty(getUniqueID(false))) {
                getUniqueIDHttp();
            }

            //初始化神策ID集成
            initSensorsDataAPI();
        }

    }

    /**
     * 打开工信部备案网站
     */
    public void onIcpClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn"));
        startActivity(intent);
    }

    /**
     * 检查应用操作权限
     */
    public static int checkOp(Context mContext, int op, String opString) {
        // Reads an app-op mode by calling AppOpsManager.checkOp(int, int, String) through
        // reflection, passing the op code, the calling UID and the package name. If reflection
        // throws on API 23 or above, it falls back to AppOpsManagerCompat.noteOp with the op name
        // and the app's own UID. The result stays -1 below API 19, or when reflection fails on API
        // 19 to 22.
        int result = -1;
        if (Build.VERSION.SDK_INT >= 19) {
            Object appOpsManager = mContext.getSystemService(Context.APP_OPS_SERVICE);
            Class c = appOpsManager.getClass();
            Class[] clazz = new Class[]{int.class, int.class, String.class};
            try {
                Method lMethod = c.getDeclaredMethod("checkOp", clazz);
                result = (Integer) lMethod.invoke(appOpsManager, op,
                        Binder.getCallingUid(), mContext.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
                if (Build.VERSION.SDK_INT >= 23) {
                    result = AppOpsManagerCompat.noteOp(mContext, opString,
                            mContext.getApplicationInfo().uid,
                            mContext.getPackageName());

                }
            }

        }
        return result;
    }

    private void initDao() {
        dao = UserDao.getInstance(this);
    }


    /**
     * 使用缓存中的用户名和账号登录
     */
    private void usePreferenceNameAndPasswordToLogin() {
        // Restores the saved credentials into the fields. If either value is empty it only shows a
        // toast and leaves the fields as they are. Only when isApkSkip is set does it log in
        // without a tap.
        username = PreferenceUtils.getPrefString(getApplicationContext(), "username", "");
        password = PreferenceUtils.getPrefString(getApplicationContext(), "password", "");
        if (isNull(username) || isNull(password)) {
            ToastUtil.toasts(getApplicationContext(), "用户名密码不能为空");
            return;
        } else {
            //用户信息如果有值再赋值给控件
            maccountEdit.setText(username);
            mPasswordEdit.setText(password);
            if (isApkSkip)
                loginByDeviceID(username, password);
        }
    }

    private void setListener() {
        mLogin.setOnClickListener(this);
        setButton.setOnClickListener(this);
    }

    /**
     * Called from the IME send action on the password or code field, and does the same checks as
     * the login button in click. Shop mode validates both fields, tracks the click event and logs
     * in. Phone modes check the number, and in PHONE mode only the SMS code, because TOKEN mode
     * sends the stored token instead.
     */
    private void login() {
        if (mLoginType == LoginType.SHOP) {
            password = mPasswordEdit.getText().toString().trim();
            username = maccountEdit.getText().toString().trim();
            if (isNull(username) || isNull(password)) {
                ToastUtil.toasts(getApplicationContext(), "用户名或密码不能为空");
                return;
            } else {
                try {
                    JSONObject properties = new JSONObject();
                    properties.put("input_userid", username);
                    properties.put("type", "店铺账号登陆");
                    properties.put("checktype", "密码");
                    sendSAMessage("mmp_login_login_click", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loginByDeviceID(username, password);
            }
        } else {
            if (!checkPhone()) {
                return;
            }
            if (mLoginType == LoginType.PHONE && !checkYzm()) {
                return;
            }
            getLoginToken();
        }
    }

    @Override
    protected void click(View v) {
        // Most cases pass through isTheButtonCanClick with 1500 ms so that repeated taps within
        // that window are ignored. The two login-type switches are not debounced.
        switch (v.getId()) {
            //登录
            case R.id.login:
                if (isTheButtonCanClick(v, 1500)) {
                    if (mLoginType == LoginType.SHOP) {
                        password = mPasswordEdit.getText().toString().trim();
                        username = maccountEdit.getText().toString().trim();
                        if (isNull(username) || isNull(password)) {
                            ToastUtil.toasts(getApplicationContext(), "用户名和密码不能为空");
                            return;
                        } else {
                            try {
                                JSONObject properties = new JSONObject();
                                properties.put("input_userid", username);
                                properties.put("type", "店铺账号登陆");
                                properties.put("checktype", "密码");
                                sendSAMessage("mmp_login_login_click", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            loginByDeviceID(username, password);
                        }
                    } else {
                        if (!checkPhone()) {
                            return;
                        }
                        if (mLoginType == LoginType.PHONE && !checkYzm()) {
                            return;
                        }
                        getLoginToken();
                    }
                }
                break;
            //设置
            case R.id.setbutton:
                if (isTheButtonCanClick(v, 1500)) {
                    Intent intentSet = new Intent(this, SetActivity.class);
                    // Request code 65408 pairs with result code 65410 in onActivityResult, which
                    // quits the app.
                    startActivityForResult(intentSet, 65408);
                }
                break;
            //打配模块
            case R.id.dapeibutton:
                if (isTheButtonCanClick(v, 1500)) {
                    //有网络时提示在线登录
                    if (NetUtil.isNetworkAvailable(getApplicationContext())) {
                        ToastUtil.toastL(getApplicationContext(), "亲,网络畅通,请在线登陆系统!");
                        return;
                    }
                    Intent intent = new Intent(this, CollocationMainActivity.class);
                    startActivity(intent);
                }
                break;
            //查看设备信息
            case R.id.deviceNumber_text:
                if (isTheButtonCanClick(v, 1500)) {
                    getDeviceMsg();
                }
                break;
            //获取验证码
            case R.id.login_yzm_get:
                if (isTheButtonCanClick(v, 1500)) {
                    if (checkPhone()) {
                        getYzmHttps();
                    }
                }
                break;
            //切换登录类型
            case R.id.login_change_phone:
                mLoginType = LoginType.PHONE;
                setLoginTypeView(mLoginType);
                break;
            case R.id.login_change_type:
                // Toggle: from SHOP it goes to TOKEN when a phone token is stored, else to PHONE.
                // From either phone mode it goes back to SHOP.
                if (mLoginType == LoginType.SHOP) {
                    String token = PreferenceUtils.getPrefString(getApplicationContext(), "LOGIN_BY_PHONE_TOKEN", "");
                    if (TextUtils.isEmpty(token)) {
                        mLoginType = LoginType.PHONE;
                    } else {
                        mLoginType = LoginType.TOKEN;
                    }
                } else {
                    mLoginType = LoginType.SHOP;
                }
                try {
                    JSONObject properties = new JSONObject();
                    // The label is read before setLoginTypeView rewrites it, so the event records
                    // the name of the mode the user chose. In SHOP mode the label names phone
                    // login.
                    properties.put("button_name", mChangeLoginTypeTv.getText());
                    sendSAMessage("mmp_login_switch_click", properties);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setLoginTypeView(mLoginType);
                break;
            //备案号
            case R.id.icpCodeTv:
                if (isTheButtonCanClick(v, 1500)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://beian.miit.gov.cn"));
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * 检查是否输入了手机号
     */
    private boolean checkPhone() {
        // Accepts only strings of exactly 11 characters that start with "1". For example
        // "13800000000" passes, "23800000000" fails the prefix test and "1380000000" (10
        // characters) fails the length test. Digits are not otherwise checked, and the text is
        // checked untrimmed, while the requests send the trimmed value.
        boolean result = true;
        String phone = mPhoneEt.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            result = false;
            ToastUtil.toasts(getApplicationContext(), "手机号不能为空！");
        } else {
            if (!phone.startsWith("1") || phone.length() != 11) {
                result = false;
                ToastUtil.toasts(getApplicationContext(), "请输入正确的手机号！");
            }
        }
        return result;
    }

    /**
     * 检查是否输入了验证码
     */
    private boolean checkYzm() {
        // Only checks that some text was entered. The code itself is validated by the server in
        // getLoginToken.
        boolean result = true;
        String yzm = mYzmEt.getText().toString();
        if (TextUtils.isEmpty(yzm)) {
            result = false;
            ToastUtil.toasts(getApplicationContext(), "请输入正确的验证码！");
        }
        return result;
    }

    private void showBluetoothDevice(boolean isHistory) {
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBtAdapter == null) {
            showToast("Bluetooth is not available");
            return;
        } else {
            //蓝牙没启动就启动
            if (!mBtAdapter.isEnabled()) {
                Log.i(TAG, "onClick - BT not enabled yet");
                Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
            } else {
                Intent newIntent = new Intent(this, DeviceListActivity.class);
                newIntent.putExtra(SHOW_HISTORY_CONNECTED_LIST, isHistory);
                startActivityForResult(newIntent, REQUEST_SELECT_DEVICE);
            }
        }
    }

    /**
     * 下载logo图片
     */
    private void downLoadLogo(int netRequestType) {
        // Downloads the logo stored as brand_logo_url into the file cache directory, named after
        // the text after the last '/'. For example ".../img/logo.png" becomes <cacheDir>/logo.png.
        // Type 1 fetches through AsyncHttpUtil and type 2 through HttpEngine.downloadProgress. An
        // empty URL or the literal string "null" does nothing.
        PreferenceUtils.getPrefString(getApplicationContext(), "organTypeNo", "");
        String url = PreferenceUtils.getPrefString(this, "brand_logo_url", "");
        if (TextUtils.isEmpty(url) || "null".equals(url)) {
            return;
        }
        final String str = url.substring(url.lastIndexOf('/') + 1);
        final String filePath = FileCacheUtil.getFileCacheDir() + File.separator + str;
        final File fileDir = new File(FileCacheUtil.getFileCacheDir() + File.separator);
        // The directory is created before the download so the handler can write the file. The http
        // branch then checks that the directory exists before requesting.
        fileDir.mkdirs();
        if (netRequestType == 1) { // 1表示用的是http请求
            if (fileDir.exists()) {
                if (!TextUtils.isEmpty(url) && url.startsWith("https")) {
                    url = url.replace("https", "http");
                }
                AsyncHttpUtil.get(url, null,
                        new FileAsyncHttpResponseHandler(new File(filePath)) {
                            @Override
                            public void onProgress(int bytesWritten, int totalSize) {

                            }

                            @Override
                            public void onSuccess(int statusCode, Header[] headers, File response) {

                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, Throwable e,
                                                  File response) {

                            }

                            @Override
                            public void onFinish() {
                                Logger.d(TAG, "http： download logo finish");
                            }
                        });
            }

        } else if (netRequestType == 2) { // 2表示用的是https请求
            // loginListener passes type 2, so after HttpEngine logins the logo arrives through
            // this branch. Its callbacks only log.
            HttpEngine.getInstance(getApplicationContext()).downloadProgress(url, filePath, new DownloadListener() {
                @Override
                public void onDownloadProgress(long current, long total) {

                }

                @Override
                public void onDownloadSuccess(String filePath) {
                    Logger.d(TAG, "https： OkHttp Download logo success ");
                }

                @Override
                public void onDownloadFail(String message) {

                }
            });
        }

    }

    /**
     * 处理登录请求成功后的回调信息
     */
    private void handlerLoginSuccess(JSONObject response) {
        // Handles the login response. A null response shows a toast and sets the https preference.
        // Code -2 opens registration, code 2 offers self-service device authorisation, and any
        // other non-empty errorMessage is shown as a toast. Otherwise it stores the mode, printer
        // assets, userMain with device data and the shop settings, then opens the web page for the
        // device type and finishes.
        if (response == null) {
            showToast("系统网络异常,请重新登录!");
            dismissProgressDialog();
            if (!isHttps) {
                PreferenceUtils.setPrefBoolean(getApplicationContext(), "isHttpss", true);
            }
            return;
        }
        String errorMessage = response.optString("errorMessage");
        int errorCode = response.optInt("errorCode");
        if (-2 == errorCode) {    //-2为未注册码，跳转到注册界面
            dismissProgressDialog();
            JSONObject jsonObject = response.optJSONObject("data");
            String loginName = "";
            if (jsonObject != null) {
                loginName = jsonObject.optString("loginName", "");
            }
            // Credentials are saved before registration opens. When registration returns 65282,
            // onActivityResult reads them back from preferences to retry the login.
            PreferenceUtils.setPrefString(getApplicationContext(), "username", username);
            PreferenceUtils.setPrefString(getApplicationContext(), "password", password);
            Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
            intent.putExtra("loginName", loginName);
            startActivityForResult(intent, 65281);
            return;
        } else if (2 == errorCode) {  //自助设备自助认证
            // The progress dialog is closed here because confirming the dialog starts a new
            // request with its own progress.
            dismissProgressDialog();
            showAutoDeviceAuthDialog();
            return;
        }
        if (!isNull(errorMessage)) {
            ToastUtil.toasts(getApplicationContext(), errorMessage);
            dismissProgressDialog();
            return;
        }
        //保存是手机登录还是门店登录
        PreferenceUtils.setPrefInt(getApplicationContext(), "LOGIN_BY_PHONE_OR_SHOP_NO", mLoginType == LoginType.SHOP ? 0 : 1);
        // A response without a data object makes the following lines throw NullPointerException.
        // loginListener catches it and reports it as a parse error.
        JSONObject jsonObject = response.optJSONObject("data"); // 获取data数据
        JSONObject shopInfoJson = jsonObject.optJSONObject("authorityUser");    //门店信息
        JSONObject userMain = jsonObject.optJSONObject("userMain");
        JSONObject settings = jsonObject.optJSONObject("settings");
        //获取服务器返回的设备信息参数
        JSONArray assetsInfoDtoListJson = jsonObject.optJSONArray("assetsInfo");
        try {
            // The default printer asset list is replaced on every successful login, and a missing
            // or empty array clears it with null. If any entry fails to convert, the catch leaves
            // the previous default untouched.
            if (assetsInfoDtoListJson != null && assetsInfoDtoListJson.length() > 0) {
                List<AssetsInfo> assetsInfoDtoList = new ArrayList<>();
                for (int i = 0; i < assetsInfoDtoListJson.length(); i++) {
                    AssetsInfo deviceInfo = GsonImpl.get().toObject(assetsInfoDtoListJson.optJSONObject(i).toString(), AssetsInfo.class);
                    assetsInfoDtoList.add(deviceInfo);
                }
                PrinterSetUtils.setDefaultAssets(assetsInfoDtoList);
            } else {
                PrinterSetUtils.setDefaultAssets(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userMain != null) {
            try {
                // Device OS, IMEI, model and MAC from getDeviceData are embedded in the stored
                // userMain JSON.
                userMain.put("deviceInfo", getDeviceData());
                PreferenceUtils.setPrefString(getApplicationContext(), "userMain", userMain.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (userMain != null) {
            // The authorityUser preference is emptied on each successful login.
            PreferenceUtils.setPrefString(getApplicationContext(), "authorityUser", "");
            //是否打开支付宝支付，微信支付
            boolean isContainsEposPay = userMain.optBoolean("containsEposPay");
            PreferenceUtils.setPrefBoolean(getApplicationContext(), "mmp_open_epos_pay", isContainsEposPay);
            // 存储参数
            saveShopInfo(shopInfoJson, userMain);
            int type = PreferenceUtils.getPrefInt(this, "deviceType", 0);//0手机 1打配pad
            int bridgeTypeVer = 0;//协议版本
            mmp_is_new_layout_flag = 1;//强制使用新版本
            if (settings != null) {
                bridgeTypeVer = settings.optInt("bridgeTypeVer");
                //前端资源版本号
                String old_web_version = PreferenceUtils.getPrefString(this, "resourcesVersion", "");
                String new_web_version = settings.optString("resourcesVersion");
                //资源版本与之前不同(之前不为空)时需要清理WebView缓存
                if (!TextUtils.isEmpty(old_web_version) && !TextUtils.isEmpty(new_web_version) && !new_web_version.equals(old_web_version)) {
                    mIsNeedClearWebViewCache = true;
                }
                if (mIsLayoutChanged)
                    mIsNeedClearWebViewCache = true;
                PreferenceUtils.setPrefString(getApplicationContext(), "resourcesVersion", settings.optString("resourcesVersion"));
            }

            // Only deviceType 0 or 1 navigates anywhere. finish() still runs for any other value.
            switch (type) {
                case 0://手机
                    // A bridgeTypeVer of 0, which is also the value when settings is absent, opens
                    // WebActivity with opeLoginUrl. Any other version opens DSWebActivity. Because
                    // domainStatic is empty and the layout flag is 1, that URL comes from
                    // UrlConstants.getUrl with newLayoutIndexPath.
                    if (bridgeTypeVer == 0) { //2.0
                        if (isTestDevBySB) {
                            gotoWebActivity(UrlConstants.getUrlWithoutMMP2(getApplicationContext(), opeLoginUrl));
                        } else {
                            gotoWebActivity(UrlConstants.getUrlWithoutMMP2(getApplicationContext(), opeLoginUrl));
                        }

                    } else {// 3.0
                        if (mmp_is_new_layout_flag == 0) { // 老版本
                            if (isTestDevBySB) {
                                gotoJBWebActivity(UrlConstants.getUrlWithoutMMP2(getApplicationContext(), opeLoginUrl));
                            } else {
                                gotoJBWebActivity(UrlConstants.getUrlWithoutMMP2(getApplicationContext(), opeLoginUrl));
                            }
                        } else {
                            String domainStatic = "";
                            if (TextUtils.isEmpty(domainStatic)) {// 线上域名
                                if (isTestDevBySB) {
                                    gotoJBWebActivity(UrlConstants.getUrlWithoutMMP2(getApplicationContext(), "") + settings.optString("newLayoutIndexPath"));
                                } else {
                                    gotoJBWebActivity(UrlConstants.getUrl(getApplicationContext(), settings.optString("newLayoutIndexPath")));
                                }
                            } else {
                                if (isHttps) {
                                    gotoJBWebActivity("https" + domainStatic + settings.optString("newLayoutIndexPath"));
                                } else {
                                    gotoJBWebActivity("http" + domainStatic + settings.optString("newLayoutIndexPath"));
                                }
                            }
                        }
                    }
                    break;
                case 1://打配pad
                    gotoActivity(CollocationMainActivity.class);
                    break;
            }
            // The login screen finishes after starting the next page, so it is not left below it
            // in the back stack.
            finish();

        } else {
            ToastUtil.toasts(getApplicationContext(), "获取店铺信息失败");
            dismissProgressDialog();
        }
    }

    @Override
    protected void initTitleView() {

    }

    /**
     * Starts the analytics SDK with one of two project endpoints, depending on whether server_ip
     * starts with a particular host, and enables crash tracking. It then registers device
     * identifiers as super properties and logs in with the device code. Each identifier has its
     * own try block, so one failure does not drop the rest. getImei can itself fire the permission
     * request when READ_PHONE_STATE is missing.
     */
    private void initSensorsDataAPI() {
        String ip = PreferenceUtils.getPrefString(this, "server_ip", "retail.shop.example/mmp");
        SAConfigOptions sensorsDataAPI;
        if (ip.trim().toLowerCase().startsWith("retail.shop.example")) {
            sensorsDataAPI = new SAConfigOptions("https://sensors.shop.example/sa?project=production");
        } else {
            sensorsDataAPI = new SAConfigOptions("https://sensors.shop.example/sa?project=default");
        }
        sensorsDataAPI.enableTrackAppCrash();
        SensorsDataAPI.startWithConfigOptions(this, sensorsDataAPI);

        try {
            JSONObject properties = new JSONObject();
            properties.put("app_code", "retail-mmp");
            properties.put("app_name", "云店通");
            properties.put("platform_type", "Android");
            properties.put("h5_version", "1");
            properties.put("imei", getImei());
            try {
                properties.put("sn", TextUtils.isEmpty(Build.SERIAL) ? "" : Build.SERIAL);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String macId = getMacFromHardware(this);
                // The all-zero MAC and the 02:00:00:00:00:00 value, which getMacFromHardware
                // returns when it finds none, are both sent as empty.
                if (macId == null || "".equals(macId) || "00:00:00:00:00:00".equals(macId) || "02:00:00:00:00:00".equals(macId)) {
                    macId = "";
                }
                properties.put("mac_id", macId);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String unique_code = getUniqueID(false);
                properties.put("unique_code", unique_code);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
            String id = getUniqueID(false);
            // The analytics login id is the device code, which can be null when none could be
            // derived yet.
            SensorsDataAPI.sharedInstance().login(id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All event tracking in this class goes through here. Any exception from the SDK is caught and
     * printed, so analytics never interrupts a login flow.
     */
    public void sendSAMessage(String eventName, JSONObject jsonObject) {
        try {
            SensorsDataAPI.sharedInstance().track(eventName, jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches shop number, shop name and organisation type to the analytics user profile. A null
     * bean is skipped.
     */
    private void setSensorsUserProfile(UserMainBean userMainBean) {
        if (userMainBean != null) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("shop_no", userMainBean.getShopNo());
                properties.put("shop_name", userMainBean.getShopName());
                properties.put("affiliation_no", userMainBean.getOrganTypeNo());
                SensorsDataAPI.sharedInstance().profileSet(properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存店铺信息
     */
    private boolean saveShopInfo(JSONObject shopInfoJson, JSONObject userMain) {
        // Stores the login result. It picks opeLoginUrl, rebinds the push alias, and saves shop
        // number, logo URL, network-check settings, nested shop info, shop params, brand units and
        // the credentials, then rebuilds the HttpEngine client. addAlias reads the previous shopNo
        // from preferences, so it must run before the new shopNo is written below. Returns true
        // whenever userMain is non-null.
        boolean result = false;
        if (userMain != null) {
            UserMainBean userMainBean = GsonImpl.get().toObject(userMain.toString(), UserMainBean.class);
            if (isTestDevBySB) {
                if (userMainBean != null && !TextUtils.isEmpty(userMainBean.getOpeLoginUrl())) {
                    opeLoginUrl = userMainBean.getOpeLoginUrl();
                } else {
                    opeLoginUrl = "mobile_mmp/html/pages/index/index.html";
                }
            } else {
                if (userMainBean != null && !TextUtils.isEmpty(userMainBean.getOpeLoginUrl())) {
                    opeLoginUrl = userMainBean.getOpeLoginUrl();
                } else {
                    opeLoginUrl = "mobile_mmp/html/pages/index/index.html";
                }
            }
            //绑定推送别名
            addAlias(userMainBean);
            // A bean parsed from userMain marks the collocation entry as available. initView reads
            // is_dapei_app on the next visit.
            if (userMainBean != null) {
                PreferenceUtils.setPrefBoolean(getApplicationContext(), "is_dapei_app", true);
                PreferenceUtils.setPrefString(getApplicationContext(), "shopNo", userMainBean.getShopNo());
                PreferenceUtils.setPrefString(getApplicationContext(), "brand_logo_url", userMain.optString("shopLogoUrl"));//返回的下载logo路径
                PreferenceUtils.setPrefString(getApplicationContext(), "checkNetworkTimes", userMain.optString("checkNetworkTimes"));//检测网络次数

                isOpenNetwork = userMain.optBoolean("checkNetworkFlag");//是否开启检测网络
                saveShopInfo(userMain.optJSONObject("shopInfo"));
                saveShopParams(userMain.optJSONObject("shopParams"));
                saveBrandUnitNo(userMain.optJSONArray("brandUnitList"));
                setSensorsUserProfile(userMainBean);
                PreferenceUtils.setPrefString(getApplicationContext(), "user_main_env", userMainBean.getEnv());
            } else {
                PreferenceUtils.setPrefBoolean(getApplicationContext(), "is_dapei_app", false);
            }

            // Logging in under a different stored username clears seasonNo. A first login, with no
            // stored name, keeps it.
            String old_username = PreferenceUtils.getPrefString(getApplicationContext(), "username", "");
            if (!TextUtils.isEmpty(old_username) && !old_username.equals(username)) {
                PreferenceUtils.setPrefString(getApplicationContext(), "seasonNo", "");
            }

            // Saved only after the comparison above, so the old username is still in preferences
            // while it is compared.
            PreferenceUtils.setPrefString(getApplicationContext(), "username", username);
            PreferenceUtils.setPrefString(getApplicationContext(), "password", password);

            PreferenceUtils.setPrefString(getApplicationContext(), "opeLoginUrl", opeLoginUrl);//记录opeLoginUrl

            //保存userMainIds
            PreferenceUtils.setPrefString(getApplicationContext(), "userMainIds", userMainBean.getId());

            //保存jwt
            PreferenceUtils.setPrefString(getApplicationContext(), "PUSH_UMENG_JWT", userMainBean.getJwt());
            result = true;
            //重新实例化HttpClient
            HttpEngine.resetHttpClient();
        }
        return result;
    }

    /**
     * 跳转到内嵌WebView
     */
    private void gotoWebActivity(String url) {
        // Builds the extras WebActivity reads: URL, display flags, network check and cache-clear
        // flag. When launched from another app, it appends source=2&itemCode=... if an item code
        // came in, else source=1, using '&' if the URL already contains '?'. Example:
        // "a/index.html?x=1" with item "ABC" becomes "a/index.html?x=1&source=2&itemCode=ABC".
        Intent intent = new Intent();
        intent.setClass(this, WebActivity.class);
        Bundle bundle = new Bundle();
        //rfid扫码跳过来的带itemCode参数
        if (isApkSkip) {
            if (itemCode != null && !TextUtils.isEmpty(itemCode)) {
                if (url.contains("?")) {
                    url = url + "&source=2&itemCode=" + itemCode;
                } else {
                    url = url + "?source=2&itemCode=" + itemCode;
                }
            } else {
                if (url.contains("?")) {
                    url = url + "&source=1";
                } else {
                    url = url + "?source=1";
                }
            }
        }
        bundle.putString("web_url", url);
        bundle.putBoolean("web_show_title", false);  // 是否显示自定义标题栏
        bundle.putBoolean("web_show_bootom", false);
        bundle.putBoolean("web_show_loading", false);
        bundle.putBoolean("web_show_error", true);
        if (mmp_is_new_layout_flag==0) {
            bundle.putBoolean("web_show_screen", false);//是否显示推屏按钮
        } else {
            bundle.putBoolean("web_show_screen", true);//是否显示推屏按钮
        }
        bundle.putBoolean("checkNetworkFlag", isOpenNetwork);//是否检测网络
        // The cache-clear flag travels under the key resourcesVersion, so the receiving activity
        // must read that key.
        bundle.putBoolean("resourcesVersion", mIsNeedClearWebViewCache);//是否清除webView缓存
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * 跳转到新版内嵌WebView
     */
    private void gotoJBWebActivity(String url) {
        // Builds the query the same way as gotoWebActivity but opens DSWebActivity. It also stores
        // the URL before its first '?' as PUSH_UMENG_WEB_INDEX.
        Intent intent = new Intent();
        intent.setClass(this, DSWebActivity.class);
        Bundle bundle = new Bundle();
        if (isApkSkip) {
            if (itemCode != null && !TextUtils.isEmpty(itemCode)) {
                if (url.contains("?")) {
                    url = url + "&source=2&itemCode=" + itemCode;
                } else {
                    url = url + "?source=2&itemCode=" + itemCode;
                }
            } else {
                if (url.contains("?")) {
                    url = url + "&source=1";
                } else {
                    url = url + "?source=1";
                }
            }
        }

        //保存新版本跳转地址
        if (!TextUtils.isEmpty(url)) {
            // Example: "h/index.html?source=1" is stored as "h/index.html". A URL without '?' is
            // stored whole.
            String[] split = url.split("\\?");
            PreferenceUtils.setPrefString(getApplicationContext(), "PUSH_UMENG_WEB_INDEX", split[0]);
        }

        bundle.putString("web_url", url);
        bundle.putBoolean("web_show_title", false);  // 是否显示自定义标题栏
        bundle.putBoolean("web_show_bootom", false);
        bundle.putBoolean("web_show_loading", false);
        bundle.putBoolean("web_show_error", true);
        bundle.putBoolean("checkNetworkFlag", isOpenNetwork);//是否检测网络
        if (mmp_is_new_layout_flag == 0) {
            bundle.putBoolean("web_show_screen", false);//是否显示推屏按钮
        } else {
            bundle.putBoolean("web_show_screen", true);//是否显示推屏按钮
        }
        bundle.putBoolean("resourcesVersion", mIsNeedClearWebViewCache);//是否清除webView缓存
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Binds the views every other method uses, so onCreate calls it first. username and password
     * are still null here, so the fields start empty until usePreferenceNameAndPasswordToLogin
     * fills them.
     */
    @Override
    protected void initView() {
        int type = PreferenceUtils.getPrefInt(this, "deviceType", 0);//0手机 1打配pad
        boolean isShowDaPei = PreferenceUtils.getPrefBoolean(getApplicationContext(), "is_dapei_app", false);
        maccountEdit = (EditText) findViewById(R.id.account);
        mPasswordEdit = (EditText) findViewById(R.id.password);
        setButton = (Button) findViewById(R.id.setbutton);      // 设置按钮
        versionTextView = (TextView) findViewById(R.id.versionCode);
        AppversionTextView = (TextView) findViewById(R.id.AppversionCode);
        DeviceNumber = (TextView) findViewById(R.id.deviceNumber_text);

        maccountEdit.setText(username);
        mPasswordEdit.setText(password);

        mLogin = (Button) findViewById(R.id.login);
        // The password field and the SMS code field share one editor listener, so IME send in
        // either one runs login().
        mPasswordEdit.setOnEditorActionListener(onPasswordEditorActionListener);

        DeviceNumber.setOnClickListener(this);
        dapeiView = (LinearLayout) findViewById(R.id.go_dapeiview);
        dapeiView.setOnClickListener(this);
        Button goDaPei = (Button) findViewById(R.id.dapeibutton);
        goDaPei.setOnClickListener(this);

        // The collocation entry shows only when is_dapei_app is true and deviceType is 0 (phone).
        if (isShowDaPei) {
            if (type == 0) {
                dapeiView.setVisibility(View.VISIBLE);
            } else {
                dapeiView.setVisibility(View.GONE);
            }
        } else {
            dapeiView.setVisibility(View.GONE);
        }

        //显示版本号
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            PreferenceUtils.getPrefString(getApplicationContext(), "web_version", versionName);
            AppversionTextView.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        switch (type) {
            case 1://打配PAD
                findViewById(R.id.bottom_middle_iv).setVisibility(View.GONE);
                break;
        }
        //获取验证码
        findViewById(R.id.login_yzm_get).setOnClickListener(this);
        //手机号
        mPhoneEt = (EditText) findViewById(R.id.login_phone);
        //验证码
        mYzmEt = (EditText) findViewById(R.id.login_yzm);

        mYzmButtonTv = (TextView) findViewById(R.id.login_yzm_get);

        mChangeLoginTypeTv = (TextView) findViewById(R.id.login_change_type);
        mChangeLoginTypeTv.setOnClickListener(this);
        findViewById(R.id.login_change_phone).setOnClickListener(this);

        mYzmEt.setOnEditorActionListener(onPasswordEditorActionListener);

        //备案号
        findViewById(R.id.icpCodeTv).setOnClickListener(this);

    }

    /**
     * Shows the panel for the given mode. PHONE enables the phone field, clears the code and hides
     * the switch-to-phone link. TOKEN hides the code row, locks the phone field to the stored
     * number and shows that link so the user can fall back to SMS. The toggle label always names
     * the other mode.
     */
    private void setLoginTypeView(LoginType type) {
        String mobileNo = PreferenceUtils.getPrefString(getApplicationContext(), "LOGIN_BY_PHONE_NO", "");
        switch (type) {
            case SHOP:
                findViewById(R.id.login_by_shop_rl).setVisibility(View.VISIBLE);
                findViewById(R.id.login_by_phone_rl).setVisibility(View.GONE);
                mChangeLoginTypeTv.setText("手机号登录");
                break;
            case PHONE:
                findViewById(R.id.login_by_shop_rl).setVisibility(View.GONE);
                findViewById(R.id.login_by_phone_rl).setVisibility(View.VISIBLE);
                findViewById(R.id.login_change_phone).setVisibility(View.GONE);
                findViewById(R.id.login_by_phone_ll2).setVisibility(View.VISIBLE);
                mPhoneEt.setEnabled(true);
                mYzmEt.setText("");
                if (!TextUtils.isEmpty(mobileNo)) {
                    mPhoneEt.setText(mobileNo);
                }
                mChangeLoginTypeTv.setText("店铺账号登录");
                break;
            case TOKEN:
                findViewById(R.id.login_by_shop_rl).setVisibility(View.GONE);
                findViewById(R.id.login_by_phone_rl).setVisibility(View.VISIBLE);
                findViewById(R.id.login_change_phone).setVisibility(View.VISIBLE);
                findViewById(R.id.login_by_phone_ll2).setVisibility(View.GONE);
                if (!TextUtils.isEmpty(mobileNo)) {
                    mPhoneEt.setText(mobileNo);
                }
                mPhoneEt.setEnabled(false);
                mChangeLoginTypeTv.setText("店铺账号登录");
                break;
        }
    }

    /**
     * 保存店铺信息
     */
    public void saveShopInfo(JSONObject shopInfoJson) {
        // Saves address, telephone and organisation type from the nested shopInfo object. A null
        // object leaves the previous values.
        if (null != shopInfoJson) {
            PreferenceUtils.setPrefString(getApplicationContext(), "shopAddress", shopInfoJson.optString("address"));
            PreferenceUtils.setPrefString(getApplicationContext(), "shopTel", shopInfoJson.optString("tel"));
            String organTypeNo = shopInfoJson.optString("organTypeNo");
            PreferenceUtils.setPrefString(getApplicationContext(), "organTypeNo", organTypeNo);
        }
    }

    /**
     * 保存店铺参数信息
     */
    public void saveShopParams(JSONObject shopParamsJson) {
        // Each key in shopParams holds a JSON object, or its string form, whose defaultValue is
        // stored. For example a value of {"defaultValue":2} under num_sale_ticket_pda stores 2. A
        // missing key gives "" from optString, and parsing that throws JSONException, so each key
        // is handled separately.
        if (null != shopParamsJson) {
            //是否在小票中显示商品折扣信息
            try {
                // For this first group a missing or malformed entry only logs, so the previously
                // stored value stays in effect.
                JSONObject is_ticket_display_discount = new JSONObject(shopParamsJson.optString("is_ticket_display_discount"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_discount", is_ticket_display_discount.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            //是否在小票中显示门店地址信息
            try {
                JSONObject is_ticket_display_shop_address = new JSONObject(shopParamsJson.optString("is_ticket_display_shop_address"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_shop_address", is_ticket_display_shop_address.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            //是否在小票中显示公司名称信息
            try {
                JSONObject is_ticket_display_company_name = new JSONObject(shopParamsJson.optString("is_ticket_display_company_name"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_company_name", is_ticket_display_company_name.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            //小票打印默认次数
            try {
                JSONObject num_sale_ticket_pda = new JSONObject(shopParamsJson.optString("num_sale_ticket_pda"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "num_sale_ticket_pda", num_sale_ticket_pda.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            //是否在小票中显示品牌编号信息
            try {
                JSONObject is_ticket_display_brand_no = new JSONObject(shopParamsJson.optString("is_ticket_display_brand_no"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_brand_no", is_ticket_display_brand_no.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            //备注信息
            try {
                JSONObject print_ticket_remark = new JSONObject(shopParamsJson.optString("print_ticket_remark"));
                PreferenceUtils.setPrefString(getApplicationContext(), "print_ticket_remark", print_ticket_remark.optString("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            //品牌名称
            try {
                JSONObject ticket_print_brand_name = new JSONObject(shopParamsJson.optString("ticket_print_brand_name"));
                PreferenceUtils.setPrefString(getApplicationContext(), "ticket_print_brand_name", ticket_print_brand_name.optString("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            //品牌logo
            try {
                JSONObject is_ticket_display_brand_logo = new JSONObject(shopParamsJson.optString("is_ticket_display_brand_logo"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_brand_logo", is_ticket_display_brand_logo.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
            //是否在小票中显示门店名称信息
            try {
                JSONObject is_ticket_display_shop_name = new JSONObject(shopParamsJson.optString("is_ticket_display_shop_name"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_shop_name", is_ticket_display_shop_name.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }

            //微信二维码
            try {
                // This block catches any Exception and stores an empty string, so a missing QR
                // code setting clears the old one.
                JSONObject ticket_print_weixin_qrcode = new JSONObject(shopParamsJson.optString("ticket_print_weixin_qrcode"));
                PreferenceUtils.setPrefString(getApplicationContext(), "ticket_print_weixin_qrcode", ticket_print_weixin_qrcode.optString("defaultValue"));
            } catch (Exception e) {
                e.printStackTrace();
                PreferenceUtils.setPrefString(getApplicationContext(), "ticket_print_weixin_qrcode", "");
            }

            //微博二维码
            try {
                JSONObject ticket_print_weibo_qrcode = new JSONObject(shopParamsJson.optString("ticket_print_weibo_qrcode"));
                PreferenceUtils.setPrefString(getApplicationContext(), "ticket_print_weibo_qrcode", ticket_print_weibo_qrcode.optString("defaultValue"));
            } catch (Exception e) {
                e.printStackTrace();
                PreferenceUtils.setPrefString(getApplicationContext(), "ticket_print_weibo_qrcode", "");
            }

            // From here on each failure writes a fallback value: 0 for the VIP, style and
            // order-number flags.
            try {
                JSONObject is_show_vip_info_baroque = new JSONObject(shopParamsJson.optString("is_show_vip_info_baroque"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_show_vip_info_baroque", is_show_vip_info_baroque.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_show_vip_info_baroque", 0);
            }

            try {
                JSONObject is_ticket_display_vip_info = new JSONObject(shopParamsJson.optString("is_ticket_display_vip_info"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_vip_info", is_ticket_display_vip_info.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_vip_info", 0);
            }

            try {
                JSONObject jbTur = new JSONObject(shopParamsJson.optString("ticket_display_styleno_itemcode"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "ticket_display_styleno_itemcode", jbTur.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
                PreferenceUtils.setPrefInt(getApplicationContext(), "ticket_display_styleno_itemcode", 0);
            }

            try {
                JSONObject jbTur = new JSONObject(shopParamsJson.optString("is_ticket_display_order_no"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_order_no", jbTur.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_order_no", 0);
            }

            // The item name, sale price and discount code flags fall back to 1, so they stay
            // visible when the server omits them.
            try {
                JSONObject jbTur = new JSONObject(shopParamsJson.optString("is_ticket_display_item_name"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_item_name", jbTur.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_item_name", 1);
            }

            try {
                JSONObject jbTur = new JSONObject(shopParamsJson.optString("is_ticket_display_sale_price"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_sale_price", jbTur.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_sale_price", 1);
            }

            try {
                JSONObject jbTur = new JSONObject(shopParamsJson.optString("is_ticket_display_discount_code"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_discount_code", jbTur.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_ticket_display_discount_code", 1);
            }

            // Written as 1 regardless of the response.
            PreferenceUtils.setPrefInt(getApplicationContext(), "mmp_is_new_layout_flag", 1);

            try {
                JSONObject signPrintCountV = new JSONObject(shopParamsJson.optString("mmp_print_pay_signature_number"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "mmp_print_pay_signature_number", signPrintCountV.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
                PreferenceUtils.setPrefInt(getApplicationContext(), "mmp_print_pay_signature_number", 1);
            }
            // RFID falls back to 0 when the setting is missing.
            try {
                JSONObject is_open_rfid = new JSONObject(shopParamsJson.optString("is_open_rfid"));
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_open_rfid", is_open_rfid.optInt("defaultValue"));
            } catch (JSONException e1) {
                e1.printStackTrace();
                PreferenceUtils.setPrefInt(getApplicationContext(), "is_open_rfid", 0);
            }
        }
    }

    /**
     * Back quits the whole app through MyApplication before the default handling finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        MyApplication.getInstance().quitApp();
        super.onBackPressed();
    }


    /**
     * Only IME_ACTION_SEND triggers a login, after hiding the keyboard. Returning false lets the
     * default editor handling continue.
     */
    private TextView.OnEditorActionListener onPasswordEditorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null && imm.isActive()) {
                    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                }
                login();
            }
            return false;
        }
    };

    /**
     * 绑定登录链接添加别名
     */
    private void addAlias(final UserMainBean userMainBean) {
        // Deletes the alias of type "Cloud" for the previously stored shop, then adds one for the
        // new shop number. The add is chained inside the delete callback, so it runs after the
        // delete completes whatever its success flag. Nothing happens below API 23 or for a null
        // bean.
        if (Build.VERSION.SDK_INT >= 23) {
            String shop = PreferenceUtils.getPrefString(LoginActivity.this, "shopNo", "");
            PreferenceUtils.getPrefString(LoginActivity.this, "userMainIds", "");
            if (userMainBean == null) {
                return;
            }
            //先移除旧的门店别名，再添加新的门店别名
            mPushAgent.deleteAlias(shop, "Cloud", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {
                    mPushAgent.addAlias(userMainBean.getShopNo(), "Cloud", new UTrack.ICallBack() {
                        @Override
                        public void onMessage(boolean b, String s1) {

                        }
                    });
                }
            });
        }
    }

    /**
     * 退出或者切换账户时清除别名
     */
    public static void cleanAlias(Context context) {
        // Removes both the shop alias and the userMainIds alias using the stored values. The two
        // deletes run independently, and their callbacks ignore the result.
        if (Build.VERSION.SDK_INT >= 23) {
            String shop = PreferenceUtils.getPrefString(context, "shopNo", "");
            String uids = PreferenceUtils.getPrefString(context, "userMainIds", "");

            PushAgent mPushAgent = PushAgent.getInstance(context);
            mPushAgent.deleteAlias(shop, "Cloud", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {

                }
            });
            mPushAgent.deleteAlias(uids, "userMainIds", new UTrack.ICallBack() {
                @Override
                public void onMessage(boolean b, String s) {

                }
            });
        }
    }

    /**
     * 友盟推送开关
     */
    public static void umengEnable(Context context, boolean b) {
        // Turns push delivery on or off through the push SDK. Only the success callbacks log, and
        // failures are ignored.
        PushAgent mPushAgent = PushAgent.getInstance(context);
        if (mPushAgent != null) {
            if (b) {
                mPushAgent.enable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.w("=================友盟通知开启！！！");
                    }

                    @Override
                    public void onFailure(String s, String s1) {

                    }
                });
            } else {
                mPushAgent.disable(new IUmengCallback() {
                    @Override
                    public void onSuccess() {
                        Logger.w("=================友盟通知关闭！！！");
                    }

                    @Override
                    public void onFailure(String s, String s1) {

                    }
                });
            }
        }
    }

    /**
     * Joins brandUnitNo values with commas and stores the result. Example:
     * [{"brandUnitNo":"A"},{"brandUnitNo":"B"}] gives "A,B", and an empty array stores "".
     */
    private void saveBrandUnitNo(JSONArray jsonArray) {
        if (null != jsonArray) {
            String values = "";
            for (int i = 0; i < jsonArray.length(); i++) {
                String value = jsonArray.optJSONObject(i).optString("brandUnitNo");
                // The separator depends on whether the accumulator is still empty, so an empty
                // first value adds no comma: values "" and "B" give "B".
                if (TextUtils.isEmpty(values)) {
                    values = value;
                } else {
                    values = values + "," + value;
                }
            }
            PreferenceUtils.setPrefString(getApplicationContext(), "brandUnitNo", values);
        }
    }

    /**
     * 显示设备信息对话框
     */
    private void showDeviceDialog(final DeviceInFo deviceInFo) {
        // Builds a multi-line summary of the device record, where empty fields show as blank.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("设备信息");
        builder.setCancelable(true);
        StringBuffer msg = new StringBuffer("设备编号：" + (TextUtils.isEmpty(deviceInFo.getDevCode()) ? "" : deviceInFo.getDevCode()));
        msg.append("\n设备名称：" + (TextUtils.isEmpty(deviceInFo.getDevName()) ? "" : deviceInFo.getDevName()));
        msg.append("\n登陆机构：" + (TextUtils.isEmpty(deviceInFo.getOrgName()) ? "" : deviceInFo.getOrgName()));
        // devType 0 shows mobile, 1 shows PC, and any other value leaves the type blank.
        if (deviceInFo.getDevType() == 0) { // 0表示APP
            msg.append("\n设备类型：" + ("移动设备"));
        } else if (deviceInFo.getDevType() == 1) { // 1表示PC版
            msg.append("\n设备类型：" + ("PC设备"));
        } else {
            msg.append("\n设备类型：");
        }
        msg.append("\n设备型号：" + (TextUtils.isEmpty(deviceInFo.getDevModel()) ? "" : deviceInFo.getDevModel()));
        msg.append("\n操作系统：" + (TextUtils.isEmpty(deviceInFo.getDevOs()) ? "" : deviceInFo.getDevOs()));
        msg.append("\n应用业务：" + (TextUtils.isEmpty(deviceInFo.getDevBiz()) ? "" : deviceInFo.getDevBiz()));
        msg.append("\n设备状态：" + (TextUtils.isEmpty(deviceInFo.getMessage()) ? "" : deviceInFo.getMessage()));
        msg.append("\n设备备注：" + (TextUtils.isEmpty(deviceInFo.getDevComment()) ? "" : deviceInFo.getDevComment()));
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        // The negative button is used as a copy action. It puts the device code on the clipboard
        // and closes the dialog.
        builder.setNegativeButton("复制设备编号", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                copyContentToClipboard(deviceInFo.getDevCode());
            }
        });
        builder.create().show();
    }

    /**
     * 显示设备未注册对话框
     */
    private void showDeviceDialog() {
        // Shown by handleMessageSuccess when devStatus comes back as JSON null.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("温馨提示");
        builder.setCancelable(true);
        builder.setMessage("设备未注册，请登录注册");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create().show();
    }


    /**
     * 登录
     */
    private void loginByDeviceID(String username, String password) {
        // Reloads the https preference so handlerLoginSuccess sees the current value, then sends
        // the login through loginHttps.
        isHttps = PreferenceUtils.getPrefBoolean(this, "isHttpss", true);
        loginHttps(username, password);
    }

    /**
     * 使用http方式登录
     *
     * @param username 用户名
     * @param password 密码
     */
    private void loginHttp(String username, String password) {
        if (NetUtil.isNetworkAvailable(getApplicationContext())) {
            String version = SystemUtils.getVersionName(LoginActivity.this);
            if (!TextUtils.isEmpty(version) && version.contains("build")) {
                version = version.replace("build", "");
            }
            RequestParams params = new RequestParams();
            params.put("username", username);
            params.put("password", password);
            params.put("type", false);
            params.put("appVersion", version);
            params.put("version", PreferenceUtils.getPrefString(getApplicationContext(), "web_version", ""));
            params.put("devCode", getUniqueID(false));// APP唯一标识
            params.put("devName", getImei());
            params.put("devType", 0);
            params.put("devModel", Build.MODEL);
            String version1 = Build.VERSION.RELEASE;
            if (Build.VERSION.RELEASE.contains("Android")) {
                version1 = Build.VERSION.RELEASE;
            } else {
                version1 = "Android " + Build.VERSION.RELEASE;
            }
            params.put("devOs", version1);//Android版本

            params.put("isPad", isPad(this));

            int dataResource = 1;
            if (isPad(this)) {
                dataResource = 2;
            } else {
                if (Build.MODEL.equals("CRUISE") || Build.MODEL.equals("CRUISE1") || (Build.MODEL.equals("CRUISE2N"))) {
                    dataResource = 3;
                }
            }
            params.put("dataResource", dataResource);

            AsyncHttpUtil.post(UrlConstants.getUrl(getApplicationContext(), "mobile_ope/login2"), params, handler);
        } else {
            ToastUtil.toasts(getApplicationContext(), "无网络连接");
        }
    }

    /**
     * 使用https方式登录
     *
     * @param username 用户名
     * @param password 密码
     */
    private void loginHttps(String username, String password) {
        // Sends the shop-account login through HttpEngine, with the result going to loginListener.
        // Without a network only a toast appears.
        if (NetUtil.isNetworkAvailable(getApplicationContext())) {
            String uniqueID = getUniqueID(false);
            // Without a device code it asks the server for one and returns. The login is not
            // retried, so the user must press login again after the code arrives.
            if (TextUtils.isEmpty(uniqueID)) {
                getUniqueIDHttp();
                return;
            } else {
                String version = SystemUtils.getVersionName(LoginActivity.this);
                // Example: "2.3.1build5" becomes "2.3.15", because only the word is removed.
                if (!TextUtils.isEmpty(version) && version.contains("build")) {
                    version = version.replace("build", "");
                }
                Map<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("username", username);
                paramMap.put("password", password);
                paramMap.put("type", false);
                paramMap.put("appVersion", version);
                paramMap.put("version", PreferenceUtils.getPrefString(getApplicationContext(), "web_version", ""));
                paramMap.put("devCode", uniqueID);// APP唯一标识
                paramMap.put("devName", getImei());
                paramMap.put("devType", 0);
                paramMap.put("devModel", Build.MODEL);
                // Example: a release of "9" is sent as "Android 9". A value already containing
                // "Android" is sent unchanged.
                String version1 = Build.VERSION.RELEASE;
                if (Build.VERSION.RELEASE.contains("Android")) {
                    version1 = Build.VERSION.RELEASE;
                } else {
                    version1 = "Android " + Build.VERSION.RELEASE;
                }
                paramMap.put("devOs", version1);//Android版本
                paramMap.put("isPad", isPad(this));

                // dataResource is 2 for large screens, 3 for the three listed models or a device
                // isDjPDA recognises, and 1 otherwise.
                int dataResource = 1;
                if (isPad(this)) {
                    dataResource = 2;
                } else {
                    if (Build.MODEL.equals("CRUISE") || Build.MODEL.equals("CRUISE1") || (Build.MODEL.equals("CRUISE2N"))) {
                        dataResource = 3;
                    } else if (HycDjRFIDHelper.isDjPDA()) {
                        dataResource = 3;
                    }
                }
                paramMap.put("dataResource", dataResource);
                // The progress dialog shown here is closed by handlerLoginSuccess, or by
                // loginListener's fail callback.
                startProgressDialog();
                HttpEngine.getInstance(this).login(paramMap, loginListener);
            }
        } else {
            ToastUtil.toasts(getApplicationContext(), "无网络连接");
        }
    }

    /**
     * 查看设备信息
     */
    private void getDeviceMsg() {
        // Chooses the HttpEngine request or the AsyncHttpUtil request from the isHttpss
        // preference.
        isHttps = PreferenceUtils.getPrefBoolean(LoginActivity.this, "isHttpss", true);
        if (isHttps) {
            getDeviceMsgHttps();
        } else {
            getDeviceMsgHttp();
        }
    }

    /**
     * 查看设备信息
     */
    private void getDeviceMsgHttps() {
        // Requests this device's record by device code. Without a code it shows a toast and asks
        // the server for one, so the user must tap again.
        if (NetUtil.isNetworkAvailable(getApplicationContext())) {
            String uniqueID = getUniqueID(false);
            if (TextUtils.isEmpty(uniqueID)) {
                ToastUtil.toasts(getApplicationContext(), "获取设备号失败，请重试");
                getUniqueIDHttp();
            } else {
                startProgressDialog();
                HashMap<String, Object> paramMap = new HashMap<String, Object>();
                paramMap.put("devCode", uniqueID);
                HttpEngine.getInstance(this).getDeviceMsg(paramMap, new HttpListener<JSONObject>() {
                    @Override
                    public void success(JSONObject jsonObject) {
                        handleMessageSuccess(jsonObject);
                    }

                    @Override
                    public void fail(String message) {
                        showToast(message);
                        dismissProgressDialog();
                    }
                });
            }

        } else {
            ToastUtil.toasts(getApplicationContext(), "未连接网络");
        }
    }

    /**
     * 查看设备信息
     */
    private void getDeviceMsgHttp() {
        if (NetUtil.isNetworkAvailable(getApplicationContext())) {
            String uniqueID = getUniqueID(false);
            if (TextUtils.isEmpty(uniqueID)) {
                ToastUtil.toasts(getApplicationContext(), "获取设备号失败，请重试");
                getUniqueIDHttp();
            } else {
                startProgressDialog();
                RequestParams params = new RequestParams();
                params.put("devCode", uniqueID);
                AsyncHttpUtil.post(UrlConstants.getUrl(getApplicationContext(), "mobile_ope/deviceInfo"), params, new AsyncHttpUtil.JsonHttpHandler() {
                    @Override
                    public void start() {

                    }

                    @Override
                    public void success(JSONObject jsonObject) {
                        handleMessageSuccess(jsonObject);
                    }

                    @Override
                    public void success(JSONArray jsonArray) {

                    }

                    @Override
                    public void finish() {

                    }

                    @Override
                    public void fail(Throwable error) {
                        showToast(error.getMessage());
                        dismissProgressDialog();
                    }
                });
            }
        } else {
            ToastUtil.toasts(getApplicationContext(), "未连接网络");
        }
    }


    /**
     * Closes the progress dialog first, then shows either the unregistered notice, the device
     * dialog or an error toast.
     */
    private void handleMessageSuccess(JSONObject jsonObject) {
        dismissProgressDialog();
        JSONObject dataJson = jsonObject.optJSONObject("data");
        String errorMessage = jsonObject.optString("errorMessage");
        // optString returns "null" for an explicit JSON null, which triggers the unregistered
        // dialog. A missing devStatus returns "" and goes on to the full info dialog.
        if (dataJson != null) {
            //设置设备状态返回空==未注册
            if (dataJson.optString("devStatus").equals("null")) {
                showDeviceDialog();
            } else {
                DeviceInFo deviceInFo = GsonImpl.get().toObject(dataJson.toString(), DeviceInFo.class);
                if (deviceInFo == null) {
                    ToastUtil.toasts(getApplicationContext(), "设备信息数据解析失败");
                } else {
                    showDeviceDialog(deviceInFo);
                }
            }
        } else if (!isNull(errorMessage)) {
            ToastUtil.toasts(getApplicationContext(), errorMessage);
        } else {
            ToastUtil.toasts(getApplicationContext(), "设备信息数据解析失败");
        }
    }

    /**
     * 获取APP唯一标识：先读缓存和SD卡文件，没有则由设备型号和WIFI的MAC地址的MD5值加IMEI生成
     */
    private String getUniqueID(boolean isShowTips) {
        // Each store treats an empty value or the literal "null" or "NULL" as absent. A value
        // found in the file is copied back into the preference.
        String UniqueID_New_2020 = PreferenceUtils.getPrefString(getApplicationContext(), "UniqueID_New_2020", "");
        if (TextUtils.isEmpty(UniqueID_New_2020) || "null".equals(UniqueID_New_2020) || "NULL".equals(UniqueID_New_2020)) {
            UniqueID_New_2020 = FileUtils.readFileSdcard(Unique_id_file_path);
            if (TextUtils.isEmpty(UniqueID_New_2020) || "null".equals(UniqueID_New_2020) || "NULL".equals(UniqueID_New_2020)) {
                UniqueID_New_2020 = null;
            } else {
                PreferenceUtils.setPrefString(getApplicationContext(), "UniqueID_New_2020", UniqueID_New_2020);
                return UniqueID_New_2020;
            }

            String m_szAndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            Logger.d(TAG, "m_szAndroidID:" + m_szAndroidID);
            String m_szWLANMAC = getMacFromHardware(this);
            Logger.d(TAG, "m_szWLANMAC:" + m_szWLANMAC);
            // getMacFromHardware returns the placeholder when it finds no MAC, so this check is
            // what stops derivation. The method returns null, and toasts only when isShowTips is
            // true.
            if (m_szWLANMAC == null || "".equals(m_szWLANMAC) || "00:00:00:00:00:00".equals(m_szWLANMAC) || "02:00:00:00:00:00".equals(m_szWLANMAC)) {
                if (isShowTips) {
                    ToastUtil.toasts(getApplicationContext(), "无法获取到WIFI的MAC地址！请确认WIFI开关是否正常开启！");
                }
                return null;
            }

            // The MAC is cached as WifiMac, where getDeviceData looks first.
            PreferenceUtils.setPrefString(getApplicationContext(), "WifiMac", m_szWLANMAC);
            String model = Build.MODEL;
            Logger.d(TAG, "model:" + model);
            if (model == null || "".equals(model)) {
                if (isShowTips) {
                    ToastUtil.toasts(getApplicationContext(), "无法获取到设备型号！");
                }
                return null;
            }

            // The derived code is the uppercase 32-digit MD5 hex of model plus MAC, followed by
            // the IMEI. With an empty IMEI it is just the 32 hex digits.
            String m_szLongID = model + m_szWLANMAC;
            MessageDigest m = null;
            try {
                m = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            m.update(m_szLongID.getBytes(), 0, m_szLongID.length());
            byte p_md5Data[] = m.digest();
            String m_szUniqueID = new String();
            for (int i = 0; i < p_md5Data.length; i++) {
                int b = (0xFF & p_md5Data[i]);
                // Bytes 0 to 15 get a leading zero so each byte is exactly two hex digits. For
                // example 0x0A becomes "0a", then "0A" after uppercasing.
                if (b <= 0xF) {
                    m_szUniqueID += "0";
                }
                m_szUniqueID += Integer.toHexString(b);
            }
            // The new code is written to both the preference and the file, so the next call
            // returns it from the first check.
            m_szUniqueID = (m_szUniqueID.toUpperCase() + getImei());
            if (!TextUtils.isEmpty(m_szUniqueID)) {
                PreferenceUtils.setPrefString(getApplicationContext(), "UniqueID_New_2020", m_szUniqueID);
                FileUtils.writeFileSdcard(Unique_id_file_path, m_szUniqueID);
            }
            Logger.e(TAG, "m_szUniqueID:" + m_szUniqueID);
            return m_szUniqueID;
        }
        return UniqueID_New_2020;
    }

    /**
     * Returns the cached IMEI when present and not the literal "null". Otherwise it reads it from
     * TelephonyManager and caches it, returning "" for a null or empty id.
     */
    private String getImei() {
        String formatted_imei = PreferenceUtils.getPrefString(getApplicationContext(), "imei", "");
        if (!TextUtils.isEmpty(formatted_imei) && !formatted_imei.equals("null"))
            return formatted_imei;

        TelephonyManager TelephonyMgr;
        TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String m_szImei = "";
        // 请求获取READ_PHONE_STATE权限
        if (Build.VERSION.SDK_INT >= 23) {// 6.0才用动态权限
            // On API 23 and above without READ_PHONE_STATE it fires the permission request and
            // returns "". Callers such as loginHttps then send an empty devName on that attempt.
            if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissionFile();
                return m_szImei;
            } else {
                m_szImei = TelephonyMgr.getDeviceId();
                PreferenceUtils.setPrefString(getApplicationContext(), "imei", m_szImei);
                return (TextUtils.isEmpty(m_szImei) ? "" : m_szImei);
            }
        } else {
            m_szImei = TelephonyMgr.getDeviceId();
            PreferenceUtils.setPrefString(getApplicationContext(), "imei", m_szImei);
            return (TextUtils.isEmpty(m_szImei) ? "" : m_szImei);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onNfcStart() {

    }

    @Override
    public void onNfcSuccess(String itemCode) {

    }

    /**
     * nfc连接失败
     *
     * @param errorMsg nfc连接失败原因
     */
    @Override
    public void onNfcError(String errorMsg) {
        // NFC errors are only shown as a toast on this screen.
        ToastUtil.toasts(this, errorMsg);
    }

    //===========================================[设备信息记录]=======================================

    public JSONObject getDeviceData() {
        // Collects OS version, IMEI, model and MAC for the stored userMain. The MAC comes from the
        // WifiMac preference written by getUniqueID, otherwise from WifiManager. An exception
        // leaves whatever fields were already added.
        JSONObject deviceTypeObj = new JSONObject();
        try {
            String imei = getImei();
            String OSversion = Build.VERSION.RELEASE;
            String mac = PreferenceUtils.getPrefString(getApplicationContext(), "WifiMac", "");
            if (TextUtils.isEmpty(mac)) {
                WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                WifiInfo info = wifi.getConnectionInfo();
                mac = info.getMacAddress();
            }
            String model = Build.MODEL;
            deviceTypeObj.put("devOs", OSversion);
            deviceTypeObj.put("imei", imei);
            deviceTypeObj.put("devModel", model);
            deviceTypeObj.put("mac", mac);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return deviceTypeObj;
    }

    /**
     * 判断是否是Pad
     *
     * @return true ：为Pad
     */
    public static boolean isPad(Context context) {
        // Counts as a pad when the screen size class is LARGE or bigger. dataResource and the
        // isPad parameter depend on this.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Route used below API 23. Returns null when there is no context, no Wi-Fi service or no
     * connection info.
     */
    @SuppressLint("HardwareIds")
    private static String getMacDefault(Context context) {
        String mac = null;
        if (context == null) {
            return mac;
        }
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return mac;
        }
        WifiInfo info = null;
        try {
            info = wifi.getConnectionInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return null;
        }
        mac = info.getMacAddress();
        return mac;
    }

    /**
     * Route used on API 23. Reads the first line of the wlan0 address file in sysfs, or returns
     * null on an IOException.
     */
    private static String getMacAddress() {
        String WifiAddress = null;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            WifiAddress = reader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return WifiAddress;
    }

    /**
     * android  7.0后  获取mac的方式
     */
    private static String getMacFromHardware() {
        // Route used on API 24 and above. Scans network interfaces for wlan0 and formats its
        // hardware address, returning null when wlan0 is absent or has no address.
        String mac = null;
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            Log.d("Utils", "all:" + all.size());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return mac;
                }
                Log.d("Utils", "macBytes:" + macBytes.length + "," + nif.getName());
                StringBuilder res1 = new StringBuilder();
                // Each byte becomes two uppercase hex digits and a colon, and the final colon is
                // removed below. Example: bytes 1A, 2B, 3C, 4D, 5E, 6F give "1A:2B:3C:4D:5E:6F".
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                mac = res1.toString();
                return mac;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    /**
     * 按系统版本获取WIFI的MAC地址，获取不到时返回02:00:00:00:00:00
     */
    public static String getMacFromHardware(Context context) {
        // Only the route for the running API level is tried. When it yields null, the placeholder
        // is returned without trying the others.
        String mac;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mac = getMacDefault(context);
            if (mac != null) {
                Log.d("Utils", "android 5.0以前的方式获取mac" + mac);
                return mac;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            mac = getMacAddress();
            if (mac != null) {
                Log.d("Utils", "android 6~7 的方式获取的mac" + mac);
                return mac;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mac = getMacFromHardware();
            if (mac != null) {
                Log.d("Utils", "android 7以后 的方式获取的mac" + mac);
                return mac;
            }
        }
        Log.d("Utils", "没有获取到MAC");
        return "02:00:00:00:00:00";
    }

    /**
     * Handles results from registration, settings and the Bluetooth screens, in that order of
     * checks.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registration returning 65282 retries the login with the credentials handlerLoginSuccess
        // stored before it opened registration.
        if (requestCode == 65281 && resultCode == 65282) {
            username = PreferenceUtils.getPrefString(getApplicationContext(), "username", "");
            password = PreferenceUtils.getPrefString(getApplicationContext(), "password", "");
            if (isNull(username) || isNull(password)) {
                ToastUtil.toasts(getApplicationContext(), "用户名密码不能为空");
                return;
            } else {
                loginByDeviceID(username, password);
            }
        } else if (requestCode == 65408 && resultCode == 65410) {
            MyApplication.getInstance().quitApp();
        } else {
            switch (requestCode) {
                case REQUEST_ENABLE_BT:
                    // When the request to enable Bluetooth returns
                    if (resultCode == RESULT_OK) {
                        showToast("蓝牙已启用");
                    } else {
                        // User did not enable Bluetooth or an error occurred
                        showToast("蓝牙启用异常");
                    }
                    break;
                case REQUEST_SELECT_DEVICE:
                    // The picked device address is stored as rfid_bt_mac only when a result intent
                    // is present.
                    if (resultCode == RESULT_OK && data != null) {
                        String deviceAddress = data.getStringExtra(BluetoothDevice.EXTRA_DEVICE);
                        PreferenceUtils.setPrefString(getApplicationContext(), "rfid_bt_mac", deviceAddress);
                    }
                    break;
            }
        }
    }

    /**
     * 获取验证码接口
     */
    private void getYzmHttps() {
        // Requests an SMS code for the trimmed phone number with the device code. The button stays
        // disabled during the request. A response without errorCode reads as -1 and counts as
        // failure, which re-enables the button.
        String uniqueID = getUniqueID(false);
        if (TextUtils.isEmpty(uniqueID)) {
            ToastUtil.toasts(getApplicationContext(), "获取设备号失败，请重试");
            getUniqueIDHttp();
            return;
        }
        startProgressDialog();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        String mobileNo = mPhoneEt.getText().toString().trim();
        paramMap.put("deviceId", uniqueID);
        paramMap.put("phoneNo", mobileNo);
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
        }
        // The timer is created before the request, so the success callback can start it. It runs
        // 60 000 ms in 1000 ms steps.
        mCountDownTimerUtils = new CountDownTimerUtils(mYzmButtonTv, 60 * 1000, 1000);
        mYzmButtonTv.setEnabled(false);
        //请求验证码
        HttpEngine.getInstance(this).getLoginAuthCodeURL(paramMap, new HttpListener<JSONObject>() {

            @Override
            public void success(JSONObject jsonObject) {
                dismissProgressDialog();
                jsonObject.optJSONObject("data");
                String errorMessage = jsonObject.optString("errorMessage");
                int errorCode = jsonObject.optInt("errorCode", -1);
                if (errorCode == 0) {
                    ToastUtil.toasts(getApplicationContext(), "验证码发送成功");
                    mYzmEt.setText("");
                    mCountDownTimerUtils.start();
                } else {
                    if (isNull(errorMessage)) {
                        errorMessage = "验证码数据解析失败";
                    }
                    ToastUtil.toasts(getApplicationContext(), errorMessage);
                    mYzmButtonTv.setEnabled(true);
                }

            }

            @Override
            public void fail(String message) {
                showToast(message);
                dismissProgressDialog();
                mYzmButtonTv.setEnabled(true);
            }
        });
    }

    /**
     * 获取登录token(验证码登陆或者免验证码登陆)
     */
    private void getLoginToken() {
        // In PHONE mode it sends the captcha, and in TOKEN mode the stored ssoToken and employee
        // code. A successful reply stores the phone number, token and login name, then hands the
        // ownerShop list to the shop picker. A missing errorCode reads as -99 and shows the
        // generic failure text.
        String uniqueID = getUniqueID(false);
        if (TextUtils.isEmpty(uniqueID)) {
            ToastUtil.toasts(getApplicationContext(), "获取设备号失败，请重试");
            getUniqueIDHttp();
            return;
        }

        startProgressDialog();

        String mobileNo = mPhoneEt.getText().toString().trim();
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("deviceId", uniqueID);
        paramMap.put("phoneNo", mobileNo);
        // mLoginType is read when the request is built and again in the callback, so changing
        // modes while it is in flight changes how the reply is read.
        if (mLoginType == LoginType.PHONE) {
            paramMap.put("captcha", mYzmEt.getText().toString().trim());
        } else {
            paramMap.put("ssoToken", PreferenceUtils.getPrefString(getApplicationContext(), "LOGIN_BY_PHONE_TOKEN", ""));
            paramMap.put("employeeCode", PreferenceUtils.getPrefString(getApplicationContext(), "LOGIN_EMPLOYEE_CODE", ""));
        }
        try {
            JSONObject properties = new JSONObject();
            properties.put("input_userid", mobileNo);
            properties.put("type", "手机号登陆");
            properties.put("checktype", mLoginType == LoginType.PHONE ? "验证码" : "Token");
            sendSAMessage("mmp_login_login_click", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //请求登录token
        HttpEngine.getInstance(this).getLoginToken(paramMap, new HttpListener<JSONObject>() {

            @Override
            public void success(JSONObject jsonObject) {
                dismissProgressDialog();
                JSONObject dataJson = jsonObject.optJSONObject("data");
                String errorMessage = jsonObject.optString("errorMessage");
                int errorCode = jsonObject.optInt("errorCode", -99);
                if (errorCode == 0) {
                    if (dataJson == null) {
                        ToastUtil.toasts(getApplicationContext(), "数据异常！返回的data为空！");
                        return;
                    }

                    //验证码登陆
                    JSONObject loginUserJson;
                    String token;
                    String loginName;
                    // The phone number is saved before the data checks below, so later modes and
                    // auto-auth retries see it.
                    PreferenceUtils.setPrefString(getApplicationContext(), "LOGIN_BY_PHONE_NO", mobileNo);
                    if (mLoginType == LoginType.PHONE) {
                        loginUserJson = dataJson.optJSONObject("smsLoginUser");
                        if (loginUserJson == null) {
                            ToastUtil.toasts(getApplicationContext(), "数据异常！smsLoginUser为空！");
                            return;
                        }
                        token = loginUserJson.optString("ssoToken", "");
                        loginName = loginUserJson.optString("loginName", "");
                        String employeeNumber = loginUserJson.optString("employeeNumber", "");
                        if (!TextUtils.isEmpty(employeeNumber)) {
                            PreferenceUtils.setPrefString(getApplicationContext(), "LOGIN_EMPLOYEE_CODE", employeeNumber);
                        }
                        if (!TextUtils.isEmpty(token)) {
                            PreferenceUtils.setPrefString(getApplicationContext(), "LOGIN_BY_PHONE_TOKEN", token);
                            // Switching to TOKEN means a later attempt, for example after
                            // cancelling the shop picker, skips the SMS code.
                            mLoginType = LoginType.TOKEN;
                            setLoginTypeView(mLoginType);
                        }
                    } else {
                        loginUserJson = dataJson.optJSONObject("tokenLoginUser");
                        if (loginUserJson == null) {
                            ToastUtil.toasts(getApplicationContext(), "数据异常！tokenLoginUser为空！");
                            return;
                        }
                        token = loginUserJson.optString("ssoToken", "");
                        loginName = loginUserJson.optString("loginName", "");
                        if (!TextUtils.isEmpty(token)) {
                            PreferenceUtils.setPrefString(getApplicationContext(), "LOGIN_BY_PHONE_TOKEN", token);
                        }
                    }
                    PreferenceUtils.setPrefString(getApplicationContext(), "LOGIN_BY_PHONE_NO", mobileNo);

                    if (!TextUtils.isEmpty(loginName)) {
                        PreferenceUtils.setPrefString(getApplicationContext(), "LOGIN_BY_PHONE_NAME", loginName);
                    }

                    //获取门店列表
                    JSONArray jsonArray = dataJson.optJSONArray("ownerShop");
                    // With no owned shop the view still moves to TOKEN, so the user can retry
                    // without a new SMS code.
                    if (jsonArray == null || jsonArray.length() <= 0) {
                        ToastUtil.toasts(getApplicationContext(), "账号不存在所属店铺，请联系主管维护所属店铺！");
                        mLoginType = LoginType.TOKEN;
                        setLoginTypeView(mLoginType);
                        return;
                    }
                    Gson gson = new Gson();
                    try {
                        mShopList = gson.fromJson(jsonArray.toString(), new TypeToken<List<PickerScrollBean>>() {
                        }.getType());
                        if (mShopList == null || mShopList.size() <= 0) {
                            ToastUtil.toasts(getApplicationContext(), "门店列表数据解析异常");
                            return;
                        }
                        setAddressSelectorPopup(mPhoneEt);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.toasts(getApplicationContext(), "门店列表数据解析异常");
                        return;
                    }


                } else if (errorCode == 700) {//回到第一个界面
                    // Code 700 clears the token, login name and employee code and returns to the
                    // SMS code view.
                    PreferenceUtils.setPrefString(getApplicationContext(), "LOGIN_BY_PHONE_TOKEN", "");
                    PreferenceUtils.setPrefString(getApplicationContext(), "LOGIN_BY_PHONE_NAME", "");
                    PreferenceUtils.setPrefString(getApplicationContext(), "LOGIN_EMPLOYEE_CODE", "");
                    ToastUtil.toasts(getApplicationContext(), errorMessage);
                    mLoginType = LoginType.PHONE;
                    setLoginTypeView(mLoginType);
                } else {
                    if (isNull(errorMessage)) {
                        errorMessage = "登录失败！";
                    }
                    ToastUtil.toasts(getApplicationContext(), errorMessage);
                }

            }

            @Override
            public void fail(String message) {
                showToast(message);
                dismissProgressDialog();
            }
        });
    }

    //验证码倒计时
    public class CountDownTimerUtils extends CountDownTimer {
        /**
         * Resend-code countdown that writes the remaining seconds on the code button and disables
         * it until the count ends.
         */
        private TextView mTextView;

        public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.mTextView = textView;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division gives whole seconds. For example 59 999 ms left shows "59s".
            mTextView.setText(String.format("%ds", millisUntilFinished / 1000));
            mTextView.setClickable(false);//设置不可点击
            mTextView.setEnabled(false); //设置按钮为灰色，这时是不可以点击的
        }

        @Override
        public void onFinish() {
            // The button label and its enabled state are restored, so a new code can be requested.
            mTextView.setText("发送验证码");
            mTextView.setClickable(true);//重新获得点击
            mTextView.setEnabled(true);//还原背景色

        }

    }

    /**
     * 手机号登陆
     */
    private void loginByMobile(String shopNo, String loginName, String hrAssistantNo, String hrMobilePhone, String hrUserName) {
        // Sends the per-shop login for phone modes, with the result going to loginListener.
        // devName is the cached IMEI, or "Android " plus the model when none is cached.
        String uniqueID = getUniqueID(false);
        if (TextUtils.isEmpty(uniqueID)) {
            ToastUtil.toasts(getApplicationContext(), "获取设备号失败，请重试");
            getUniqueIDHttp();
            return;
        }

        startProgressDialog();

        String formatted_imei = PreferenceUtils.getPrefString(getApplicationContext(), "imei", "");
        if (TextUtils.isEmpty(formatted_imei) || formatted_imei.equals("null")) {//未获取 或者初次进入
            formatted_imei = "Android " + Build.MODEL;
        }
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("shopNo", shopNo);
        paramMap.put("devCode", uniqueID);
        paramMap.put("devName", formatted_imei);
        paramMap.put("hrMobilePhone", hrMobilePhone);
        paramMap.put("hrAssistantNo", hrAssistantNo);
        paramMap.put("hrUserName", hrUserName);
        paramMap.put("devModel", Build.MODEL);
        paramMap.put("devOs", Build.VERSION.RELEASE.contains("Android") ? Build.VERSION.RELEASE : "Android " + Build.VERSION.RELEASE);
        // The map itself is kept, so a code-2 response's self-service authorisation can reuse its
        // shop and device fields.
        mAutoDeviceAuthParams = paramMap;
        HttpEngine.getInstance(this).loginByMobile(paramMap, loginListener);
    }

    /**
     * Shared by loginHttps and loginByMobile. A -2 registration response skips the logo download.
     * A NullPointerException from handlerLoginSuccess is shown as a parse error, and other
     * exceptions are only printed.
     */
    private HttpListener<JSONObject> loginListener = new HttpListener<JSONObject>() {
        @Override
        public void success(JSONObject jsonObject) {
            if (jsonObject == null) {
                showToast("服务器返回数据异常!请检查服务器地址是否正确或者网络是否正常!");
                return;
            }
            try {
                int errorCode = jsonObject.optInt("errorCode");
                handlerLoginSuccess(jsonObject);
                if (-2 != errorCode)
                    downLoadLogo(2);
            } catch (NullPointerException nullPointerException) {
                nullPointerException.printStackTrace();
                showToast("数据解析异常!\n" + nullPointerException.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void fail(String message) {
            showToast(message);
            dismissProgressDialog();
        }
    };

    /**
     * 获取设备型号列表
     */
    private void getCompanyModelList() {
        // With a cached list it decides the login mode at once and refreshes the cache quietly.
        // Without one it shows progress and decides from the reply, falling back to SHOP on any
        // failure.
        String cache = PreferenceUtils.getPrefString(getApplicationContext(), "LOGIN_COMPANY_MODEL_LIST", "");
        if (!TextUtils.isEmpty(cache)) {
            parseCompanyModelByJson(cache);
        } else {
            startProgressDialog();
        }
        HashMap<String, Object> paramMap = new HashMap<String, Object>();
        HttpEngine.getInstance(this).getCompanyModelList(paramMap, new HttpListener<JSONObject>() {

            @Override
            public void success(JSONObject jsonObject) {
                // Progress is only shown when there was no cache, so it is only closed in that
                // case.
                if (TextUtils.isEmpty(cache)) {
                    dismissProgressDialog();
                }
                if (jsonObject == null) {
                    if (TextUtils.isEmpty(cache)) {
                        ToastUtil.toasts(getApplicationContext(), "设备信息列表数据异常！返回的数据为空！");
                        setLoginTypeByCache(true);
                    }

                    return;
                }
                JSONArray jsonArray = jsonObject.optJSONArray("data");
                String errorMessage = jsonObject.optString("errorMessage");
                int errorCode = jsonObject.optInt("errorCode", -99);
                if (errorCode == 0) {
                    if (jsonArray == null) {
                        if (TextUtils.isEmpty(cache)) {
                            ToastUtil.toasts(getApplicationContext(), "设备信息列表数据异常！返回的data为空！");
                            setLoginTypeByCache(true);
                        }
                        return;
                    }
                    Gson gson = new Gson();
                    try {
                        mPhoneModelList = gson.fromJson(jsonArray.toString(), new TypeToken<List<String>>() {
                        }.getType());
                        if (mPhoneModelList == null || mPhoneModelList.size() <= 0) {
                            if (TextUtils.isEmpty(cache)) {
                                ToastUtil.toasts(getApplicationContext(), "设备信息列表数据解析异常");
                                setLoginTypeByCache(true);
                            }
                            return;
                        }
                        // A good reply always overwrites the cache. It is only re-evaluated when
                        // there was no cache before, so a changed list takes effect on the next
                        // launch.
                        PreferenceUtils.setPrefString(getApplicationContext(), "LOGIN_COMPANY_MODEL_LIST", jsonArray.toString());
                        if (TextUtils.isEmpty(cache)) {
                            parseCompanyModelByJson(jsonArray.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (TextUtils.isEmpty(cache)) {
                            ToastUtil.toasts(getApplicationContext(), "设备信息列表数据解析异常！");
                            setLoginTypeByCache(true);
                        }
                        return;
                    }

                } else {
                    if (isNull(errorMessage)) {
                        errorMessage = "获取设备信息列表失败！";
                    }
                    if (TextUtils.isEmpty(cache)) {
                        ToastUtil.toasts(getApplicationContext(), errorMessage);
                        setLoginTypeByCache(true);
                    }

                }

            }

            @Override
            public void fail(String message) {
                if (TextUtils.isEmpty(cache)) {
                    setLoginTypeByCache(true);
                    showToast(message);

                    dismissProgressDialog();
                }

            }
        });
    }

    /**
     * 解析设备型号列表，判断当前设备型号是否在列表中(在列表中则使用门店账号登录)
     */
    private void parseCompanyModelByJson(String json) {
        // If any entry equals Build.MODEL exactly, shop-account login is used. With no match, a
        // phone mode is used. An empty list or a parse error falls back to SHOP. Example:
        // ["PDA-X","M1"] on model "M1" gives SHOP, and on "M2" gives PHONE or TOKEN depending on
        // the stored token.
        Gson gson = new Gson();
        try {
            List<String> phonelist = gson.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            if (phonelist == null || phonelist.size() <= 0) {
                ToastUtil.toasts(getApplicationContext(), "设备信息数据解析异常!");
                setLoginTypeByCache(true);
                return;
            }
            for (String model : phonelist) {
                if (model.equals(Build.MODEL)) {
                    setLoginTypeByCache(true);
                    return;
                }
            }
            setLoginTypeByCache(false);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.toasts(getApplicationContext(), "设备信息数据解析异常");
            setLoginTypeByCache(true);
            return;
        }
    }

    /**
     * true forces SHOP. false picks TOKEN when a phone token is stored and PHONE otherwise.
     */
    private void setLoginTypeByCache(boolean direct) {
        if (direct) {
            mLoginType = LoginType.SHOP;
        } else {
            String token = PreferenceUtils.getPrefString(getApplicationContext(), "LOGIN_BY_PHONE_TOKEN", "");
            if (TextUtils.isEmpty(token)) {
                mLoginType = LoginType.PHONE;
            } else {
                mLoginType = LoginType.TOKEN;
            }
        }
        setLoginTypeView(mLoginType);
    }

    //门店选择PopWindow
    private void setAddressSelectorPopup(View anchorView) {
        //设置窗口大小
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // With several shops it logs an event and opens the picker popup at half the screen
        // height, for example 960 px on a 1920 px screen. With one shop it logs in directly, and
        // with none it shows a toast.
        if (mShopList.size() > 1) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("shop_number", mShopList.size());
                sendSAMessage("mmp_login_choseshop_page", properties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //显示窗口
            CommonPopWindow.newBuilder()
                    .setView(R.layout.pop_picker_selector_bottom)
                    .setAnimationStyle(R.style.PickerScrollPopWindow)
                    .setBackgroundDrawable(new BitmapDrawable())
                    .setSize(ViewGroup.LayoutParams.MATCH_PARENT, Math.round(heightPixels * 0.5f))
                    .setViewOnClickListener(this)
                    //背景昏暗
                    .setBackgroundDarkEnable(true)
                    .setBackgroundAlpha(0.7f)
                    .setBackgroundDrawable(new ColorDrawable(999999))
                    .build(this)
                    .showAsBottom(anchorView);
        } else if (mShopList.size() == 1) {
            String loginName = PreferenceUtils.getPrefString(getApplicationContext(), "LOGIN_BY_PHONE_NAME", "");
            String mobileNo = PreferenceUtils.getPrefString(getApplicationContext(), "LOGIN_BY_PHONE_NO", "");
            // Stored so that autoDeviceAuthHttps can log in to the same shop after authorisation.
            mCurrentSelectedShop = mShopList.get(0);
            loginByMobile(mShopList.get(0).getShopNo(), loginName, mShopList.get(0).getEmployeeCode(), mobileNo, mShopList.get(0).getEmployeeName());
        } else {
            showToast("店铺列表数据为空！");
        }
    }


    /**
     * Shop chosen in the picker or the only shop. loginByMobile uses it, and autoDeviceAuthHttps
     * uses it again in phone modes. Cancelling the picker sets it to null.
     */
    private PickerScrollBean mCurrentSelectedShop;
    /**
     * Time of the last accepted confirm tap. It starts at 0, so the first tap always passes.
     */
    private long mPopButtonClickTime = 0;

    /**
     * Called by CommonPopWindow for the picker layout. It fills the picker with mShopList,
     * preselects the first shop, and wires confirm and cancel. Outside touches and focus are
     * switched off for the popup.
     */
    @Override
    public void getChildView(final PopupWindow mPopupWindow, View layoutView, int layoutResId) {
        //添加弹出窗口对象
        switch (layoutResId) {
            case R.layout.pop_picker_selector_bottom:
                mPopupWindow.setOutsideTouchable(false);//设置外部是否可点击
                mPopupWindow.setFocusable(false);
                //确定按钮
                final TextView imageBtn = (TextView) layoutView.findViewById(R.id.pickerScrollView_ok);
                final TextView cancel = (TextView) layoutView.findViewById(R.id.pickerScrollView_cancel);

                final PickerScrollView2 addressSelector = (PickerScrollView2) layoutView.findViewById(R.id.pickerScrollView);

                addressSelector.setData(mShopList);
                // The first shop is preselected, so confirming without scrolling logs in to it.
                mCurrentSelectedShop = mShopList.get(0);
                addressSelector.setSelected(0);
                addressSelector.setOnSelectListener(new PickerScrollView2.onSelectListener() {
                    @Override
                    public void onSelect(PickerScrollBean pickers) {
                        mCurrentSelectedShop = pickers;
                    }
                });

                imageBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 避免快速点击
                        if (System.currentTimeMillis() - mPopButtonClickTime > 1000) {
                            // Taps within 1000 ms of the last accepted one are ignored. For
                            // example a second tap 400 ms later does nothing.
                            mPopButtonClickTime = System.currentTimeMillis();
                            mPopupWindow.dismiss();
                            try {
                                JSONObject properties = new JSONObject();
                                properties.put("shopno", mCurrentSelectedShop.getShopNo());
                                properties.put("shopname", mCurrentSelectedShop.getShopName());
                                sendSAMessage("mmp_login_choseshop_determine_click", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String loginName = PreferenceUtils.getPrefString(getApplicationContext(), "LOGIN_BY_PHONE_NAME", "");
                            String mobileNo = PreferenceUtils.getPrefString(getApplicationContext(), "LOGIN_BY_PHONE_NO", "");
                            loginByMobile(mCurrentSelectedShop.getShopNo(), loginName, mCurrentSelectedShop.getEmployeeCode(), mobileNo, mCurrentSelectedShop.getEmployeeName());
                        }
                    }
                });

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel drops the selection and returns to the TOKEN or PHONE view,
                        // depending on the stored token.
                        mCurrentSelectedShop = null;
                        mPopupWindow.dismiss();
                        String token = PreferenceUtils.getPrefString(getApplicationContext(), "LOGIN_BY_PHONE_TOKEN", "");
                        if (TextUtils.isEmpty(token)) {
                            mLoginType = LoginType.PHONE;
                        } else {
                            mLoginType = LoginType.TOKEN;
                        }
                        setLoginTypeView(mLoginType);
                        try {
                            JSONObject properties = new JSONObject();
                            // Cancel sends the same event name as confirm, with empty properties.
                            sendSAMessage("mmp_login_choseshop_determine_click", properties);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                break;
        }

    }

    /**
     * 复制内容到剪切板
     */
    public void copyContentToClipboard(String msg) {
        // Copies the text with a plain-text ClipData and reports success or failure in a toast.
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // 将文本内容放到系统剪贴板里。
            ClipData mClipData = ClipData.newPlainText("Label", msg);
            cm.setPrimaryClip(mClipData);
            showToast("复制设备编号信息成功！");
        } catch (Exception e) {
            e.printStackTrace();
            showToast("复制设备编号信息失败！");
        }
    }

    /**
     * 获取设备号
     */
    private void getUniqueIDHttp() {
        // Fetches a device code from the server, then uppercases and trims it before storing it in
        // the preference and the file. For example " ab12 " becomes "AB12". Nothing happens
        // offline, and the caller's action is not retried.
        if (NetUtil.isNetworkAvailable(getApplicationContext())) {
            startProgressDialog();
            HashMap<String, Object> paramMap = new HashMap<String, Object>();
            HttpEngine.getInstance(this).getUniqueID(paramMap, new HttpListener<JSONObject>() {

                @Override
                public void success(JSONObject jsonObject) {
                    dismissProgressDialog();
                    int errorCode = jsonObject.optInt("errorCode", -1);
                    String data = jsonObject.optString("data");
                    String errorMessage = jsonObject.optString("errorMessage");
                    if (errorCode == 0) {
                        if (TextUtils.isEmpty(data)) {
                            ToastUtil.toasts(getApplicationContext(), "获取设备号异常");
                        } else {
                            final String UUID = data.toUpperCase().trim();
                            PreferenceUtils.setPrefString(getApplicationContext(), "UniqueID_New_2020", UUID);
                            FileUtils.writeFileSdcard(Unique_id_file_path, UUID);
                        }
                    } else if (!isNull(errorMessage)) {
                        ToastUtil.toasts(getApplicationContext(), errorMessage);
                    } else {
                        ToastUtil.toasts(getApplicationContext(), "获取设备号失败");
                    }
                }

                @Override
                public void fail(String message) {
                    showToast("获取设备号失败！" + message);
                    dismissProgressDialog();
                }
            });
        }

    }

    //=========================================[自动申请动态权限]===========================================
    private void requestPermissionFile() {
        // Requests six permissions with code 0x0B on API 23 and above. onRequestPermissionsResult
        // matches the same code.
        if (Build.VERSION.SDK_INT >= 23) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CAMERA
                    },
                    0x0B);
        }
    }

    private final static int WRITE_COARSE_LOCATION_REQUEST_CODE = 0x00ff0001;

    /**
     * 未开启读写手机存储仅限对话框，使用app可能会有异常！
     */
    private void showNoPermissions() {
        // Shown after the storage permissions are refused. It cannot be cancelled, only confirmed.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("提示");
        builder.setMessage("未开启读写手机存储仅限！使用APP可能会有异常！");
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Only the first two results, the storage write and read permissions in request order, decide
     * the outcome. Denied location, phone or camera permissions do not block device code and
     * analytics setup. On refusal analytics is not started.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 0x0B) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {//同意权限申请
                if (TextUtils.isEmpty(getUniqueID(false))) {
                    getUniqueIDHttp();
                }

                //初始化神策ID集成
                initSensorsDataAPI();
            } else {//拒绝权限申请
                showNoPermissions();
            }
        }
    }

    /**
     * 判断软件是否缺少所需权限
     */
    public boolean checkPermission() {
        // Returns true when at least one of the six permissions requested by requestPermissionFile
        // is not granted.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            return true;
        else
            return false;
    }

    /**
     * SHOP uses account and password, PHONE uses phone and SMS code, and TOKEN uses phone and the
     * stored ssoToken.
     */
    private enum LoginType {
        SHOP, PHONE, TOKEN
    }

    /**
     * 自助设备认证提示框
     */
    private void showAutoDeviceAuthDialog() {
        // A per-dialog flag lets the positive button send the authorisation request only once. The
        // negative button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("提示");
        builder.setMessage(R.string.tips_mobile_binded);
        builder.setNegativeButton("否", null);
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            private boolean mClickTime = false;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!mClickTime) {
                    mClickTime = true;
                    autoDeviceAuthHttps();
                }
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 自助设备认证
     */
    private void autoDeviceAuthHttps() {
        // 获取设备信息
        startProgressDialog();
        // dataResource is 2 for large screens, 3 for the listed models or a device isDjPDA
        // recognises, and 1 otherwise.
        int dataResource = 1;
        if (isPad(this)) {
            dataResource = 2;
        } else if (android.os.Build.MODEL.equals("CRUISE") || android.os.Build.MODEL.equals("CRUISE1") || android.os.Build.MODEL.equals("CRUISE2N")) {
            dataResource = 3;//PDA
        } else {
            if (HycDjRFIDHelper.isDjPDA()) {
                dataResource = 3;//PDA
            }
        }
        String version1 = android.os.Build.VERSION.RELEASE;
        if (android.os.Build.VERSION.RELEASE.contains("Android")) {
            version1 = android.os.Build.VERSION.RELEASE;
        } else {
            version1 = "Android " + android.os.Build.VERSION.RELEASE;
        }

        PreferenceUtils.getPrefString(getApplicationContext(), "LOGIN_BY_PHONE_NAME", "");
        // Phone modes reuse the map loginByMobile kept. Shop mode builds a new one from the
        // entered username and this device.
        if (mLoginType == LoginType.SHOP) {//店铺账号登录时没有手机登录的入参，用本次登录的账号和设备
            mAutoDeviceAuthParams = new HashMap<String, Object>();
            mAutoDeviceAuthParams.put("shopNo", username);
            mAutoDeviceAuthParams.put("devCode", getUniqueID(false));
            mAutoDeviceAuthParams.put("devName", getImei());
        }

        // shopNo is copied into loginName, then removed together with hrUserName. Example: shop
        // username "S001" is sent as loginName "S001" with no shopNo.
        mAutoDeviceAuthParams.put("loginName", mAutoDeviceAuthParams.get("shopNo"));
        mAutoDeviceAuthParams.put("dataResource", dataResource);
        mAutoDeviceAuthParams.put("devType", 0);    // 0：移动设备(手机)  1：PC设备
        mAutoDeviceAuthParams.put("devModel", android.os.Build.MODEL);
        mAutoDeviceAuthParams.put("devOs", version1);
        mAutoDeviceAuthParams.put("accountType", "1");
        mAutoDeviceAuthParams.remove("shopNo");
        mAutoDeviceAuthParams.remove("hrUserName");
        HttpEngine.getInstance(this).autoDeviceAuth(mAutoDeviceAuthParams, new HttpListener<JSONObject>() {
            @Override
            public void success(JSONObject jsonObject) {
                dismissProgressDialog();
                try {
                    String errorMessage = jsonObject.optString("errorMessage");
                    int errorCode = jsonObject.optInt("errorCode");
                    // After authorisation the original login is retried: shop mode with the saved
                    // credentials, phone modes with mCurrentSelectedShop.
                    if (errorCode == 0 && mLoginType == LoginType.SHOP) {
                        loginByDeviceID(username, password);
                    } else if (errorCode == 0) {
                        String loginName = PreferenceUtils.getPrefString(getApplicationContext(), "LOGIN_BY_PHONE_NAME", "");
                        String mobileNo = PreferenceUtils.getPrefString(getApplicationContext(), "LOGIN_BY_PHONE_NO", "");
                        // loginByMobile builds a fresh map and stores it, replacing the one edited
                        // above.
                        loginByMobile(mCurrentSelectedShop.getShopNo(), loginName, mCurrentSelectedShop.getEmployeeCode(), mobileNo, mCurrentSelectedShop.getEmployeeName());
                    } else if (!isNull(errorMessage)) {
                        ToastUtil.toasts(getApplicationContext(), errorMessage);
                    } else {
                        ToastUtil.toasts(getApplicationContext(), "解绑失败，数据解析失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtil.toasts(getApplicationContext(), "数据解析异常");
                }
            }

            @Override
            public void fail(String message) {
                showToast(message);
                dismissProgressDialog();

            }
        });
    }
}
