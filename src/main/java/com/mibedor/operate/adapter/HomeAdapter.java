/*
 * Fills a grid with one centred TextView per HomeGridviewBean, with the bean's drawable above its
 * name, built in code without a layout file.
 */
package com.mibedor.operate.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mibedor.operate.bean.HomeGridviewBean;

import java.util.List;

/**
 * 首页宫格：图标在上，名称在下
 */
public class HomeAdapter extends BaseAdapter {

    private Context mContext;
    private List<HomeGridviewBean> mList;

    public HomeAdapter(Context context, List<HomeGridviewBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows an empty grid.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are always TextViews made here, so the cast holds. New ones get 12 dp of
        // padding converted to pixels, for example 24 px at density 2.0.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(mContext);
            textView.setGravity(Gravity.CENTER);
            int padding = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            textView.setPadding(padding, padding, padding, padding);
        }
        HomeGridviewBean bean = mList.get(position);
        // The resource id in the top slot places the icon above the text, and 0 leaves the other
        // sides empty.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, bean.getDrawable(), 0, 0);
        textView.setText(bean.getName());
        return textView;
    }
}
