package com.mibedor.operate.view.webview.nfc;

/**
 * NfcInit 读取 NFC 标签的回调
 */
public interface NfcCallBack {

    /**
     * 发现标签，开始读取
     */
    void onNfcStart();

    /**
     * @param itemCode 标签中的商品编码
     */
    void onNfcSuccess(String itemCode);

    void onNfcError(String message);
}
