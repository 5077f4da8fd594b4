/*
 * A title bar that inflates view_title_bar into itself and exposes setters for the left image
 * button, the centre title text and the right image button. The constructor looks up the three
 * views once, and every setter writes straight to them. The layout must therefore contain all
 * three ids for the setters to work.
 */
package com.mibedor.operate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.operate.R;

/**
 * 标题栏：左按钮（id title_btn_left）、居中标题、右按钮
 */
public class TitleBarView extends RelativeLayout {

    private ImageView mBtnLeft;
    private TextView mTitle;
    private ImageView mBtnRight;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout to this RelativeLayout, so its views become this bar's
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        mBtnLeft = (ImageView) findViewById(R.id.title_btn_left);
        mTitle = (TextView) findViewById(R.id.title_text);
        mBtnRight = (ImageView) findViewById(R.id.title_btn_right);
    }

    /**
     * 左按钮、标题、右按钮的可见性（View.VISIBLE / View.GONE）
     */
    public void setCommonTitle(int leftVisibility, int titleVisibility, int rightVisibility) {
        // Each argument is a View visibility constant passed straight through; e.g. View.GONE
        // hides a view and frees its space.
        mBtnLeft.setVisibility(leftVisibility);
        mTitle.setVisibility(titleVisibility);
        mBtnRight.setVisibility(rightVisibility);
    }

    /**
     * Replaces the left button's image with the given drawable resource.
     */
    public void setBtnLeft(int resId) {
        mBtnLeft.setImageResource(resId);
    }

    public void setBtnLeftOnclickListener(View.OnClickListener listener) {
        mBtnLeft.setOnClickListener(listener);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    public void setTitleTextColor(int color) {
        mTitle.setTextColor(color);
    }
}
