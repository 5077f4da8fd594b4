/*
 * Asks a server whether a newer build of the app exists and, if the user accepts, downloads the
 * APK into the file cache and hands it to the system package installer. A preference read in the
 * constructor picks the transport for both steps: plain HTTP through AsyncHttpUtil, or HTTPS
 * through HttpEngine for the check and the DownLoadTaskHttps worker thread for the download.
 * Control runs from checkUpdate to handleSuccess, then to showUpdateDialog, update, one of the two
 * download methods, and finally the install intent. handleSuccess stores downloadUrl for update to
 * read later, and both download paths drive the shared progressDialog field.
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
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.mibedor.base.util.AsyncHttpUtil;
import com.mibedor.base.util.FileCacheUtil;
import com.mibedor.base.util.FileHelper;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.R;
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

/**
 * 下载安装包
 */

public class DownloadTSApp {

    /**
     * Chooses the transport for both checking and downloading. The constructor sets it from the
     * isHttpss preference, which defaults to true when it was never stored.
     */
    private boolean isHttps=false;
    private ProgressDialog progressDialog;
    /**
     * Filled by handleSuccess from the server reply and read by update, which may rewrite it to
     * https. A retry from the failure dialog reuses the value it last held.
     */
    private String downloadUrl;
    //app  标识
    private final String appNo="mobile_mmp_sports";
    private final String apkName="TopOperate.apk";
    /**
     * Resolved once when the object is built. Both download paths write the APK to this path and
     * install it from there.
     */
    private String filePath=FileCacheUtil.getFileCacheDir()+File.separator+apkName;
    private Context context;
    /**
     * Created without a Looper argument, so it binds to the looper of the constructing thread.
     * Building the object on a thread with no Looper throws. handleSuccess posts the update dialog
     * through this handler.
     */
    private Handler handler = new Handler();
    private Handler myHandler = new Handler(Looper.getMainLooper());
    private String TAG = DownloadTSApp.class.getSimpleName();

    public DownloadTSApp(Context context) {
        // Only an Activity is accepted, because this context is used to show AlertDialogs and
        // ProgressDialogs and to start the installer activity. Any other context fails at once
        // with a RuntimeException.
        if (!(context instanceof Activity)) {
            throw new RuntimeException("context must is instanceof Activity");
        }
        this.context = context;
        isHttps=PreferenceUtils.getPrefBoolean(context,"isHttpss",true);
    }



    /**
     * 检查应用 是否需要更新
     * @param url 更新接口
     */
    public void checkUpdate(String url) {
        //目前是进行http 或者 https 检测更新
        if(isHttps){ //https 请求下载
            checkUpdateHttps(url);
        }else{//http  请求下载
            checkUpdateHttp(url);
        }
    }
    /**
     * http 请求，检查更新
     * @param url
     */
    private void checkUpdateHttp(String url){
        RequestParams params = new RequestParams();
        // Sends the fixed appNo and the literal currentVer 0.1.0 as form parameters.
        params.put("appNo", appNo);
        params.put("currentVer", "0.1.0"); //版本号
        AsyncHttpUtil.post(url, params, checkHandler);
    }
    /**
     * 进行检查版本，https 请求
     * @param url
     */
    public void checkUpdateHttps(String url){
        //参数封装
        Map<String,String> map=new HashMap<String, String>();
        map.put("appNo", appNo);
        map.put("currentVer", "0.1.0"); //版本号
        // Sends the same two values as the HTTP path, packed in a map. The reply reaches
        // handleSuccess through checkListener.
        HttpEngine.getInstance(context).checkVersion(map,checkListener);
    }
    /**
     * Only an object reply is acted on. Array replies and the start, finish and fail callbacks do
     * nothing, so a failed check shows the user no message.
     */
    private AsyncHttpUtil.JsonHttpHandler checkHandler = new AsyncHttpUtil.JsonHttpHandler() {
        @Override
        public void success(JSONObject jsonObject) {
            handleSuccess(jsonObject);
        }

        @Override
        public void success(JSONArray jsonArray) {

        }

        @Override
        public void start(){

        }

        @Override
        public void finish(){

        }

        @Override
        public void fail(Throwable throwable){

        }
    };
    /**
     * https 检测版本更新
     */
    private HttpListener checkListener=new HttpListener<JSONObject>() {
        // HTTPS counterpart of checkHandler; its fail callback likewise does nothing.
        @Override
        public void success(JSONObject jsonObject) {
            handleSuccess(jsonObject);
        }

        @Override
        public void fail(String errorMessage) {

        }
    };

    /**
     * 处理 http 或者 https 更新版本成功的结果
     * @param arg0
     */
    private   void handleSuccess(JSONObject arg0) {
        if (arg0 != null) {
            Log.i(TAG,arg0.toString());
            // Expects a data object holding isUpgrade, upadteURL, latestVersion and versionDesc. A
            // null reply or a missing data object ends here with no dialog.
            JSONObject data = arg0.optJSONObject("data");
            if (data != null) {
                // A missing isUpgrade defaults to 2, so only an explicit 1 offers an update.
                int isUpgrade = data.optInt("isUpgrade",2);
                if(1==isUpgrade){ //有更新
                    downloadUrl = data.optString("upadteURL");
                    final String newVersion=data.optString("latestVersion");
                    final String description = data.optString("versionDesc");
                    // An empty download URL also suppresses the dialog, even when isUpgrade is 1.
                    if (!TextUtils.isEmpty(downloadUrl)) {
                        // Posting through handler shows the dialog on the looper thread that built
                        // this object, whichever thread delivered the reply.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                showUpdateDialog(newVersion,description);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * 显示更新 对话框
     * @param newVersion 新版本号
     * @param description 新版本描述 versionDesc、
     */
    private void showUpdateDialog(String newVersion,String description){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("发现新版本"+ newVersion);
        // The back key cannot close the dialog, so the user must press Download or Exit.
        builder.setCancelable(false);
        StringBuffer msg = new StringBuffer("请更新程序.");
        if (!TextUtils.isEmpty(description)) {
            // Turns each two-character sequence of backslash and n in the server text into a real
            // line break. A description reading a, backslash, n, b therefore shows as two lines.
            msg.append("\n" + description.replace("\\n", "\n"));
        }
        builder.setMessage(msg);
        builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                update();
            }
        });
        builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //仅仅取消更新对话框,不进行后续处理
            }
        });
        builder.create().show();
    }

    /**
     * 根据本地保存的是否加密设置，
     * 加密时将 http 下载地址转换成 https 后进行下载；https 地址不转换成 http
     */
    private void update() {
        if(isHttps){//https 请求下载
            if (!TextUtils.isEmpty(downloadUrl)&&downloadUrl.startsWith("http://")) {
                downloadUrl = downloadUrl.replace("http://", "https://");
            }
            updateHttps();
        }else{
            updateHttp();
        }
    }

    /**
     * 进行 http 请求下载
     */
    private void updateHttp(){
        // An empty cache directory is treated as no SD card, and only a toast is shown.
        if (!TextUtils.isEmpty(FileCacheUtil.getFileCacheDir())) { //检测是否有 sd 卡
            // A dialog left from an earlier attempt is dismissed first, so a retry does not stack
            // two progress dialogs.
            if(progressDialog!=null){
                progressDialog.dismiss();
                progressDialog=null;
            }
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage(context.getString(R.string.ApkDownloadIng));
            progressDialog.setCancelable(false);
            // 100 is a placeholder; onProgress replaces it with the real byte total once that is
            // reported.
            progressDialog.setMax(100);//设置最大值
            progressDialog.setProgress(1);//设置初始进度
            progressDialog.setProgressNumberFormat("");//取消掉分数的显示，比如0/100

            progressDialog.show();

            FileHelper.createFile(filePath);//在特定路径下创建该文件
            AsyncHttpUtil.get(downloadUrl, null, new FileAsyncHttpResponseHandler(new File(filePath)) {
                // Keeps the last reported total so onSuccess can compare it with the number of
                // bytes actually written.
                private int mTotalSize = 0;

                @Override
                public void onProgress(int bytesWritten, int totalSize) {
                    mTotalSize = totalSize;
                    progressDialog.setMax(totalSize);
                    progressDialog.setProgress(bytesWritten);
                    // Integer division by 1024 drops the sub-kilobyte part before the division by
                    // 1024.0. For example, 5,500,000 bytes gives 5371, then 5.245, shown as 5.25M.
                    double sumSize = totalSize / 1024 / 1024.0;
                    double currentSize = bytesWritten / 1024 / 1024.0;
                    progressDialog.setProgressNumberFormat(String.format("%.2fM/%.2fM", currentSize, sumSize));
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, File file) {
                    try {
                        long flength = file.length();
                        // A total of 0 means the size was never reported, and the check is
                        // skipped. A known total that differs from the file length counts as a
                        // failed download, and nothing is installed.
                        if (mTotalSize > 0 && mTotalSize != flength) {
                            showUpdateFailDialog();
                            ToastUtil.toasts(context, context.getString(R.string.ApkDownloadFailAgain));
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(context, context.getString(R.string.DownloadComplete), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, "com.mibedor.operate.fileprovider", file) : Uri.fromFile(file), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }


                @Override
                public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
                    // Report error
                    showUpdateFailDialog();
                    // String.valueOf keeps the toast from failing when the throwable has no
                    // message; the text then reads null.
                    Toast.makeText(context, context.getString(R.string.DownloadFail) + ":" + String.valueOf(throwable.getMessage()), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFinish() {
                    // Runs after both success and failure, so the progress dialog also closes when
                    // onSuccess rejects the file.
                    progressDialog.dismiss();
                }
            });
        } else {
            Toast.makeText(context, context.getString(R.string.NoSDNotUpload), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 进行下载最新应用，https 请求
     */
    private void updateHttps(){
        if (!TextUtils.isEmpty(FileCacheUtil.getFileCacheDir())) {
            // 进度条
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("正在下载安装包...");
            progressDialog.setCancelable(false);
            progressDialog.setMax(100);//设置最大值
            progressDialog.setProgress(1);//设置初始进度
            progressDialog.setProgressNumberFormat("");//取消掉分数的显示，比如0/100
            progressDialog.show();

            // Prepares the target file before the worker thread opens it with RandomAccessFile.
            FileHelper.createFile(filePath, true);//在特定路径下创建该文件
            // The task delivers these callbacks through its own main-looper Handler, so they can
            // touch progressDialog directly.
            new DownLoadTaskHttps(downloadUrl, filePath, new DownloadListener() {
                @Override
                public void onDownloadFail(String errorMsg) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    ToastUtil.toasts(context, "下载失败：" + errorMsg);
                }

                @Override
                public void onDownloadSuccess(String filePath) {
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    //下载完成，安装app
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(context, "com.mibedor.operate.fileprovider", new File(filePath)) : Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
                    context.startActivity(intent);
                }

                @Override
                public void onDownloadProgress(long progresslong, long totallong) {
                    // ProgressDialog takes only int values, so both byte counts are narrowed here.
                    int progress = (int) progresslong;
                    int total = (int) totallong;
                    Log.i(TAG, "progress=" + progresslong + " total=" + totallong);
                    // The max is reset only when the total changes; the first call replaces the
                    // placeholder 100 with the file length.
                    if (progressDialog.getMax() != total) {
                        progressDialog.setMax(total);
                    }
                    progressDialog.setProgress(progress);
                    double sumSize = totallong / 1024 / 1024.0;
                    double currentSize = progresslong / 1024 / 1024.0;
                    // Uses the same megabyte arithmetic as the HTTP path, labelled MB.
                    progressDialog.setProgressNumberFormat(String.format("%.2fMB/%.2fMB", currentSize, sumSize));
                }
            }).start();
        } else {
            Toast.makeText(context, "未检测到SD卡,无法更新", Toast.LENGTH_SHORT).show();
        }
    }
    //下载失败提示
    private void showUpdateFailDialog() {
        // Shown by the HTTP download path after a failure or a size mismatch. Its retry button
        // runs update() again, which repeats the whole download with the stored downloadUrl;
        // cancel just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.ApkDownloadFail));
        builder.setCancelable(false);
        StringBuffer msg = new StringBuffer(context.getString(R.string.CheckNetwork));
        builder.setMessage(msg);
        builder.setPositiveButton(context.getString(R.string.AgainDownload), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                update();
            }
        });
        builder.setNegativeButton(context.getString(R.string.cancle), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //仅仅取消对话框,不进行后续处理
            }
        });
        builder.create().show();
    }


    /**
     * https 网络下载线程
     */
    public class DownLoadTaskHttps extends Thread {

        /**
         * Path handed back to onDownloadSuccess. updateHttps passes in the outer filePath value.
         */
        private String filePath;
        private String url;
        private DownloadListener listener;

        /**
         * Only stores its arguments. Nothing happens until start() runs run() on a new thread.
         */
        public DownLoadTaskHttps(String url, String filePath, DownloadListener listener) {
            this.filePath = filePath;
            this.listener=listener;
            this.url=url;
        }

        /**
         * Byte total taken from Content-Length. getLength sets it before any download starts, and
         * it is sent with every progress message.
         */
        private int fileLength;
        /**
         * Running byte count for this task instance. Each attempt builds a new task, so its
         * progress starts again from 0.
         */
        private int downloadFinish;
        //定义成员变量，是一个handler
        @SuppressLint("HandlerLeak") private Handler handler = new Handler(Looper.getMainLooper()) {

            // Message codes used by this task: 291 is progress, with the total in arg1 and the
            // bytes so far in arg2; 512 means finished; 1024 means a download failure and 1025 a
            // failed length lookup, each with the reason in obj. The Handler is bound to the main
            // looper, so the listener runs on the UI thread while run() stays on the worker
            // thread.
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    //下载进度更新
                    case 291:
                        if (listener != null) {
                            // Puts the two arguments back into (downloaded, total) order for
                            // onDownloadProgress.
                            listener.onDownloadProgress(msg.arg2, msg.arg1);
                        }
                        break;
                    //下载完成,安装该app
                    case 512:
                        if (listener != null) {
                            listener.onDownloadSuccess(filePath);
                        }
                        break;
                    //下载异常 / 获取文件长度失败
                    case 1024:
                    case 1025:
                        if (listener != null) {
                            // Both failure codes reach the same callback; a null reason appears as
                            // the text null.
                            listener.onDownloadFail(String.valueOf(msg.obj));
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        @Override
        public void run() {
            HttpsURLConnection conn = null;
            InputStream is = null;
            RandomAccessFile rwd = null;
            try {
                // Two GET requests are made: getLength reads the size first, and only a positive
                // length lets the real download open a second connection. When getLength fails it
                // has already posted 1025, so run sends nothing more.
                boolean isSuccess = getLength();
                if (isSuccess) {//获取服务器文件长度成功
                    //下载文件
                    URL url = new URL(this.url);
                    conn = (HttpsURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    // With a 15 s connect timeout and a 20 s read timeout, a stalled read ends in
                    // the exception branch with code 1024.
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(20000);
                    File file = new File(filePath);
                    // Any status other than 200 posts 1024 with text such as HTTP 404.
                    if (conn.getResponseCode() == 200) {
                        is = conn.getInputStream();
                        byte[] buf = new byte[1024 * 4];
                        int len = 0;
                        // Mode rwd writes the content of each chunk to storage synchronously, and
                        // writing starts at offset 0.
                        rwd = new RandomAccessFile(file, "rwd");
                        //每次循环去更新进度，downFinish是累加的
                        while ((len = is.read(buf)) != -1) {
                            rwd.write(buf, 0, len);
                            downloadFinish = downloadFinish + len;
                            Message msg = new Message();
                            msg.what = 291;
                            msg.arg1 = fileLength;
                            msg.arg2 = downloadFinish;
                            // Posts one progress message per chunk of up to 4 KB, so an 8 MB file
                            // sends about 2048 messages.
                            handler.sendMessage(msg);
                        }
                        //下载完成了通知一下handler
                        Message msg = new Message();
                        // Sent only after read returns -1, which means the stream ended normally.
                        msg.what = 512;
                        handler.sendMessage(msg);
                    } else {
                        Message msg = new Message();
                        msg.what = 1024;
                        msg.obj = "HTTP " + conn.getResponseCode();
                        handler.sendMessage(msg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception is reported as 1024 with its message. That includes a malformed
                // URL, and a URL whose connection is not HTTPS, which fails the HttpsURLConnection
                // cast.
                Message msg = new Message();
                msg.what = 1024;
                msg.obj=e.getMessage();
                handler.sendMessage(msg);

            } finally {
                // The stream and the file are each closed in a guarded block, so a failure closing
                // one does not skip the other or the disconnect.
                if (is != null) {
                    try {
                        is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (rwd != null) {
                    try {
                        rwd.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }


        //获取文件长度
        private boolean getLength() {
            HttpsURLConnection conn = null;
            boolean isSucess=false;
            try {
                URL url = new URL(this.url);
                conn = (HttpsURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(10000);
                // Starts at -1 so that a non-200 reply, or a response with no Content-Length
                // header (getContentLength returns -1), counts as failure.
                fileLength = -1;
                if (conn.getResponseCode() == 200) {
                    fileLength = conn.getContentLength();
                }
                // A zero or unknown length posts 1025 with a fixed message, so a response with no
                // declared length cannot be downloaded on this path.
                if (fileLength > 0) {
                    isSucess=true;
                } else {
                    Message msg = new Message();
                    msg.what = 1025;
                    msg.obj = "获取文件大小信息失败!";
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Message msg = new Message();
                msg.what = 1025;
                msg.obj =e.getMessage();
                handler.sendMessage(msg);
            } finally {
                if (conn != null) {
                    try {
                        conn.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Returns true only when a positive length was stored in fileLength.
            return isSucess;
        }

    }

}
