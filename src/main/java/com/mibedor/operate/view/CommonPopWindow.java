/*
 * Wraps a PopupWindow built from a layout resource through a fluent Builder. The Builder collects
 * the layout, size, animation, background, dimming settings and a child-view callback.
 * build(context) hands them to the private constructor, which inflates the layout and creates the
 * window. The constructor then lets the callback wire up child views before the popup is shown.
 * showAsBottom can dim the host Activity's window, and the dismiss listener set in the constructor
 * restores full opacity.
 */
package com.mibedor.operate.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 封装：newBuilder() 配置，build() 后显示
 */
public class CommonPopWindow {

    private final PopupWindow mPopupWindow;
    private final Context mContext;
    private final boolean mIsBackgroundDark;
    /**
     * Alpha applied to the host window while the popup is shown; it is used only when
     * mIsBackgroundDark is set.
     */
    private final float mBackgroundAlpha;

    /**
     * 弹窗内容创建后回调，用于初始化子控件
     */
    public interface ViewClickListener {
        void getChildView(PopupWindow popupWindow, View view, int layoutResId);
    }

    private CommonPopWindow(Context context, Builder builder) {
        mContext = context;
        mIsBackgroundDark = builder.mIsBackgroundDark;
        mBackgroundAlpha = builder.mBackgroundAlpha;
        // Inflated without a parent, so the popup size comes from the builder's width and height;
        // setView must have been called first, since the id otherwise stays 0.
        View contentView = LayoutInflater.from(context).inflate(builder.mLayoutResId, null);
        mPopupWindow = new PopupWindow(contentView, builder.mWidth, builder.mHeight);
        // Zero means no style was given, which leaves the PopupWindow's default animation in
        // place.
        if (builder.mAnimationStyle != 0) {
            mPopupWindow.setAnimationStyle(builder.mAnimationStyle);
        }
        if (builder.mBackgroundDrawable != null) {
            mPopupWindow.setBackgroundDrawable(builder.mBackgroundDrawable);
        }
        // Resets the window to fully opaque on every dismiss, even when dimming was never enabled.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
        // Called once during construction, before any show, so child views can be looked up and
        // given listeners.
        if (builder.mListener != null) {
            builder.mListener.getChildView(mPopupWindow, contentView, builder.mLayoutResId);
        }
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * 从底部弹出
     */
    public void showAsBottom(View anchorView) {
        // Dims before showing; e.g. an alpha of 0.5 halves the opacity of the Activity window
        // behind the popup.
        if (mIsBackgroundDark) {
            setWindowAlpha(mBackgroundAlpha);
        }
        mPopupWindow.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Only an Activity context has a window to change; any other context leaves the alpha
     * untouched.
     */
    private void setWindowAlpha(float alpha) {
        if (mContext instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
            lp.alpha = alpha;
            ((Activity) mContext).getWindow().setAttributes(lp);
        }
    }

    public static class Builder {
        private int mLayoutResId;
        private int mAnimationStyle;
        private Drawable mBackgroundDrawable;
        /**
         * Width and height default to wrap content unless setSize overrides them.
         */
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private ViewClickListener mListener;
        private boolean mIsBackgroundDark;
        /**
         * The default of 1 means that enabling the dark background without setting an alpha has no
         * visible effect.
         */
        private float mBackgroundAlpha = 1f;

        public Builder setView(int layoutResId) {
            mLayoutResId = layoutResId;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            mAnimationStyle = animationStyle;
            return this;
        }

        public Builder setBackgroundDrawable(Drawable drawable) {
            mBackgroundDrawable = drawable;
            return this;
        }

        public Builder setSize(int width, int height) {
            mWidth = width;
            mHeight = height;
            return this;
        }

        public Builder setViewOnClickListener(ViewClickListener listener) {
            mListener = listener;
            return this;
        }

        public Builder setBackgroundDarkEnable(boolean darkEnable) {
            mIsBackgroundDark = darkEnable;
            return this;
        }

        public Builder setBackgroundAlpha(float alpha) {
            mBackgroundAlpha = alpha;
            return this;
        }

        /**
         * Each call creates a new, independent popup from the builder's current values.
         */
        public CommonPopWindow build(Context context) {
            return new CommonPopWindow(context, this);
        }
    }
}
