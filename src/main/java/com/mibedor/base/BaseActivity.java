/*
 * Base activity that sends each click it listens to on to the subclass's click(View). It also
 * gives subclasses a shared loading dialog, a per-view click throttle, a string emptiness test, a
 * toast helper and a plain activity start. The dialog is created on first use and dismissed in
 * onDestroy.
 */
package com.mibedor.base;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mibedor.base.dialog.CommonProDialog;
import com.mibedor.base.util.ToastUtil;

/**
 * Activity 基类：点击统一转到 click(View)，并提供跳转、防重复点击、加载框和提示。
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener {

    /**
     * Simple name of the runtime subclass, so each subclass logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();

    private CommonProDialog mProgressDialog;
    /**
     * Id and time of the last accepted click; only one view is remembered at a time.
     */
    private int mLastClickId;
    private long mLastClickTime;

    protected abstract void initView();

    protected abstract void initTitleView();

    protected abstract void click(View v);

    @Override
    public void onClick(View v) {
        click(v);
    }

    protected void gotoActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    /**
     * 同一个控件在 time 毫秒内的再次点击无效
     */
    protected boolean isTheButtonCanClick(View v, int time) {
        long now = System.currentTimeMillis();
        // A rejected click does not update the stored time, so the window counts from the last
        // accepted click: with time 500, clicks on one view at 1000 and 1300 ms give true then
        // false, and one at 1600 ms gives true. A click on another view is always accepted and
        // becomes the new reference.
        if (v.getId() == mLastClickId && now - mLastClickTime < time) {
            return false;
        }
        mLastClickId = v.getId();
        mLastClickTime = now;
        return true;
    }

    /**
     * null、空白或 "null" 都算空
     */
    protected boolean isNull(String str) {
        // Trimming first means "  NULL " and "   " both count as empty.
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }

    protected void startProgressDialog() {
        // No dialog is shown for an activity that is already finishing, since its window is going
        // away.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new CommonProDialog(this, "正在加载...");
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    protected void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    protected void showToast(String msg) {
        ToastUtil.toasts(getApplicationContext(), msg);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps a showing dialog from outliving the activity's
        // window.
        dismissProgressDialog();
        super.onDestroy();
    }
}
