package com.mibedor.operate.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mibedor.base.BaseFragment;

/**
 * ViewPager 页面 Fragment 基类：setBaseView() 提供布局，随后 initView()、initData()
 */
public abstract class BaseViewPageFragment extends BaseFragment {

    protected abstract View setBaseView();

    protected abstract void initData();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = setBaseView();
        initView();
        initData();
        return baseView;
    }

    @Override
    protected void click(View v) {
    }
}
