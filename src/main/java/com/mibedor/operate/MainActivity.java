/*
 * Hosts four fragment pages in a ViewPager and keeps a row of four bottom tab layouts in step with
 * it. A tab click selects the matching page, and a swipe reports the new page through the
 * page-change listener; both paths reach setButton, which disables the selected tab and re-enables
 * the one before it. At start the activity also runs a version check and exposes its latest
 * instance statically. It quits the app only on a second back press within two seconds.
 */
package com.mibedor.operate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;

import com.mibedor.base.BaseFragmentActivity;
import com.mibedor.base.util.DensityUtil;
import com.mibedor.base.util.Logger;
import com.mibedor.base.util.ToastUtil;
import com.mibedor.operate.adapter.MainViewPagerAdapter;
import com.mibedor.operate.constant.UrlConstants;
import com.mibedor.operate.fragment.MainHomeFragment;
import com.mibedor.operate.fragment.MainPromotionFragment;
import com.mibedor.operate.fragment.MainReportFragment;
import com.mibedor.operate.fragment.MainShopVisitFragment;
import com.mibedor.operate.utils.CheckUpdateUtil;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseFragmentActivity {

    /**
     * These page indexes must match the order in which initData adds fragments to the adapter
     * list: home 0, report 1, promotion 2, shop visit 3.
     */
    private static final int PAGE_HOME = 0;
    private static final int PAGE_REPORT = 1;
    private static final int PAGE_PROMOTION = 2;
    private static final int PAGE_VISIT = 3;
    private ViewPager viewPager;
    private RelativeLayout homeLayout;
    private RelativeLayout reportLayout;
    private RelativeLayout promotionLayout;
    private RelativeLayout visitLayout;
    private MainViewPagerAdapter viewPagerAdapter;
    private View currentButton;
    /**
     * Swipes are handled only in onPageSelected; a position outside 0–3 leaves the tab state
     * unchanged.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (position == PAGE_HOME) {
                setButton(homeLayout);
            } else if (position == PAGE_REPORT) {
                setButton(reportLayout);
            } else if (position == PAGE_PROMOTION) {
                setButton(promotionLayout);
            } else if (position == PAGE_VISIT) {
                setButton(visitLayout);
            }
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    };
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 makes
     * the first press always show the hint.
     */
    long exit = 0;
    private static MainActivity instance;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // initView must run before initData, because initData sets the adapter on the ViewPager
        // that initView looks up.
        initView();
        initData();
        new CheckUpdateUtil(this).checkUpdate(UrlConstants.getUrl(this, "app/checkVersion"));
        instance= this;
        Logger.i(TAG, "29px", DensityUtil.pixelsToDip(this.getApplicationContext(), 29) +
                "");
        Logger.i(TAG, "14px", DensityUtil.pixelsToDip(this.getApplicationContext(), 14) +
                "");
    }
    /**
     * Returns the most recently created instance, or null if onCreate has not yet run in this
     * process.
     */
    public static MainActivity getInstance(){
        return instance;
    }
    @Override
    protected void initTitleView() {
    }

    @Override
    protected void initView() {
        homeLayout = (RelativeLayout) findViewById(R.id.bottom_layout_task);
        reportLayout = (RelativeLayout) findViewById(R.id.bottom_layout_exchange);
        promotionLayout = (RelativeLayout) findViewById(R.id.bottom_layout_me);
        visitLayout = (RelativeLayout) findViewById(R.id.bottom_layout_more);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setOnPageChangeListener(pageChangeListener);
        homeLayout.setOnClickListener(this);
        promotionLayout.setOnClickListener(this);
        reportLayout.setOnClickListener(this);
        visitLayout.setOnClickListener(this);
        // Marks the home tab selected at start, matching the ViewPager's initial page 0.
        setButton(homeLayout);
    }

    private void initData() {
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(new MainHomeFragment());
        fragments.add(new MainReportFragment());
        fragments.add(new MainPromotionFragment());
        fragments.add(new MainShopVisitFragment());
        viewPagerAdapter = new MainViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.setOffscreenPageLimit(0);
    }

    @Override
    protected void click(View v) {
        // The tab is selected here and again in onPageSelected; the second call changes nothing
        // because setButton skips re-enabling when the view ids match.
        setButton(v);
        switch (v.getId()) {
            case R.id.bottom_layout_task:
                viewPager.setCurrentItem(PAGE_HOME);
                break;
            case R.id.bottom_layout_exchange:
                viewPager.setCurrentItem(PAGE_REPORT);
                break;
            case R.id.bottom_layout_me:
                viewPager.setCurrentItem(PAGE_PROMOTION);
                break;
            case R.id.bottom_layout_more:
                viewPager.setCurrentItem(PAGE_VISIT);
                break;
            default:
                break;
        }
    }

    private void setButton(View v) {
        // Compares by id rather than by reference, so selecting the same tab twice leaves it
        // disabled. A disabled view fires no click, so tapping the current tab again does nothing.
        if (currentButton != null && currentButton.getId() != v.getId()) {
            currentButton.setEnabled(true);
        }
        v.setEnabled(false);
        currentButton = v;
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10,000 ms shows the hint and stores 10,000. A press at 11,500
        // differs by 1,500, which is not over 2000, so the app quits. A press at 12,500 instead
        // would show the hint again.
        if (System.currentTimeMillis() - exit > 2000) {
            ToastUtil.toasts(getApplicationContext(), "再按一次退出程序");
            exit = System.currentTimeMillis();
        } else {
            MyApplication.getInstance().quitApp();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
