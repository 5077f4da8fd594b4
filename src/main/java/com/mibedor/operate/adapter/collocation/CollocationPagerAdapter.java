/*
 * Supplies the pages of a ViewPager, one per collocation in the list, each showing that
 * collocation's cover image from local storage or, if the file is missing, a text naming the
 * missing path. A page can also show a shoe thumbnail, a tips button and shoe/bag icons. The
 * constructor reads deviceType and seasonNo from preferences and looks up the matching SeasonMain
 * row once; that row's flags then choose the shoe picture and whether the tips button is shown on
 * every page. instantiateItem inflates, fills and adds each page, and destroyItem removes it. Icon
 * clicks all go through handleIconClick, which uses deviceType to choose where the goods code is
 * opened.
 */
package com.mibedor.operate.adapter.collocation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.base.util.PreferenceUtils;
import com.mibedor.operate.MyApplication;
import com.mibedor.operate.R;
import com.mibedor.operate.activity.collocation.CollocationActivity;
import com.mibedor.operate.activity.collocation.GoodsQRCodeActivity;
import com.mibedor.operate.bean.SeasonMain;
import com.mibedor.operate.bean.collocation.CollocationMainDto;
import com.mibedor.operate.bean.collocation.ShoeMainDto;
import com.mibedor.operate.db.dao.SeasonMainDao;
import com.mibedor.operate.utils.collocation.FileUtils;
import com.mibedor.operate.view.collocation.RemoteImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * 搭配页面滑动照片画廊Adapter
 * <p/>
 * 传入参数: collocations---搭配商品数组
 */
@SuppressLint("InflateParams")
public class CollocationPagerAdapter extends PagerAdapter {
    private static final String TAG = "CollocationPagerAdapter";
    /**
     * Host activity; its getType() decides whether the shoe thumbnail can appear, and it receives
     * tips button clicks.
     */
    private CollocationActivity activity;
    private ArrayList<CollocationMainDto> collocations;
    /**
     * Shoe passed by the caller; it may be null, which only the add button's listener checks for.
     */
    private ShoeMainDto shoe;
    private SeasonMainDao seasonMainDao;
    /**
     * Season row found in the constructor; null when no row has the stored season number, and both
     * flag checks treat null like a flag of 0.
     */
    private SeasonMain seasonMain;
    private RelativeLayout bagRlt;
    /**
     * Reassigned on every instantiateItem call, so these fields hold only the last inflated page's
     * icons; the click listeners use the captured local collocation instead.
     */
    private RelativeLayout shoeRlt;

    private int deviceType;
    private String seasonNo;

    public CollocationPagerAdapter(ArrayList<CollocationMainDto> collocations, ShoeMainDto shoe, CollocationActivity activity) {
        this.collocations = collocations;
        this.shoe = shoe;
        this.activity = activity;
        // Defaults to 0 when unset, which makes handleIconClick open the web page.
        this.deviceType = PreferenceUtils.getPrefInt(activity, "deviceType", 0);
        this.seasonNo = PreferenceUtils.getPrefString(this.activity, "seasonNo", "");
        seasonMainDao = MyApplication.getInstances().getDaoSession()
                .getSeasonMainDao();

        // With the default empty seasonNo this queries for an empty season number, so seasonMain
        // is usually null in that case.
        seasonMain = seasonMainDao.queryBuilder().where(SeasonMainDao.Properties.SeasonNo.eq(seasonNo)).unique();
    }

    @Override
    public int getCount() {
        return collocations.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View mImageLayout = null;

        // Returns null without adding anything only when position is greater than the list size.
        if (collocations.size() < position) {
            return mImageLayout;
        }

        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated without a parent because the view is attached to the container explicitly at
        // the end of this method.
        mImageLayout = inflater.inflate(R.layout.collocation_page, null);

        final RemoteImageView imageView = (RemoteImageView) mImageLayout.findViewById(R.id.imageView);

        final CollocationMainDto collocation = collocations.get(position);

        String imagePath = "collocation/" + collocation.getMatchCoverPic();

        //文件不存在时显示提示文字
        TextView pic_url_tv = (TextView) mImageLayout.findViewById(R.id.pic_url_tv);
        // Existence is tested on the getCollocationDirNoHead form of the path, while the image is
        // loaded from the getCollocationDir form of the same relative path.
        File mFile = new File(FileUtils.getCollocationDirNoHead(inflater.getContext()) + imagePath);
        if (mFile.exists()) {
            pic_url_tv.setVisibility(View.GONE);
            imageView.setImageUri(FileUtils.getCollocationDir(activity.getApplicationContext()) + imagePath);
        } else {
            pic_url_tv.setVisibility(View.VISIBLE);
            // The season number is prefixed only to the displayed message; for seasonNo "S1" and
            // cover "a.jpg" the text reads "S1/collocation/a.jpg图片不存在".
            if (!TextUtils.isEmpty(seasonNo)) {
                imagePath = seasonNo.concat("/").concat(imagePath);
            }
            pic_url_tv.setText(imagePath.concat("图片不存在"));
        }

        /**从鞋详情进入且搭配的鞋不是当前鞋子时,显示鞋子缩略图*/
        RelativeLayout shoeRelativeLayout = (RelativeLayout) mImageLayout.findViewById(R.id.shoeRelativeLayout);
        // The thumbnail can appear only when the activity type is exactly "fromShoes"; a null or
        // any other type hides it.
        if (activity.getType() != null && activity.getType().equals("fromShoes")) {
            //是否当前鞋子
            boolean isCurrShoe = collocation.getShoeCode().equals(shoe.getItemCode());
            if (isCurrShoe) {
                shoeRelativeLayout.setVisibility(View.GONE);
            } else {
                shoeRelativeLayout.setVisibility(View.VISIBLE);
                RemoteImageView shoeImageView = (RemoteImageView) mImageLayout.findViewById(R.id.shoeImageView);

                // Flag value 1 picks the double-shoe picture; any other value, or no season row,
                // picks the single one. imagePath is reused here because the cover path is no
                // longer needed.
                if (seasonMain != null && seasonMain.getDisplay2ndImageFlag() == 1) {
                    imagePath = "item/" + shoe.getDoubleShoePic();
                } else {
                    imagePath = "item/" + shoe.getSingleShoePic();
                }
                // Unlike the cover, the thumbnail is set without checking that the file exists.
                shoeImageView.setImageUri(FileUtils.getCollocationDir(activity.getApplicationContext()) + imagePath);
            }
        } else {
            shoeRelativeLayout.setVisibility(View.GONE);
        }

        /**提示按钮/便签设置*/
        final ImageButton tipsButton = (ImageButton) mImageLayout.findViewById(R.id.tipsButton);
        // The tag carries the page position, so tipsAction can read from the button which page it
        // belongs to.
        tipsButton.setTag(position);
        tipsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.tipsAction(tipsButton);
            }
        });

        /**季节便签配置--DisplayTipFlag(是否显示便签)：0 不显示；1显示*/
        if (seasonMain == null || seasonMain.getDisplayTipFlag() == 0) {
            // INVISIBLE rather than GONE, so the button still takes its space in the layout.
            tipsButton.setVisibility(View.INVISIBLE);
        } else {
            // Fades from transparent to opaque over 1000 ms, repeating forever (-1) and reversing
            // each time, so the button pulses in and out.
            Animation animation = new AlphaAnimation(0, 1);
            animation.setDuration(1000);
            animation.setRepeatCount(-1);
            animation.setRepeatMode(Animation.REVERSE);
            tipsButton.setAnimation(animation);
            animation.start();
        }

        ImageButton addImageButton = (ImageButton) mImageLayout.findViewById(R.id.add_ib);
        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter accepts a null shoe, and in that case the add button does nothing.
                if (null == shoe) {
                    return;
                }
                Log.i(TAG, "shoeProductNo:" + shoe.getItemCode());
                // Opens the adapter's own shoe, whereas the shoe icon below opens the
                // collocation's shoe code.
                handleIconClick(shoe.getItemCode());
            }
        });

        shoeRlt = (RelativeLayout) mImageLayout.findViewById(R.id.shoeRlt);
        bagRlt = (RelativeLayout) mImageLayout.findViewById(R.id.bagRlt);
        shoeRlt.setBackgroundResource(R.mipmap.shoe_icon);
        // A bag code that is empty, the literal "1" or the literal "null" counts as no bag; then
        // bagRlt keeps its layout background and gets no click listener.
        if (!TextUtils.isEmpty(collocation.getBagCode()) && !collocation.getBagCode().equals("1") && !collocation.getBagCode().equals("null")) {
            ImageButton bagImageButton = new ImageButton(activity);
            bagRlt.setBackgroundResource(R.mipmap.bag_icon);
            bagRlt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i(TAG, "bagProductNo:" + collocation.getBagCode());
                    handleIconClick(collocation.getBagCode());
                }
            });
        }
        shoeRlt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "shoeProductNo:" + collocation.getShoeCode());
                handleIconClick(collocation.getShoeCode());
            }
        });

        //主类型为2时隐藏鞋包图标
        if (2 == collocation.getMainType()) {
            bagRlt.setVisibility(View.GONE);
            shoeRlt.setVisibility(View.GONE);
        }

        // The same view is added and returned, so isViewFromObject can match it and destroyItem
        // can remove it.
        container.addView(mImageLayout, 0);
        return mImageLayout;
    }

    /**
     * Uses the View-based overload and casts the container to ViewPager, removing the exact object
     * that instantiateItem returned.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * 货号点击事件处理
     *
     * @param code
     */
    private void handleIconClick(String code) {
        // deviceType 0 opens the code through FileUtils.gotoWebActivity, and 1 starts
        // GoodsQRCodeActivity with the code as extra "goodsCode"; any other value does nothing.
        switch (deviceType) {
            case 0:
                FileUtils.gotoWebActivity(activity, code);
                break;
            case 1:
                Intent mIntent = new Intent(activity, GoodsQRCodeActivity.class);
                mIntent.putExtra("goodsCode", code);
                activity.startActivity(mIntent);
                break;
        }
    }

}
