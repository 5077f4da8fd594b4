/*
 * Acts as the app's full-screen splash screen: it prepares stored settings and local data, then
 * after a fixed delay opens LoginActivity and closes itself. onCreate does all the work in order:
 * it loads the cached web version, resets server_ip once, wipes WebView storage, and records the
 * device type and native-library presence in preferences. It then schedules startAct on a Handler,
 * and onDestroy removes that Runnable if the screen dies first. The two version-request listeners
 * share handleSuccess, which writes the "web_version" preference that onCreate reads on the next
 * launch.
 */
package com.mibedor.operate.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebStorage;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.mibedor.base.BaseActivity;
import com.mibedor.base.util.AsyncHttpUtil;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.NetUtil;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.MyApplication;
import com.mibedor.operate.R;
import com.mibedor.operate.constant.UrlConstants;
import com.mibedor.operate.http.HttpEngine;
import com.mibedor.operate.http.HttpListener;
import com.mibedor.operate.view.webview.nfc.NfcCallBack;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 进入系统时加载第一页
 */
public class WelcomeActivity extends BaseActivity implements NfcCallBack {
    /**
     * Preference key for a one-time flag that defaults to true, so the server_ip reset in onCreate
     * runs on the first launch only and is then switched off.
     */
    private static final String IS_DELETE_DEFAULT_IP="IS_DELETE_DEFAULT_IP";
    private Handler handler;
    private String mVersion;
    /**
     * Text put into versionTextView by onCreate in place of the package version name;
     * handleSuccess can later overwrite the label.
     */
    private final String RELEASE_TIME="Release.2023.11.00003";
    private TextView versionTextView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.splash);
        versionTextView = (TextView) findViewById(R.id.versionCode);
        // When the system only brings an existing task forward, this extra splash instance closes
        // at once. It then skips the data resets and does not schedule a second LoginActivity.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        try {
            String versionName = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;
            // The last web version stored by handleSuccess wins, and the package versionName is
            // used only when none was stored; if the package lookup throws, mVersion stays null.
            mVersion = PreferenceUtils.getPrefString(getApplicationContext(), "web_version", versionName);
            versionTextView.setText(RELEASE_TIME);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        boolean isNeed= PreferenceUtils.getPrefBoolean(getApplicationContext(),IS_DELETE_DEFAULT_IP,true);
        if (isNeed) {
            // The stored address is rewritten only when it differs from the default, and the flag
            // below is cleared either way.
            if (!PreferenceUtils.getPrefString(getApplicationContext(), "server_ip", "retail.shop.example/mmp").equals("retail.shop.example/mmp")) {
                PreferenceUtils.setPrefString(getApplicationContext(), "server_ip", "retail.shop.example/mmp");
            }
            PreferenceUtils.setPrefBoolean(getApplicationContext(), IS_DELETE_DEFAULT_IP, false);
        }
        // Clears all WebView storage on every launch, so web pages opened later start without
        // saved local data.
        WebStorage.getInstance().deleteAllData();
        MyApplication.getInstances().setDatabase();
        setDeviceTyp();
        handler = new Handler();
        // startAct runs on the main thread after 3.5 seconds (3500 ms) unless onDestroy cancels it
        // first.
        handler.postDelayed(startAct, 3500);
        // Runs synchronously, so the IS_TIAN_JI_APK preference is written long before startAct
        // opens the login screen.
        checkSoExist(WelcomeActivity.this,"libbyod32.so");
    }



    @Override
    protected void initView() {
    }


    @Override
    protected void initTitleView() {

    }
    /**
     * Clears the image loader's disk and memory caches before leaving, then finishes so Back from
     * LoginActivity does not return to the splash.
     */
    Runnable startAct = new Runnable() {

        @Override
        public void run() {
            ImageLoader.getInstance().clearDiskCache();
            ImageLoader.getInstance().clearMemoryCache();
            gotoActivity(LoginActivity.class);
            finish();
        }
    };


    /**
     * Writes deviceType 1 only for a model equal to "DS83X" ignoring case, and 0 otherwise. It
     * runs on every launch, and CollocationActivity reads the value to pick its click targets.
     */
    public void setDeviceTyp() {
        String model = Build.MODEL;
        if (!TextUtils.isEmpty(model) && model.equalsIgnoreCase("DS83X")) {//MODEL : DS83X
            PreferenceUtils.setPrefInt(this, "deviceType", 1);
        } else {
            PreferenceUtils.setPrefInt(this, "deviceType", 0);
        }
    }

    /**
     * 获取web版本号
     */
    private void getWebVersion() {
        // Without a network nothing is sent, and mVersion keeps its cached value.
        if (NetUtil.isNetworkAvailable(getApplicationContext())) {
            // The "isHttpss" preference defaults to true, so HttpEngine is the default path;
            // otherwise AsyncHttpUtil posts to the relative path that UrlConstants resolves.
            boolean isHttps = PreferenceUtils.getPrefBoolean(this,"isHttpss",true);
            if(isHttps){
                HttpEngine.getInstance(this).getAppVersion(new HashMap<>(),myHttpListener);
            }else {
                AsyncHttpUtil
                        .post(UrlConstants.getUrl(getApplicationContext(),
                                "app/user/center/getAppVersion"), null,
                                respHandler);
            }

        }
    }

    /**
     * Successful responses go to handleSuccess; failures are only logged and leave the stored
     * version unchanged.
     */
    private HttpListener<JSONObject> myHttpListener = new HttpListener<JSONObject>() {
        @Override
        public void fail(String str) {
            Logger.d(TAG, "getWebVersion() error!errorMessage=" + str);
        }

        @Override
        public void success(JSONObject response) {
            handleSuccess(response);
        }
    };
    /**
     * Only a JSONObject success is acted on; array responses and the start and finish callbacks
     * change nothing.
     */
    private AsyncHttpUtil.JsonHttpHandler respHandler = new AsyncHttpUtil.JsonHttpHandler() {

        @Override
        public void start() {
            if (!NetUtil.isNetworkAvailable(getApplicationContext())) {
            }
        }

        @Override
        public void fail(Throwable error) {
            Logger.d(TAG, "getWebVersion() error!errorMessage=" + error.getMessage());
        }

        @Override
        public void success(JSONObject response) {
            handleSuccess(response);
        }

        @Override
        public void success(JSONArray response) {
        }

        @Override
        public void finish() {
        }
    };

    /**
     * Expects an object with "errorMessage" and "data". For example, {"data":"2.1.0"} sets
     * mVersion, stores web_version, and changes the label to "版本号:2.1.0".
     */
    private void handleSuccess(JSONObject response) {
        if (response == null) {
            Logger.d(TAG, "getWebVersion() response==null");
            return;
        }
        // optString returns an empty string for a missing key, so a response without
        // "errorMessage" reaches the isNull check with an empty string.
        String errorMessage = response.optString("errorMessage");
        if (!isNull(errorMessage)) {
            Logger.d(TAG, "getWebVersion() error!errorMessage=" + errorMessage);
            return;
        }
        // An empty or missing "data" value leaves mVersion, the preference and the label as they
        // were.
        String version = response.optString("data");
        if (!TextUtils.isEmpty(version)) {
            mVersion = version;
            PreferenceUtils.setPrefString(getApplicationContext(), "web_version", version);
            versionTextView.setText("版本号:"+version);
            Logger.d(TAG, "getWebVersion() success!" + mVersion);
        }
    }

    @Override
    protected void click(View v) {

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
    protected void onDestroy() {
        // handler is still null when onCreate finished early at the brought-to-front check;
        // otherwise the pending jump is cancelled so a destroyed splash never starts
        // LoginActivity.
        if (handler != null) {
            handler.removeCallbacks(startAct);
        }
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onNfcStart() {

    }

    @Override
    public void onNfcSuccess(String tag) {

    }

    @Override
    public void onNfcError(String error) {
        // NFC errors are the only callback with a visible effect: the message is shown as a toast.
        ToastUtil.toasts(this,error);
    }



    /**
     * 检查libbyod32.so是否存在，并记录到IS_TIAN_JI_APK
     */
    public  void checkSoExist(Context context, String soLibName) {
        // Looks for the named file in the app's native library directory and stores true under
        // IS_TIAN_JI_APK only if it exists. A missing file or any Throwable stores false.
        try {
            File libFile = new File(context.getApplicationInfo().nativeLibraryDir, soLibName);
            boolean libExists = libFile.exists();
            if (!libExists) {
                PreferenceUtils.setPrefBoolean(context, "IS_TIAN_JI_APK", false);
                String errMsg = soLibName + " not found in path: " + libFile.getAbsolutePath();
                Logger.e(TAG, errMsg);
            }else{
                Logger.i("so文件"+soLibName+"存在");
                PreferenceUtils.setPrefBoolean(context, "IS_TIAN_JI_APK", true);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            PreferenceUtils.setPrefBoolean(context, "IS_TIAN_JI_APK", false);
        }
    }


}
