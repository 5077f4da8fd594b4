/*
 * Funnels web page file-chooser requests into the two-argument openFileChooser hook.
 * onShowFileChooser calls the three-argument form, which drops the capture string and delegates to
 * the two-argument one. The default implementation answers that no file was chosen.
 */
package com.mibedor.operate.view.webview.dsbridge;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页文件选择：宿主重写 openFileChooser(ValueCallback, String)；
 * API 21 起系统调用 onShowFileChooser，这里转给 openFileChooser。
 */
public class DSWebChromeClient extends WebChromeClient {

    /**
     * 未重写时回答"未选文件"
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        uploadMsg.onReceiveValue(null);
    }

    /**
     * Capture is ignored, so overriding only the two-argument form covers both entry points.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        openFileChooser(uploadMsg, acceptType);
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        String[] types = fileChooserParams.getAcceptTypes();
        // Only the first accept type is passed on; a null or empty array becomes an empty string.
        String acceptType = types != null && types.length > 0 && types[0] != null ? types[0] : "";
        openFileChooser(new ValueCallback<Uri>() {
            @Override
            public void onReceiveValue(Uri uri) {
                // A chosen Uri becomes a one-element array; null reports that nothing was chosen.
                filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            }
        }, acceptType, "");
        // Returning true tells the WebView the request is handled, so filePathCallback must then
        // be answered.
        return true;
    }
}
