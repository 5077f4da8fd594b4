/*
 * Hosts a BLWebView that loads the URL from the "web_url" extra and passes native results back
 * into the page. File inputs from the page reach openFileChooser, which stores one pending
 * ValueCallback in mUploadMessage and launches the camera or the gallery. onActivityResult then
 * compresses the picked image with Luban and hands the compressed file's Uri to that callback.
 * Scan results from QrScanUtil and a "cssdk_common_aticon" broadcast are pushed into the page as
 * javascript: URLs built with escapeJs. The Back key walks the web history before finishing, and
 * the lifecycle callbacks forward to QrScanUtil, unregister the receiver and clear the static
 * instance.
 */
package com.mibedor.operate.view.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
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

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class BLWebActivity extends Activity {

    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Request codes matched in onActivityResult to tell a camera capture from a gallery pick.
     */
    private final static int REQ_CAMERA = 2;
    private final static int REQ_CHOOSE = 3;

    private BLWebView webView;
    private TextView title;
    private ImageButton back;
    /**
     * Pending upload callback; while it is non-null a pick is in progress and new chooser requests
     * are ignored, so each completion path must call onReceiveValue and then reset it to null.
     */
    private ValueCallback<Uri> mUploadMessage;
    private String url;
    private CommonProDialog waitingDialog;
    private int mmp_is_new_layout_flag;
    private QrScanUtil qrScanUtil;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity, so a
     * later instance is not wiped by an earlier one being destroyed.
     */
    public static BLWebActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_blwebview);
        url = getIntent().getStringExtra("web_url");
        // A stored value of 1 forces landscape; the default 0 leaves the orientation unchanged.
        mmp_is_new_layout_flag = PreferenceUtils.getPrefInt(this, "mmp_is_new_layout_flag", 0);
        if (mmp_is_new_layout_flag == 1) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        initView();
        initQR();
        instance = this;
    }

    private void initView() {
        // A "type" extra of 1 hides the native title bar; the page title text is only replaced
        // when a non-empty "title" extra is given.
        if (getIntent().getIntExtra("type", 0) == 1) {
            findViewById(R.id.title_bar).setVisibility(View.GONE);
        }
        // Shown in onPageStarted and cancelled in onPageFinished, so it covers each page load,
        // including redirects loaded through shouldOverrideUrlLoading.
        waitingDialog = new CommonProDialog(this, "正在加载...");
        webView = (BLWebView) findViewById(R.id.bl_webview);
        title = (TextView) findViewById(R.id.title);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title.setText(getIntent().getStringExtra("title"));
        }
        back = (ImageButton) findViewById(R.id.back_button);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        webView.enableLodingView(true);
        webView.enableErrorView(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new BLWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link is loaded in this same WebView, and returning true tells WebView the
                // navigation has been handled here.
                view.loadUrl(url);
                SensorsDataAutoTrackHelper.loadUrl2(view, url);
                return true;
            }

            /**
             * 页面开始加载
             * @param webview 打开页面的 WebView 控件
             * @param url 打开的页面的 Url
             * @param bitmap 打开的页面的 Bitmap Icon
             */
            @Override
            public void onPageStarted(WebView webview, String url, Bitmap bitmap) {
                super.onPageStarted(webview, url, bitmap);
                waitingDialog.show();
            }

            @Override
            public void onPageFinished(WebView webview, String s) {
                super.onPageFinished(webview, s);
                waitingDialog.cancel();
            }
        });

        webView.setWebChromeClient(new BLWebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                super.onProgressChanged(webView, i);
            }

            // Not marked @Override; the one- and three-argument forms both funnel into the
            // two-argument form, so the empty accept type from this form shows the camera/album
            // dialog.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "");

            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                // Requests that arrive while a callback is pending are dropped without answering
                // them.
                if (mUploadMessage == null) {
                    mUploadMessage = uploadMsg;
                    // The accept type is trimmed before matching, so " image/1 " opens the camera
                    // directly; any other value, including "", shows the chooser dialog.
                    if (acceptType.trim().equals("image/1")) {
                        selectImage(1);
                    } else {
                        selectImage(0);
                    }

                }

            }


            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                openFileChooser(uploadMsg, acceptType);
            }

        });
        webView.loadUrl(url);
        SensorsDataAutoTrackHelper.loadUrl2(webView, url);

        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction("cssdk_common_aticon");
        registerReceiver(mScanReceiver, filter);
    }

    // 转义传入 JS 字符串字面量的内容
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r").replace("%", "\\x25");
    }

    /**
     * Forwards the broadcast extra of the same name to the page's getCssdkCommonBack function.
     */
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals("cssdk_common_aticon")) {
                String cssdkCommon = intent.getStringExtra("cssdk_common_aticon");
                String js = "javascript:getCssdkCommonBack('" + escapeJs(cssdkCommon) + "')";
                webView.loadUrl(js);
                SensorsDataAutoTrackHelper.loadUrl2(webView, js);
                Logger.i("cssdkCommon", cssdkCommon);
            }

        }
    };

    /**
     * Creates the scanner only once; later calls, such as the one from back(), do nothing while
     * qrScanUtil is set.
     */
    public void initQR() {
        if (qrScanUtil == null) {
            qrScanUtil = new QrScanUtil(this, qrresultListener);
        }
    }

    private QrScanUtil.QrScanListener qrresultListener = new QrScanUtil.QrScanListener() {
        @Override
        public void onCameraResult(String qrStr) {
            Log.e("WebActivity", "qrStr =" + qrStr);
            PreferenceUtils.getPrefString(getApplicationContext(), "shopNo", "");
            String js = "javascript:getScan2Date('" + escapeJs(qrStr) + "')";
            webView.loadUrl(js);
            SensorsDataAutoTrackHelper.loadUrl2(webView, js);

        }

        @Override
        public void onScanResult(String resultCode, String deviceMode) {

            Log.e("WebActivity", "qrStr =" + resultCode);
            PreferenceUtils.getPrefString(getApplicationContext(), "shopNo", "");
            // Results from the "PDT-APAD-P" device mode go to the page's getAudioPadScan; any
            // other mode uses getScan2Date, the same function the camera result uses.
            if (deviceMode.equals("PDT-APAD-P")) {
                String js = "javascript:getAudioPadScan('" + escapeJs(resultCode) + "')";
                webView.loadUrl(js);
                SensorsDataAutoTrackHelper.loadUrl2(webView, js);
            } else {
                String js = "javascript:getScan2Date('" + escapeJs(resultCode) + "')";
                webView.loadUrl(js);
                SensorsDataAutoTrackHelper.loadUrl2(webView, js);
            }

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results arriving with no pending upload return early, skipping the super call as well.
        if (null == mUploadMessage) {
            return;
        }

        switch (requestCode) {
            case REQ_CAMERA:
                // Success is judged by whether the camera wrote the target file, not by
                // resultCode, so a cancelled capture that left no file answers the page with null.
                File file = new File(imagePaths);
                if (!file.exists()) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                } else {
                    afterOpenCamera();
                }
                break;

            case REQ_CHOOSE:
                // afterChosePic also handles the cancelled case, where the result intent is null.
                afterChosePic(intent);
                break;

        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Returns true only when external storage reports MEDIA_MOUNTED, and shows a toast otherwise.
     */
    public final boolean checkSDcard() {
        boolean flag = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!flag) {
            Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
        }
        return flag;
    }

    /**
     * imagePaths is set by openCarcme and read back in onActivityResult; cameraUri is replaced
     * with the compressed file's Uri on success.
     */
    String imagePaths;
    Uri cameraUri;

    /**
     * Target directory for compressed images; it is assigned only in the chooser dialog's click
     * handler, so a direct camera request (flag 1) uses whatever value it already holds.
     */
    String compressPath = "";

    /**
     * 选择图片
     *
     * @param flag 0 弹出相机/相册选择框，1 直接打开相机
     */
    protected final void selectImage(int flag) {
        if (!checkSDcard()) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
            return;
        }
        if (flag == 0) {

            String[] selectPicTypeStr = {"相机", "相册"};
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            // Cancelling the dialog answers the page with null, which also clears mUploadMessage
            // so later chooser requests are not blocked.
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
                            chosePic();
                            break;
                        default:
                            break;
                    }
                    // This runs after openCarcme or chosePic has started the other activity; their
                    // results arrive later, so compressPath is set by the time compression runs.
                    // chosePic's delFile call, however, sees the value left from an earlier
                    // choice.
                    compressPath = Environment.getExternalStorageDirectory().getPath() + "/" + "ShopOperate" + "/" + "temp";
                    File compressFile = new File(compressPath);
                    if (!compressFile.exists()) {
                        compressFile.mkdirs();
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                }
            }).show();
        } else {
            openCarcme();
        }
    }

    private class ReOnCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        }
    }

    private void openCarcme() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // A millisecond timestamp gives each capture its own file under ShopOperate/temp on
        // external storage.
        imagePaths = Environment.getExternalStorageDirectory().getPath() + "/" + "ShopOperate" + "/temp/" + System.currentTimeMillis() + ".jpg";
        File cameraFile = new File(imagePaths);
        // A missing file gets its parent directories created. A file that already exists is
        // deleted, so the exists check in onActivityResult reflects only the new capture.
        if (!cameraFile.exists()) {
            File path = cameraFile.getParentFile();
            path.mkdirs();
        } else if (cameraFile.exists()) {
            cameraFile.delete();
        }
        // Passing the file Uri as EXTRA_OUTPUT makes the camera write the full image to
        // imagePaths.
        cameraUri = Uri.fromFile((cameraFile));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        startActivityForResult(intent, REQ_CAMERA);
    }

    /**
     * Registers the original photo in the gallery, then compresses it asynchronously into
     * compressPath; ignoreBy(100) lets small images skip compression. The callback is answered
     * from the listener when launch completes, not when this method returns.
     */
    private void afterOpenCamera() {
        // 此处进行压缩处理
        File file = new File(imagePaths);
        if (file.exists()) {
            addImageGallery(file);
            //file path  of the image
            Luban.with(BLWebActivity.this)
                    .load(file.getPath())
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
                    }).launch();    //启动压缩
        }
    }

    /**
     * Inserts a MediaStore row that points at the file's absolute path as a JPEG, so the photo
     * appears in gallery apps.
     */
    private void addImageGallery(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * 选择相册图片
     */

    private void chosePic() {
        FileUtils.delFile(compressPath);
        Intent innerIntent;
        if (Build.VERSION.SDK_INT < 19) {
            innerIntent = new Intent(Intent.ACTION_GET_CONTENT);
            innerIntent.setType("image/*");
        } else {
            innerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        }
        Intent wrapperIntent = Intent.createChooser(innerIntent, null);
        BLWebActivity.this.startActivityForResult(wrapperIntent, REQ_CHOOSE);
    }

    /**
     * Always returns null; the result reaches the page only through mUploadMessage. A null intent,
     * an unresolved path or an unsupported extension each answer the page with null at once.
     */
    private Uri afterChosePic(Intent intent) {
        if (intent == null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
            return null;
        }
        String imgPath = getPicPathByUri(this, intent.getData());
        if (imgPath == null) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
            return null;
        }
        // The extension check is case-sensitive per variant: "a.JPG" passes, but "a.Jpg" matches
        // none of the six suffixes and is rejected with a toast.
        if (!imgPath.endsWith(".png") && !imgPath.endsWith(".PNG") && !imgPath.endsWith(".jpg") && !imgPath.endsWith(".JPG") && !imgPath.endsWith(".jpeg") && !imgPath.endsWith(".JPEG")) {
            Toast.makeText(this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        } else {
            Luban.with(this)
                    .load(imgPath)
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
                    }).launch();    //启动压缩
        }
        return null;
    }

    /**
     * Reads the DATA column of the first row for the Uri, treating a null or literal "null" value
     * as no path. If the query returns no cursor, the Uri's path is used directly when that file
     * exists. Any exception yields null.
     */
    public static String getPicPathByUri(Activity context, Uri originaluri) {
        String path = null;
        try {
            Cursor cursor = context.getContentResolver().query(originaluri, null, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    path = cursor.getString(idx);
                } finally {
                    cursor.close();
                }
                if (path != null && !path.equals("null")) {
                    return path;
                }
                return null;
            } else {
                File f = new File(originaluri.getPath());
                if (f.exists()) {
                    path = f.getAbsolutePath();
                    return path;
                } else {
                    return null;
                }
            }

        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Steps back in web history when possible and otherwise closes the activity.
     */
    public void back() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            initQR();
        } else {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        int keyCode = event.getKeyCode();
        // The back key is consumed for both down and up, but back() runs only on ACTION_UP, so one
        // press navigates once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                back();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * The scanner follows the activity's onResume, onPause, onStop and onDestroy calls.
     */
    @Override
    protected void onResume() {
        super.onResume();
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
        unregisterReceiver(mScanReceiver);
        if (instance == this) {
            instance = null;
        }
        if (qrScanUtil != null) {
            qrScanUtil.onDestroy();
        }

    }
}
