/*
 * OkHttp callback that streams a download body into the file at filePath and reports the outcome
 * to a DownloadListener. onResponse writes the file in save, then posts SuccessRunnable or
 * FailRunnable to the main looper. onFailure posts FailRunnable with the exception's message.
 * Progress from save reaches the listener directly on the OkHttp callback thread, while success
 * and failure reach it on the main thread.
 */
package com.mibedor.operate.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mibedor.base.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 *
 * 文件下载回调
 */
public class MyDownloadListener implements Callback {
    private DownloadListener mDownloadListener;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private static final String TAG = MyDownloadListener.class.getSimpleName();
    private String filePath;

    public MyDownloadListener(DownloadListener downloadListener, String filePath) {
        mDownloadListener = downloadListener;
        this.filePath = filePath;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        String msg = "下载失败";
        // Falls back to the default message when the exception has no text.
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            Logger.d(TAG, e.getMessage());
            msg = e.getMessage();
        }
        mHandler.post(new FailRunnable(msg));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // save runs only for 2xx responses; any other status closes the response and reports
        // failure.
        if (response.isSuccessful() && save(response)) {
            mHandler.post(new SuccessRunnable());
        } else {
            response.close();
            mHandler.post(new FailRunnable("下载失败"));
        }
    }

    private boolean save(Response response) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;
        boolean isSuccess = false;
        try {
            is = response.body().byteStream();
            // OkHttp gives -1 here when the length is unknown, and that value is passed on as the
            // total.
            long total = response.body().contentLength();
            File file = new File(filePath);
            fos = new FileOutputStream(file);
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // sum counts bytes written so far and grows by up to 2048 per read, e.g. 2048,
                // 4096, then the last partial chunk.
                mDownloadListener.onDownloadProgress((int) sum, (int) total);
            }
            fos.flush();
            // Reached only if every read and write succeeded; any exception skips it and leaves
            // the result false.
            isSuccess = true;
        } catch (Exception e) {
        } finally {
            try {
                if (is != null)
                    is.close();
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                // A failed close also reports the download as failed.
                isSuccess = false;
            }
        }
        return isSuccess;
    }

    class SuccessRunnable implements Runnable {
        @Override
        public void run() {
            if (mDownloadListener != null) {
                mDownloadListener.onDownloadSuccess(filePath);
            }
        }
    }

    class FailRunnable implements Runnable {
        private String error;

        public FailRunnable(String error) {
            this.error = error;
        }

        @Override
        public void run() {
            if (mDownloadListener != null) {
                mDownloadListener.onDownloadFail(error);
            }
        }
    }
}
