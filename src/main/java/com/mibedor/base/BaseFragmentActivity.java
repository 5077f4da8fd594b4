/*
 * Base FragmentActivity that sends each click it listens to on to the subclass's click(View), with
 * a log tag taken from the subclass name.
 */
package com.mibedor.base;

import android.support.v4.app.FragmentActivity;
import android.view.View;

/**
 * FragmentActivity 基类：点击统一转到 click(View)。
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {

    protected String TAG = getClass().getSimpleName();

    protected abstract void initView();

    protected abstract void initTitleView();

    protected abstract void click(View v);

    @Override
    public void onClick(View v) {
        click(v);
    }
}
