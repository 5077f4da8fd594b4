/*
 * A DWebView subclass for the DSBridge container that applies the same page settings as the older
 * container. It manages a loading overlay, an error overlay and a history listener. The private
 * WebViewClient installed in init shows the loading overlay on page start and hides it on finish.
 * That client also shows the error overlay on main-page errors and reports each visited-history
 * update. getHandler is overridden so callers get a main-thread handler even before the view is
 * attached.
 */
package com.mibedor.operate.view.webview.dsbridge;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;

import com.mibedor.base.view.LoadingView;
import com.mibedor.operate.view.webview.BLWebErrorView;

import wendu.dsbridge.DWebView;

/**
 * DSBridge 容器的 WebView：页面设置、加载中/加载失败视图和历史变化监听。
 */
public class DSWebView extends DWebView {

    /**
     * Fallback that getHandler returns while the view has no handler of its own.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean loadingEnabled = true;
    private boolean errorEnabled = true;
    private LoadingView loadingView;
    private BLWebErrorView errorView;
    private StateListener stateListener;

    public DSWebView(Context context) {
        super(context);
        init();
    }

    public DSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Setting a different WebViewClient later replaces StateClient and stops the overlays and
        // history events.
        setWebViewClient(new StateClient());
    }

    /**
     * 宿主在视图挂到窗口前取 Handler 交给 DSWebApi，此时先给主线程 Handler
     */
    @Override
    public Handler getHandler() {
        // View.getHandler returns null until the view is attached; e.g. right after construction
        // this returns mainHandler, and once attached it returns the view's own handler.
        Handler handler = super.getHandler();
        return handler != null ? handler : mainHandler;
    }

    /**
     * Disabling hides a visible loading overlay immediately, while re-enabling applies from the
     * next page start.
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
     * Full-size AbsoluteLayout params at 0,0, because WebView lays out its children as an
     * AbsoluteLayout.
     */
    private static AbsoluteLayout.LayoutParams fullScreen() {
        return new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 0);
    }

    public interface StateListener {
        void onHistoryStateChange();
    }

    private class StateClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // A new page start clears an earlier error overlay before any loading overlay appears.
            if (errorView != null) {
                errorView.setVisibility(View.GONE);
            }
            if (loadingEnabled) {
                // Created on first need and kept as a child for reuse on later pages.
                if (loadingView == null) {
                    loadingView = new LoadingView(getContext());
                    loadingView.getLocalTextView().setText("正在加载...");
                    addView(loadingView, fullScreen());
                }
                loadingView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Only the loading overlay is hidden here; an error overlay remains.
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }
        }

        /**
         * 主页面加载失败（API 23 起的重载只对主页面转到这里）
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The error overlay is added on first need and covers the page until the next page
            // start.
            if (errorEnabled) {
                if (errorView == null) {
                    errorView = new BLWebErrorView(getContext());
                    addView(errorView, fullScreen());
                }
                errorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            // Fires on each history update, including reloads.
            if (stateListener != null) {
                stateListener.onHistoryStateChange();
            }
        }
    }
}
