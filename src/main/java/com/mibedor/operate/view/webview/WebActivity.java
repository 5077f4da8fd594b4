/*
 * Shows a web page in a BLWebView and passes native results into it by loading "javascript:" URLs
 * that call named page functions. The page URL comes from the intent extras, or from stored login
 * data when another app launches this screen. QR scans, NFC reads, speech results, broadcasts,
 * picked images, payment results and ping measurements all reach the page this way, and each
 * string argument goes through quoteJs first. openCarcmeType selects one of two image modes. Mode
 * 0 answers a WebView file chooser through mUploadMessage, and mode 1 sends base64 data URLs to
 * getAndroidBase64ImgData. When network checking is on, onCreate fetches the ping settings, and
 * onResume or the per-minute time tick runs ping on a worker thread at the configured "HH:mm"
 * times.
 */
package com.mibedor.operate.view.webview;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.AppOpsManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.iflytek.cloud.SpeechError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.base.util.AsyncHttpUtil;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.R;
import com.mibedor.operate.activity.LoginActivity;
import com.mibedor.operate.bean.PingBean;
import com.mibedor.operate.constant.UrlConstants;
import com.mibedor.operate.fragment.ZBarScanFragment;
import com.mibedor.operate.http.HttpEngine;
import com.mibedor.operate.http.HttpListener;
import com.mibedor.operate.utils.DateUtil;
import com.mibedor.operate.utils.FileUtils;
import com.mibedor.operate.utils.QrScanUtil;
import com.mibedor.operate.utils.speech.OnSpeechListener;
import com.mibedor.operate.utils.speech.Speech;
import com.mibedor.operate.view.webview.nfc.NfcCallBack;
import com.mibedor.operate.view.webview.nfc.NfcInit;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONArray;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Receives its own button clicks through View.OnClickListener and NfcInit's read events through
 * NfcCallBack; NfcInit gets this activity as both context and callback in onCreate.
 */
public class WebActivity extends Activity implements View.OnClickListener,
        NfcCallBack {

    /**
     * Set in onCreate before any early return; onDestroy clears it only while it still points at
     * the instance being destroyed, so a newer instance's reference survives an older one's
     * teardown.
     */
    public static WebActivity webActivity;

    /**
     * Extra keys read in onCreate. The value for KEY_WEB_SHOW_BOTTOM is spelled "web_show_bootom",
     * so senders have to use the constant, not a retyped string.
     */
    public static final String KEY_WEB_SHOW_TITLE = "web_show_title";
    public static final String KEY_WEB_SHOW_BOTTOM = "web_show_bootom";
    public static final String KEY_WEB_SHOW_LOADING = "web_show_loading";
    public static final String KEY_WEB_SHOW_ERROR = "web_show_error";
    public static final String KEY_WEB_SHOW_PROGRESS = "web_show_progress";
    public static final String KEY_WEB_URL = "web_url";
    public static final String KEY_WEB_SHOW_SCREEN = "web_show_screen";

    /**
     * 标记从推送打开，onResume时重新加载web_url
     */
    public static final String KEY_IS_PUSH = "is_Push";

    private BLWebView webView;
    private ImageView back;
    private ImageView next;
    private ImageView refresh;
    private FrameLayout frameLayout;
    private RelativeLayout layout = null;
    private RelativeLayout bottomView = null;
    private Bundle bundle;
    private TextView title;
    private String url;
    private Button btnClose;
    /**
     * Each display flag starts true, and onCreate overrides it from the extras, with defaults that
     * differ between the third-party launch path and the normal path.
     */
    private boolean isShowTitle = true;
    private boolean isShowBottom = true;
    private boolean isShowLoading = true;
    private boolean isShowError = true;
    private boolean isShowProgressBar = true;
    private ProgressBar progressbar;

    private Speech mSpeech;

    /**
     * CSSDK_COMMON_ATICON is both a receiver action and the extra key that carries its payload;
     * PING_COMMON_ATICON is not in the receiver's filter and serves as the alarm intent action in
     * openAlarmManager.
     */
    public static final String CSSDK_COMMON_ATICON = "cssdk_common_aticon";
    public static final String PING_COMMON_ATICON = "ping_common_aticon";
    private static final String GPS_DATA_ACTION = "gps_data_broadcast";
    private static final String DEVICE_DATA_ATICON = "device_data_aticon";
    /**
     * Built at construction on the main thread; getPing's worker thread posts page updates through
     * it because the WebView has to be used from the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * isOpenNetwork comes from the checkNetworkFlag extra; checkIp and the three send values are
     * filled in by handlerSuccess, and checkNetworkTimes holds the comma-split "HH:mm" slots, e.g.
     * "09:00,14:00" becomes {"09:00", "14:00"}.
     */
    private boolean isOpenNetwork = false;
    private String checkIp;
    private int sendPackageCount;
    private int sendInterval;
    private int sendPackageSize;
    private String[] checkNetworkTimes;

    private ZBarScanFragment zBarScanFragment; // 扫码功能

    private NfcInit mNfcInit;
    private ProgressDialog mNfcDialog;
    private AlertDialog.Builder mNfcErrorDialog;
    private AlertDialog mErrorDialog;
    private QrScanUtil qrScanUtil;

    private static final int FILECHOOSER_RESULTCODE = 1;
    private static final int REQ_CAMERA = 2;
    private static final int REQ_CHOOSE = 3;
    /**
     * Pending WebView file-chooser callback. Every mode-0 path hands it a Uri or null and then
     * clears it, because openFileChooser ignores new requests while it is non-null.
     */
    private ValueCallback<Uri> mUploadMessage;
    private int mmp_is_new_layout_flag;

    /**
     * openFileChooser sets this to 0 and openCamera sets it to 1; result handlers read it when the
     * picture arrives, so the most recent caller decides where the image goes.
     */
    private int openCarcmeType = 0;// 0:网页文件选择上传,1:以base64回传给页面

    /**
     * Turns a scanned code into a page call; onScanResult sends codes from the "PDT-APAD-P" reader
     * to getAudioPadScan and codes from every other reader to getScan2Date.
     */
    private QrScanUtil.QrScanListener qrresultListener = new QrScanUtil.QrScanListener() {
        @Override
        public void onCameraResult(String qrStr) {
            Log.e("WebActivity", "qrStr =" + qrStr);
            String shopNo = PreferenceUtils.getPrefString(getApplicationContext(), "shopNo", "");
            // quoteJs turns the scanned text into a quoted JavaScript string literal.
            // Quotes, backslashes or "%" in a code cannot break the injected call.
            String js = "javascript:getScan2Date(" + quoteJs(qrStr) + ")";
            webView.loadUrl(js);
            // Each loadUrl in this class is followed by the same URL passed to the Sensors Data
            // analytics helper, so the two calls stay paired.
            SensorsDataAutoTrackHelper.loadUrl2(webView, js);
        }

        @Override
        public void onScanResult(String qrStr, String reader) {
            Log.e("WebActivity", "qrStr =" + qrStr);
            String shopNo = PreferenceUtils.getPrefString(getApplicationContext(), "shopNo", "");
            if (reader.equals("PDT-APAD-P")) {
                String js = "javascript:getAudioPadScan(" + quoteJs(qrStr) + ")";
                webView.loadUrl(js);
                SensorsDataAutoTrackHelper.loadUrl2(webView, js);
            } else {// 其他设备
                String js = "javascript:getScan2Date(" + quoteJs(qrStr) + ")";
                webView.loadUrl(js);
                SensorsDataAutoTrackHelper.loadUrl2(webView, js);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_webview);
        webActivity = this;
        bundle = getIntent().getExtras();


        // isApkSkip marks a launch from another app, and isSkipIndex means that app wants the home
        // page and not a specific item.
        boolean isSkipApk = getIntent().getBooleanExtra("isApkSkip", false);
        boolean isSkipIndex = getIntent().getBooleanExtra("isSkipIndex", false);
        mNfcInit = new NfcInit(this, this);
        if (isSkipApk) {// 此时说明是从第三方Apk跳转过来的
            String username = PreferenceUtils.getPrefString(getApplicationContext(), "username", "");
            String password = PreferenceUtils.getPrefString(getApplicationContext(), "password", "");
            String itemCode = getIntent().getStringExtra("itemCode");
            Log.e("AAAAAAAAAAA", isSkipApk + "," + isSkipIndex);
            // An item launch without itemCode returns here, before initView, receiver
            // registration, QR and speech setup; onDestroy's catch of IllegalArgumentException
            // covers the receiver that was never registered.
            if (!isSkipIndex) {// 不是跳转主页面时需要item编码
                if (itemCode == null) {//如果获取的item编码为空，则提示
                    ToastUtil.toasts(this, "获取数据出错");
                    return;
                }
            }

            // Stored username and password count as logged in. The start page is the stored
            // opeLoginUrl when present, else the default index page.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                // 已经登录过
                String loginUrl = PreferenceUtils.getPrefString(getApplicationContext(), "opeLoginUrl", "");
                if (!TextUtils.isEmpty(loginUrl)) {// 有返回启动的页面
                    url = UrlConstants.getUrlWithoutMMP(getApplicationContext(), loginUrl);
                } else {// 没有返回启动的页面，返回主页面
                    url = UrlConstants.getUrl(getApplicationContext(), "mobile_mmp/html/pages/index/index.html");
                }
                // Adds the source marker with "?" or "&" depending on whether a query exists, e.g.
                // ".../index.html" becomes ".../index.html?source=2&itemCode=A1" and ".../p?x=1"
                // becomes ".../p?x=1&source=2&itemCode=A1".
                if (isSkipIndex) {
                    if (url.contains("?")) {
                        url += "&source=1";
                    } else {
                        url += "?source=1";
                    }
                } else {
                    if (url.contains("?")) {
                        url += "&source=2&itemCode=" + itemCode;
                    } else {
                        url += "?source=2&itemCode=" + itemCode;
                    }
                }
                // In this launch path the title bar, bottom bar and loading view default to
                // hidden, while the error view and progress bar default to shown.
                isShowTitle = bundle.getBoolean(KEY_WEB_SHOW_TITLE, false);
                isShowBottom = bundle.getBoolean(KEY_WEB_SHOW_BOTTOM, false);
                isShowLoading = bundle.getBoolean(KEY_WEB_SHOW_LOADING, false);
                isShowError = bundle.getBoolean(KEY_WEB_SHOW_ERROR, true);
                isShowProgressBar = bundle.getBoolean(KEY_WEB_SHOW_PROGRESS, true);
            } else {
                //跳转到登陆界面
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("isApkSkip", true);
                if (isSkipIndex) {
                    intent.putExtra("itemCode", "");
                } else {
                    intent.putExtra("itemCode", itemCode);
                }
                startActivity(intent);
                ToastUtil.toasts(this, "请先登陆导购宝");
                finish();
            }

        } else {
            // Normal launch: URL and display flags come from the extras, with every flag
            // defaulting to shown.
            if (bundle != null) {
                url = bundle.getString(KEY_WEB_URL);
                isShowTitle = bundle.getBoolean(KEY_WEB_SHOW_TITLE, true);
                isShowBottom = bundle.getBoolean(KEY_WEB_SHOW_BOTTOM, true);
                isShowLoading = bundle.getBoolean(KEY_WEB_SHOW_LOADING, true);
                isShowError = bundle.getBoolean(KEY_WEB_SHOW_ERROR, true);
                isShowProgressBar = bundle.getBoolean(KEY_WEB_SHOW_PROGRESS, true);
            } else {
                // Without extras only the close button and an error title are set up; url stays
                // null, so initView shows its toast and creates no WebView.
                Toast.makeText(this, "Web页面初始化错误!", Toast.LENGTH_LONG).show();
                btnClose = (Button) findViewById(R.id.closeBtn);
                title = (TextView) findViewById(R.id.title);
                btnClose.setOnClickListener(this);
                title.setText("初始化错误");
            }
        }


        mmp_is_new_layout_flag = PreferenceUtils.getPrefInt(this, "mmp_is_new_layout_flag", 0);
        if (mmp_is_new_layout_flag == 1) { // 开关打开
        }
        // The same flag decides whether ACTION_TIME_TICK, which the system broadcasts once a
        // minute, is added to the receiver's filter below.
        isOpenNetwork = bundle != null && bundle.getBoolean("checkNetworkFlag", false);
        initView();
        // One receiver serves the GPS, device and CSSDK data actions and, optionally, the minute
        // tick; onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(GPS_DATA_ACTION);
        intentFilter.addAction(DEVICE_DATA_ATICON);
        intentFilter.addAction(CSSDK_COMMON_ATICON);
        if (isOpenNetwork) {
            intentFilter.addAction(Intent.ACTION_TIME_TICK);
        }
        registerReceiver(mScanReceiver, intentFilter);

        initQR();
        initXF();
        if (isOpenNetwork) {
            String times = PreferenceUtils.getPrefString(getApplicationContext(), "checkNetworkTimes", "");
            if (!TextUtils.isEmpty(times)) {
                // The length check matters: ",".split(",") yields an empty array, so a stored
                // value made only of commas fetches no settings and leaves checkIp empty, which
                // keeps the ping checks off.
                checkNetworkTimes = times.split(",");
                if (checkNetworkTimes.length > 0) {
                    getNetworkMsg();
                }
            }
        }
    }

    /**
     * Used by getNetworkMsg's AsyncHttpUtil path; only an object response does anything, and it
     * goes to handlerSuccess like the HttpEngine path below.
     */
    private AsyncHttpUtil.JsonHttpHandler handler = new AsyncHttpUtil.JsonHttpHandler() {
        @Override
        public void start() {

        }

        @Override
        public void finish() {

        }

        @Override
        public void success(JSONArray response) {

        }

        @Override
        public void success(JSONObject response) {
            handlerSuccess(response);
        }

        @Override
        public void fail(Throwable error) {
            Log.e("getNetworkConfig", error.getMessage());
        }
    };
    /**
     * Used by getNetworkMsg's HttpEngine path; a success goes to handlerSuccess and a failure is
     * only logged.
     */
    private HttpListener<JSONObject> NetworkMsgListener = new HttpListener<JSONObject>() {
        @Override
        public void success(JSONObject response) {
            handlerSuccess(response);
        }

        @Override
        public void fail(String error) {
            Log.e("getNetworkConfig", error);
        }
    };

    /**
     * The dialog is created once and reused; the message is set again on each show.
     */
    private void showNFCDialog() {
        if (mNfcDialog == null) {
            mNfcDialog = new ProgressDialog(this);
            mNfcDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mNfcDialog.setTitle("提示");
            mNfcDialog.setIndeterminate(false);
            mNfcDialog.setCancelable(true);
        }
        mNfcDialog.setMessage("正在查询商品详情");
        mNfcDialog.show();
    }

    private void closeNFCDialog() {
        if (mNfcDialog.isShowing()) {
            mNfcDialog.dismiss();
        }
    }

    /**
     * The camera case does not check resultCode: whether the file at imagePaths exists decides,
     * and when it is missing (for example the capture was cancelled), mode 0 releases the page's
     * callback with null.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        if (requestCode == REQ_CAMERA && imagePaths != null) {
            File f = new File(imagePaths);
            Uri uri = null;
            if (!f.exists()) {
                if (openCarcmeType == 0) {
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                }

            } else {
                afterOpenCamera();
                uri = cameraUri;
            }
        }

        if (requestCode == REQ_CHOOSE) {
            afterChosePic(intent);
        }

        // 233 is the request code startPhoto passes to PhotoPicker, so this branch handles the
        // mode-1 multi-select result.
        if (requestCode == 233) { // 图片选择
            ChosePic(intent);
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }


    /**
     * 初始化
     */
    private void initView() {
        // An empty url stops setup here; no WebView is created and the views stay unbound.
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "url错误!", Toast.LENGTH_LONG).show();
        } else {
            btnClose = (Button) findViewById(R.id.closeBtn);
            title = (TextView) findViewById(R.id.title);
            btnClose.setOnClickListener(this);

            if (isShowTitle) {
                findViewById(R.id.titleview).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.titleview).setVisibility(View.GONE);
            }
            if (isShowProgressBar) {
                progressbar = (ProgressBar) findViewById(R.id.progressBar);
            }
            layout = (RelativeLayout) findViewById(R.id.rootview);
            bottomView = (RelativeLayout) findViewById(R.id.bottomview);

            webView = new BLWebView(this);
            // The resourcesVersion extra, or a "dev" or "test" value stored under user_main_env,
            // deletes all WebStorage data before the first load; the default "release" keeps it.
            boolean isNeedClear = getIntent().getBooleanExtra("resourcesVersion", false);

            //有资源版本更新或开发、测试环境时清除缓存
            String env = PreferenceUtils.getPrefString(getApplicationContext(), "user_main_env", "release");
            if (isNeedClear || "dev".equals(env)
                    || "test".equals(env)) {
                WebStorage.getInstance().deleteAllData();
            }

            // The loading and error views are only switched off, so BLWebView's own defaults apply
            // when the flags stay true.
            if (!isShowLoading) {
                webView.enableLodingView(isShowLoading);
            }

            if (!isShowError) {
                webView.enableErrorView(isShowError);
            }
            layout.addView(webView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            // The chrome client copies page titles into the title bar, drives the progress bar and
            // sends file-chooser requests into this activity's image flow.
            webView.setWebChromeClient(new BLWebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String webTitle) {
                    title.setText(webTitle);
                    super.onReceivedTitle(view, webTitle);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The bar is hidden at 100 and shown again when a new load reports less; super
                    // is called only when a progress bar is in use.
                    if (progressbar != null) {
                        if (newProgress == 100) {
                            progressbar.setVisibility(View.GONE);
                        } else {
                            if (progressbar.getVisibility() == View.GONE)
                                progressbar.setVisibility(View.VISIBLE);
                            progressbar.setProgress(newProgress);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                }

                // These overloads use the WebChromeClient file-chooser hook names of older Android
                // WebViews; each one funnels into the two-argument version.
                public void openFileChooser(ValueCallback<Uri> valueCallback) {
                    openFileChooser(valueCallback, "");
                }

                public void openFileChooser(
                        ValueCallback<Uri> valueCallback, String acceptType) {
                    // One request at a time: while a callback is pending, a new request returns
                    // without calling its own callback.
                    if (mUploadMessage != null) {
                        return;
                    } else {
                        mUploadMessage = valueCallback;
                        openCarcmeType = 0;
                        // An accept type of "image/1" (after trimming) opens the camera directly,
                        // and any other value shows the camera or album choice.
                        if (acceptType.trim().equals("image/1")) {
                            // 直接调用相机
                            selectImage(1, 0);
                        } else {
                            selectImage(0, 0);
                        }
                    }
                }

                @Override
                public void openFileChooser(
                        ValueCallback<Uri> valueCallback, String acceptType,
                        String capture) {
                    openFileChooser(valueCallback, acceptType);
                }
            });

            // The buttons are wired only when the bottom bar is shown; history changes reported by
            // BLWebView then update their enabled states.
            if (isShowBottom) {
                back = (ImageView) findViewById(R.id.backImageView);
                next = (ImageView) findViewById(R.id.nextImageView);
                refresh = (ImageView) findViewById(R.id.refreshImageView);
                back.setOnClickListener(this);
                next.setOnClickListener(this);
                refresh.setOnClickListener(this);
                webView.setStateListener(new BLWebView.StateListener() {
                    @Override
                    public void onHistoryStateChange() {
                        changeBottomView();
                    }
                });
            } else {
                bottomView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Uses back and next, which initView assigns only when the bottom bar is shown.
     */
    public void changeBottomView() {
        if (webView.canGoBack()) {
            back.setEnabled(true);
        } else {
            back.setEnabled(false);
        }
        if (webView.canGoForward()) {
            next.setEnabled(true);
        } else {
            next.setEnabled(false);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Close finishes the screen, and the other three buttons drive WebView history; the click
        // is reported to analytics after the action.
        switch (v.getId()) {
            case R.id.closeBtn:
                finish();
                break;
            case R.id.backImageView:
                webView.goBack();
                break;
            case R.id.nextImageView:
                webView.goForward();
                break;
            case R.id.refreshImageView:
                webView.reload();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected void onResume() {
        if (qrScanUtil != null) {
            qrScanUtil.onResume();
        }
        // A push-opened intent reloads KEY_WEB_URL once; removing KEY_IS_PUSH stops later resumes
        // from reloading, and onNewIntent's setIntent lets a new push intent trigger it again.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getBoolean(KEY_IS_PUSH, false)) {
            String url2 = bundle.getString(KEY_WEB_URL);
            webView.loadUrl(url2);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url2);
            getIntent().removeExtra(KEY_IS_PUSH);
        }

        super.onResume();
        if (mNfcInit != null) {
            mNfcInit.onResume();
        }
        if (webView != null) {
            // The page's pageResume function is called on every resume after the first load.
            webView.loadUrl("javascript:pageResume()");
            SensorsDataAutoTrackHelper.loadUrl2(webView, "javascript:pageResume()");
        }
        try {
            // checkIp is set only after getNetworkMsg, which runs only when checkNetworkTimes has
            // entries, so checkTime can read its first slot here.
            if (isOpenNetwork && !TextUtils.isEmpty(checkIp) && checkTime()) {
                getPing(checkIp, sendPackageCount, sendInterval, sendPackageSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (qrScanUtil != null) {
            qrScanUtil.onPause();
        }
        if (mNfcInit != null) {
            mNfcInit.onPause();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so the next onResume reads the new extras, such as the push
        // flag and URL.
        setIntent(intent);
        if (mNfcInit != null) {
            mNfcInit.onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // Registration can be skipped by onCreate's early return, and the IllegalArgumentException
        // that unregistering then raises is caught.
        try {
            unregisterReceiver(mScanReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        super.onDestroy();
        if (qrScanUtil != null) {
            qrScanUtil.onDestroy();
        }
        Log.e("tag", "onDestroy");
        if (webActivity == this) {
            webActivity = null;
        }
    }

    // JSONObject.quote, with "%" written as \x25 so that the javascript: URL's decoding keeps it
    private static String quoteJs(String value) {
        // Produces a double-quoted literal with quotes, backslashes and control characters
        // escaped, e.g. 50%"off" becomes "50\x25\"off\"".
        return JSONObject.quote(value).replace("%", "\\x25");
    }

    /**
     * Steps back through page history while there is any and finishes the screen once there is
     * none.
     */
    public void back() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private class ReOnCancelListener implements
            android.content.DialogInterface.OnCancelListener {
        // 当取消对话框后，应该通过回调通知页面，取消本次上传操作，否则不能继续进行上传
        @Override
        public void onCancel(DialogInterface dialog) {
            // Answering with null ends the pending chooser so openFileChooser accepts the next
            // request.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }

        }
    }

    /**
     * Returns whether external storage is mounted and shows a toast when it is not.
     */
    public final boolean checkSDcard() {
        boolean flag = android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (!flag) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * type 0 shows a camera or album dialog, and any other type opens the camera directly; count
     * is used only by the mode-1 album picker.
     */
    public void selectImage(final int type, final int count) {
        if (checkSDcard()) {
            if (type == 0) {
                String[] selectPicTypeStr = {"相机", "相册"};
                android.app.AlertDialog.Builder alertDialog = new android.app.AlertDialog.Builder(this);
                alertDialog.setOnCancelListener(new ReOnCancelListener());
                alertDialog.setItems(selectPicTypeStr,
                        new DialogInterface.OnClickListener() {

                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        openCarcme();
                                        break;
                                    case 1:
                                        // Album in mode 0 uses the system picker so a single image
                                        // answers the file chooser; mode 1 uses PhotoPicker for up
                                        // to count images.
                                        if (openCarcmeType == 0) {
                                            chosePic();
                                        } else {
                                            startPhoto(count);
                                        }

                                        break;

                                }
                                // Creates the directory that Luban writes compressed images into,
                                // once the user has picked an option.
                                compressPath = Environment.getExternalStorageDirectory().getPath() + "/BelleOperate/temp";
                                File file = new File(compressPath);
                                if (!file.exists()) {
                                    file.mkdirs();
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }

                ).show();
            } else {
                openCarcme();
            }
        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }

    }

    /**
     * imagePaths holds the last camera output file, read in onActivityResult and afterOpenCamera;
     * compressPath is Luban's target directory.
     */
    String imagePaths;
    String compressPath = "";

    /**
     * Each capture gets a millisecond-stamped file under BelleOperate/temp on external storage; a
     * missing parent directory is created, and a same-named file is deleted first.
     */
    private void openCarcme() {
        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        imagePaths = android.os.Environment.getExternalStorageDirectory().getPath() + "/BelleOperate/temp/" + System.currentTimeMillis() + ".jpg";
        File vFile = new File(imagePaths);
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        // Kept in a field because the camera writes to this Uri and the result intent is not used
        // to find the picture.
        cameraUri = Uri.fromFile(vFile);
        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(getImageByCamera, REQ_CAMERA);

    }

    Uri cameraUri;

    /**
     * Registers the capture in the gallery, then compresses it with Luban, which skips files under
     * 100 KB. Mode 0 sends the compressed file's Uri to the chooser, and mode 1 sends a
     * one-element JSON array holding a data URL.
     */
    private void afterOpenCamera() {
        File f = new File(imagePaths);
        if (f.exists()) {
            addImageGallery(f);
            Luban.with(this)
                    .load(f.getPath())
                    .ignoreBy(100)
                    .setTargetDir(compressPath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            if (openCarcmeType == 0) {
                                cameraUri = Uri.fromFile(file);
                                mUploadMessage.onReceiveValue(cameraUri);
                                mUploadMessage = null;
                            } else {
                                JSONArray jsonArray = new JSONArray();
                                // The data URL is always labelled image/png, whatever the source
                                // format.
                                jsonArray.put("data:image/png;base64," + FileUtils.fileToBase64(file));
                                String jsonArrayStr = jsonArray.toString();
                                String js = "javascript:getAndroidBase64ImgData("
                                        + jsonArrayStr + ")";
                                webView.loadUrl(js);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("WebActivity", "onError: ." + e.getMessage());
                            Toast.makeText(getBaseContext(), "图片压缩失败", Toast.LENGTH_SHORT).show();
                            if (openCarcmeType == 0) {
                                mUploadMessage.onReceiveValue(null);
                                mUploadMessage = null;
                            }
                        }
                    }).launch();

        }

    }

    /**
     * Inserts a MediaStore row that points at the file and labels it image/jpeg.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void chosePic() {
        // The compress directory is handed to FileUtils.delFile before a new single-image pick.
        FileUtils.delFile(compressPath);
        Intent innerIntent = null;
        if (Build.VERSION.SDK_INT < 19) {
            innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            innerIntent.setType("image/*");
        } else {
            innerIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }

        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        startActivityForResult(wrapperIntent, REQ_CHOOSE);
    }

    /**
     * Every branch ends the pending chooser, with null on a missing result, an unresolvable path,
     * a wrong extension or a compression error, and with the compressed file's Uri on success; the
     * return value is always null.
     */
    private Uri afterChosePic(Intent data) {
        if (data == null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        } else {
            String path = getPicPathByUri(this, data.getData());
            if (path == null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            } else {
                // The extension check is case-exact per spelling: "a.JPG" and "a.jpeg" pass, while
                // "a.Jpg" and "a.webp" are rejected.
                if (!(path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".JPG") || path.endsWith(".jpeg") || path.endsWith(".JPEG"))) {
                    Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                } else {

                    Luban.with(this)
                            .load(path)
                            .ignoreBy(100)
                            .setTargetDir(compressPath)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    cameraUri = Uri.fromFile(file);
                                    mUploadMessage.onReceiveValue(cameraUri);
                                    mUploadMessage = null;
                                }

                                @Override
                                public void onError(Throwable e) {
                                    Log.e("WebActivity", "onError: ." + e.getMessage());
                                    Toast.makeText(getBaseContext(), "图片压缩失败", Toast.LENGTH_SHORT).show();
                                    mUploadMessage.onReceiveValue(null);
                                    mUploadMessage = null;
                                }
                            }).launch();
                }
            }

        }
        return null;
    }

    /**
     * Multi-select result for mode 1. Images are base64-encoded as each compression finishes. The
     * page is called once, when every selected path has been compressed or has failed.
     */
    private Uri ChosePic(Intent data) {

        if (data != null) {
            // PhotoPicker returns the chosen items as strings under SELECTED_PHOTOS, and the list
            // overload of getPicPathByUri turns them into file paths for Luban.
            final List<String> pathList = data.getStringArrayListExtra("SELECTED_PHOTOS");
            final JSONArray jsonArray = new JSONArray();
            // A one-element array, so the anonymous listener can increment the failure count.
            final int[] errorCount = {0};
            Luban.with(this)
                    .load(getPicPathByUri(this, pathList))
                    .ignoreBy(100)
                    .setTargetDir(compressPath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            //   压缩成功后调用，返回压缩后的图片文件
                            jsonArray.put("data:image/png;base64," + FileUtils.fileToBase64(file));
                            // 判断压缩后添加到数组里，如果长度等于路径长度说明全部添加结束
                            if (jsonArray.length() + errorCount[0] == pathList.size()) {
                                String jsonArrayStr = jsonArray.toString();
                                String js = "javascript:getAndroidBase64ImgData(" + jsonArrayStr + ")";
                                webView.loadUrl(js);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("WebActivity", "onError: ." + e.getMessage());
                            Toast.makeText(getBaseContext(), "图片压缩失败", Toast.LENGTH_SHORT).show();
                            if (++errorCount[0] + jsonArray.length() == pathList.size()) {
                                String js = "javascript:getAndroidBase64ImgData(" + jsonArray + ")";
                                webView.loadUrl(js);
                                SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                            }
                        }
                    }).launch();
        }

        return null;
    }


    // 将Uri图片转换成文件路径
    public static String getPicPathByUri(Activity context, Uri selectedImage) {
        // Reads the MediaStore DATA column through the content resolver and treats a null or the
        // text "null" as no path. When the query gives no cursor, the Uri's path is used if that
        // file exists. Any exception gives null.
        try {
            Cursor cursor = context.getContentResolver().query(selectedImage,
                    null, null, null, null);
            if (cursor != null) {
                int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                String string = null;
                try {
                    if (cursor.moveToFirst() && index >= 0) {
                        string = cursor.getString(index);
                    }
                } finally {
                    cursor.close();
                }
                if (string == null || string.equals("null")) {
                    return null;
                }
                return string;
            }
            // The fallback for Uris the resolver gives no cursor for: the Uri's path is accepted
            // only if a file exists there.
            File file = new File(selectedImage.getPath());
            if (file.exists()) {
                return file.getAbsolutePath();
            }

        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Each string is parsed as a Uri and resolved as above; unresolvable entries are skipped, so
     * the result can be shorter than the input. An exception stops the loop and returns the paths
     * gathered so far.
     */
    public static List<String> getPicPathByUri(Activity context, List<String> selectedImage) {
        List<String> pathList = new ArrayList<>();
        try {
            for (String str : selectedImage) {
                Cursor cursor = context.getContentResolver().query(Uri.parse(str),
                        null, null, null, null);
                if (cursor != null) {
                    String string;
                    try {
                        cursor.moveToFirst();
                        string = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    } finally {
                        cursor.close();
                    }
                    if (string != null && !string.equals("null")) {
                        pathList.add(string);
                    }
                    continue;
                }
                File file = new File(str);
                if (file.exists()) {
                    pathList.add(file.getAbsolutePath());
                }
            }


        } catch (Exception e) {
        }
        return pathList;

    }

    /* -------------- NFC Callback start ------------------ */
    @Override
    public void onNfcStart() {
        // A new read closes any error dialog left from the previous read before the progress
        // dialog appears.
        if (mErrorDialog != null) {
            if (mErrorDialog.isShowing()) {
                mErrorDialog.dismiss();
            }
        }
        showNFCDialog();
    }

    @Override
    public void onNfcSuccess(final String itemCode) {
        // The item code goes to rfidToDtl at once, and the progress dialog closes half a second
        // later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeNFCDialog();
            }
        }, 500);
        String js = "javascript:rfidToDtl(" + quoteJs(itemCode) + ")";
        webView.loadUrl(js);
        SensorsDataAutoTrackHelper.loadUrl2(webView, js);
    }

    @Override
    public void onNfcError(String message) {
        closeNFCDialog();
        // The builder is made once and its message is replaced each time; the shown dialog is kept
        // in mErrorDialog so onNfcStart can dismiss it.
        if (mNfcErrorDialog == null) {
            mNfcErrorDialog = new AlertDialog.Builder(this);
            mNfcErrorDialog.setTitle("提示");
            mNfcErrorDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog,
                                    int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        mNfcErrorDialog.setMessage(message);
        mErrorDialog = mNfcErrorDialog.show();

    }

    /**
     * Each data action forwards its string extra to a page function; the minute tick, registered
     * only when network checking is on, starts a ping when the current "HH:mm" equals a configured
     * slot.
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(GPS_DATA_ACTION)) {
                String label = intent.getStringExtra("gpsdata");
                String js = "javascript:setPositionData(" + quoteJs(label) + ")";
                webView.loadUrl(js);
                SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                Logger.i("gpsdata", label);
            } else if (intent.getAction().equals(DEVICE_DATA_ATICON)) {
                String label = intent.getStringExtra("deviceData");
                String js = "javascript:setDeviceData(" + quoteJs(label) + ")";
                webView.loadUrl(js);
                SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                Logger.i("deviceData", label);
            } else if (intent.getAction().equals(CSSDK_COMMON_ATICON)) {
                String label = intent.getStringExtra(CSSDK_COMMON_ATICON);
                String js = "javascript:getCssdkCommonBack(" + quoteJs(label) + ")";
                webView.loadUrl(js);
                SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                Logger.i("cssdkCommon", label);
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                try {
                    if (isOpenNetwork && !TextUtils.isEmpty(checkIp) && checkDateTime()) {
                        getPing(checkIp, sendPackageCount, sendInterval, sendPackageSize);
                        Log.e("----------", "闹钟执行了");
                    }
                } catch (Exception e) {

                }
            }
        }
    };

    /**
     * Creates the scanner helper once, with qrresultListener as its result target; the lifecycle
     * methods forward to it when it exists.
     */
    private void initQR() {
        if (qrScanUtil == null) {
            qrScanUtil = new QrScanUtil(WebActivity.this, qrresultListener);
        }
    }

    /**
     * Up to three "HH:mm" entries in checkNetworkTimes; slots not configured never match. Each entry plus ":00"
     * is appended to DateUtil.getCurrenttime() to form today's slot.
     */
    private boolean checkTime() {
        // ping_time is the start of the last ping, written by getPing. Each branch needs the last
        // ping before a slot and now after it, until 23:59 today. With slots 09:00 and 14:00, a
        // last ping at 09:05 and a current time of 14:30, the second branch is true; once the
        // 14:30 ping is stored, all three are false.
        long time = PreferenceUtils.getPrefLong(this, "ping_time", 0l);
        long Currenttime = System.currentTimeMillis();
        long onetime = DateUtil.stingToLong(DateUtil.getCurrenttime() + " " + checkNetworkTimes[0] + ":00");
        // An unconfigured second or third slot becomes Long.MAX_VALUE, so the current time can
        // never be past it.
        long twotime = checkNetworkTimes.length > 1 ? DateUtil.stingToLong(DateUtil.getCurrenttime() + " " + checkNetworkTimes[1] + ":00") : Long.MAX_VALUE;
        long threetime = checkNetworkTimes.length > 2 ? DateUtil.stingToLong(DateUtil.getCurrenttime() + " " + checkNetworkTimes[2] + ":00") : Long.MAX_VALUE;
        long fourtime = DateUtil.stingToLong(DateUtil.getCurrenttime() + " " + "23:59:00");
        if (time < onetime && Currenttime > onetime && Currenttime < fourtime) {
            return true;
        } else if (time > onetime && time < twotime && Currenttime > twotime && Currenttime < fourtime) {
            return true;
        } else if (time > twotime && time < threetime && Currenttime > threetime && Currenttime < fourtime)
            return true;
        else
            return false;
    }

    /**
     * True when DateUtil's "HH:mm" for now equals an entry; each slot can match only during its
     * own minute, and the minute tick calls this once per minute.
     */
    private boolean checkDateTime() {
        boolean z = false;
        for (String s : checkNetworkTimes) {
            if (DateUtil.getCurrenttimeHM(System.currentTimeMillis()).equals(s)) {
                z = true;
                break;
            }
        }
        return z;
    }

    @Override
    protected void onStop() {
        if (qrScanUtil != null)
            qrScanUtil.onStop();
        super.onStop();
    }

    /**
     * Non-empty recognition results go to getSpeechRecognize; recognition errors are ignored.
     */
    private void initXF() {
        mSpeech = new Speech(WebActivity.this, new OnSpeechListener() {
            @Override
            public void onResult(String results) {
                if (!TextUtils.isEmpty(results)) {
                    String js = "javascript:getSpeechRecognize(" + quoteJs(results) + ")";
                    webView.loadUrl(js);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                }
            }

            @Override
            public void onError(SpeechError error) {

            }
        });
    }

    /**
     * Starts speech recognition if initXF has created the Speech helper.
     */
    public void openXF() {
        if (mSpeech != null) {
            mSpeech.callSpeech();
        }
    }

    public void getNetworkMsg() {
        // The preference key is "isHttpss" and defaults to true; true uses HttpEngine, and false
        // posts to app/common/network/config through AsyncHttpUtil with no parameters.
        boolean isHttps = PreferenceUtils.getPrefBoolean(this, "isHttpss", true);
        if (isHttps) {
            HttpEngine.getInstance(this).getNetworkConfig(new HashMap<String, String>(), NetworkMsgListener);
        } else {
            AsyncHttpUtil.post(UrlConstants.getUrl(getApplicationContext(), "app/common/network/config"), null, handler);
        }

    }

    /**
     * Missing keys inside "data" give "" or 0 through the opt getters; a response without a "data"
     * object throws inside the try, and the earlier values stay.
     */
    private void handlerSuccess(JSONObject response) {
        try {
            JSONObject data = response.optJSONObject("data");
            checkIp = data.optString("checkIp");
            sendPackageCount = data.optInt("sendPackageCount");
            sendInterval = data.optInt("sendInterval");
            sendPackageSize = data.optInt("sendPackageSize");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openAlarmManager(boolean isOpen) {
        // 86,400,000 ms, the repeat period of one day.
        int INTERVAL = 1000 * 60 * 60 * 24; // 1 day
        long systemTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(systemTime);
        // The zone is set after the instant, so the HOUR_OF_DAY and MINUTE below are set in GMT+8.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent;
        for (int i = 0; i < checkNetworkTimes.length; i++) {
            String[] time = checkNetworkTimes[i].split(":");
            intent = new Intent(PING_COMMON_ATICON);
            intent.putExtra("index", i);
            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time[0]));
            calendar.set(Calendar.MINUTE, Integer.valueOf(time[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // The slot index is the request code, so each slot has its own PendingIntent, and the
            // same index cancels it when isOpen is false.
            PendingIntent sender = PendingIntent.getBroadcast(WebActivity.this, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (isOpen) {
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL, sender);
            } else {
                am.cancel(sender);
            }
        }
    }

    /**
     * @param ip_adress 网络地址
     * @param time      ping的次数
     * @param interval  ping的间隔（秒）
     * @param size      发送包的大小
     */
    public void getPing(final String ip_adress, final int time, final int interval, final int size) {
        // Storing the start time first means checkTime treats this slot as done even while ping is
        // still running. The worker thread runs ping and fills a PingBean from the "packet loss"
        // summary and the "avg" round-trip line, then hands the bean to the page.
        PreferenceUtils.setSettingLong(this, "ping_time", System.currentTimeMillis());
        final PingBean pingBean = new PingBean();
        final String shopNo = PreferenceUtils.getPrefString(getApplicationContext(), "shopNo", "");
        new Thread(new Runnable() {
            @Override
            public void run() {
                BufferedReader successReader = null;
                BufferedReader errorReader = null;
                // With time 4, interval 1 and size 64 the command is "ping -c 4 -i 1 -s 64"
                // followed by checkIp.
                String str = "ping -c " + time + " -i " + interval + " -s " + size + " " + ip_adress;
                DataOutputStream os = null;
                Process process = null;
                try {
                    process = Runtime.getRuntime().exec(str);
                    InputStream stdout = process.getInputStream();
                    successReader = new BufferedReader(new InputStreamReader(stdout));
                    InputStream stderr = process.getErrorStream();
                    errorReader = new BufferedReader(new InputStreamReader(stderr));
                    String lineStr;
                    while ((lineStr = successReader.readLine()) != null) {
                        if (lineStr.contains("packet loss")) {
                            Log.i("Message", "=====Message=====" + lineStr.toString());
                            int i = lineStr.indexOf("received");
                            int j = lineStr.indexOf("%");
                            int m = lineStr.indexOf("transmitted");
                            pingBean.setShopNo(shopNo);
                            pingBean.setInspectTime(DateUtil.date(System.currentTimeMillis()));
                            pingBean.setSources(0);
                            pingBean.setSendPacketsAmout(time);
                            // For "4 packets transmitted, 4 received, 0% packet loss", m+12 is the
                            // space after "transmitted," so the received value is the text " 4 ",
                            // and i+10 starts the loss value, "0".
                            pingBean.setReceivePacketsAmout(lineStr.substring(m + 12, i));
                            pingBean.setSendPacketsSize(size);
                            pingBean.setPacketLossRate(lineStr.substring(i + 10, j));
                            pingBean.setInspectIp(FileUtils.getIPAddress(getApplication()));
                            pingBean.setMachineModel(Build.MODEL);
                        }
                        if (lineStr.contains("avg")) {
                            // The search starts at index 20 to skip the slashes in "rtt
                            // min/avg/max/mdev", so i is the slash after the min value and the
                            // digits up to the next "." are the average's whole part.
                            int i = lineStr.indexOf("/", 20);
                            int k = lineStr.indexOf(".", i);
                            // For "rtt min/avg/max/mdev = 1.234/2.345/3.456/0.123 ms" the part
                            // after "=" splits into " 1.234", "2.345", "3.456" and "0.123 ms"; the
                            // first three become min, avg and max.
                            String rtt = lineStr.split("=")[1];
                            String[] rttstr = rtt.split("/");
                            pingBean.setMinResponseTime(rttstr[0]);
                            pingBean.setAvgResponseTime(rttstr[1]);
                            pingBean.setMaxResponseTime(rttstr[2]);
                            // Integer division of the packet size by the whole milliseconds of the
                            // average. For example, 64 / 2 = 32. An average under 1 ms is counted
                            // as 1 ms.
                            pingBean.setNetworkSpeed(size / Math.max(1, Integer.parseInt(lineStr.substring(i + 1, k))));

                            // The bean is serialized with Gson and passed to
                            // saveShopNetworkQuality as one quoted string.
                            WebActivity.this.mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    String js = "javascript:saveShopNetworkQuality(" + quoteJs(gson.toJson(pingBean)) + ")";
                                    webView.loadUrl(js);
                                    SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                                    Log.e("object", gson.toJson(pingBean));
                                }
                            });
                        }
                        // The loop pauses interval seconds after each output line it reads.
                        Thread.sleep(interval * 1000);
                    }
                    // Standard error is read to its end after standard output closes.
                    while ((lineStr = errorReader.readLine()) != null) {

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (os != null) {
                            os.close();
                        }
                        if (successReader != null) {
                            successReader.close();
                        }
                        if (errorReader != null) {
                            errorReader.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // The process is destroyed whether the run ended normally or with an
                    // exception.
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        }).start();
    }

    /*
     * 跳转至应用详情
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        // Builds an intent for this app's details page in system settings; FLAG_ACTIVITY_NEW_TASK
        // lets a context that is not an activity start it.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return localIntent;
    }

    /*
     * 权限检查
     * uid=Binder.getCallingUid();
     * packageName为包名
     */
    public static int checkOp(Context context, int op, String opString) {
        // From API 19 it calls AppOpsManager.checkOp(int, int, String) through reflection, with
        // the calling uid and this package. If reflection fails on API 23 or later it uses
        // AppOpsManagerCompat.noteOp with opString and the app's own uid. In every other case it
        // returns -1.
        if (Build.VERSION.SDK_INT>= 19) {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            Class c = object.getClass();
            try {
                Class[] cArg = new Class[3];
                cArg[0] = int.class;
                cArg[1] = int.class;
                cArg[2] = String.class;
                Method lMethod = c.getDeclaredMethod("checkOp", cArg);
                return (Integer) lMethod.invoke(object, op, Binder.getCallingUid(), context.getPackageName());
            } catch (Exception e) {
                e.printStackTrace();
                if (Build.VERSION.SDK_INT>=23) {
                    return AppOpsManagerCompat.noteOp(context, opString, context.getApplicationInfo().uid, context.getPackageName());
                }
            }
        }
        return -1;
    }

    public void umsPayResult(final String orderId, final String jsonData) {
        // Both values are quoted separately, so unionpayResult receives two string arguments.
        String js = "javascript:unionpayResult(" + quoteJs(orderId) + ", " + quoteJs(jsonData) + ")";
        webView.loadUrl(js);
        SensorsDataAutoTrackHelper.loadUrl2(webView, js);
    }

    /**
     * Switches to mode 1 so the picture reaches the page as base64; sign 0 offers camera or album,
     * any other value opens the camera, and count limits the album selection.
     */
    public void openCamera(final int sign, final int count){
        openCarcmeType=1;
        selectImage(sign,count);

    }

    /**
     * Opens PhotoPicker without camera, GIF or preview; its result comes back to onActivityResult
     * under request code 233.
     */
    public void startPhoto(int photoCount) {
        PhotoPicker.builder()
                .setPhotoCount(photoCount)
                .setShowCamera(false)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, 233);
    }
}
