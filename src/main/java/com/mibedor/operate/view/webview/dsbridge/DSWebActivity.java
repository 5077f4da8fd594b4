/*
 * Hosts a DSBridge web view whose page URL comes either from the launch bundle or, for an
 * isApkSkip launch, from stored login settings. The page's native requests reach the
 * DSJsApiCallBack methods here through a DSWebApi built with this activity. Requests answered
 * later (scans, GPS, speech, photos, RFID init and write) park a CompletionHandler in one of four
 * fields; the next matching receiver, listener or activity result completes it and nulls it.
 * Unrequested events such as RFID tags, NFC reads, lifecycle changes, push links and ping reports
 * go to the page through webView.callHandler under fixed handler names. Receivers are registered
 * in onCreate and onResume and removed in onPause and onDestroy. Pictures go from camera or
 * gallery through Luban compression, then to the web file-chooser callback or to a JSON array of
 * base64 data URLs.
 */
package com.mibedor.operate.view.webview.dsbridge;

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
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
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
import android.webkit.WebView;
import android.widget.Button;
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
import com.mibedor.operate.http.HttpEngine;
import com.mibedor.operate.http.HttpListener;
import com.mibedor.operate.rfid.BtRFIDHelper;
import com.mibedor.operate.rfid.HycDjRFIDHelper;
import com.mibedor.operate.rfid.HycRFIDHelper;
import com.mibedor.operate.rfid.IRFIDHelper;
import com.mibedor.operate.rfid.XbRFIDHelper;
import com.mibedor.operate.rfid.ali.BtAliRFIDUtil;
import com.mibedor.operate.utils.DateUtil;
import com.mibedor.operate.utils.FileUtils;
import com.mibedor.operate.utils.QrScanUtil;
import com.mibedor.operate.utils.speech.OnSpeechListener;
import com.mibedor.operate.utils.speech.Speech;
import com.mibedor.operate.view.ZBarScanView;
import com.mibedor.operate.view.webview.WebActivity;
import com.mibedor.operate.view.webview.nfc.NfcCallBack;
import com.mibedor.operate.view.webview.nfc.NfcInit;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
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

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.OnReturnValue;

/**
 * Acts as click listener for the title and bottom bars, as sink for NfcInit results and as the
 * native side of the JS API; each role's callbacks end by updating the page or completing a parked
 * handler.
 */
public class DSWebActivity extends Activity implements View.OnClickListener, NfcCallBack, DSJsApiCallBack {

    /**
     * Action put on the broadcasts that openAlarmManager schedules; each alarm also carries its
     * slot position in checkNetworkTimes as the int extra index.
     */
    public static final String PING_COMMON_ATICON = "ping_common_aticon";
    /**
     * Launch extras read in onCreate; in the plain bundle branch every show flag defaults to true,
     * while in the isApkSkip branch title, bottom bar and loading view default to false.
     */
    public static final String KEY_WEB_URL = "web_url";
    public static final String KEY_WEB_SHOW_TITLE = "web_show_title";
    public static final String KEY_WEB_SHOW_BOTTOM = "web_show_bootom";
    public static final String KEY_WEB_SHOW_LOADING = "web_show_loading";
    public static final String KEY_WEB_SHOW_ERROR = "web_show_error";
    public static final String KEY_WEB_SHOW_PROGRESS = "web_show_progress";
    /**
     * When this extra is true, onResume loads KEY_WEB_URL again and then removes the extra, so the
     * reload happens once per delivered intent.
     */
    public static final String KEY_IS_PUSH = "is_Push";
    /**
     * Static handle to the live instance; onDestroy clears it only if it still points at the
     * instance being destroyed, so a newer instance keeps its own reference.
     */
    public static DSWebActivity webActivity;
    private RelativeLayout layout = null;
    private RelativeLayout bottomView = null;
    private TextView title;
    private Button btnClose;
    private ImageView back;
    private ImageView next;
    private ImageView refresh;
    private DSWebView webView;
    private String url;
    private int mmp_is_new_layout_flag;
    private boolean isShowTitle = true;
    private boolean isShowBottom = true;
    private boolean isShowLoading = true;
    private boolean isShowError = true;
    private boolean isShowProgressBar = true;
    private ProgressBar progressbar;
    /**
     * Created lazily by showDLProgressDialog and set to null on dismiss or close click, so the
     * next show builds a fresh dialog.
     */
    private DLProgressDialog downloadProgressDialog;

    private Bundle bundle;
    private ZBarScanView zBarScanFragment;
    private RelativeLayout frameLayout;
    /**
     * Both handlers are built during construction on the main thread, so their posts run there;
     * getPing uses mHandler to reach the web view from its worker thread, openNewScan uses
     * Uihandler.
     */
    private Handler mHandler = new Handler();
    /**
     * True only when the launch bundle sets checkNetworkFlag; it gates the TIME_TICK action, the
     * config fetch and both ping checks.
     */
    private boolean isOpenNetwork = false;
    /**
     * Set by openNewScan; onCameraResult completes mCompletionHandler with a scanned code only
     * when this is 0.
     */
    private int type = 0;
    private Handler Uihandler = new Handler();

    private NfcInit mNfcInit;
    private ProgressDialog mNfcDialog;
    private AlertDialog.Builder mNfcErrorDialog;
    private AlertDialog mErrorDialog;
    private Speech mSpeech;
    /**
     * 0 marks a request that came through the web file chooser and is answered via mUploadMessage;
     * 1 marks a JS openCamera request answered via mCompletionHandler.
     */
    private int openCarcmeType = 0;
    /**
     * 扩展rfid
     */
    private IRFIDHelper rfidHelper;
    /**
     * Updated by the helpers' onConnect callbacks and reset in releaseRfid; isRfidInitFinished
     * reports it to the page.
     */
    private boolean mIsRfidInitFinished = false;
    /**
     * Tracks whether startScan has started the reader, so a second start stops it first and
     * stopScan acts only while it is running.
     */
    private boolean mIsRfidScanning = false;

    /**
     * 是否是第一次创建
     */
    private boolean isFirst = true;
    /**
     * 音频
     */
    private SoundPool soundPool;
    private int soundid;
    //闹钟音频
    private int soundIdAlarm;
    private int soundIdRem;
    //发出声音的间隔timer
    private long lastSoundTime;
    /**
     * Created in initView with the web view's handler and added as the page's JavaScript object;
     * releaseRfid asks it to release its RFID dialog.
     */
    private DSWebApi mDSWebApi;

    /**
     * Receives BT_RFID_MESSAGE_BROADCAST while the activity is resumed; the int extra type selects
     * a connection-status update or a scanned tag, and any other value, including the default -1,
     * is ignored.
     */
    private BroadcastReceiver mBtRfidConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e("RFID", "===================================mBtRfidConnectReceiver");
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                case BtRFIDHelper.RFID_BROADCAST_TYPE_CONNECT_STATUS:
                    //蓝牙RFID设备连接 0:判断连接失败,1:判断连接成功
                    String status = intent.getStringExtra("isSuccess");
                    boolean isShowToast = intent.getBooleanExtra("isShowToast", false);
                    boolean isActiveDisconnect = intent.getBooleanExtra("isActiveDisconnect", false);
                    if (isShowToast) {
                        if ("1".equals(status)) {
                            ToastUtil.toasts(context, "蓝牙RFID设备连接成功");
                        } else if ("0".equals(status)) {
                            ToastUtil.toasts(context, "蓝牙RFID设备连接失败");
                        }
                    }
                    if (webView != null) {
                        // The page always gets "1" or "0": a missing or empty status is sent as
                        // "0", while the toast is shown only for an explicit "1" or "0" and only
                        // when isShowToast is set.
                        if(TextUtils.isEmpty(status)){
                            status = "0";
                        }
                        webView.callHandler("setRfidStatus", new Object[]{status}, new OnReturnValue<String>() {
                            @Override
                            public void onValue(String retValue) {
                                Log.d("DsBridge", "setRfidStatus()::" + retValue);
                            }
                        });
                    }
                    break;
                case BtRFIDHelper.RFID_BROADCAST_TYPE_SCAN_RESULT:
                    String json = intent.getStringExtra("tid");
                    if (!TextUtils.isEmpty(json)) {
                        long currentTime = System.currentTimeMillis();
                        // Same 10 ms beep throttle as the reader listeners; the tag text is still
                        // sent to getRfid every time.
                        if (currentTime - lastSoundTime >= 10L) {
                            lastSoundTime = currentTime;
                            sound();
                        }
                        Logger.i("RFID", "TID:" + json);
                        if (webView != null) {
                            webView.callHandler("getRfid", new Object[]{json}, new OnReturnValue<String>() {
                                @Override
                                public void onValue(String retValue) {
                                    Log.d("DsBridge", "getRfid()::" + retValue);
                                }
                            });
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, otherwise the platform throws
        // when the content is already set.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //去除应用标题
        setContentView(R.layout.activity_webview_ds);
        try {
            // Everything after setContentView is inside one try, so an exception stops the rest of
            // setup and is only logged.
            webActivity = this;

            bundle = getIntent().getExtras();
            boolean isSkipApk = getIntent().getBooleanExtra("isApkSkip", false);
            boolean isSkipIndex = getIntent().getBooleanExtra("isSkipIndex", false);
            // Built before the branch so that onResume, onPause and onNewIntent can forward to it
            // even when a branch returns early.
            mNfcInit = new NfcInit(this, this);
            // Launch from outside with isApkSkip: credentials stored in preferences decide between
            // building the page URL here and sending the user to LoginActivity.
            if (isSkipApk) {
                String username = PreferenceUtils.getPrefString(getApplicationContext(), "username", "");
                String password = PreferenceUtils.getPrefString(getApplicationContext(), "password", "");
                String itemCode = getIntent().getStringExtra("itemCode");
                Log.e("AAAAAAAAAAA", isSkipApk + "," + isSkipIndex);
                // Without isSkipIndex an itemCode is required; returning here skips initView, the
                // receivers and the sound setup.
                if (!isSkipIndex && itemCode == null) {
                    ToastUtil.toasts(this, "获取数据出错");
                    return;
                }
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    String loginUrl = PreferenceUtils.getPrefString(getApplicationContext(), "opeLoginUrl", "");
                    if (!TextUtils.isEmpty(loginUrl)) {
                        // A stored opeLoginUrl wins; otherwise the index page path is resolved
                        // through UrlConstants.getUrl.
                        url = UrlConstants.getUrlWithoutMMP(getApplicationContext(), loginUrl);
                    } else {
                        url = UrlConstants.getUrl(getApplicationContext(), "mobile_mmp/html/pages/index/index.html");
                    }
                    // The marker is appended with & or ? depending on whether a query exists:
                    // index.html becomes index.html?source=1, while index.html?a=b becomes
                    // index.html?a=b&source=1; the item case adds source=2 and itemCode.
                    if (isSkipIndex) {
                        if (url.contains("?")) {
                            url = url + "&source=1";
                        } else {
                            url = url + "?source=1";
                        }
                    } else {
                        if (url.contains("?")) {
                            url = url + "&source=2&itemCode=" + itemCode;
                        } else {
                            url = url + "?source=2&itemCode=" + itemCode;
                        }
                    }
                    // The bundle is non-null here because the isApkSkip extra was read from the
                    // same extras.
                    isShowTitle = bundle.getBoolean(KEY_WEB_SHOW_TITLE, false);
                    isShowBottom = bundle.getBoolean(KEY_WEB_SHOW_BOTTOM, false);
                    isShowLoading = bundle.getBoolean(KEY_WEB_SHOW_LOADING, false);
                    isShowError = bundle.getBoolean(KEY_WEB_SHOW_ERROR, true);
                    isShowProgressBar = bundle.getBoolean(KEY_WEB_SHOW_PROGRESS, true);
                } else {
                    // No stored credentials: LoginActivity gets isApkSkip plus the itemCode, or an
                    // empty one for the index case, and this activity finishes; url stays null, so
                    // initView only shows its URL error toast.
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
            } else if (bundle != null) {
                // Normal launch: the URL and every show flag come straight from the bundle, with
                // each flag defaulting to true.
                url = bundle.getString(KEY_WEB_URL);
                isShowTitle = bundle.getBoolean(KEY_WEB_SHOW_TITLE, true);
                isShowBottom = bundle.getBoolean(KEY_WEB_SHOW_BOTTOM, true);
                isShowLoading = bundle.getBoolean(KEY_WEB_SHOW_LOADING, true);
                isShowError = bundle.getBoolean(KEY_WEB_SHOW_ERROR, true);
                isShowProgressBar = bundle.getBoolean(KEY_WEB_SHOW_PROGRESS, true);
            } else {
                // No extras at all: only the close button and title are wired so the user can
                // leave; url stays empty and initView shows its error toast.
                Toast.makeText(this, "Web页面初始化错误!", Toast.LENGTH_LONG).show();
                btnClose = (Button) findViewById(R.id.closeBtn);
                title = (TextView) findViewById(R.id.title);
                btnClose.setOnClickListener(this);
                title.setText("初始化错误");
            }
            mmp_is_new_layout_flag = PreferenceUtils.getPrefInt(this, "mmp_is_new_layout_flag", 0);
            // Read after the branches, so a null bundle leaves network checking off.
            isOpenNetwork = bundle != null && bundle.getBoolean("checkNetworkFlag", false);
            initView();
            // GPS and common-SDK results answer the pending JS handler; TIME_TICK, delivered once
            // a minute, is added only when network checking is on.
            IntentFilter filter = new IntentFilter();
            filter.addAction("gps_data_broadcast");
            filter.addAction("cssdk_common_aticon");
            if (isOpenNetwork) {
                filter.addAction(Intent.ACTION_TIME_TICK);
            }
            registerReceiver(mScanReceiver, filter);

            initQR();

            // The stored list is comma separated, such as 09:00,14:00,18:00, giving three slots; a
            // non-empty list triggers the fetch of ping target and packet settings.
            if (isOpenNetwork) {
                String times = PreferenceUtils.getPrefString(getApplicationContext(), "checkNetworkTimes", "");
                if (!TextUtils.isEmpty(times)) {
                    checkNetworkTimes = times.split(",");
                    if (checkNetworkTimes.length > 0) {
                        getNetworkMsg();
                    }
                }
            }
            if (mmp_is_new_layout_flag == 1) {
            }

            // One stream on the notification channel; the three sound ids are kept so sound,
            // playAlarmSound and playRemSound can play them, and initSound rebuilds the pool after
            // releaseRfid frees it.
            soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
            soundid = soundPool.load(this, R.raw.scan_new, 1);
            soundIdAlarm = soundPool.load(this, R.raw.alarm_sound, 1);
            soundIdRem = soundPool.load(this, R.raw.rem_sound, 1);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("RFID", e.getMessage());
        }
    }


    /**
     * 初始化扩展rfid
     */
    private void initRFID() {
        // The helper is created only on a recognized RFID handheld or a large screen; otherwise
        // nothing starts and a pending init handler stays unanswered.
        try {
            String model = Build.MODEL;
            if (isXbRfidPda() || isPad(this)) {
                rfidHelper = getRfidInstance();
                rfidHelper.setBeeperMode(0);
                rfidHelper.setListener(new IRFIDHelper.RXListener() {
                    @Override
                    public void onInventoryTag(final String json) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastSoundTime >= 10L) {
                            lastSoundTime = currentTime;
                            sound();
                        }
                        // Every inventoried tag is forwarded to the page's getRfid handler as its
                        // own call.
                        webView.callHandler("getRfid", new Object[]{json}, new OnReturnValue<String>() {
                            @Override
                            public void onValue(String retValue) {
                                Log.d("DsBridge", "getRfid()::" + retValue);
                            }
                        });
                    }

                    @Override
                    public void onInventoryTagList(List<String> tags) {

                    }

                    @Override
                    public void onInventoryTagList(ArrayList<HashMap<String, String>> tagList) {

                    }

                    @Override
                    public void onInventoryTagBtTag(HashMap<String, String> tagList) {

                    }

                    @Override
                    public void scanStatus(boolean isStartScan) {

                    }

                    // A connect result answers both the scan and the init handler with "1" or "0"
                    // and clears them, so each JS request gets at most one reply.
                    @Override
                    public void onConnect(boolean isConnect) {
                        mIsRfidInitFinished = isConnect;
                        Log.e("RFID", "rfid初始化完成:");
                        if (mCompletionHandlerByRfid != null) {
                            mCompletionHandlerByRfid.complete(isConnect ? "1" : "0");
                            mCompletionHandlerByRfid = null;
                        }
                        if (mCompletionHandlerByRfidInit != null) {
                            mCompletionHandlerByRfidInit.complete(isConnect ? "1" : "0");
                            mCompletionHandlerByRfidInit = null;
                        }
                    }

                    @Override
                    public void onGetParameters(int paraKey, int paraValue) {

                    }

                    // Write results answer the handler stored by writeRfid once, then clear it.
                    @Override
                    public void onWriteTag(boolean isSuccess) {
                        if (mCompletionHandlerByRfidWrite != null) {
                            mCompletionHandlerByRfidWrite.complete(isSuccess ? "1" : "0");
                            mCompletionHandlerByRfidWrite = null;
                        }
                    }

                    @Override
                    public void onInventoryTagEnd() {

                    }
                });
                // Listener and beeper mode are set before startRFID so the first callbacks already
                // reach this activity.
                rfidHelper.startRFID(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化蓝牙RFID
     */
    private void initBtRFID() {
        // With no stored rfid_bt_mac there is nothing to connect to, so a pending init request is
        // answered "0" at once.
        try {
            String mac = PreferenceUtils.getPrefString(getApplicationContext(), "rfid_bt_mac", "");
            if (TextUtils.isEmpty(mac)) {
                if (mCompletionHandlerByRfidInit != null) {
                    mCompletionHandlerByRfidInit.complete("0");
                    mCompletionHandlerByRfidInit = null;
                }
            } else {
                rfidHelper = BtAliRFIDUtil.getInstance(this);
                // isShoes is true unless the stored organTypeNo equals that fixed code; it is
                // passed to the singleton before the reader starts.
                boolean isShoes = !PreferenceUtils.getPrefString(getApplicationContext(), "organTypeNo", "").equals("U010105");
                BtAliRFIDUtil.getInstance(this).setIsShoes(isShoes);
                rfidHelper.setBeeperMode(0);
                rfidHelper.setListener(new IRFIDHelper.RXListener() {
                    @Override
                    public void onInventoryTag(final String json) {
                        long currentTime = System.currentTimeMillis();
                        if (currentTime - lastSoundTime >= 10L) {
                            lastSoundTime = currentTime;
                            sound();
                        }
                        webView.callHandler("getRfid", new Object[]{json}, new OnReturnValue<String>() {
                            @Override
                            public void onValue(String retValue) {
                                Log.d("DsBridge", "getRfid()::" + retValue);
                            }
                        });
                    }

                    @Override
                    public void onInventoryTagList(List<String> tags) {

                    }

                    @Override
                    public void onInventoryTagList(ArrayList<HashMap<String, String>> tagList) {

                    }

                    @Override
                    public void onInventoryTagBtTag(HashMap<String, String> tagList) {

                    }

                    @Override
                    public void scanStatus(boolean isStartScan) {

                    }

                    @Override
                    public void onConnect(boolean isConnect) {
                        mIsRfidInitFinished = isConnect;
                        Log.e("RFID", "蓝牙RFID设备连接状态：" + isConnect);
                        // Losing the connection also shows a toast, then the pending init handler,
                        // if any, gets "0".
                        if(!isConnect){
                            ToastUtil.toasts(getApplicationContext(),"蓝牙RFID设备连接已断开！");
                        }
                        if (mCompletionHandlerByRfidInit != null) {
                            mCompletionHandlerByRfidInit.complete(isConnect ? "1" : "0");
                            mCompletionHandlerByRfidInit = null;
                        }
                    }

                    @Override
                    public void onGetParameters(int paraKey, int paraValue) {

                    }

                    @Override
                    public void onWriteTag(boolean isSuccess) {
                        if (mCompletionHandlerByRfidWrite != null) {
                            mCompletionHandlerByRfidWrite.complete(isSuccess ? "1" : "0");
                            mCompletionHandlerByRfidWrite = null;
                        }
                    }

                    @Override
                    public void onInventoryTagEnd() {

                    }
                });
                rfidHelper.startRFID(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示nfc加载框
     */
    private void showNFCDialog() {
        // The progress dialog is built once and reused; only its message is set again on each
        // show.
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

    /**
     * 关闭nfc加载框
     */
    private void closeNFCDialog() {
        // Relies on showNFCDialog having created mNfcDialog before a success or error callback
        // arrives.
        if (mNfcDialog.isShowing()) {
            mNfcDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A camera result is judged by whether the photo file exists, not by resultCode: a
        // cancelled capture leaves no file.
        if (requestCode == REQ_CAMERA && imagePaths != null) {
            File imageFile = new File(imagePaths);
            if (!imageFile.exists()) {
                Uri vuri = null;
                // Only a file-chooser request gets the empty answer here; a JS openCamera request
                // with no photo is left unanswered.
                if (openCarcmeType == 0) {
                    mUploadMessage.onReceiveValue(vuri);
                    mUploadMessage = null;
                }
            } else {
                afterOpenCamera();
            }
        } else if (requestCode == REQ_CHOOSE) {
            // REQ_CHOOSE comes from the system gallery and REQ_CODE_RESULT from the multi-photo
            // picker; each routes to its own handler.
            afterChosePic(intent);
        } else if (requestCode == REQ_CODE_RESULT) {
            ChosePic(intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Builds the page only when url is set; it adds a fresh DSWebView to the root layout, applies
     * the show flags, merges pending push parameters and wires the chrome client and bottom bar.
     */
    private void initView() {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "url错误!", Toast.LENGTH_LONG).show();
        } else {
            btnClose = (Button) findViewById(R.id.closeBtn);
            title = (TextView) findViewById(R.id.title);
            btnClose.setOnClickListener(this);
            if (isShowTitle){
                findViewById(R.id.titleview).setVisibility(View.VISIBLE);
            }else {
                findViewById(R.id.titleview).setVisibility(View.GONE);
            }
            // The progress bar is looked up only when enabled; when it is null, onProgressChanged
            // does nothing.
            if (isShowProgressBar)
                progressbar = (ProgressBar) findViewById(R.id.progressBar);
            layout = (RelativeLayout) findViewById(R.id.rootview);
            bottomView = (RelativeLayout) findViewById(R.id.bottomview);
            webView = new DSWebView(this);
            boolean isClear = getIntent().getBooleanExtra("resourcesVersion", false);
            String env = PreferenceUtils.getPrefString(getApplicationContext(), "user_main_env", "release");
            // The API object is registered under the null namespace before loadUrl, so the page
            // can call it from its first script.
            mDSWebApi = new DSWebApi(this, webView.getHandler());
            webView.addJavascriptObject(mDSWebApi, null);
            if (!isShowLoading) {
                webView.enableLodingView(isShowLoading);
            }
            if (!isShowError) {
                webView.enableErrorView(isShowError);
            }
            // -1 by -1 is MATCH_PARENT for both sides, so the web view fills the root layout.
            layout.addView(webView, new ViewGroup.LayoutParams(-1, -1));
            // Stored push parameters go right after ?, ahead of the existing query: page.html?x=1
            // plus id=5 gives page.html?id=5&x=1; the preference is then cleared so they apply
            // once.
            String umengUrl = PreferenceUtils.getPrefString(getApplicationContext(), "PUSH_UMENG_WEB_URL", null);
            if (!TextUtils.isEmpty(umengUrl)) {
                String[] defaultUrl = url.split("\\?");
                url = defaultUrl[0] + "?" + umengUrl + (defaultUrl.length > 1 ? "&" + defaultUrl[1] : "");
                PreferenceUtils.setPrefString(getApplicationContext(), "PUSH_UMENG_WEB_URL", null);
            }
            webView.loadUrl(url);
            // Reports the same load to the analytics helper after the real loadUrl.
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
            webView.setWebChromeClient(new DSWebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String titles) { //设置webview中文标题
                    title.setText(titles);
                    super.onReceivedTitle(view, titles);
                }

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    // The bar hides at 100 and reappears for any lower value, so a new navigation
                    // after a finished one shows it again.
                    if (progressbar != null) {
                        if (newProgress == 100) {
                            progressbar.setVisibility(View.GONE);
                        } else {
                            if (progressbar.getVisibility() == View.GONE) {
                                progressbar.setVisibility(View.VISIBLE);
                            }
                            progressbar.setProgress(newProgress);
                        }
                        super.onProgressChanged(view, newProgress);
                    }
                }

                @Override
                public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                    // A new chooser request is accepted only when none is pending, so every path
                    // that ends a request must answer and null mUploadMessage.
                    if (mUploadMessage == null) {
                        mUploadMessage = uploadMsg;
                        openCarcmeType = 0;
                        // An accept type of exactly image/1 after trimming goes straight to the
                        // camera; any other value, including empty, shows the camera-or-album
                        // dialog.
                        if (acceptType.trim().equals("image/1")) {
                            selectImage(1, 0);
                        } else {
                            selectImage(0, 0);
                        }
                    }
                }

                // The one- and three-argument forms both funnel into the two-argument form, so all
                // chooser variants share one path.
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooser(uploadMsg, "");
                }

                @Override
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    openFileChooser(uploadMsg, acceptType);
                }
            });
            // The bottom bar is wired only when enabled, and its back and forward buttons are
            // refreshed whenever the web view's history changes.
            if (isShowBottom) {
                back = (ImageView) findViewById(R.id.backImageView);
                next = (ImageView) findViewById(R.id.nextImageView);
                refresh = (ImageView) findViewById(R.id.refreshImageView);
                back.setOnClickListener(this);
                next.setOnClickListener(this);
                refresh.setOnClickListener(this);
                webView.setStateListener(new DSWebView.StateListener() {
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
     * The native scanner is placed at the given pixel rectangle over the page; the work is posted
     * to Uihandler so it runs on the main thread whichever thread calls it.
     */
    public void openNewScan(int x, int y, int width, int height, int type) {
        this.type = type;

        Uihandler.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
                params.leftMargin = x;
                params.topMargin = y;
                params.width = width;
                params.height = height;
                // A single ZBarScanView is created once and reused; later calls only restart it,
                // so the rectangle from the first call stays in effect.
                if (zBarScanFragment == null) {
                    zBarScanFragment = new ZBarScanView(DSWebActivity.this);
                    zBarScanFragment.onStart();
                    zBarScanFragment.onResume();
                    layout.addView(zBarScanFragment, params);
                } else {
                    zBarScanFragment.onStart();
                    zBarScanFragment.onResume();
                }
                zBarScanFragment.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * 重载方法调用全屏的扫码页面
     */
    public void openNewScan(int type, int codeType) {
        // Full-screen variant: the same single view, created with MATCH_PARENT sizes when it does
        // not yet exist; codeType is not used here.
        this.type = type;

        Uihandler.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                if (zBarScanFragment == null) {
                    zBarScanFragment = new ZBarScanView(DSWebActivity.this);
                    zBarScanFragment.onStart();
                    zBarScanFragment.onResume();
                    layout.addView(zBarScanFragment, params);
                } else {
                    zBarScanFragment.onStart();
                    zBarScanFragment.onResume();
                }
                zBarScanFragment.setVisibility(View.VISIBLE);
            }
        });
    }

    public void closeNewScan() {
    }

    /**
     * Enables each arrow from the web view's own history state, so a page with no history has both
     * disabled.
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
        // Back, forward and refresh act on the web view; the close button finishes the activity.
        switch (v.getId()) {
            case R.id.backImageView:
                webView.goBack();
                break;
            case R.id.nextImageView:
                webView.goForward();
                break;
            case R.id.refreshImageView:
                webView.reload();
                break;
            case R.id.closeBtn:
                finish();
                break;
        }
        // Reports every handled click to the analytics helper after the action runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * On each resume: the scanner and NFC resume, a push URL from the intent loads once, the page
     * gets pageResume, due pings run, and both push and Bluetooth RFID receivers are registered to
     * match the unregistering in onPause.
     */
    @Override
    protected void onResume() {
        if (qrScanUtil != null) {
            qrScanUtil.onResume();
        }
        // Extras come from getIntent, which onNewIntent replaces, so a push delivered to a running
        // instance is seen here.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle && bundle.getBoolean(KEY_IS_PUSH, false)) {
            String url = bundle.getString(KEY_WEB_URL);
            Log.e("DSWebActivity", "推送==============" + url);
            webView.loadUrl(bundle.getString(KEY_WEB_URL));
            SensorsDataAutoTrackHelper.loadUrl2(webView, bundle.getString(KEY_WEB_URL));

            // Removing the flag stops later resumes from reloading the same push URL.
            getIntent().removeExtra(KEY_IS_PUSH);
        }

        super.onResume();
        if (mNfcInit != null) {
            mNfcInit.onResume();
        }

        // The first resume follows onCreate, so pageResume is sent only on returns from the
        // background.
        if (isFirst) {
            isFirst = false;
        } else if (webView != null) {
            webView.callHandler("pageResume", new Object[]{""}, new OnReturnValue<String>() {
                @Override
                public void onValue(String retValue) {
                    Log.d("DsBridge", "pageResume()::" + retValue);
                }
            });
        }

        try {
            // Needs both network checking and a ping target from the config fetch; checkTime
            // decides whether a slot has passed since the last stored ping.
            if (isOpenNetwork && !TextUtils.isEmpty(checkIp)) {
                //检测时间间隔限制
                if (checkTime()) {
                    getPing(checkIp, sendPackageCount, sendInterval, sendPackageSize);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //注册广播
        IntentFilter filter = new IntentFilter();
        // Paired with unregisterReceiver in onPause, so push broadcasts are handled only while the
        // activity is in front.
        filter.addAction("UMENG_BELLE_OPERATE_PUSH_RECEIVER");
        registerReceiver(mConnectReceiver, filter);

        String PushParameters = PreferenceUtils.getPrefString(getApplicationContext(), "PUSH_UMENG_WEB_URL", null);
        if (!TextUtils.isEmpty(PushParameters)) {
            String url = PreferenceUtils.getPrefString(getApplicationContext(), "PUSH_UMENG_WEB_INDEX", null);
            if (!TextUtils.isEmpty(url)) {
                String jwt = PreferenceUtils.getPrefString(getApplicationContext(), "PUSH_UMENG_JWT", "");
                // The push index gets the stored parameters, a t=Bearer_ token from preferences
                // and the current time in milliseconds, such as
                // index.html?id=5&t=Bearer_abc&time=1700000000000.
                url = url + "?" + PushParameters + "&t=Bearer_" + jwt + "&time=" + System.currentTimeMillis();

                PreferenceUtils.setPrefString(getApplicationContext(), "PUSH_UMENG_WEB_URL", null);
                Logger.i("DSWebActivity", "=============友盟：" + url);
                webView.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                // History is cleared a second after the push page load, so back navigation cannot
                // return to the page shown before it.
                webView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (webView != null) {
                            webView.clearHistory();
                        }
                    }
                }, 1000);
            }
        }
        // Bluetooth RFID status and tags are received only while resumed; onPause unregisters this
        // receiver.
        IntentFilter btFilter = new IntentFilter();
        btFilter.addAction("BT_RFID_MESSAGE_BROADCAST");
        registerReceiver(mBtRfidConnectReceiver, btFilter);

    }

    @Override
    protected void onPause() {
        // Mirrors onResume: scanner and NFC pause, both resume-time receivers are removed, and the
        // page gets pageSleep if the web view exists.
        super.onPause();
        if (qrScanUtil != null) {
            qrScanUtil.onPause();
        }
        if (mNfcInit != null) {
            mNfcInit.onPause();
        }
        unregisterReceiver(mConnectReceiver);
        if (null != mBtRfidConnectReceiver) {
            unregisterReceiver(mBtRfidConnectReceiver);
        }
        if (webView == null) return;
        webView.callHandler("pageSleep", new Object[]{""}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                //js 收到此信息可return
                Logger.d("DsBridge", "pageSleep()::" + retValue);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent lets onResume read the new push extras; NFC tag intents are
        // forwarded to NfcInit.
        setIntent(intent);
        if (mNfcInit != null) {
            mNfcInit.onNewIntent(intent);
        }
    }

    @Override
    protected void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that was never
        // registered, as when onCreate returned before registering it, so that case is caught.
        try {
            unregisterReceiver(mScanReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (downloadProgressDialog != null) {
            downloadProgressDialog.dismiss();
            downloadProgressDialog = null;
        }
        if (qrScanUtil != null) {
            qrScanUtil.onDestroy();
        }
        Log.e("tag", "onDestroy");
        // Only clears the static handle when it still refers to this instance.
        if (webActivity == this) {
            webActivity = null;
        }
        // releaseRfid also frees the sound pool and the API's RFID dialog; the Bluetooth helper
        // singleton is released separately.
        releaseRfid();
        BtRFIDHelper.getInstance(this).release();
        if(webView != null){
            webView.clearCache(true);
            webView.clearHistory();
        }
        super.onDestroy();
    }

    @Override
    public void back() {
        // JS back request: step back in web history while possible, otherwise finish the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * 检测sdcard是否存在
     *
     * @return
     */
    public final boolean checkSDcard() {
        // Returns true only when external storage reports MEDIA_MOUNTED; otherwise the user gets a
        // toast.
        boolean flag = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (!flag) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * Web页面弹出操作选择框
     *
     * @param selectTag 0弹出相机和相册选择框 其他直接拍照
     * @param count     count 梯姆相册的张数
     */
    final protected void selectImage(int selectTag, final int count) {
        // Without storage a pending file-chooser request is answered empty so the web side is not
        // left waiting.
        if (!checkSDcard()) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            return;
        }
        // Tag 0 shows a two-item dialog; any other value opens the camera directly.
        if (selectTag == 0) {
            String[] selectPicTypeStr = {"相机", "相册"};
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setOnCancelListener(new ReOnCancelListener());
            alertDialog.setItems(selectPicTypeStr, new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    switch (which) {
                        case 0:
                            openCarcme();
                            break;
                        case 1:
                            // The album item uses the system gallery for file-chooser requests and
                            // the multi-photo picker with count as its limit for JS requests.
                            if (openCarcmeType == 0)
                                chosePic();
                            else {
                                startPhoto(count);
                            }
                            break;
                    }
                    // The compression target folder is set and created after either item is
                    // picked; the camera and gallery have already been launched, so it exists by
                    // the time their results return.
                    compressPath = Environment.getExternalStorageDirectory().getPath() + "/BelleOperate/temp";
                    File file = new File(compressPath);
                    if(!file.exists()){
                        file.mkdirs();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).show();
        } else {
            openCarcme();
        }
    }

    final private static int REQ_CAMERA = 2;
    String imagePaths;

    /**
     * 拍照
     */
    private void openCarcme() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Each photo gets a millisecond-timestamped name in the temp folder, so captures do not
        // overwrite one another.
        imagePaths = Environment.getExternalStorageDirectory().getPath() + "/BelleOperate/temp/" + System.currentTimeMillis() + ".jpg";
        File vFile = new File(imagePaths);
        // A new file's parent folder is created; an existing file of the same name is deleted so
        // the camera writes a fresh one.
        if (!vFile.exists()) {
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else {
            if (vFile.exists()) {
                vFile.delete();
            }
        }
        // The camera app writes the full image to this file Uri, and onActivityResult checks
        // imagePaths for it.
        cameraUri = Uri.fromFile(vFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQ_CAMERA);
    }

    Uri cameraUri;
    String compressPath = "";
    /**
     * Registers the photo with the gallery, then compresses it into compressPath; the result goes
     * to the chooser callback or, as a one-element JSON array, to the JS handler, depending on
     * openCarcmeType.
     */
    private void afterOpenCamera() {
        File f = new File(imagePaths);
        if (f.exists()) {
            addImageGallery(f);
            // ignoreBy(100) is Luban's size threshold in KB; smaller files are kept rather than
            // compressed.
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
                            // Chooser requests get the compressed file's Uri; JS requests get a
                            // JSON array holding one data:image/png;base64 string built from the
                            // compressed file.
                            if (openCarcmeType == 0) {
                                cameraUri = Uri.fromFile(file);
                                mUploadMessage.onReceiveValue(cameraUri);
                                mUploadMessage = null;
                            } else {
                                JSONArray jsonArray = new JSONArray();
                                jsonArray.put("data:image/png;base64," + FileUtils.fileToBase64(file));
                                String s = jsonArray.toString();
                                if (mCompletionHandler != null) {
                                    mCompletionHandler.complete(s);
                                    mCompletionHandler = null;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("WebActivity", "onError: ." + e.getMessage());
                            Toast.makeText(getBaseContext(), "图片压缩失败", Toast.LENGTH_SHORT).show();
                            // On failure only the chooser request is answered, with an empty
                            // value; a JS request stays pending.
                            if (openCarcmeType == 0) {
                                mUploadMessage.onReceiveValue(null);
                                mUploadMessage = null;
                            }
                        }
                    }).launch();
        }
    }

    /**
     * 通知相册
     */
    private void addImageGallery(File file) {
        // Inserts a media store row pointing at the file path, so the photo shows up in the
        // gallery.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    final private static int REQ_CHOOSE = 3;

    /**
     * 打开图库选择图片
     */
    private void chosePic() {
        // Clears the compression folder before picking so earlier outputs do not pile up.
        FileUtils.delFile(compressPath);
        Intent innerIntent;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            innerIntent.setType("image/*");
        } else {
            innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        startActivityForResult(wrapperIntent, REQ_CHOOSE);
    }
    /**
     * 选择图片结果处理
     */
    private Uri afterChosePic(Intent data) {
        // A null intent means the pick was cancelled, so the chooser request is answered empty.
        if (data == null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
            return null;
        }
        String path = getPicPathByUri(this, data.getData());
        if (path == null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
            return null;
        }
        // Only names ending in .png, .jpg or .jpeg in all-lower or all-upper case pass; a mixed
        // case such as .Jpg is rejected with a toast.
        if (path.endsWith(".png") || path.endsWith(".PNG")
                || path.endsWith(".jpg") || path.endsWith(".JPG")
                || path.endsWith(".jpeg") || path.endsWith(".JPEG")) {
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
        } else {
            Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
        // The Uri is always null; the real answer reaches the page asynchronously through
        // mUploadMessage.
        return null;
    }

    /**
     * 梯姆相册
     *
     * @param data
     */
    private Uri ChosePic(Intent data) {
        // Compresses every picked photo and answers the JS handler once, after each file has
        // either succeeded or failed.
        if (data != null) {
            List<String> pathList = data.getStringArrayListExtra("SELECTED_PHOTOS");
            JSONArray jsonArray = new JSONArray();
            // A one-element array lets the anonymous listener increment the failure count.
            final int[] failCount = {0};
            Luban.with(this)
                    .load(WebActivity.getPicPathByUri(this, pathList))
                    .ignoreBy(100)
                    .setTargetDir(compressPath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            jsonArray.put("data:image/png;base64," + FileUtils.fileToBase64(file));
                            // Success count plus failure count is compared with the number picked:
                            // for three photos with one failure, the reply goes out after two
                            // successes and one error and holds two data URLs.
                            if (jsonArray.length() + failCount[0] == pathList.size()) {
                                String s = jsonArray.toString();
                                if (mCompletionHandler != null) {
                                    mCompletionHandler.complete(s);
                                    mCompletionHandler = null;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("WebActivity", "onError: ." + e.getMessage());
                            Toast.makeText(getBaseContext(), "图片压缩失败", Toast.LENGTH_SHORT).show();
                            // A failed file still counts toward the total, so one failure does not
                            // block the reply for the rest.
                            failCount[0]++;
                            if (jsonArray.length() + failCount[0] == pathList.size() && mCompletionHandler != null) {
                                mCompletionHandler.complete(jsonArray.toString());
                                mCompletionHandler = null;
                            }
                        }
                    }).launch();
        }

        return null;
    }

    /**
     * 获取选中图片路径
     *
     * @param context
     * @param selectedImage
     * @return
     */
    public static String getPicPathByUri(Activity context, Uri selectedImage) {
        // Resolves a content Uri to a file path through the media DATA column; when the query
        // gives no cursor, the Uri's own path is used if that file exists.
        try {
            Cursor cursor = context.getContentResolver().query(selectedImage, null, null, null, null);
            if (cursor != null) {
                try {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex >= 0 && cursor.moveToFirst()) {
                        String pathIndex = cursor.getString(columnIndex);
                        // A null value or the literal text null counts as no path and falls
                        // through to return null.
                        if (pathIndex != null && !pathIndex.equals("null")) {
                            return pathIndex;
                        }
                    }
                } finally {
                    cursor.close();
                }
            } else {
                File file = new File(selectedImage.getPath());
                if (file.exists()) {
                    return file.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Dismissing the camera-or-album dialog answers the pending chooser empty, which lets
     * openFileChooser accept the next request.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }

        }
    }

    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Pending answer for the web view's file chooser; null means no request is open.
     */
    private ValueCallback<Uri> mUploadMessage;

    @Override
    public void onNfcStart() {
        // A new NFC read first closes any error dialog left from the previous one.
        if (mErrorDialog != null && mErrorDialog.isShowing()) {
            mErrorDialog.dismiss();
        }
        showNFCDialog();
    }

    @Override
    public void onNfcSuccess(String itemCode) {

        // The progress dialog closes 500 ms later on a new Handler, while the item code goes to
        // the page's rfidToDtl handler at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                closeNFCDialog();
            }
        }, 500);
        webView.callHandler("rfidToDtl", new Object[]{itemCode}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                Log.d("DsBridge", "rfidToDtl()::" + retValue);
            }
        });
    }

    @Override
    public void onNfcError(String msg) {
        closeNFCDialog();
        // The error builder is made once; each error only replaces its message and shows a new
        // dialog.
        if (mNfcErrorDialog == null) {
            mNfcErrorDialog = new AlertDialog.Builder(this);
            mNfcErrorDialog.setTitle("提示");
            mNfcErrorDialog.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            });
        }
        mNfcErrorDialog.setMessage(msg);
        // The shown dialog is kept so onNfcStart can dismiss it on the next read.
        mErrorDialog = mNfcErrorDialog.show();
    }

    /**
     * Four one-shot reply slots: general (scan, GPS, SDK, speech, photos), RFID connect, RFID
     * write and RFID init; setting a slot replaces any reply still pending in it.
     */
    CompletionHandler<String> mCompletionHandler = null;
    CompletionHandler<String> mCompletionHandlerByRfid = null;
    CompletionHandler<String> mCompletionHandlerByRfidWrite = null;
    CompletionHandler<String> mCompletionHandlerByRfidInit = null;


    /**
     * Registered only while resumed; a push broadcast runs the same load as onResume, from the
     * stored parameters, token and timestamp, then clears history a second later.
     */
    private BroadcastReceiver mConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String PushParameters = PreferenceUtils.getPrefString(getApplicationContext(), "PUSH_UMENG_WEB_URL", null);
            if (!TextUtils.isEmpty(PushParameters)) {
                String url = PreferenceUtils.getPrefString(getApplicationContext(), "PUSH_UMENG_WEB_INDEX", null);
                if (!TextUtils.isEmpty(url)) {
                    String jwt = PreferenceUtils.getPrefString(getApplicationContext(), "PUSH_UMENG_JWT", "");
                    url = url + "?" + PushParameters + "&t=Bearer_" + jwt + "&time=" + System.currentTimeMillis();

                    PreferenceUtils.setPrefString(getApplicationContext(), "PUSH_UMENG_WEB_URL", null);
                    Logger.i("DSWebActivity", "=============友盟：" + url);
                    webView.loadUrl(url);
                    SensorsDataAutoTrackHelper.loadUrl2(webView, url);
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (webView != null) {
                                webView.clearHistory();
                            }
                        }
                    }, 1000);
                }
            }
        }
    };

    /**
     * The scanner helper is created once with qrresultListener and follows the activity lifecycle
     * through onResume, onPause, onStop and onDestroy.
     */
    private void initQR() {
        if (qrScanUtil == null) {
            qrScanUtil = new QrScanUtil(this, qrresultListener);
        }
    }

    private QrScanUtil qrScanUtil;
    /**
     * Camera scans and hardware scan results end here; empty and manual-entry results go to page
     * handlers, other codes complete the general reply slot.
     */
    private QrScanUtil.QrScanListener qrresultListener = new QrScanUtil.QrScanListener() {
        @Override
        public void onCameraResult(String qrStr) {
            Log.e("WebActivity", "qrStr =" + qrStr);
            String shopNo = PreferenceUtils.getPrefString(getApplicationContext(), "shopNo", "");

            if(type == 0)
                closeNewScan();

            // An empty scan is reported to the page as postScanData with an empty string rather
            // than completing the pending reply.
            if (TextUtils.isEmpty(qrStr)) {
                webView.callHandler("postScanData", new Object[]{""}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String retValue) {
                        Log.d("DsBridge", "postScanData()::" + retValue);
                    }
                });
            } else if ("ll_zbar_search".equals(qrStr)) {
                // The fixed value ll_zbar_search asks the page to open manual entry through
                // manualAdd.
                webView.callHandler("manualAdd", new Object[]{""}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String retValue) {
                        Log.d("DsBridge", "manualAdd()::" + retValue);
                    }
                });
            }
            else {
                // A real code completes the pending request only when openNewScan last set type to
                // 0.
                if (mCompletionHandler != null && type == 0) {
                    mCompletionHandler.complete(qrStr);
                    mCompletionHandler = null;
                }
            }
        }

        // The type parameter here shadows the activity's type field; it names the scan source, and
        // PDT-APAD-P results go to getAudioPadScan while all others complete the pending reply.
        @Override
        public void onScanResult(String v, String type) {

            Log.e("WebActivity", "qrStr =" + v);
            //接口返回给js
            if (type.equals("PDT-APAD-P")) {
                webView.callHandler("getAudioPadScan", new Object[]{v}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String retValue) {
                        Log.d("DsBridge", "getAudioPadScan()::" + retValue);
                    }
                });
            } else {
                if (mCompletionHandler != null) {
                    mCompletionHandler.complete(v);
                    mCompletionHandler = null;
                }
            }
        }
    };


    /**
     * 启动监听地位广播
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        // Registered in onCreate and removed in onDestroy; GPS and common-SDK results each
        // complete the pending reply once, and TIME_TICK runs the minute-exact ping check.
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals("gps_data_broadcast")) {
                String gpsStr = intent.getStringExtra("gpsdata");
                Logger.i("gpsdata", gpsStr);
                if (mCompletionHandler != null) {
                    mCompletionHandler.complete(gpsStr);
                    mCompletionHandler = null;
                }

            } else if (intent.getAction().equals("cssdk_common_aticon")) {
                String cssdkCommon = intent.getStringExtra("cssdk_common_aticon");
                Logger.i("cssdkCommon", cssdkCommon);
                if (mCompletionHandler != null) {
                    mCompletionHandler.complete(cssdkCommon);
                    mCompletionHandler = null;
                }
            } else if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                // A tick triggers a ping only when the current HH:mm equals a configured slot, so
                // each slot pings at most once per minute of match.
                try {
                    if (isOpenNetwork && !TextUtils.isEmpty(checkIp)) {
                        //判断是否在范围内
                        if (checkDateTime()) {
                            getPing(checkIp, sendPackageCount, sendInterval, sendPackageSize);
                            Log.e("----------", "闹钟执行了");
                        }
                    }
                } catch (Exception e) {

                }
            }

        }
    };

    /**
     * Slot times from the comma-separated checkNetworkTimes preference, split in onCreate; each
     * entry is used as HH:mm.
     */
    String[] checkNetworkTimes;

    /**
     * Decides whether a slot passed today without a ping since: the stored ping_time must lie
     * before the slot, or between two slots, and now must be past that slot but before 23:59.
     */
    private boolean checkTime() {
        long time = PreferenceUtils.getPrefLong(this, "ping_time", 0);
        long Currenttime = System.currentTimeMillis();
        // Each slot becomes today's date plus the entry plus :00; missing second or third slots
        // become Long.MAX_VALUE, so their checks can never pass.
        long onetime = DateUtil.stingToLong(DateUtil.getCurrenttime() + " " + checkNetworkTimes[0] + ":00");
        long twotime = checkNetworkTimes.length > 1 ? DateUtil.stingToLong(DateUtil.getCurrenttime() + " " + checkNetworkTimes[1] + ":00") : Long.MAX_VALUE;
        long threetime = checkNetworkTimes.length > 2 ? DateUtil.stingToLong(DateUtil.getCurrenttime() + " " + checkNetworkTimes[2] + ":00") : Long.MAX_VALUE;
        long fourtime = DateUtil.stingToLong(DateUtil.getCurrenttime() + " 23:59:00");

        // Example with slots 09:00 and 14:00: last ping at 08:00 and now 10:00 gives true; last
        // ping at 09:30 and now 10:00 gives false until 14:00 has passed.
        if (time < onetime && Currenttime > onetime && Currenttime < fourtime)
            return true;
        if (time > onetime && time < twotime && Currenttime > twotime && Currenttime < fourtime)
            return true;
        if (time > twotime && time < threetime && Currenttime > threetime && Currenttime < fourtime)
            return true;

        return false;
    }

    /**
     * Ping settings filled by handlerSuccess from the network config; they stay 0 or null until
     * the fetch succeeds.
     */
    private int sendPackageCount;
    private int sendInterval;
    private int sendPackageSize;
    private String checkIp;


    /**
     * Only an exact string match between the current time from DateUtil and a slot entry returns
     * true.
     */
    private boolean checkDateTime() {
        boolean checkTimeRet = false;
        for (String time : checkNetworkTimes) {
            if (DateUtil.getCurrenttimeHM(System.currentTimeMillis()).equals(time)) {
                checkTimeRet = true;
                break;
            }
        }
        return checkTimeRet;
    }

    @Override
    protected void onStop() {

        // Stops the scanner before the platform stop.
        if (qrScanUtil != null) {
            qrScanUtil.onStop();
        }

        super.onStop();
    }

    /**
     * Only a non-empty recognition result completes the pending reply; errors leave it waiting.
     */
    private void initXF() {
        mSpeech = new Speech(this, new OnSpeechListener() {
            @Override
            public void onResult(String results) {
                if (!TextUtils.isEmpty(results)) {
                    if (mCompletionHandler != null) {
                        mCompletionHandler.complete(results);
                        mCompletionHandler = null;
                    }
                }
            }

            @Override
            public void onError(SpeechError error) {

            }
        });
    }

    /**
     * 打开讯飞语音
     */
    public void openXF() {
        // The recognizer is created on first use and then started.
        if (mSpeech == null) initXF();
        if (mSpeech != null) {
            mSpeech.callSpeech();
        }
    }

    public void getNetworkMsg() {
        // The isHttpss preference, true by default, picks HttpEngine's config call; otherwise the
        // config URL is posted through AsyncHttpUtil; both end in handlerSuccess.
        boolean isHttps = PreferenceUtils.getPrefBoolean(this, "isHttpss", true);
        if (isHttps) {
            HttpEngine.getInstance(this).getNetworkConfig(new HashMap<String, String>(), NetworkMsgListener);
        } else {
            String url = UrlConstants.getUrl(getApplicationContext(), "app/common/network/config");
            AsyncHttpUtil.post(url, null, handler);
        }
    }

    /**
     * Failures are only logged, so checkIp stays empty and no ping runs.
     */
    private HttpListener<JSONObject> NetworkMsgListener = new HttpListener<JSONObject>() {
        @Override
        public void fail(String msg) {
            Log.e("getNetworkConfig", msg);
        }

        @Override
        public void success(JSONObject result) {
            handlerSuccess(result);
        }
    };

    private AsyncHttpUtil.JsonHttpHandler handler = new AsyncHttpUtil.JsonHttpHandler() {
        @Override
        public void start() {
        }

        @Override
        public void success(JSONObject result) {
            handlerSuccess(result);
        }

        @Override
        public void success(JSONArray result) {
        }

        @Override
        public void finish() {

        }

        @Override
        public void fail(Throwable t) {
            Log.e("getNetworkConfig", t.getMessage());
        }
    };

    /**
     * Reads the ping target and counts from the data object; absent numbers become 0 through
     * optInt, and a missing data object ends in the catch with earlier values kept.
     */
    private void handlerSuccess(JSONObject result) {
        try {
            JSONObject jsonObject = result.optJSONObject("data");
            checkIp = jsonObject.optString("checkIp");
            sendPackageCount = jsonObject.optInt("sendPackageCount");
            sendInterval = jsonObject.optInt("sendInterval");
            sendPackageSize = jsonObject.optInt("sendPackageSize");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启闹钟
     *
     * @param isOpen
     */
    public void openAlarmManager(boolean isOpen) {
        // Schedules or cancels one daily repeating alarm per slot; INTERVAL is 1000*60*60*24 =
        // 86,400,000 ms.
        int INTERVAL = 1000 * 60 * 60 * 24;
        long systemTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(systemTime);
        // The hour and minute are set in GMT+8, so slot 09:00 means 09:00 in that zone whatever
        // the device zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < checkNetworkTimes.length; i++) {
            String[] time = checkNetworkTimes[i].split(":");
            Intent intent = new Intent(PING_COMMON_ATICON);
            intent.putExtra("index", i);

            calendar.set(Calendar.HOUR_OF_DAY, Integer.valueOf(time[0]));
            calendar.set(Calendar.MINUTE, Integer.valueOf(time[1]));
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            // Request code i keeps each slot's PendingIntent distinct, and cancelling rebuilds the
            // same code and action so it matches the scheduled one.
            PendingIntent sender = PendingIntent.getBroadcast(this, i, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            if (isOpen) {

                // AlarmManager fires at once when the trigger time is already past, as when
                // today's slot is over, then repeats daily.
                am.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), INTERVAL, sender);
            } else {
                am.cancel(sender);
            }
        }
    }

    public void getPing(final String ip_adress, final int countCmd, final int timeCmd, final int sizeCmd) {
        // The ping time is stored before the thread starts, so checkTime counts the attempt even
        // if the ping fails.
        PreferenceUtils.setSettingLong(this, "ping_time", System.currentTimeMillis());
        final PingBean pingBean = new PingBean();
        final String shopNo = PreferenceUtils.getPrefString(getApplicationContext(), "shopNo", "");
        // The system ping blocks, so it runs on a new thread and only the report is posted back to
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Runtime runtime = Runtime.getRuntime();
                Process process = null;
                DataOutputStream dos = null;
                BufferedReader success = null;
                BufferedReader error = null;
                String ip = ip_adress;
                try {

                    String count = " -c " + countCmd + " ";
                    String size = " -s " + sizeCmd + " ";
                    String time = " -i " + timeCmd + " ";
                    // Runtime.exec splits on whitespace, so the doubled spaces are harmless: count
                    // 4, interval 1, size 64 give ping -c 4 -i 1 -s 64 followed by the host.
                    String cmd = "ping" + count + time + size + ip;
                    process = runtime.exec(cmd);

                    success = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    error = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                    String line = null;
                    // Output is read line by line; the summary and round-trip lines fill the
                    // report, and the round-trip line also sends it.
                    while ((line = success.readLine()) != null) {
                        if (line.contains("packet loss")) {
                            Log.i("Message", "=====Message=====" + line.toString());
                            int PACKET_RECEIVED_INDEX = line.indexOf("received");
                            int PACKET_LOST_INDEX = line.indexOf("%");
                            int PACKET_SEND = line.indexOf("transmitted");
                            pingBean.setShopNo(shopNo);
                            pingBean.setInspectTime(DateUtil.date(System.currentTimeMillis()));
                            pingBean.setSources(0);
                            pingBean.setSendPacketsAmout(countCmd);
                            // For 4 packets transmitted, 4 received, 0% packet loss, transmitted
                            // plus 12 is the space before 4, so received count is " 4 ", and
                            // received plus 10 up to % gives loss "0".
                            pingBean.setReceivePacketsAmout(line.substring(PACKET_SEND + 12, PACKET_RECEIVED_INDEX));
                            pingBean.setSendPacketsSize(sizeCmd);
                            pingBean.setPacketLossRate(line.substring(PACKET_RECEIVED_INDEX + 10, PACKET_LOST_INDEX));
                            pingBean.setInspectIp(FileUtils.getIPAddress(DSWebActivity.this.getApplication()));
                            pingBean.setMachineModel(android.os.Build.MODEL);
                        }
                        if (line.contains("avg")) {

                            // For rtt min/avg/max/mdev = 0.045/12.3/0.061/0.007 ms, the slash
                            // after index 20 precedes the average, the next dot ends it, so avg is
                            // 12; splitting after = fills min, avg and max.
                            int MDEV_INDEX = line.indexOf("/", 20);
                            int AVG_INDEX = line.indexOf(".", MDEV_INDEX);
                            String[] msg = line.split("=")[1].split("/");
                            pingBean.setMinResponseTime(msg[0]);
                            pingBean.setAvgResponseTime(msg[1]);
                            pingBean.setMaxResponseTime(msg[2]);
                            int avg = Integer.parseInt(line.substring(MDEV_INDEX + 1, AVG_INDEX));
                            // Speed is packet size divided by the whole-number average
                            // milliseconds, with the divisor raised to 1 so an average below 1 ms
                            // does not divide by zero.
                            pingBean.setNetworkSpeed(sizeCmd / Math.max(1, avg));

                            // The report reaches the page's saveShopNetworkQuality handler as Gson
                            // JSON, posted through mHandler because the web view is used on the
                            // main thread.
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Gson gson = new Gson();
                                    webView.callHandler("saveShopNetworkQuality", new Object[]{gson.toJson(pingBean)}, new OnReturnValue<String>() {
                                        @Override
                                        public void onValue(String retValue) {
                                            Log.d("DsBridge", "saveShopNetworkQuality()::" + retValue);
                                        }
                                    });
                                    Log.e("object", gson.toJson(pingBean));
                                }
                            });

                        }

                        // After each output line the thread sleeps the ping interval in seconds.
                        Thread.sleep(timeCmd * 1000);
                    }
                    // 读空错误输出
                    while (error.readLine() != null) {
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (dos != null) {
                            dos.close();
                        }
                        if (success != null) {
                            success.close();
                        }
                        if (error != null) {
                            error.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The ping process is destroyed in finally, whether reading ended normally or
                    // by exception.
                    if (process != null) {
                        process.destroy();
                    }
                }
            }
        }).start();
    }

    /**
     * 跳转到应用详情页面
     *
     * @param context
     * @return
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        // NEW_TASK lets this intent start from a non-activity context; the package Uri opens this
        // app's details screen.
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return localIntent;
    }

    /**
     * 运行权限检查
     *
     * @param context
     * @param op
     * @param opString
     * @return
     */
    public static int checkOp(Context context, int op, String opString) {
        // Calls the hidden AppOpsManager.checkOp(int, int, String) by reflection from API 19 on
        // and returns its mode; -1 means below API 19 or both attempts failed.
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
            Object object = context.getSystemService(Context.APP_OPS_SERVICE);
            Class c = object.getClass();
            try {
                Class[] arrayOfClass = new Class[3];
                arrayOfClass[0] = Integer.TYPE;
                arrayOfClass[1] = Integer.TYPE;
                arrayOfClass[2] = String.class;
                Method lMethod = c.getDeclaredMethod("checkOp", arrayOfClass);
                Object[] arrayOfObject = new Object[3];
                arrayOfObject[0] = Integer.valueOf(op);
                arrayOfObject[1] = Integer.valueOf(Binder.getCallingUid());
                arrayOfObject[2] = context.getPackageName();
                // The uid passed is Binder.getCallingUid, which inside this process's own call is
                // the app's uid.
                return (Integer) lMethod.invoke(object, arrayOfObject);
            } catch (Exception e) {
                e.printStackTrace();
                // When reflection fails on API 23 or later, AppOpsManagerCompat.noteOp with the op
                // name and the app's uid gives the mode instead.
                if (Build.VERSION.SDK_INT >= 23) {
                    return AppOpsManagerCompat.noteOp(context, opString, context.getApplicationInfo().uid, context.getPackageName());
                }
            }
        }
        return -1;
    }

    @Override
    public void setCompletionHandler(CompletionHandler<String> handler) {
        // The JS API parks its reply here; the next scan, GPS, SDK, speech or photo result
        // completes and clears it.
        this.mCompletionHandler = handler;
    }

    @Override
    public void setRFIDCompletionHandler(CompletionHandler<String> handler) {
        this.mCompletionHandlerByRfid = handler;
    }

    public void setRFIDWriteHandler(CompletionHandler<String> handler){
        this.mCompletionHandlerByRfidWrite = handler;
    }

    /**
     * Kept until the helper's onConnect or the missing-address case in initBtRFID answers it.
     */
    public void setRFIDInitHandler(CompletionHandler<String> handler) {
        this.mCompletionHandlerByRfidInit = handler;
    }

    /**
     * 异步js的回调
     */
    public void testCallJS() {
        // Calls the page's addValue with two strings and shows the returned value in a toast.
        webView.callHandler("addValue", new Object[]{"Android ", "DSBridge"}, new OnReturnValue<String>() {
            @Override
            public void onValue(String retValue) {
                Log.e("WebActivity", "call succeed,return value is: " + retValue);
                ToastUtil.toasts(getApplicationContext(), "异步js回调内容：" + retValue);
            }
        });
    }

    /**
     * 供js调用原生相册或者梯姆相册
     *
     * @param openCamera 0弹出相机和相册选择框 其他直接拍照
     * @param count      标识相册中可以选择的张数
     */
    @Override
    public void openCamera(int openCamera, int count) {
        // Marks the request as coming from JS so results go to mCompletionHandler instead of the
        // file chooser, then reuses selectImage.
        openCarcmeType = 1;
        selectImage(openCamera, count);
    }

    /**
     * 启动梯姆相册
     */
    public void startPhoto(int count) {
        // Opens the multi-photo picker with count as limit and no camera, GIF or preview; results
        // return under REQ_CODE_RESULT to ChosePic.
        PhotoPicker.builder()
                .setPhotoCount(count)
                .setShowCamera(false)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, REQ_CODE_RESULT);
    }

    final private static int REQ_CODE_RESULT = 233;

    public static boolean isPad(Context context) {

        // Masks the screen size bits; large and extra-large both compare at or above
        // SCREENLAYOUT_SIZE_LARGE, so tablets count.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @Override
    public void startScan() {
        // Scanning runs only on a recognized RFID handheld; an active scan is stopped before
        // starting again so the reader is never started twice.
        try {
            if (isXbRfidPda()) {
                if(mIsRfidScanning) rfidHelper.stopScan();
                rfidHelper.startScan();
                mIsRfidScanning = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void stopScan() {
        try {
            // Stopping also drops the pending connect reply, so a later result cannot answer a
            // request from before the stop.
            if (isXbRfidPda() && mIsRfidScanning) {
                mCompletionHandlerByRfid = null;
                mIsRfidScanning = false;
                rfidHelper.stopScan();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 写入epc
     * @param epc
     * @param password
     * @param isSold
     */
    @Override
    public void writeRfid(String epc, List<String> password, boolean isSold, CompletionHandler<String> handler) {
        try {
            if (isXbRfidPda()) {
                // The EPC must be exactly 32 characters; otherwise a toast shows and the handler
                // is not stored.
                if(TextUtils.isEmpty(epc) || epc.length() != 32){
                    ToastUtil.toasts(getApplicationContext(),"EPC数据为空或不足32位:" + epc);
                    return;
                }
                setRFIDWriteHandler(handler);
                rfidHelper.writeTagsIsSold(epc,password,isSold);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isRfidInitFinished() {
        // True only after a helper reported a successful connection and before releaseRfid.
        return mIsRfidInitFinished;
    }

    /**
     * rfid手动初始化
     * @param handler
     */
    @Override
    public void startInitRfid(CompletionHandler<String> handler) {
        // The init reply is stored before starting; CRUISE and CRUISE1 models skip initRFID and
        // only log.
        mCompletionHandlerByRfidInit = handler;
        String model = Build.MODEL;
        if (!"CRUISE".equals(model) && !"CRUISE1".equals(model)) {
            initRFID();
        } else {
            Log.i("RFID", "小码哥设备");
        }
    }

    @Override
    public void releaseRfid() {
        // Stops and drops the reader, resets the init flag and frees the sound pool; initSound
        // recreates the pool when a sound is next played.
        try {
            if (rfidHelper != null) {
                rfidHelper.stopRFID();
                rfidHelper = null;
                mIsRfidInitFinished = false;
            }
            if (soundPool != null) {
                soundPool.release();
                soundPool = null;
            }
            // Runs inside the same try, so a failure here is logged like the others.
            mDSWebApi.releaseRfidDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 显示升级dialog
     *
     * @param msg
     */
    @Override
    public void showDLProgressDialog(String msg) {
        // The dialog cannot be cancelled by back or outside taps; only its close button, which
        // nulls the field, or dismissDLProgressDialog ends it.
        if (downloadProgressDialog == null) {
            downloadProgressDialog = new DLProgressDialog(this);
            downloadProgressDialog.setCancelable(false);
            downloadProgressDialog.setMyOnclickListener(new DLProgressDialog.MyOnclickListener() {

                @Override
                public void onCloseClick(View v) {
                    // Nulling the field makes the next show create a new dialog.
                    downloadProgressDialog = null;
                }
            });
        }
        if (!TextUtils.isEmpty(msg))
            downloadProgressDialog.setTitle(msg);
        if (!downloadProgressDialog.isShowing())
            downloadProgressDialog.show();
    }

    /**
     * 更新升级dialog
     *
     * @param msg
     */
    @Override
    public void updateDLProgressDialog(String msg) {
        // Updates the title only while a dialog exists and the text is non-empty.
        if (downloadProgressDialog != null && !TextUtils.isEmpty(msg)) {
            downloadProgressDialog.setTitle(msg);
        }
    }

    /**
     * 对话框消失
     */
    @Override
    public void dismissDLProgressDialog() {
        // Dismisses and forgets the dialog so a later show starts fresh.
        if (downloadProgressDialog != null) {
            downloadProgressDialog.dismiss();
            downloadProgressDialog = null;
        }
    }

    private void initSound() {
        // Rebuilds the pool and reloads all three sounds only when releaseRfid or setup left it
        // null.
        if (soundPool == null) {
            soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
            soundid = soundPool.load(this, R.raw.scan_new, 1);
            soundIdAlarm = soundPool.load(this, R.raw.alarm_sound, 1);
            soundIdRem = soundPool.load(this, R.raw.rem_sound, 1);
        }
    }

    private void sound() {
        try {
            Log.i("tag", "播放了声音");
            initSound();
            // Full volume on both channels, priority 0, no loop, normal rate; failures are logged
            // and ignored.
            soundPool.play(soundid, 1, 1, 0, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //理货 闹钟 声音
    public void playAlarmSound() {
        initSound();
        // Same pool and settings as sound, using the alarm sound id.
        soundPool.play(soundIdAlarm, 1, 1, 0, 0, 1);
    }

    //理货 闹钟 声音
    public void playRemSound() {
        initSound();
        soundPool.play(soundIdRem, 1, 1, 0, 0, 1);
    }

    public boolean isXbRfidPda() {
        // True for the PDA and C71 models or when HycDjRFIDHelper.isDjPDA reports its device;
        // getRfidInstance uses the same checks.
        return Build.MODEL.equals("PDA") || "C71".equals(Build.MODEL) || HycDjRFIDHelper.isDjPDA();
    }

    private IRFIDHelper getRfidInstance(){
        String model = Build.MODEL;
        // Maps the model to its helper singleton; a large-screen device matching no model falls
        // back to XbRFIDHelper.
        if ("PDA".equals(model)){
            return XbRFIDHelper.getInstance();
        }else if("C71".equals(model)){
            return HycRFIDHelper.getInstance();
        }else if (HycDjRFIDHelper.isDjPDA()){
            return HycDjRFIDHelper.getInstance();
        }
        return XbRFIDHelper.getInstance();
    }
}
