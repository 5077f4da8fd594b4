/*
 * Asks a server whether a newer build of this app exists and, if so, takes the user through
 * download and install. checkUpdate picks an HTTPS or plain HTTP request from a flag read once in
 * the constructor, and both replies end in handleSuccess, which stores the download URL and shows
 * a dialog that cannot be dismissed. Choosing download calls update, which branches on the same
 * flag: HTTP uses an async file handler, while HTTPS runs the DownLoadTaskHttps thread, whose
 * handler relays progress, success and failure onto the main looper. Both paths write the fixed
 * filePath and then launch the package installer. The instance needs an Activity, and downloadUrl
 * must have been set by a check before update runs.
 */
package com.mibedor.operate.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.base.util.AsyncHttpUtil;
import com.mibedor.base.util.FileCacheUtil;
import com.mibedor.base.util.FileHelper;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.SystemUtils;
import com.mibedor.operate.MyApplication;
import com.mibedor.operate.http.DownloadListener;
import com.mibedor.operate.http.HttpEngine;
import com.mibedor.operate.http.HttpListener;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class CheckUpdateUtil {

    /**
     * Sent as the appNo parameter in both kinds of check request, so the server knows which app is
     * asking.
     */
    private final String appNo = "mobile_mps";

    private String TAG = CheckUpdateUtil.class.getSimpleName();

    /**
     * 进度条
     */
    private ProgressDialog progressDialog;

    /**
     * Fixed target path, built once at construction. Both download paths write it and both install
     * intents read it, so each download overwrites the previous package.
     */
    private String filePath = FileCacheUtil.getFileCacheDir() + File.separator + "belleoperate.apk";
    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds this
     * object; handleSuccess posts the update dialog through it.
     */
    private Handler handler = new Handler();
    private Handler myHandler = new Handler(Looper.getMainLooper());

    /**
     * Written only by handleSuccess from the server reply and read by update. It stays null until
     * a check has offered an upgrade.
     */
    private String downloadUrl;
    private Context context;

    /**
     * Chooses the network path for both the check and the download. It is read once, so changing
     * the preference later does not affect an existing instance.
     */
    private boolean isHttps = false;

    /**
     * Dialogs are built on this context, so anything but an Activity is rejected at once with a
     * RuntimeException. The preference defaults to true when it was never written.
     */
    public CheckUpdateUtil(Context context) {

        if (context instanceof Activity) {
            this.context = context;
        } else {
            throw new RuntimeException("context must is instanceof Activity");
        }

        //判断是否手动切换过https
        isHttps = PreferenceUtils.getPrefBoolean(context, "isHttpss", true);

    }

    /**
     * 检查更新
     */
    public void checkUpdate(String url) {
        if (isHttps) {
            checkUpdateHttps(url);
        } else {
            checkUpdateHttp(url);
        }
    }

    private void checkUpdateHttp(String url) {
        // The suffix is removed wherever it appears, so a version name such as "1.2.3build" is
        // sent as "1.2.3"; a null or empty name is sent unchanged.
        String version = SystemUtils.getVersionName(context);
        RequestParams params = new RequestParams();
        params.put("appNo", appNo);
        //把版本号中的build去掉和服务端的版本号进行比较
        if (!TextUtils.isEmpty(version)) {
            if (version.contains("build")) {
                version = version.replace("build", "");
            }
        }
        params.put("currentVer", version);
        // The JSON reply reaches checkHandler, which passes only object replies on to
        // handleSuccess.
        AsyncHttpUtil.post(url, params, checkHandler);
    }

    public void checkUpdateHttps(String url) {
        String version = SystemUtils.getVersionName(context);
        Map<String, String> params = new HashMap<String, String>();
        params.put("appNo", appNo);
        //把版本号中的build去掉和服务端的版本号进行比较
        if (!TextUtils.isEmpty(version)) {
            if (version.contains("build")) {
                version = version.replace("build", "");
            }
        }
        params.put("currentVer", version);
        // HttpEngine reports the result to checkListener; the request and the trimming are the
        // same as on the HTTP path.
        HttpEngine.getInstance(context).checkVersion(params, checkListener);

    }

    /**
     * https 检查更新回调
     */
    private HttpListener checkListener = new HttpListener<JSONObject>() {

        @Override
        public void success(JSONObject data) {
            // Only success acts. fail is empty, so a failed HTTPS check leaves the app running
            // with no prompt and no log.
            handleSuccess(data);
        }

        @Override
        public void fail(String msg) {

        }
    };

    /**
     * http检查更新回调
     */
    private AsyncHttpUtil.JsonHttpHandler checkHandler = new AsyncHttpUtil.JsonHttpHandler() {

        @Override
        public void success(JSONObject data) {
            // Array replies, start, finish and failure are all ignored, so only a JSON object
            // reply can lead to an update prompt.
            handleSuccess(data);
        }

        @Override
        public void success(JSONArray data) {
        }

        @Override
        public void start() {

        }

        @Override
        public void finish() {

        }

        @Override
        public void fail(Throwable e) {

        }

    };


    /**
     * 更新处理
     *
     * @param response
     */
    private void handleSuccess(JSONObject response) {
        // A null reply, or one without a "data" object, is ignored without any message.
        if (response != null) {
            Log.i(TAG, response.toString());
            JSONObject obj = response.optJSONObject("data");
            if (obj == null) {
                return;
            }
            // optInt yields 0 when the key is missing or not numeric, so any value other than
            // exactly 1 means no update is offered.
            int isUpdate = obj.optInt("isUpgrade");
            if (isUpdate == 1) {
                // The URL is read from the key spelled exactly "upadteURL", and the reply must use
                // that spelling.
                downloadUrl = obj.optString("upadteURL");
                final String newVersion = obj.optString("latestVersion");
                final String description = obj.optString("versionDesc");
                // An empty URL suppresses the dialog even when isUpgrade is 1, so update never
                // runs without a URL to fetch.
                if (!TextUtils.isEmpty(downloadUrl)) {
                    // Posting moves dialog creation off the network callback and onto the looper
                    // that handler was bound to in the constructor.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            showUpdateDialog(newVersion, description);
                        }
                    });
                }
            }
        }
    }

    /**
     * 显示更新提示框
     *
     * @param newVersion
     * @param description
     */
    private void showUpdateDialog(String newVersion, String description) {
        // The dialog cannot be cancelled and offers only download or quit, so the user cannot keep
        // using the current version.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("发现新版本" + newVersion);
        builder.setCancelable(false);
        StringBuffer msg = new StringBuffer("请更新程序.");
        if (!TextUtils.isEmpty(description)) {
            // The server may send the two characters backslash and n. For example, "Fix A\\nFix B"
            // is shown as two lines.
            msg.append("\n" + description.replace("\\n", "\n"));
        }
        builder.setMessage(msg);
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                update();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                // Declining the update ends the app through the application singleton.
                MyApplication.getInstance().quitApp();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.create().show();
    }

    private void update() {
        if (isHttps) {
            //Http切换Https下载
            if (!TextUtils.isEmpty(downloadUrl) && downloadUrl.startsWith("http://")) {
                downloadUrl = downloadUrl.replace("http://", "https://");
            }
            updateHttps();
        } else {
            updateHttp();
        }
    }

    private void updateHttp() {
        // An empty cache directory means there is nowhere to save, so a toast is shown and no
        // request is made.
        if (!TextUtils.isEmpty(FileCacheUtil.getFileCacheDir())) {//存在扩展卡才执行更新
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在下载安装包...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Prepares the target file before the response handler starts writing the body into
            // it.
            FileHelper.createFile(filePath, true);

            // FileAsyncHttpResponseHandler streams the body into filePath and calls onProgress,
            // then onSuccess or onFailure, then onFinish.
            AsyncHttpUtil.get(downloadUrl, null, new FileAsyncHttpResponseHandler(new File(filePath)) {


                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {
                    Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //android 7以上用 FileProvider
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // This authority must match the FileProvider declared in the manifest,
                            // and the file must lie under one of its configured paths, or
                            // getUriForFile throws and the catch branch runs.
                            Uri apkUri = FileProvider.getUriForFile(context, "com.mibedor.operate.fileprovider", new File(filePath));
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            context.startActivity(intent);
                        } else {
                            //android 10以下
                            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                            context.startActivity(intent);
                            MyApplication.getInstance().quitApp();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // When launching the installer fails, Android 10 and later get a prompt
                        // leading to the unknown-sources settings; earlier releases simply quit.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            //android 10以上
                            showAlert(context, "安装权限", "需要打开允许安装未知来源，请去设置中开启此权限", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    toInstallPermissionSettingIntent();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            });
                        } else {
                            //android 10以下
                            MyApplication.getInstance().quitApp();
                        }
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    // A failure only shows a toast; the progress dialog is closed in onFinish.
                    Toast.makeText(context, "下载失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    // Runs after both success and failure, so the dialog never stays open once the
                    // request ends.
                    progressDialog.dismiss();
                }

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    Log.i(TAG, "bytesWritten=" + bytesWritten + " totalSize=" + totalSize);
                    // The maximum is reset on every callback from the reported total, so the bar
                    // scales to the real size.
                    progressDialog.setMax(totalSize);
                    progressDialog.setProgress(bytesWritten);
                }
            });
        } else {
            Toast.makeText(context, "未检测到SD卡,无法更新", Toast.LENGTH_SHORT).show();
        }
    }

    private void showAutoDeviceAuthDialog() {

        // Dismissed first so the failure dialog is not hidden behind a progress bar that can no
        // longer move.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("提示");
        builder.setMessage("下载失败，请检查应用【文件存储权限】是否已开启！");
        // The only button quits, so a failed HTTPS download always ends the app.
        builder.setPositiveButton("退出", new DialogInterface.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(DialogInterface dialog, int which) {
                MyApplication.getInstance().quitApp();
                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    private void updateHttps() {

        if (!TextUtils.isEmpty(FileCacheUtil.getFileCacheDir())) {//存在扩展卡才执行更新


            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在下载安装包...");
            progressDialog.setCancelable(false);

            // A placeholder scale of 100 with progress 1 shows some movement before the first
            // callback, which replaces it with the real byte total; the blank number format hides
            // the placeholder figures.
            progressDialog.setMax(100);//总大小，一开始确定不对，后面下载中回调里会改
            progressDialog.setProgress(1);//进度
            progressDialog.setProgressNumberFormat("");
            progressDialog.show();

            FileHelper.createFile(filePath, true);

            // The listener methods run on the main looper because DownLoadTaskHttps sends every
            // event through its main-looper handler.
            new DownLoadTaskHttps(downloadUrl, filePath, new DownloadListener() {
                @Override
                public void onDownloadSuccess(String filePath) {
                    //进行安装操作
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            //android 7以上用 FileProvider
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            Uri apkUri = FileProvider.getUriForFile(context, "com.mibedor.operate.fileprovider", new File(filePath));
                            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                            context.startActivity(intent);
                            // The dialog is closed here only. The other branches either quit the
                            // app or show the permission alert over it.
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        } else {
                            intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                            context.startActivity(intent);
                            MyApplication.getInstance().quitApp();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            //android 10以上
                            showAlert(context, "安装权限", "需要打开允许安装未知来源，请去设置中开启此权限", new DialogInterface.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(DialogInterface dialog, int which) {
                                    toInstallPermissionSettingIntent();
                                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                }
                            });
                        } else {
                            //android 10以下
                            MyApplication.getInstance().quitApp();
                        }
                    }
                }

                @Override
                public void onDownloadFail(String msg) {
                    // Covers both a failed size probe and a failed body download, since the task's
                    // handler maps both to onDownloadFail.
                    showAutoDeviceAuthDialog();
                }

                @SuppressLint("DefaultLocale")
                @Override
                public void onDownloadProgress(long progress, long total) {
                    Log.i(TAG, "progress=" + progress + " total=" + total);
                    // The maximum is changed only when the total differs. total is cast to int,
                    // which matches the int length the task reports.
                    if (progressDialog.getMax() != (int) total) {
                        progressDialog.setMax((int) total);
                    }
                    progressDialog.setProgress((int) progress);
                    // Whole kilobytes are taken first, then MB as a double. For example, total
                    // 5242880 gives 5120 KB and then 5.00; progress 1572864 gives 1536 KB and then
                    // 1.50, shown as "1.50MB/5.00MB".
                    double totalM = total / 1024L / 1024.0;
                    double progressM = progress / 1024L / 1024.0;
                    progressDialog.setProgressNumberFormat(String.format("%.2fMB/%.2fMB", progressM, totalM));
                }
            }).start();
        } else {
            Toast.makeText(context, "未检测到SD卡,无法更新", Toast.LENGTH_SHORT).show();
        }
    }

    private void toInstallPermissionSettingIntent() {
        // Does nothing below Android 10. Otherwise it opens the unknown-sources screen for this
        // package and quits, so the user must restart and check again after allowing installs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Uri packageURI = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
            context.startActivity(intent);
            MyApplication.getInstance().quitApp();
        }
    }

    /**
     * The single button cannot be avoided because cancelling is off, so the given listener is the
     * only way to leave the dialog.
     */
    public static void showAlert(Context context, String title, String message, DialogInterface.OnClickListener onClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", onClickListener);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * Makes two requests: getLength first probes Content-Length, then run streams the body with a
     * second GET. Every result becomes a Message on a main-looper handler, so the listener is
     * always called on the UI thread and never on this worker thread.
     */
    public class DownLoadTaskHttps extends Thread {

        /**
         * Each what code below maps to one branch of handleMessage; the fail and init codes take
         * the same branch.
         */
        private static final int MSG_DOWNLOAD_PROGRESS = 291;
        private static final int MSG_DOWNLOAD_SUCCESS = 512;
        private static final int MSG_DOWNLOAD_FAIL = 1024;
        private static final int MSG_DOWNLOAD_INIT = 1025;

        /**
         * Holds fileLength, set by getLength, and downloadFinish, the byte count that run adds up.
         */
        private DownloadListener listener;

        // 下载文件保存路径
        private String filePath;
        //记录下载文件总长
        private int fileLength;
        // 记录下载的总长
        private int downloadFinish;
        private String url;

        public DownLoadTaskHttps(String url, String filePath, DownloadListener listener) {
            this.filePath = filePath;
            this.listener = listener;
            this.url = url;
        }

        @SuppressLint("HandlerLeak")
        private Handler handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {

                switch (msg.what) {
                    case MSG_DOWNLOAD_PROGRESS:

                        if (listener != null) {
                            listener.onDownloadProgress(msg.arg2, msg.arg1);
                        }

                        break;
                    case MSG_DOWNLOAD_SUCCESS:

                        if (listener != null) {
                            listener.onDownloadSuccess(filePath);
                        }

                        break;
                    case MSG_DOWNLOAD_FAIL:
                    // Probe and download failures both reach onDownloadFail with msg.obj as text.
                    // A null exception message arrives as the string "null" through
                    // String.valueOf.
                    case MSG_DOWNLOAD_INIT:

                        if (listener != null) {
                            listener.onDownloadFail(String.valueOf(msg.obj));
                        }

                        break;
                }

            }

        };

        @Override
        public void run() {
            // The body is fetched only if the probe returned a positive length. On failure,
            // getLength has already posted its message, so run posts nothing more.
            boolean isSuccess = getLength();
            HttpsURLConnection conn = null;
            if (isSuccess) {
                try {
                    URL url = new URL(this.url);
                    conn = (HttpsURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // Connecting has 15 seconds, and each read may wait up to 20 seconds for data.
                    conn.setConnectTimeout(15 * 1000);
                    conn.setReadTimeout(20 * 1000);
                    File fileDir = new File(filePath);
                    if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {

                        InputStream inStream = conn.getInputStream();
                        RandomAccessFile rwd = null;
                        try {
                            byte[] buffer = new byte[1024 * 4];
                            int len;
                            // Mode "rwd" writes each chunk's content straight to the device before
                            // write returns. Writing starts at offset 0.
                            rwd = new RandomAccessFile(fileDir, "rwd");
                            while ((len = inStream.read(buffer)) != -1) {
                                rwd.write(buffer, 0, len);
                                // Each read returns at most 4096 bytes, so a 1 MiB file sends at
                                // least 256 progress messages.
                                downloadFinish += len;

                                Message msg = new Message();
                                msg.what = MSG_DOWNLOAD_PROGRESS;
                                msg.arg1 = fileLength;
                                msg.arg2 = downloadFinish;
                                handler.sendMessage(msg);
                            }
                        } finally {
                            // The nested finally closes the input stream even if closing the file
                            // throws.
                            try {
                                if (rwd != null) {
                                    rwd.close();
                                }
                            } finally {
                                inStream.close();
                            }
                        }

                        // Success is posted only after both streams are closed, so the installer
                        // never reads a file that is still being written.
                        Message msg = new Message();
                        msg.what = MSG_DOWNLOAD_SUCCESS;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = MSG_DOWNLOAD_FAIL;
                        // A non-200 status is reported as its numeric code in text form, for
                        // example "404".
                        msg.obj = String.valueOf(conn.getResponseCode());
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Message msg = new Message();
                    msg.what = MSG_DOWNLOAD_FAIL;
                    msg.obj = e.getMessage();
                    handler.sendMessage(msg);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }


        /**
         * Opens a separate GET only to read the length. Anything other than status 200, or a
         * length of zero or below (getContentLength returns -1 when the header is missing or too
         * big for an int), posts an init message and returns false.
         */
        private boolean getLength() {
            boolean isSucess = true;
            HttpsURLConnection conn = null;
            try {
                URL url = new URL(this.url);
                conn = (HttpsURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10 * 1000);
                this.fileLength = -1;

                if (conn.getResponseCode() == HttpsURLConnection.HTTP_OK) {
                    this.fileLength = conn.getContentLength();
                }

                if (this.fileLength <= 0) {
                    Message msg = new Message();
                    msg.what = MSG_DOWNLOAD_INIT;
                    msg.obj = "获取文件大小信息失败!";
                    handler.sendMessage(msg);
                    isSucess = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSucess = false;
                Message msg = new Message();
                msg.what = MSG_DOWNLOAD_INIT;
                msg.obj = e.getMessage();
                handler.sendMessage(msg);
            } finally {
                // Disconnect is wrapped so a failure while closing cannot replace the result
                // already chosen.
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return isSucess;
        }

    }

}
