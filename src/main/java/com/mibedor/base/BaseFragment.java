/*
 * Base fragment that sends clicks on to the subclass's click(View) and keeps the root view in
 * baseView for subclasses to use.
 */
package com.mibedor.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment 基类：子类在 onCreateView 中给 baseView 赋值并返回。
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected View baseView;

    protected abstract void initView();

    protected abstract void click(View v);

    @Override
    public void onClick(View v) {
        click(v);
    }
}
