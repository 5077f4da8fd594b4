/*
 * Shows a swipeable pager of outfit collocations, and under the current page a horizontal strip of
 * that collocation's item thumbnails. The data comes from intent extras, or, when isApkSkip is
 * set, from CollocationDao lookups by itemCode. onCreate wires the adapter, arrow visibility and a
 * shared pulse animation, then loads the strip for the starting page; the page listener repeats
 * both steps on every page change. mDapeiType and the "deviceType" preference decide whether the
 * strip is built and where taps on thumbnails lead. The public View-taking handlers move between
 * pages and open related screens.
 */
package com.mibedor.operate.activity.collocation;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.R;
import com.mibedor.operate.adapter.collocation.CollocationPagerAdapter;
import com.mibedor.operate.bean.collocation.CollocationMainDto;
import com.mibedor.operate.bean.collocation.ShoeMainDto;
import com.mibedor.operate.db.dao.CollocationDao;
import com.mibedor.operate.utils.collocation.FileUtils;
import com.mibedor.operate.view.collocation.RemoteImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品搭配图片展示
 *
 */
public class CollocationActivity extends CollocationBaseActivity {
    private static final String TAG = "CollocationActivity";
    private String type;// =fromShoes 单品搭配图片来源于鞋子
    private ShoeMainDto shoe;
    private CollocationPagerAdapter pagerAdater;
    private ViewPager viewPager;
    private ArrayList<CollocationMainDto> collocations;
    /**
     * When true, the screen loads its own data by itemCode instead of using the passed list, and
     * shoesAction opens ShoesActivity instead of just finishing.
     */
    private boolean isApkSkip;
    private String itemCode;
    /**
     * Starting page. It is also passed to collocations.get, so it must lie within the list's
     * range.
     */
    private int index;
    /**
     * Refreshed from preferences on each strip load. Taps act only for 0 (detail screens) and 1
     * (QR code screen); any other value makes them do nothing.
     */
    private int deviceType;
    //是否搭配tip模式--
    private int  mDapeiType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.collocation);
        //布局延伸到状态栏和导航栏下
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // Mode switch: 2 turns off the arrow animation, hides the shoe arrows and skips the
        // thumbnail strip; 1 keeps the strip but ignores taps on thumbnail images; 0 is the full
        // behaviour.
        mDapeiType = intent.getIntExtra("INTENT_DAPEI_TYPE",0);
        shoe = (ShoeMainDto) intent.getSerializableExtra("shoe");
        // May be null when the extra is missing, which leads to the "数据为空" toast branch below.
        collocations = (ArrayList<CollocationMainDto>) intent.getSerializableExtra("collocations");
        index = intent.getIntExtra("index", 0);
        isApkSkip = intent.getBooleanExtra("isApkSkip", false);
        itemCode = intent.getStringExtra("itemCode");
        String shoesButtonVisible = intent.getStringExtra("shoesButtonVisible");
        if (isApkSkip) {
            if (TextUtils.isEmpty(itemCode)) {
                Toast.makeText(getApplicationContext(), "获取商品数据出错",
                        Toast.LENGTH_SHORT).show();
                // Returns before the pager and buttons are set up, so only the bare layout stays
                // on screen.
                return;
            }
            // The season number goes into preferences so that later screens using "seasonNo", such
            // as CollocationVideoActivity, look in this item's season folder.
            String seasonNo=CollocationDao.getInstance(getApplicationContext()).getSeasonFormWeb(itemCode);
            if(!TextUtils.isEmpty(seasonNo)){
                PreferenceUtils.setPrefString(getApplicationContext(), "seasonNo",seasonNo);
            }
            // Replaces any list passed in the intent with the collocations stored for itemCode.
            collocations = CollocationDao
                    .getInstance(getApplicationContext()).getShoeCollocations(
                            itemCode);
            List<ShoeMainDto> shoeList = CollocationDao.getInstance(
                    getApplicationContext()).getShoeByProductNo(itemCode);
            // Both the shoe and at least one collocation must be found. Otherwise a dialog that
            // cannot be cancelled tells the user, and its button closes the screen.
            if (shoeList == null || shoeList.size() == 0
                    || collocations == null || collocations.size() == 0) {
                new AlertDialog.Builder(CollocationActivity.this)
                        .setTitle("提示")
                        .setMessage("未找到商品:" + itemCode + ",点击确定返回云店通")
                        .setCancelable(false)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                // Analytics tracking for the dialog click; it does not affect
                                // navigation.
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).show();
                return;
            } else {
                // Only the first matching shoe is used when several share the product number.
                shoe = shoeList.get(0);
            }
        }
        final ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
        final ImageButton shoesButton = (ImageButton) findViewById(R.id.shoesButton);
        if (shoesButtonVisible != null
                && shoesButtonVisible.equals("shoesButtonVisible")) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
        // The shoes button always takes the opposite state of the back button: when one is shown,
        // the other is hidden.
        shoesButton
                .setVisibility(backButton.getVisibility() == View.VISIBLE ? View.GONE
                        : View.VISIBLE);
        // Screens reached by itemCode always show the shoes button, whatever the
        // shoesButtonVisible extra said.
        if (isApkSkip) {
            backButton.setVisibility(View.GONE);
            shoesButton.setVisibility(View.VISIBLE);
        }
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdater = new CollocationPagerAdapter(collocations, shoe, this);
        viewPager.setAdapter(pagerAdater);
        // The page listener is added only later, so the strip for the starting page is loaded
        // explicitly below rather than by a page callback.
        viewPager.setCurrentItem(index);
        if (collocations != null && collocations.size() >= 1) {
            // Throws when index is past the end of the list, because only the list's size is
            // checked.
            CollocationMainDto collocation = collocations.get(index);
            if (type == null || !type.equals("fromShoes")) {
                loadCollocationShoesSuccess(collocation.getMatchNo(),
                        collocation.getBagCode());
            }
            final ImageButton prevCollocationButton = (ImageButton) findViewById(R.id.prevCollocationButton);
            final ImageButton nextCollocationButton = (ImageButton) findViewById(R.id.nextCollocationButton);
            // One fade-in of 3 seconds that repeats in reverse forever, shared by all arrows so
            // they pulse together.
            final Animation animation = new AlphaAnimation(0, 1);
            if(2!=mDapeiType) {
                animation.setDuration(3000);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setRepeatMode(Animation.REVERSE);
                prevCollocationButton.setAnimation(animation);
                nextCollocationButton.setAnimation(animation);
                if (type == null || !type.equals("fromShoes")) {
                    ImageButton prevShoeButton = (ImageButton) findViewById(R.id.prevShoeButton);
                    ImageButton nextShoeButton = (ImageButton) findViewById(R.id.nextShoeButton);
                    prevShoeButton.setAnimation(animation);
                    nextShoeButton.setAnimation(animation);
                }
                animation.start();
            }else{
                findViewById(R.id.prevShoeButton).setVisibility(View.GONE);
                findViewById(R.id.nextShoeButton).setVisibility(View.GONE);
            }
            // A collocation with a non-zero main type hides the shoes button but keeps its space
            // in the layout.
            if (collocation != null && collocation.getMainType() != 0) {
                shoesButton.setVisibility(View.INVISIBLE);
            }
            prevCollocationButton.setVisibility(View.VISIBLE);
            nextCollocationButton.setVisibility(View.VISIBLE);
            // The arrow at each end is hidden and stops pulsing. For example, with 3 collocations
            // and index 2 only the previous arrow shows; with a single collocation both are
            // hidden.
            if (index == 0) {
                prevCollocationButton.setVisibility(View.INVISIBLE);
                prevCollocationButton.setAnimation(null);
            }
            if (index == collocations.size() - 1) {
                nextCollocationButton.setVisibility(View.INVISIBLE);
                nextCollocationButton.setAnimation(null);
            }
            // Each newly selected page gets the same end-of-list rules again and rebuilds the
            // thumbnail strip, unless the type is "fromShoes".
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    prevCollocationButton.setVisibility(View.VISIBLE);
                    nextCollocationButton.setVisibility(View.VISIBLE);
                    // Re-attaches the shared animation, because an earlier end-of-list page may
                    // have removed it from that button.
                    prevCollocationButton.setAnimation(animation);
                    nextCollocationButton.setAnimation(animation);
                    if (arg0 == 0) {
                        prevCollocationButton.setVisibility(View.INVISIBLE);
                        prevCollocationButton.setAnimation(null);
                    }
                    if (arg0 == collocations.size() - 1) {
                        nextCollocationButton.setVisibility(View.INVISIBLE);
                        nextCollocationButton.setAnimation(null);
                    }
                    CollocationMainDto collocation = collocations.get(arg0);
                    if (type == null || !type.equals("fromShoes")) {
                        loadCollocationShoesSuccess(collocation.getMatchNo(), collocation.getBagCode());
                    }

                }
            });
            // For "fromShoes", the strip and the shoe pager are removed from the layout entirely.
            // Strip loading is skipped for this type anyway.
            if (type != null && type.equals("fromShoes")) {// 鞋的相关图片，没有搭配列表
                HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
                ViewGroup viewGroup = (ViewGroup) findViewById(R.id.shoesPager);
                ViewGroup parentViewGroup = (ViewGroup) scrollView.getParent();
                parentViewGroup.removeView(scrollView);
                parentViewGroup.removeView(viewGroup);
            }
        } else {
            Toast.makeText(getApplicationContext(), "数据为空", Toast.LENGTH_SHORT)
                    .show();
        }

    }

    /**
     * Rebuilds the thumbnail strip for the given collocation and hides the home button on device
     * type 1.
     */
    private void loadCollocationShoesSuccess(String collocationID, String bagCode) {
        deviceType = PreferenceUtils.getPrefInt(this, "deviceType",0);
        if(deviceType==1){
            findViewById(R.id.homeButton).setVisibility(View.GONE);
        }
        //获取商品图片
        if(2!=mDapeiType) {
            HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);
            // Scrolls back to the first item so a new collocation's strip starts at the left.
            scrollView.fullScroll(View.FOCUS_LEFT);
            final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
            // Clears the previous page's thumbnails so items do not pile up across page changes.
            linearLayout.removeAllViews();
            // Fetches the collocation's items other than the one matching bagCode; each item adds
            // one inflated row to the strip.
            List<ShoeMainDto> shoes = CollocationDao
                    .getInstance(getApplicationContext())
                    .getCollocationShoesExceptBag(collocationID, bagCode);
            View mView;
            for (int i = 0; i < shoes.size(); i++) {
                final ShoeMainDto shoe = shoes.get(i);
                mView = LayoutInflater
                        .from(this)
                        .inflate(
                                R.layout.layout_collocation_horizontal_item,
                                null);
                linearLayout.addView(mView);
                RemoteImageView iv = (RemoteImageView) mView.findViewById(R.id.iv);
                // Stores the item's position in the strip under the app_name resource id used as a
                // tag key.
                iv.setTag(R.string.app_name, i);
                View ib = mView.findViewById(R.id.ib);
                String imagePath = "item/" + shoe.getSingleShoePic();
                // The collocation directory, "item/" and the picture name are joined without an
                // added separator. For example, picture "a.jpg" becomes the directory string
                // followed by "item/a.jpg".
                iv.setImageUri(FileUtils.getCollocationDir(getApplicationContext())+ imagePath);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        PreferenceUtils.getPrefString(getApplicationContext(), "seasonNo","");
                        // In mode 1 a tap on the image does nothing except the analytics call
                        // below.
                        if (1 == mDapeiType) {
                            //相关商品不支持点击
                        } else {
                            // deviceType 0 opens ShoeCollocationsActivity with the whole shoe
                            // object; 1 opens GoodsQRCodeActivity with only the item code.
                            switch (deviceType) {
                                case 0:
                                    Intent intent = new Intent();
                                    intent.putExtra("shoe", shoe);
                                    intent.setClass(CollocationActivity.this, ShoeCollocationsActivity.class);
                                    startActivity(intent);
                                    break;
                                case 1:
                                    Intent mIntent = new Intent(CollocationActivity.this, GoodsQRCodeActivity.class);
                                    mIntent.putExtra("goodsCode",shoe.getItemCode());
                                    startActivity(mIntent);
                                    break;
                            }
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The item's button ignores mDapeiType. On device type 0 it opens the item's web
                // page through FileUtils; on type 1 it opens the same QR code screen as the image.
                ib.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Log.i(TAG, "shoeProductNo:" + shoe.getItemCode());
                        switch (deviceType) {
                            case 0:
                                FileUtils.gotoWebActivity(CollocationActivity.this, shoe.getItemCode());
                                break;
                            case 1:
                                Intent mIntent = new Intent(CollocationActivity.this, GoodsQRCodeActivity.class);
                                mIntent.putExtra("goodsCode", shoe.getItemCode());
                                startActivity(mIntent);
                                break;
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
    }

    /**
     * 贴士按钮
     *
     * @param v
     */
    public void tipsAction(View v) {
        Intent intent = new Intent();
        // The clicked view's tag must hold an Integer position into collocations; a missing or
        // non-Integer tag throws here.
        CollocationMainDto collocation = collocations.get((Integer) v.getTag());
        intent.putExtra("collocation", collocation);
        intent.setClass(this, TipsActivity.class);
        startActivity(intent);
    }

    /**
     * 返回按钮
     *
     * @param v
     */
    public void backAction(View v) {
        finish();
    }

    /**
     * 鞋子邦按钮
     *
     * @param v
     */
    public void shoesAction(View v) {
        // When opened by itemCode there is no earlier shoes screen to return to, so one is
        // started; otherwise finishing goes back to the caller.
        if (isApkSkip) {// apk跳转
            Intent intenta = new Intent(this, ShoesActivity.class);
            startActivity(intenta);
        } else {
            finish();
        }
    }

    /**
     * 首页按钮,用于单品搭配点进来的
     *
     * @param v
     */
    public void homeAction(View v) {
        Intent intent = new Intent(this, CollocationMainActivity.class);
        // With CLEAR_TOP, if CollocationMainActivity is already in the task, the screens above it
        // are closed instead of stacking a new copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * 上一组按钮
     *
     * @param v
     */
    public void prevCollocationAction(View v) {
        int index = viewPager.getCurrentItem();
        // Wraps around: with 4 collocations, going back from page 0 moves to page 3.
        if (index == 0) {
            viewPager.setCurrentItem(collocations.size() - 1, true);
        } else {
            viewPager.setCurrentItem(index - 1, true);
        }
    }

    /**
     * 下一组按钮
     *
     * @param v
     */
    public void nextCollocationAction(View v) {
        int index = viewPager.getCurrentItem();
        // Wraps around: from the last page it moves to page 0 with a smooth scroll.
        if (index == collocations.size() - 1) {
            viewPager.setCurrentItem(0, true);
        } else {
            viewPager.setCurrentItem(index + 1, true);
        }

    }

    /**
     * 上一只按钮
     *
     * @param v
     */
    public void prevShoeAction(View v) {
    }

    /**
     * 下一只按钮
     *
     * @param v
     */
    public void nextShoeAction(View v) {

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Read-only access to the mode taken from the intent; there is no setter, so it stays fixed
     * for the screen's lifetime.
     */
    public int getDapeiType() {
        return mDapeiType;
    }

}
