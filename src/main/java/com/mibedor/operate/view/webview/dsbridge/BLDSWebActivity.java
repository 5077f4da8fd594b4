/*
 * Hosts a DSWebView page loaded from the "web_url" extra and answers its native requests through
 * DSJsApiCallBack, with a DSWebApi object registered as the JavaScript bridge. Scan results reach
 * the page in two ways: the QrScanUtil listener completes the handler stored by
 * setCompletionHandler (or, for one device name, calls the page's getAudioPadScan handler), and a
 * broadcast receiver pushes a JavaScript call into the page. File inputs go through
 * openFileChooser, which holds one pending ValueCallback and starts the camera or the gallery.
 * onActivityResult then compresses the image with Luban before answering that callback. Lifecycle
 * methods forward to QrScanUtil, and onDestroy unregisters the receiver that initView registered.
 */
package com.mibedor.operate.view.webview.dsbridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.base.dialog.CommonProDialog;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.utils.FileUtils;
import com.mibedor.operate.utils.QrScanUtil;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import wendu.dsbridge.CompletionHandler;
import wendu.dsbridge.OnReturnValue;

public class BLDSWebActivity extends Activity implements DSJsApiCallBack {

    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * 打开相机:请求码
     */
    private static final int REQ_CAMERA = 2;
    /**
     * 打开相册:请求码
     */
    private static final int REQ_CHOOSE = 3;
    /**
     * Page address from the "web_url" extra, read in onCreate before initView loads it.
     */
    private String url;
    private DSWebView webView;
    private ImageButton back;
    private TextView title;
    private QrScanUtil qrScanUtil;

    /**
     * The page's pending file-chooser callback. openFileChooser ignores new requests while it is
     * set, so every path that answers it also sets it back to null to let the next chooser
     * through.
     */
    private ValueCallback<Uri> mUploadMessage;
    private CommonProDialog waitingDialog;

    /**
     * Set in onCreate to the most recently created instance of this activity, and cleared when
     * that instance is destroyed.
     */
    public static BLDSWebActivity instance = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_bldswebview);
        // Must be read before initView, which loads this URL.
        url = getIntent().getStringExtra("web_url");
        initView();
        initQR();
        // Assigned after setup, replacing any earlier instance's reference.
        instance = this;
    }


    /**
     * @Description: 初始化界面组件
     */

    private void initView() {
        // A "type" extra of 1 hides the title bar; any other value, or a missing extra (default
        // 0), keeps it.
        if (getIntent().getIntExtra("type", 0) == 1) {
            findViewById(R.id.title_bar).setVisibility(View.GONE);
        }
        waitingDialog = new CommonProDialog(this, "正在加载...");
        webView = (DSWebView) findViewById(R.id.bl_webview);
        title = (TextView) findViewById(R.id.title);
        // The layout's default title stays unless the extra is non-empty.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title.setText(getIntent().getStringExtra("title"));
        }
        back = (ImageButton) findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        webView.enableLodingView(true);
        webView.enableErrorView(true);
        webView.setVerticalScrollBarEnabled(false);


        webView.setWebChromeClient(new DSWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Accepts a request only when none is pending; later ones are dropped without being
            // answered. An accept type of "image/1" (after trimming) opens the camera directly,
            // and anything else, including the empty type from the one-argument form, shows the
            // camera/gallery menu.
            @Override
            public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
                if (mUploadMessage == null) {
                    mUploadMessage = uploadMsg;
                    if (acceptType.trim().equals("image/1")) {
                        selectImage(1);
                    } else {
                        selectImage(0);
                    }
                }
            }


            // Overload without an accept type; forwarding "" means the menu is shown.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");
            }

            // The capture argument is ignored; only the accept type decides.
            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }


        });
        // Registered under a null namespace, so the page calls DSWebApi's methods without a
        // prefix.
        webView.addJavascriptObject(new DSWebApi(this, webView.getHandler()), null);

        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);

        //注册广播，接收扫描结果数据

        IntentFilter filter = new IntentFilter();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        filter.addAction("cssdk_common_aticon");
        registerReceiver(mScanReceiver, filter);

    }

    /**
     * @Description 接收扫描结果数据的广播
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("cssdk_common_aticon")) {
                String cssdkCommon = intent.getStringExtra("cssdk_common_aticon");
                // The payload goes into a single-quoted JS literal, so it is escaped first; for
                // example it's becomes 'it\'s'. If the extra is missing, escapeJs returns null and
                // the concatenation puts the text null inside the quotes.
                String js = "javascript:getCssdkCommonBack('" + escapeJs(cssdkCommon) + "')";
                webView.loadUrl(js);
                SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                Logger.i("cssdkCommon", cssdkCommon);
            }
        }
    };

    /**
     * 转义字符串，使其可安全放入单引号包裹的JS字符串中
     */
    private static String escapeJs(String value) {
        // Null passes through unchanged; callers must accept it.
        if (value == null) {
            return null;
        }
        // Backslashes are replaced first: if the quote were escaped first, its new backslash would
        // then be doubled, and a'b would become a\\'b instead of a\'b. % becomes the JS escape
        // \x25, which the literal still reads as %, so no raw % reaches the javascript: URL.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25");
    }


    /**
     * @Description: 初始化二维码
     */
    public void initQR() {
        // Created lazily. Repeated calls, such as the one in back(), keep the existing scanner.
        if (qrScanUtil == null) {
            qrScanUtil = new QrScanUtil(this, qrresultListener);
        }
    }

    private QrScanUtil.QrScanListener qrresultListener = new QrScanUtil.QrScanListener() {
        @Override
        public void onCameraResult(String cameraResult) {

            Log.e("WebActivity", "qrStr =" + cameraResult);
            PreferenceUtils.getPrefString(getApplicationContext(), "shopNo", "");
            // The handler is one-shot. Clearing it stops a later scan from completing the same JS
            // call again, and a result that arrives with no handler is dropped.
            if (mCompletionHandler != null) {
                mCompletionHandler.complete(cameraResult);
                mCompletionHandler = null;
            }
        }

        @Override
        public void onScanResult(String scanResult, String deviceName) {
            Log.e("WebActivity", "qrStr =" + scanResult);
            PreferenceUtils.getPrefString(getApplicationContext(), "shopNo", "");
            // Scans from this device are pushed to the page's getAudioPadScan handler instead, and
            // the stored completion handler stays pending.
            if (deviceName.equals("PDT-APAD-P")) {
                webView.callHandler("getAudioPadScan", new Object[]{scanResult}, new OnReturnValue<String>() {
                    @Override
                    public void onValue(String retValue) {
                        Log.d("DsBridge", "getAudioPadScan()::" + retValue);
                    }
                });
            } else {
                if (mCompletionHandler != null) {
                    mCompletionHandler.complete(scanResult);
                    mCompletionHandler = null;
                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results that arrive with no pending chooser return before super is called.
        if (null == mUploadMessage)
            return;
        // resultCode is not checked here; whether the file exists decides the outcome. openCarcme
        // removes any old file first, so a cancelled capture leaves no file and the page gets
        // null.
        if (requestCode == REQ_CAMERA) {
            File vFile = new File(imagePaths);
            if (!vFile.exists()) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            } else {
                // 通知相册更新
                afterOpenCamera();
            }
        } else if (requestCode == REQ_CHOOSE) {
            // afterChosePic handles a null intent from a cancelled pick.
            afterChosePic(intent);
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    public final boolean checkSDcard() {
        // Returns false and shows a toast when external storage is not mounted.
        boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!flag) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * Dismissing the menu without choosing answers null, so the page is not left waiting and the
     * next chooser is not blocked.
     */
    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (null != mUploadMessage) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    /**
     * Type 0 shows the camera/gallery menu, and any other value opens the camera directly. Without
     * mounted storage the pending callback is answered with null.
     */
    protected final void selectImage(int type) {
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
                    // Item 0 is the camera and item 1 is the gallery, matching the order of
                    // selectPicTypeStr.
                    switch (which) {
                        // 相机
                        case 0:
                            openCarcme();
                            break;

                        // 相册
                        case 1:
                            chosePic();
                            break;
                    }
                    // This runs right after the capture or pick is started, before its result
                    // returns. When the menu is skipped (type other than 0), compressPath keeps
                    // its previous value, which is initially empty.
                    compressPath = Environment.getExternalStorageDirectory()
                            .getPath() + "/ShopClient/temp";
                    File folder = new File(compressPath);
                    if (!folder.exists()) {
                        folder.mkdirs();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).show();
        } else {
            openCarcme();
        }

    }

    /**
     * Set by openCarcme and read again by onActivityResult and afterOpenCamera, so it must still
     * hold when the camera returns.
     */
    String imagePaths;

    /**
     * @Title: openCarcme
     * @Description: 打开相机拍照
     * @return: void
     */
    private void openCarcme() {
        // The file is named by the current time in milliseconds, e.g.
        // .../ShopClient/temp/<millis>.jpg.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        imagePaths = Environment.getExternalStorageDirectory().getPath()
                + "/ShopClient/temp/" + System.currentTimeMillis()
                + ".jpg";
        File vFile = new File(imagePaths);

        // 目录不存在则创建，已有同名文件则删除
        if (!vFile.exists()) {
            // A missing file means its directory may be missing too, so the directory is created
            // for the camera to write into.
            File vDirPath = vFile.getParentFile();
            vDirPath.mkdirs();
        } else if (vFile.exists()) {
            // A leftover file with the same name is deleted so it cannot be taken for a new
            // capture.
            vFile.delete();
        }
        // EXTRA_OUTPUT makes the camera write the full image to this file, so the returned
        // intent's data is not used.
        cameraUri = Uri.fromFile(vFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQ_CAMERA);
    }

    /**
     * First the capture target, then overwritten with the compressed file's URI.
     */
    Uri cameraUri;

    /**
     * Target directory for Luban output. It is also passed to FileUtils.delFile before a gallery
     * pick.
     */
    String compressPath = "";

    /**
     * @Title: afterOpenCamera
     * @Description: 通知相册更新并压缩图片
     * @return: void
     */
    private void afterOpenCamera() {
        // Checks the file again before using it.
        final File f = new File(imagePaths);
        if (f.exists()) {
            // Registers the capture in MediaStore so it appears in the gallery.
            addImageGallery(f);
            // ignoreBy(100) is Luban's size threshold in KB; smaller images are passed through
            // uncompressed.
            Luban.with(this)
                    .load(f.getPath())
                    .ignoreBy(100)
                    .setTargetDir(compressPath)
                    .setCompressListener(new OnCompressListener() { //设置回调
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // 压缩成功后，返回压缩后的图片文件
                            cameraUri = Uri.fromFile(file);
                            // On success the page gets the compressed file's URI, and on error it
                            // gets null; both outcomes reset the pending callback.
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

    /**
     * Inserts a MediaStore row holding the file path and a JPEG MIME type; the returned URI is not
     * kept.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * @Title: chosePic
     * @Description: 从相册选择图片
     * @return: void
     */
    @SuppressLint("InlinedApi")
    private void chosePic() {

        FileUtils.delFile(compressPath);
        Intent innerIntent;
        if (Build.VERSION.SDK_INT < 19) {
            innerIntent = new Intent(Intent.ACTION_GET_CONTENT); //"android.intent.action.GET_CONTENT"
            innerIntent.setType("image/*");
        } else {
            innerIntent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        // Wrapped in a chooser with no title.
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        startActivityForResult(wrapperIntent, REQ_CHOOSE);
    }

    /**
     * @param data
     * @return: Uri
     * @Title: afterChosePic
     * @Description: 处理相册选择的图片并压缩
     */
    private Uri afterChosePic(Intent data) {

        // A null intent means the pick was cancelled, so the page gets null.
        if (data == null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
            return null;
        }
        // 应为所点击的图片可能会来自第三方程序，但是它所返回的Intent中带的data是Uri类型的而不是一个file对象
        Uri uri = data.getData();
        // Null when no file path can be resolved from the Uri.
        String path = getPicPathByUri(this, uri);
        if (path == null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
            return null;
        }
        // Only these six exact suffixes pass, so photo.Jpg is rejected because the mixed-case form
        // is not listed.
        if (!path.endsWith(".png") && !path.endsWith(".PNG") && !path.endsWith(".jpg") && !path.endsWith(".JPG") && !path.endsWith(".jpeg") && !path.endsWith(".JPEG")) {
            Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
            return null;
        }

        // Same compression and answer handling as afterOpenCamera.
        Luban.with(this)
                .load(path)
                .ignoreBy(100)
                .setTargetDir(compressPath)
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后，返回压缩后的图片文件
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

        // Always returns null; the result reaches the page asynchronously through mUploadMessage.
        return null;
    }

    /**
     * Queries every column and reads the MediaStore DATA path from the first row. When the query
     * returns no cursor, it falls back to the Uri's own path if that file exists. Any exception
     * yields null.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String getPicPathByUri(Activity context, Uri selectedImage) {
        try {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(selectedImage,
                    null, null, null, null);
            if (cursor != null) {
                String picturePath = null;
                try {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // columnIndex is -1 when the provider has no such column, and an empty cursor
                    // fails moveToFirst; both leave the path null.
                    if (cursor.moveToFirst() && columnIndex >= 0) {
                        picturePath = cursor.getString(columnIndex);
                    }
                } finally {
                    // Closed in finally so the cursor is released even if reading fails.
                    cursor.close();
                }
                // The literal text "null" is also treated as no path.
                if (picturePath != null && !picturePath.equals("null")) {
                    return picturePath;
                } else
                    return null;
            } else {
                File file = new File(selectedImage.getPath());
                if (file.exists()) {
                    return file.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }


    /**
     * Set from the bridge and completed once by the scan listener. A second setCompletionHandler
     * replaces a pending handler without answering it.
     */
    CompletionHandler<String> mCompletionHandler = null;

    @Override
    public void setCompletionHandler(CompletionHandler<String> handler) {
        mCompletionHandler = handler;
    }

    @Override
    public void back() {
        // Steps back through page history first and closes the activity only when there is none.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            initQR();
        } else {
            finish();
        }
    }

    /**
     * This and the following RFID, camera, scan and progress-dialog methods have empty bodies
     * here, so those bridge calls do nothing in this activity.
     */
    @Override
    public void setRFIDCompletionHandler(CompletionHandler<String> handler) {

    }

    @Override
    public void openCamera(int flag, int count) {

    }

    @Override
    public void startScan() {

    }

    @Override
    public void stopScan() {

    }


    @Override
    public boolean isRfidInitFinished() {
        // Always reports true.
        return true;
    }

    @Override
    public void writeRfid(String epc, List<String> password, boolean isSold, CompletionHandler<String> handler) {

    }

    @Override
    public void startInitRfid(CompletionHandler<String> handler) {

    }

    @Override
    public void releaseRfid() {

    }

    @Override
    public void showDLProgressDialog(String msg) {

    }

    @Override
    public void updateDLProgressDialog(String progress) {

    }

    @Override
    public void dismissDLProgressDialog() {

    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // back() runs once per press, on release; the key is consumed so super does not close too.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                back();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded to the scanner when it exists.
        if (qrScanUtil != null) {
            qrScanUtil.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (qrScanUtil != null) {
            qrScanUtil.onPause();

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (qrScanUtil != null) {
            qrScanUtil.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initView.
        unregisterReceiver(mScanReceiver);
        // Cleared only while it still points to this instance, so a newer instance's reference is
        // kept.
        if (instance == this) {
            instance = null;
        }
        if (qrScanUtil != null) {
            qrScanUtil.onDestroy();
        }
    }
}
