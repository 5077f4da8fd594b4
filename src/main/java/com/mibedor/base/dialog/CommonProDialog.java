/*
 * Untitled dialog that shows a LoadingView with the given message and stays open on touches
 * outside it.
 */
package com.mibedor.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.mibedor.base.view.LoadingView;

/**
 * 通用加载对话框
 */
public class CommonProDialog extends Dialog {

    public CommonProDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LoadingView loadingView = new LoadingView(context);
        loadingView.getLocalTextView().setText(message);
        setContentView(loadingView);
        // Outside touches do not close it; the back key still can, as the Dialog default stays
        // cancelable.
        setCanceledOnTouchOutside(false);
    }
}
