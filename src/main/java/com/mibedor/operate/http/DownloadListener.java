/*
 * Download callbacks: the saved file path, bytes read against the total, or a failure message.
 */
package com.mibedor.operate.http;

/**
 * 下载回调监听
 */
public interface DownloadListener
{
    void onDownloadSuccess(String filePath);

    void onDownloadProgress(long sum, long total);

    void onDownloadFail(String msg);
}
