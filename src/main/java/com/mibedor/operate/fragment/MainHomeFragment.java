/*
 * Builds the home screen: a title bar showing a logo and a grid of four fixed entries. Each entry
 * opens a web page in WebActivity. onCreateView inflates the layout into baseView and then runs
 * initTitleView, initView and initData in that order. The click listener picks the page by
 * comparing the tapped entry's label with the labels set in initData, then reports the click to
 * Sensors Data analytics.
 */
package com.mibedor.operate.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.base.BaseFragment;
import com.mibedor.operate.R;
import com.mibedor.operate.adapter.HomeAdapter;
import com.mibedor.operate.bean.HomeGridviewBean;
import com.mibedor.operate.constant.UrlConstants;
import com.mibedor.operate.view.TitleBarView;
import com.mibedor.operate.view.webview.WebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 *
 */
public class MainHomeFragment extends BaseFragment {

    private TitleBarView titleBarView;

    private List<HomeGridviewBean> homeGridviewBeans;

    private HomeGridviewBean homeGridviewBean;

    private HomeAdapter adapter;

    private GridView gridView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // baseView must be set before the init methods run, because they all look up views in it.
        baseView = inflater.inflate(R.layout.fragement_main, null);
        initTitleView();
        // initView must run before initData, which attaches the adapter to the gridView found
        // here.
        initView();
        initData();
        return baseView;
    }

    private void initTitleView() {
        titleBarView = ((TitleBarView) baseView.findViewById(R.id.title_bar));
        // The arguments set the visibility of the three parts of the common title. Only the first
        // part is shown.
        titleBarView.setCommonTitle(View.VISIBLE, View.GONE, View.GONE);
        titleBarView.setBtnLeft(R.drawable.main_tile_logo);
    }


    @Override
    protected void initView() {
        gridView = (GridView) baseView.findViewById(R.id.gridview);
        // A transparent selector hides the grid's default press highlight.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(onItemClickListener);
    }

    private void initData() {
        homeGridviewBeans = new ArrayList<HomeGridviewBean>();
        // One field is reused as a builder. Each entry gets a new object, so the list holds four
        // distinct beans.
        homeGridviewBean = new HomeGridviewBean();
        homeGridviewBean.setDrawable(R.drawable.bg_sale_presentation);
        homeGridviewBean.setName("销售月报");
        homeGridviewBeans.add(homeGridviewBean);

        homeGridviewBean = new HomeGridviewBean();
        homeGridviewBean.setDrawable(R.drawable.bg_sale_presentation);
        homeGridviewBean.setName("销售日报");
        homeGridviewBeans.add(homeGridviewBean);

        homeGridviewBean = new HomeGridviewBean();
        homeGridviewBean.setDrawable(R.drawable.bg_sale_manage);
        homeGridviewBean.setName("审核活动");
        homeGridviewBeans.add(homeGridviewBean);

        homeGridviewBean = new HomeGridviewBean();
        homeGridviewBean.setDrawable(R.drawable.bg_sale_presentation);
        homeGridviewBean.setName("创建活动");
        homeGridviewBeans.add(homeGridviewBean);

        // The list order fixes the grid position of each entry, which the click listener resolves
        // through homeGridviewBeans.get(position).
        adapter = new HomeAdapter(getActivity(), homeGridviewBeans);
        gridView.setAdapter(adapter);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        @SensorsDataInstrumented
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Pages are matched by label, not by position, so a label changed in initData must
            // also be changed here. For example, position 1 holds the second label and opens
            // daily_sales/index.html, while an unmatched label opens nothing but is still tracked.
            String name = homeGridviewBeans.get(position).getName();
            if ("销售月报".equals(name)) {
                gotoWebActivity(UrlConstants.getUrl(getActivity(),
                        "mobile_ope_f/html/pages/monthly_sales/index.html"));
            } else if ("销售日报".equals(name)) {
                gotoWebActivity(UrlConstants.getUrl(getActivity(),
                        "mobile_ope_f/html/pages/daily_sales/index.html"));
            } else if ("审核活动".equals(name)) {
                gotoWebActivity(UrlConstants.getUrl(getActivity(),
                        "mobile_ope_f/html/pages/audit_activity/index.html"));
            } else if ("创建活动".equals(name)) {
                gotoWebActivity(UrlConstants.getUrl(getActivity(),
                        "mobile_ope_f/html/pages/create_activity/index.html"));
            }
            // Tracking runs after navigation whether or not a page was opened.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        }


    };

    private void gotoWebActivity(String url) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebActivity.class);
        Bundle extras = new Bundle();
        // These extra keys, including the spelling "web_show_bootom", must match the keys
        // WebActivity reads. Here the page opens without title, bottom bar or loading view, but
        // with the error view.
        extras.putString("web_url", url);
        extras.putBoolean("web_show_title", false);
        extras.putBoolean("web_show_bootom", false);
        extras.putBoolean("web_show_loading", false);
        extras.putBoolean("web_show_error", true);
        intent.putExtras(extras);
        startActivity(intent);
    }

    @Override
    protected void click(View view) {
        // No view ids are handled yet, so every click returns without action.
        switch (view.getId()) {
            default:
                return;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
