/*
 * Native operations a page can request from its host activity: result callbacks, back navigation,
 * camera, scanning, RFID init/write/release and a download progress dialog.
 */
package com.mibedor.operate.view.webview.dsbridge;

import java.util.List;

import wendu.dsbridge.CompletionHandler;

/**
 * 自定义JS API接口
 */

public interface DSJsApiCallBack {

    /**
     * 设置JS调用的回调，用于把原生结果返回给web
     */
    void setCompletionHandler(CompletionHandler<String> handler);

    void setRFIDCompletionHandler(CompletionHandler<String> handler);

    /**
     * BLDSWebActivity steps back through page history and finishes when there is none.
     */
    void back();
    /**
     * 开启本地相机
     * */
    void openCamera(int flag, int count);

    /**
     * 开始扫描
     */
    void startScan();

    /**
     * 停止扫描
     */
    void stopScan();

    /**
     * RFID是否已初始化
     * @return boolean
     */
    boolean isRfidInitFinished();

    /**
     * 写入标签
     * @param handler    回调
     */
    void writeRfid(String epc, List<String> password, boolean isSold, CompletionHandler<String> handler);

    void startInitRfid(CompletionHandler<String> handler);

    void releaseRfid();

    /**
     * Show, update and dismiss are meant to be called in that order for one dialog.
     */
    void showDLProgressDialog(String title);
    void updateDLProgressDialog(String progress);
    void dismissDLProgressDialog();
}
