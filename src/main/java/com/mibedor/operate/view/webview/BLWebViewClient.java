/*
 * A WebViewClient that forwards page start, page finish, main-page errors and history updates to
 * the package-private callbacks of BLWebView. Every override calls super first. It then forwards
 * only when the WebView is a BLWebView, so other WebViews get just the default behaviour.
 */
package com.mibedor.operate.view.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * BLWebView 的页面状态：加载中、加载失败和历史变化交给 BLWebView。子类重写时须调 super。
 */
public class BLWebViewClient extends WebViewClient {

    public BLWebViewClient(Context context) {
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Other WebView types receive only the default behaviour.
        if (view instanceof BLWebView) {
            ((BLWebView) view).onPageStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (view instanceof BLWebView) {
            ((BLWebView) view).onPageFinished();
        }
    }

    /**
     * 主页面加载失败（API 23 起的重载只对主页面转到这里）
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Every error reported through this overload shows the error overlay, subject to
        // BLWebView's errorEnabled flag.
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (view instanceof BLWebView) {
            ((BLWebView) view).onPageError();
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        // Forwarded for reloads too, since isReload is not checked.
        if (view instanceof BLWebView) {
            ((BLWebView) view).onHistoryChanged();
        }
    }
}
