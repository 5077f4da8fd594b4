/*
 * Shows a white full-size panel with a centered 80 dp error image and grey "加载失败" text below it.
 * All three constructors build it in code through init, with no XML layout.
 */
package com.mibedor.operate.view.webview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mibedor.operate.R;

public class BLWebErrorView extends RelativeLayout {

    /**
     * A fixed id is needed because the text's BELOW rule refers to the image by id.
     */
    private static final int ERROR_IMAGEVIEW_ID = 10000;

    public BLWebErrorView(Context context) {
        super(context);
        init(context);
    }

    public BLWebErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BLWebErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.WHITE);

        ImageView errorView = new ImageView(context);
        errorView.setId(ERROR_IMAGEVIEW_ID);
        Resources resources = context.getResources();
        // Converts 80 dp to pixels; at a density of 2.0 the image is 160 by 160 pixels.
        int size = (int) (80 * context.getResources().getDisplayMetrics().density);
        errorView.setImageDrawable(resources.getDrawable(R.drawable.web_load_error));
        errorView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(CENTER_IN_PARENT);
        addView(errorView, lp);

        TextView text = new TextView(context);
        text.setText("加载失败");
        text.setTextColor(Color.GRAY);
        // With one argument, the size is in sp.
        text.setTextSize(16);
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp1.addRule(RelativeLayout.BELOW, ERROR_IMAGEVIEW_ID);
        addView(text, lp1);
    }
}
