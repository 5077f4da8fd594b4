/*
 * A WebView for the older page container. It enables JavaScript and DOM storage, shows loading and
 * error overlays as child views, reports history changes, and exposes a JS object under JS_NAME.
 * The BLWebViewClient installed in init drives the package-private onPageStarted, onPageFinished,
 * onPageError and onHistoryChanged callbacks. JsApi methods are invoked off the main thread, so
 * each one posts through toHost to the main looper. There, the hook name selects the matching
 * method on the hosting activity.
 */
package com.mibedor.operate.view.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.mibedor.base.view.LoadingView;

/**
 * 旧版（2.0）H5 容器的 WebView：加载中/加载失败视图、历史变化监听，
 * 以及页面调用宿主 WebActivity 的 JS 对象 window.android（JS_NAME）。
 */
public class BLWebView extends WebView {

    /**
     * 页面里 JS 对象的名字
     */
    public static final String JS_NAME = "android";

    /**
     * Main-looper handler that toHost uses to move JS calls onto the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Both overlays start enabled; the enable methods can switch them off and hide any overlay
     * already shown.
     */
    private boolean loadingEnabled = true;
    private boolean errorEnabled = true;
    private LoadingView loadingView;
    private BLWebErrorView errorView;
    private StateListener stateListener;

    public BLWebView(Context context) {
        super(context);
        init();
    }

    public BLWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Installed here so page events reach the callbacks below; a replacement client that does
        // not call the BLWebViewClient super methods stops the overlays and history events.
        setWebViewClient(new BLWebViewClient(getContext()));
        addJavascriptInterface(new JsApi(), JS_NAME);
    }

    /**
     * Disabling hides the loading overlay at once, while enabling only takes effect from the next
     * page start.
     */
    public void enableLodingView(boolean enable) {
        loadingEnabled = enable;
        if (!enable && loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    public void enableErrorView(boolean enable) {
        errorEnabled = enable;
        if (!enable && errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Clears any earlier error overlay, then adds the loading overlay once and reuses it for later
     * pages.
     */
    void onPageStarted() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (loadingEnabled) {
            if (loadingView == null) {
                loadingView = new LoadingView(getContext());
                loadingView.getLocalTextView().setText("正在加载...");
                addView(loadingView, fullScreen());
            }
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides only the loading overlay; an error overlay, if shown, stays visible.
     */
    void onPageFinished() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The error overlay is created on the first failure and added full-size on top of the page; it
     * stays until the next page start.
     */
    void onPageError() {
        if (errorEnabled) {
            if (errorView == null) {
                errorView = new BLWebErrorView(getContext());
                addView(errorView, fullScreen());
            }
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called on every visited-history update, reloads included.
     */
    void onHistoryChanged() {
        if (stateListener != null) {
            stateListener.onHistoryStateChange();
        }
    }

    /**
     * WebView extends AbsoluteLayout, so overlays need AbsoluteLayout params; match-parent at
     * position 0,0 fills the view.
     */
    private static AbsoluteLayout.LayoutParams fullScreen() {
        return new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
    }

    public interface StateListener {
        void onHistoryStateChange();
    }

    /**
     * 页面可调用的宿主方法；在主线程转给 WebActivity（back 也可转给 BLWebActivity）
     */
    public class JsApi {

        @JavascriptInterface
        public void openXF() {
            toHost("openXF", 0, 0, null, null);
        }

        @JavascriptInterface
        public void openCamera(int sign, int count) {
            toHost("openCamera", sign, count, null, null);
        }

        @JavascriptInterface
        public void startPhoto(int count) {
            toHost("startPhoto", count, 0, null, null);
        }

        @JavascriptInterface
        public void selectImage(int type, int count) {
            toHost("selectImage", type, count, null, null);
        }

        /**
         * Only this hook carries strings; its int arguments are passed as 0.
         */
        @JavascriptInterface
        public void umsPayResult(String orderId, String jsonData) {
            toHost("umsPayResult", 0, 0, orderId, jsonData);
        }

        @JavascriptInterface
        public void back() {
            toHost("back", 0, 0, null, null);
        }

        @JavascriptInterface
        public void getNetworkMsg() {
            toHost("getNetworkMsg", 0, 0, null, null);
        }
    }

    /**
     * Packs every JS call into a hook name, two ints and two strings, so one Runnable shape can
     * dispatch all of them on the main thread.
     */
    private void toHost(final String hook, final int a, final int b, final String s1, final String s2) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Context host = getContext();
                // A BLWebActivity host handles back here first; if that host is also a
                // WebActivity, the switch below calls back on it as well.
                if (host instanceof BLWebActivity && "back".equals(hook)) {
                    ((BLWebActivity) host).back();
                }
                // Any other host context drops the call without effect.
                if (!(host instanceof WebActivity)) {
                    return;
                }
                WebActivity webActivity = (WebActivity) host;
                // Hook names with no matching case do nothing.
                switch (hook) {
                    case "openXF":
                        webActivity.openXF();
                        break;
                    case "openCamera":
                        webActivity.openCamera(a, b);
                        break;
                    case "startPhoto":
                        webActivity.startPhoto(a);
                        break;
                    case "selectImage":
                        webActivity.selectImage(a, b);
                        break;
                    case "umsPayResult":
                        webActivity.umsPayResult(s1, s2);
                        break;
                    case "back":
                        webActivity.back();
                        break;
                    case "getNetworkMsg":
                        webActivity.getNetworkMsg();
                        break;
                }
            }
        });
    }
}
