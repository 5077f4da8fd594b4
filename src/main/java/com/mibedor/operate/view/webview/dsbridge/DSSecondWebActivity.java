/*
 * Hosts a DSBridge web page in a WebView and acts as its native side. The page calls DSWebApi,
 * which calls back into this activity through the DSJsApiCallBack methods. Native events (QR and
 * barcode scans, GPS broadcasts, speech results, RFID tags, picked or shot pictures) go back to
 * the page in one of two ways: through a pending CompletionHandler, or by calling named JavaScript
 * handlers such as getRfid, postScanData and pageResume. mCompletionHandler is shared by scan,
 * GPS, speech and image results; whoever completes it first clears it, so each stored bridge call
 * gets at most one answer. Picture flows run in two modes chosen by openCarcmeType: 0 answers a
 * WebView file input, 1 answers a bridge call with base64 data URLs.
 */
package com.mibedor.operate.view.webview.dsbridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.AppOpsManagerCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.cloud.SpeechError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.R;
import com.mibedor.operate.rfid.BtRFIDHelper;
import com.mibedor.operate.rfid.HycDjRFIDHelper;
import com.mibedor.operate.rfid.HycRFIDHelper;
import com.mibedor.operate.rfid.IRFIDHelper;
import com.mibedor.operate.rfid.XbRFIDHelper;
import com.mibedor.operate.utils.FileUtils;
import com.mibedor.operate.utils.QrScanUtil;
import com.mibedor.operate.utils.speech.OnSpeechListener;
import com.mibedor.operate.utils.speech.Speech;
import com.mibedor.operate.view.webview.WebActivity;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import org.json.JSONArray;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.OnReturnValue;

/**
 * Native callback target for DSWebApi; each DSJsApiCallBack override below runs when the page
 * invokes the matching bridge method.
 */
public class DSSecondWebActivity extends Activity implements View.OnClickListener, DSJsApiCallBack {
    /**
     * When this extra is true, onResume reloads the page from KEY_WEB_URL and then removes the
     * flag, so the reload happens once per push intent.
     */
    public static final String KEY_IS_PUSH = "is_Push";
    /**
     * Same key that onCreate reads as a literal to get the first URL to load.
     */
    public static final String KEY_WEB_URL = "web_url";
    private String url;
    private TextView title;

    private DSWebView webView;
    private static final int FILE_CHOOSER_RESULT_CODE = 1;
    /**
     * Read only by onCameraResult; it stays 0 here, so camera scan results always complete the
     * pending handler.
     */
    private int type = 0;
    private QrScanUtil qrScanUtil;

    private IRFIDHelper rfidHelper;
    private SoundPool soundPool;
    private int soundid;
    /**
     * Time of the last beep; a new beep plays only when at least 10 ms have passed, so a burst of
     * tag reads in the same few milliseconds plays one sound.
     */
    private long lastSoundTime;

    /**
     * Set by the RFID helper's onConnect result and returned to the page by isRfidInitFinished.
     */
    private boolean mIsRfidInitFinished = false;
    /**
     * Lets startScan stop a running scan before restarting it, and lets stopScan act only while a
     * scan is running.
     */
    private boolean mIsRfidScanning = false;
    /**
     * Listens for "BT_RFID_MESSAGE_BROADCAST" between onResume and onPause; the int extra "type"
     * picks the case, and a missing type (-1) matches neither case and is ignored.
     */
    private BroadcastReceiver mBtRfidConnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e("RFID", "===================================mBtRfidConnectReceiver");
            int type = intent.getIntExtra("type", -1);
            switch (type) {
                //蓝牙设备扫tid
                case BtRFIDHelper.RFID_BROADCAST_TYPE_SCAN_RESULT:
                    // The tid string goes to the page unchanged through getRfid; an empty or
                    // missing tid does nothing, not even a beep.
                    String json = intent.getStringExtra("tid");
                    if (!TextUtils.isEmpty(json)) {
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - lastSoundTime) >= 10) {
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
                //蓝牙设备连接状态
                case BtRFIDHelper.RFID_BROADCAST_TYPE_CONNECT_STATUS:
                    // The status is expected as "1" or "0"; a toast shows only when the sender
                    // also set isShowToast, and any other value shows no toast.
                    String status = intent.getStringExtra("isSuccess");
                    boolean isShowToast = intent.getBooleanExtra("isShowToast", false);
                    if(isShowToast){
                        if ("1".equals(status)) {
                            ToastUtil.toasts(context, "蓝牙RFID设备连接成功");
                        } else if ("0".equals(status)) {
                            ToastUtil.toasts(context, "蓝牙RFID设备连接失败");
                        }
                    }
                    if (webView != null) {
                        // A missing status is sent as "0", so setRfidStatus always gets a value.
                        if (TextUtils.isEmpty(status)) {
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
            }
        }
    };

    /**
     * Reads the URL before initView, because initView skips all WebView setup when it is empty.
     * Any exception is logged and the activity stays open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bldswebview);
        try {
            url = getIntent().getStringExtra("web_url");
            initView();
            //注册扫码广播
            IntentFilter filter = new IntentFilter();
            filter.addAction("gps_data_broadcast");
            filter.addAction("cssdk_common_aticon");
            // This receiver is registered once here and released in onDestroy, unlike the
            // receivers in onResume, so GPS results still arrive while the activity is paused.
            registerReceiver(mScanReceiver, filter);
            //一直监听扫码广播
            initQR();
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("DSSecondWebActivity", ex.getMessage());
        }
    }


    /**
     * Routes results by request code: REQ_CAMERA (2) compresses the shot if the file exists;
     * REQ_CHOOSE (3) handles a single gallery pick; 233 handles a PhotoPicker multi-pick.
     * resultCode is not checked; a cancelled camera leaves no file, so it takes the not-exists
     * branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // imagePaths is only set by openCarcme, so a null path means no camera shot was started.
        if (requestCode == REQ_CAMERA && imagePaths != null) {
            final File f = new File(imagePaths);
            if (!f.exists()) {
                Uri uri = null;
                // Only mode 0 has a file chooser to answer with null.
                if (openCarcmeType == 0) {
                    mUploadMessage.onReceiveValue(uri);
                    mUploadMessage = null;
                }
            } else {
                afterOpenCamera();
            }
        } else if (requestCode == REQ_CHOOSE) {
            afterChosePic(intent);
        } else if (requestCode == 233) {
            ChosePic(intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void initView() {
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "url错误!", Toast.LENGTH_LONG).show();
        } else {
            // An int extra "type" of 1 hides the native title bar, leaving the page full screen.
            if(getIntent().getIntExtra("type",0)==1){
                this.findViewById(R.id.title_bar).setVisibility(View.GONE);
            }
            this.webView = (DSWebView) this.findViewById(R.id.bl_webview);
            this.title = (TextView) this.findViewById(R.id.title);
            if(!TextUtils.isEmpty(getIntent().getStringExtra("title"))){
                this.title.setText(getIntent().getStringExtra("title"));
            }
            ImageButton back = (ImageButton) this.findViewById(R.id.back_button);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            // DSWebApi gets this activity as its callback and the WebView's handler; it is
            // registered with a null namespace, so the page calls its methods without a prefix.
            mDSWebApi = new DSWebApi(this, webView.getHandler());
            webView.addJavascriptObject(mDSWebApi, null);

            webView.enableLodingView(true);
            webView.enableErrorView(true);
            webView.setVerticalScrollBarEnabled(false);

            webView.setWebChromeClient(new DSWebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    // The page's own title replaces any title passed in the intent once it loads.
                    DSSecondWebActivity.this.title.setText(title);
                    super.onReceivedTitle(view, title);
                }

                // 载入进度改变而触发
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                    // Only one file input is served at a time; a new chooser request while
                    // mUploadMessage is still pending is ignored. Accept type "image/1" goes
                    // straight to the camera, and anything else shows the camera/album dialog.
                    if (mUploadMessage == null) {
                        mUploadMessage = uploadMsg;
                        openCarcmeType = 0;
                        // The accept type is trimmed before comparing, so " image/1 " also opens
                        // the camera directly.
                        if (acceptType.trim().equals("image/1")) {
                            selectImage(1, 0);
                        } else {
                            selectImage(0, 0);
                        }
                    }
                }

                // Passes an empty accept type, which leads to the camera/album dialog.
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    openFileChooser(uploadMsg, "");
                }

                @Override
                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    openFileChooser(uploadMsg, acceptType);
                }
            });
            // The page load and the tracking call take the same URL.
            webView.loadUrl(url);
            SensorsDataAutoTrackHelper.loadUrl2(webView, url);
        }
    }

    /**
     * Dispatches on the view id: back and forward step through WebView history, refresh reloads,
     * and close finishes the activity.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()) {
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
                this.finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Order matters. First a pending push URL reloads the page. Then pageResume is sent on every
     * resume except the first, when the page has only just loaded. Then the receivers released in
     * onPause are registered again.
     */
    @Override
    protected void onResume() {
        if (null != qrScanUtil) {
            qrScanUtil.onResume();
        }

        Bundle bundle = getIntent().getExtras();
        // onNewIntent calls setIntent, so a push that arrives while the activity is alive is seen
        // here.
        if (null != bundle && bundle.getBoolean(KEY_IS_PUSH, false)) {
            //重新刷新页面
            String webUrl = bundle.getString(KEY_WEB_URL);
            webView.loadUrl(webUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView, webUrl);
            // Removing the flag keeps later resumes from reloading the page again.
            getIntent().removeExtra("is_Push");
        }

        super.onResume();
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
        IntentFilter filter = new IntentFilter();
        filter.addAction("UMENG_BELLE_OPERATE_PUSH_RECEIVER");
        registerReceiver(mConnectReceiver, filter);
        // A non-empty stored push URL closes this screen, both here and when the push broadcast
        // arrives through mConnectReceiver.
        String PushParameters = PreferenceUtils.getPrefString(getApplicationContext(), "PUSH_UMENG_WEB_URL", null);
        if (!TextUtils.isEmpty(PushParameters)) {
            finish();
        }

        IntentFilter btfilter = new IntentFilter();
        btfilter.addAction("BT_RFID_MESSAGE_BROADCAST");
        registerReceiver(mBtRfidConnectReceiver, btfilter);

    }

    /**
     * True until the first onResume, which skips the pageResume call.
     */
    private boolean isFirst = true;
    /**
     * Registered in onResume and unregistered in onPause; it finishes the activity as soon as the
     * push URL preference holds a value.
     */
    private BroadcastReceiver mConnectReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String PushParameters = PreferenceUtils.getPrefString(getApplicationContext(), "PUSH_UMENG_WEB_URL", null);
            if (!TextUtils.isEmpty(PushParameters)) {
                finish();
            }
        }
    };

    /**
     * Unregisters the two receivers that onResume registered, keeping them paired, then tells the
     * page pageSleep.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != qrScanUtil) {
            qrScanUtil.onPause();
        }
        unregisterReceiver(mConnectReceiver);
        if (null != mBtRfidConnectReceiver) {
            unregisterReceiver(mBtRfidConnectReceiver);
        }
        if (webView != null) {
            webView.callHandler("pageSleep", new Object[]{""}, new OnReturnValue<String>() {
                @Override
                public void onValue(String retValue) {
                    Logger.d("DsBridge", "pageSleep()::" + retValue);
                }
            });
        }
    }

    /**
     * Replaces the stored intent so that onResume reads the new extras, such as KEY_IS_PUSH and
     * KEY_WEB_URL.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    /**
     * Releases what onCreate and the bridge set up: the scan receiver, the download dialog, the QR
     * helper and the RFID reader with its sound pool.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销扫码广播
        unregisterReceiver(mScanReceiver);

        if (null != downloadProgressDialog) {
            downloadProgressDialog.dismiss();
            downloadProgressDialog = null;
        }
        if (null != qrScanUtil) {
            qrScanUtil.onDestroy();
        }
        Log.e("tag", "onDestroy");
        releaseRfid();
    }

    /**
     * Bridge back action: steps back in page history when possible, and closes the activity
     * otherwise.
     */
    @Override
    public void back() {
        if (null != webView && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * Pending answer for a WebView file input in mode 0. Each path calls it once, with a URI or
     * with null, then clears it so the next chooser request is accepted.
     */
    private ValueCallback<Uri> mUploadMessage;
    private static final int REQ_CAMERA = 2;

    private static final int REQ_CHOOSE = 3;
    /**
     * Updated to the compressed file's URI before it is handed to the file chooser.
     */
    Uri cameraUri;
    /**
     * Full path of the last camera target file, set by openCarcme and checked when the camera
     * returns.
     */
    String imagePaths;

    /**
     * Returns true only when external storage is mounted; otherwise it also shows a toast.
     */
    public final boolean checkSDcard() {
        final boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!flag) {
            Toast.makeText(DSSecondWebActivity.this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();

        }
        return flag;
    }

    /**
     * 0 means the request came from a WebView file input (results go to mUploadMessage); 1 means
     * it came from the bridge openCamera call (results go to mCompletionHandler).
     */
    private int openCarcmeType = 0;

    /**
     * type 0 shows a camera/album dialog, and any other value opens the camera at once. count is
     * used only by the mode 1 album path as the PhotoPicker limit. Without storage, a pending file
     * chooser gets null right away.
     */
    protected final void selectImage(final int type, final int count) {
        if (!checkSDcard()) {
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
            return;
        }
        if (type == 0) {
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
                            // In mode 0 the album is the single-pick system gallery; in mode 1 it
                            // is PhotoPicker, which allows up to count photos.
                            if (openCarcmeType == 0) {
                                chosePic();
                            } else {
                                startPhoto(count);
                            }
                            break;
                    }
                    // The compression target folder is set and created after either choice, before
                    // the camera or picker returns, so Luban has a target directory when
                    // onActivityResult runs.
                    compressPath = Environment.getExternalStorageDirectory().getPath()+"/BelleOperate/temp";
                    File dirFile = new File(compressPath);
                    if (!dirFile.exists()) {
                        dirFile.mkdirs();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).show();
        } else {
            openCarcme();
        }
    }

    /**
     * Cancelling the dialog without a choice answers the file input with null, so its pending
     * mUploadMessage does not block later requests.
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

    /**
     * Builds a fresh timestamped target, for example "<millis>.jpg" in the temp folder on external
     * storage. It creates the folder if needed, or deletes a leftover file with the same name,
     * then asks the camera to write there through EXTRA_OUTPUT.
     */
    private void openCarcme() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        imagePaths = Environment.getExternalStorageDirectory().getPath()+"/BelleOperate/temp/" + System.currentTimeMillis() + ".jpg";
        final File vFile = new File(imagePaths);
        if (!vFile.exists()) { // 不存在该文件则自己创建个
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else { // 存在该文件
            if (vFile.exists()) {// 存在则删除
                vFile.delete();
            }
        }
        cameraUri = Uri.fromFile(vFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(cameraIntent, REQ_CAMERA);
    }

    /**
     * Runs only if the camera actually wrote the file. It adds the photo to the gallery, then
     * compresses it with Luban, leaving files under 100 KB uncompressed. The result goes to the
     * file chooser in mode 0, or to the bridge as a JSON array in mode 1.
     */
    private void afterOpenCamera() {
        final File f = new File(imagePaths);
        if (f.exists()) {
            addImageGallery(f);
            Luban.with(this)
                    .load(f.getPath()) // 传人要压缩的图片
                    .ignoreBy(100)
                    .setTargetDir(compressPath) // 设置压缩后文件存储位置
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            if (openCarcmeType == 0) {
                                cameraUri = Uri.fromFile(file);
                                mUploadMessage.onReceiveValue(cameraUri);
                                mUploadMessage = null;
                            }else{

                                // Mode 1 answers with a one-element JSON array such as
                                // ["data:image/png;base64,..."]; the prefix is always image/png
                                // whatever the source format.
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
                            // 当压缩过程出现问题时调用
                            Log.e("WebActivity", "onError: ." + e.getMessage());
                            Toast.makeText(getBaseContext(), "图片压缩失败", Toast.LENGTH_SHORT).show();
                            // On compression failure only mode 0 has a chooser to answer, and it
                            // gets null.
                            if (openCarcmeType == 0) {
                                mUploadMessage.onReceiveValue(null);
                                mUploadMessage = null;
                            }
                        }
                    }).launch();


        }
    }


    /**
     * 图片添加到相册
     */
    private void addImageGallery(File file) {
        // Inserts a MediaStore row with the file path and a jpeg MIME type so gallery apps list
        // the new photo.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Luban target folder; it stays empty until the picture dialog sets it.
     */
    String compressPath = "";
    private void chosePic() {

             // compressPath is passed to FileUtils.delFile before each single-image pick.
             FileUtils.delFile(compressPath);
        Intent innerIntent;
        if (Build.VERSION.SDK_INT < 19) {
            innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
            innerIntent.setType("image/*");
        } else {
            innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        startActivityForResult(wrapperIntent, REQ_CHOOSE);
    }

    /**
     * 选择图片后，获取图片的路径
     */

    private Uri afterChosePic(Intent data) {
        // Result of the single gallery pick in mode 0. Every branch answers mUploadMessage exactly
        // once, and the return value is always null because the answer travels through the
        // callback.
        if (data == null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
            return null;
        }
        String path = getPicPathByUri(DSSecondWebActivity.this, data.getData());
        // A URI that cannot be resolved to a file path is answered with null.
        if (path == null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
            return null;
        }
        // Only .png, .jpg and .jpeg in all-lower or all-upper case pass; for example "a.Jpg" is
        // rejected with a toast and a null answer.
        if (path.endsWith(".png") || path.endsWith(".PNG") || path.endsWith(".jpg") || path.endsWith(".JPG") || path.endsWith(".jpeg") || path.endsWith(".JPEG")) {
            Luban.with(this).load(path) // 传人要压缩的图片
                    .ignoreBy(100)
                    .setTargetDir(compressPath) // 设置压缩后文件存储位置
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后调用，返回压缩后的图片文件
                            cameraUri = Uri.fromFile(file);
                            mUploadMessage.onReceiveValue(cameraUri);
                            mUploadMessage = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            Log.e("WebActivity", "onError: ." + e.getMessage());
                            Toast.makeText(getBaseContext(), "图片压缩失败", Toast.LENGTH_SHORT).show();
                            mUploadMessage.onReceiveValue(null);
                            mUploadMessage = null;
                        }
                    }).launch();
        } else {
            Toast.makeText(DSSecondWebActivity.this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }
        return null;
    }

    /**
     * Handles PhotoPicker's multi-select result for mode 1. Luban reports each file separately
     * through onSuccess or onError. The bridge is answered once, when successes plus failures
     * reach the number picked; for example, with 3 picked and 1 failing, it completes after the
     * third report with a two-entry array.
     */
    private Uri ChosePic(Intent data) {
        if (data != null) {
            // Paths arrive under the "SELECTED_PHOTOS" extra and are converted through
            // WebActivity.getPicPathByUri before compression.
            final List<String> pathList = data.getStringArrayListExtra(
                    "SELECTED_PHOTOS");
            final JSONArray jsonArray = new JSONArray();
            // A one-element array so the anonymous listener can change the count; the listener can
            // only capture effectively final locals.
            final int[] errorCount = {0};
            Luban.with(this)
                    .load(WebActivity.getPicPathByUri(this, pathList)) // 传人要压缩的图片
                    .ignoreBy(100)
                    .setTargetDir(compressPath) // 设置压缩后文件存储位置
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {


                            jsonArray.put("data:image/png;base64," + FileUtils.fileToBase64(file));
                            // jsonArray.length() doubles as the success count, because each
                            // success adds exactly one entry.
                            if (jsonArray.length() + errorCount[0] == pathList.size()) {
                                String s = jsonArray.toString();
                                if (mCompletionHandler != null) {
                                    mCompletionHandler.complete(s);
                                    mCompletionHandler = null;
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // 当压缩过程出现问题时调用
                            Log.e("WebActivity", "onError: ." + e.getMessage());
                            Toast.makeText(getBaseContext(), "图片压缩失败", Toast.LENGTH_SHORT).show();
                            errorCount[0]++;
                            if (jsonArray.length() + errorCount[0] == pathList.size()) {
                                String s = jsonArray.toString();
                                if (mCompletionHandler != null) {
                                    mCompletionHandler.complete(s);
                                    mCompletionHandler = null;
                                }
                            }
                        }
                    }).launch();
        }
        return null;
    }

    /**
     * Resolves a picked image URI to a file path. A cursor result uses the DATA column of the
     * first row, and the text "null" counts as no path. With no cursor it falls back to the URI
     * path if that file exists. Any exception gives null.
     */
    public static String getPicPathByUri(final Activity context, final Uri selectedImage) {
        try {
            final Cursor cursor = context.getContentResolver().query(selectedImage, null, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    final int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    final String path = cursor.getString(idx);
                    // Some providers return the literal string "null" in this column, so it is
                    // treated as no path.
                    return path == null || path.equals("null") ? null : path;
                } finally {
                    cursor.close();
                }
            } else {
                final File file = new File(selectedImage.getPath());
                if (file.exists()) {
                    return file.getAbsolutePath();
                }
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the GPS action does anything here: its "gpsdata" extra completes the pending bridge
     * handler once.
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (intent.getAction().equals("gps_data_broadcast")) {
                String gpsStr = intent.getStringExtra("gpsdata");
                Logger.i("gpsdata", gpsStr);
                if (mCompletionHandler != null) {
                    mCompletionHandler.complete(gpsStr);
                    mCompletionHandler = null;
                }
            }
        }
    };

    //扫码mCompletionHandler
    CompletionHandler<String> mCompletionHandler = null;
    //RFID mCompletionHandler
    CompletionHandler<String> mCompletionHandlerByRfid = null;

    /**
     * Creates the scan helper once; its lifecycle is then forwarded from onResume, onPause, onStop
     * and onDestroy.
     */
    private void initQR() {
        if (qrScanUtil == null) {
            qrScanUtil = new QrScanUtil(this, qrresultListener);
        }
    }

    /**
     * Camera scans: an empty result calls postScanData with "", the marker "ll_zbar_search" calls
     * manualAdd, and any other text completes the pending handler. Hardware scans from device
     * "PDT-APAD-P" go to getAudioPadScan; other devices complete the pending handler.
     */
    private QrScanUtil.QrScanListener qrresultListener = new QrScanUtil.QrScanListener() {
        @Override
        public void onCameraResult(String cameraResult) {
            Log.e("WebActivity", "qrStr =" + cameraResult);
            if (TextUtils.isEmpty(cameraResult)) {
                webView.callHandler("postScanData", new Object[]{""}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String retValue) {
                        Log.d("DsBridge", "postScanData()::" + retValue);
                    }
                });
            } else if ("ll_zbar_search".equals(cameraResult)) {
                webView.callHandler("manualAdd", new Object[]{""}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String retValue) {
                        Log.d("DsBridge", "manualAdd()::" + retValue);
                    }
                });
            } else {
                // type is always 0 here, so this depends only on whether a handler is pending.
                if (mCompletionHandler != null && 0 == type) {
                    mCompletionHandler.complete(cameraResult);
                    mCompletionHandler = null;
                }
            }
        }

        @Override
        public void onScanResult(String scanResult, String deviceName) {
            Log.e("WebActivity", "qrStr =" + scanResult);
            // Results from this one device go straight to the page even when no handler is
            // pending.
            if (deviceName.equals("PDT-APAD-P")) {
                webView.callHandler("getAudioPadScan", new Object[]{scanResult}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String retValue) {
                        Log.d("DsBridge", "getAudioPadScan()::" + retValue);
                    }
                });
            } else if (null != mCompletionHandler) {
                mCompletionHandler.complete(scanResult);
                mCompletionHandler = null;
            }
        }
    };

    /**
     * The scan helper is stopped before the activity's own onStop runs.
     */
    @Override
    protected void onStop() {
        if (null != qrScanUtil) {
            qrScanUtil.onStop();
        }
        super.onStop();
    }

    /**
     * Created lazily by openXF on first use.
     */
    private Speech mSpeech;

    /**
     * Only non-empty speech results complete the pending handler; errors are ignored, so that
     * handler stays pending.
     */
    private void initXF() {
        //讯飞语音识别
        mSpeech = new Speech(this, new OnSpeechListener() {
            @Override
            public void onResult(String results) {
                if (!TextUtils.isEmpty(results) && null != mCompletionHandler) {
                    mCompletionHandler.complete(results);
                    mCompletionHandler = null;
                }
            }

            @Override
            public void onError(SpeechError error) {

            }
        });
    }

    /**
     * Builds the speech helper on first call, then starts recognition; the result arrives through
     * the listener set in initXF.
     */
    public void openXF() {
        if (mSpeech == null) initXF();
        if (null != mSpeech) {
            mSpeech.callSpeech();
        }
    }

    /**
     * Intent for this app's system details settings page, built from the package name.
     */
    public static Intent getAppDetailSettingIntent(Context context) {
        Intent localIntent = new Intent();
        // NEW_TASK lets the intent start from a non-activity context.
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return localIntent;
    }

    /**
     * Returns an AppOpsManager mode for op. On API 19+ it calls the hidden checkOp(int, int,
     * String) by reflection with the calling uid and package. If that fails on API 23+, it uses
     * AppOpsManagerCompat.noteOp with opString and the app's uid.
     */
    public static int checkOp(Context context, int op, String opString) {
        final int version = Build.VERSION.SDK_INT;
        if (version >= 19) {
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
                if (Build.VERSION.SDK_INT >= 23) {
                    return AppOpsManagerCompat.noteOp(context, opString, context.getApplicationInfo().uid, context.getPackageName());
                }
            }
        }
        // Reached below API 19, or when reflection fails on API 19–22.
        return -1;
    }

    /**
     * Stores the single shared pending answer. A handler stored earlier and not yet completed is
     * replaced and will not be called.
     */
    @Override
    public void setCompletionHandler(CompletionHandler<String> handler) {
        mCompletionHandler = handler;
    }

    /**
     * The RFID handler is answered by onWriteTag or onConnect, and cleared by stopScan.
     */
    @Override
    public void setRFIDCompletionHandler(CompletionHandler<String> handler) {
        mCompletionHandlerByRfid = handler;
    }

    /**
     * Calls the page handler addValue with two strings and shows its returned value in a toast.
     */
    public void testCallJS() {
        webView.callHandler("addValue", new Object[]{"Android ", "DSBridge"}, new OnReturnValue<String>() {
            /**
             * @param retValue the return value of js handler
             */
            @Override
            public void onValue(String retValue) {
                Log.e("WebActivity", "call succeed,return value is: " + retValue);
                ToastUtil.toasts(getApplicationContext(), "异步js回调内容：" + retValue);
            }
        });
    }

    @Override
    public void openCamera(int flag, int count) {
        // Mode 1 must be set before selectImage so that picture results go to mCompletionHandler
        // rather than to the file chooser.
        openCarcmeType = 1;
        selectImage(flag, count);
    }

    /**
     * Runs only on RFID PDA models. It rebuilds the beep sound, picks the reader for this model,
     * sets the listener and starts the reader. The connect result comes back later through
     * onConnect; exceptions are logged and swallowed.
     */
    private void initRFID() {
        try {
            if (isRfidPda()) {
                if (null != soundPool) {
                    soundPool.release();
                }
                // One stream at most, on the notification channel; a new beep therefore takes over
                // from one still playing.
                soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
                soundid = soundPool.load(this, R.raw.scan_new, 1);
                rfidHelper = getRfidInstance();
                //关闭单次扫描的声音
                rfidHelper.setBeeperMode(0);
                rfidHelper.setListener(new IRFIDHelper.RXListener() {

                    @Override
                    public void onInventoryTagList(List<String> tagList) {
                    }


                    // Each EPC read is sent to the page on its own through getRfid, with beeps
                    // limited by lastSoundTime.
                    @Override
                    public void onInventoryTag(String epc) {
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - lastSoundTime) >= 10) {
                            lastSoundTime = currentTime;
                            sound();
                        }

                        webView.callHandler("getRfid", new Object[]{epc}, new OnReturnValue<String>() {
                            @Override
                            public void onValue(String retValue) {
                                Log.d("DsBridge", "getRfid()::" + retValue);
                            }
                        });
                    }


                    @Override
                    public void onInventoryTagEnd() {
                    }

                    @Override
                    public void onGetParameters(int index, int value) {

                    }

                    // Answers a pending writeRfid call with "1" or "0", once.
                    @Override
                    public void onWriteTag(boolean isSuccess) {
                        if (mCompletionHandlerByRfid != null) {
                            mCompletionHandlerByRfid.complete(isSuccess ? "1" : "0");
                            mCompletionHandlerByRfid = null;
                        }
                    }

                    // Records whether the reader is ready and answers the pending startInitRfid
                    // call with "1" or "0".
                    @Override
                    public void onConnect(boolean isSuccess) {
                        mIsRfidInitFinished = isSuccess;
                        Log.e("RFID", "rfid初始化完成:");
                        if (mCompletionHandlerByRfid != null) {
                            mCompletionHandlerByRfid.complete(isSuccess ? "1" : "0");
                            mCompletionHandlerByRfid = null;
                        }
                    }

                    @Override
                    public void scanStatus(boolean isSuccess) {
                    }
                    @Override
                    public void onInventoryTagBtTag(HashMap<String, String> map) { }
                    @Override
                    public void onInventoryTagList(ArrayList<HashMap<String, String>> tagList) { }

                });
                rfidHelper.startRFID(this);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 判断是否是rfid的pda
     */
    public boolean isRfidPda() {
        // True for model "PDA", model "C71", or when HycDjRFIDHelper reports its device type.
        if (android.os.Build.MODEL.equals("PDA") || "C71".equals(Build.MODEL) || HycDjRFIDHelper.isDjPDA()) {
            return true;
        }
        return false;
    }

    /**
     * 获取rfid实体类
     */
    private IRFIDHelper getRfidInstance() {
        String model = android.os.Build.MODEL;
        // Maps the model to a reader: "PDA" uses XbRFIDHelper, "C71" uses HycRFIDHelper, a device
        // HycDjRFIDHelper recognizes uses it, and anything else falls back to XbRFIDHelper.
        return "PDA".equals(model) ? XbRFIDHelper.getInstance() : "C71".equals(model) ? HycRFIDHelper.getInstance() : HycDjRFIDHelper.isDjPDA() ? HycDjRFIDHelper.getInstance() : XbRFIDHelper.getInstance();
    }


    @Override
    public void startScan() {
        try {
            if (isRfidPda()) {
                /* 先停止后开始刷新数据 */
                if (mIsRfidScanning) {
                    // A running scan is stopped first so the restart begins a new inventory.
                    rfidHelper.stopScan();
                }
                rfidHelper.startScan();
                // The flag is set only after startScan returns; an exception from the reader, for
                // example before initRFID has run, leaves it false.
                mIsRfidScanning = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void stopScan() {
        try{
            // Does nothing unless a scan is running; it also drops any pending RFID answer.
            if (isRfidPda() && mIsRfidScanning) {
                mCompletionHandlerByRfid = null;
                mIsRfidScanning = false;
                rfidHelper.stopScan();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Returns false until the reader's onConnect reports success.
     */
    @Override
    public boolean isRfidInitFinished() {
        return mIsRfidInitFinished;
    }

    @Override
    public void writeRfid(String epc, List<String> password, boolean isSold, CompletionHandler<String> handler) {
        try {
            if (isRfidPda()) {
                // The EPC must be exactly 32 characters. Otherwise a toast shows and the handler
                // is not stored, so it is never called.
                if (!TextUtils.isEmpty(epc) && epc.length() == 32) {
                    setRFIDCompletionHandler(handler);
                    rfidHelper.writeTagsIsSold(epc, password, isSold);
                } else {
                    ToastUtil.toasts(getApplicationContext(), "EPC数据为空或不足32位:" + epc);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void startInitRfid(CompletionHandler<String> handler) {
        // The handler is stored before initRFID so that the reader's onConnect can answer it.
        mCompletionHandlerByRfid = handler;
        initRFID();
    }

    @Override
    public void releaseRfid() {
        try {
            // Each resource is set to null after release, so repeated calls from the bridge and
            // onDestroy do nothing more.
            if (null != rfidHelper) {
                rfidHelper.stopRFID();
                rfidHelper = null;
            }
            if (null != soundPool) {
                soundPool.release();
                soundPool = null;
            }
            // Also asks DSWebApi to release its own RFID dialog.
            mDSWebApi.releaseRfidDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   /* ----------------------------------rfid方法 end----------------------------------*/


    /* ---------------------------------加载对话框 start ----------------------------------*/
    private DLProgressDialog downloadProgressDialog;
    /**
     * Bridge object created in initView; releaseRfid uses it.
     */
    private DSWebApi mDSWebApi;

    /**
     * Creates the progress dialog once and makes it non-cancelable. A non-empty msg becomes its
     * title, and it is shown only if not already showing.
     */
    @Override
    public void showDLProgressDialog(String msg) {
        if (null == downloadProgressDialog) {
            downloadProgressDialog = new DLProgressDialog(this);
            downloadProgressDialog.setCancelable(false);
            downloadProgressDialog.setMyOnclickListener(new DLProgressDialog.MyOnclickListener() {
                @Override
                public void onCloseClick(View view) {
                    // Closing only drops the reference, so the next show call builds a new dialog.
                    downloadProgressDialog = null;
                }
            });
        }
        if (!TextUtils.isEmpty(msg)) {
            downloadProgressDialog.setTitle(msg);
        }
        if (!downloadProgressDialog.isShowing()) {
            downloadProgressDialog.show();
        }
    }

    /**
     * Progress text replaces the title; it is ignored when no dialog exists or the text is empty.
     */
    @Override
    public void updateDLProgressDialog(String progress) {
        if (null != downloadProgressDialog && !TextUtils.isEmpty(progress)) {
            downloadProgressDialog.setTitle(progress);
        }
    }

    /**
     * Dismisses the dialog and drops it so the next show builds a fresh one.
     */
    @Override
    public void dismissDLProgressDialog() {
        if (null != downloadProgressDialog) {
            downloadProgressDialog.dismiss();
            downloadProgressDialog = null;
        }
    }
    /* ---------------------------------加载对话框 end----------------------------------*/

    /**
     * 播放声音
     */
    private void sound() {
        try {
            Log.i("tag", "播放了声音");
            // Makes sure a sound pool exists, for example when Bluetooth tags arrive and initRFID
            // never ran.
            initSound();
            soundPool.play(soundid, 1, 1, 0, 0, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the pool and loads the beep only when none exists; initRFID replaces the pool on its
     * own.
     */
    private void initSound() {
        if (null == soundPool) {
            soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
            soundid = soundPool.load(this, R.raw.scan_new, 1);
        }

    }

    /**** 打开系统相册*/
    public void startPhoto(int count) {
        // Opens PhotoPicker for up to count photos, without camera, GIFs or preview; request code
        // 233 routes the result to ChosePic.
        PhotoPicker.builder().setPhotoCount(count)
                .setShowCamera(false)
                .setShowGif(false)
                .setPreviewEnabled(false)
                .start(this, 233);
    }


}
