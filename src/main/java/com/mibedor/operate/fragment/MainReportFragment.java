/*
 * Report tab, a BaseViewPageFragment that inflates the shared fragment_main_inventory layout and
 * shows the tab title in its title bar. It has no data loading.
 */
package com.mibedor.operate.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.mibedor.operate.R;
import com.mibedor.operate.view.TitleBarView;

/**
 * 报表
 */
public class MainReportFragment extends BaseViewPageFragment {

    private TitleBarView titleBarView;

    @Override
    protected View setBaseView() {
        // Uses the same layout as the promotion and shop-visit tabs, which provides the title_bar
        // view.
        return LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_main_inventory, null);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        titleBarView = (TitleBarView) baseView.findViewById(R.id.title_bar);
        // Only the middle part of the common title is shown, carrying the tab text.
        titleBarView.setCommonTitle(View.GONE, View.VISIBLE, View.GONE);
        titleBarView.setTitleText("报表");
    }

}
